/*
 * STAND-IN for ScrollingPagerIndicator (ru.tinkoff.scroll:scrollingpagerindicator), which the
 * package registry does not serve. Only the member the app calls: attached to a RecyclerView, it
 * shows the page count as "1/3" and keeps it up to date as the list scrolls.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.kingfisher.easyviewindicator.RecyclerViewIndicator;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollingPagerIndicator extends RecyclerViewIndicator {

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }
}
