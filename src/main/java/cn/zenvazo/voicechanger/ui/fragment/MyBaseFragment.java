/*
 * Serves as the shared base for the app's fragments. When the view is set up, it binds annotated
 * views with ButterKnife, keeps the host activity as mContext and sizes an optional top spacer to
 * the status bar. The bindings are released in onDestroy, and small helpers start activities from
 * mContext.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

import com.thl.commonframe.base.BaseAppFragment;

public class MyBaseFragment extends BaseAppFragment {
    protected Activity mContext;
    protected Unbinder unbinder;
    private View spanView;

    /**
     * Returns 0 here; subclasses such as MineFragment override it with their layout.
     */
    @Override
    public int thisLayoutResourceId() {
        // 获取布局ID
        return 0;
    }


    /**
     * Subclasses call this before their own setup, because it fills unbinder and mContext.
     */
    @Override
    public void initializeView() {
        unbinder = ButterKnife.bind(this, rootView);
        mContext = getActivity();
        adjustMarginTop();
    }

    /**
     * Layouts without view_top_span are left alone. Otherwise the spacer's height becomes the
     * status bar height plus the pixel value returned for 2 dp, e.g. 72 px plus that amount.
     */
    public void adjustMarginTop() {
        spanView = rootView.findViewById(R.id.view_top_span);
        if (spanView == null) {
            return;
        }
        int statusBarHeight = GraphicUtils.getStatusBarHeight(getActivity()) + GraphicUtils.dp2px(2.0F);
        ViewGroup.LayoutParams marginLayoutParams = spanView.getLayoutParams();
        marginLayoutParams.height = statusBarHeight;
        spanView.setLayoutParams(marginLayoutParams);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers fragments whose initializeView never ran, so no binding was made.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }


    /************
     * 封装跳转
     *******************/

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    /**
     * Starts the target activity and then finishes the host activity held in mContext.
     */
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        mContext.finish();
    }

    /**
     * Unlike readyGo, this variant takes no bundle, so the intent carries no extras.
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }
}
