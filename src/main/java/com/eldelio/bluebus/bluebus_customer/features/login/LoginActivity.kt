/*
 * Login screen that checks the phone and password fields with Saripaar annotations and, only when
 * both pass, hands their text to LoginPresenter. A login button click and the Done key on the
 * password field run the same validation, whose result arrives through the ValidationListener
 * callbacks. The presenter answers through the ILoginView methods, which open the main or
 * verification screen, show a toast, or swap the login button for a progress bar while a request
 * runs. init must run before any validation, because it binds the annotated fields and creates the
 * validator.
 */
package com.eldelio.bluebus.bluebus_customer.features.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.textfield.TextInputEditText
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.Length
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bootstrap.environment.PresenterEnvironment

import java.util.Objects

class LoginActivity : BaseActivity<LoginPresenter>(), ILoginView, Validator.ValidationListener {


    private lateinit var validator: Validator

    /**
     * Saripaar reads this annotation from the field, so the phone number must be exactly 11
     * characters, and a 10-character entry fails with the invalid_phone_number message.
     */
    @Length(min = 11, max = 11, messageResId = R.string.invalid_phone_number)
    lateinit var etPhone: EditText

    /**
     * Only a lower bound of 6 characters is set, so a 5-character password fails and any longer
     * one passes.
     */
    @Length(min = 6, messageResId = R.string.invalid_password_length)
    lateinit var etPassword: TextInputEditText

    override fun onCreateInit(savedInstanceState: Bundle?) {
        supportActionBar?.title = ""
        findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.login_txt)

        findViewById<Button>(R.id.btn_login).setOnClickListener { validate() }
        findViewById<TextView>(R.id.login_txt).setOnClickListener { finish() }
        // The listener returns true for every editor action, so all actions are consumed, although
        // only Done starts validation.
        findViewById<TextInputEditText>(R.id.edt_password).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> validate()
            }
            true
        }
        findViewById<TextView>(R.id.tv_forget_password).setOnClickListener {
            Navigator.navigateToSendVerificationScreen(context)
        }
        // Binds etPhone, etPassword and the validator; validate() throws on an uninitialized
        // lateinit property if this has not run.
        init()
    }


    fun init() {
        this@LoginActivity.etPhone = findViewById(R.id.edt_phone)
        this@LoginActivity.etPassword = findViewById(R.id.edt_password)

        findViewById<TextView>(R.id.tv_forget_password).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // The validator checks this activity's annotated fields and reports back to the two
        // callbacks below.
        validator = Validator(this)
        validator.setValidationListener(this)
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): LoginPresenter {
        return LoginPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    }

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    private fun validate() {
        validator.validate()
    }

    /**
     * Runs only when every annotated field passed, and the text is sent exactly as typed, without
     * trimming.
     */
    override fun onValidationSucceeded() {
        presenter.login(etPhone.text.toString(), etPassword.text.toString())
    }


    /**
     * Each error's view is cast to EditText, which holds because both annotated fields are
     * EditText subclasses. The collated messages of all rules that failed for a field become that
     * field's inline error.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        errors?.forEach {
            val rootView = it.view
            val errorMessage: String? = it.getCollatedErrorMessage(this)
            val editText: EditText = (Objects.requireNonNull(
                rootView,
                "null cannot be cast to non-null type android.widget.EditText"
            ) as EditText)
            editText.error = errorMessage
        }
    }

    override fun navigateToMainScreen() {
        Navigator.navigateToMainScreen(this)
    }

    override fun showInvalidCredential() {
        Toast.makeText(context, getString(R.string.msg_invalid_credentials), Toast.LENGTH_LONG)
            .show()
    }

    /**
     * The phone number is read again from the field and passed to the verification screen.
     */
    override fun handleNotActivatedUser() {
        Navigator.navigateToVerificationScreen(this, etPhone.text.toString())
    }

    /**
     * The invisible button cannot be tapped until hideLoading shows it again, although the Done
     * key can still start validation.
     */
    override fun showLoading() {
        findViewById<Button>(R.id.btn_login).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<Button>(R.id.btn_login).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pb_loading).visibility = View.INVISIBLE
    }


}
