/*
 * Groups compile-time string constants that name the app's screens. Because they are const vals in
 * a companion object, callers read them as ScreenNames.screenNameMain without creating an
 * instance.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

class ScreenNames {
    companion object {
        const val screenNameDestinations = "Our Destinations"
        const val screenNameMyTrips = "My Trips"
        const val screenNameNotifications = "Notifications"
        const val screenNameContactus = "Contact Us"
        const val screenNameMain = "Home"
        const val screenNameFaqs = "FAQS"
        const val screenNamePrivateBus = "Book a Private Bus"
        const val screenNameStations = "Stations"

    }
}
