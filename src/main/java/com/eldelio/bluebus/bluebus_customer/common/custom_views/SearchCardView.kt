/*
 * Compound card that inflates partial_search_cardview into itself and copies the SearchCardView
 * XML attributes onto its title, description and icon children. Callers can later change the
 * description, toggle clickability together with icon visibility, and show or hide an error line.
 * Each child is found by id on every call; no references are kept.
 */
package com.eldelio.bluebus.bluebus_customer.common.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.eldelio.bluebus.bluebus_customer.R

class SearchCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet) {

    init {
        // Inflation must come before the attribute loop, because every branch looks up inflated
        // children.
        inflate(context, R.layout.partial_search_cardview, this)
        val styledView =
            context.obtainStyledAttributes(attributeSet, R.styleable.SearchCardView)
        // styleable indices: 0 description, 1 icon, 2 icon size, 3 title
        for (index in 0 until styledView.indexCount) {
            // Only attributes actually set in XML are visited; any other index is ignored.
            when (val attr = styledView.getIndex(index)) {
                0 -> {
                    findViewById<TextView>(R.id.tv_description).text =
                        styledView.getText(attr)
                }

                3 -> {
                    findViewById<TextView>(R.id.tv_title).text = styledView.getText(attr)
                }

                1 -> {
                    findViewById<ImageView>(R.id.iv_icon).setImageDrawable(
                        styledView.getDrawable(attr)
                    )
                }

                2 -> {
                    // The dimension is in pixels and is 0 when missing. The cast requires the
                    // icon's direct parent to be a FrameLayout; otherwise it throws
                    // ClassCastException.
                    val iconSizeInPx = styledView.getDimension(attr, 0f).toInt()
                    val params =
                        findViewById<ImageView>(R.id.iv_icon).layoutParams as FrameLayout.LayoutParams
                    params.width = iconSizeInPx
                    params.height = iconSizeInPx
                    // Assigning layoutParams again makes the new size take effect.
                    findViewById<ImageView>(R.id.iv_icon).layoutParams = params
                }
            }
        }
        styledView.recycle()
    }

    fun setDescription(description: String) {
        this.findViewById<TextView>(R.id.tv_description).text = description
    }

    fun changeClickableStatus(isClickable: Boolean) {
        this.isClickable = isClickable
        // INVISIBLE keeps the icon's space, so the layout does not shift.
        findViewById<ImageView>(R.id.iv_icon).visibility =
            if (isClickable) View.VISIBLE else View.INVISIBLE
    }

    fun setError(errorMessage: String) {
        findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_error).text = errorMessage
    }

    fun hideError() {
        // GONE removes the error line's space, unlike the INVISIBLE used for the icon.
        findViewById<TextView>(R.id.tv_error).visibility = View.GONE
    }
}
