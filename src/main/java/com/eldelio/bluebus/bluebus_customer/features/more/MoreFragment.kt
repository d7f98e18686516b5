/*
 * Shows the signed-in customer's name and phone and the current language, and links each row of
 * the More screen to a navigation destination or to a presenter action. All data is read through
 * MorePresenter: its local customer repository, its locale lookup and its SharedPreferences. In
 * onCreateInit the fragment registers itself as a preference listener, and onDestroy unregisters
 * it. A change to the "customer" key refreshes the personal info at once, or sets a flag so that
 * onStart refreshes it. Logout and its failure message go through the presenter and the IMoreView
 * callback.
 */
package com.eldelio.bluebus.bluebus_customer.features.more

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bootstrap.environment.PresenterEnvironment
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : BaseFragment<MorePresenter>(), IMoreView,
    SharedPreferences.OnSharedPreferenceChangeListener {

    // Set when a "customer" change arrives and the views are not refreshed at once; onStart reads
    // this flag and then clears it.
    private var loadPersonalInfoOnStart: Boolean = false

    companion object {
        /**
         * Only ENGLISH is compared against; any other language code falls through to the Arabic
         * label.
         */
        private const val ENGLISH = "en"
        private const val ARABIC = "ar"
    }

    override fun getLayout(): Int = R.layout.fragment_more

    // The cast assumes the supplied environment is a BlueBusPresenterEnvironment; any other type
    // throws ClassCastException.
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): MorePresenter =
        MorePresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)


    // The initial load runs once here; after that, customer changes reach the views only through
    // the preference listener registered at the end.
    override fun onCreateInit(savedInstanceState: Bundle?) {
        loadPersonalInfo()
        loadCurrentLanguage()
        initClickListeners()

        registerSharedPreferencesListener()
    }

    private fun loadPersonalInfo() {
        // Reads the stored customer synchronously and writes its name and phone straight into the
        // text views.
        val customer = presenter.customerLocalRepo.getCustomer()
        person_name.text = customer.name
        person_phone.text = customer.phone
    }

    private fun loadCurrentLanguage() {
        // For example, code "en" gives english_setting, while "ar" or any other value gives
        // arabic_setting.
        language_txt.text =
            if (presenter.getCurrentLanguage() == ENGLISH) getString(R.string.english_setting)
            else getString(R.string.arabic_setting)
    }

    private fun initClickListeners() {
        // Most rows navigate with the activity's nav controller; about_txt instead finds the
        // controller from the clicked view.
        iv_edit_account.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goto_edit_account)
        }

        busses_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goTo_buses_categories)
        }

        faq_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.faq_destination_from_more)
        }

        notifications_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goto_notifications)
        }

        about_txt.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.goto_about_us)
        }

        services_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.go_to_our_services)
        }

        conditions_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goto_terms_and_conditions)
        }

        contact_us_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.contact_us_destination_from_moreFragment)
        }

        language_txt.setOnClickListener {
            // Language settings open through Navigator, using the fragment's context, rather than
            // through a nav destination.
            Navigator.navigateToLanguageSettingsScreen(context)
        }

        log_out_txt.setOnClickListener {
            // No result is handled here; the presenter ends its logout chain with
            // view.onForceLogout whether the call succeeds or fails.
            presenter.logout()
        }

        delete_account_txt.setOnClickListener {
            confirmDeleteAccount()
        }

        busses_txt.setOnClickListener {
            getNavController(requireActivity()).navigate(R.id.goTo_buses_categories)
        }
    }

    private fun confirmDeleteAccount() {
        // The dialog cannot be cancelled, so only its two buttons close it; confirm dismisses it
        // and then runs presenter.logout().
        val builder = AlertDialog.Builder(requireContext())

        builder.setMessage(getString(R.string.delete_account_hint))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.title_confirm)) { dialog, _ ->
                dialog.dismiss()

                presenter.logout()

            }
            .setNegativeButton(getString(R.string.pop_up_cancel)) { dialog, _ ->
                dialog.dismiss()
            }

        val alert = builder.create()
        alert.show()

    }

    private fun registerSharedPreferencesListener() {
        // Paired with the unregister in onDestroy, so that preference changes stop calling back
        // into this fragment once it is destroyed.
        presenter.getSharedPreferences().registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        // The toolbar is hidden on every start; if mFragmentNavigationListener is null, this step
        // does nothing.
        mFragmentNavigationListener?.hideToolbar()
        // Applies a refresh deferred by onSharedPreferenceChanged, then clears the flag so the
        // refresh runs once per change.
        if (loadPersonalInfoOnStart) {
            loadPersonalInfo()
            loadPersonalInfoOnStart = false
        }
    }

    override fun onDestroy() {
        presenter.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only the "customer" key matters; a null key or any other key is ignored.
        if (key == "customer") {
            // When isInLayout is true, the views refresh now; otherwise the refresh waits for the
            // next onStart.
            if (isInLayout) loadPersonalInfo()
            else loadPersonalInfoOnStart = true
        }
    }

    override fun showErrorWhileLogout() {
        // Shows error_logout in a snackbar on this fragment's view; the fragment must be attached,
        // because a null activity fails the cast.
        snackBarHelper.alert(activity as Activity, getString(R.string.error_logout), 0, view)
    }
}
