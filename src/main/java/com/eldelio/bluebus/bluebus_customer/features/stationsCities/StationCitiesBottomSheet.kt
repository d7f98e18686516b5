/*
 * Bottom sheet that lists the cities passed to it in its arguments and reports the tapped City to
 * a CitySelectionListener. getInstance stores the list in a Bundle, onCreateInit reads it back
 * into the adapter, and the listener is taken from the parent fragment on attach or from
 * setOnCitySelectionListener.
 */
package com.eldelio.bluebus.bluebus_customer.features.stationsCities

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseBottomSheetFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.City

class StationCitiesBottomSheet : BaseBottomSheetFragment<StationCitiesPresenter>(), IStationCities {

    /**
     * Null means taps are ignored.
     */
    private var mCitySelectionListener: CitySelectionListener? = null
    /**
     * The click callback turns the tapped position into the adapter's item at that position before
     * handing it on.
     */
    val adapter: CitiesAdapter by lazy { CitiesAdapter(ArrayList(), { position -> mCitySelectionListener?.onCitySelected(adapter.getItem(position)) }) }

    /**
     * A call after onAttach takes precedence, because onAttach may overwrite this value.
     */
    fun setOnCitySelectionListener(listener: CitySelectionListener) {
        mCitySelectionListener = listener
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // The safe cast yields null when the key is missing or holds another type.
        val cityList = arguments?.get("key_cities") as? ArrayList<City>
        adapter.swapItems(cityList)
        // The layout's view must exist by this point, or the !! throws.
        view!!.findViewById<RecyclerView>(R.id.stations_cities_rv).adapter = adapter
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): StationCitiesPresenter {
        return StationCitiesPresenter(this, presenterEnvironment)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_station_cities_bottomsheet
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment that implements the interface becomes the listener; otherwise any
        // earlier listener is kept.
        val parentFragment = parentFragment
        if (parentFragment is CitySelectionListener) {
            mCitySelectionListener = parentFragment
        }
    }

    interface CitySelectionListener {
        fun onCitySelected(city: City)
    }

    companion object {
        fun getInstance(cityStationsList: List<City>): StationCitiesBottomSheet {
            val fragment = StationCitiesBottomSheet()
            val bundle = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            bundle.putParcelableArrayList("key_cities", ArrayList(cityStationsList))
            fragment.arguments = bundle
            return fragment
        }
    }
}
