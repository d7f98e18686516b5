package com.eldelio.bootstrap.component.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseSimpleViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseSimpleViewHolder(ViewGroup parent, @LayoutRes int layoutID) {
        // Inflates with attachToRoot false because RecyclerView attaches item views itself; parent
        // only supplies the context and layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false));
        // Views are bound once per holder here; bind(T) later only fills them with data.
        bindViews(itemView);
    }

    /**
     * The implementation of binding the relevant data to the ui elements
     */
    public abstract void bind(T t);

    /**
     * Perform binding of views once the view has been inflated, use bind at a later time
     * to update the views with relevant data. Should only be called one time in the constructor
     */
    protected final void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    protected Context getContext(){
        return itemView.getContext();
    }
}
