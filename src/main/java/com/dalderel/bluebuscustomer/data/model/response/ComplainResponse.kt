/*
 * Holds the nullable status and message of a complaint response.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class ComplainResponse(
        val status: Boolean?,
        val msg: String
)
