/*
 * Shows a bottom sheet of grouped cities and reports the city the user picks. getInstance packs
 * the title and the Genre groups into the fragment arguments, onCreate reads them back, and
 * onCreateInit builds an ExpendablesSelectorAdapter over the groups and sets the title. A city tap
 * inside a group reaches the adapter's lambda, which hands the CityStationResponse to
 * selectionListener and then dismisses the sheet. The listener comes either from the parent
 * fragment in onAttach or from setSelectorListener, and one of them must have run before the first
 * tap.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseBottomSheetFragment
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleClickableViewHolder
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView
import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse

class CitiesBottomSheet : BaseBottomSheetFragment<BasePresenter<*>>(), IView {
    private lateinit var title: String
    private lateinit var selectionListener: SelectorListener
    private lateinit var items: List<Genre>
    private lateinit var selectorAdaptor: ExpendablesSelectorAdapter
    
    companion object {
        private val TITLE = "title"
        private val ITEMS = "items"

        /**
         * Arguments go into a Bundle so the title and groups survive the fragment being recreated;
         * onCreate reads them back under the same TITLE and ITEMS keys.
         */
        fun getInstance(title: String, items: ArrayList<Genre>): CitiesBottomSheet {
            val selectorBottomSheet = CitiesBottomSheet()
            val args: Bundle? = Bundle()
            args!!.putString(TITLE, title)
            args.putParcelableArrayList(ITEMS, items)
            selectorBottomSheet.arguments = args
            return selectorBottomSheet
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        // Only a parent fragment that implements SelectorListener is taken; any other host leaves
        // the lateinit field unset until setSelectorListener is called.
        if (fragment is SelectorListener) {
            this.selectionListener = fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments at all, items and title stay unset and onCreateInit throws on first
        // access; a missing key throws here through the !! operator.
        arguments?.let { extras ->
            items = extras.getParcelableArrayList<Genre>(ITEMS)!!
            title = extras.getString(TITLE)!!
        }
    }


    override fun onCreateInit(savedInstanceState: Bundle?) {
        // Group clicks do nothing; a selection comes from a city inside a group.
        selectorAdaptor = ExpendablesSelectorAdapter(items.toMutableList(), BaseSimpleClickableViewHolder.ItemClickListener { }, { city ->
            selectionListener.onItemSelected(city)
            dismiss()
        })
        requireView().findViewById<RecyclerView>(R.id.stations_cities_rv).adapter = selectorAdaptor
        requireView().findViewById<TextView>(R.id.tv_stations_cities_title).text = title
    }

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<*> {
        return BasePresenter(this, presenterEnvironment)
    }


    fun setSelectorListener(selectorListener: SelectorListener) {
        selectionListener = selectorListener
    }


    override fun getLayout(): Int {
        return R.layout.fragment_station_cities_bottomsheet
    }

    override fun getTheme() = R.style.BaseBottomSheetDialog

    interface SelectorListener {
        fun onItemSelected(t: CityStationResponse)

    }
}
