/*
 * Header row holder for the expandable station list that looks up the title TextView once and
 * shows the group's title there on each bind.
 */
package com.eldelio.bluebus.bluebus_customer.features.selector_bottom_sheet;

import android.view.View;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import eg.com.bluebus.android.R;

public class GenreViewHolder extends GroupViewHolder {

    private TextView genreTitle;

    public GenreViewHolder(View itemView) {
        super(itemView);

        genreTitle = (TextView) itemView.findViewById(R.id.tvCity);
    }

    /**
     * Accepts any ExpandableGroup, not only Genre, since only the title is read.
     */
    public void setGenreTitle(ExpandableGroup genre) {
        genreTitle.setText(genre.getTitle());
    }
}
