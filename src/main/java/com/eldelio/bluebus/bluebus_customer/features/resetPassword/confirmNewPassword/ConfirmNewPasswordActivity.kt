/*
 * Confirms a password reset for the phone number passed in the intent. On start it asks the
 * presenter for the verification code's expiry, and presenter callbacks then drive the toasts, the
 * loading state and a countdown. The Next button runs a Saripaar length check on the password; the
 * PIN is checked separately, and then the phone number, PIN and password go to the presenter.
 * While a countdown runs the resend link is grey and not clickable, and when it ends the link is
 * enabled again with an expired prompt.
 */
package com.eldelio.bluebus.bluebus_customer.features.resetPassword.confirmNewPassword

import android.os.Bundle
import android.view.View
import android.widget.EditText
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

import kotlinx.android.synthetic.main.activity_confirm_new_password.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ConfirmNewPasswordActivity : BaseActivity<ConfirmNewPasswordPresenter>(),
    IConfirmNewPassword, Validator.ValidationListener {
    override fun initPresenter(presenterEnvironment: PresenterEnvironment): ConfirmNewPasswordPresenter {
        return ConfirmNewPasswordPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun getLayout(): Int {
        return R.layout.activity_confirm_new_password
    }

    /**
     * A missing phone_number extra throws. initView must run before the click listeners, because
     * the Next click uses the lateinit validator and etPassword.
     */
    override fun onCreateInit(savedInstanceState: Bundle?) {
        if (intent.hasExtra("phone_number")) {
            phoneNumber = intent.getStringExtra("phone_number")!!
        } else throw IllegalArgumentException("Intent must contain phone_number")
        supportActionBar?.title = ""
        toolbar_title?.text = getString(R.string.reset_password)
        initView()

        tv_resend_code.setOnClickListener {
            presenter.resendCode(phoneNumber)
        }


        btn_next.setOnClickListener {
            validator.validate()
        }

        presenter.getCustomerCodeExpiry(phoneNumber)
    }

    /**
     * Validator reads the annotated fields of this activity, so etPassword must point at
     * edt_password before validate() is called.
     */
    private fun initView() {
        validator = Validator(this)
        validator.setValidationListener(this)
        etPassword = edt_password
    }

    /**
     * Passwords shorter than six characters fail; "12345" shows invalid_password_length on the
     * field.
     */
    @Length(min = 6, messageResId = R.string.invalid_password_length)
    lateinit var etPassword: TextInputEditText

    private lateinit var validator: Validator

    /**
     * Each error message is set on its own view; the cast assumes that view is an EditText.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        errors?.forEach { error ->
            val view = error.view
            val message = error.getCollatedErrorMessage(this)

            // Display error messages ;)
            (view as EditText).error = message
        }
    }

    /**
     * The PIN is checked only after the password passes, and it is parsed with toInt, so the pin
     * entry must hold digits within Int range.
     */
    override fun onValidationSucceeded() {
        if (txt_pin_entry.text!!.isNotEmpty()) {
            tv_error_verification.visibility = View.GONE
            presenter.registerNewPassword(
                phoneNumber,
                txt_pin_entry.text.toString().toInt(),
                edt_password.text.toString()
            )
        } else showEmptyVerificationCode()
    }

    private lateinit var phoneNumber: String

    private fun showEmptyVerificationCode() {
        tv_error_verification.visibility = View.VISIBLE
    }

    override fun goToMainScreen() {
        Navigator.navigateToMainScreen(context)
    }

    override fun showErrorChangingPassword(msg: String) {
        onShowError(msg)
    }

    override fun onCodeExpired() {
        Toast.makeText(context, getString(R.string.verification_code_expired), Toast.LENGTH_LONG)
            .show()
    }

    override fun onInvalidCode() {
        Toast.makeText(context, getString(R.string.invalid_verification_code), Toast.LENGTH_LONG)
            .show()
    }

    override fun onExceededNoOfTries() {
        Toast.makeText(context, getString(R.string.exceeded_no_of_trials), Toast.LENGTH_LONG)
            .show()
    }

    override fun onResendCodeError() {
        Toast.makeText(context, getString(R.string.resend_wait_for_timer), Toast.LENGTH_LONG)
            .show()
    }

    override fun onCodeNotAvailable() {
        Toast.makeText(context, getString(R.string.code_not_available), Toast.LENGTH_LONG).show()
    }

    /**
     * This no-argument overload is a presenter callback, separate from Saripaar's
     * onValidationFailed(errors).
     */
    override fun onValidationFailed() {
        Toast.makeText(context, getString(R.string.verification_failed), Toast.LENGTH_SHORT).show()
    }

    override fun beginTimer(expiryTime: String) {
        loggingService.d(LOG_TAG, "begin timer")
        animation_view.visibility = View.VISIBLE
        tv_expiry_prompt.text = getString(R.string.the_verification_code_will_expire_in)
        constructCountDownTimer(expiryTime)
    }

    /**
     * The expiry is read in the device's default time zone and compared with the current time; an
     * expiry of 10:05:00 at 10:00:00 starts a 300000 ms countdown. A string in another format
     * makes parse throw.
     */
    fun constructCountDownTimer(expiryTime: String) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.ENGLISH)
        val resultDate = formatter.parse(expiryTime)
        val current = Calendar.getInstance().time
        // A future expiry starts a countdown over the remaining time, while a past one goes
        // straight to the expired state.
        if (resultDate.time - current.time > 0) {
            timer.start(resultDate.time - current.time)
            timer.setOnCountdownEndListener {
                onCountDownEnd()
            }
            // The resend link is disabled on the UI thread while the countdown runs.
            runOnUiThread {
                tv_resend_code.setTextColor(getColor(R.color.greyEditTxt))
                tv_resend_code.isClickable = false
            }
        } else {
            onCountDownEnd()
        }
    }

    /**
     * The resend countdown always runs 600_000 ms (ten minutes) and does not read any server
     * expiry.
     */
    override fun beginResendTimer() {
        loggingService.d(LOG_TAG, "begin timer")
        animation_view.visibility = View.VISIBLE
        tv_expiry_prompt.text = getString(R.string.the_verification_code_will_expire_in)
        timer.start(600_000)
        timer.setOnCountdownEndListener {
            onCountDownEnd()
        }
        tv_resend_code.setTextColor(getColor(R.color.greyEditTxt))
        tv_resend_code.isClickable = false

    }

    /**
     * Hiding Next while the progress bar shows keeps it from being tapped again during a request;
     * hideLoading reverses this.
     */
    override fun showLoading() {
        btn_next.visibility = View.GONE
        pb_loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        btn_next.visibility = View.VISIBLE
        pb_loading.visibility = View.GONE
    }

    /**
     * This runs when the countdown finishes, or directly when the expiry has already passed, and
     * it makes the resend link usable again.
     */
    private fun onCountDownEnd() {
        loggingService.d(LOG_TAG, "onCountDownEnd")
        Toast.makeText(context, getString(R.string.verification_code_expired), Toast.LENGTH_SHORT)
            .show()
        tv_expiry_prompt.text = getString(R.string.verification_has_expired)
        animation_view.visibility = View.GONE
        tv_resend_code.setTextColor(getColor(R.color.richelectricblue_1))
        tv_resend_code.isClickable = true
    }
}
