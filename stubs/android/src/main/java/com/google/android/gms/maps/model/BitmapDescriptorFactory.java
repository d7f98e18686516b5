// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps; see MapView): the real
// one needs the maps module of Google Play services. Only the members the app calls.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The descriptor of a drawable resource (its id). */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }
}
