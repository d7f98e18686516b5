/*
 * Changes the app language by first sending it to the notification backend and then saving it
 * locally. saveLang fetches the FCM token and passes it to FCMRepo.switchDeviceLang with the user
 * id and a Lang value. When a reply arrives, it stores the code through LocaleRepo and tells the
 * view to move on. getCurrentLanguage reads the stored code back for the settings screen.
 */
package com.eldelio.bluebus.bluebus_customer.features.language_setting

import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.common.rest.error.ApolloErrorConsumer
import com.eldelio.bluebus.bluebus_customer.common.service.fcm.getFCMToken
import com.eldelio.bootstrap.data.api.observable.addTo
import com.dalderel.bluebuscustomer.data.repo.fcm.FCMRepo
import com.dalderel.bluebuscustomer.data.repo.locale.LocaleRepo
import com.dalderel.bluebuscustomer.type.Lang

import java.util.Locale

class LanguageSettingPresenter(
    view: ILanguageSetting,
    environment: BlueBusPresenterEnvironment,
    private val fcmRepo: FCMRepo = FCMRepo(environment.repoEnvironment)
) : BasePresenter<ILanguageSetting>(view, environment) {

    fun saveLang(lang: String) {
        changeNotificationLanguage(lang)
    }

    private fun changeNotificationLanguage(lang: String) {
        // The token fetch and the repo call run in one chain. If either fails, the error reaches
        // ApolloErrorConsumer and the stored locale is left unchanged.
        getFCMToken().toObservable()
            .compose(getSemaphoreIOLoadingTransformers<String>())
            .flatMap {
                // The Lang sent is taken from `lang`. An "en" `lang`
                // sends Lang.EN, and anything else sends Lang.AR.
                if (lang == Locale.ENGLISH.language)
                    fcmRepo.switchDeviceLang(
                        sessionService.userId.toString(),
                        it, Lang.EN
                    )
                else fcmRepo.switchDeviceLang(sessionService.userId.toString(), it, Lang.AR)
            }
            .subscribe({ (success, _) ->
                when {
                    // Both branches save the locale and report success, so a false server flag is
                    // only logged. For example, choosing "ar" saves "ar" whichever flag comes
                    // back.
                    success -> {
                        loggingService.d("FCMLangChange", "success")
                        LocaleRepo.saveLocale(sharedPrefService, lang)
                        view.languageChangeSuccessful()
                    }
                    !success -> {
                        loggingService.d("FCMLangChange", "failed")
                        LocaleRepo.saveLocale(sharedPrefService, lang)
                        view.languageChangeSuccessful()
                    }
                }
            }, ApolloErrorConsumer(view, loggingService))
            .addTo(destroyCompositeDisposable)
    }

    fun getCurrentLanguage() = LocaleRepo.getCurrentLocale(sharedPrefService)
}
