/*
 * Marker view contract for the bus categories screen, adding nothing.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories

import com.eldelio.bootstrap.mvp.view.base.IView

interface IBusCategories : IView
