/*
 * Shows a message dialog on BaseNiceDialog with an optional title, title image, content and one or
 * two buttons. newInstance stores title, content and image id in the arguments, and onCreate reads
 * them back, together with an optional serialized MySpannableString. Callers configure the buttons
 * with setCancel and setConfirm before the view is built. convertView finds the title and image
 * views, fills the content and title area, and then wires the buttons. That order is required: the
 * button methods read the viewHolder field, which initialialContentAndTitleImage assigns.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.MySpannableString;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

public class RectangleDialog extends BaseNiceDialog {
    /****** view type *******/
    private final static int SINGLE_BUTTON_TYPE = 0;
    private final static int DOUBLE_BUTTON_TYPE = 1;

    /**
     * When both this and cancelText are unset, the cancel button's container is hidden and the
     * dialog shows only the confirm button.
     */
    private OnDialogClickListener cancelListener;
    private OnDialogClickListener sureListener;
    private int type = SINGLE_BUTTON_TYPE;
    private String title;

    TextView titleView;

    ImageView imageView;
    private String content;
    private int imageId;
    private String cancelText;
    private String sureText;

    MySpannableString spannableString;

    public static RectangleDialog newInstance(String content) {
        return newInstance("", content);
    }

    /**
     * No image id is stored, so imageId later reads as 0 from Bundle.getInt and the title image is
     * hidden.
     */
    public static RectangleDialog newInstance(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        RectangleDialog dialog = new RectangleDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static RectangleDialog newInstance(String title, int imageId, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("imageId", imageId);
        bundle.putString("title", title);
        RectangleDialog dialog = new RectangleDialog();
        dialog.setArguments(bundle);
        return dialog;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        if (bundle == null)return;
        content = bundle.getString("content");
        title = bundle.getString("title");
        // Missing keys yield 0 here and null below; only UpDownButtonDialog stores the
        // spannable_string entry.
        imageId = bundle.getInt("imageId");
        spannableString = (MySpannableString) getArguments().getSerializable("spannable_string");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_rectangle;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        titleView = holder.getView(R.id.dialog_title);
        imageView = holder.getView(R.id.imageview_title_image);

        initialContentAndTitleImage(holder);
        initialCancelButton(dialog);
        initialSureButton(dialog);
    }


    private void initialSureButton(BaseNiceDialog dialog) {
        // The confirm button is always shown and always dismisses after calling the listener,
        // whether or not a listener was set.
        Button textView = viewHolder.getView(R.id.btn_my_sure);
        if (!TextUtils.isEmpty(sureText)){
            textView.setText(sureText);
        }
        textView.setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onClick(v);
            }
            dialog.dismiss();
        });
    }

    private void initialCancelButton(BaseNiceDialog dialog) {
        Button textView = viewHolder.getView(R.id.btn_my_cancel);
        // For example, a dialog given only setConfirm gets the single-button look, because the
        // whole left container is hidden, not only the button.
        if (TextUtils.isEmpty(cancelText) && cancelListener == null){
            LinearLayout ll_left_btn = viewHolder.getView(R.id.ll_left_btn);
            if (ll_left_btn != null){
                ll_left_btn.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            // As with the confirm button, the layout's default label stays unless text is given.
            if (!TextUtils.isEmpty(cancelText)){
                textView.setText(cancelText);
            }
            // The listener runs before dismiss, so it still sees the dialog in place.
            textView.setOnClickListener(v -> {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }

                dialog.dismiss();
            });
        }
    }


    private void showDiffWithLineNumWhenViewDrawDone(final TextView contentTv) {
        contentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //根据行数动态设置对齐方式
                if (contentTv.getLineCount() == 1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else {
                    contentTv.setGravity(Gravity.START);
                }

            }
        });
    }

    private void initialContentAndTitleImage(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        TextView contentTextView = viewHolder.getView(R.id.dialog_content);
        // Content containing a font tag is rendered as HTML and wins over a spannable string.
        // Otherwise the spannable string is used, with LinkMovementMethod so its clickable spans
        // respond to taps. Otherwise the content is set as plain text.
        if (content != null && content.contains("<font")) {
            ((TextView) this.viewHolder.getView(R.id.dialog_content)).setText(Html.fromHtml(content));
        } else if (spannableString != null) {
            contentTextView.setText(spannableString);
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            this.viewHolder.setText(R.id.dialog_content, content);
        }
        // A null or empty title hides the title view entirely.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            this.viewHolder.setText(R.id.dialog_title, title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Any id of 0 or below, including an id that was never supplied, hides the image view.
        if (imageId > 0){
            imageView.setVisibility(View.VISIBLE);
            this.viewHolder.setImage(R.id.imageview_title_image, imageId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * These setters only store their values, which convertView reads when it builds the buttons.
     * They return the dialog so calls can be chained before showing it.
     */
    public BaseNiceDialog setCancel(String text, OnDialogClickListener cancelListener) {
        this.cancelText = text;
        this.cancelListener = cancelListener;
        return this;
    }

    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    public BaseNiceDialog setConfirm(String text, OnDialogClickListener sureListener) {
        this.sureText = text;
        this.sureListener = sureListener;
        return this;
    }
}
