/*
 * Adapts a ticket price and code to PayableItem; the description prefixes the code and the
 * quantity is always one.
 */
package com.eldelio.bluebus.bluebus_customer.common.model

import com.emeint.android.fawryplugin.Plugininterfacing.PayableItem

data class PayableCartItem(val itemPrice: String, val itemCode: String) : PayableItem {
    override fun getFawryItemPrice() = itemPrice

    override fun getFawryItemSKU() = itemCode

    override fun getFawryItemDescription() = "Roadway Ticket $itemCode"

    override fun getFawryItemQuantity() = "1"
}
