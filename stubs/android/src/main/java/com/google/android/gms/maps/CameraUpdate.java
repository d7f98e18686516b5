/*
 * STAND-IN for the Google Maps SDK's CameraUpdate (play-services-maps): the bounds the GoogleMap
 * stand-in's camera moves to. The build drops the AAR's class of the same name.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLngBounds bounds;

    CameraUpdate(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
