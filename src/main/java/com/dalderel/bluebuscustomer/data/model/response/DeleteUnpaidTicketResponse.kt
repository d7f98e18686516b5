/*
 * Reply to deleting an unpaid ticket, holding a status flag and a message.
 */
package com.dalderel.bluebuscustomer.data.model.response

data class DeleteUnpaidTicketResponse(val status: Boolean,
                                      val message: String)
