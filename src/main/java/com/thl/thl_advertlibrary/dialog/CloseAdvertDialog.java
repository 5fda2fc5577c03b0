package com.thl.thl_advertlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.thl.thl_advertlibrary.R;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

/**
 * Asked on the back key: cancel stays, exit finishes the activity. The "closeadvert" advert, when
 * there is a plain one, is shown above the question.
 */
public class CloseAdvertDialog extends Dialog {
    private Activity activity;

    public CloseAdvertDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fhad_dialog_close_advert);
        TextView content = findViewById(R.id.fhad_tv_close_content);
        content.setText(getContext().getString(R.string.fhad_exit_content, AdvertConfig.appName));
        AdvertModel model = AdvertUtils.searchFirstAdvertByLocation("closeadvert");
        if (model != null && model.getAdvert_type() != 9) {
            ImageView image = findViewById(R.id.fhad_iv_close_advert);
            image.setVisibility(View.VISIBLE);
            Glide.with(activity).load(model.getAdvert_param_0()).into(image);
            image.setOnClickListener(v -> {
                AdvertUtils.clickAdvert(activity, model);
                dismiss();
            });
            AdvertUtils.showAdvert(activity, model, image);
        }
        findViewById(R.id.fhad_btn_close_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.fhad_btn_close_exit).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(android.R.color.transparent);
    }
}
