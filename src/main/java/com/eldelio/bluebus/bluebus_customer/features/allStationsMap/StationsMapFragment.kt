/*
 * Shows a chosen city's bus stations as pins on a Google map. showCities opens a bottom sheet
 * built from the presenter's city list. The selection comes back through onCitySelected, which
 * sets the title, redraws the pins and fits the camera to them. The map arrives asynchronously in
 * onMapReady, each fragment lifecycle callback is forwarded to the MapView, and a flag from the
 * arguments hides the bottom navigation in the reservation flow.
 */
package com.eldelio.bluebus.bluebus_customer.features.allStationsMap

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.Navigator
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.showIfNotvisible
import com.eldelio.bluebus.bluebus_customer.common.util.BBEventsLogger
import com.eldelio.bluebus.bluebus_customer.features.stationsCities.StationCitiesBottomSheet
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.City
import com.dalderel.bluebuscustomer.data.model.MapStation

class StationsMapFragment : BaseFragment<StationsMapPresenter>(), OnMapReadyCallback,
    StationCitiesBottomSheet.CitySelectionListener, IStationsMap {
    /**
     * This is null until onMapReady runs, and every use is null-safe, so stations drawn before
     * then set the title but add no pins and move no camera.
     */
    private var mGoogleMap: GoogleMap? = null
    /**
     * Read from the arguments in onCreateInit; it stays false when there are no arguments or the
     * key is missing.
     */
    private var mSourceIsReservationFlow: Boolean = false
    /**
     * Built once, on first use, from the cities the presenter returns at that moment; later
     * showCities calls reuse the same sheet.
     */
    private val stationCitiesBottomSheet: StationCitiesBottomSheet by lazy {
        StationCitiesBottomSheet.getInstance(presenter.getCityStations())
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): StationsMapPresenter {
        // The cast throws ClassCastException if the environment passed in is not a
        // BlueBusPresenterEnvironment.
        return StationsMapPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_all_stations_map
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        arguments?.let {
            mSourceIsReservationFlow = it.getBoolean(IS_OPENED_FROM_RESERVATION_FLOW)
        }

        // The MapView must get onCreate with the saved state before its other lifecycle calls;
        // getMapAsync then hands the map to onMapReady.
        requireView().findViewById<MapView>(R.id.stations_map)?.onCreate(savedInstanceState)
        requireView().findViewById<MapView>(R.id.stations_map)?.getMapAsync(this)
        requireView().findViewById<View>(R.id.choose_city).setOnClickListener {
            presenter.checkIfCitiesAvailableThenOpen()
        }
        BBEventsLogger.logScreeNameEvent("Stations")
    }

    override fun onDestroy() {
        // The view is gone by now; the base fragment keeps it in mView for the back stack.
        mView?.findViewById<MapView>(R.id.stations_map)?.onDestroy()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener!!.hideToolbar()
        // The toolbar is hidden every time, but the bottom navigation only when the screen was
        // opened from the reservation flow.
        if (mSourceIsReservationFlow) {
            mFragmentNavigationListener!!.hideBottomNavigationView()
        }

        requireView().findViewById<MapView>(R.id.stations_map)?.onStart()
    }

    override fun onStop() {
        // The map stops before the fragment's own onStop, the reverse of onStart, where it starts
        // after super; onPause and onResume keep the same order.
        requireView().findViewById<MapView>(R.id.stations_map)?.onStop()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.stations_map)?.onResume()
    }

    override fun onPause() {
        requireView().findViewById<MapView>(R.id.stations_map)?.onPause()
        super.onPause()
    }

    private fun moveMapCameraToBounds(bounds: LatLngBounds) {
        val width: Int = resources.displayMetrics.widthPixels
        val height: Int = resources.displayMetrics.heightPixels
        // Padding is a tenth of the screen width, so a screen 1080 px wide gives 108 px on each
        // side. The full display size is passed as the map size, which lets the camera update be
        // built before layout.
        val padding = (width * 0.10).toInt()

        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mGoogleMap = googleMap
        mGoogleMap?.let {
            it.uiSettings.isCompassEnabled = false
            // A marker tap opens external navigation to the pin's coordinates; returning true
            // consumes the click, so the map's default marker behaviour does not run.
            it.setOnMarkerClickListener { marker ->
                Navigator.navigateToGoogleMaps(context, marker.position.latitude, marker.position.longitude)
                true
            }
        }
    }

    //START: IView methods implementation
    override fun showLoading() {
        // While loading, the chooser ignores taps and its arrow is swapped for a spinner;
        // hideLoading undoes each of the three changes.
        requireView().findViewById<View>(R.id.choose_city).isClickable = false
        requireView().findViewById<ImageView>(R.id.selector_drawable).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loading_progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.choose_city).isClickable = true
        requireView().findViewById<ImageView>(R.id.selector_drawable).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.loading_progress).visibility = View.GONE
    }
//END: IView methods implementation

    //START: IStationsMap methods implementation
    override fun showCities() {
        stationCitiesBottomSheet.showIfNotvisible(
            childFragmentManager,
            "StationCitiesBottomSheet"
        )
    }
    //END: IStationsMap methods implementation

    //START: CitySelectionListener methods implementation
    override fun onCitySelected(city: City) {
        stationCitiesBottomSheet.dismiss()
        // The city's own name and station list go straight to the map, with no further call to the
        // presenter.
        showSelectedCityStations(city.stationsList, city.cityName)
    }

    override fun showSelectedCityStations(stationsList: List<MapStation>, selectedCityName: String) {
        requireView().findViewById<TextView>(R.id.title_tv).text = selectedCityName
        renderStationsOnMap(stationsList)
    }

    private fun renderStationsOnMap(stationsList: List<MapStation>) {
        // Clearing removes the previous city's pins, so only the selected city's stations remain.
        mGoogleMap?.clear()
        val builder = LatLngBounds.Builder()

        for (station in stationsList) {
            // Each station widens the bounds and also gets a pin; the anchor 0.5,0.5 centres the
            // icon on the coordinate. Two stations give bounds that span exactly those two points.
            builder.include(LatLng(station.lat, station.long))
            mGoogleMap?.addMarker(
                MarkerOptions().position(LatLng(station.lat, station.long))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.station_map_pin))
                    .anchor(0.5f, 0.5f)
            ) ?: continue
        }

        // An empty stationsList leaves the builder without points, so the camera is left as it is.
        if (stationsList.isEmpty()) return
        moveMapCameraToBounds(builder.build())
    }
//END: CitySelectionListener methods implementation


    companion object {
        const val IS_OPENED_FROM_RESERVATION_FLOW = "is_from_reservation_flow"

        fun getBundle(openedFromReservationFlow: Boolean): Bundle {
            // The return inside apply returns the filled Bundle from getBundle itself.
            Bundle().apply {
                putBoolean(IS_OPENED_FROM_RESERVATION_FLOW, openedFromReservationFlow)
                return this
            }
        }
    }
}
