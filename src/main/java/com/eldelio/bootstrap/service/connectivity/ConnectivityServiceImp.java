/*
 * Answers connectivity through the system ConnectivityManager's active network.
 */
package com.eldelio.bootstrap.service.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system's ConnectivityManager whether a network is connected.
 */
public class ConnectivityServiceImp implements ConnectivityService {

    private final Context context;

    public ConnectivityServiceImp(Context context) {
        this.context = context;
    }

    @Override
    public boolean haveActiveNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service is treated the same as having no active network.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // An active network that is still connecting counts as offline, because isConnected is
        // false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
