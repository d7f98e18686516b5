/*
 * Shows a form for changing the customer's phone number, which the presenter fills with the stored
 * number when it starts. Pressing the button runs Saripaar validation over the annotated
 * etPhoneNumber and etPassword properties. A failed field shows its error label, and typing in
 * that field hides the label again. When validation passes, the entered phone and password go to
 * presenter.updatePhoneNumber, and the presenter reports the outcome through IChangePhoneNumber
 * callbacks. On success a confirmation dialog appears, and confirming it opens the verification
 * screen and finishes the activity.
 */
package com.eldelio.bluebus.bluebus_customer.features.change_phone_number

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Password
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.dialog.GeneralConfirmationDialogFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import kotlinx.android.synthetic.main.fragment_change_phone_number.*

class ChangePhoneNumberFragment : BaseFragment<ChangePhoneNumberPresenter>(),
    IChangePhoneNumber, Validator.ValidationListener, GeneralConfirmationDialogFragment.ConfirmationDialogListener{


    // Saripaar reads its rules from these annotated properties. They point at the layout's views
    // only after initValidator, so reading them earlier throws.
    @NotEmpty
    lateinit var etPhoneNumber: TextInputEditText
    // The password must be at least six characters long.
    @Password(min = 6)
    lateinit var etPassword: TextInputEditText

    // This is built in initValidator. validate() reports back through onValidationSucceeded or
    // onValidationFailed.
    private lateinit var validator: Validator

    // This is the listener callback for the dialog shown after a successful update, because the
    // fragment registers itself as ConfirmationDialogListener.
    override fun onConfirmButtonClicked() {

        // The verification screen gets the number currently in the field, which is the one that
        // was just submitted.
        Navigator.navigateToVerificationScreen(context , et_phone_number.text.toString())
        requireActivity().finish()
    }

    // The presenter calls this when the entered text exactly matches the stored phone, and no
    // request is sent.
    override fun onSamePhoneEntered() {
        Toast.makeText(requireContext(),getString(R.string.enter_new_phone),Toast.LENGTH_SHORT).show()
    }

    // The presenter calls this only when the stored locale is "ar". It right-aligns both inputs.
    override fun updateLocal() {
        etPhoneNumber.gravity = Gravity.RIGHT
        etPassword.gravity = Gravity.RIGHT

    }

    override fun onCustomerPhoneNumberFetched(phone: String) {
        et_phone_number.setText(phone);
    }

    override fun showPhoneAlreadyTaken() {
        onShowError(getString(R.string.phone_validation_registration) )
    }

    // The presenter clears the session and the stored "customer" key right after this call
    // returns.
    override fun onPhoneNumberUpdateSuccessful(message : String) {
        GeneralConfirmationDialogFragment.showDialog(
            childFragmentManager,
            message, false
        )
    }

    override fun onPhoneNumberUpdateFailed(message: String) {
        onShowError(message)
    }

    // Errors are matched by the id of the failing view, and each one reveals that field's label.
    // Errors for other ids are ignored, and a null list changes nothing.
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        errors?.forEach {
            when (it.view.id) {
                R.id.et_phone_number -> {
                    tv_phone_error.visibility = View.VISIBLE
                }
                R.id.et_password -> {
                    tv_password_error.visibility= View.VISIBLE
                }
            }
        }
    }

    // This is reached only when both annotated fields pass their rules.
    override fun onValidationSucceeded() {
        presenter.updatePhoneNumber(et_phone_number.text.toString(),et_password.text.toString())
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        initValidator()
        initClickListeners()
        initTextWatchers()
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): ChangePhoneNumberPresenter
        = ChangePhoneNumberPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)


    override fun getLayout(): Int = R.layout.fragment_change_phone_number

    // This must run before the button can be clicked, because it creates the validator and binds
    // the annotated properties that validate() inspects.
    private fun initValidator() {
        validator = Validator(this)
        validator.setValidationListener(this)
        etPhoneNumber=et_phone_number
        etPassword=et_password
    }

    // Each watcher hides its label after any edit, so an error stays visible only until that field
    // changes. INVISIBLE keeps the label's space, so the layout does not shift.
    private fun initTextWatchers(){
        et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_phone_error.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        et_password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                tv_password_error.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }
    private fun initClickListeners() {
        // The button never calls the presenter directly. Everything goes through validation first.
        btn_change_phone.setOnClickListener { validator.validate() }
    }

}
