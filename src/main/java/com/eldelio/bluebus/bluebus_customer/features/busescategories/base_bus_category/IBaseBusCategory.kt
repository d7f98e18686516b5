/*
 * View contract for the bus category screen, declaring nothing beyond IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories.base_bus_category

import com.eldelio.bootstrap.mvp.view.base.IView

interface IBaseBusCategory: IView {

}
