/*
 * Shows a two-option language screen, preselects the stored language, and sends the chosen code to
 * LanguageSettingPresenter when the next button is tapped. The presenter answers through
 * languageChangeSuccessful, which opens the main screen, or through languageChangeFailure, which
 * shows a short toast. showLoading and hideLoading swap the button for a progress bar.
 */
package com.eldelio.bluebus.bluebus_customer.features.language_setting

import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import kotlinx.android.synthetic.main.activity_language_setting.*

class LanguageSettingActivity : BaseActivity<LanguageSettingPresenter>(), ILanguageSetting {

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): LanguageSettingPresenter =
        LanguageSettingPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun onCreateInit(savedInstanceState: Bundle?) {
        supportActionBar?.title = ""
        tv_toolbar_title?.text = getString(R.string.settings)

        // Only a stored value equal to "en" checks English. Any other value, including an unknown
        // one, checks Arabic.
        when (presenter.getCurrentLanguage()) {
            ENGLISH -> {
                radio_english.isChecked = true
            }
            else -> radio_arabic.isChecked = true
        }

        btn_next?.setOnClickListener {
            val radioButton = radio_group?.checkedRadioButtonId
            // If no radio button is checked, or the group is null, neither branch matches and the
            // tap does nothing.
            when (radioButton) {
                R.id.radio_arabic -> {
                    updateLocale(ARABIC)
                }
                R.id.radio_english -> {
                    updateLocale(ENGLISH)
                }
            }
        }
    }

    private fun updateLocale(lang: String) {
        presenter.saveLang(lang)
    }

    override fun languageChangeSuccessful() {
        Navigator.navigateToMainScreen(context)
    }

    override fun languageChangeFailure(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading() {
        // INVISIBLE keeps the button's space, so the layout does not shift while the progress bar
        // shows.
        btn_next.visibility = View.INVISIBLE
        pb_loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        btn_next.visibility = View.VISIBLE
        pb_loading.visibility = View.GONE
    }

    override fun getLayout(): Int = R.layout.activity_language_setting

    companion object {
        const val ARABIC = "ar"
        const val ENGLISH = "en"
    }

}
