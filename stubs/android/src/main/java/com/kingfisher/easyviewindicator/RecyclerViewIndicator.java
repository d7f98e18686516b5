/*
 * STAND-IN for EasyViewIndicator's RecyclerViewIndicator (com.kingfisher.easyviewindicator), which
 * the package registry does not serve. Only the members the app calls: it shows the page count of
 * the RecyclerView it is given, as "1/3", and keeps it up to date as the list scrolls.
 */
package com.kingfisher.easyviewindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewIndicator extends AppCompatTextView {

    private RecyclerView recyclerView;

    public RecyclerViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                forceUpdateItemCount();
            }
        });
        forceUpdateItemCount();
    }

    public void forceUpdateItemCount() {
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int position = recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() : 0;
        setText(count == 0 ? "" : (Math.max(position, 0) + 1) + "/" + count);
    }
}
