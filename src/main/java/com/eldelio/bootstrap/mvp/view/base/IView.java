package com.eldelio.bootstrap.mvp.view.base;

import android.content.Context;

import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;

/**
 * What every presenter may ask of its screen: loading, connectivity, forced logout and errors.
 */
public interface IView {

    void showLoading();

    void showLoading(int resId);

    void showLoading(String message);

    void hideLoading();

    void onChangedToOnline();

    void onChangedToOffline();

    void onForceLogout();

    void onErrorConnecting(BaseBootstrapPresenter.RetryLoadCallBack callBack);

    void onShowUnknownError();

    void onShowError(String msg);

    Context getContext();
}
