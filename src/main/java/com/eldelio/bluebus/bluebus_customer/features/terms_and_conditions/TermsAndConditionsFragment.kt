/*
 * Shows a remote terms page in a WebView, with a progress bar that stays up until the page
 * finishes loading. onCreateInit shows the bar and installs the nested
 * TermsAndConditionsWebClient, which holds this fragment as its ITermsAndConditions. It then
 * enables JavaScript and DOM storage and loads the fixed address. When the client's onPageFinished
 * fires, it calls back hideWebViewLoading, which removes the bar.
 */
package com.eldelio.bluebus.bluebus_customer.features.terms_and_conditions

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment

class TermsAndConditionsFragment : BaseFragment<TermsAndConditionsPresenter>(), ITermsAndConditions {

    override fun getLayout(): Int = R.layout.fragment_terms_and_conditions

    override fun hideWebViewLoading() {
        // Uses the nullable view, so a page-finished callback that arrives while there is no view
        // does nothing instead of throwing.
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
        // The client is installed before loadUrl, so the finish of this very load reaches
        // hideWebViewLoading.
        requireView().findViewById<WebView>(R.id.web_view).webViewClient = TermsAndConditionsWebClient(this)
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.web_view).loadUrl("https://transit-operator.example/terms-and-conditions")
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): TermsAndConditionsPresenter =
        TermsAndConditionsPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }

    /**
     * Holds the screen only through the interface, and its single job is forwarding page
     * completion.
     */
    class TermsAndConditionsWebClient(private val webView: ITermsAndConditions): WebViewClient(){

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            webView.hideWebViewLoading()
        }

    }

}
