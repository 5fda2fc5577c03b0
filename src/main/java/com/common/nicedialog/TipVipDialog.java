/*
 * Fills the vip tip layout with a header image and a message, and wires a cancel and an OK button.
 * newInstance stores the image resource id and content as arguments, onCreate reads them into
 * fields, and convertView binds them when the view is built. The setters only record labels and
 * listeners for convertView and the click handlers to read.
 */
package com.common.nicedialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * 提示vip弹窗
 */
public class TipVipDialog extends BaseNiceDialog {
    /**
     * titleImg is a drawable resource id passed to setImageResource; it is 0 when no arguments
     * were given.
     */
    private int titleImg;
    private String content, cancels, oks;
    private OnDialogClickListener cancelListen;
    private OnDialogClickListener okListen;

    public static TipVipDialog newInstance(int titleImage, String Content) {
        Bundle bundle = new Bundle();
        bundle.putInt("titleImage", titleImage);
        bundle.putString("content", Content);
        TipVipDialog dialog = new TipVipDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        titleImg = bundle.getInt("titleImage");
        content = bundle.getString("content");
    }

    @Override
    public int intLayoutId() {
        return R.layout.tip_vip_dialog_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        this.viewHolder = holder;
        viewHolder.setImage(R.id.title_image, titleImg);
        viewHolder.setText(R.id.message, content);

        // The branch is chosen once, at bind time: with cancels null or empty and cancelListen
        // null, a click only dismisses.
        if (TextUtils.isEmpty(cancels) && cancelListen == null) {
            viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            Button cancel = viewHolder.getView(R.id.cancel);
            // Shown whenever a cancel label or listener exists, whatever the layout's default.
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancels);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancelListen is read at click time, so replacing it after binding changes
                    // what this click calls.
                    if (cancelListen != null) {
                        cancelListen.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }

        Button ok = viewHolder.getView(R.id.ok);
        // Unlike cancel, the OK label is applied only when non-empty; otherwise the layout text
        // stays.
        if (!TextUtils.isEmpty(oks)) {
            ok.setText(oks);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null okListen makes OK a plain close button.
                if (okListen != null) {
                    okListen.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public BaseNiceDialog setCancel(String cancels, OnDialogClickListener listener) {
        this.cancels = cancels;
        this.cancelListen = listener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        this.cancelListen = listener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        // The two-argument form also sets the label, while this one keeps any earlier label.
        this.okListen = listener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String oks, OnDialogClickListener listener) {
        this.oks = oks;
        this.okListen = listener;
        return this;
    }
}
