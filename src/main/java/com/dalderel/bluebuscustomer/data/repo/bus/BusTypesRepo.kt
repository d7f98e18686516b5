/*
 * Fetches all bus types with an Apollo GraphQL query and emits them on an RxJava Observable as
 * BusType objects.
 */
package com.dalderel.bluebuscustomer.data.repo.bus

import com.dalderel.bluebuscustomer.busTypes.GetBusTypesQuery
import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.BusType
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable

import io.reactivex.Observable

class BusTypesRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {
    fun getAllBusTypes(): Observable<List<BusType>> {
        return apolloClient.query(GetBusTypesQuery())
            .toObservable()
            .map { it.toBusTypes() }
    }

    private fun GetBusTypesQuery.Data.toBusTypes(): List<BusType> {
        // Each type keeps its id and gets its display name from translate over the name and
        // name_ar fields.
        return allBusTypes.map { BusType(it.id, translate(it.name, it.name_ar)) }
    }
}
