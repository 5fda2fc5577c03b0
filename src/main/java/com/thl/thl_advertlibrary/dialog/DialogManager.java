/*
 * Shows centered modal confirmation and agreement dialogs over an Activity and reports button
 * presses to an OnConfirmListener. Every show method uses the same static dialog slot. Each one
 * dismisses whatever dialog the slot holds, builds a new Dialog from a layout with a transparent
 * centered style, shows it, sets the window width to 328 dp and then wires its buttons. Only the
 * most recently shown dialog is tracked, and the button handlers dismiss through the field, so
 * they act on whichever dialog it holds when the click happens.
 */
package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.utils.TimerCountUtils;

public class DialogManager {

    /**
     * The one dialog this manager controls. It is replaced on every show call and never reset to
     * null, so the next call dismisses the previous dialog even if that dialog was already closed.
     */
    private static Dialog mCommonDialog;

    public static void showXm(Activity context, String title, String content, OnConfirmListener listener){
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.fhad_cancel_user_dialog, null);
        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new Dialog(context,R.style.fhad_dialog_from_center_bg_transparent);// 创建自定义样式dialog
        mCommonDialog.setContentView(view);
        mCommonDialog.setCancelable(true);
        mCommonDialog.show();
        // The width is changed after show() on the window's current attributes, so only the width
        // is overridden and the other values set by the style stay as they are.
        WindowManager.LayoutParams p = mCommonDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Converts 328 dp to pixels using the display density. For example, a density of 3.0 gives
        // 984 px, and the int cast drops any fraction.
        p.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 328, context.getResources().getDisplayMetrics());
        mCommonDialog.getWindow().setAttributes(p);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        //倒计时控制
        TimerCountUtils countUtils = new TimerCountUtils(context, 10 * 1000, tvConfirm);
        // The countdown gets 10 * 1000 = 10000 ms and the confirm view, and it starts before the
        // title and content texts are set.
        countUtils.start();
        tvTitle.setText(title);
        tvContent.setText(content);
        // Cancel only closes the dialog. The listener's cancel() is not called here, unlike in the
        // agreement dialogs.
        tvCancel.setOnClickListener(view1 -> mCommonDialog.dismiss());
        tvConfirm.setOnClickListener(view1 -> {
            mCommonDialog.dismiss();
            // The dialog is dismissed before confirm() runs, so a dialog the listener opens
            // through this manager is not closed by this click. A null listener fails only when
            // the button is clicked.
            listener.confirm();
        });
    }

    /**
     * Same layout as showXm but without the timer.
     */
    public static void showXmTrue(Activity context, String title, String content, OnConfirmListener listener){
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.fhad_cancel_user_dialog, null);
        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new Dialog(context,R.style.fhad_dialog_from_center_bg_transparent);// 创建自定义样式dialog
        mCommonDialog.setContentView(view);
        // Cancelable, so the back key can close this dialog without notifying the listener.
        mCommonDialog.setCancelable(true);
        mCommonDialog.show();
        WindowManager.LayoutParams p = mCommonDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 328, context.getResources().getDisplayMetrics());
        mCommonDialog.getWindow().setAttributes(p);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setOnClickListener(view1 -> mCommonDialog.dismiss());
        tvConfirm.setOnClickListener(view1 -> {
            mCommonDialog.dismiss();
            listener.confirm();
        });
    }

    /**
     * confirm() is called by the confirm button of every dialog here. cancel() is called only by
     * the cancel buttons of the two agreement dialogs.
     */
    public interface OnConfirmListener{
        void confirm();
        void cancel();
    }


    /**
     * Not cancelable, so back or outside touches do nothing; the user must pick confirm or cancel,
     * and each dismisses before notifying the listener, so a dialog the listener shows through
     * this manager stays up.
     */
    public static void showAgreement(Activity context, OnConfirmListener listener){
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.fhad_dialog_agrement, null);
        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new Dialog(context,R.style.fhad_dialog_from_center_bg_transparent);// 创建自定义样式dialog
        mCommonDialog.setContentView(view);
        mCommonDialog.setCancelable(false);
        mCommonDialog.show();
        WindowManager.LayoutParams p = mCommonDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 328, context.getResources().getDisplayMetrics());
        mCommonDialog.getWindow().setAttributes(p);
        // Only the confirm and cancel views get handlers. Any other view in the agreement layout
        // keeps its behavior from the layout.
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(view1 -> {
            mCommonDialog.dismiss();
            listener.confirm();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mCommonDialog.dismiss();
            listener.cancel();
        });
    }

    /**
     * Follows the same flow as showAgreement with its own layout. It is also not cancelable, so
     * only its two buttons close it and notify the listener.
     */
    public static void showAgreementAgain(Activity context, OnConfirmListener listener){
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.fhad_dialog_agrement_again, null);
        if (mCommonDialog != null) {
            mCommonDialog.dismiss();
        }
        mCommonDialog = new Dialog(context,R.style.fhad_dialog_from_center_bg_transparent);// 创建自定义样式dialog
        mCommonDialog.setContentView(view);
        mCommonDialog.setCancelable(false);
        mCommonDialog.show();
        WindowManager.LayoutParams p = mCommonDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 328, context.getResources().getDisplayMetrics());
        mCommonDialog.getWindow().setAttributes(p);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(view1 -> {
            mCommonDialog.dismiss();
            listener.confirm();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mCommonDialog.dismiss();
            listener.cancel();
        });
    }
}
