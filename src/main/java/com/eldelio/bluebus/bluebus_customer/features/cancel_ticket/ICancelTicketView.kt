/*
 * Callbacks the cancel-ticket presenter calls to report a deletion, each carrying the server's
 * message.
 */
package com.eldelio.bluebus.bluebus_customer.features.cancel_ticket

import com.eldelio.bootstrap.mvp.view.base.IView

interface ICancelTicketView : IView {
    fun onDeleteUnpaidTicketSuccess(message: String)
    fun onDeletePaidTicketSuccess(message: String)
    fun onDeleteTicketFailure(message: String)
}
