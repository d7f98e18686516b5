/*
 * Declares a view contract that adds no members to IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.bottomNavigation

import com.eldelio.bootstrap.mvp.view.base.IView

interface IMain : IView
