/*
 * Status flag and message; a plain class, so equals compares references.
 */
package com.dalderel.bluebuscustomer.data.model.response

class ResendCodeResponse(
    val status: Boolean,
    val message: String,
)
