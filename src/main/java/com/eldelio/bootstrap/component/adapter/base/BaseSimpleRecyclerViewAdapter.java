/*
 * Generic RecyclerView adapter whose subclasses supply only getNewViewHolder. Binding hands each
 * item to BaseSimpleViewHolder.bind. The list and its notifications come from
 * RecyclerArrayAdapter. swapItems does a full refresh until attachDiffUtil stores a callback and
 * switches it to a DiffUtil-computed update.
 */
package com.eldelio.bootstrap.component.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eldelio.bootstrap.component.adapter.viewholder.BaseSimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates its holders through getNewViewHolder and binds each item with the holder's bind. Once a
 * DiffUtil callback is attached, swapItems updates only the rows that changed.
 */
public abstract class BaseSimpleRecyclerViewAdapter<T, VH extends BaseSimpleViewHolder<T>> extends RecyclerArrayAdapter<T, VH> {

    /**
     * Null until attachDiffUtil is called, and while it is null swapItems falls back to
     * notifyDataSetChanged.
     */
    private DiffUtil.ItemCallback<T> diffCallback;

    public BaseSimpleRecyclerViewAdapter(List<T> items) {
        super(items);
    }

    public abstract VH getNewViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getNewViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(getItem(position));
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * An out-of-range position makes List.remove throw before any notification is sent.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @SuppressWarnings("unchecked")
    public void attachDiffUtil(DiffUtil.ItemCallback<? super T> callback, RecyclerView recyclerView) {
        // The cast lets a callback over a supertype, such as BaseModelDiffUtilCallback over
        // Object, be stored as one over T.
        this.diffCallback = (DiffUtil.ItemCallback<T>) callback;
    }

    @Override
    public void swapItems(List<T> list) {
        if (diffCallback == null) {
            super.swapItems(list);
            return;
        }
        // Keeps the old list for the diff, because items is replaced only after calculateDiff has
        // read both lists.
        final List<T> oldItems = items;
        // Copies the input so later changes by the caller don't reach the adapter, and turns null
        // into an empty list.
        final List<T> newItems = list == null ? new ArrayList<>() : new ArrayList<>(list);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        });
        // items must point at the new list before dispatch, because RecyclerView reads counts and
        // binds rows from it. For example, old [a,b,c] and new [a,c,d] dispatch a removal at
        // position 1 and an insertion at position 2.
        items = newItems;
        result.dispatchUpdatesTo(this);
    }
}
