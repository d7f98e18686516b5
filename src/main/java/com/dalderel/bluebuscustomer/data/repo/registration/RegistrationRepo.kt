/*
 * Registers a customer through an Apollo mutation and emits the new customer's id as an Int.
 */
package com.dalderel.bluebuscustomer.data.repo.registration

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.register.RegisterMutation
import io.reactivex.Observable

class RegistrationRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    /**
     * The id is parsed with toInt, so a missing customerFullRegistration or a non-numeric id ends
     * the Observable with an error and no value.
     */
    fun register(name: String, phone: String, password: String, email: String): Observable<Int> {
        return apolloClient.mutate(RegisterMutation(name, phone, password, email))
            .toObservable()
            .map { it.customerFullRegistration!!.data.id.toInt() }
    }
}
