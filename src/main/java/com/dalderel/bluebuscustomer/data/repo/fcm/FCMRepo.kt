/*
 * Registers, removes and changes the language of the device's push token on the server through
 * three GraphQL mutations on the inherited apolloClient, each exposed as an Observable. Every
 * mapper dereferences the mutation payload with !!, so a missing payload reaches the subscriber as
 * an error rather than a value.
 */
package com.dalderel.bluebuscustomer.data.repo.fcm

import com.dalderel.bluebuscustomer.data.di.RepoEnvironment
import com.dalderel.bluebuscustomer.data.repo.BaseRepo
import com.dalderel.bluebuscustomer.data.rx.toObservable
import com.dalderel.bluebuscustomer.fcm.DeleteFCMTokenMutation
import com.dalderel.bluebuscustomer.fcm.SaveFCMTokenMutation
import com.dalderel.bluebuscustomer.fcm.SwitchFCMLangMutation
import com.dalderel.bluebuscustomer.type.DeviceType
import com.dalderel.bluebuscustomer.type.Lang
import io.reactivex.Observable

class FCMRepo(repoEnvironment: RepoEnvironment) : BaseRepo(repoEnvironment) {

    fun saveToken(token: String, customerId: String): Observable<String?> =
        apolloClient.mutate(SaveFCMTokenMutation(customerId, token, Lang.EN, DeviceType.ANDROID))
            .toObservable().map {
                it.saveDeviceToken!!.id
            }

    fun deleteToken(token: String, customerId: String): Observable<Boolean> =
        apolloClient.mutate(DeleteFCMTokenMutation(customerId, token))
            .toObservable().map {
                it.deleteDeviceToken!!.status
            }

    /**
     * The mutation takes customerId, lang, token in that order, unlike this method's parameters;
     * the result pairs the status with whichever text translate returns from message and
     * message_ar.
     */
    fun switchDeviceLang(customerId: String, token: String, lang: Lang): Observable<Pair<Boolean, String?>> =
        apolloClient.mutate(SwitchFCMLangMutation(customerId, lang, token))
            .toObservable()
            .map {
                Pair(
                    it.switchDeviceLang!!.status,
                    translate(it.switchDeviceLang.message, it.switchDeviceLang.message_ar)
                )
            }
}
