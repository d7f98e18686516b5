/*
 * STAND-IN for the Google Maps SDK's GoogleMap (play-services-maps), the map of the MapView
 * stand-in: markers are pins in that view, a tap on one goes to the marker click listener, and the
 * camera keeps the bounds it was moved to. Only the members the app calls. The build drops the
 * AAR's class of the same name.
 */
package com.google.android.gms.maps;

import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private OnMarkerClickListener markerClickListener;
    private LatLngBounds cameraBounds;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView pin = new ImageView(view.getContext());
        if (options.getIcon() != null) pin.setImageResource(options.getIcon().resourceId);
        Marker marker = new Marker(options.getPosition(), pin);
        pin.setTag(marker);
        pin.setContentDescription(options.getPosition().latitude + "," + options.getPosition().longitude);
        pin.setOnClickListener(v -> {
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        view.addView(pin, 48, 48);
        return marker;
    }

    public void clear() {
        view.removeAllViews();
    }

    public void animateCamera(CameraUpdate update) {
        cameraBounds = update.bounds;
        view.requestLayout();
    }

    LatLngBounds cameraBounds() {
        return cameraBounds;
    }
}
