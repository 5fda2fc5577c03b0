/*
 * Wraps one inflated view and looks up its children by id. Each lookup is cached, so repeated
 * setters on the same id search the tree once; the setters are thin casts over getView.
 */
package com.common.nicedialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private SparseArray<View> views;
    private View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Results are cached under viewId. If findViewById finds nothing, null is stored and the
     * search repeats on the next call. The cast is unchecked, so a wrong T fails with
     * ClassCastException at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setText(int viewId, String value) {
        ((TextView) getView(viewId)).setText(value);
    }

    /**
     * value is a string resource id, not a number to display.
     */
    public void setText(int viewId, int value) {
        ((TextView) getView(viewId)).setText(value);
    }

    public void setImage(int viewId, int value) {
        ((ImageView) getView(viewId)).setImageResource(value);
    }

    /**
     * value is a packed color, not a color resource id.
     */
    public void setTextColor(int viewId, int value) {
        ((TextView) getView(viewId)).setTextColor(value);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }
}
