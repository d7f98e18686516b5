/*
 * Shows a contact screen whose controls either hand off to outside apps through Navigator or move
 * within the navigation graph, and it keeps no state of its own. The overridden hooks give
 * BaseFragment the presenter, the layout and the view wiring. The click handlers read the
 * companion constants for the dial and social targets. The screen name is logged once, when
 * onCreateInit runs.
 */
package com.eldelio.bluebus.bluebus_customer.features.contact_us

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bootstrap.environment.PresenterEnvironment
import kotlinx.android.synthetic.main.fragment_contact_us.*

class ContactUsFragment : BaseFragment<ContactUsPresenter>(), IContactUsView {

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): ContactUsPresenter {
        return ContactUsPresenter(this, presenterEnvironment)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        tv_hotline.setOnClickListener {
            Navigator.navigateToDiallerScreen(context, HOTLINE)
        }

        iv_facebook.setOnClickListener {
            Navigator.navigateToFacebookPage(context, FACEBOOK_URL)
        }

        iv_instagram.setOnClickListener {
            Navigator.navigateToInstagramProfile(
                context,
                INSTAGRAM_URL
            )
        }

        btn_send_msg.setOnClickListener {
            // navigate(actionId) resolves the action from the current destination, so both ids
            // must exist as actions reachable from this screen in the graph, or the Navigation
            // library throws.
            requireActivity().getNavController().navigate(R.id.goTo_send_message_from_call)

        }

        btn_request_private_bus.setOnClickListener {
            requireActivity().getNavController().navigate(R.id.goto_order_special_bus)
        }
        // Logged in onCreateInit rather than onStart, so returning to the screen without
        // re-running onCreateInit logs nothing.
        BBEventsLogger.logScreeNameEvent("Contact Us")
    }

    override fun onStart() {
        super.onStart()
        // The safe call does nothing while no listener is set; onStart re-shows the toolbar on
        // each start.
        mFragmentNavigationListener?.showToolbar()
    }

    override fun getLayout() = R.layout.fragment_contact_us

    // These are plain vals rather than const, so callers read them through the companion's
    // getters.
    companion object {
        val HOTLINE = "19000"
        val FACEBOOK_URL = "https://www.facebook.com/sampletransit"
        val INSTAGRAM_URL = "https://www.instagram.com/sampletransit"
    }
}
