/*
 * Base row holder that keeps the item view's Context in mContext for subclasses to use when
 * binding.
 */
package com.thl.recycleviewutils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

}
