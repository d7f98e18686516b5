package com.eldelio.bluebus.bluebus_customer.common.fragment;

import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter;
import com.eldelio.bootstrap.component.fragment.dialogfragment.base.BaseBootstrapDialogFragment;

/**
 * Binds the bootstrap dialog fragment to this app's BasePresenter type.
 */
public abstract class BaseDialogFragment<T extends BasePresenter> extends BaseBootstrapDialogFragment<T> {
}
