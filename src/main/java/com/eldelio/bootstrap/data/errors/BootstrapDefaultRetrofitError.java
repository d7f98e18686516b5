/*
 * Maps each error category chosen by the RetrofitError dispatcher onto a call on an IView:
 * connectivity failures show a connection error carrying the optional retry callback, unauthorized
 * responses force a logout, other HTTP errors show the message a subclass extracts from the
 * response, and anything else shows a generic error. Every handler dereferences the view, so it
 * must be set through a constructor or setView before accept runs. Subclasses supply only
 * extractErrorMessage.
 */
package com.eldelio.bootstrap.data.errors;

import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.logging.LoggingService;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class BootstrapDefaultRetrofitError extends BootstrapRetrofitUtils.RetrofitError {
    private IView                                     view;
    private BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack;

    public BootstrapDefaultRetrofitError(IView view,
                                         LoggingService loggingService) {
        super(loggingService);
        setView(view);
    }

    public BootstrapDefaultRetrofitError(IView view,
                                         BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack,
                                         LoggingService loggingService) {
        super(loggingService);
        setView(view);
        setRetryLoadCallBack(retryLoadCallBack);
    }

    public IView getIView() {
        return view;
    }

    public void setView(IView view) {
        this.view = view;
    }

    public BaseBootstrapPresenter.RetryLoadCallBack getRetryLoadCallBack() {
        return retryLoadCallBack;
    }

    public void setRetryLoadCallBack(BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack) {
        this.retryLoadCallBack = retryLoadCallBack;
    }

    @Override
    public void handleIOError(IOException ioException) {
        // The retry callback is null when the two-argument constructor was used, and it is passed
        // to the view unchanged.
        getIView().onErrorConnecting(retryLoadCallBack);
    }

    @Override
    public void handleHttpError(HttpException httpException) {
        String apiError = extractErrorMessage(httpException);

        // A null or zero-length extracted message falls back to the same generic display used for
        // unknown errors.
        if (!isEmptyMsg(apiError)) {
            getIView().onShowError(apiError);
        } else {
            getIView().onShowUnknownError();
        }
    }

    private boolean isEmptyMsg(String msg) {
        return msg == null || msg.length() == 0;
    }

    @Override
    public void handleUnAuthorizedError(HttpException httpException) {
        getIView().onForceLogout();
    }

    @Override
    public void handleUnKnownError(Throwable throwable) {
        getIView().onShowUnknownError();
    }

    /**
     * Left empty; the base dispatcher calls it after every handler, so subclasses can override it
     * for work shared by all outcomes.
     */
    @Override
    public void handleCommonFinalHandling() {

    }

    /**
     * Called only for HTTP errors that are not unauthorized; returning null or an empty string
     * selects onShowUnknownError.
     */
    protected abstract String extractErrorMessage(HttpException httpException);
}
