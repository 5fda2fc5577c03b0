/*
 * Builds the share, rename and send-hint dialogs from layout resources and routes their buttons to
 * callbacks supplied by the caller. createShareDialog inflates the share layout and lets
 * initialContent set the icons. initialContent wires each share entry and the cancel button to
 * DialogHelper.ShareCallback, and the dialog is returned unshown. Every share callback receives
 * the dialog, so the caller shows and closes it. createEditDialog and createSendHintDialog are
 * static, show their dialog at once and dismiss it themselves after an accepted click.
 */
package cn.zenvazo.voicechanger.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.custom.ResizableImageView;
import cn.zenvazo.voicechanger.utils.GraphicUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.common.nicedialog.OnDialogClickListener;
import com.common.widget.RioImgText;
import com.common.widget.dialog.DialogHelper;

public class MyDialogHelper {

    /**
     * Created on the first getInstance call inside a lock on the class, and every later call
     * returns the same object.
     */
    public static MyDialogHelper instance;
    public static MyDialogHelper getInstance() {
        if (instance == null) {
            synchronized (MyDialogHelper.class) {
                if (instance == null) {
                    instance = new MyDialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the dialog unshown, with its window gravity set to center, so the caller is
     * responsible for calling show.
     */
    public AlertDialog createShareDialog(Context context, int topImgResId, int wxImgResId, int pyqImgResId, int qqImgResId, int qqZoneImgResId, DialogHelper.ShareCallback shareCallback) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_sign_in, null);

        AlertDialog alertDialog = initialContent(context,  wxImgResId,  pyqImgResId,  qqImgResId,  qqZoneImgResId,  shareCallback,  view);

        alertDialog.getWindow().setGravity(Gravity.CENTER);
        return alertDialog;
    }

    private AlertDialog initialContent(Context context, int wxImgResId, int pyqImgResId, int qqImgResId, int qqZoneImgResId, DialogHelper.ShareCallback shareCallback, View view) {
        RioImgText shareWxImgTxv = view.findViewById(R.id.share_wx);

        // A non-positive id keeps the layout's own icon for share_wx and share_qq, which stay
        // visible, but hides share_pyq and share_qq_zone. Example: passing 0 for all four ids
        // leaves two visible entries showing their default icons.
        if (wxImgResId > 0) {
            shareWxImgTxv.setImageResource(wxImgResId);
        }

        RioImgText sharePyqImgTxv = view.findViewById(R.id.share_pyq);
        if (pyqImgResId > 0) {
            sharePyqImgTxv.setImageResource(pyqImgResId);
        } else {
            sharePyqImgTxv.setVisibility(View.GONE);

        }
        RioImgText shareQQImgTxv = view.findViewById(R.id.share_qq);

        if (qqImgResId > 0) {
            shareQQImgTxv.setImageResource(qqImgResId);
        }

        RioImgText shareQQZoneImgTxv = view.findViewById(R.id.share_qq_zone);
        if (qqZoneImgResId > 0) {
            shareQQZoneImgTxv.setImageResource(qqZoneImgResId);
        } else {
            shareQQZoneImgTxv.setVisibility(View.GONE);
        }
        Button cancelShare = view.findViewById(R.id.dialog_button);


        // The dialog is created before the listeners so that each lambda can pass it to the
        // callback. Hidden entries keep their listeners but cannot be clicked while GONE.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_share).create();
        alertDialog.setView(view);

        shareWxImgTxv.setOnClickListener(v -> shareCallback.onWX(alertDialog));

        sharePyqImgTxv.setOnClickListener(v -> shareCallback.onPYQ(alertDialog));

        shareQQImgTxv.setOnClickListener(v -> shareCallback.onQQ(alertDialog));

        shareQQZoneImgTxv.setOnClickListener(v -> shareCallback.onQQZone(alertDialog));

        // Cancel only calls shareCallback.onCancle with the dialog. Nothing here dismisses it, so
        // the callback must close it.
        cancelShare.setOnClickListener(v -> shareCallback.onCancle(alertDialog));
        return alertDialog;
    }

    /**
     * Makes the title image visible with the given resource and returns it for the two margin
     * helpers below.
     */
    private ImageView initialTitleImage(int topImgResId, View view) {
        ResizableImageView iv = view.findViewById(R.id.dialog_title_img);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(topImgResId);
        return iv;
    }

    /**
     * Pushes the content down by half the title image's measured height plus 30 dp, so the image
     * must already be measured, as adjustShareContentLayoutPos does. Example: a 200 px image gives
     * 100 px plus dp2px(30). The content's parent must supply LinearLayout params.
     */
    private void adjustMarginTopOfContent(View view, ImageView iv) {
        LinearLayout llContent = view.findViewById(R.id.ll_share_content);
        ViewGroup.LayoutParams layoutParams = llContent.getLayoutParams();
        LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) layoutParams;
        linearLp.topMargin = iv.getMeasuredHeight() / 2 + GraphicUtils.dp2px(30.0F);
        llContent.setLayoutParams(linearLp);
    }

    /**
     * Measures the image with both specs 0, meaning UNSPECIFIED, then shifts the container down by
     * half that height so the image overlaps its top edge. The container's params must be
     * RelativeLayout params, or the cast fails.
     */
    private void adjustShareContentLayoutPos(View view, ImageView iv) {
        LinearLayout llShareContainer = view.findViewById(R.id.ll_share_layout);
        ViewGroup.LayoutParams lpContainer = llShareContainer.getLayoutParams();
        iv.measure(0, 0);
        RelativeLayout.LayoutParams relativeLp = (RelativeLayout.LayoutParams) lpContainer;
        relativeLp.setMargins(0, iv.getMeasuredHeight() / 2, 0, 0);
        llShareContainer.setLayoutParams(relativeLp);
    }


    /**
     * Shows the dialog immediately. Cancel only dismisses it, while OK passes the EditText to
     * sureListener when one is given and then dismisses.
     */
    public  static void createEditDialog(Context context, OnDialogClickListener sureListener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename2, null);
        EditText eTxt = view.findViewById(R.id.id_edit_text);

        Button cancel = view.findViewById(R.id.btn_cancel);
        Button ok = view.findViewById(R.id.btn_ok);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NiceDialogStyle).create();
        dialog.setView(view);

        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the text length is checked, so a single space counts as a valid name. Empty
                // text shows a toast and keeps the dialog open.
                if(TextUtils.isEmpty(eTxt.getText().toString())){
                    MyUtils.showToast(context,"文件名字不能空！");
                    return;
                }

                if(sureListener!=null){
                    sureListener.onClick(eTxt);
                }

                dialog.dismiss();

            }
        });

    }

    /**
     * Both controls call sureListener, which must not be null, and then dismiss the dialog.
     */
    public  static void createSendHintDialog(Context context, OnDialogClickListener sureListener){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_send_help, null);
        CheckBox cbNoHint = view.findViewById(R.id.cb_no_hint);

        Button iKnow = view.findViewById(R.id.btn_i_know);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.NiceDialogStyle).create();
        dialog.setView(view);

        dialog.show();

        cbNoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is written on any click of the checkbox, whatever its checked state
                // becomes.
                MyUtils.setHasLearnSendQQOrWX();
                sureListener.onClick(v);
                dialog.dismiss();
            }
        });
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureListener.onClick(v);
                dialog.dismiss();
            }
        });

    }

}
