/*
 * Holds one error's extension code and category, defaulting to 200 and an empty string.
 */
package com.dalderel.bluebuscustomer.data.model.errorResponse

data class ErrorExtension constructor(
        var code: Int = 200,
        var category: String = ""
)
