/*
 * Result of a phone number update: a status flag and a message.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class UpdatePhoneNumberResponse(
    val status:Boolean,
    val message:String
) {
}
