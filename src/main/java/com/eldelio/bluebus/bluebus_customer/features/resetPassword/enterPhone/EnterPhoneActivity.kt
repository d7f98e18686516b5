/*
 * Screen where the user types a phone number to start a password reset. Tapping send runs Saripaar
 * validation on etPhone, and only a passing number is handed to EnterPhonePresenter, whose results
 * come back through the IEnterPhone callbacks. A successful send and a not-yet-expired code both
 * open the reset screen with the same typed number. Send errors are shown through onShowError.
 */
package com.eldelio.bluebus.bluebus_customer.features.resetPassword.enterPhone

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.mobsandgeeks.saripaar.annotation.Length
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bootstrap.environment.PresenterEnvironment

class EnterPhoneActivity : BaseActivity<EnterPhonePresenter>(), IEnterPhone, Validator.ValidationListener {
    override fun showPhoneSentSuccessfully(msg: String) {
        Navigator.navigateToResetPasswordScreen(context,findViewById<EditText>(R.id.edt_phone).text.toString())
    }

    override fun showErrorSendingPhone(msg: String) {
        onShowError(msg)
    }

    override fun onCodeNotExpiredYet() {
        Navigator.navigateToResetPasswordScreen(context,etPhone.text.toString())
    }

    /**
     * Saripaar checks this field when validate() runs. Because min and max are both 11, the number
     * must be exactly 11 characters, so a 10- or 12-digit entry fails with invalid_phone_number.
     */
    @Length(max = 11, min = 11, messageResId = R.string.invalid_phone_number)
    lateinit var etPhone: EditText
    lateinit var validator: Validator

    override fun onCreateInit(savedInstanceState: Bundle?) {
        supportActionBar?.title = ""
        findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.forget_password_txt)
        // etPhone and the validator are assigned before the click listener is set, since
        // validate() needs both to exist when the button is tapped.
        etPhone = findViewById(R.id.edt_phone)
        validator = Validator(this)
        validator.setValidationListener(this)
        findViewById<Button>(R.id.btn_send_code).setOnClickListener { validator.validate() }
    }

    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        // Each error is shown on its own field. The cast to EditText holds because etPhone is the
        // only annotated field.
        errors?.forEach { (it.view as EditText).error=it.getCollatedErrorMessage(this) }

    }

    override fun onValidationSucceeded() {
        presenter.sendPhoneForReset(findViewById<EditText>(R.id.edt_phone).text.toString())
    }

    override fun showLoading() {
        // While loading, the send button is gone and the field is disabled, so the number cannot
        // be edited or sent again mid-request; hideLoading reverses all three changes.
        findViewById<ProgressBar>(R.id.pb_loading).visibility=View.VISIBLE
        findViewById<Button>(R.id.btn_send_code).visibility=View.GONE
        findViewById<EditText>(R.id.edt_phone).isEnabled=false
    }

    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.pb_loading).visibility=View.GONE
        findViewById<Button>(R.id.btn_send_code).visibility=View.VISIBLE
        findViewById<EditText>(R.id.edt_phone).isEnabled=true
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): EnterPhonePresenter {
        return EnterPhonePresenter(this,presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun getLayout(): Int {
        return R.layout.activity_send_verification_code
    }
}
