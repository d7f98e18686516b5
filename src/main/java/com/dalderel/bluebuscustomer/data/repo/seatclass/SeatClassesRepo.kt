/*
 * Fetches all seat types through a GraphQL query and maps each one into a SeatClass. Each
 * SeatClass gets the type's id, the name from translate applied to the English and Arabic names, a
 * fixed third argument of 0.0 and one Facility per facility icon.
 */
package com.dalderel.bluebuscustomer.data.repo.seatclass

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.model.response.Facility
import com.dalderel.bluebuscustomer.data.model.response.SeatClass
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.seatclass.GetAllSeatClassQuery

import io.reactivex.Observable

class SeatClassesRepo constructor(repoEnvironment: RepoEnvironment) :
    BaseRepo(repoEnvironment) {


    fun getSeatClasses(): Observable<List<SeatClass>> = apolloClient.query(GetAllSeatClassQuery())
        .toObservable()
        .map { response ->
            response.allSeatTypes.map {
                // The !! operators throw if a seat type has a null facility list or a null
                // facility; inside an RxJava map, that ends the Observable with an error instead
                // of emitting a list.
                SeatClass(
                    id = it.id,
                    translate(it.name_en, it.name_ar),
                    0.0,
                    facilities = it.facilities!!.map { facility ->
                        Facility(
                            icon = facility!!.icon
                        )
                    }
                )
            }
        }
}
