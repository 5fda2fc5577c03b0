/*
 * Abstract hook through which a dialog hands its ViewHolder to caller code to fill in views; it is
 * Parcelable, so it can be stored in a Bundle.
 */
package com.common.nicedialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 将View更新操作回调出去
 */
public abstract class ViewConvertListener implements Parcelable {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    public ViewConvertListener() {

    }

    protected ViewConvertListener(Parcel in) {

    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel in) {
            // writeToParcel writes no state, so unparceling yields a fresh listener whose
            // convertView does nothing, and the caller's view logic is not restored.
            return new ViewConvertListener(in) {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
    }

}
