/*
 * STAND-IN for the Google Maps SDK's CameraUpdateFactory (play-services-maps), whose served one
 * needs the maps of Google Play services. Only the member the app calls. The build drops the AAR's
 * class of the same name.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** The size and padding only matter to a drawn map; the stand-in keeps the bounds. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate(bounds);
    }
}
