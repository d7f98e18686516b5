/*
 * Asks the server to delete one seat ticket and reports the outcome to the cancel-ticket view. The
 * presenter keeps the ticket it was built with. deleteTicket sends that ticket's id through the
 * tickets repository and picks a view callback from the reply. Stream errors go to
 * DefaultRetrofitError instead.
 */
package com.eldelio.bluebus.bluebus_customer.features.cancel_ticket

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.DefaultRetrofitError
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.model.SeatTicket
import com.dalderel.bluebuscustomer.data.model.response.DeleteUnpaidTicketResponse
import com.dalderel.bluebuscustomer.data.repo.customerTickets.CustomerTicketsRepo
import com.dalderel.bluebuscustomer.type.TicketStatus

/**
 * The repository defaults to one built from the environment's repo environment; passing another
 * lets callers supply their own.
 */
class CancelTicketPresenter(
    view: ICancelTicketView,
    val ticket: SeatTicket,
    environment: BlueBusPresenterEnvironment,
    val customerTicketRepo: CustomerTicketsRepo = CustomerTicketsRepo(environment.repoEnvironment)
) : BasePresenter<ICancelTicketView>(view, environment) {

    /**
     * Reads ticket.status here, not when the presenter is built, so the callback matches the
     * ticket object as it is now.
     */
    fun deleteTicket() {

        // The subscription is added to destroyCompositeDisposable, so it is disposed together with
        // that composite.
        customerTicketRepo
            .deleteUnpaidTicket(ticketId = ticket.seatTicketId)
            .compose(getSemaphoreIOLoadingTransformers<DeleteUnpaidTicketResponse>())
            .subscribe({ response ->
                if (response.status) {
                    // Only a PAID ticket takes the paid-success path; every other status takes the
                    // unpaid path. For example, status PAID with response.status true calls
                    // onDeletePaidTicketSuccess(message).
                    if(ticket.status == TicketStatus.PAID)
                        view.onDeletePaidTicketSuccess(response.message)
                    else
                    view.onDeleteUnpaidTicketSuccess(response.message)
                } else {
                    // A false response.status ends here whatever the ticket's status, passing on
                    // the server's message.
                    view.onDeleteTicketFailure(response.message)
                }
            }, DefaultRetrofitError(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

}
