/*
 * Child row holder for the expandable station list that caches the row's TextView once at
 * construction and writes a station name into it on each bind.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet;

import android.view.View;
import android.widget.TextView;

import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import eg.com.bluebus.android.R;

public class ArtistViewHolder extends ChildViewHolder {
    private TextView stationName;

    public ArtistViewHolder(View itemView) {
        super(itemView);
        stationName = (TextView) itemView.findViewById(R.id.city_name);
    }

    /**
     * Expects a non-null station, since it is dereferenced directly.
     */
    public void setArtistName(CityStationResponse name) {
        stationName.setText(name.getStationName());
    }
}
