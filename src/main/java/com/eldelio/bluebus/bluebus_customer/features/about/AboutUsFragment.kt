/*
 * Shows a fixed about page: a fragment with a plain base presenter fills a RecyclerView with three
 * About entries built from string and drawable resources. The view holder hides the title of the
 * first entry, so the order of the entries matters. The toolbar is shown each time the fragment
 * starts.
 */
package com.eldelio.bluebus.bluebus_customer.features.about

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.eldelio.bluebus.bluebus_customer.R
import com.eldelio.bluebus.bluebus_customer.common.fragment.BaseFragment
import com.eldelio.bluebus.bluebus_customer.common.model.About
import com.eldelio.bluebus.bluebus_customer.common.presenter.BasePresenter
import com.eldelio.bluebus.bluebus_customer.features.about.list.AboutUsAdapter
import com.eldelio.bootstrap.environment.PresenterEnvironment
import com.eldelio.bootstrap.mvp.view.base.IView
import java.util.ArrayList

class AboutUsFragment : BaseFragment<BasePresenter<IView>>(), IView {

    override fun initPresenter(presenterEnvironment: PresenterEnvironment): BasePresenter<IView> {
        return BasePresenter(this, presenterEnvironment)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_about
    }

    override fun onCreateInit(savedInstanceState: Bundle?) {
        setupRecycler()

    }

    private fun setupRecycler() {

        val about1 = About(getString(R.string.about), R.drawable.about_img_1, getString(R.string.aboutparagraph1))
        val about2 = About(getString(R.string.abouttitle2), R.drawable.about_image_4, getString(R.string.aboutparagraph2))

        val about3 = About(getString(R.string.abouttitle3), R.drawable.about_image_2, getString(R.string.aboutparagraph3))

        // The order of adding is the display order; the entry added first lands at position 0,
        // whose title the view holder hides.
        val list: MutableList<About> = ArrayList()
        list.add(about1)
        list.add(about2)

        list.add(about3)

        val adapter = AboutUsAdapter(list)
        // requireView throws when the fragment has no view, so this setup must run only while the
        // view exists.
        requireView().findViewById<RecyclerView>(R.id.about_us_recycler).adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        mFragmentNavigationListener?.showToolbar()
    }
}
