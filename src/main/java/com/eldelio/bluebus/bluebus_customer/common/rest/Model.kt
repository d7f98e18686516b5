/*
 * Holds a title and a subtitle that can both be changed after creation.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest

data class Model(
    var title: String,
    var subtitle : String
)
