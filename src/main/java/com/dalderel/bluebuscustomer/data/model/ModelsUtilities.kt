/*
 * Turns ticket data from the fragment types TicketsList.Ticket and GroupedTickets into the app's
 * Ticket and TicketGroup models, and builds a TripDetails from a TripTicket. Every English or
 * Arabic name is picked through LocaleRepo.translate using the shared preferences service passed
 * in by the caller. Date and time strings are re-parsed and reprinted through DateUtil.formatDate.
 * The functions share no state and need no call order; the GroupedTickets extension only forwards
 * to the top-level grouped mapper.
 */
package com.dalderel.bluebuscustomer.data.model

import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.util.DateUtil
import com.dalderel.bluebuscustomer.fragment.GroupedTickets
import com.dalderel.bluebuscustomer.fragment.TicketsList
import java.util.Locale

/**
 * Maps one listed ticket and keeps its own route line id. Tickets built inside mapGroupedTickets
 * leave that field out, because there the route line id sits on the group.
 */
fun TicketsList.Ticket.convertToOrderTicket(sharedPrefService: SharedPrefService) = Ticket(
    id = this.id,
    seatClass = SeatClass(
        id = this.seat_type.id,
        name = LocaleRepo.translate(
            sharedPrefService,
            this.seat_type.name_en,
            this.seat_type.name_ar
        )
    ),
    seatNumber = this.seat_number,
    price = this.price,
    fromDate = this.from_date,
    originalPrice = this.original_price,
    code = this.code,
    routeLineId = this.routeLine.id
)


/**
 * Returns an empty list when the fragment or its groups are null, and drops null groups. The first
 * ticket of each group supplies refCode, date, routeLineId and busSalonId, so a group with no
 * tickets throws. The !! on each city and on busSalon throws when the value is missing. Each time
 * is read with the 24-hour pattern and reprinted twice: a from_time of 14:30:00 gives
 * departureTime "02:30 PM" and departureTiming "PM". The marker is forced to English so it stays
 * the same in any app locale.
 */
fun mapGroupedTickets(groupedTickets: GroupedTickets, sharedPrefService: SharedPrefService) = groupedTickets.groupedTickets?.groups?.filterNotNull()?.map { group ->
    TicketGroup(
        tripId = group.trip_id,
        refCode = group.tickets[0].trip.ref_code,
        sourceCityStation = CityStationResponse(
            cityId = group.from_location.city!!.id,
            cityName = LocaleRepo.translate(
                sharedPrefService,
                group.from_location.city.name_en,
                group.from_location.city.name_ar
            ),
            stationId = group.from_location.id,
            stationName = LocaleRepo.translate(
                sharedPrefService,
                group.from_location.name_en,
                group.from_location.name_ar
            )
        ),
        destinationCityStation = CityStationResponse(
            cityId = group.to_location.city!!.id,
            cityName = LocaleRepo.translate(
                sharedPrefService,
                group.to_location.city.name_en,
                group.to_location.city.name_ar
            ),
            stationId = group.to_location.id,
            stationName = LocaleRepo.translate(
                sharedPrefService,
                group.to_location.name_en,
                group.to_location.name_ar
            )
        ),
        date = DateUtil.formatDate(group.tickets[0].from_date, "yyyy-MM-dd", "dd/MM/yyyy"),
        departureTime = DateUtil.formatDate(group.from_time, "kk:mm:ss", "hh:mm a"),
        departureTiming = DateUtil.formatDate(
            group.from_time,
            "kk:mm:ss",
            "a",
            Locale.ENGLISH
        ),
        arrivalTime = DateUtil.formatDate(group.to_time, "kk:mm:ss", "hh:mm a"),
        arrivalTiming = DateUtil.formatDate(group.to_time, "kk:mm:ss", "a", Locale.ENGLISH),
        tickets = group.tickets.map { ticket ->
            Ticket(
                id = ticket.id,
                seatClass = SeatClass(
                    id = ticket.seat_type.id,
                    name = LocaleRepo.translate(
                        sharedPrefService,
                        ticket.seat_type.name_en,
                        ticket.seat_type.name_ar
                    )
                ),
                seatNumber = ticket.seat_number,
                price = ticket.price,
                fromDate = ticket.from_date,
                originalPrice = ticket.original_price,
                code = ticket.code
            )
        },
        total = group.total,
        oldTotal = group.original_total,
        routeLineId = group.tickets[0].routeLine.id,
        busSalonId = group.tickets[0].trip.busSalon!!.id
    )
} ?: emptyList()

/**
 * Both this extension and the top-level mapGroupedTickets compile to a static method with the same
 * JVM signature. The JvmName rename keeps the two from clashing.
 */
@JvmName("mapGroupedTicketsOf") fun GroupedTickets.mapGroupedTickets(sharedPrefService: SharedPrefService) = mapGroupedTickets(this, sharedPrefService)


/**
 * Keeps both stations unchanged and adds the travel time computed from the departure and arrival
 * date and time.
 */
fun getTripDetails(tripTicket: TripTicket): TripDetails {
    // Both dates must be non-null. Each date is parsed and reprinted as yyyy-MM-dd, then joined
    // with its time so the string fits "yyyy-MM-dd hh:mm a". The returned pair holds hours first and
    // minutes second.
    val hoursDiff = DateUtil.differenceBetweenDatesInHoursAndMin(
        "${
            DateUtil.formatDate(
                tripTicket.departureStation.date!!,
                "yyyy-MM-dd",
                "yyyy-MM-dd"
            )
        } ${tripTicket.departureStation.time}",
        "${
            DateUtil.formatDate(
                tripTicket.arrivalStation.date!!,
                "yyyy-MM-dd",
                "yyyy-MM-dd"
            )
        } ${tripTicket.arrivalStation.time}",
        "yyyy-MM-dd hh:mm a"
    )
    return TripDetails(
        tripId = tripTicket.tripId,
        departureStation = tripTicket.departureStation,
        arrivalStation = tripTicket.arrivalStation,
        etaInHours = hoursDiff.first,
        etaInMinutes = hoursDiff.second
    )
}
