/*
 * Wraps an AddCartTicketsMutation.Cart so it can be carried in a Parcel.
 */
package com.dalderel.bluebuscustomer.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.dalderel.bluebuscustomer.cart.AddCartTicketsMutation

class CartResponse(val cart: AddCartTicketsMutation.Cart) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue accepts only types that Parcel supports, and the value is read back below by
        // cast.
        parcel.writeValue(cart)
    }

    companion object CREATOR : Parcelable.Creator<CartResponse> {
        override fun createFromParcel(parcel: Parcel): CartResponse {
            // Reads with this class's loader and casts the value, so a null or a different type
            // throws here.
            return CartResponse(parcel.readValue(CartResponse::class.java.classLoader) as AddCartTicketsMutation.Cart)
        }

        override fun newArray(size: Int): Array<CartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
