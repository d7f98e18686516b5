/*
 * View contract the web page client calls to hide the loading spinner.
 */
package com.eldelio.bluebus.bluebus_customer.features.terms_and_conditions

import com.eldelio.bootstrap.mvp.view.base.IView

interface ITermsAndConditions: IView {

    fun hideWebViewLoading()

}
