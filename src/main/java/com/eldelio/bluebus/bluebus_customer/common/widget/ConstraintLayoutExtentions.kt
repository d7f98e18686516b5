/*
 * Sets one click listener on every view a constraint Group references, or clears them all when the
 * listener is null.
 */
package com.eldelio.bluebus.bluebus_customer.common.widget

import android.view.View
import androidx.constraintlayout.widget.Group

fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
