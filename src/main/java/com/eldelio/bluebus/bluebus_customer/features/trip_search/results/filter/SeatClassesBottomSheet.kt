/*
 * Shows a bottom sheet that lists seat classes and reports the one the user taps. getInstance
 * stores the list in the fragment arguments, onCreate reads it back, and onCreateInit loads it
 * into the lazily built adapter and sets a classes title on the shared station/city layout. A tap
 * dismisses the sheet, then calls onSeatClassSelected on the parent fragment if onAttach found
 * that the parent implements SeatClassesListener.
 */
package com.eldelio.bluebus.bluebus_customer.features.trip_search.results.filter

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseBottomSheetFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder.ItemClickListener
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.dalderel.bluebuscustomer.data.model.response.SeatClass

class SeatClassesBottomSheet : BaseBottomSheetFragment<BasePresenter<*>>() {

    private var classFacilities: List<SeatClass>? = null

    private var seatClassesListener: SeatClassesListener ?= null

    private val seatClassesAdapter by lazy {
        // The listener gets the tapped position, which serves as the reported index and also looks
        // up the item. With no listener attached, a tap only dismisses the sheet.
        SeatClassesAdapter(mutableListOf(), ItemClickListener {
            this.dismiss()
            seatClassesListener?.onSeatClassSelected(
                it, adapter.getItem(it)
            )
        })
    }

    val adapter: SeatClassesAdapter
        get() = seatClassesAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classFacilities = it.getParcelableArrayList(ITEMS)
        }
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Loads the list read from the arguments into the adapter, then attaches the adapter to
        // the RecyclerView.
        seatClassesAdapter.swapItems(classFacilities)
        requireView().findViewById<RecyclerView>(R.id.stations_cities_rv).adapter = seatClassesAdapter
        requireView().findViewById<TextView>(R.id.tv_stations_cities_title).text = getString(R.string.title_classes)
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment) =
        BasePresenter(this, presenterEnvironment)

    override fun getLayout() = R.layout.fragment_station_cities_bottomsheet

    override fun getTheme() = R.style.BaseBottomSheetDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a parent fragment is checked, so an activity that implements SeatClassesListener is
        // never picked up.
        parentFragment?.run {
            if(this is SeatClassesListener){
                seatClassesListener = this
            }
        }
    }

    companion object{
        private const val ITEMS = "items"

        /**
         * The list goes into the arguments Bundle rather than a field, so the fragment manager can
         * restore it when it recreates the fragment.
         */
        fun getInstance(items: ArrayList<SeatClass>): SeatClassesBottomSheet{
            val seatClassesBottomSheet = SeatClassesBottomSheet()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ITEMS, items)
            seatClassesBottomSheet.arguments = bundle
            return seatClassesBottomSheet
        }
    }

    interface SeatClassesListener{
        fun onSeatClassSelected(index: Int, seatClass: SeatClass)
    }
}
