/*
 * Shows a trip's stations, times and ETA, and tracks its bus on a map. The TripDetails parcel
 * written by putToBundle is read in initPresenter; onCreateInit and onMapReady both depend on that
 * lateinit field already being set. When the MapView's map is ready, departure and arrival markers
 * are placed and the presenter is asked for the bus position. Each reply, including one after a
 * button tap, replaces the single bus marker. Every marker change rebuilds the bounds from the
 * stored points and animates the camera to fit them, and the fragment forwards its own lifecycle
 * calls to the MapView.
 */
package com.eldelio.bluebus.bluebus_customer.features.track_trip

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.TripDetails

class TrackTripFragment : BaseFragment<TrackTripPresenter>(), ITrackTripView, OnMapReadyCallback {

    /**
     * Null until onMapReady, so every map?. call made before then is skipped.
     */
    private var map: GoogleMap? = null
    private lateinit var tripDetails: TripDetails
    /**
     * Removed before a new one is added, so at most one bus marker is on the map.
     */
    private var busMarker: Marker?=null
    /**
     * These points are kept so updateMarkersOnMap can rebuild the bounds from scratch; any still
     * null are left out.
     */
    private var departureLocation:LatLng?=null
    private var arrivalLocation: LatLng?=null
    private var busLocation: LatLng?=null

    companion object {
        private const val BUNDLE_TRIP_DETAILS = "trip_details"

        /**
         * Builds the arguments this fragment needs; initPresenter reads them back under the same
         * key.
         */
        fun putToBundle(tripDetails: TripDetails): Bundle =
            Bundle().also {
                it.putParcelable(BUNDLE_TRIP_DETAILS, tripDetails)
            }
    }

