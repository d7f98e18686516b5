/*
 * Extends ViewPager so that swiping can be switched off, its height can match its tallest child,
 * and page order is mirrored for right-to-left layouts. Mirroring wraps the caller's adapter in
 * ReversingAdapter and each page-change listener in ReversingOnPageChangeListener. When isRtl is
 * true, every position crossing the public API (getCurrentItem, setCurrentItem, listener
 * callbacks, item calls on the inner adapter) becomes count - position - 1, while super calls keep
 * internal positions. mPageChangeListeners maps caller listeners to their wrappers so they can be
 * removed, and a layout direction change reloads the adapter and restores the same logical page.
 */
package com.eldelio.bluebus.bluebus_customer.common.custom_views

import android.content.Context
import android.database.DataSetObserver
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.eldelio.bluebus.bluebus_customer.R

/**
 * A ViewPager with additional features:
 * - allows disabling swiping
 * - allows the view to wrap around the max height of its children
 * - Wraps the Adapter to get Horizontal RTL layout support
 */
class ExtendedViewPager : ViewPager {

    /**
     * Changed only in onRtlPropertiesChanged; isRtl and every position mapping read it.
     */
    private var mLayoutDirection: Int = 0

    private var isSwipeEnabled: Boolean = true
    private var wrapPagesToMaxHeight: Boolean = false

    private val isRtl: Boolean
        get() = mLayoutDirection == View.LAYOUT_DIRECTION_RTL

    /**
     * Skips initAttr, so swiping stays on and height wrapping stays off.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttr(attrs)
    }

    private fun initAttr(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExtendedViewPager)
        // index 0: swipe enabled, index 1: wrap pages to max height
        isSwipeEnabled = typedArray.getBoolean(0, isSwipeEnabled)
        wrapPagesToMaxHeight = typedArray.getBoolean(1, wrapPagesToMaxHeight)
        typedArray.recycle()
    }

    fun setSwipeEnabled(isSwipeEnabled: Boolean) {
        this.isSwipeEnabled = isSwipeEnabled
    }

    fun setWrapPagesToMaxHeight(wrapPagesToMaxHeight: Boolean) {
        this.wrapPagesToMaxHeight = wrapPagesToMaxHeight
        // requestLayout makes onMeasure apply the new setting.
        requestLayout()
    }

    /**
     * When disabled, returning false here and in onInterceptTouchEvent means the pager neither
     * consumes nor steals touches; setCurrentItem still changes pages.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = if (isSwipeEnabled) super.onTouchEvent(event) else false

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean = if (isSwipeEnabled) super.onInterceptTouchEvent(event) else false

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)

        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Acts only on a real change of direction.
        if (rtl != isRtl) {
            val adapter = super.getAdapter()
            // currentItem is read before mLayoutDirection changes, so it is converted with the old
            // direction and gives the logical page; setCurrentItem then converts it with the new
            // one. Example: count 5, internal page 1 in LTR is logical 1, and after switching to
            // RTL it becomes internal page 3.
            val position = if (adapter != null) currentItem else 0
            mLayoutDirection = if (rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            if (adapter != null) {
                // notifyDataSetChanged makes ViewPager ask getItemPosition again, so pages move to
                // their mirrored slots.
                adapter.notifyDataSetChanged()
                setCurrentItem(position)
            }
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        // A null adapter is passed as null. Setting page 0 then opens the first logical page,
        // which in RTL is internal page count - 1.
        super.setAdapter(adapter?.let { ReversingAdapter(it) })
        setCurrentItem(0)
    }

    /**
     * Returns the ReversingAdapter wrapper, not the adapter passed to setAdapter.
     */
    override fun getAdapter(): PagerAdapter? = super.getAdapter() as ReversingAdapter?

    override fun getCurrentItem(): Int {
        // Example: RTL with 4 pages, internal page 0 is reported as 3.
        val position = super.getCurrentItem()
        val adapter = super.getAdapter()
        return if (adapter != null && isRtl)
            adapter.count - position - 1
        else
            position
    }

    /**
     * Both setCurrentItem overloads mirror the logical position once before handing it to super.
     */
    override fun setCurrentItem(position: Int, smoothScroll: Boolean) {
        val adapter = super.getAdapter()
        val pos = if (adapter != null && isRtl)
            adapter.count - position - 1
        else
            position

        super.setCurrentItem(pos, smoothScroll)
    }

    override fun setCurrentItem(position: Int) {
        val adapter = super.getAdapter()
        val pos = if (adapter != null && isRtl)
            adapter.count - position - 1
        else
            position

        super.setCurrentItem(pos)
    }

