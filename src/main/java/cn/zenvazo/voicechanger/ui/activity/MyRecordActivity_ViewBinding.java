/*
 * ButterKnife binding for MyRecordActivity: it fills noContentLayout, menu and delete, and sends
 * clicks on the menu text and the delete button to the activity's OnClick. The clicked views are
 * kept so unbind can remove their listeners, and unbind may run only once.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
    private MyRecordActivity target;

    /**
     * Kept so unbind can detach the click listener from this view.
     */
    private View menuClickView;

    private View deleteClickView;

    public MyRecordActivity_ViewBinding(MyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyRecordActivity_ViewBinding(final MyRecordActivity target, View source) {
        this.target = target;

        target.noContentLayout = Utils
            .findRequiredViewAsType(source, R.id.ll_no_content, "field 'noContentLayout'",
                LinearLayout.class);
        View view;
        // findRequiredView fails on a missing view and castView fails on a wrong type; each names
        // the field in its message.
        view = Utils.findRequiredView(source, R.id.pub_title_menu_text, "field 'menu' and method 'OnClick'");
        target.menu = Utils.castView(view, R.id.pub_title_menu_text, "field 'menu'", TextView.class);
        menuClickView = view;
        // The debouncing listener passes clicks on to doClick, which forwards the clicked view so
        // OnClick can tell the two buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'delete' and method 'OnClick'");
        target.delete = Utils.castView(view, R.id.btn_delete, "field 'delete'", Button.class);
        deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MyRecordActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target was set to null by the first one.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.noContentLayout = null;
        target.menu = null;
        target.delete = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbind.
        menuClickView.setOnClickListener(null);
        menuClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
