/*
 * STAND-IN for the Google Maps SDK's Marker (play-services-maps): a pin of the MapView stand-in.
 * Only the members the app calls. The build drops the AAR's class of the same name.
 */
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

public final class Marker {

    private final LatLng position;
    private final View pin;

    public Marker(LatLng position, View pin) {
        this.position = position;
        this.pin = pin;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        if (pin.getParent() != null) ((ViewGroup) pin.getParent()).removeView(pin);
    }
}