    /**
     * This wrapper is not stored in mPageChangeListeners, so removeOnPageChangeListener cannot
     * find it.
     */
    override fun setOnPageChangeListener(listener: OnPageChangeListener) {
        super.setOnPageChangeListener(ReversingOnPageChangeListener(listener))
    }

    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        val changeListener = ReversingOnPageChangeListener(listener)
        // Keyed by the caller's listener so removeOnPageChangeListener can find the wrapper that
        // super actually holds.
        mPageChangeListeners[listener] = changeListener
        super.addOnPageChangeListener(changeListener)
    }

    override fun removeOnPageChangeListener(listener: OnPageChangeListener) {
        // A listener that was never added is ignored.
        val changeListener = mPageChangeListeners.remove(listener)
        if (changeListener != null)
            super.removeOnPageChangeListener(changeListener)
    }

    override fun clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners()
        mPageChangeListeners.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // Applies only when wrapping is on and the parent leaves the height open (UNSPECIFIED),
        // for example inside a ScrollView. Each child is measured with an open height and the
        // tallest sets an EXACTLY height: children of 120 and 300 px give 300, and no children
        // give 0.
        if (wrapPagesToMaxHeight && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            var maxHeight = 0

            var h: Int
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                h = view.measuredHeight
                if (h > maxHeight)
                    maxHeight = h
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    }

    private val mPageChangeListeners = HashMap<OnPageChangeListener, ReversingOnPageChangeListener>()

    /**
     * Converts internal positions from ViewPager into logical positions before calling the
     * caller's listener.
     */
    private inner class ReversingOnPageChangeListener(private val mListener: OnPageChangeListener) : OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            var position = position
            var positionOffset = positionOffset
            var positionOffsetPixels = positionOffsetPixels
            val width = width

            val adapter = super@ExtendedViewPager.getAdapter()
            if (adapter != null && isRtl) {
                val count = adapter.count
                var offset: Int
                var pageWidth: Float
                // In RTL the offset starts as the unused part of the current internal page plus
                // the scrolled pixels. The loop then subtracts whole internal page widths until
                // the offset reaches zero or below, and counter ends on the internal page that now
                // covers the view's right edge. Example: width 1000, all page widths 1.0, count 3,
                // position 0, 300 px scrolled: offset 300, counter 1, offset -700, giving logical
                // page 1 with 700 px and an offset of 0.7.
                offset = ((1 - adapter.getPageWidth(position)) * width).toInt()
                offset += positionOffsetPixels
                var counter = position
                while (counter < count && offset > 0) {
                    ++counter
                    pageWidth = adapter.getPageWidth(counter)
                    offset -= (pageWidth * width).toInt()
                }
                position = count - counter - 1
                positionOffsetPixels = -offset
                // The page width is read by the logical index as given, because ReversingAdapter
                // passes getPageWidth through without mirroring.
                pageWidth = adapter.getPageWidth(position)
                positionOffset = positionOffsetPixels / (pageWidth * width)
            }

            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            var pos = position
            val adapter = super@ExtendedViewPager.getAdapter()
            if (adapter != null && isRtl) {
                // Example: 5 pages in RTL, internal page 0 is reported as 4.
                pos = adapter.count - position - 1
            }
            mListener.onPageSelected(pos)
        }

        override fun onPageScrollStateChanged(state: Int) {
            mListener.onPageScrollStateChanged(state)
        }
    }

    /**
     * Wraps the caller's adapter; only getItemPosition, instantiateItem, destroyItem and
     * setPrimaryItem mirror positions in RTL, while count, titles, widths, saved state and
     * observers pass through unchanged.
     */
    private inner class ReversingAdapter(private val adapter: PagerAdapter) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean = adapter.isViewFromObject(view, obj)

        override fun getCount(): Int = adapter.count

        override fun getItemPosition(obj: Any): Int {
            var position = adapter.getItemPosition(obj)
            if (isRtl)
                // In RTL, both UNCHANGED and NONE become NONE, so ViewPager recreates every page
                // at its mirrored slot. Any other position is mirrored, so with 5 pages, 1 becomes
                // 3.
                position = if (position == POSITION_UNCHANGED || position == POSITION_NONE) POSITION_NONE else count - position - 1

            return position
        }

        override fun getPageTitle(position: Int): CharSequence? = adapter.getPageTitle(position)

        override fun getPageWidth(position: Int): Float = adapter.getPageWidth(position)

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Example: 4 pages in RTL, internal slot 0 creates the inner adapter's item 3.
            val pos = if (isRtl) count - position - 1 else position
            return adapter.instantiateItem(container, pos)
        }

        override fun instantiateItem(container: View, position: Int): Any {
            val pos = if (isRtl) count - position - 1 else position
            return adapter.instantiateItem(container, pos)
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val pos = if (isRtl) count - position - 1 else position
            adapter.destroyItem(container, pos, obj)
        }

        override fun destroyItem(container: View, position: Int, obj: Any) {
            val pos = if (isRtl) count - position - 1 else position
            adapter.destroyItem(container, pos, obj)
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            val pos = if (isRtl) count - position - 1 else position
            adapter.setPrimaryItem(container, pos, obj)
        }

        override fun setPrimaryItem(container: View, position: Int, obj: Any) {
            val pos = if (isRtl) count - position - 1 else position
            adapter.setPrimaryItem(container, pos, obj)
        }

        override fun startUpdate(container: ViewGroup) {
            adapter.startUpdate(container)
        }

        override fun startUpdate(container: View) {
            adapter.startUpdate(container)
        }

        override fun finishUpdate(container: ViewGroup) {
            adapter.finishUpdate(container)
        }

        override fun finishUpdate(container: View) {
            adapter.finishUpdate(container)
        }

        override fun saveState(): Parcelable? {
            return adapter.saveState()
        }

        override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            adapter.restoreState(state, loader)
        }

        override fun notifyDataSetChanged() {
            adapter.notifyDataSetChanged()
        }

        /**
         * Observers are registered on the inner adapter, so its own notifyDataSetChanged calls
         * reach ViewPager directly.
         */
        override fun registerDataSetObserver(observer: DataSetObserver) {
            adapter.registerDataSetObserver(observer)
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            adapter.unregisterDataSetObserver(observer)
        }
    }
}
