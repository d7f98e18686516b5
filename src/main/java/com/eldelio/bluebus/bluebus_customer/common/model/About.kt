/*
 * Immutable holder of a title, an Int image and body text.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

data class About(val title:String,val image:Int,val body:String)
