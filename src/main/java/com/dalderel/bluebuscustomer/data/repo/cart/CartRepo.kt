/*
 * Runs the cart GraphQL mutations and the settings query through apolloClient as RxJava
 * Observables, and maps each response into the app's Cart, CreateCartResponse, BuildSettings or
 * PromoCodeResponse models. Each method's doOnNext writes its result into static fields on
 * ReservationRepo, which act as shared cart state. Several calls read that state back: addToCart,
 * removeFromCart and removeAllTripTickets default to ReservationRepo.cartToken, and
 * removeAllTripTickets reads ReservationRepo.cart. So createCartToken or getCart should have
 * emitted before those defaults are relied on. Customer ids come from CustomerLocalRepo, not from
 * the responses.
 */
package com.dalderel.bluebuscustomer.data.repo.cart

import android.util.Log
import com.dalderel.bluebuscustomer.cart.AddCartPromoCodeMutation
import com.dalderel.bluebuscustomer.cart.AddCartTicketsMutation
import com.dalderel.bluebuscustomer.cart.CreateCartMutation
import com.dalderel.bluebuscustomer.cart.GetCartMutation
import com.dalderel.bluebuscustomer.cart.GetSettingsQuery
import com.dalderel.bluebuscustomer.cart.RemoveAllCartTicketsMutation
import com.dalderel.bluebuscustomer.cart.RemoveTicketFromCartMutation
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.Cart
import com.dalderel.bluebuscustomer.data.model.convertToOrderTicket
import com.dalderel.bluebuscustomer.data.model.mapGroupedTickets
import com.dalderel.bluebuscustomer.data.model.response.BuildSettings
import com.dalderel.bluebuscustomer.data.model.response.CreateCartResponse
import com.dalderel.bluebuscustomer.data.model.response.PromoCodeResponse
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.type.TicketsInfo
import io.reactivex.Observable

/**
 * A CustomerLocalRepo can be passed in; otherwise one is built from the same repoEnvironment.
 * apolloClient and sharedPreferenceService are not declared here and are used as inherited from
 * BaseRepo.
 */
class CartRepo(repoEnvironment: RepoEnvironment,private val customerLocalRepo: CustomerLocalRepo= CustomerLocalRepo(repoEnvironment)): BaseRepo(repoEnvironment){
     /**
      * Reads the cart through a mutation. customer_id comes from the locally stored customer, and
      * total falls back to 0.0 when the response has no grouped tickets. A null ticket entry makes
      * the !! throw, and that reaches subscribers as onError.
      */
     fun getCart(cartToken:String): Observable<Cart> {
        return apolloClient.mutate(GetCartMutation(cartToken))
            .toObservable()
            .map {
                Cart(
                    id = it.getCart.id,
                    token = it.getCart.token,
                    customer_id = customerLocalRepo.getCustomer().id,
                    ticketGroups = it.getCart.fragments.groupedTickets.mapGroupedTickets(
                        sharedPreferenceService
                    ),
                    total = it.getCart.fragments.groupedTickets.groupedTickets?.total ?: 0.0,
                    ticketsList = it.getCart.fragments.ticketsList.tickets.map { it!!.convertToOrderTicket(sharedPreferenceService)},
                    promoCodeName = it.getCart.promo_code?.name,
                    promocodeCode = it.getCart.promo_code?.code,
                    hasEditTickets = it.getCart.has_edited_ticket
                )
            }
            .doOnNext { cart ->
                ReservationRepo.cart = cart
                // Storing the cart and its token here lets later calls that default to
                // ReservationRepo.cartToken work on this cart.
                ReservationRepo.cartToken = cart.token
            }
    }

    /**
     * Only the token is stored, so ReservationRepo.cart keeps whatever it held before until a
     * cart-returning call emits.
     */
    fun createCartToken(): Observable<CreateCartResponse> {
        return apolloClient.mutate(CreateCartMutation())
            .toObservable()
            .map {
                CreateCartResponse(
                    id = it.createCart.id,
                    token = it.createCart.token
                )
            }
            .doOnNext { response ->
                ReservationRepo.cartToken = response.token
            }
    }

