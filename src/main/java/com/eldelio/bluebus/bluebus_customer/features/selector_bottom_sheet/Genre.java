package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet;

import android.os.Parcelable;

import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Group in the expandable list: a title with its CityStationResponse children.
 */
public class Genre extends ExpandableGroup<CityStationResponse> implements Parcelable {

    public Genre(String title, List<CityStationResponse> items) {
        super(title, items);
    }
}
