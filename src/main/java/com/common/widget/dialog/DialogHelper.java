/*
 * Builds the app's AlertDialogs from inflated layouts and wires their buttons to the callback
 * interfaces declared at the bottom. Callers reach the methods through the lazily created
 * getInstance; the class keeps no other state, so each call builds a fresh view and dialog.
 * Policy, message, loading, notify and share dialogs are returned unshown for the caller to show,
 * while createShareDialogFromBottom and createPayDialog call show() themselves and then size the
 * window to full width at the bottom. Most click handlers hand the dialog back, leaving dismissal
 * to the callback, and Builder carries the texts and flags that createNotifyDialog reads.
 */
package com.common.widget.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.common.nicedialog.R;
import com.common.widget.RioImgText;

public class DialogHelper {
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static DialogHelper instance = null;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock keeps two threads that both saw null from each creating one.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the policy dialog unshown. policyCallback must be non-null because every click
     * handler calls it directly.
     */
    public AlertDialog createPolicyDialog(Context context, PolicyCallback policyCallback){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_policy_lyt,null);
        TextView tv_ok = view.findViewById(R.id.tv_ok);

        TextView dialog_desc = view.findViewById(R.id.dialog_desc);
        TextView tv_browser = view.findViewById(R.id.tv_browser);
        // The description is built from four strings plus a plain joining string; only the second
        // and third carry a ClickableSpan, each covering its whole string from 0 to length().
        SpannableString spannableString = new SpannableString("欢迎使用超话猫语交流！超话猫语交流非常重视您的隐私和个人信息保护。在您使用前，请认真阅读");
        SpannableString spannableString2 = new SpannableString("《用户协议》");
        SpannableString spannableString3 = new SpannableString("《隐私政策》");
        SpannableString spannableString4 = new SpannableString("，您阅读及同意全部条款后方可开始使用本软件。");

        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                policyCallback.onUserPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Applies the default link styling first and then overrides it to red without
                // underline, so both links look alike.
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }

        },0,spannableString2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                policyCallback.onPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }

        },0,spannableString3.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // append adds after any text the layout already placed in dialog_desc; the call order
        // fixes the reading order of the sentence.
        dialog_desc.append(spannableString);
        dialog_desc.append(spannableString2);
        dialog_desc.append("和");
        dialog_desc.append(spannableString3);
        dialog_desc.append(spannableString4);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // onUserPolicy and onPrivacy would never fire.
        dialog_desc.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(view);
        // The dialog is created before the listeners so each lambda can pass it on; onOK and
        // onBrowse decide whether to dismiss it.
        tv_ok.setOnClickListener(v -> policyCallback.onOK(dialog));
        tv_browser.setOnClickListener(v -> policyCallback.onBrowse(dialog));
        // Only gravity is set before show(); the dialog keeps the theme's size.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }


    /**
     * message dialog
     */
    public AlertDialog createMessageDialog (Context context, String content, DialogInterface.OnClickListener okListener){
        // Cancel always dismisses, while OK forwards the dialog and button id to okListener, which
        // must be non-null by the time OK is tapped.
        return new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton("取消",(dialog,which) -> dialog.dismiss())
                .setPositiveButton("确定",(dialog,which) ->{
                    okListener.onClick(dialog,which);
                })
                .create();
    }

    public AlertDialog createLoadingDialog(Context context, String content, boolean isCancel) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_load_item, null);
        TextView textView = view.findViewById(R.id.dialog_progress_tv_message);
        textView.setText(content);
        // With isCancel false the back key cannot dismiss it, so the caller has to dismiss it when
        // the work ends.
        return new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(isCancel)
                .create();
    }

    /**
     * Title, message and OK label come from builder; its cancel text and edit-text fields are not
     * read here.
     */
    public AlertDialog createNotifyDialog(Context context, Builder builder, NotifyCallback notifyCallback) {
//        获取布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notifys_lyt,null);
        TextView title_view = view.findViewById(R.id.dialog_title);
        TextView content_view = view.findViewById(R.id.dialog_content);
        TextView ok_view = view.findViewById(R.id.btn_ok);

//        设置内容
        title_view.setText(builder.getTitle());
        content_view.setText(builder.getMessage());
        ok_view.setText(builder.getOkText());
        // showMessage defaults to false, so a Builder that never called isShowMessage(true) or
        // setShowMessage(true) yields a dialog with the message hidden even when a message was
        // set.
        if (!builder.getShowMessage()) {
            content_view.setVisibility(View.GONE);
        }
//        创建dialog
        AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.setView(view);
        ok_view.setOnClickListener(v -> notifyCallback.onOk(dialog));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    public AlertDialog createShareDialog(Context context, int titleResId, int wxResId,int pyqResId ,int qqResId,int qqZoneResId, ShareCallback shareCallback){
        //        获取布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_lyt,null);

        // Only a positive id makes the title image visible; 0 or less leaves it as the layout
        // defines it.
        if (titleResId > 0){
            ImageView img = view.findViewById(R.id.dialog_title_img);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(titleResId);
        }
        RioImgText imgText_wx = view.findViewById(R.id.share_wx);
        // Each share entry keeps its layout image unless a positive id is given, e.g. wxResId 0
        // leaves the default while any positive id replaces it.
        if (wxResId > 0) imgText_wx.setImageResource(wxResId);
        RioImgText imgText_pyq = view.findViewById(R.id.share_pyq);
        if (pyqResId > 0) imgText_pyq.setImageResource(pyqResId);
        RioImgText imgText_qq = view.findViewById(R.id.share_qq);
        if (qqResId > 0) imgText_qq.setImageResource(qqResId);
        RioImgText imgText_qq_zone = view.findViewById(R.id.share_qq_zone);
        if (qqZoneResId > 0) imgText_qq_zone.setImageResource(qqZoneResId);
        Button imgBtn_cancle = view.findViewById(R.id.dialog_button);
//        创建dialog
        AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_share).create();

        dialog.setView(view);
        // Each entry and the cancel button pass the dialog to their own callback, which is
        // responsible for dismissing it.
        imgText_wx.setOnClickListener(v -> shareCallback.onWX(dialog));
        imgText_pyq.setOnClickListener(v -> shareCallback.onPYQ(dialog));
        imgText_qq.setOnClickListener(v -> shareCallback.onQQ(dialog));
        imgText_qq_zone.setOnClickListener(v -> shareCallback.onQQZone(dialog));
        imgBtn_cancle.setOnClickListener(v -> shareCallback.onCancle(dialog));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Shows the dialog itself and returns nothing, so the only handle for dismissing it is the
     * dialog passed into shareCallback.
     */
    public void createShareDialogFromBottom(Context context,ShareCallback shareCallback){
        //        获取布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_bottom,null);


        RioImgText imgText_wx = view.findViewById(R.id.share_wx);
        RioImgText imgText_pyq = view.findViewById(R.id.share_pyq);
        RioImgText imgText_qq = view.findViewById(R.id.share_qq);
        RioImgText imgText_qq_zone = view.findViewById(R.id.share_qq_zone);
        Button imgBtn_cancle = view.findViewById(R.id.dialog_button);
//        创建dialog
        AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_from_bottom).create();

        dialog.setView(view);
        // show() runs before the window calls below, so the full-width, bottom placement is
        // applied to a window that is already showing.
        dialog.show();
        imgText_wx.setOnClickListener(v -> shareCallback.onWX(dialog));
        imgText_pyq.setOnClickListener(v -> shareCallback.onPYQ(dialog));
        imgText_qq.setOnClickListener(v -> shareCallback.onQQ(dialog));
        imgText_qq_zone.setOnClickListener(v -> shareCallback.onQQZone(dialog));
        imgBtn_cancle.setOnClickListener(v -> shareCallback.onCancle(dialog));
        Window window = dialog.getWindow();
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }




    /**
     * moneyAll is displayed exactly as given. The returned dialog is already showing.
     */
    public AlertDialog createPayDialog(Context context, String moneyAll , PayCallback payCallback){
        //        获取布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_lyt,null);

        TextView tv_cancle = view.findViewById(R.id.dialog_cancle);
        TextView tv_money = view.findViewById(R.id.dialog_money);
        tv_money.setText(moneyAll);
        Button btn_pay = view.findViewById(R.id.dialog_pay);
        RelativeLayout rella_cb1 = view.findViewById(R.id.wx_rela);
        CheckBox cb_wx = view.findViewById(R.id.cb_wx);
        CheckBox cb_ali = view.findViewById(R.id.cb_ali);
        RelativeLayout rella_cb2 = view.findViewById(R.id.ali_rela);
//        创建dialog
        AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_from_bottom).create();

        dialog.setView(view);
        dialog.show();
        // The two rows behave like a radio pair: tapping a row whose box is unchecked checks it
        // and clears the other, e.g. with cb_ali checked, tapping rella_cb1 leaves cb_wx true and
        // cb_ali false. Tapping the row that is already checked returns early, so a row cannot be
        // unchecked this way.
        rella_cb1.setOnClickListener( v -> {
            boolean isChecked = cb_wx.isChecked();
            if (isChecked) return;
                cb_wx.setChecked(!isChecked);
                // isChecked is known to be false here, so this always clears cb_ali.
                cb_ali.setChecked(isChecked);
        });
        rella_cb2.setOnClickListener( v -> {
            boolean isChecked = cb_ali.isChecked();
            if (isChecked) return;
                cb_ali.setChecked(!isChecked);
                cb_wx.setChecked(isChecked);
        });
        // Reads both boxes at tap time and hands them to onPay; both are false if neither row was
        // tapped and the layout starts them unchecked.
        btn_pay.setOnClickListener(v -> {
            boolean isWxChecked = cb_wx.isChecked();
            boolean isAliChecked = cb_ali.isChecked();
            LogUtils.d("tellmewhy","isWxPay :" + isWxChecked);
            LogUtils.d("tellmewhy","isAliPay :" + isAliChecked);
            payCallback.onPay(dialog,isWxChecked,isAliChecked);
        });
        tv_cancle.setOnClickListener(v -> payCallback.onCancle(dialog));

        // Sized after show(), the same way as createShareDialogFromBottom.
        Window window = dialog.getWindow();
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * notify Callback
     */
    public interface NotifyCallback {
        void onOk(AlertDialog dialog);
    }

    /**
     * edittext Callback
     */
    public interface EditDialogCallback {
        void onCancelClick(AlertDialog dialog);

        void onOkClick(AlertDialog dialog, String content);
    }

    /**
     * Clicks from createPolicyDialog: the two link callbacks receive no dialog, the two buttons
     * do.
     */
    public interface PolicyCallback {
        void onUserPolicy();
        void onPrivacy();
        void onOK(AlertDialog dialog);
        void onBrowse(AlertDialog dialog);
    }

    /**
     * One method per share entry plus cancel, used by both share dialogs.
     */
    public interface ShareCallback {
        void onWX(AlertDialog dialog);
        void onPYQ(AlertDialog dialog);
        void onQQ(AlertDialog dialog);
        void onQQZone(AlertDialog dialog);
        void onCancle(AlertDialog dialog);
    }

    /**
     * onPay receives both checkbox states rather than a single choice.
     */
    public interface PayCallback {
        void onCancle(AlertDialog dialog);
        void onPay(AlertDialog dialog,boolean isWxPay,boolean isAliPay);
    }
        /**
         * A mutable holder with chained setters that each return this. Each field has two setter
         * names, e.g. setTitle and setTitleContent write the same field, so whichever runs last
         * wins.
         */
        public static class Builder {
            private String title;
            private String message;
            private String okText;
            private String cancelText;
            private String etContent;
            private boolean showEditText;
            /**
             * Defaults to false, which hides the message in createNotifyDialog unless set.
             */
            private boolean showMessage;

            public Builder() {
            }

            public String getTitle() {
                return title;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public String getMessage() {
                return message;
            }

            public Builder setMessage(String message) {
                this.message = message;
                return this;
            }

            public String getOkText() {
                return okText;
            }

            public Builder setOkText(String okText) {
                this.okText = okText;
                return this;
            }

            public String getCancelText() {
                return cancelText;
            }

            public Builder setCancelText(String cancelText) {
                this.cancelText = cancelText;
                return this;
            }

            public Boolean getShowEditText() {
                return showEditText;
            }

            /**
             * The boxed Boolean is unboxed into a primitive field, so passing null throws
             * NullPointerException.
             */
            public Builder setShowEditText(Boolean showEditText) {
                this.showEditText = showEditText;
                return this;
            }

            public Boolean getShowMessage() {
                // Autoboxed from the primitive field, so it never returns null.
                return showMessage;
            }

            public Builder setShowMessage(Boolean showMessage) {
                this.showMessage = showMessage;
                return this;
            }

            public String getEtContent() {
                return etContent;
            }

            public Builder setEtContent(String etContent) {
                this.etContent = etContent;
                return this;
            }

            public Builder setTitleContent(String title) {
                this.title = title;
                return this;
            }

            public Builder setMessageContent(String message) {
                this.message = message;
                return this;
            }

            public Builder setOkContent(String okText) {
                this.okText = okText;
                return this;
            }

            public Builder setCancelContent(String cancelText) {
                this.cancelText = cancelText;
                return this;
            }

            public Builder isShowEditText(boolean show) {
                this.showEditText = show;
                return this;
            }

            public Builder isShowMessage(boolean show) {
                this.showMessage = show;
                return this;
            }

            public Builder setEditTextContent(String content) {
                this.etContent = content;
                return this;
            }


        }

}
