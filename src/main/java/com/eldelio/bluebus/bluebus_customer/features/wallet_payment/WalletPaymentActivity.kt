/*
 * Shows a web-based wallet payment page and watches where it navigates in order to find the
 * result. onCreateInit reads the page address from the launching intent, then initViews sets up
 * the web view and loads that address. Every navigation is intercepted, and a summary address is
 * handed to the presenter. The presenter parses it and calls paymentRequestResult back on this
 * activity.
 */
package com.eldelio.bluebus.bluebus_customer.features.wallet_payment

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.google.gson.Gson
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.activity.BaseActivity
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.model.WalletResultModel
import com.eldelio.bootstrap.environment.PresenterEnvironment

class WalletPaymentActivity : BaseActivity<WalletPaymentPresenter>(),
    IWalletPaymentView {

    /**
     * Filled from the "payment_url" extra. It stays null when the intent has no extras, and then
     * no page is loaded.
     */
    var walletPaymentUrl: String? = null

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): WalletPaymentPresenter =
        WalletPaymentPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun getLayout(): Int = R.layout.activity_wallet_payment

    override fun onCreateInit(savedInstanceState: Bundle?) {
        intent?.let {
            if (intent != null && intent?.extras != null) {
                walletPaymentUrl = intent.extras?.getString("payment_url", null)
            }
        }
        Log.d("walletPaymentUrl", "walletPaymentUrl : $walletPaymentUrl")
        initViews()


    }

    private fun initViews() {

        findViewById<WebView>(R.id.wv_content).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.wv_content).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.wv_content).webViewClient = object : WebViewClient() {
            // Returning true stops the web view from navigating on its own, so the callback loads
            // each address itself and every page, including the summary, is still shown.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { url ->
                    if (url.contains("https://staging.shuttle.example/summary")) {
                        // The result is parsed from the summary address's query string while that
                        // page goes on loading.
                        presenter.handleRequestResponse(url)
                    }
                    view?.loadUrl(url)
                }
                return true

            }
        }
        walletPaymentUrl?.let {
            findViewById<WebView>(R.id.wv_content).loadUrl(walletPaymentUrl ?: "")
        }

    }

    override fun paymentRequestResult(walletResultModel: WalletResultModel) {
        Log.d("walletResultModel", "walletResultModel : ${Gson().toJson(walletResultModel)}")
        // On success the caller gets RESULT_OK and the screen closes. On failure only a toast
        // appears and the page stays open.
        if (walletResultModel.orderStatus){
            Toast.makeText(this, walletResultModel.requestMessage.toString(), Toast.LENGTH_LONG).show()
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            Toast.makeText(this, " "+walletResultModel.requestMessage, Toast.LENGTH_LONG).show()
        }

    }


}
