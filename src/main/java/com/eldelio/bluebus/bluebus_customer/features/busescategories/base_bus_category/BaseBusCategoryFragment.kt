/*
 * Shows a bus category screen: a horizontally paged carousel of bus images with a position
 * indicator, a four-column grid of facilities, and a button that switches to the search-trips
 * flow. The two lists travel only through the fragment arguments, which the secondary constructor
 * writes and the private getters read back on each access. onCreateInit needs the view to exist,
 * because every setup step looks its widgets up through requireView. The presenter adds no
 * behaviour of its own to this screen.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories.base_bus_category

import android.os.Bundle
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kingfisher.easyviewindicator.RecyclerViewIndicator
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.model.BusCategoryFacility
import com.eldelio.bluebus.bluebus_customer.features.bottomNavigation.MainActivity
import com.eldelio.bluebus.bluebus_customer.features.busescategories.list.BusFacilitiesAdapter
import com.eldelio.bluebus.bluebus_customer.features.busescategories.list.NewBusImagesAdapter
import com.eldelio.bootstrap.environment.PresenterEnvironment

/**
 * Images are drawable resource ids. Both lists go to their adapters as passed in; they are kept in
 * the arguments, so the system can re-create the fragment through its no-argument constructor.
 */
class BaseBusCategoryFragment() : BaseFragment<BaseBusCategoryPresenter>(), IBaseBusCategory {

    /**
     * Copying into ArrayList gives the bundle a concrete serializable list, so the facility
     * elements must also serialize when the arguments are saved and restored.
     */
    constructor(busImagesList: List<Int>, busFacilitiesList: List<BusCategoryFacility>) : this() {
        arguments = bundleOf("busImagesList" to ArrayList(busImagesList), "busFacilitiesList" to ArrayList(busFacilitiesList))
    }

    /**
     * Reads the bundle on every access. requireArguments throws IllegalStateException when the
     * fragment was created with no arguments, and the !! throws when the key is absent.
     */
    private val busImagesList get() = requireArguments().getIntegerArrayList("busImagesList")!!
    @Suppress("UNCHECKED_CAST")
    private val busFacilitiesList get() = requireArguments().getSerializable("busFacilitiesList") as List<BusCategoryFacility>

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Facilities and images are set up independently, so their order does not matter.
        initBusFeaturesRecyclerView()
        initBusImagesRecyclerView()
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        requireView().findViewById<Button>(R.id.btn_reserve_now).setOnClickListener {
            (activity as MainActivity).performActionAfterSwitchingGraph(R.id.third_item_nav,R.id.go_to_search_trips, null)
        }

    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BaseBusCategoryPresenter {
        // The cast requires the framework to supply a BlueBusPresenterEnvironment.
        return BaseBusCategoryPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    private fun initBusImagesRecyclerView(){
        //adapter
        val adapter = NewBusImagesAdapter(busImagesList)
        // A horizontal, non-reversed layout lines the images up side by side for paging.
        requireView().findViewById<RecyclerView>(R.id.rv_bus_images).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_bus_images).adapter = adapter

        //snap helper
        val pagerSnapHelper = PagerSnapHelper()
        // PagerSnapHelper makes every scroll or fling settle on exactly one item, so each image
        // behaves as a full page.
        pagerSnapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_bus_images))

        //indicator
        val indicator = requireView().findViewById<RecyclerViewIndicator>(R.id.indicator_bus_images)
        // The indicator follows the same RecyclerView that the snap helper pages, so its position
        // moves one step per snapped image.
        indicator.setRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_bus_images))
    }

    private fun initBusFeaturesRecyclerView(){
        // Four columns, so six facilities, for example, lay out as a row of four and a row of two.
        requireView().findViewById<RecyclerView>(R.id.rv_bus_facilities).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rv_bus_facilities).adapter = BusFacilitiesAdapter(busFacilitiesList)
        // With nested scrolling off, the grid does not act as a nested scroll child inside an
        // enclosing scrolling parent.
        requireView().findViewById<RecyclerView>(R.id.rv_bus_facilities).isNestedScrollingEnabled = false
    }

    /**
     * This layout must contain every id that the setup methods look up; otherwise those lookups
     * fail at runtime.
     */
    override fun getLayout(): Int {
        return R.layout.fragment_base_bus_category
    }
}
