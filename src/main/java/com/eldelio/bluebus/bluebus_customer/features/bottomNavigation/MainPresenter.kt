/*
 * Keeps the notification topic subscription in line with the chosen locale and passes reservation
 * data to and from the reservation repo. After the base start logic runs, every locale change
 * leads to a topic switch. These subscriptions are held in destroyCompositeDisposable, so they end
 * with the presenter.
 */
package com.eldelio.bluebus.bluebus_customer.features.bottomNavigation

import android.os.Bundle
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.subscribeToTopic
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.unsubscribeFromTopic
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationData
import com.dalderel.bluebuscustomer.data.repo.reservation.ReservationRepo
import java.util.Locale

class MainPresenter(view: IMain, environment: BlueBusPresenterEnvironment, private val reservationRepo: ReservationRepo = ReservationRepo) :
BasePresenter<IMain>(view, environment) {

    override fun startLogic(savedInstance: Bundle?) {
        super.startLogic(savedInstance)
        LocaleRepo.subscribeToLocaleChange(sharedPrefService)
            .subscribe {
                // The locale is re-read on each emission. "en" (Locale.ENGLISH.language) moves the
                // subscription from the ar topic to the en topic, and any other locale moves it
                // from en to ar.
                val currentLocale = LocaleRepo.getCurrentLocale(sharedPrefService)
                if (currentLocale == Locale.ENGLISH.language){
                    switchTopicSubscriptions("android_notifications_ar", "android_notifications_en")
                }else {
                    switchTopicSubscriptions("android_notifications_en", "android_notifications_ar")
                }
            }.addTo(destroyCompositeDisposable)
    }

    fun switchTopicSubscriptions(oldTopic: String, newTopic: String){
        // The old topic is dropped only in doOnComplete, after the new subscription succeeds. If
        // subscribing fails, the old topic stays.
        subscribeToTopic(newTopic)
            .doOnComplete {
                unsubscribeFromTopic(oldTopic)
                    .subscribe()
            }
            .compose(getSemaphoreIoTransformer<Any>())
            .subscribe()
            .addTo(destroyCompositeDisposable)
    }

    fun onRestoreReservationData(reservationData: ReservationData?) {
        // A null argument is ignored, so the repo keeps its current reservation data.
        reservationData?.let {
            reservationRepo.setReservationData(it)
        }
    }

    fun getReservationData() = reservationRepo.getReservationData()
}
