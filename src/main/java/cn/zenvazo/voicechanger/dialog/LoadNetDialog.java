/*
 * A ProgressDialog that swaps its built-in view for load_net_layout and turns off background
 * dimming while it is shown.
 */
package cn.zenvazo.voicechanger.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.zenvazo.voicechanger.R;

public class LoadNetDialog extends ProgressDialog {

    public LoadNetDialog(Context context) {
        super(context);
    }

    public LoadNetDialog(Context context, int theme) {
        super(context, theme);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate so the custom layout replaces the one ProgressDialog sets
        // up. A dimAmount of 0 leaves the screen behind the dialog undimmed.
        this.setContentView(R.layout.load_net_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }
}
