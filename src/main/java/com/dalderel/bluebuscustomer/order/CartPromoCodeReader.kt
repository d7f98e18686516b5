/*
 * Singleton function object that turns a ResponseReader into a Promo_code by delegating to
 * Promo_code.invoke.
 */
package com.dalderel.bluebuscustomer.order

import com.apollographql.apollo.api.internal.ResponseReader
import com.dalderel.bluebuscustomer.order.CreateEditTicketOrderMutation.Promo_code

internal object CartPromoCodeReader : Function1<ResponseReader, Promo_code> {
  override fun invoke(reader: ResponseReader): Promo_code = Promo_code.invoke(reader)
}
