/*
 * Turns a Throwable from an Rx stream into a reaction on the view. A network failure offers a
 * retry, a first error message of "token expired" forces a logout, and other failures show a
 * generic error. The class is meant to be the onError consumer of a subscription. Every handler is
 * open so a subclass can replace one reaction, and handleCommonFinalHandling runs after whichever
 * branch was taken.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.error

import android.util.Log

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.exception.ApolloNetworkException
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter
import com.eldelio.bootstrap.mvp.view.base.IView
import com.eldelio.bootstrap.service.logging.LoggingService
import com.dalderel.bluebuscustomer.data.error.GeneralThrowable

import io.reactivex.functions.Consumer

/**
 * When retryLoadCallBack is left at its null default, the view receives null on a connection
 * error.
 */
open class ApolloErrorConsumer(
    val view: IView,
    val loggingService: LoggingService,
    private val retryLoadCallBack: BaseBootstrapPresenter.RetryLoadCallBack? = null
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        when (t) {
            is ApolloNetworkException -> {
                handleNetworkError()
            }
            is GeneralThrowable -> {
                when {
                    // Only the first error in the list decides the branch, and later entries are
                    // ignored.
                    t.errors[0].message == "token expired" -> {
                        handleUnAuthorizedError(t)

                    }
                    // A first error with a non-null message other than "token expired" goes here,
                    // while a null message falls through to the unknown-error handler.
                    t.errors[0].message != null -> {
                        handleHttpError(t.errors)
                    }
                    else -> {
                        handleUnKnownError(t)
                    }
                }
            }
            else -> {
                handleUnKnownError(t)
            }
        }

        // This runs after every branch, including a forced logout.
        handleCommonFinalHandling()
    }

    open fun handleNetworkError() {
        view.onErrorConnecting(retryLoadCallBack)
    }

    open fun handleHttpError(errors: List<Error>) {
        // Logs only the first error's message before showing the generic error.
        Log.e("unknown error list", errors[0].message)
        view.onShowUnknownError()
    }

    open fun handleUnAuthorizedError(throwable: Throwable) {
        view.onForceLogout()
    }

    open fun handleUnKnownError(throwable: Throwable) {
        view.onShowUnknownError()
    }

    /**
     * Does nothing by default, so a subclass can override it to add a step that must follow every
     * handled error.
     */
    open fun handleCommonFinalHandling() {

    }


}
