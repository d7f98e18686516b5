/*
 * Declares the GraphQL custom scalars Date, DateTime and ID for Apollo; typeName gives the schema
 * name, and className says each is carried as kotlin.String.
 */
package com.dalderel.bluebuscustomer.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType: ScalarType {
    DATE {
        override fun typeName(): String = "Date"
        override fun className(): String = "kotlin.String"
    },
    DATETIME {
        override fun typeName(): String = "DateTime"
        override fun className(): String = "kotlin.String"
    },
    ID {
        override fun typeName(): String = "ID"
        override fun className(): String = "kotlin.String"
    },
}
