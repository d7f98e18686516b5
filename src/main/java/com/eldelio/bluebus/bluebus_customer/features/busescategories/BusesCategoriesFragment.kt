/*
 * Shows five bus categories as swipeable pages under a tab strip, each page a
 * BaseBusCategoryFragment filled with fixed image drawables and facility entries. onCreateInit
 * runs against the already inflated layout. It stretches the tabs, wires the toolbar's back action
 * and installs a listener that makes the selected tab's label bold and the others light. It then
 * fills the pager and links the tabs to it, so tab titles and tab order come straight from the
 * adapter. No state is kept in fields: every step looks its views up again through requireView, so
 * all of them need the view to exist.
 */
package com.eldelio.bluebus.bluebus_customer.features.busescategories

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.adapter.ViewPagerAdapter
import com.eldelio.bluebus.bluebus_customer.common.custom_views.ExtendedViewPager
import com.eldelio.bluebus.bluebus_customer.common.di.environment.BlueBusPresenterEnvironment
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.fragment.mirrorNavIcon
import com.eldelio.bluebus.bluebus_customer.common.model.BusCategoryFacility
import com.eldelio.bluebus.bluebus_customer.features.busescategories.base_bus_category.BaseBusCategoryFragment
import com.eldelio.bootstrap.environment.PresenterEnvironment

/**
 * Implements IBusCategories, which adds nothing to IView, so the presenter reaches this screen
 * only through the base view contract.
 */
class BusesCategoriesFragment : BaseFragment<BusCategoriesPresenter>(), IBusCategories {

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BusCategoriesPresenter {
        // The cast throws ClassCastException if the base class passes any other
        // PresenterEnvironment type.
        return BusCategoriesPresenter(this, presenterEnvironment as BlueBusPresenterEnvironment)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_buses_categories
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        (requireView().findViewById<TabLayout>(R.id.tl_bus_categories)).tabGravity = TabLayout.GRAVITY_FILL
        initToolbar()
        // The listener is attached before the pager is linked on the last line, so selections made
        // while the tabs are created also pass through the font swap.
        initTabLayout()
        setupViewPager(requireView().findViewById<ExtendedViewPager>(R.id.vp_bus_categories))
        // Must come after setupViewPager: the tabs are built from the adapter just assigned, one
        // tab per page, titled with the page titles given to addFragment.
        requireView().findViewById<TabLayout>(R.id.tl_bus_categories).setupWithViewPager(requireView().findViewById<ExtendedViewPager>(R.id.vp_bus_categories))
    }

