package cn.zenvazo.voicechanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import apache.rio.kluas_third.wx.net.WxRequest;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.fragment.MineFragment;
import cn.zenvazo.voicechanger.utils.MyUtils;
import cn.zenvazo.voicechanger.wxapi.WXEntryActivity;
import cn.zenvazo.voicechanger.wxapi.WXPayEntryActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** WeChat's answers, as WeChat sends them, reach sign-in and pay through the wxapi activities. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String WECHAT = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
    private static final String PAY_ENTRY = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private HomeActivity home;
    private View mine;

    @Before
    public void setUp() throws Exception {
        server = TestServer.freshApp();
        MyApplication.goodsInfoCliVo = new ArrayList<>();
        // WeChat on the phone, signed with the certificate the SDK checks for.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void weChatSignInShowsTheWeChatUser() throws Exception {
        openMine();
        click(mine.findViewById(R.id.ll_login));
        Activity login = next(home);
        click(login.findViewById(R.id.dialog_cb));
        click(login.findViewById(R.id.it_img_wx));
        assertEquals(WECHAT, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        resp.state = "wechat_login";
        assertTrue(answer(resp, WXEntryActivity.class).isFinishing());
        waitFor(() -> "微信用户".equals(text(R.id.tv_vip_user_name)));
        assertTrue(MyUtils.isLogin());
        JsonObject user = server.records("users").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("wx_c0de", user.get("openid").getAsString());
        assertEquals(2, user.get("userType").getAsInt());
    }

    @Test
    public void cancelledWeChatPayShowsTheFailureAndNoVip() throws Exception {
        openMine();
        click(mine.findViewById(R.id.ll_login));
        Activity login = next(home);
        click(login.findViewById(R.id.dialog_cb));
        click(login.findViewById(R.id.it_img_qq));
        waitFor(MyUtils::isLogin);
        waitFor(() -> MyApplication.goodsInfoCliVo.size() == 3);
        click(mine.findViewById(R.id.iv_join_vip));
        Activity vip = next(home);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        click(vip.findViewById(R.id.tv_pay_sure));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PAY_ENTRY, shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = server.records("orders").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, order.get("payType").getAsInt());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = order.get("id").getAsString();
        assertTrue(answer(resp, WXPayEntryActivity.class).isFinishing());
        assertToast("用户取消");
        waitForDialog(vip.getString(R.string.pay_failed));
        assertFalse(vip.isFinishing());
        assertFalse(MyUtils.isVip());
    }

    // ---- helpers ----

    /** WeChat's part: the SDK's own classes make the answer's intent; the callback activity gets it. */
    private Activity answer(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + WxRequest.APP_ID;
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args));
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(entry, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void openMine() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> MyApplication.userInfo != null);
        click((View) find(home.getWindow().getDecorView(), "我的").getParent());
        for (Fragment fr : home.getSupportFragmentManager().getFragments()) {
            if (fr instanceof MineFragment) mine = fr.getView();
        }
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static void waitForDialog(String text) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
        });
    }

    private static void assertToast(String text) throws InterruptedException {
        waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            return text.equals(ShadowToast.getTextOfLatestToast()) || (t != null && t.getView() != null && texts(t.getView()).contains(text));
        });
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> list = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return list;
        if (v instanceof TextView) list.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            list.addAll(texts(((ViewGroup) v).getChildAt(i)));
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
