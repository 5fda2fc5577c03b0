package com.thl.commonframe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Inflates the layout the subclass names once, runs initializeView and initData on it, and keeps
 * that view for the fragment's whole life; subclasses with @Subscribe methods are on the event bus
 * from onCreate to onDestroy.
 */
public abstract class BaseAppFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // the class has no @Subscribe method
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(thisLayoutResourceId(), container, false);
            initializeView();
            initData();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    protected void initPubTitleBar(String title, boolean hasBack) {
        BaseAppActivity.setPubTitleBar(rootView, title, hasBack, "", -1,
                v -> getActivity().onBackPressed());
    }
}