    private fun initToolbar() {
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.title_bus_categories)
        // Back navigation is handed to the activity rather than handled by this fragment.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.mirrorNavIcon()
    }

    private fun initTabLayout() {
        requireView().findViewById<TabLayout>(R.id.tl_bus_categories).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Left empty, so tapping the current tab again keeps its bold font and does nothing
            // else.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Unselect and select fire in pairs on a switch, so exactly one label ends up
                // bold; both go through getTabTextView, which fails on a null tab.
                getTabTextView(tab).typeface = ResourcesCompat.getFont(requireContext(), R.font.freight_sans_light)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                getTabTextView(tab).typeface = ResourcesCompat.getFont(requireContext(), R.font.freight_sans_bold)
            }
        })
    }

    /**
     * Returns images as first and facilities as second, building fresh lists on every call.
     * getString needs the fragment attached. First Prime yields 3 images and 12 facilities.
     */
    private fun getFirstPrimeBusData(): Pair<MutableList<Int>, MutableList<BusCategoryFacility>> {
        val images: MutableList<Int> = ArrayList()
        val facilities: MutableList<BusCategoryFacility> = ArrayList()
        images.add(R.drawable.firstprime3)
        images.add(R.drawable.businessprime2)
        images.add(R.drawable.firstprime1)

        facilities.add(BusCategoryFacility(title = getString(R.string.facility_ac), iconRes = R.drawable.ac_ic))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_snack), iconRes = R.drawable.ic_facility_snacks_drinks))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wc), iconRes = R.drawable.ic_facility_wc))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wifi), iconRes = R.drawable.ic_facility_wifi))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_gps), iconRes = R.drawable.ic_facility_gps))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_direct_trips), iconRes = R.drawable.ic_facility_direct_trip))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_usb), iconRes = R.drawable.ic_facility_usb_charging))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_individual_screen), iconRes = R.drawable.ic_facility_individual_screen))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_luxury), iconRes = R.drawable.ic_facility_luxury_seat))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_extra_driver_room), iconRes = R.drawable.ic_facility_extra_driver_room))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_refrigeration), iconRes = R.drawable.ic_facility_refrigeration))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_spacious_cabin), iconRes = R.drawable.ic_facility_spacious_cabin))
        return Pair(images, facilities)
    }

    /**
     * Business yields 3 images and 8 facilities; unlike First Prime it lists the individual-screen
     * entry before USB charging.
     */
    private fun getBusinessBusData(): Pair<MutableList<Int>, MutableList<BusCategoryFacility>> {
        val images: MutableList<Int> = ArrayList()
        val facilities: MutableList<BusCategoryFacility> = ArrayList()
        images.add(R.drawable.business1)
        images.add(R.drawable.business2)
        images.add(R.drawable.businesszoomed)

        facilities.add(BusCategoryFacility(title = getString(R.string.facility_ac), iconRes = R.drawable.ac_ic))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_snack), iconRes = R.drawable.ic_facility_snacks_drinks))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wc), iconRes = R.drawable.ic_facility_wc))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wifi), iconRes = R.drawable.ic_facility_wifi))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_gps), iconRes = R.drawable.ic_facility_gps))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_direct_trips), iconRes = R.drawable.ic_facility_direct_trip))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_individual_screen), iconRes = R.drawable.ic_facility_individual_screen))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_usb), iconRes = R.drawable.ic_facility_usb_charging))
        return Pair(images, facilities)

    }

    /**
     * Comfort has the most images (4) and the fewest facilities (5), with a DVD entry in place of
     * snacks.
     */
    private fun getComfortBusData(): Pair<MutableList<Int>, MutableList<BusCategoryFacility>> {
        val images: MutableList<Int> = ArrayList()
        val facilities: MutableList<BusCategoryFacility> = ArrayList()
        images.add(R.drawable.comfort1)
        images.add(R.drawable.comfort2)
        images.add(R.drawable.comfort3)
        images.add(R.drawable.comfort4)

        facilities.add(BusCategoryFacility(title = getString(R.string.facility_ac), iconRes = R.drawable.ac_ic))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_dvd), iconRes = R.drawable.ic_facility_dvd))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wc), iconRes = R.drawable.ic_facility_wc))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wifi), iconRes = R.drawable.ic_facility_wifi))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_gps), iconRes = R.drawable.ic_facility_gps))
        return Pair(images, facilities)
    }

    /**
     * Business Prime yields 2 images and 12 facilities, the same count as First Prime but with a
     * comfy-seat entry where First Prime has the luxury-seat one.
     */
    private fun getBusinessPrimeBusData(): Pair<MutableList<Int>, MutableList<BusCategoryFacility>> {
        val images: MutableList<Int> = ArrayList()
        val facilities: MutableList<BusCategoryFacility> = ArrayList()
        images.add(R.drawable.businessprime3)
        images.add(R.drawable.firstprime2)

        facilities.add(BusCategoryFacility(title = getString(R.string.facility_ac), iconRes = R.drawable.ac_ic))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_snack), iconRes = R.drawable.ic_facility_snacks_drinks))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wc), iconRes = R.drawable.ic_facility_wc))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wifi), iconRes = R.drawable.ic_facility_wifi))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_gps), iconRes = R.drawable.ic_facility_gps))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_direct_trips), iconRes = R.drawable.ic_facility_direct_trip))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_usb), iconRes = R.drawable.ic_facility_usb_charging))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_individual_screen), iconRes = R.drawable.ic_facility_individual_screen))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_extra_driver_room), iconRes = R.drawable.ic_facility_extra_driver_room))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_comfy_seat), iconRes = R.drawable.ic_facility_comfy_seat))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_refrigeration), iconRes = R.drawable.ic_facility_refrigeration))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_spacious_cabin), iconRes = R.drawable.ic_facility_spacious_cabin))
        return Pair(images, facilities)

    }

    /**
     * First Class yields 3 images and 9 facilities: the first nine First Prime entries minus the
     * luxury seat, plus the extra driver room.
     */
    private fun getFirstClassBusData(): Pair<MutableList<Int>, MutableList<BusCategoryFacility>> {
        val images: MutableList<Int> = ArrayList()
        val facilities: MutableList<BusCategoryFacility> = ArrayList()
        images.add(R.drawable.first1)
        images.add(R.drawable.first2)
        images.add(R.drawable.first3)

        facilities.add(BusCategoryFacility(title = getString(R.string.facility_ac), iconRes = R.drawable.ac_ic))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_snack), iconRes = R.drawable.ic_facility_snacks_drinks))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wc), iconRes = R.drawable.ic_facility_wc))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_wifi), iconRes = R.drawable.ic_facility_wifi))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_gps), iconRes = R.drawable.ic_facility_gps))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_direct_trips), iconRes = R.drawable.ic_facility_direct_trip))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_usb), iconRes = R.drawable.ic_facility_usb_charging))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_individual_screen), iconRes = R.drawable.ic_facility_individual_screen))
        facilities.add(BusCategoryFacility(title = getString(R.string.facility_extra_driver_room), iconRes = R.drawable.ic_facility_extra_driver_room))
        return Pair(images, facilities)
    }

    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager ties the pages to this fragment's lifecycle; with this behaviour
        // only the visible page is resumed and the others stop at started.
        val adapter = ViewPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Each data method runs twice per page, once for the images and once for the facilities;
        // each call rebuilds the same lists from the same resources, so the two halves describe
        // one category.
        val firstPrimeFragment = BaseBusCategoryFragment(getFirstPrimeBusData().first, getFirstPrimeBusData().second)
        val comfortFragment = BaseBusCategoryFragment(getComfortBusData().first, getComfortBusData().second)
        val businessFragment = BaseBusCategoryFragment(getBusinessBusData().first, getBusinessBusData().second)
        val businessPrimeFragment = BaseBusCategoryFragment(getBusinessPrimeBusData().first, getBusinessPrimeBusData().second)
        val firstClassFragment = BaseBusCategoryFragment(getFirstClassBusData().first, getFirstClassBusData().second)
        // Tab order is set by these calls, not by the construction order above: index 0 First
        // Prime, 1 Business Prime, 2 First Class, 3 Business, 4 Comfort.
        adapter.addFragment(firstPrimeFragment, getString(R.string.first_prime_bus_title))
        adapter.addFragment(businessPrimeFragment, getString(R.string.business_prime_bus_title))
        adapter.addFragment(firstClassFragment, getString(R.string.first_class_bus_title))
        adapter.addFragment(businessFragment, getString(R.string.business_class_bus_title))
        adapter.addFragment(comfortFragment, getString(R.string.comfort_bus_title))
        viewPager.adapter = adapter

    }

    // The tab strip is the TabLayout's first child; each tab view holds its label as second child.
    private fun getTabTextView(tab: TabLayout.Tab?): TextView {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tl_bus_categories).getChildAt(0) as ViewGroup
        // The position indexes the strip directly, so the First Class tab at position 2 is the
        // strip's third child. A null tab throws at tab!!, and the casts fail if the TabLayout's
        // internal view structure differs from the one assumed.
        val tabItem = tabLayout.getChildAt(tab!!.position) as LinearLayout
        return tabItem.getChildAt(1) as TextView
    }

    override fun onStart() {
        super.onStart()
        // This screen draws its own toolbar from its layout, so the host's toolbar is hidden each
        // time the fragment starts. If no navigation listener is set, nothing is hidden.
        mFragmentNavigationListener?.hideToolbar()
    }

}
