/*
 * STAND-IN for the Facebook core SDK's LoggingBehavior (see FacebookSdk): the value the app uses.
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
