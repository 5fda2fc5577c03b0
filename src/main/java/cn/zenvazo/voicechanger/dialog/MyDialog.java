/*
 * A BaseNiceDialog with an optional title, an optional header image, a content line and up to two
 * buttons, laid out by dialog_common. The factory methods put content, imageId and title into the
 * argument Bundle; onCreate copies them into fields, and convertView binds them once the view
 * exists. The setCancel and setConfirm overrides only store labels and listeners, so they must be
 * called before the view is built. Each button runs its listener and then dismisses the dialog.
 */
package cn.zenvazo.voicechanger.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.common.nicedialog.ViewHolder;

public class MyDialog extends BaseNiceDialog {

    private static final int SINGLE_BUTTON_TYPE = 0;
    private static final int DOUBLE_BUTTON_TYPE = 1;

    public static MyDialog newInstance(int imageId, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("imageId", imageId);

        MyDialog dialog = new MyDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static MyDialog newInstance(String title, int imageId, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("imageId", imageId);
        args.putString("title", title);

        MyDialog dialog = new MyDialog();
        dialog.setArguments(args);
        return dialog;
    }

    private OnDialogClickListener cancelListener;
    private OnDialogClickListener sureListener;
    private String cancelText, sureText, content, title;
    private int imageId;
    private int type = SINGLE_BUTTON_TYPE;
    /**
     * These view references are cached in convertView before the content is bound, so
     * initialContentAndTitleImage can toggle their visibility.
     */
    ImageView imageView;
    TextView titleView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentsFromBundle();
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getArguments();
        // Without arguments the fields stay null and 0.
        if (bundle == null) return;
        content = bundle.getString("content");
        // An absent imageId key yields 0, which the image check treats as no image.
        imageId = bundle.getInt("imageId");
        title = bundle.getString("title");
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        titleView = viewHolder.getView(R.id.dialog_title);
        imageView = viewHolder.getView(R.id.imageview_title_image);
        // This call also stores holder into the inherited viewHolder field that the button setup
        // reads.
        initialContentAndTitleImage(holder);
        initialCancelButton(dialog);
        initialSureButton(dialog);
    }

    private void initialSureButton(final BaseNiceDialog dialog) {
        Button btn = viewHolder.getView(R.id.btn_my_sure);
        // An empty or null sureText keeps the label defined in the layout.
        if (!TextUtils.isEmpty(sureText))
            btn.setText(sureText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed whether or not a listener was set; when one was, it runs
                // first.
                if (sureListener != null)
                    sureListener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    private void initialCancelButton(final BaseNiceDialog dialog) {
        Button btn = viewHolder.getView(R.id.btn_my_cancel);
        // With neither a label nor a listener, the whole ll_left_btn container is hidden and only
        // the sure button remains. Setting either one keeps the container.
        if (TextUtils.isEmpty(cancelText) && cancelListener == null) {
            viewHolder.getView(R.id.ll_left_btn).setVisibility(View.GONE);
            return;
        }
        btn.setVisibility(View.VISIBLE);
        // As with the sure button, the layout's default label stays unless text is given.
        if (!TextUtils.isEmpty(cancelText))
            btn.setText(cancelText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onClick(v);
                dialog.dismiss();

            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_common;
    }

    /**
     * Measures the header image with no size limits, then gives the content block 30dp side
     * margins and a top margin of half the image height. For a 200px image that margin is 100px,
     * so the block starts at the image's vertical middle; the text is then pushed further down.
     */
    private void adjustMaginTopHightOfContentLayout() {
        ImageView img = viewHolder.getView(R.id.imageview_title_image);
        LinearLayout layout = viewHolder.getView(R.id.ll_my_dialog_content);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        img.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        layoutParams.setMargins(GraphicUtils.dp2px(30), img.getMeasuredHeight() / 2, GraphicUtils.dp2px(30), 0);
        layout.setLayoutParams(layoutParams);
        adjustMaingTopOfContent(img);

    }

    private void adjustMaingTopOfContent(ImageView img) {
        TextView textContent = viewHolder.getView(R.id.dialog_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textContent.getLayoutParams();
        // Example: for a 200px image the text's top margin is 100px plus dp2px(40).
        params.topMargin = img.getMeasuredHeight() / 2 + GraphicUtils.dp2px(40);
        textContent.setLayoutParams(params);

        showDiffWithLineNumWhenViewDrawDone(textContent);
    }

    private void showDiffWithLineNumWhenViewDrawDone(final TextView contentTv) {

        ViewTreeObserver vto = contentTv.getViewTreeObserver();
        // The line count is only known after layout, so the check waits for a global layout pass.
        // The listener is never removed, so it re-runs on every later layout: one-line text is
        // centered and longer text aligned to start.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int line = contentTv.getLineCount();
                if (line == 1) {
                    contentTv.setGravity(Gravity.CENTER);
                } else {
                    contentTv.setGravity(Gravity.START);
                }
            }
        });
    }

    private void initialContentAndTitleImage(ViewHolder holder) {
        viewHolder = holder;
        viewHolder.setText(R.id.dialog_content, content);
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.dialog_title, title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Only a positive id shows the image; otherwise the image keeps the visibility the layout
        // gives it.
        if (imageId > 0) {
            imageView.setVisibility(View.VISIBLE);
            viewHolder.setImage(R.id.imageview_title_image, imageId);
        }

    }

    /**
     * The setters only store values that convertView reads later, and they return this so they can
     * be chained with show.
     */
    @Override
    public BaseNiceDialog setCancel(String cancelText, OnDialogClickListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BaseNiceDialog setCancel(OnDialogClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(OnDialogClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    @Override
    public BaseNiceDialog setConfirm(String sureText, OnDialogClickListener sureListener) {
        this.sureText = sureText;
        this.sureListener = sureListener;
        return this;
    }

}
