/*
 * Account-settings menu screen. Three rows each navigate, through the activity's nav controller,
 * to the personal info, change phone or change password destination. The click wiring is done once
 * in onCreateInit, and the toolbar is shown again each time the fragment starts. The presenter
 * adds no screen logic here.
 */
package com.eldelio.bluebus.bluebus_customer.features.edit_account

import android.os.Bundle
import android.widget.LinearLayout
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bootstrap.environment.PresenterEnvironment

class EditAccountFragment : BaseFragment<EditAccountPresenter>(), IEditAccountView {

    override fun onCreateInit(savedInstanceState: Bundle?) {
       initClickListeners()
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): EditAccountPresenter = EditAccountPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun getLayout(): Int = R.layout.fragment_edit_account


    /**
     * Must run only after the fragment's view exists, because requireView throws an
     * IllegalStateException when there is no view.
     */
    private fun initClickListeners(){
        requireView().findViewById<LinearLayout>(R.id.ll_personal_info).setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goto_personal_info)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_phone_number).setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goto_change_phone)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_password).setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goto_change_password)
        }
    }

    override fun onStart() {
        super.onStart()
        // The navigation listener is nullable, and when it is absent the toolbar is left
        // unchanged.
        mFragmentNavigationListener?.showToolbar()
    }

}
