/*
 * STAND-IN for the Google Maps SDK's UiSettings (play-services-maps), of the GoogleMap stand-in:
 * it only keeps the setting the app changes. The build drops the AAR's class of the same name.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
