/*
 * Abstracts the one question of whether the device has a connected network.
 */
package com.eldelio.bootstrap.service.connectivity;

public interface ConnectivityService {

    boolean haveActiveNetwork();
}
