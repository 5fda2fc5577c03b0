/*
 * Shows a title and message with cancel and OK buttons. newInstance puts title and content in the
 * arguments Bundle, onCreate copies them into fields, and convertView binds them to the layout and
 * wires the buttons. Labels and listeners come only from the chained setters, so those must be
 * called before convertView runs.
 */
package com.common.nicedialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

/**
 * 提示消息弹框
 */
public class TipMessageDialog extends BaseNiceDialog{

    private String title,content,cancels,oks;
    private OnDialogClickListener cancelListen;
    private OnDialogClickListener okListen;

    public static TipMessageDialog newInstance(String title,String Content){
        Bundle bundle=new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", Content);
        TipMessageDialog dialog=new TipMessageDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        // With no arguments, title and content stay null and both text views get null text.
        if(bundle==null){
            return;
        }
        title=bundle.getString("title");
        content=bundle.getString("content");
    }

    @Override
    public int intLayoutId() {
        return R.layout.tip_message_dialog_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        this.viewHolder=holder;
        viewHolder.setText(R.id.dialog_title, title);
        viewHolder.setText(R.id.dialog_message, content);

        // When neither a label nor a listener is set, the button keeps the layout's text and
        // visibility and only dismisses. Setting either one, for example setCancel(listener)
        // alone, leads to the else branch.
        if(TextUtils.isEmpty(cancels)&&cancelListen==null){
            viewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else{
            Button cancel = viewHolder.getView(R.id.cancel);
            // Made visible here, so cancel appears even if the layout hides it by default.
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancels);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListen != null) {
                        cancelListen.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
        }

        Button ok = viewHolder.getView(R.id.ok);
        // A null or empty oks leaves the layout's OK text in place.
        if(!TextUtils.isEmpty(oks)){
            ok.setText(oks);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, and the dialog is dismissed whether or not one
                // was set.
                if (okListen != null) {
                    okListen.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public BaseNiceDialog setCancel(String cancels, OnDialogClickListener listener) {
        // Returns this so the setter can be chained onto newInstance.
        this.cancels=cancels;
        this.cancelListen = listener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener listener) {
        // Leaves any earlier cancels label unchanged; a non-null listener alone still makes cancel
        // visible in convertView.
        this.cancelListen = listener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener listener) {
        this.okListen=listener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String oks, OnDialogClickListener listener) {
        this.oks=oks;
        this.okListen=listener;
        return this;
    }
}
