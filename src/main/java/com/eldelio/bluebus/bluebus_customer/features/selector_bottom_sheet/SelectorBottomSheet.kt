/*
 * Shows a titled bottom sheet listing Parcelable items of one type and reports the item the user
 * taps. getInstance stores the title and items as arguments, onCreate restores them, and
 * onCreateInit builds a SelectorAdapter whose click listener looks the item up by position, passes
 * it to selectionListener and dismisses the sheet. The listener is taken from the parent fragment
 * in onAttach or set through setSelectorListener, and it must exist before the first tap.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseBottomSheetFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView

class SelectorBottomSheet<T : Parcelable> : BaseBottomSheetFragment<BasePresenter<*>>(),
    IView {
    private lateinit var title: String
    private lateinit var selectionListener: SelectorListener<T>
    private lateinit var items: List<T>
    private lateinit var selectorAdaptor: SelectorAdapter<T>

    interface SelectorListener<T> {
        fun onItemSelected(t: T)
    }

    companion object {
        private val TITLE = "title"
        private val ITEMS = "items"

        fun <T : Parcelable> getInstance(title: String, items: ArrayList<T>): SelectorBottomSheet<T> {
            val selectorBottomSheet = SelectorBottomSheet<T>()
            val args = Bundle()
            args.putString(TITLE, title)
            args.putParcelableArrayList(ITEMS, items)
            selectorBottomSheet.arguments = args
            return selectorBottomSheet
        }
    }

    /**
     * Generic types are erased at runtime, so the check only proves the parent is some
     * SelectorListener; the cast to SelectorListener<T> is unchecked, and the parent must accept
     * the same T the sheet was built with.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is SelectorListener<*>) {
            this.selectionListener = parentFragment as SelectorListener<T>
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { extras ->
            items = extras.getParcelableArrayList<T>(ITEMS)!!
            title = extras.getString(TITLE)!!
        }
    }


    override fun onCreateInit(savedInstanceState: Bundle?) {
        selectorAdaptor =
            SelectorAdapter(items.toMutableList(), BaseSimpleClickableViewHolder.ItemClickListener {
                // The listener's argument is the tapped row's position, which getItem maps back to
                // the item in the adapter's own copy of the list made by toMutableList.
                val item = selectorAdaptor.getItem(it)
                selectionListener.onItemSelected(item)
                dismiss()
            })
        requireView().findViewById<RecyclerView>(R.id.stations_cities_rv).adapter = selectorAdaptor
        requireView().findViewById<TextView>(R.id.tv_stations_cities_title).text = title
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<*> {
        return BasePresenter(this, presenterEnvironment)
    }


    fun setSelectorListener(selectorListener: SelectorListener<T>) {
        selectionListener = selectorListener
    }


    override fun getLayout(): Int {
        return R.layout.fragment_station_cities_bottomsheet
    }

    override fun getTheme() = R.style.BaseBottomSheetDialog
}
