/*
 * Classifies Retrofit and RxJava failures and turns HTTP error bodies into model objects. The
 * static lookups unwrap at most one level of cause to find an HttpException or IOException.
 * getThrowableType uses them to swap a throwable for a ConnectionThrowable or
 * UnauthorizedThrowable marker. RetrofitError, an RxJava error Consumer, recognises those markers
 * as well as raw exceptions and routes each failure to exactly one abstract handler, then to
 * handleCommonFinalHandling. The conversion helpers copy the buffered error body and parse it as
 * JSON with LoganSquare.
 */
package com.eldelio.bootstrap.data.errors;

import com.bluelinelabs.logansquare.LoganSquare;
import com.eldelio.bootstrap.service.logging.LoggingService;
import com.eldelio.bootstrap.util.ExceptionsUtils;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.HttpException;

public class BootstrapRetrofitUtils {

    /**
     * Returns the throwable itself if it is an HttpException, else its direct cause if that is
     * one, else null; a cause nested two levels deep is not found, and a null argument throws
     * NullPointerException at getCause.
     */
    public static HttpException getHttpExceptionIfFound(Throwable throwable) {
        HttpException httpException;
        if (throwable instanceof HttpException) {
            httpException = (HttpException) throwable;
        } else {
            if (throwable.getCause() != null && throwable.getCause() instanceof HttpException)
                httpException = (HttpException) throwable.getCause();
            else
                httpException = null;
        }

        return httpException;
    }

    /**
     * Same one-level unwrapping as getHttpExceptionIfFound, applied to IOException.
     */
    public static IOException getIOExceptionIfFound(Throwable throwable) {
        IOException ioException;
        if (throwable instanceof IOException) {
            ioException = (IOException) throwable;
        } else {
            if (throwable.getCause() != null && throwable.getCause() instanceof IOException)
                ioException = (IOException) throwable.getCause();
            else
                ioException = null;
        }

        return ioException;
    }

    /**
     * Checks run in priority order: a connectivity-related IOException wins over an unauthorized
     * HttpException, which wins over any other HttpException. For example, a plain
     * RuntimeException with no matching cause is returned unchanged.
     */
    public static Throwable getThrowableType(Throwable throwable) {
        IOException ioException = getIOExceptionIfFound(throwable);
        HttpException httpException = getHttpExceptionIfFound(throwable);

        if (ExceptionsUtils.isConnectivityRelatedException(ioException)) {
            return new ConnectionThrowable();
        } else if (ExceptionsUtils.userIsUnAuthorizedException(httpException)) {
            return new UnauthorizedThrowable();
        } else if (httpException != null) {
            return httpException;
        }

        return throwable;
    }

    public static abstract class RetrofitError implements Consumer<Throwable> {

        private final LoggingService loggingService;
        /**
         * errorThrowable and errorType record the last dispatched failure; both are written before
         * the handler runs, so a handler can read them through the getters.
         */
        private Throwable            errorThrowable;
        private int                  errorType;

        protected RetrofitError(LoggingService loggingService) {
            this.loggingService = loggingService;
        }

        @Override
        public void accept(final Throwable originThrowable) {
            // A CompositeException is reduced to its last inner exception and dispatched
            // recursively, so logging and handling happen once, for that exception only; e.g.
            // [SocketTimeoutException, HttpException] is handled as the HttpException.
            if (originThrowable instanceof CompositeException) {
                CompositeException compositeException = (CompositeException) originThrowable;
                accept(compositeException.getExceptions().get(compositeException.getExceptions().size() - 1));
                return;
            }
            loggingService.stackTrack(originThrowable);

            IOException ioException = getIOExceptionIfFound(originThrowable);
            HttpException httpException = getHttpExceptionIfFound(originThrowable);

            // The marker types from getThrowableType are accepted alongside raw exceptions, so an
            // already classified throwable still reaches the same branch.
            if (originThrowable instanceof ConnectionThrowable || ExceptionsUtils.isConnectivityRelatedException(ioException)) {
                this.errorThrowable = ioException;
                this.errorType = ErrorType.IO_ERROR;
                handleIOError(ioException);
            } else if (originThrowable instanceof UnauthorizedThrowable || ExceptionsUtils.userIsUnAuthorizedException(httpException)) {
                this.errorThrowable = httpException;
                this.errorType = ErrorType.UNAUTHORIZED_ERROR;
                handleUnAuthorizedError(httpException);
            } else if (httpException != null) {
                this.errorThrowable = httpException;
                this.errorType = ErrorType.HTTP_ERROR;
                handleHttpError(httpException);
            } else {
                this.errorThrowable = originThrowable;
                this.errorType = ErrorType.UNKNOWN_ERROR;
                handleUnKnownError(originThrowable);
            }

            // Runs after whichever handler was chosen, once per non-composite throwable.
            handleCommonFinalHandling();
        }

        protected LoggingService getLoggingService() {
            return loggingService;
        }

        public int getErrorType() {
            return errorType;
        }

        public Throwable getErrorThrowable() {
            return errorThrowable;
        }

        public abstract void handleIOError(IOException throwable);

        public abstract void handleHttpError(HttpException httpException);

        public abstract void handleUnAuthorizedError(HttpException httpException);

        public abstract void handleUnKnownError(Throwable throwable);

        public abstract void handleCommonFinalHandling();

        /**
         * Source-retention constant set for errorType; the values are plain ints, and before any
         * accept call getErrorType returns 0, the same as HTTP_ERROR.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface ErrorType {
            int HTTP_ERROR         = 0;
            int UNAUTHORIZED_ERROR = 1;
            int UNKNOWN_ERROR      = 2;
            int IO_ERROR           = 3;
        }
    }

    public static <T> T convertResponseBodyToError(HttpException exception, Class errorClass) throws IOException {
        // The error body is copied here and copied again by the overload below, so the response's
        // own body stays readable.
        return convertResponseBodyToError(cloneResponseBody(exception.response().errorBody()), errorClass);
    }


    public static <T> T convertResponseBodyToError(ResponseBody responseBody, Class errorClass) throws IOException {
        // string() consumes the copy, not the caller's body.
        final String bodyAsString = cloneResponseBody(responseBody).string();

        return convertStringJsonToClass(bodyAsString, errorClass);
    }


    public static <T> T convertStringJsonToClass(String jsonString, Class T) throws IOException {
        return BootstrapRetrofitUtils.<T>getStringJsonConverter(T).convert(jsonString);
    }

    public static ResponseBody cloneResponseBody(ResponseBody responseBody) {
        // Copies only the bytes currently held in the source's buffer; nothing more is read from
        // the source, and content type and length are carried over.
        Buffer buffer = responseBody.source().buffer().clone();
        return ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), buffer);
    }

    public static <T> Converter<String, T> getStringJsonConverter(final Class T) {
        // The parsed object is cast to T unchecked, so a mismatch between T and the class surfaces
        // only where the result is used.
        return value -> (T) LoganSquare.parse(value, T);
    }

}
