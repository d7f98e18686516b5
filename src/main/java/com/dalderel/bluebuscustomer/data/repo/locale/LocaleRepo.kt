/*
 * Keeps the chosen language code in shared preferences under one key, falling back to the device
 * language when nothing is saved, and exposes that key as a reactive stream.
 */
package com.dalderel.bluebuscustomer.data.repo.locale

import com.eldelio.bootstrap.service.sharedpreferences.SharedPrefService

import io.reactivex.Observable

import java.util.Locale

object LocaleRepo {

    private const val LOCALE_KEY = "locale"

    /**
     * Gives primaryString only when the resolved code is exactly "en"; any other value, including
     * one such as "en_US", gives secondaryString.
     */
    fun translate(sharedPrefService: SharedPrefService, primaryString: String, secondaryString: String) =
        if (getCurrentLocale(sharedPrefService) != Locale.ENGLISH.language) secondaryString else primaryString

    fun getCurrentLocale(sharedPrefService: SharedPrefService): String {
        return sharedPrefService.getString(LOCALE_KEY)
            .ifEmpty {
                Locale.getDefault().language
            }
    }

    fun saveLocale(sharedPrefService: SharedPrefService, locale: String) =
        sharedPrefService.saveString(LOCALE_KEY, locale)

    /**
     * Unlike getCurrentLocale, returns the stored value as is, with no device-language fallback.
     */
    fun getLocale(sharedPrefService: SharedPrefService) =
        sharedPrefService.getString(LOCALE_KEY)

    fun subscribeToLocaleChange(sharedPrefService: SharedPrefService): Observable<String> =
        sharedPrefService
            .getRXSharedPreferences()
            .getString(LOCALE_KEY)
            .asObservable()
}
