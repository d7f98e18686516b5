/*
 * DiffUtil item callback that leaves identity and content checks to BaseModel's own methods and
 * falls back to equals for other items.
 */
package com.eldelio.bootstrap.component.adapter.base;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.eldelio.bootstrap.data.model.BaseModel;

/**
 * Compares items through their BaseModel methods; items that are not BaseModels through equals.
 */
public class BaseModelDiffUtilCallback extends DiffUtil.ItemCallback<Object> {

    @Override
    public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        // Only the old item's type decides the path, so a BaseModel compared with a non-BaseModel
        // still goes to its own areItemsTheSame.
        return oldItem instanceof BaseModel ? ((BaseModel) oldItem).areItemsTheSame(newItem) : oldItem.equals(newItem);
    }

    /**
     * Lint flags equals inside content checks; the suppression covers the equals fallback.
     */
    @SuppressLint("DiffUtilEquals")
    @Override
    public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        return oldItem instanceof BaseModel ? ((BaseModel) oldItem).areContentTheSame(newItem) : oldItem.equals(newItem);
    }
}
