/*
 * Confirmation dialog that shows a title and a message passed through fragment arguments, with a
 * confirm button and an optional cancel button. newInstance writes both strings into a Bundle,
 * onCreate reads them back into fields, and convertView binds them into the layout. setCancel and
 * setConfirm store button labels and listeners in fields that convertView reads, so they take
 * effect only when the view is bound after they are called. Each button runs its listener, if one
 * is set, and then dismisses the dialog.
 */
package com.common.nicedialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class ConfirmDialog extends BaseNiceDialog {

    private String title;
    private String content;

    private String cancels;
    private OnDialogClickListener cancelListen;

    private String oks;
    private OnDialogClickListener okListen;

    public static ConfirmDialog newInstance(String title, String content) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        ConfirmDialog fragment = new ConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, title and content stay null.
        if (arguments == null)
            return;
        title = arguments.getString("title");
        content = arguments.getString("content");
    }

    @Override
    public int intLayoutId() {
        return R.layout.confirm_layout;
    }

    @Override
    public void convertView(final ViewHolder viewHolder, final BaseNiceDialog dialog) {
        this.viewHolder = viewHolder;
        this.viewHolder.setText(R.id.title, title);
        this.viewHolder.setText(R.id.message, content);

        // The cancel button and divider are shown only when a label or a listener was given;
        // either one alone is enough.
        if (!TextUtils.isEmpty(cancels) || cancelListen != null) {
            TextView cancel = this.viewHolder.getView(R.id.cancel);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancels);
            this.viewHolder.getView(R.id.dialog_divier).setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListen != null)
                        cancelListen.onClick(view);
                    dialog.dismiss();
                }
            });
        }

        TextView ok = this.viewHolder.getView(R.id.ok);
        // An empty or unset label keeps the text defined by the layout.
        if (!TextUtils.isEmpty(oks)) {
            ok.setText(oks);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before the dismiss, so it still sees the dialog open.
                if (okListen != null)
                    okListen.onClick(view);
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces only the listener, and any label set earlier stays.
     */
    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener onDialogClickListener) {
        this.cancelListen = onDialogClickListener;
        return this;
    }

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
