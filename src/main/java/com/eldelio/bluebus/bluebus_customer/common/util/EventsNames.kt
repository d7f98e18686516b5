/*
 * Holds the event-name strings passed to BBEventsLogger; eventNameOpenPage is the name
 * logScreeNameEvent sends, together with a page_name parameter.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

class EventsNames {
    companion object{
        const val eventNameOpenPage = "open_page"
        const val eventNameRegister = "register"
        const val eventNameSearch = "search_button"
        const val eventNameReturnDate = "choose_return_date"
        const val eventNameApplyPromoCode = "apply_promo_code"
        const val eventNameDiscount = "discount"
        const val eventNameConfirmChooseSeat = "confirm_choosing_seat"
        const val eventNameConfirmBooking = "confirm_booking"
        const val eventNamePayment = "pay"
    }
}
