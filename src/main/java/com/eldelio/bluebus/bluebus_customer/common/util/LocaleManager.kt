package com.eldelio.bluebus.bluebus_customer.common.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the language chosen in the app to a context, so that its resources are looked up in it.
 */
class LocaleManager {

    companion object {

        /**
         * An empty or null language leaves the context as it is (the device language).
         */
        fun setLocale(context: Context, language: String?): Context {
            if (language.isNullOrEmpty()) return context
            val locale = Locale(language)
            Locale.setDefault(locale)
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            return context.createConfigurationContext(configuration)
        }
    }
}
