/*
 * Builds the NotificationsViewModel for a ViewModelProvider around the injected presenter.
 */
package com.eldelio.bluebus.bluebus_customer.features.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the fragment's NotificationsViewModel around its presenter.
 */
class NotificationsViewModelFactory(private val notificationsPresenter: NotificationsPresenter) : ViewModelProvider.Factory {

    /**
     * Returns that model for any requested class, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        NotificationsViewModel(notificationsPresenter) as T
}
