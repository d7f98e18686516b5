/*
 * Shows the cancellation-policy layout and owns its presenter. The presenter gets no calls from
 * this fragment, and onCreateInit does nothing.
 */
package com.eldelio.bluebus.bluebus_customer.features.cancellation_policy

import android.os.Bundle

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment

class CancellatioPolicyFragment : BaseFragment<CancellationPolicyPresenter>(), ICancellationView {

    /**
     * The cast throws ClassCastException unless the environment passed in is a
     * BlueBusPresenterEnvironment.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): CancellationPolicyPresenter =
        CancellationPolicyPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun getLayout(): Int = R.layout.fragment_cancellation_policy

    override fun onCreateInit(savedInstanceState: Bundle?) {

    }
}
