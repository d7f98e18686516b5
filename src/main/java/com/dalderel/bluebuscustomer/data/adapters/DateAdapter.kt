/*
 * Converts java.util.Date to and from a GraphQL custom scalar: encode writes a yyyy-MM-dd string
 * through DateUtil, and decode parses the raw value's string form with the same pattern.
 */
package com.dalderel.bluebuscustomer.data.adapters

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.dalderel.bluebuscustomer.data.util.DateUtil
import java.util.Date

class DateAdapter : CustomTypeAdapter<Date> {
    override fun encode(value: Date): CustomTypeValue<*> {
        return CustomTypeValue.GraphQLString(DateUtil.formatDate(value, "yyyy-MM-dd"))
    }

    override fun decode(value: CustomTypeValue<*>): Date {
        return DateUtil.parseDate(value.value.toString(), "yyyy-MM-dd")
    }
}
