/*
 * ResponseFieldMapper that builds a Promo_code from the reader through Promo_code.invoke, the
 * mapper counterpart of CartPromoCodeReader.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Promo_code

internal class PromoCodeFieldMapper : ResponseFieldMapper<Promo_code> {
  override fun map(responseReader: ResponseReader): Promo_code = Promo_code.invoke(responseReader)
}
