/*
 * Holds a single BootstrapRxBus that is created on the first getRxBus call.
 */
package com.eldelio.bootstrap.data.rxBus;

/**
 * Process-wide bus, made on first request.
 */
public class BootstrapRxBus {

    private static BootstrapRxBus sRxBus = null;

    public static BootstrapRxBus getRxBus() {
        // The first call creates the instance, and later calls return the same one.
        if (sRxBus == null) {
            sRxBus = new BootstrapRxBus();
        }
        return sRxBus;
    }
}
