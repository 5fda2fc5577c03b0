package com.thl.recycleviewutils.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thl.recycleviewutils.RecyclerDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of RecyclerDataHolder: each holder makes and fills its own row. Rows of the
 * same holder class share a view type.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<RecyclerDataHolder> mHolders;
    private final List<Class<?>> mTypes = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        mContext = context;
    }

    public void removeDataHolder(int position) {
        if (mHolders == null) return;
        mHolders.remove(position);
        notifyDataSetChanged();
    }

    public void clearDataHolder() {
        if (mHolders == null) return;
        mHolders.clear();
        notifyDataSetChanged();
    }

    public void updateDataHolder(int position, RecyclerDataHolder dataHolder) {
        if (mHolders == null) return;
        mHolders.set(position, dataHolder);
        notifyItemChanged(position);
    }

    // The view type is the index of the holder's class in mTypes, which only grows.
    @Override
    public int getItemViewType(int position) {
        Class<?> type = mHolders.get(position).getClass();
        if (!mTypes.contains(type)) mTypes.add(type);
        return mTypes.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (RecyclerDataHolder holder : mHolders) {
            if (holder.getClass() == mTypes.get(viewType)) {
                return holder.onCreateViewHolder(mContext, parent);
            }
        }
        throw new IllegalStateException("no holder of view type " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerDataHolder dataHolder = mHolders.get(position);
        dataHolder.onBindViewHolder(mContext, position, holder, dataHolder.getData());
    }

    @Override
    public int getItemCount() {
        return mHolders == null ? 0 : mHolders.size();
    }
}
