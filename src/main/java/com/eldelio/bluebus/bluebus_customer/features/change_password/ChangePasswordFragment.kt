/*
 * Change-password screen. Saripaar checks the two password fields, and only a passing check hands
 * both texts to the presenter. The presenter reports back through onPasswordChangeSucceeded,
 * onPasswordChangeFailed and updateLocal. A success shows a confirmation dialog, and its confirm
 * button pops navigation back to more_destination. Each field's error label is shown by a failed
 * check and hidden again by the next edit of that field.
 */
package com.eldelio.bluebus.bluebus_customer.features.change_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Password
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.getNavController
import com.eldelio.bootstrap.environment.PresenterEnvironment

class ChangePasswordFragment : BaseFragment<ChangePasswordPresenter>(), IChangePasswordView,
    Validator.ValidationListener, GeneralConfirmationDialogFragment.ConfirmationDialogListener {


    /** VIEWS */
    @NotEmpty
    private lateinit var etCurrentPassword: TextInputEditText

    /**
     * Saripaar fails this field when its text is shorter than 6 characters.
     */
    @Password(min = 6)
    private lateinit var etNewPassword: TextInputEditText

    private lateinit var validator: Validator

    /**
     * initValidator must run first, because it assigns the lateinit fields that initTextWatchers
     * uses.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        initValidator()
        initClickListeners()
        initTextWatchers()
    }


    override fun initPresenter(presenterEnvironment: PresenterEnvironment): ChangePasswordPresenter =
        ChangePasswordPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)


    /**
     * The Validator is handed this fragment, so Saripaar reads the annotated fields above and
     * reports to the listener methods below. The fields must hold their views before validate is
     * called.
     */
    private fun initValidator() {
        validator = Validator(this)
        validator.setValidationListener(this)

        etCurrentPassword = requireView().findViewById(R.id.et_current_password)
        etNewPassword = requireView().findViewById(R.id.et_new_password)
    }

    private fun initClickListeners() {
        // validate() reports to onValidationSucceeded or onValidationFailed.
        requireView().findViewById<Button>(R.id.btn_change_password).setOnClickListener {
            validator.validate()
        }
    }

    private fun initTextWatchers() {
        etCurrentPassword.addTextChangedListener(object : TextWatcher {
            // Any edit hides the current-password error shown by a failed check, even if the field
            // is still empty.
            override fun afterTextChanged(et: Editable?) {
                requireView().findViewById<TextView>(R.id.tv_current_password_error).visibility =
                    View.INVISIBLE
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
        etNewPassword.addTextChangedListener(object : TextWatcher {
            // Same as for the current password: any edit hides the new-password error.
            override fun afterTextChanged(et: Editable?) {
                requireView().findViewById<TextView>(R.id.tv_new_password_error).visibility =
                    View.INVISIBLE
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the toolbar comes back each time the screen returns. It is
        // skipped if no navigation listener is attached.
        mFragmentNavigationListener?.showToolbar()
    }

    /**
     * Handles one error per failing field, so both labels can show at once. Errors from any other
     * view id are ignored, and a null list changes nothing.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        errors?.forEach {
            when (it.view.id) {
                R.id.et_current_password -> {
                    requireView().findViewById<TextView>(R.id.tv_current_password_error).visibility =
                        View.VISIBLE
                }
                R.id.et_new_password -> {
                    requireView().findViewById<TextView>(R.id.tv_new_password_error).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Both texts are read as they stand. The check only required them to be non-empty and at least
     * 6 characters long.
     */
    override fun onValidationSucceeded() {
        presenter.changePassword(
            requireView().findViewById<TextInputEditText>(R.id.et_current_password).text.toString(),
            requireView().findViewById<TextInputEditText>(R.id.et_new_password).text.toString()
        )
    }

    override fun onPasswordChangeFailed(message: String) {
        onShowError(message)
    }

    /**
     * Called by the presenter for the Arabic locale. It right-aligns both fields, so they must
     * already be assigned.
     */
    override fun updateLocal() {
        etCurrentPassword.gravity = Gravity.RIGHT
        etNewPassword.gravity = Gravity.RIGHT
    }

    override fun onPasswordChangeSucceeded(message: String) {
        GeneralConfirmationDialogFragment.showDialog(childFragmentManager, message, false)
    }

    /**
     * With inclusive set to false, more_destination itself stays on the back stack and becomes the
     * current screen. Nothing happens if the fragment has no activity.
     */
    override fun onConfirmButtonClicked() {
        activity?.getNavController()?.popBackStack(R.id.more_destination, false)

    }

    override fun getLayout(): Int = R.layout.fragment_change_password
}
