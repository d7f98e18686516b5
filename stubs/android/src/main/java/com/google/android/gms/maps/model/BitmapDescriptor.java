/*
 * STAND-IN for the Google Maps SDK's BitmapDescriptor (play-services-maps): a marker's picture, as
 * the drawable resource it comes from. The build drops the AAR's class of the same name.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
