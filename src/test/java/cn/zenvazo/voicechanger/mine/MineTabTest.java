/*
 * Exercises the "我的" tab and the screens it opens: sign-in, VIP payment, feedback, customer
 * service, about, sharing, play delays, update check, account cancelling and consent revoking.
 * setUp resets the server and the static app state; openMine then builds HomeActivity, waits for a
 * user and switches to the tab. Each further screen is built from the intent the last click
 * started, so it runs its real setup. WeChat flows first install a fake WeChat package and send
 * its responses through the SDK's own message class. Checks cover both the shown text and the
 * records the server kept.
 */
package cn.zenvazo.voicechanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.utils.SPUtils;
import apache.rio.kluas_third.wx.net.WxRequest;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.helper.ShareHelper;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.LoginActivity;
import cn.zenvazo.voicechanger.ui.fragment.MineFragment;
import cn.zenvazo.voicechanger.utils.MyUtils;
import cn.zenvazo.voicechanger.wxapi.WXEntryActivity;
import cn.zenvazo.voicechanger.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The 我的 tab and the screens it opens, from the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The package name the SDK uses for WeChat; the installed package and the started intents are
     * compared to it.
     */
    private static final String WECHAT = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
    /**
     * Put in the fake package's metadata as the pay entry class; WeChat pay intents are expected
     * to target it.
     */
    private static final String PAY_ENTRY = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so these are read again each time; setUp still resets
     * the server's data.
     */
    private final StubServer server = TestServer.start();
    private HomeActivity home;
    private View mine;

    @Before
    public void setUp() throws Exception {
        server.reset();
        // The initialised flag is cleared by reflection, so the helper counts as not yet
        // initialised in this test.
        Field f = AppInitialHelper.class.getDeclaredField("isInit");
        f.setAccessible(true);
        f.set(null, false);
        MyApplication.userInfo = null;
        MyApplication.isCheckStatus = false;
        MyApplication.configShareVo = null;
        // An empty list rather than null, so the waits for three plans only pass once plans are
        // loaded in this test.
        MyApplication.goodsInfoCliVo = new ArrayList<>();
    }

    /**
     * Sign-in needs the agreement box ticked. WeChat login fails while WeChat is not installed,
     * and QQ login then succeeds. The stored login info must decrypt to text holding the nickname,
     * and no request log may mention the openid. Logging out returns to guest mode.
     */
    @Test
    public void signInWithQqShowsTheUserAndLogOutClearsIt() throws Exception {
        openMine();
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
        click(mine.findViewById(R.id.ll_login));
        Activity login = next(home);
        click(login.findViewById(R.id.it_img_qq));
        assertToast("请阅读并同意相关协议后再登录");
        assertFalse(MyUtils.isLogin());
        click(login.findViewById(R.id.dialog_cb));
        click(login.findViewById(R.id.it_img_wx));
        assertToast("微信登录异常，请换其他方式登录:操作失败，请安装微信客户端！");
        click(login.findViewById(R.id.it_img_qq));
        waitFor(MyUtils::isLogin);
        String name = MyApplication.userInfo.getNickname();
        assertTrue(name.startsWith("QQ用户"));
        assertTrue(MyUtils.decryptString((String) SPUtils.get(login, "login_info", "")).contains(name));
        // No line logged under the request tag may contain "openid".
        assertTrue(ShadowLog.getLogsForTag(MethodsRequest.TAG).stream().noneMatch(l -> l.msg.contains("openid")));
        assertEquals(name, text(R.id.tv_vip_user_name));
        assertEquals("普通用户，开通会员畅享全部语音", text(R.id.tv_vip_state));
        // A second of looper time lets the login screen's delayed finish run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(login.isFinishing());

        click(mine.findViewById(R.id.tv_logout));
        assertFalse(MyUtils.isLogin());
        assertEquals("游客模式", text(R.id.tv_vip_user_name));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_logout).getVisibility());
    }

    /**
     * The third plan is chosen and paid twice, first with the default method and then with the
     * Alipay box, and both attempts fail. Two orders are recorded, the second with goodsId 3 and
     * payType 2. Only once the server has that order paid and PayTask returns "9000" does the page
     * finish and the user become VIP.
     */
    @Test
    public void vipStaysUnpaidUntilTheServerHasThePayment() throws Exception {
        openMine();
        signIn();
        waitFor(() -> MyApplication.goodsInfoCliVo.size() == 3);
        click(mine.findViewById(R.id.iv_join_vip));
        Activity vip = next(home);
        RecyclerView plans = vip.findViewById(R.id.recyclerView_vip_pay);
        assertTrue(texts(plans).contains("永久会员"));
        click(plans.getLayoutManager().findViewByPosition(2).findViewById(R.id.ll_price_pay));
        click(vip.findViewById(R.id.tv_pay_sure));
        waitForDialog("支付未完成，请重新支付");
        click(vip.findViewById(R.id.cb_alibaba));
        click(vip.findViewById(R.id.tv_pay_sure));
        waitForDialog("支付失败:支付未完成，请重新支付");
        JsonArray orders = server.records("orders").getAsJsonArray();
        assertEquals(2, orders.size());
        JsonObject ali = orders.get(1).getAsJsonObject();
        assertEquals(3, ali.get("goodsId").getAsInt());
        assertEquals(2, ali.get("payType").getAsInt());
        assertFalse(MyUtils.isVip());

        // The server must see the order as paid as well; the PayTask result alone is not enough
        // for VIP.
        server.markOrderPaid(ali.get("id").getAsString());
        PayTask.setNextResultForTest("9000");
        click(vip.findViewById(R.id.tv_pay_sure));
        waitFor(() -> vip.isFinishing() && MyUtils.isVip());
        waitFor(() -> "永久VIP至尊用户".equals(text(R.id.tv_vip_state)));
        // Drains the started-activity queue so the null check below only sees what the next click
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drop what was started before
        }
        click(mine.findViewById(R.id.iv_join_vip));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * getVipInfo fails, so no plans load. A guest tapping pay is asked to sign in and is sent to
     * login for a result. After signing in and returning, the page reports it has no order
     * information, and no order reaches the server.
     */
    @Test
    public void vipPageAsksGuestsToSignInAndNeedsPrices() throws Exception {
        server.failNext("/voicechanger/common/getVipInfo");
        openMine();
        click(mine.findViewById(R.id.menu_vip));
        Activity vip = next(home);
        click(vip.findViewById(R.id.tv_pay_sure));
        click(waitForDialog("请先登录账号").findViewById(R.id.btn_my_sure));
        Intent intent = shadowOf(vip).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        click(login.findViewById(R.id.dialog_cb));
        click(login.findViewById(R.id.it_img_qq));
        waitFor(MyUtils::isLogin);
        shadowOf(vip).receiveResult(intent, Activity.RESULT_OK, null);
        waitForDialog("未获取订单信息");
        assertEquals(0, server.records("orders").getAsJsonArray().size());
    }

    /**
     * An empty message is refused with a toast. A filled one is sent, and the server records its
     * text and contact number.
     */
    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        openMine();
        click(mine.findViewById(R.id.menu_feedback));
        Activity advice = next(home);
        click(advice.findViewById(R.id.bt_confirm));
        assertToast("反馈内容不可为空");
        ((EditText) advice.findViewById(R.id.et_input_content)).setText("声音太小");
        ((EditText) advice.findViewById(R.id.et_input_contact)).setText("13800000000");
        click(advice.findViewById(R.id.bt_confirm));
        click(waitForDialog("反馈成功").findViewById(R.id.btn_my_sure));
        assertTrue(advice.isFinishing());
        JsonObject msg = server.records("feedback").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("声音太小", msg.get("message").getAsString());
        assertEquals("13800000000", msg.get("mobile").getAsString());
    }

    /**
     * The QQ number shown comes from the server, and tapping contact opens a URI ending in that
     * number.
     */
    @Test
    public void serviceShowsTheServerQqAndOpensQq() throws Exception {
        openMine();
        click(mine.findViewById(R.id.ll_mine_contact_server));
        Activity service = next(home);
        waitFor(() -> "800012345".equals(((TextView) service.findViewById(R.id.tv_qq)).getText().toString()));
        click(service.findViewById(R.id.layout_contact_server));
        assertTrue(shadowOf(service).getNextStartedActivity().getDataString().endsWith("uin=800012345"));
    }

    /**
     * Besides the started intent, assertPage fetches each URL and expects a 200 reply.
     */
    @Test
    public void aboutShowsVersionAndLinksOpenTheServedPages() throws Exception {
        openMine();
        click(mine.findViewById(R.id.menu_about_me));
        Activity about = next(home);
        assertEquals("版本号:v1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        click(about.findViewById(R.id.tv_user_agreement));
        assertPage(shadowOf(about).getNextStartedActivity(), AppConfig.url_agreement);
        click(mine.findViewById(R.id.menu_privacy_list));
        assertPage(shadowOf(home).getNextStartedActivity(), AppConfig.url_privacy_list);
    }

    /**
     * The share dialog shows, the description comes from the server, and choosing QQ closes the
     * dialog and starts QQ with a title, summary and targetUrl built from the server base.
     */
    @Test
    public void shareShowsTheDialogWithTheServerText() throws Exception {
        openMine();
        click(mine.findViewById(R.id.ll_mine_share_friend));
        Dialog share = waitForDialog("QQ");
        assertEquals("好玩的语音变声器，快来试试吧", MyApplication.configShareVo.getDescription());
        click(share.findViewById(R.id.share_qq));
        assertFalse(share.isShowing());
        Intent qq = shadowOf(home).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("变声器", qq.getStringExtra("title"));
        assertEquals("好玩的语音变声器，快来试试吧", qq.getStringExtra("summary"));
        assertEquals(server.getBaseUrl() + "pages/share.html", qq.getStringExtra("targetUrl"));
    }

    /**
     * A packaged sound named "ainio" is shared to moments as a file. The request is rebuilt from
     * the intent's extras with the SDK's own class to read its scene and file path.
     */
    @Test
    public void aPackagedSoundGoesToMomentsAsItsFile() throws Exception {
        installWeChat();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShareHelper helper = new ShareHelper(home);
        helper.setRawMediaInfo(ShareHelper.SOUND_TYPE, "ainio");
        helper.showShareDialog();
        // Drains what the home screen started so the share click's intent comes next.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_pyq));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(((WXFileObject) req.message.mediaObject).filePath.endsWith("ainio.mp3"));
    }

    /**
     * An image path is shared to QQ as a local image, with the same path in the extras.
     */
    @Test
    public void anImageGoesToQqAsTheImage() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShareHelper helper = new ShareHelper(home);
        String image = new File(home.getCacheDir(), "card.png").getPath();
        helper.setMediaInfo(ShareHelper.IMG_TYPE, image);
        helper.showShareDialog();
        // Drains what the home screen started so the share click's intent comes next.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq));
        Intent qq = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals(5, qq.getIntExtra("req_type", 0));   // a local image
        assertEquals(image, qq.getStringExtra("imageLocalUrl"));
    }

    /**
     * Picking item 2 of the package-delay list stores 2 and shows "2秒"; item 0 of the
     * changer-delay list stores 0 and shows "0秒".
     */
    @Test
    public void playDelaysAreStored() throws Exception {
        openMine();
        click(mine.findViewById(R.id.menu_package_time));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(mine.findViewById(R.id.menu_changer_time));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("2秒", text(R.id.package_span_time));
        assertEquals(2, MyUtils.getPackageSpanTimeForPlay());
        assertEquals("0秒", text(R.id.changer_span_time));
        assertEquals(0, MyUtils.getChangerSpanTimeForPlay());
    }

    /**
     * With no newer version served the dialog says the app is current. After version_code 2 is
     * served, the dialog shows the name and content, and confirming opens the download URL from
     * the server base.
     */
    @Test
    public void updateCheckShowsTheNewerVersion() throws Exception {
        openMine();
        click(mine.findViewById(R.id.menu_update));
        waitForDialog("当前已是最新版本");
        server.setData("update", "{\"version_code\":2,\"version_name\":\"2.0\",\"url\":\"{base}files/app.apk\","
                + "\"content\":\"新增音效\",\"force\":false}");
        click(mine.findViewById(R.id.menu_update));
        click(waitForDialog("检测到新版本，是否更新?\nv2.0\n新增音效").findViewById(R.id.btn_my_sure));
        assertEquals(server.getBaseUrl() + "files/app.apk", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /**
     * The first cancel hits a failing server, so it leaves the user signed in with login info
     * stored and no record. The second reaches the server: the tab returns to guest mode and the
     * server records the user's id. The dialog's btn_my_cancel button sends the request here.
     */
    @Test
    public void cancelAccountTellsTheServerAndSignsOut() throws Exception {
        openMine();
        signIn();
        String id = String.valueOf(MyApplication.userInfo.getId());
        server.failNext("/voicechanger/personal/cancel");
        click(mine.findViewById(R.id.ll_cancel_user));
        click(waitForDialog("注销账户").findViewById(R.id.btn_my_cancel));
        assertToast("网络请求失败，请稍后重试");
        assertTrue(MyUtils.isLogin());
        assertFalse(((String) SPUtils.get(home, "login_info", "")).isEmpty());
        assertEquals(0, server.records("cancelled").getAsJsonArray().size());
        click(mine.findViewById(R.id.ll_cancel_user));
        click(waitForDialog("注销账户").findViewById(R.id.btn_my_cancel));
        waitFor(() -> "游客模式".equals(text(R.id.tv_vip_user_name)));
        assertFalse(MyUtils.isLogin());
        assertEquals(id, server.records("cancelled").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
    }

    /**
     * The first dialog's confirm button is disabled at first; 10 s of looper time enables it.
     * After the second dialog and 4 s more, the app's user data is expected to be cleared.
     */
    @Test
    public void revokeConsentClearsTheAppData() throws Exception {
        openMine();
        click(mine.findViewById(R.id.menu_revoke));
        Dialog first = waitForDialog("撤回同意");
        View confirm = first.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        click(confirm);
        click(waitForDialog("无法继续使用").findViewById(R.id.btn_confirm));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ActivityManager am = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(am).isApplicationUserDataCleared());
    }

    /**
     * One failing request each for share, customer service, feedback and login, then no server at
     * all. Share still opens its dialog but leaves configShareVo null. A failed feedback keeps its
     * screen open, and a failed login leaves the user signed out.
     */
    @Test
    public void serverErrorRepliesAreReported() throws Exception {
        openMine();
        server.failNext("/voicechanger/common/getShare");
        click(mine.findViewById(R.id.ll_mine_share_friend));
        waitForDialog("QQ");
        assertNull(MyApplication.configShareVo);

        // With no QQ number loaded, tapping contact gives a toast instead of opening QQ.
        server.failNext("/voicechanger/common/getCsdInfog");
        click(mine.findViewById(R.id.ll_mine_contact_server));
        Activity service = next(home);
        assertToast("网络请求失败，请稍后重试");
        click(service.findViewById(R.id.layout_contact_server));
        assertToast("没有获取到客服QQ号！");

        server.failNext("/voicechanger/leavingMessage/addLeavingMessage");
        click(mine.findViewById(R.id.menu_feedback));
        Activity advice = next(home);
        ((EditText) advice.findViewById(R.id.et_input_content)).setText("声音太小");
        click(advice.findViewById(R.id.bt_confirm));
        assertToast("网络请求失败，请稍后重试");
        assertFalse(advice.isFinishing());

        server.failNext("/voicechanger/personal/login");
        click(mine.findViewById(R.id.ll_login));
        Activity login = next(home);
        click(login.findViewById(R.id.dialog_cb));
        click(login.findViewById(R.id.it_img_qq));
        assertToast("Token 过期");
        assertFalse(MyUtils.isLogin());

        server.stop();                                      // no server: the loading circle goes with the error
        click(mine.findViewById(R.id.ll_mine_contact_server));
        next(home);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }

    /**
     * WeChat sign-in starts WeChat. A SendAuth reply with code "c0de" is then sent back to the
     * entry activity, which finishes. The server records a user with openid "wx_c0de", the code
     * with a "wx_" prefix, and userType 2.
     */
    @Test
    public void weChatSignInShowsTheWeChatUser() throws Exception {
        installWeChat();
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

    /**
     * Paying with WeChat records an order with payType 1 and starts PAY_ENTRY. A cancel reply
     * carrying that order's id as prepayId gives a toast and a failure dialog, the VIP page stays
     * open and the user does not become VIP.
     */
    @Test
    public void cancelledWeChatPayShowsTheFailureAndNoVip() throws Exception {
        installWeChat();
        openMine();
        signIn();
        waitFor(() -> MyApplication.goodsInfoCliVo.size() == 3);
        click(mine.findViewById(R.id.iv_join_vip));
        Activity vip = next(home);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }
        click(vip.findViewById(R.id.tv_pay_sure));
        // peek leaves the intent queued so the next line can pop and check it.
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

    /** WeChat on the phone, signed with the certificate the SDK checks for. */
    private void installWeChat() throws Exception {
        // The signature string is read from the SDK's private constant rather than written here,
        // so it matches what this SDK checks.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WECHAT;
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = WECHAT;
        wechat.applicationInfo.metaData = new Bundle();
        // The metadata key through which the pay entry class is found; PAY_ENTRY is the class the
        // pay test expects to see started.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** WeChat's part: the SDK's own classes make the answer's intent; the callback activity gets it. */
    private Activity answer(BaseResp resp, Class<? extends Activity> entry) {
        // The reply is written into a bundle with the token pair that marks it as a message.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        // The content names the app's WeChat id.
        args.content = "weixin://sendresp?appid=" + WxRequest.APP_ID;
        args.bundle = bundle;
        // The wrapper reports WeChat's package as its own, so the intent the SDK sends appears to
        // come from WeChat; send must return true.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args));
        ShadowLooper.idleMainLooper();
        // Pops the intent the SDK started and checks that it targets the expected entry class
        // before that class is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(entry, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void openMine() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab is only opened once the home screen has loaded a user.
        waitFor(() -> MyApplication.userInfo != null);
        // The tab's label sits inside its clickable parent, so the click goes to the parent.
        click((View) find(home.getWindow().getDecorView(), "我的").getParent());
        for (Fragment fr : home.getSupportFragmentManager().getFragments()) {
            if (fr instanceof MineFragment) mine = fr.getView();
        }
    }

    private void signIn() throws Exception {
        // The agreement box is ticked before the QQ button, which is refused otherwise.
        click(mine.findViewById(R.id.ll_login));
        Activity login = next(home);
        click(login.findViewById(R.id.dialog_cb));
        click(login.findViewById(R.id.it_img_qq));
        waitFor(MyUtils::isLogin);
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private void assertPage(Intent intent, String url) throws Exception {
        assertEquals(Fhad_WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(Fhad_WebPageActivity.EXTRA_URL));
        // Opens a real connection, so the page must actually be served.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Activity next(Activity from) throws Exception {
        // No waiting: the click before must already have started the activity, or this throws on a
        // null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Dialog waitForDialog(String text) throws InterruptedException {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Matches only a dialog that is showing and has any shown text containing the given
            // text as a substring; the dialog is read again when returned.
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void assertToast(String text) throws InterruptedException {
        waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            String s = ShadowToast.getTextOfLatestToast();
            // Passes on a plain toast whose text is equal, or on a toast with a custom view that
            // shows exactly that text.
            return text.equals(s) || (t != null && t.getView() != null && texts(t.getView()).contains(text));
        });
    }

    private static TextView find(View v, String text) {
        // Unlike texts, hidden views are searched too, and only an exact match counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static List<String> texts(View v) {
        List<String> list = new ArrayList<>();
        // A hidden view adds nothing, and its children are not visited.
        if (v.getVisibility() != View.VISIBLE) return list;
        if (v instanceof TextView) list.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            list.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return list;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s; the looper is idled without moving its clock, and
        // the final assert fails on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
