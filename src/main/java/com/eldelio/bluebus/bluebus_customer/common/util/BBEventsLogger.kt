/*
 * Sends analytics events through one shared AppEventsLogger held in the companion object.
 * initSetup must run first with a Context; until then every log call is silently dropped, because
 * logAppEvent checks for a null logger. Screen views and named events both go through logAppEvent,
 * which picks the parameterized or plain overload depending on whether a Bundle was given.
 */
package com.eldelio.bluebus.bluebus_customer.common.util

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger

class BBEventsLogger {

    companion object {

        private var appEventsLogger: AppEventsLogger? = null

        /**
         * Replaces any earlier logger and turns on the Facebook SDK's debug mode with app-event
         * logging.
         */
        fun initSetup(mContext: Context) {
            appEventsLogger = AppEventsLogger.newLogger(mContext)
            FacebookSdk.setIsDebugEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        }

        private fun logEvent(eventData: String) {
        }

        private fun logAppEvent(eventName: String, eventParameters: Bundle?) {
            try {
                if (appEventsLogger != null) {

                    eventParameters?.let {
                        appEventsLogger?.logEvent(eventName, eventParameters)
                    } ?: run {
                        logEvent("done to log event $eventName ")
                        appEventsLogger?.logEvent(eventName)
                    }
                }
            } catch (ex: Exception) {
                logEvent("log event $eventName - exception ${ex.message} ")

            }
        }

        fun logScreeNameEvent(screenNameValue: String) {
            val bundle = Bundle()
            bundle.putString("page_name", screenNameValue)
            logAppEvent(EventsNames.eventNameOpenPage, bundle)
        }

        fun logEventWithParameters(eventName: String, bundle: Bundle? = null) {
            logAppEvent(eventName, bundle)
        }

    }

}
