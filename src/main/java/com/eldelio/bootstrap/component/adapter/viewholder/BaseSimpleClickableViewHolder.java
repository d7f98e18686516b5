/*
 * Adds an optional item click callback to the simple view holder. Subclasses call invokeListener
 * from their own click handling, which reports the holder's current adapter position.
 */
package com.eldelio.bootstrap.component.adapter.viewholder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public abstract class BaseSimpleClickableViewHolder<T> extends BaseSimpleViewHolder<T>{

    public interface ItemClickListener{
        void onItemClicked(int position);
    }

    protected ItemClickListener mItemClickListener;

    public BaseSimpleClickableViewHolder(ViewGroup parent, @LayoutRes int layoutID, ItemClickListener itemClickListener) {
        super(parent, layoutID);
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Does nothing when no listener was supplied.
     */
    protected void invokeListener(){
        if(mItemClickListener != null){
            mItemClickListener.onItemClicked(getAdapterPosition());
        }
    }
}
