// Stand-in for Google Maps' MapView (play-services-maps 17.0.0, whose other classes stay in the
// build): the real view needs Google Play services, which the host can't have (it throws in
// onCreate without the services' version tag and never answers getMapAsync without the services).
// This one is an empty view whose map is ready once the view is created; only the members the app
// calls. GoogleMap, UiSettings, CameraUpdate(Factory), Marker and BitmapDescriptorFactory go with it.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();
    private boolean created;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    /** Answers on the main thread, as the real map does once it is ready (after onCreate). */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (created) callback.onMapReady(map);
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        created = false;
    }
}
