/*
 * Slides views vertically by their own height and hides the soft keyboard. slideDown moves a view
 * down over one second, and its end listener then starts slideUp after a two-second delay. slideUp
 * moves the view up for one second and makes it invisible when it ends. One slideDown call
 * therefore plays a full show-and-hide cycle.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.view.View

fun View.slideDown(){
    animate()
        .translationY(this.height.toFloat())
        .setDuration(1000)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(p0: Animator) {
                this@slideDown.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(p0: Animator) {
                this@slideDown.slideUp(2000)
            }

            override fun onAnimationStart(animator: Animator) {
                this@slideDown.visibility = View.VISIBLE
            }
        })
}

/**
 * translationY is absolute, so the target is minus the height wherever the view now sits. For
 * example, a height of 120 moves the view from 120 to -120, which is 240 pixels in one second.
 */
fun View.slideUp(startDelay:Long = 0){
    animate()
        .translationY(this.height.toFloat()*-1)
        .setDuration(1000)
        .setStartDelay(startDelay)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(p0: Animator) {
                this@slideUp.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(p0: Animator) {
                this@slideUp.visibility = View.INVISIBLE
            }

            override fun onAnimationStart(animator: Animator) {
                this@slideUp.visibility = View.VISIBLE
            }
        })
}

/**
 * Hides the soft keyboard from whichever view of the activity holds the focus; nothing when none does.
 */
fun closeKeyboard(activity: Activity) {
    val focused = activity.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(focused.windowToken, 0)
}
