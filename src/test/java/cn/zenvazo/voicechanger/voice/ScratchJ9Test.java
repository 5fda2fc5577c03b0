package cn.zenvazo.voicechanger.voice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchJ9Test {
    @Test
    public void explore() throws Exception {
        TestServer.start().reset();
        com.thl.commonframe.config.PreferenceConfig.setKeyValue("agree_private", true);
        Activity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        System.out.println("SUBSORTS " + MyApplication.subSortInfoVos.size() + " voiceSorts " + MyApplication.voiceSortBeans.size());
        RecyclerView rv = a.findViewById(R.id.recyclerView_home);
        System.out.println("RV " + rv + " items " + (rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children " + (rv == null ? -1 : rv.getChildCount()));
        System.out.println("TEXTS " + texts(a.getWindow().getDecorView()));
    }

    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return list;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return list;
    }
}