    /**
     * A null settings object makes the !! throw, so subscribers get onError and currentVersionCode
     * keeps its previous value.
     */
    fun getCurrentVersionCode(): Observable<BuildSettings> {
        return apolloClient.query(GetSettingsQuery())
            .toObservable()
            .map {
                BuildSettings(
                    currentCode = it.settings!!.latest_active_code
                )
            }
            .doOnNext { settings ->
                ReservationRepo.currentVersionCode = settings.currentCode
            }
    }
    /**
     * The customerId default is read from CustomerLocalRepo at each call. hasEditTickets in the
     * emitted Cart comes from the hasEditedTickets argument, not from the response.
     */
    fun addToCart(
        customerId:String=customerLocalRepo.getCustomer().id,
        ticketsInfoList: List<TicketsInfo>,
        hasEditedTickets:Boolean=false
    ): Observable<Cart> {
        // editId is seatTicketId_2 of ReservationRepo.oldTicket. It becomes 0 when there is no old
        // ticket or that field is null, so with nothing being edited the mutation gets editId = 0.
        return apolloClient.mutate(
            AddCartTicketsMutation(
                cartToken= ReservationRepo.cartToken.toString(),
                tickets =ticketsInfoList,
                editId = ReservationRepo.oldTicket?.seatTicketId_2?: 0
            )
        )
            .toObservable()
            .map {
                Log.d("AddCartTicketsMutation", "AddCartTicketsMutation : ${ReservationRepo.oldTicket?.seatTicketId_2?: 0}")
                // A null addCartTickets or a null cart in the response throws here and ends the
                // stream with onError.
                it.addCartTickets!!.cart!!.run {
                    // This response carries no grouped tickets, so ticketGroups stays empty and
                    // total is the sum of the ticket prices. A null ticket entry throws, and that
                    // reaches subscribers as onError.
                    Cart(
                        id = id,
                        token = token,
                        customer_id = customerId,
                        ticketGroups = emptyList(),
                        total = fragments.ticketsList.tickets.map { it!!.price }.sum(),
                        ticketsList = fragments.ticketsList.tickets.map { it!!.convertToOrderTicket(sharedPreferenceService)},
                        promoCodeName = promo_code?.name,
                        promocodeCode = promo_code?.code,
                        hasEditTickets = hasEditedTickets
                    )
                }
            }
            .doOnNext { cart ->
                ReservationRepo.cart = cart
                ReservationRepo.cartToken = cart.token
            }
            .doOnError {
                // This only logs. The error still reaches subscribers, because doOnError does not
                // consume it.
                Log.d("AddCartTicketsMutation", "AddCartTicketsMutation doOnError : ${it?.message}")
            }
    }

    /**
     * Unlike getCart, total force-unwraps groupedTickets. A response without grouped tickets
     * therefore ends in onError instead of giving a total of 0.0.
     */
    fun removeFromCart(
        cartToken: String = ReservationRepo.cartToken.toString(),
        ticketIdsList: List<String>
    ): Observable<Cart> {
        return apolloClient.mutate(
            RemoveTicketFromCartMutation(
                cart_token = cartToken,
                ticket_ids = ticketIdsList
            )
        )
            .toObservable()
            .map {
                (it.removeCartTickets).run {
                    Cart(
                        id = id,
                        token = token,
                        customer_id = customerLocalRepo.getCustomer().id,
                        ticketGroups =fragments.groupedTickets.mapGroupedTickets(sharedPreferenceService),
                        total =fragments.groupedTickets.groupedTickets!!.total,
                        ticketsList =fragments.ticketsList.tickets.map { it!!.convertToOrderTicket(sharedPreferenceService)},
                        promoCodeName = promo_code?.name,
                        promocodeCode = promo_code?.code,
                        hasEditTickets = has_edited_ticket
                    )
                }
            }
            .doOnNext { cart ->
                ReservationRepo.cart = cart
                ReservationRepo.cartToken = cart.token
            }
    }

    /**
     * Emits only the id of the emptied cart. The stored cart and token are not rebuilt from this
     * response; ReservationRepo.clearExceptSearchParameters is called instead.
     */
    fun removeAllCartTickets(token: String): Observable<String> {
        return apolloClient.mutate(
           RemoveAllCartTicketsMutation(token)
        )
            .toObservable()
            .map {
                (it.removeAllCartTickets.id)
            }
            .doOnNext {
                ReservationRepo.clearExceptSearchParameters()
            }
    }

