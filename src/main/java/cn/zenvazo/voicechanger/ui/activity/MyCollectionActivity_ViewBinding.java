/*
 * ButterKnife binding that fills MyCollectionActivity.noContentLayout from the ll_no_content view
 * and clears it again on unbind.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
    private MyCollectionActivity target;

    public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a LinearLayout, and names the field in the
        // message.
        target.noContentLayout = Utils
            .findRequiredViewAsType(source, R.id.ll_no_content, "field 'noContentLayout'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyCollectionActivity target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noContentLayout = null;
    }
}
