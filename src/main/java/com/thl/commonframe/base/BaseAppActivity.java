/*
 * Activity base that registers every subclass with the default EventBus when it is created and
 * unregisters it when it is destroyed. It also fills a shared title bar whose views it finds by id
 * in the window. The initPubTitleBar overloads fill in defaults and end in setPubTitleBar, and the
 * back button there calls onBackPressed.
 */
package com.thl.commonframe.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.zenvazo.voicechanger.R;

import com.thl.framework.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Adds the shared title bar (pub_title_back, pub_title_title, pub_title_menu_text) and the
 * event-bus registration of subclasses that have @Subscribe methods.
 */
public abstract class BaseAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when a class has no @Subscribe methods; catching that lets activities
        // without subscribers use this base too.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // the class has no @Subscribe method
        }
    }

    @Override
    protected void onDestroy() {
        // The check skips unregistering an activity whose registration failed in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void initPubTitleBar(String title, boolean hasBack) {
        initPubTitleBar(title, hasBack, "");
    }

    protected void initPubTitleBar(String title, boolean hasBack, String menuText) {
        initPubTitleBar(title, hasBack, menuText, -1);
    }

    // menuColor is a colour value; -1 keeps the layout's colour.
    protected void initPubTitleBar(String title, boolean hasBack, String menuText, int menuColor) {
        // Searching from the decor view finds the title views wherever the layout places them in
        // the window.
        setPubTitleBar(getWindow().getDecorView(), title, hasBack, menuText, menuColor,
                v -> onBackPressed());
    }

    /**
     * Each view is looked up with a null check, so a layout can leave out any of the three title
     * views.
     */
    static void setPubTitleBar(View root, String title, boolean hasBack, String menuText,
                               int menuColor, View.OnClickListener back) {
        TextView titleView = root.findViewById(R.id.pub_title_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        View backView = root.findViewById(R.id.pub_title_back);
        if (backView != null) {
            backView.setVisibility(hasBack ? View.VISIBLE : View.GONE);
            backView.setOnClickListener(back);
        }
        TextView menuView = root.findViewById(R.id.pub_title_menu_text);
        if (menuView != null) {
            menuView.setText(menuText);
            // An empty or null menu text hides the menu view.
            menuView.setVisibility(TextUtils.isEmpty(menuText) ? View.GONE : View.VISIBLE);
            if (menuColor != -1) {
                menuView.setTextColor(menuColor);
            }
        }
    }
}
