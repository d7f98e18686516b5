package com.eldelio.bootstrap.util;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.HttpException;

public final class ExceptionsUtils {

    private ExceptionsUtils() {
    }

    /**
     * A network I/O failure (no route, timeout, refused or dropped connection). Null is not one.
     */
    public static boolean isConnectivityRelatedException(Throwable throwable) {
        return throwable instanceof IOException;
    }

    /**
     * An HTTP 401 answer. Null is not one.
     */
    public static boolean userIsUnAuthorizedException(Throwable throwable) {
        return throwable instanceof HttpException
                && ((HttpException) throwable).code() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }
}
