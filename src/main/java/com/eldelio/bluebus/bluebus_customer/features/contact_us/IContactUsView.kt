/*
 * View contract for the contact screen, adding nothing beyond IView.
 */
package com.eldelio.bluebus.bluebus_customer.features.contact_us

import com.eldelio.bootstrap.mvp.view.base.IView

interface IContactUsView : IView
