package com.thl.recycleviewutils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a RecyclerAdapter: its data, a state (1 unselected, 2 selected for the checking
 * adapters), and how the row's view is made and filled.
 */
public abstract class RecyclerDataHolder<T> {

    private T mData;
    private int mHolderState = 1;

    public RecyclerDataHolder(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public int getHolderState() {
        return mHolderState;
    }

    public void setHolderState(int holderState) {
        mHolderState = holderState;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent);

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, T data);
}
