/*
 * Registration screen: it binds four annotated input fields, checks them locally with Saripaar
 * when the register button is tapped, and only after every rule passes hands the values to
 * RegistrationPresenter. The presenter answers through the IRegistration callbacks. These show
 * toasts, swap the button for a progress bar, or on success log an event and open phone
 * verification with the entered number. init has to run before any tap, because it assigns the
 * fields and the validator.
 */
package com.eldelio.bluebus.bluebus_customer.features.registration

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.Length
import com.mobsandgeeks.saripaar.annotation.NotEmpty
import com.mobsandgeeks.saripaar.annotation.Password
import com.mobsandgeeks.saripaar.annotation.Pattern
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bootstrap.environment.PresenterEnvironment

class RegistrationActivity : BaseActivity<RegistrationPresenter>(), IRegistration, Validator.ValidationListener {

    override fun showPhoneAlreadyTaken() {
        Toast.makeText(this, getString(R.string.phone_validation_registration), Toast.LENGTH_SHORT).show()
    }

    override fun showEmailAlreadyTaken() {
        Toast.makeText(this, getString(R.string.email_validation_registration), Toast.LENGTH_SHORT).show()
    }

    override fun showPhoneAndEmailAlreadyTaken() {
        Toast.makeText(this, getString(R.string.phone_email_registration_error), Toast.LENGTH_SHORT).show()
    }

    override fun showInvalidPhoneFormat() {
        Toast.makeText(this, getString(R.string.phone_format_invalid), Toast.LENGTH_SHORT).show()
    }

    /**
     * Swaps the register button for the progress bar, so the button stays hidden while the request
     * is loading; hideLoading reverses both.
     */
    override fun showLoading() {
        findViewById<Button>(R.id.btn_register).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_register).visibility = View.VISIBLE
    }

    /**
     * Saripaar reads these annotations from the fields of the Validator's controller, so each
     * field must hold its view (set in init) before validate is called; trim makes a name of only
     * spaces fail.
     */
    @NotEmpty(messageResId = R.string.msg_invalid_name, trim = true)
    lateinit var etName: EditText


    @Pattern(regex = "($EMAIL_REGEX)", messageResId = R.string.invalid_email)
    lateinit var etEmail: EditText

    @Password(min = 6, messageResId = R.string.invalid_password_length)
    lateinit var etPass: TextInputEditText

    /**
     * Min and max of 11 mean exactly 11 characters: a 10 digit number fails and an 11 digit one
     * passes; which characters they are is not checked here.
     */
    @Length(min = 11, max = 11, messageResId = R.string.invalid_phone_number)
    lateinit var etPhone: EditText

    lateinit var validator: Validator

    companion object {
        const val EMAIL_REGEX = """^([a-zA-Z0-9_\-\.]+)@((\[[0-9]{1,3}\.[0-9]{1,3}\.[0-9]{1,3}\.)|(([a-zA-Z0-9\-]+\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\]?)$"""
    }

    /**
     * Called by the validator when any rule fails; each error carries its view, and the messages
     * of all rules that failed on that view are joined into one error text on the field. The cast
     * holds because every annotated field is an EditText.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        errors?.forEach {
            val view = it.view
            val collatedErrorMessage = it.getCollatedErrorMessage(this)
            (view as EditText).error = collatedErrorMessage
        }

    }

    override fun onValidationSucceeded() {
        // Argument order is name, email, password, phone; the presenter reorders them for the
        // repository call.
        presenter.register(etName.text.toString(), etEmail.text.toString(), etPass.text.toString(), etPhone.text.toString())
    }

    override fun onRegistrationSuccess() {
        BBEventsLogger.logEventWithParameters("register")
        // The phone is read again from the field at success time and passed to the verification
        // screen.
        Navigator.navigateToVerificationScreen(context, etPhone.text.toString())
    }

    override fun onRegistrationFailed(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The environment is cast to BlueBusPresenterEnvironment, so any other PresenterEnvironment
     * type throws ClassCastException here.
     */
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): RegistrationPresenter = RegistrationPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun getLayout(): Int = R.layout.activity_registration

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // The action bar title is blanked and the text goes into the layout's own toolbar_title
        // view, which may be absent, hence the nullable lookup.
        supportActionBar?.title = ""
        val textView: TextView? = findViewById(R.id.toolbar_title)
        textView?.text = getString(R.string.create_account)

        // init must come before the click listener, because the tap handler uses validator, a
        // lateinit that throws if unassigned.
        init()

        findViewById<Button>(R.id.btn_register).setOnClickListener {
            // The result is not returned; the validator reports back through onValidationSucceeded
            // or onValidationFailed.
            validator.validate()
        }

        findViewById<TextView>(R.id.login_txt).setOnClickListener {
            Navigator.navigateToLoginScreen(this)
        }
    }

    fun init() {
        etName = findViewById(R.id.edt_name_first)
        etEmail = findViewById(R.id.edt_email)
        etPhone = findViewById(R.id.edt_phone)
        etPass = findViewById(R.id.edt_password)

        // The activity is both the controller whose annotated fields are checked and the listener
        // receiving the outcome.
        validator = Validator(this)
        validator.setValidationListener(this)
        etName.requestFocus()
    }
}
