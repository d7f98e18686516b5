/*
 * Holds a single compile-time switch, USE_TIMESTAMP, set to true.
 */
package com.eldelio.bootstrap;

@SuppressWarnings("WeakerAccess")
public class AppConfig {

    public static final boolean USE_TIMESTAMP = true;

}
