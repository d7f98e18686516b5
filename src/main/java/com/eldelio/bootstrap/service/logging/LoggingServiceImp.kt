package com.eldelio.bootstrap.service.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.eldelio.bootstrap.util.ExceptionsUtils

/**
 * An implementation of the LoggingService that uses Android log to output logs
 * and Firebase Crashlytics to record errors and the current user.
 * Android log output is only written when ENABLED is set.
 */
class LoggingServiceImp : LoggingService {

    override fun i(tag: String, msg: String) {
        if (!ENABLED) return

        Log.i(tag, msg)
    }

    override fun d(tag: String, msg: String) {
        if (!ENABLED) return

        Log.d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        if (!ENABLED) return

        Log.e(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        if (!ENABLED) return

        Log.w(tag, msg)
    }

    override fun e(tag: String, msg: String, ex: Throwable) {
        if (!ENABLED) return

        Log.e(tag, msg, ex)

    }

    override fun v(tag: String, msg: String) {
        if (!ENABLED) return

        Log.v(tag, msg)
    }

    override fun stackTrack(throwable: Throwable) {
        // When ENABLED is false, exceptions are recorded to Crashlytics instead of printed. When
        // it is true they are only printed and never recorded.
        if (!ENABLED) {
            // Connectivity and unauthorized-user exceptions are not recorded
            if (!ExceptionsUtils.isConnectivityRelatedException(throwable) && !ExceptionsUtils.userIsUnAuthorizedException(throwable))
                FirebaseCrashlytics.getInstance().recordException(throwable)
            return
        }

        throwable.printStackTrace()
    }

    override fun stackTrack(throwable: Throwable, force: Boolean) {
        if (!ENABLED) {
            // Connectivity and unauthorized-user exceptions are not recorded unless forced
            if (force || !ExceptionsUtils.isConnectivityRelatedException(throwable) && !ExceptionsUtils.userIsUnAuthorizedException(throwable))
                FirebaseCrashlytics.getInstance().recordException(throwable)
            return
        }

        throwable.printStackTrace()

    }

    /**
     * Runs even when ENABLED is false, so the Crashlytics user is always set.
     */
    override fun logUser(userId: String, userName: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
        FirebaseCrashlytics.getInstance().setCustomKey("userName", userName)
    }

    override fun logUser(userId: Long, userName: String) {
        logUser(userId.toString(), userName)
    }

    override fun longInfo(tag: String, str: String) {
        // Splits output into 4000-character pieces, recursing on the rest. For example, 9000
        // characters are logged as 4000, 4000 and 1000. The split still runs when i() drops
        // output.
        if (str.length > 4000) {
            val chunk = str.substring(0, 4000)
            i(tag, chunk)
            val newText = str.substring(4000)
            longInfo(tag, newText)
        }
        else
            i(tag, str)
    }

    companion object {
        // When false, Android log output is suppressed and exceptions go to Crashlytics
        private const val ENABLED = false

    }

}
