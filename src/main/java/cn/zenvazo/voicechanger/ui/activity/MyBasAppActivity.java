/*
 * Base activity for the app's screens: it binds ButterKnife views, sizes an optional top spacer to
 * the status bar height, and tracks whether activity state may still change. The shorter title-bar
 * overloads pass on to the four-argument one, which sizes the spacer again after the parent builds
 * the bar. mStateEnable turns true in onStart and onResume and false in onSaveInstanceState and
 * onStop, and subclasses read it through isStateEnable.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

import com.thl.commonframe.base.BaseAppActivity;

public abstract class MyBasAppActivity extends BaseAppActivity {

    public Unbinder unbinder;
    boolean mStateEnable;
    public View spanView;


    @Override
    public void initializeView() {
        // The unbinder is kept so onDestroy can release the bindings; if a subclass skips this
        // call it stays null, and onDestroy handles that.
        unbinder = ButterKnife.bind(this);
        adjustMarginTop();
    }

    @Override
    protected void initPubTitleBar(String title, boolean hasBack) {
        initPubTitleBar(title, hasBack, "");
    }

    @Override
    protected void initPubTitleBar(String title, boolean hasBack, String menuText) {
        // When no menu colour is given, -1 is passed.
        initPubTitleBar(title, hasBack, menuText, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void initPubTitleBar(String title, boolean hasBack, String menuText,
        int menuColor) {
        super.initPubTitleBar(title, hasBack, menuText, menuColor);
        adjustMarginTop();
    }

    // Sizes the top span view, if present, to the status bar height.
    public void adjustMarginTop() {
        spanView = findViewById(R.id.view_top_span);
        // Layouts without view_top_span are left untouched.
        if (spanView == null) {
            return;
        }
        int statusHeight = GraphicUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = spanView.getLayoutParams();
        params.height = statusHeight;
        spanView.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateEnable = true;
    }

    @Override
    protected void onResume() {
        mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cleared before the state is saved, so code checking isStateEnable stops changing the UI
        // from this point.
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        mStateEnable = false;
        super.onStop();
    }

    public boolean isStateEnable() {
        return mStateEnable;
    }


}
