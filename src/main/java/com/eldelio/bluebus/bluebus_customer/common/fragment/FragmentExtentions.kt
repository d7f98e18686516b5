package com.eldelio.bluebus.bluebus_customer.common.fragment

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldelio.bluebus.bluebus_customer.R

/**
 * @return  the Navigation controller hosted in R.id.main_container.
 */
fun FragmentActivity.getNavController(): NavController = Navigation.findNavController(this, R.id.main_container)

/**
 * The same, in the plain-call form the fragments use: getNavController(requireActivity()).
 */
@JvmName("getNavControllerOf")
fun getNavController(activity: FragmentActivity): NavController = activity.getNavController()

/**
 * The same, in the property form: activity?.navController.
 */
val FragmentActivity.navController: NavController
    @JvmName("navControllerOf") get() = getNavController()

/**
 * Lets the navigation icon flip in right-to-left layouts. Does nothing when no icon is set.
 */
fun Toolbar.mirrorNavIcon() {
    navigationIcon?.isAutoMirrored = true
}

/**
 * Shows nothing when a fragment with this tag is already added, so repeated calls don't stack
 * duplicate sheets.
 */
fun BottomSheetDialogFragment.showIfNotvisible(fragmentManager: FragmentManager, tag: String?) {
    if (fragmentManager.findFragmentByTag(tag) == null) {
        show(fragmentManager.beginTransaction(), tag)
    }
}