    override fun getLayout(): Int = R.layout.fragment_track_trip

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): TrackTripPresenter {
        // The !! throws if the fragment was created without the arguments from putToBundle.
        tripDetails = requireArguments().getParcelable(BUNDLE_TRIP_DETAILS)!!
        return TrackTripPresenter(
            this,
            (presenterEnvironment as BlueBusPresenterEnvironment),
            tripDetails.tripId
        )
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // The MapView's onCreate runs before its other lifecycle calls, and getMapAsync later
        // delivers onMapReady.
        initMap(savedInstanceState)
        initClickListeners()
        fillTripDetails(tripDetails)
    }

    private fun initClickListeners() {
        // Each tap starts a fresh request, and its result comes back through updateBusLocation or
        // showNoBusLocationFound.
        requireView().findViewById<Button>(R.id.btn_update_location).setOnClickListener {
            getPresenter().updateBusLocation()
        }
    }

    private fun initMap(savedInstanceState: Bundle?) {
        requireView().findViewById<MapView>(R.id.trip_map).onCreate(savedInstanceState)
        requireView().findViewById<MapView>(R.id.trip_map).getMapAsync(this)
    }

    override fun onDestroy() {
        // The view is gone by now; the base fragment keeps it in mView until super.onDestroy.
        mView?.findViewById<MapView>(R.id.trip_map)?.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
        // Forwards start to the MapView, which needs every lifecycle step mirrored to render and
        // release the map.
        requireView().findViewById<MapView>(R.id.trip_map).onStart()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<MapView>(R.id.trip_map).onStop()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.trip_map).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.trip_map).onPause()
    }

    /**
     * Passing the view's own width and height lets the bounds update work even before the map has
     * gone through layout.
     */
    private fun moveMapCameraToBounds(bounds: LatLngBounds) {
        val mapWidth = requireView().findViewById<MapView>(R.id.trip_map).width
        val mapHeight = requireView().findViewById<MapView>(R.id.trip_map).height
        // Example: a 1080-pixel-wide map gives 108 pixels of padding around the bounds.
        val padding = (mapWidth * 0.10).toInt() // offset from edges of the map 10% of map width
        map?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, padding))
    }

    /**
     * If the callback gives null, map stays null and marker drawing is skipped, but the bus
     * request is still made.
     */
    override fun onMapReady(map: GoogleMap?) {
        this.map = map
        this.map?.uiSettings?.isCompassEnabled = false
        // Stations are placed before the first bus request, so the first camera fit already
        // includes both ends.
        showStationsOnMap(tripDetails)
        getPresenter().updateBusLocation()
    }

    override fun showLoading() {
        // INVISIBLE keeps the button's space, so the layout does not shift while the loader shows
        // in its place.
        requireView().findViewById<Button>(R.id.btn_update_location).visibility = View.INVISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress_loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<Button>(R.id.btn_update_location).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progress_loader).visibility = View.GONE
    }

    private fun fillTripDetails(tripDetails: TripDetails){
        with(tripDetails){
            requireView().findViewById<TextView>(R.id.tv_departure_time).text = departureStation.time
            requireView().findViewById<ImageView>(R.id.iv_departure_timing).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                if(departureStation.timing.lowercase().contains("AM".lowercase())) R.drawable.sun else R.drawable.moon))
            requireView().findViewById<ImageView>(R.id.iv_arrival_timing).setImageDrawable(ContextCompat.getDrawable(requireContext(),
                if(arrivalStation.timing.lowercase().contains("AM".lowercase())) R.drawable.sun else R.drawable.moon))
            requireView().findViewById<TextView>(R.id.tv_arrival_time).text = arrivalStation.time
            requireView().findViewById<TextView>(R.id.tv_source_station).text = "${departureStation.name} - ${departureStation.city}"
            requireView().findViewById<TextView>(R.id.tv_destination_station).text = "${arrivalStation.name} - ${arrivalStation.city}"

            // Always hidden on this screen, whatever the trip data holds.
            requireView().findViewById<ImageView>(R.id.iv_stops_icon).visibility = View.GONE

            // Worked cases: 2 h 5 min gives the prefix, the hours plural, the and word, then the
            // minutes plural; 0 h 40 min gives only the minutes; 0 and 0 leave the bare prefix.
            val etaString = StringBuilder()
            etaString.append(getString(R.string.msg_eta))
            if(etaInHours>0)
                // The count is passed twice, once to pick the plural form and once to fill the
                // format argument.
                etaString.append(" ").append(resources.getQuantityString(R.plurals.title_hours, etaInHours, etaInHours))
            if(etaInMinutes>0){
                if(etaInHours>0)
                    etaString.append(" ").append(getString(R.string.title_and))
                etaString.append(" ").append(resources.getQuantityString(R.plurals.title_minutes, etaInMinutes, etaInMinutes))
            }
            requireView().findViewById<TextView>(R.id.tv_eta).text = etaString.toString()
        }
    }

    private fun showStationsOnMap(tripDetails: TripDetails){
        map?.apply {
            // The !! throws if a station comes without coordinates.
            with(LatLng(tripDetails.departureStation.latitude!!,tripDetails.departureStation.longitude!!)){
                addMarker(MarkerOptions()
                    .position(this)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_departure_marker))
                    .anchor(0.5f,0.5f))
                departureLocation = this
            }
            with(LatLng(tripDetails.arrivalStation.latitude!!, tripDetails.arrivalStation.longitude!!)){
                // The arrival pin is anchored at its bottom centre so its tip sits on the station,
                // while the departure icon is centred on its point.
                addMarker(
                    MarkerOptions()
                        .position(this)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_arrival_marker))
                        .anchor(0.5f,1f))
                arrivalLocation = this
            }
            // Fits the camera to both stations before any bus position is known.
            updateMarkersOnMap()
        }
    }

    override fun updateBusLocation(latitude: Double, longitude: Double) {
        // The disclaimer shows only once a real position has been received.
        requireView().findViewById<TextView>(R.id.tv_disclaimer).visibility = View.VISIBLE
        busMarker?.remove()
        with(LatLng(latitude, longitude)){
            // If map is null the marker stays null, but busLocation is still stored and joins the
            // next bounds.
            busMarker = map?.addMarker(MarkerOptions()
                .position(this)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_bus_marker))
                .anchor(0.5f,0.5f))
            busLocation = this
        }
        updateMarkersOnMap()
    }

    private fun updateMarkersOnMap() {
        // Every caller sets at least one point before calling, so build() never sees an empty
        // builder and never throws.
        val bounds = LatLngBounds.Builder()
        departureLocation?.let { bounds.include(it) }
        arrivalLocation?.let { bounds.include(it) }
        busLocation?.let { bounds.include(it) }
        this.moveMapCameraToBounds(bounds.build())
    }

    override fun showNoBusLocationFound() {
        // The message goes through the base fragment's error path, and the markers already on the
        // map stay as they are.
        onShowError(getString(R.string.no_bus_location_found))
    }
}
