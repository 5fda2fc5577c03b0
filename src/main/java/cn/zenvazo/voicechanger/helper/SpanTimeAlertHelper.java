/*
 * Shows a list dialog for picking a playback countdown, with a themed, centred title view and a
 * rounded white window background.
 */
package cn.zenvazo.voicechanger.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

public class SpanTimeAlertHelper {

    public void showSpanTimeAlert(Context ctx, DialogInterface.OnClickListener onClickListener) {
        // The listener receives the tapped index: 0 for no countdown, and 1 to 3 matching the
        // seconds shown.
        final String[] items = {"无倒计时", "1秒", "2秒", "3秒"};

        TextView tvTitle = new TextView(ctx);
        tvTitle.setText("选择播放倒计时间");
        tvTitle.setPadding(10, GraphicUtils.dp2px(15), 12,
                GraphicUtils.dp2px(12));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setBackgroundColor(ctx.getResources().getColor(R.color.colorTheme));
        tvTitle.setTextColor(ctx.getResources().getColor(R.color.white));
        tvTitle.setTextSize(20);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setCustomTitle(tvTitle);
        builder.setItems(items, onClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getWindow is called on the dialog after show, and this drawable replaces the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_accent_30_white);
    }
}
