/*
 * Shows an agreement dialog from a layout the caller supplies, fills in the app name and hands the
 * text to the listener for styling. Each button reports to the listener first and then closes the
 * dialog. The layout passed in must contain the three view ids looked up in onCreate.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.AdvertConfig;

public class AgreementDialog extends Dialog {
    private Context context;
    /**
     * The listener is required, because onCreate calls it without a null check.
     */
    OnAgreementDialogListener listener;
    private int layoutResID;

    public AgreementDialog(Context context, int resId, OnAgreementDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.layoutResID = resId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);

        String appName = AdvertConfig.appName;
        // The app name is passed four times so that up to four placeholders in the string resource
        // all receive it; String.format ignores any unused arguments.
        String agreementText = String.format(getContext().getString(R.string.fhad_app_agreement), appName, appName, appName, appName);

        TextView tv_agreement = findViewById(R.id.fhad_tv_agreement);
        Button btn_agree = findViewById(R.id.fhad_tv_agree);
        Button btn_disagree = findViewById(R.id.fhad_tv_dis_agree);

        // The text is not set on the view here; it only appears there if the listener puts it
        // there.
        listener.initSpannableString(tv_agreement, agreementText);


        btn_agree.setOnClickListener(v -> {
            listener.onConfirm();
            dismiss();
        });

        btn_disagree.setOnClickListener(v -> {
            listener.onCancel();
            dismiss();
        });

        // Back presses and outside taps are blocked, so the two buttons are the user's only way to
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window is stretched to full width, and the transparent background below keeps the
        // default dialog frame from showing around the layout.
        win.setAttributes(lp);
        //设置窗口背景透明
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface OnAgreementDialogListener {

        void initSpannableString(TextView tv, String str);

        void onConfirm();

        void onCancel();
    }
}
