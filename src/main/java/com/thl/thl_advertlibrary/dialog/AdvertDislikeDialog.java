package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.thl.thl_advertlibrary.R;

/**
 * "Not interested" dialog the ad SDK opens from an express advert's close mark; choosing the
 * reason tells the listener.
 */
public class AdvertDislikeDialog extends Dialog {
    private OnDislikeItemClick onDislikeItemClick;

    public AdvertDislikeDialog(Activity activity) {
        super(activity);
    }

    public AdvertDislikeDialog setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        TextView item = new TextView(getContext());
        item.setText(R.string.fhad_dislike);
        item.setTextSize(16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(v -> {
            dismiss();
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick();
            }
        });
        setContentView(item);
    }

    public interface OnDislikeItemClick {
        void onItemClick();
    }
}
