/*
 * Builds a ticket card by inflating a fixed layout into this LinearLayout and filling its station,
 * time and date labels from XML attributes or from later property sets. Construction reads the
 * attributes first, while the layout is not yet inflated, so the setters only store the values.
 * initView then inflates the layout through the lazy delegate, copies the stored values into the
 * labels and inflates the bottom stub. After that, each text setter writes straight to its label.
 */
package com.eldelio.bluebus.bluebus_customer.common.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.eldelio.bluebus.bluebus_customer.R

class TicketCustomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each text setter keeps the value in its backing field and touches the layout only after the
     * lazy inflation has run, so assigning during attribute parsing never inflates the layout
     * early.
     */
    var arrivalStation: String? = null
        set(value) {
            field = value
            if (baseViewInitializerDelegate.isInitialized()) {
                val view = baseView.findViewById<TextView>(R.id.tv_arrival_station)
                if (view != null) {
                    view.text = value
                }
            }
        }

    var departureStation: String? = null
        set(value) {
            field = value
            if (baseViewInitializerDelegate.isInitialized()) {
                baseView.findViewById<TextView>(R.id.tv_departure_station).text = value
            }
        }

    var arrivalTime: String? = null
        set(value) {
            field = value
            if (baseViewInitializerDelegate.isInitialized()) {
                baseView.findViewById<TextView>(R.id.tv_arrival_time).text = value
            }
        }
    var departureTime: String? = null
        set(value) {
            field = value
            if (baseViewInitializerDelegate.isInitialized()) {
                baseView.findViewById<TextView>(R.id.tv_departure_time).text = value
            }
        }

    var tripDate: String? = null
        set(value) {
            field = value
            if (baseViewInitializerDelegate.isInitialized()) {
                baseView.findViewById<TextView>(R.id.tv_trip_date_time).text = value
            }
        }

    /**
     * This is read only in initView, before the stub is inflated, so assigning it after
     * construction changes nothing on screen. Zero means no attribute was given, and the stub's
     * layout resource is then not replaced.
     */
    @LayoutRes
    var bottomViewId: Int = 0


    /**
     * Holds the view that the bottom stub inflated into, assigned once during construction.
     */
    var bottomView: View? = null

    /**
     * The Lazy is kept as its own object so the setters can ask isInitialized without forcing
     * inflation; attachToRoot true adds the layout as this view's child.
     */
    private val baseViewInitializerDelegate = lazy {
        LayoutInflater.from(context).inflate(R.layout.cv_ticket, this, true)
    }

    private val baseView: View by baseViewInitializerDelegate

    // The primary constructor's init block already builds the view
    constructor(context: Context) : this(context, null)

    private fun initAttr(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.TicketCustomView).apply {
            arrivalStation = getString(R.styleable.TicketCustomView_arrival_station_text)
            departureStation = getString(R.styleable.TicketCustomView_departure_station_text)
            arrivalTime = getString(R.styleable.TicketCustomView_arrival_time_text)
            departureTime = getString(R.styleable.TicketCustomView_departure_time_text)
            tripDate = getString(R.styleable.TicketCustomView_trip_date)
            bottomViewId = getResourceId(R.styleable.TicketCustomView_bottom_view_id, 0)
        }.recycle()
    }


    private fun initView() {
        if (bottomViewId != 0) {
            baseView.findViewById<ViewStub>(R.id.layout_bottom_ticket)
                .setLayoutResource(bottomViewId)
        }

        baseView?.apply {
            findViewById<TextView>(R.id.tv_arrival_station)?.apply {
                text = arrivalStation
            }
            findViewById<TextView>(R.id.tv_departure_station)?.apply {
                text = departureStation
            }
            findViewById<TextView>(R.id.tv_arrival_time)?.apply {
                text = arrivalTime
            }
            findViewById<TextView>(R.id.tv_departure_time)?.apply {
                text = departureTime
            }
            findViewById<TextView>(R.id.tv_trip_date_time)?.apply {
                text = tripDate
            }

            bottomView = findViewById<ViewStub>(R.id.layout_bottom_ticket).inflate()

        }


    }
    /**
     * This runs after every property initializer above, so the lazy delegate already exists;
     * attributes are read before initView so their values are in place when the labels are filled.
     */
    init {
        initAttr(attrs)
        initView()
    }
}
