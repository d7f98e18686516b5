/*
 * Carries one ticket's trip, route line, from and to locations and seat as a GraphQL input object,
 * written out through Apollo's field marshaller. The five id fields go out as ID scalars,
 * seat_number as an Int, and customer_id only when the caller set it.
 */
package com.dalderel.bluebuscustomer.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class TicketsInfo(
    val trip_id:String,
    val trip_route_line_id:String,
    val from_location_id:String,
    val to_location_id:String,
    val seat_type_id:String,
    val seat_number:Int,
    val customer_id:Input<Int> = Input.absent()
):InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller.invoke { writer ->
            writer.writeCustom("trip_id",CustomType.ID,this@TicketsInfo.trip_id)
            writer.writeCustom("trip_route_line_id",CustomType.ID,this@TicketsInfo.trip_route_line_id)
            writer.writeCustom("from_location_id",CustomType.ID,this@TicketsInfo.from_location_id)
            writer.writeCustom("to_location_id",CustomType.ID,this@TicketsInfo.to_location_id)
            writer.writeCustom("seat_type_id",CustomType.ID,this@TicketsInfo.seat_type_id)
            writer.writeInt("seat_number",this@TicketsInfo.seat_number)
            // Input.absent() is the default, so an unset customer_id is left out of the object
            // entirely.
            if (this@TicketsInfo.customer_id.defined) {
                writer.writeInt("customer_id",this@TicketsInfo.customer_id.value)
            }
        }
    }
}
