/*
 * Fragment base that lets subclasses supply their view by calling setContentView from the
 * onCreateView(Bundle) hook, instead of returning a view. The final onCreateView stores the
 * inflater and container, runs the hook, then returns whatever view the hook stored. onDestroyView
 * clears those references, so setContentView(int) and findViewById work only between view creation
 * and view destruction.
 */
package com.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

abstract class LazyBaseFragment extends Fragment {

    private Context mContext;
    protected LayoutInflater inflater;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Holds the application context rather than the activity, and keeps it across view
        // recreation.
        mContext = getActivity().getApplicationContext();
    }

    private View mContentView;
    private ViewGroup mContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        mContainer = container;
        onCreateView(savedInstanceState);
        // If the hook set no view, this falls back to the default Fragment behaviour.
        return mContentView == null ? super.onCreateView(inflater, container, savedInstanceState) : mContentView;
    }

    // Hook for subclasses to supply their layout through setContentView.
    protected void onCreateView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContentView = null;
        mContainer = null;
        inflater = null;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void setContentView(int layoutResId) {
        // Inflates against the stored container without attaching, so layout params suit the
        // parent while the fragment system adds the view itself.
        setContentView(inflater.inflate(layoutResId, mContainer, false));
    }

    public void setContentView(View view) {
        this.mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (mContentView != null) {
            return mContentView.findViewById(id);
        }
        return null;
    }
}
