/*
 * Screen where the user enters the SMS code sent to the phone number given in the "user_phone"
 * intent extra. On creation it asks the presenter for the current code's expiry, sends validation
 * from both the Next button and the keyboard's Done action, and sends resend requests from the
 * resend link. The presenter answers through the IVerification callbacks: failures show toasts,
 * and success opens the main screen. The countdown and the resend link share one state: while
 * `timer` runs, the link is grey and cannot be clicked, and onCountDownEnd makes it clickable
 * again.
 */
package com.eldelio.bluebus.bluebus_customer.features.sms_verification

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import kotlinx.android.synthetic.main.activity_verification.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class VerificationActivity : BaseActivity<VerificationPresenter>(), IVerification {

    override fun getLayout(): Int = R.layout.activity_verification

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): VerificationPresenter {
        return VerificationPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Without the extra the screen cannot work, because every presenter call below needs the
        // phone, so it fails immediately.
        if (intent.hasExtra("user_phone").not()) {
            throw IllegalArgumentException("Intent must contain user_phone")
        }
        val phone = intent.getStringExtra("user_phone")

        supportActionBar?.title = ""
        findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.confirm_phone_txt)
        val infoTxt = String.format(getString(R.string.sms_verf_prompt_txt), phone!!)
        tv_verify_info_msg.text = infoTxt
        btn_next.setOnClickListener {
            getPresenter().validate(phone, txt_pin_entry.text.toString())
        }

        tv_resend_code.setOnClickListener {
            getPresenter().resendCode(phone)
        }

        // Asks for the code's expiry at start-up; if the code is available, the presenter calls
        // beginTimer with the expiry.
        getPresenter().getCustomerCodeExpiry(phone)

        // The listener returns true for every action, so the keyboard's default handling is
        // consumed even for actions other than Done.
        txt_pin_entry.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                getPresenter().validate(phone, txt_pin_entry.text.toString())
            }
            true
        }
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
        Toast.makeText(context, getString(R.string.exceeded_no_of_trials), Toast.LENGTH_LONG).show()
    }

    override fun onResendCodeError() {
        Toast.makeText(context, getString(R.string.resend_wait_for_timer), Toast.LENGTH_LONG).show()
    }

    override fun onCodeNotAvailable() {
        Toast.makeText(context, getString(R.string.code_not_available), Toast.LENGTH_LONG).show()
    }

    override fun onValidationFailed() {
        Toast.makeText(context, getString(R.string.verification_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onValidationSuccess() {
        Navigator.navigateToMainScreen(context)
    }

    override fun onCodeEmpty() {
        Toast.makeText(context, getString(R.string.please_fill_all_fields), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Replaces the Next button with the progress bar, so the button cannot be tapped again while a
     * request is loading; INVISIBLE keeps its layout space.
     */
    override fun showLoading() {
        pb_loading.visibility = View.VISIBLE
        btn_next.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        pb_loading.visibility = View.INVISIBLE
        btn_next.visibility = View.VISIBLE
    }

    /**
     * The presenter passes the server's expiry, which must match yyyy-MM-dd HH:mm:ss or parsing
     * throws.
     */
    @Throws(ParseException::class)
    override fun beginTimer(expiryTime: String) {
        getLoggingService().d(LOG_TAG, "begin timer")
        animation_view.visibility = View.VISIBLE
        tv_expiry_prompt.text = getString(R.string.the_verification_code_will_expire_in)
        constructCountDownTimer(expiryTime)
    }

    @Throws(ParseException::class)
    fun constructCountDownTimer(expiryTime: String) {
        // SimpleDateFormat reads the text in the device's default time zone, so the expiry is
        // compared as local time.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val date = simpleDateFormat.parse(expiryTime)
        val currentDate = Calendar.getInstance().time
        // Milliseconds until expiry. Expiry 12:05:00 with the time now 12:04:00 gives 60000, which
        // is the countdown length.
        val diff = date.time - currentDate.time
        if (diff > 0) {
            // The countdown runs for the remaining time while the code is still valid.
            timer.start(diff)
            // When the countdown finishes, the resend link is enabled again and the expiry message
            // is shown.
            timer.setOnCountdownEndListener {
                onCountDownEnd()
            }
            runOnUiThread {
                tv_resend_code.setTextColor(getColor(R.color.greyEditTxt))
                tv_resend_code.isClickable = false
            }

        } else {
            // An expiry that has already passed, or equals the current time (diff 0), skips the
            // countdown and shows the expired state at once.
            onCountDownEnd()
        }
    }

    /**
     * After a resend the countdown has a fixed length: 10 * 60 * 1000 = 600000 ms, ten minutes,
     * rather than a server expiry.
     */
    override fun beginResendTimer() {
        getLoggingService().d(LOG_TAG, "begin timer")
        animation_view.visibility = View.VISIBLE
        tv_expiry_prompt.text = getString(R.string.the_verification_code_will_expire_in)
        timer.start(10 * 60 * 1000)
        timer.setOnCountdownEndListener {
            onCountDownEnd()
        }
        tv_resend_code.setTextColor(getColor(R.color.greyEditTxt))
        tv_resend_code.isClickable = false
    }

    /**
     * Undoes what the timer start did: hides the animation and makes the resend link blue and
     * clickable.
     */
    private fun onCountDownEnd() {
        getLoggingService().d(LOG_TAG, "onCountDownEnd")
        Toast.makeText(context, getString(R.string.verification_code_expired), Toast.LENGTH_SHORT)
            .show()
        tv_expiry_prompt.text = getString(R.string.verification_has_expired)
        animation_view.visibility = View.GONE
        tv_resend_code.setTextColor(getColor(R.color.richelectricblue_1))
        tv_resend_code.isClickable = true
    }
}
