/*
 * Tip dialog that shows an image resource and a message passed through fragment arguments, with a
 * confirm button and a cancel button. newInstance packs both into a Bundle, onCreate reads them
 * into fields, and convertView binds them into the layout. setCancel and setConfirm store labels
 * and listeners that convertView reads when it binds the view. Both buttons dismiss the dialog
 * after running any listener set for them.
 */
package com.common.nicedialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TipDialog extends BaseNiceDialog {

    private int titleImg;
    private String content;

    private String cancels;
    private OnDialogClickListener cancelListen;

    private String oks;
    private OnDialogClickListener okListen;

    public static TipDialog newInstance(int image, String content) {
        Bundle args = new Bundle();
        args.putInt("titleImage", image);
        args.putString("content", content);
        TipDialog fragment = new TipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null)
            return;
        // Bundle.getInt yields 0 when the key is absent, so titleImg is 0 if the arguments lack
        // it.
        titleImg = arguments.getInt("titleImage");
        content = arguments.getString("content");
    }

    @Override
    public int intLayoutId() {
        return R.layout.tip_dialog_layout;
    }

    @Override
    public void convertView(final ViewHolder viewHolder, final BaseNiceDialog dialog) {
        this.viewHolder = viewHolder;
        this.viewHolder.setImage(R.id.title_image, titleImg);
        this.viewHolder.setText(R.id.message, content);

        // With a label or a listener, the cancel button is made visible and labelled; unlike the
        // confirm dialog, no divider is shown.
        if (!TextUtils.isEmpty(cancels) || cancelListen != null) {
            TextView cancel = this.viewHolder.getView(R.id.cancel);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancels);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListen != null)
                        cancelListen.onClick(view);
                    dialog.dismiss();
                }
            });
        } else {
            // With neither, visibility is left to the layout, but the button still closes the
            // dialog when clicked.
            this.viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

        Button ok = this.viewHolder.getView(R.id.ok);
        // An empty or unset label keeps the layout's own button text.
        if (!TextUtils.isEmpty(oks)) {
            ok.setText(oks);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first, then the dialog is dismissed whether or not a listener
                // was set.
                if (okListen != null)
                    okListen.onClick(view);
                dialog.dismiss();
            }
        });
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener onDialogClickListener) {
        this.cancelListen = onDialogClickListener;
        return this;
    }

    /**
     * Sets the label and listener together; a null listener leaves only dismissal on click.
     */
    @Override
    public BaseNiceDialog setCancel(String name, OnDialogClickListener onDialogClickListener) {
        this.cancels = name;
        this.cancelListen = onDialogClickListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener onDialogClickListener) {
        this.okListen = onDialogClickListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String name, OnDialogClickListener onDialogClickListener) {
        this.oks = name;
        this.okListen = onDialogClickListener;
        return this;
    }
}
