package com.common.nicedialog;

import androidx.annotation.LayoutRes;

/**
 * A plain dialog over the layout given with setLayoutId, with nothing to fill in.
 */
public class NiceDialog extends BaseNiceDialog {
    @LayoutRes
    private int layoutId;

    public static NiceDialog init() {
        return new NiceDialog();
    }

    /**
     * Must be set before show, because the id is inflated when the view is created, and 0 cannot
     * be inflated.
     */
    public NiceDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    @Override
    public int intLayoutId() {
        return layoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
    }
}
