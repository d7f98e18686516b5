/*
 * STAND-IN for the Google Maps SDK's BitmapDescriptorFactory (play-services-maps), whose served one
 * needs the maps of Google Play services. Only the member the app calls. The build drops the AAR's
 * class of the same name.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
