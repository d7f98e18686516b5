/*
 * STAND-IN for the Google Maps SDK's MapView (play-services-maps). The served MapView needs Google
 * Play services on the device to draw anything, and without them its map never becomes ready. This
 * one is a plain view: its map is ready at once, and each marker is a tappable pin placed by its
 * position within the camera's bounds. The build drops the AAR's class of the same name.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) { }

    public void onStart() { }

    public void onResume() { }

    public void onPause() { }

    public void onStop() { }

    public void onDestroy() { }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LatLngBounds bounds = map.cameraBounds();
        if (bounds == null) return;
        double width = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double height = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        for (int i = 0; i < getChildCount(); i++) {
            View pin = getChildAt(i);
            Marker marker = (Marker) pin.getTag();
            pin.setTranslationX((float) ((marker.getPosition().longitude - bounds.southwest.longitude) / width * (getWidth() - pin.getWidth())));
            pin.setTranslationY((float) ((bounds.northeast.latitude - marker.getPosition().latitude) / height * (getHeight() - pin.getHeight())));
        }
    }
}
