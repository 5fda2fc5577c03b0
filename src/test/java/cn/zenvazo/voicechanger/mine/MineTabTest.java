package cn.zenvazo.voicechanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.fragment.MineFragment;
import cn.zenvazo.voicechanger.utils.MyUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final StubServer server = TestServer.start();
    private HomeActivity home;
    private View mine;

    @Before
    public void setUp() throws Exception {
        server.reset();
        Field f = AppInitialHelper.class.getDeclaredField("isInit");
        f.setAccessible(true);
        f.set(null, false);
        MyApplication.userInfo = null;
        MyApplication.isCheckStatus = false;
        MyApplication.configShareVo = null;
        MyApplication.goodsInfoCliVo = new ArrayList<>();
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        openMine();
        System.out.println("MINE " + texts(mine));
        Activity login = next(home);
        System.out.println("LOGIN? " + login);
        login.findViewById(R.id.it_img_qq).performClick();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.dialog_cb).performClick();
        login.findViewById(R.id.it_img_wx).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.it_img_qq).performClick();
        waitFor(MyUtils::isLogin);
        ShadowLooper.idleMainLooper();
        System.out.println("MINE " + texts(mine));
        System.out.println("finishing " + login.isFinishing());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("finishing " + login.isFinishing());
    }

    private void openMine() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        try { waitFor(() -> MyApplication.userInfo != null && !MyApplication.goodsInfoCliVo.isEmpty()); } catch (AssertionError e) { System.out.println("USER " + MyApplication.userInfo + " goods " + MyApplication.goodsInfoCliVo); throw e; }
        ((View) find(home.getWindow().getDecorView(), "我的").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment fr : home.getSupportFragmentManager().getFragments()) {
            if (fr instanceof MineFragment) mine = fr.getView();
        }
        mine.findViewById(R.id.ll_login).performClick();
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return list;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
