/*
 * BroadcastReceiver that turns connectivity broadcasts into BootstrapIsOnline events. It takes its
 * connectivity check and its logger through the constructor, so it has to be registered in code
 * instead of by the system creating it.
 */
package com.eldelio.bootstrap.service.connectivity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldelio.bootstrap.data.rxBus.BootstrapIsOnline;
import com.eldelio.bootstrap.data.rxBus.BootstrapRxConnectivityBus;
import com.eldelio.bootstrap.service.connectivity.ConnectivityService;
import com.eldelio.bootstrap.service.logging.LoggingService;

/**
 * On each connectivity broadcast, sends the current network state to the connectivity bus, which
 * passes on only changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ConnectivityService connectivityService;
    private final LoggingService loggingService;

    public NetworkChangeReceiver(ConnectivityService connectivityService, LoggingService loggingService) {
        this.connectivityService = connectivityService;
        this.loggingService = loggingService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the state fresh from the service on each broadcast instead of from the intent's
        // extras.
        boolean isOnline = connectivityService.haveActiveNetwork();
        loggingService.d("NetworkChangeReceiver", "online: " + isOnline);
        // Gets the bus through getRxBus with this receiver's connectivity service each time an
        // event is sent.
        BootstrapRxConnectivityBus.getRxBus(connectivityService).send(new BootstrapIsOnline(isOnline));
    }
}
