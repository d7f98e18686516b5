/*
 * Declares the tagged message calls, Throwable reporting through stackTrack, user logging by
 * string or numeric id, and longInfo. NetworkChangeReceiver is one caller.
 */
package com.eldelio.bootstrap.service.logging;

/**
 * Logs messages and errors; LoggingServiceImp is the implementation the app provides.
 */
public interface LoggingService {
    void i(String tag, String msg);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable ex);

    void v(String tag, String msg);

    void stackTrack(Throwable throwable);

    void stackTrack(Throwable throwable, boolean force);

    void logUser(String userId, String userName);

    void logUser(long userId, String userName);

    void longInfo(String tag, String str);
}
