/*
 * Loads a bus salon's seat layout and a trip's reserved seats through Apollo GraphQL queries
 * exposed as RxJava Observables. getBusSalon passes the salon response to getTripBusLayout. That
 * method builds a seat-type lookup, flattens the layout rows into one list of headers and nodes,
 * and measures the grid. getReservedSeats maps its result through toReservedSeatsResponse into a
 * list of seat numbers.
 */
package com.dalderel.bluebuscustomer.data.repo.bus

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.SeatMapComponent
import com.dalderel.bluebuscustomer.data.model.SeatMapHeader
import com.dalderel.bluebuscustomer.data.model.SeatMapNode
import com.dalderel.bluebuscustomer.data.model.response.ReservedSeatsResponse
import com.dalderel.bluebuscustomer.data.model.response.SeatType
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.trips.search.GetBusSalonQuery
import com.dalderel.bluebuscustomer.trips.seats.GetReservedSeatsQuery
import com.dalderel.bluebuscustomer.type.NodeType

import io.reactivex.Observable

class BusSalonRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {
    fun getBusSalon(busSalonId: String): Observable<Triple<Int, Int, List<SeatMapComponent>>> {
        return apolloClient.query(GetBusSalonQuery(busSalonId))
            .toObservable()
            .map { getTripBusLayout(it.busSalon) }
    }

    /**
     * Returns the row count, the column count and the flattened components. It throws if the salon
     * is null, if a seat_type_id used in the layout is missing from seat_types, or if the layout
     * yields no nodes. Inside the Observable's map these exceptions become an error event.
     */
    private fun getTripBusLayout(busSalon: GetBusSalonQuery.BusSalon?): Triple<Int, Int, List<SeatMapComponent>> {
        val seatsList: MutableList<SeatMapComponent> by lazy { mutableListOf() }
        val seatsTypesList: MutableList<SeatType> by lazy { mutableListOf() }
        //fill the seats types list
        busSalon!!.seat_types.forEach {
            val id = it.id.toInt()
            val name = translate(it.name_en, it.name_ar)
            seatsTypesList.add(SeatType(id, name))
        }
        //create the layout
        busSalon?.layout?.let {
            //indicate with type to create header
            var type: String? = null
            // Each layout entry is one row. A header goes before a row only when the row's first
            // SEAT node has a seat type different from the last header's, so rows without seats
            // stay in the current section. For example, rows with seat types 1, 1, none, 2 get
            // headers before the first and fourth rows.
            it.forEach { list ->
                val seats = list!!.firstOrNull {
                    it.type == NodeType.SEAT
                }
                if (type == null && seats != null) {
                    //indicate with type to create header
                    type = seats.seat_type_id!!
                    //create the header
                    seatsList.add(
                        SeatMapHeader(
                            seatsTypesList.firstOrNull { seatsType -> seatsType.id == seats.seat_type_id!!.toInt() }!!.name
                        )
                    )
                } else if (type != null && seats != null && type != seats.seat_type_id) {
                    //change the indicator type to create the second header
                    type = seats.seat_type_id!!
                    //create the header
                    seatsList.add(
                        SeatMapHeader(
                            seatsTypesList.firstOrNull { seatsType -> seatsType.id == seats.seat_type_id!!.toInt() }!!.name
                        )
                    )
                }
                // Every node of the row is added after any header. SEAT nodes take the seat type
                // of the row's first seat rather than their own, and all other node types get 1.
                list.forEach {
                    seatsList.add(
                        //generate the node
                        SeatMapNode(
                            it.key,
                            it.cols,
                            it.rows,
                            it.type.toString(),
                            "",
                            it.numbering,
                            /**
                             * seat type to indicate which content description we should display
                             * for the numbers but not show them in screen
                             */
                            if (it.type.toString() == "SEAT") seats!!.seat_type_id!!.toInt() else 1
                        )
                    )
                }
            }
        }
        //the rows count, the columns count and the seat map
        val rowsCount = busSalon?.layout?.size
        // The width comes from the node whose cols list ends highest, with headers counting as 0.
        // The column count is that last index plus one, so a node ending at column 4 gives 5
        // columns.
        val lastNode = seatsList.maxByOrNull {
            (it as? SeatMapNode)?.cols?.last() ?: 0
        } as? SeatMapNode
        val columnsCount = lastNode!!.cols.last() + 1
        return Triple(rowsCount!!, columnsCount, seatsList)
    }

    fun getReservedSeats(
        fromId: String,
        toId: String,
        tripId: String
    ): Observable<ReservedSeatsResponse> {
        return apolloClient.query(GetReservedSeatsQuery(fromId, toId, tripId))
            .toObservable()
            .map { it.toReservedSeatsResponse() }
    }

    /**
     * A null entry in reserved_seats makes the !! throw.
     */
    private fun GetReservedSeatsQuery.Data.toReservedSeatsResponse(): ReservedSeatsResponse {
        val seats = tripReservedSeats.reserved_seats
        return ReservedSeatsResponse(seats.map { it!!.seat_number })
    }
}
