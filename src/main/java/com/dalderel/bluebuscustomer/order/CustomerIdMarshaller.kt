/*
 * Supplies the query's input variables, and marshal writes exactly one field.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.dalderel.bluebuscustomer.type.CustomType

class CustomerIdMarshaller(private val query: GetCustomerPendingUnpaidOrdersQuery) : InputFieldMarshaller {

    override fun marshal(writer: InputFieldWriter) {
        // Written under the ID custom type, so its encoding follows that type's scalar adapter.
        writer.writeCustom("customer_id", CustomType.ID, query.customer_id)
    }

}
