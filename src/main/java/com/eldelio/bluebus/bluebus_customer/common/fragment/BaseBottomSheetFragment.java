/*
 * Bottom sheet dialog base that ties the bootstrap bottom sheet fragment to a BasePresenter
 * subtype, adding no behaviour.
 */
package com.eldelio.bluebus.bluebus_customer.common.fragment;

import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter;
import com.eldelio.bootstrap.component.fragment.dialogfragment.base.BaseBootstrapBottomSheetDialogFragment;

public abstract class BaseBottomSheetFragment<T extends BasePresenter> extends BaseBootstrapBottomSheetDialogFragment<T>{
}
