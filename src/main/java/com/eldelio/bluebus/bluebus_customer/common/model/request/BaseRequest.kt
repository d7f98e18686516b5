/*
 * Base for requests, carrying a store view code that defaults to en.
 */
package com.eldelio.bluebus.bluebus_customer.common.model.request

open class BaseRequest (
    var storeView: String = "en"
)
