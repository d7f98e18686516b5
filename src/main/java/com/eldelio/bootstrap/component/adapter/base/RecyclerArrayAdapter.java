/*
 * Base RecyclerView adapter that owns a private copy of its items and sends a precise notification
 * for appends and prepends, with a full refresh on swap.
 */
package com.eldelio.bootstrap.component.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items that can be replaced, appended to or prepended to.
 */
public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;

    public RecyclerArrayAdapter(List<T> items) {
        // Copies the input so the caller's list stays separate, and turns null into an empty list.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public List<T> getItems() {
        // Returns the live list, so changes made through it skip the adapter's notifications.
        return items;
    }

    public void addAll(List<T> list) {
        // The old size is where the new rows start; for example, adding 2 to 3 items notifies
        // positions 3 and 4.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void addAllBefore(List<T> list) {
        // Every existing row shifts down by list.size().
        items.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    public void swapItems(List<T> list) {
        items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
