/*
 * Shows a short permission explanation in a plain Dialog pinned to the top of the screen. The
 * constructors store the host activity and, optionally, the message. onCreate inflates the layout,
 * lets back or an outside touch close the dialog, and writes the message into its text view.
 */
package cn.zenvazo.voicechanger.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.zenvazo.voicechanger.R;

import java.util.Objects;

public class PermissionExplainDialog extends Dialog implements View.OnClickListener {

    private TextView permission;

    /**
     * Default explanation text, kept when the one-argument constructor is used.
     */
    private String mess = "用于识别设备，进行定位分析修复问题和安全保障等功能";

    Activity context;

    public PermissionExplainDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public PermissionExplainDialog(Activity context, String mess) {
        super(context);
        this.context = context;
        this.mess = mess;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission_explain_layout);
        permission = findViewById(R.id.dialog_update_message);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.TOP);
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        permission.setText(mess);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
