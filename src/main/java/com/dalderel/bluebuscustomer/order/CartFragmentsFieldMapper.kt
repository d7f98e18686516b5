/*
 * Wraps Fragments.invoke as a ResponseFieldMapper, so the fragment data nested in a Cart can be
 * read through Apollo's mapper interface.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Cart.Fragments

internal class CartFragmentsFieldMapper : ResponseFieldMapper<Fragments> {
  override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
}