    /**
     * The ticket ids are collected from the cached ReservationRepo.cart before any request is
     * made. If the cart is null, or no ticket group has a matching routeLineId, a
     * NullPointerException is thrown by this call itself, not emitted through the Observable.
     */
    fun removeAllTripTickets(
        cartToken: String = ReservationRepo.cartToken.toString(),
        tripRouteLineId: String
    ): Observable<Cart> {

        return apolloClient.mutate(
            RemoveTicketFromCartMutation(
                cart_token = cartToken,
                ticket_ids = ReservationRepo.cart!!.ticketGroups.
                firstOrNull { it.routeLineId ==tripRouteLineId }!!
                    .tickets.map {
                    // For example, a matching group holding tickets with ids "a" and "b" sends
                    // ticket_ids = ["a", "b"]. Groups for other route lines are left in the cart.
                    it.id
                }
            )
        )
            .toObservable()
            .map {
                (it.removeCartTickets).run {
                    Cart(
                        id = id,
                        token = token,
                        customer_id = customerLocalRepo.getCustomer().id,
                        ticketGroups =fragments.groupedTickets.mapGroupedTickets(sharedPreferenceService),
                        total =fragments.groupedTickets.groupedTickets!!.total,
                        ticketsList =fragments.ticketsList.tickets.map { it!!.convertToOrderTicket(sharedPreferenceService)},
                        promoCodeName = promo_code?.name,
                        promocodeCode = promo_code?.code,
                        hasEditTickets = has_edited_ticket
                    )
                }
            }
            .doOnNext { cart ->
                ReservationRepo.cart = cart
                ReservationRepo.cartToken = cart.token
            }
    }

    /**
     * The default cartToken force-unwraps ReservationRepo.cartToken, so a null token throws when
     * the method is called. status, message, message_ar and data are all force-unwrapped. If any
     * of them is null, the stream ends in onError rather than emitting a PromoCodeResponse.
     */
    fun applyPromoCode(
        cartToken: String = ReservationRepo.cartToken!!,
        promoCode:String
        ): Observable<PromoCodeResponse> {
        return apolloClient.mutate(
            AddCartPromoCodeMutation(
                token = cartToken,
                promo_code = promoCode
            )
        )
            .toObservable()
            .map {
               // The Cart is passed positionally as the third argument. It is rebuilt from the
               // returned data, falling back to a total of 0.0 as getCart does.
               PromoCodeResponse(
                   status = it.addCartPromoCodeCustomer.status!! ,
                   message = it.addCartPromoCodeCustomer.message!!.translate(
                       it.addCartPromoCodeCustomer.message_ar!!
                   ),
                   Cart(
                       id = it.addCartPromoCodeCustomer.data!!.id,
                       token =it.addCartPromoCodeCustomer.data.token,
                       customer_id =customerLocalRepo.getCustomer().id
                           ,
                       ticketGroups =it.addCartPromoCodeCustomer.data.fragments.groupedTickets.mapGroupedTickets(sharedPreferenceService),
                       total =it.addCartPromoCodeCustomer.data.fragments.groupedTickets.groupedTickets?.total ?: 0.0,
                       ticketsList =it.addCartPromoCodeCustomer.data.fragments.ticketsList.tickets.map { it!!.convertToOrderTicket(sharedPreferenceService)},
                       promoCodeName = it.addCartPromoCodeCustomer.data.promo_code?.name,
                       promocodeCode = it.addCartPromoCodeCustomer.data.promo_code?.code,
                       hasEditTickets = it.addCartPromoCodeCustomer.data.has_edited_ticket

                   )

               )

            }
            .doOnNext {
                run {
                    // Replaces the stored cart with the one carrying the applied promo code, so
                    // promoCodeName and promocodeCode read from ReservationRepo reflect it.
                    ReservationRepo.cart = it.cart
                    ReservationRepo.cartToken = it.cart.token
                    Log.d("cart_error",it.cart.total.toString())

                }
            }

    }

}
