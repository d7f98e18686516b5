/*
 * Turns HTTP error responses into a message or code by parsing a copy of the error body as JSON
 * into BlueBusBaseError with LoganSquare. Both extractors clone the body first and convert it with
 * one lazily created static converter. On any parse failure they log the stack trace and return
 * null.
 */
package com.eldelio.bluebus.bluebus_customer.common.rest.error;

import com.bluelinelabs.logansquare.LoganSquare;
import com.eldelio.bluebus.bluebus_customer.common.model.error.BlueBusBaseError;
import com.eldelio.bootstrap.data.errors.BootstrapDefaultRetrofitError;
import com.eldelio.bootstrap.mvp.presenter.base.BaseBootstrapPresenter;
import com.eldelio.bootstrap.mvp.view.base.IView;
import com.eldelio.bootstrap.service.logging.LoggingService;

import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.HttpException;

public class DefaultRetrofitError extends BootstrapDefaultRetrofitError {

    public DefaultRetrofitError(IView view, LoggingService loggingService) {
        super(view, loggingService);
    }

    public DefaultRetrofitError(IView view, BaseBootstrapPresenter.RetryLoadCallBack retryLoadCallBack, LoggingService loggingService) {
        super(view, retryLoadCallBack, loggingService);
    }

    @Override
    protected String extractErrorMessage(HttpException exception) {

        BlueBusBaseError baseError;
        try {
            // Converting a clone leaves the original error body's buffered bytes unread, so other
            // code can still consume them.
            baseError = BASE_4XX_ERROR_CONVERTER_HOLDER.ERROR_4XX_CONVERTER_AS_BASE_ERROR.convert(
                                                                                               cloneResponseBody(exception.response().errorBody()));
        } catch (Exception e) {
            // Any failure, including a malformed JSON body, is logged and yields null instead of
            // propagating.
            getLoggingService().stackTrack(e);
            return null;
        }

        return baseError.getError().getMessage();
    }

    /**
     * Same flow as extractErrorMessage, but returns the error object's code.
     */
    protected String extractErrorCode(HttpException exception) {
        BlueBusBaseError baseError;
        try {
            baseError = BASE_4XX_ERROR_CONVERTER_HOLDER.ERROR_4XX_CONVERTER_AS_BASE_ERROR.convert(
                                                                                                  cloneResponseBody(exception.response().errorBody()));
        } catch (Exception e) {
            getLoggingService().stackTrack(e);
            return null;
        }

        return baseError.getError().getCode();
    }

    protected ResponseBody cloneResponseBody(ResponseBody original) {
        // Buffer.clone copies only the bytes already held in the source's buffer, and reading the
        // copy doesn't consume the original.
        Buffer buffer = original.source().buffer().clone();
        return ResponseBody.create(original.contentType(), original.contentLength(), buffer);
    }

    /**
     * Holder class: the JVM initializes the converter only when this class is first accessed.
     */
    static class BASE_4XX_ERROR_CONVERTER_HOLDER {
        static Converter<ResponseBody, BlueBusBaseError> ERROR_4XX_CONVERTER_AS_BASE_ERROR
                = (Converter<ResponseBody, BlueBusBaseError>) body ->
                LoganSquare.parse(body.byteStream(), BlueBusBaseError.class);
    }
}
