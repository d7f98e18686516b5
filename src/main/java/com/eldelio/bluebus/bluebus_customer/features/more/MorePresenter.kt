/*
 * Backs the More screen: it gives the fragment the stored customer, the current locale code and
 * the shared preferences, and it runs logout. Logout first unsubscribes from the notification
 * topic for the current locale. It then zips the server logout with the deletion of the FCM token,
 * and finally forces the view to log out whatever the outcome. Each repository defaults to an
 * instance built from the environment's repoEnvironment and can be passed in instead.
 */
package com.eldelio.bluebus.bluebus_customer.features.more

import android.content.SharedPreferences
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.unsubscribeFromTopic
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.customer.CustomerLocalRepo
import com.dalderel.bluebuscustomer.data.repo.fcm.FCMRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.data.repo.logout.LogoutRepo
import com.dalderel.bluebuscustomer.data.model.response.LogoutResponse
import io.reactivex.Observable
import java.util.Locale

class MorePresenter(
    view: IMoreView,
    environment: BlueBusPresenterEnvironment,
    private val logoutRepo: LogoutRepo = LogoutRepo(environment.repoEnvironment),
    val customerLocalRepo: CustomerLocalRepo = CustomerLocalRepo(environment.repoEnvironment),
    val fcmRepo: FCMRepo = FCMRepo(environment.repoEnvironment)
) : BasePresenter<IMoreView>(view, environment) {

    companion object {
        private const val Logout_LogoutUpSuccessfully = 8
        private const val Logout_LogoutUpError = 9
    }

    /**
     * The topic Completable must complete before the zip is subscribed. The zip waits for one item
     * from each source and keeps only the logout response, and an error at any step goes straight
     * to ApolloErrorConsumer. doAfterTerminate fires on both completion and error, so
     * onForceLogout runs either way. The stored "fcm" value, empty by default, and the customer id
     * identify the token to delete, and the subscription is disposed through
     * destroyCompositeDisposable.
     */
    override fun logout() {
        // Locale "en" (Locale.ENGLISH.language) selects the English topic; any other code selects
        // the Arabic one.
        unsubscribeFromTopic(
                topic = if (LocaleRepo.getCurrentLocale(sharedPrefService) == Locale.ENGLISH.language)
                    "android_notifications_en"
                else
                    "android_notifications_ar"
        )
            .andThen(
                Observable.zip(
                    logoutRepo.logout(),
                    fcmRepo.deleteToken(getSharedPreferences().getString("fcm", "")!!, customerLocalRepo.getCustomer().id)) { logoutRes, _ ->
                    logoutRes
                })
            .compose(getSemaphoreIOLoadingTransformers<LogoutResponse>())
            .doAfterTerminate { view.onForceLogout() }
            .subscribe({ }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

    /**
     * Returns the same locale code that logout uses to pick a topic; the fragment compares it with
     * "en".
     */
    fun getCurrentLanguage(): String {
        return LocaleRepo.getCurrentLocale(sharedPrefService)
    }

    /**
     * Returns the preferences instance on which the fragment registers and unregisters its change
     * listener.
     */
    fun getSharedPreferences(): SharedPreferences = sharedPrefService.sharedPreferences
}
