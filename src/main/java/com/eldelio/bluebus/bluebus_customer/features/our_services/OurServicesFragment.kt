/*
 * Supplies its layout and a generic BasePresenter to the base fragment, does no setup in
 * onCreateInit, and asks the navigation listener to show the toolbar each time the fragment
 * starts.
 */
package com.eldelio.bluebus.bluebus_customer.features.our_services

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView

class OurServicesFragment : BaseFragment<BasePresenter<IView>>(), IView {
    override fun initPresenter(presenterEnvironment: PresenterEnvironment) =
        BasePresenter<IView>(this, presenterEnvironment)

    override fun onStart() {
        super.onStart()
        // The ?. call skips the toolbar request when no navigation listener is attached.
        mFragmentNavigationListener?.showToolbar()
    }
    override fun getLayout() = R.layout.fragment_our_services
    override fun onCreateInit(savedInstanceState: Bundle?) { }
}
