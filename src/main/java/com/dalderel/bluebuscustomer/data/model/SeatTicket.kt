/*
 * Holds one seat's ticket together with its trip and makes it Parcelable. writeToParcel and the
 * private constructor must move fields in exactly the same order. Each nullable payment method,
 * kiosk id or price list is preceded by an int flag: 0 for null, 1 for present. CREATOR rebuilds
 * tickets through that constructor.
 */
package com.dalderel.bluebuscustomer.data.model

import android.os.Parcel
import android.os.Parcelable
import com.dalderel.bluebuscustomer.type.OrderPaymentMethods
import com.dalderel.bluebuscustomer.type.TicketStatus

data class SeatTicket(
    val seatNumber: String,
    val seatClass: String,
    var referencedTrip: TripTicket,
    val qrCode: String? = "",
    val seatTicketId: String = "",
    val seatPrice: Double = 0.0,
    val seatTicketCode: String = "",
    val paymentMethod: OrderPaymentMethods? = OrderPaymentMethods.CASH,
    val kioskId: Long? = null,
    val status: TicketStatus = TicketStatus.PENDING,
    val orderNumber: String? = null,
    val uuid: String? = "",
    val busSalonId: String? = null,
    val pricesList: List<TypePrice>? = null
) :
    Parcelable {
    // Numeric form of seatTicketId, or 0 when it is blank or not a number
    @get:JvmName("getSeatTicketId_2")
    val seatTicketId_2: Int
        get() = try {
            if (seatTicketId.trim().isNotEmpty()) seatTicketId.toIntOrNull() ?: 0 else 0
        } catch (e: Exception) {
            0
        }

    /**
     * Reads fields in writeToParcel's order; the !! reads expect that a non-null string was
     * written for those non-null fields.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        TripTicket.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt().let { if (it == 0) null else OrderPaymentMethods.valueOf(parcel.readString()!!) },
        if (parcel.readInt() == 0) null else parcel.readLong(),
        TicketStatus.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<TypePrice>().apply {
            // The element count follows the presence flag, as written by writeToParcel.
            val count = parcel.readInt()
            for (i in 0 until count) {
                // Each price is read inline by TypePrice.CREATOR, matching the inline writes
                // below.
                add(TypePrice.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seatNumber)
        parcel.writeString(seatClass)
        // The trip is written inline, with no class name, so the reader calls TripTicket.CREATOR
        // directly.
        referencedTrip.writeToParcel(parcel, flags)
        parcel.writeString(qrCode)
        parcel.writeString(seatTicketId)
        parcel.writeDouble(seatPrice)
        parcel.writeString(seatTicketCode)
        // Enum stored by name after a flag and restored with valueOf, which throws if that name no
        // longer exists.
        if (paymentMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(paymentMethod.name)
        }
        // A flag of 0 marks a null id so the reader skips readLong.
        if (kioskId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(kioskId)
        }
        parcel.writeString(status.name)
        parcel.writeString(orderNumber)
        parcel.writeString(uuid)
        parcel.writeString(busSalonId)
        // For example, two prices are written as 1, 2, then two TypePrice blocks.
        if (pricesList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pricesList.size)
            pricesList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<SeatTicket> {
        override fun createFromParcel(parcel: Parcel): SeatTicket {
            return SeatTicket(parcel)
        }

        override fun newArray(size: Int): Array<SeatTicket?> {
            return arrayOfNulls(size)
        }
    }
}
