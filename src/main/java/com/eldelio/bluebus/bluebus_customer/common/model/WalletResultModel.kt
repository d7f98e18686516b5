package com.eldelio.bluebus.bluebus_customer.common.model

/**
 * The wallet payment page's result, taken from the redirect URL's query parameters.
 */
class WalletResultModel {
    var requestMessage: String? = null
    var orderStatus: Boolean = false
}
