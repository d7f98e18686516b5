/*
 * Error body; its defaults allow the no-argument construction that its JSON mapper uses.
 */
package com.dalderel.bluebuscustomer.data.model.response

import com.dalderel.bluebuscustomer.data.model.errorResponse.ErrorExtension

data class Error(var message: String = "",
                 var extensions: ErrorExtension = ErrorExtension())
