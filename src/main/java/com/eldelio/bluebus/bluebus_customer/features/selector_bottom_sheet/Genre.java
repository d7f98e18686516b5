/*
 * Groups a titled list of CityStationResponse items as one expandable section for the thoughtbot
 * expandable RecyclerView, and makes that group Parcelable so it can be written to and rebuilt
 * from a Parcel.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalderel.bluebuscustomer.data.model.response.CityStationResponse;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Genre extends ExpandableGroup<CityStationResponse> implements Parcelable {

    public Genre(String title, List<CityStationResponse> items) {
        super(title, items);
    }

    protected Genre(Parcel in) {
        super(in);
    }

    /**
     * Required by Parcelable, it restores groups through the Parcel constructor, which leaves the
     * reading to ExpandableGroup.
     */
    public static final Parcelable.Creator<Genre> CREATOR = new Parcelable.Creator<Genre>() {
        @Override
        public Genre createFromParcel(Parcel in) {
            return new Genre(in);
        }

        @Override
        public Genre[] newArray(int size) {
            return new Genre[size];
        }
    };
}
