/*
 * Exercises MethodsRequest endpoints against a StubServer and checks both the parsed replies and
 * what the server stored. Each test builds request beans and passes a BaseObserver to a
 * MethodsRequest method through call(). Some tests also drive MyUtils and AppInitialHelper, which
 * write into MyApplication's static fields. setUp puts those statics into a known state and swaps
 * RxJava's io scheduler, and tearDown undoes the swap, so one test's user, status or goods don't
 * reach the next. Stored data is read back through records(name), while failNext and emptyNext
 * shape the next reply to one path.
 */
package cn.zenvazo.voicechanger.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.LoginRequestBean;
import cn.zenvazo.voicechanger.bean.request.PayRequestBean;
import cn.zenvazo.voicechanger.bean.request.SubSortRequestBean;
import cn.zenvazo.voicechanger.bean.request.SuggestRequestBean;
import cn.zenvazo.voicechanger.bean.response.ConfigCsdSerVo;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.bean.response.OrderVo;
import cn.zenvazo.voicechanger.bean.response.PageInfoVo;
import cn.zenvazo.voicechanger.bean.response.SortInfoVo;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.bean.response.SuggestVo;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.bean.response.VoicePackagesVo;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The app's MethodsRequest calls against the stand-in server, one test per endpoint family. The io
 * scheduler runs in place, so each reply is on the main looper when the call returns.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * Set in every setUp. Its records(...) show what a request stored, and failNext/emptyNext
     * change a single later reply.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Called before each test, because the tests read the first stored order or feedback
        // record with get(0).
        server.reset();
        // MyApplication keeps the current user, the status flag and the price list as statics that
        // outlive a test. Goods start as an empty list rather than null, and the error test later
        // compares that list by identity.
        MyApplication.userInfo = null;
        MyApplication.isCheckStatus = false;
        MyApplication.goodsInfoCliVo = new ArrayList<>();
        // Every io scheduler request becomes trampoline, so work subscribed on io runs on the test
        // thread before the MethodsRequest call returns. Without this, call() could idle the
        // looper before any reply was posted and fail its assertNotNull.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Drops the trampoline override so it does not reach other test classes run in the same
        // JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void sortsSubSortsAndVoicesComePagedWithTheirFiles() throws Exception {
        // getData() twice: the outer BaseEntity wraps a PageInfoVo, and that PageInfoVo's own
        // getData() is the page's list.
        List<SortInfoVo> sorts = this.<BaseEntity<PageInfoVo<SortInfoVo>>>call(MethodsRequest::getVoicePackageSort).getData().getData();
        assertEquals(2, sorts.size());
        assertEquals("游戏", sorts.get(1).getAudioTypeName());
        List<SubSortInfoVo> subs = this.<BaseEntity<PageInfoVo<SubSortInfoVo>>>call(
                o -> MethodsRequest.getVoicePackageSubSort(sorts.get(1).getId(), o)).getData().getData();
        assertEquals(1, subs.size());
        assertEquals("开黑语音", subs.get(0).getAudioTypeName());
        assertEquals(2, subs.get(0).getAudioSourceCount());

        SubSortRequestBean page = new SubSortRequestBean();
        page.setAudioTypeSecondId(subs.get(0).getId());
        // A limit of 1, against a sub-sort that counts 2 sources, shows paging is applied: one
        // voice comes back, not two.
        page.setLimit(1);
        List<VoicePackagesVo> voices = this.<BaseEntity<PageInfoVo<VoicePackagesVo>>>call(
                o -> MethodsRequest.getVoicePackagesVoes(page, o)).getData().getData();
        assertEquals(1, voices.size());
        assertEquals("集合了", voices.get(0).getAudioName());
        // Fetches the reply's audio URL directly to check that the file itself is served, with an
        // MPEG content type.
        HttpURLConnection audio = (HttpURLConnection) new URL(voices.get(0).getAudioUrl()).openConnection();
        assertEquals(200, audio.getResponseCode());
        assertEquals("audio/mpeg", audio.getContentType());
    }

    @Test
    public void appStartKeepsOneGuestPerDeviceAndLoginBindsIt() {
        UserVo guest = this.<BaseEntity<UserVo>>call(MethodsRequest::appStart).getData();
        // A second appStart from the same device yields the same id, so a guest belongs to the
        // device rather than to each call.
        assertEquals(guest.getId(), this.<BaseEntity<UserVo>>call(MethodsRequest::appStart).getData().getId());
        assertEquals(0, guest.getUserType());
        assertNotNull(guest.getToken());

        // Login runs with the guest as current user and keeps the guest's id. The QQ identity is
        // therefore bound to the existing guest, and userType moves from 0 to the 3 that login()
        // sends.
        MyApplication.userInfo = guest;
        UserVo signedIn = login();
        assertEquals(guest.getId(), signedIn.getId());
        assertEquals(3, signedIn.getUserType());
        MyApplication.userInfo = signedIn;
        assertEquals("小明", this.<BaseEntity<UserVo>>call(MethodsRequest::getUserInfo).getData().getNickname());

        // The same QQ account on another phone is the same user.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "phone-2");
        // With no current user and a different ANDROID_ID, the only thing linking back to the
        // guest is the QQ openid sent by login().
        MyApplication.userInfo = null;
        assertEquals(guest.getId(), login().getId());
    }

    @Test
    public void pricesComeFromTheDataAndOrdersStayUnpaid() {
        // A guest from appStart becomes the current user before the goods, status and order calls.
        MyApplication.userInfo = this.<BaseEntity<UserVo>>call(MethodsRequest::appStart).getData();
        List<GoodsInfoCliVo> goods = this.<BaseEntity<List<GoodsInfoCliVo>>>call(MethodsRequest::getVipInfo).getData();
        assertEquals(3, goods.size());
        assertEquals("永久会员", goods.get(2).getSubTitle());
        // The third item's discounted price must be exactly 98.0, since the tolerance is zero.
        assertEquals(98.0, goods.get(2).getDisPrice(), 0);
        assertEquals(Boolean.FALSE, this.<BaseEntity<Object>>call(MethodsRequest::getPackageStatus).getData());

        PayRequestBean pay = new PayRequestBean();
        pay.setGoodsId(goods.get(0).getId());
        pay.setPayType(1);
        // The WeChat order reply's prepay id must equal the stored order's id, tying the client
        // payload to the server record.
        OrderVo order = this.<BaseEntity<OrderVo>>call(o -> MethodsRequest.payForVipWithWX(pay, o)).getData();
        assertEquals("Sign=WXPay", order.getPackage());
        JsonObject stored = server.records("orders").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(order.getPrepay_id(), stored.get("id").getAsString());
        assertEquals(MyApplication.userInfo.getId(), stored.get("userId").getAsLong());
        assertFalse(stored.get("paid").getAsBoolean());
        // The order exists but is stored unpaid, so refreshing the user and draining the looper
        // must still leave isVip() false.
        MyUtils.getAndSaveUserInfo(false);
        ShadowLooper.idleMainLooper();
        assertFalse(MyUtils.isVip());
    }

    @Test
    public void feedbackIsStoredWithItsSenderAndServiceQqsAreListed() {
        MyApplication.userInfo = this.<BaseEntity<UserVo>>call(MethodsRequest::appStart).getData();
        SuggestRequestBean suggest = new SuggestRequestBean();
        suggest.setMessage("声音太小");
        suggest.setMobile("13800000000");
        assertTrue(MyUtils.isResponseSuccess(this.<BaseEntity<SuggestVo>>call(o -> MethodsRequest.suggestion(suggest, o))));
        // The stored feedback holds the current user's id and a device id, even though the bean
        // only set the message and mobile.
        JsonObject msg = server.records("feedback").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(MyApplication.userInfo.getId(), msg.get("userId").getAsLong());
        assertEquals("robolectric-device", msg.get("deviceId").getAsString());
        assertEquals("声音太小", msg.get("message").getAsString());

        // The first entry's number is checked, so the order of the configured list matters.
        List<ConfigCsdSerVo> qq = this.<BaseEntity<List<ConfigCsdSerVo>>>call(MethodsRequest::getServerQQ).getData();
        assertEquals(2, qq.size());
        assertEquals("800012345", qq.get(0).getQq());
    }

    @Test
    public void errorRepliesCarryTheErrorCodeAndTheAppKeepsWhatItHad() {
        // A locally built user with id 99 and token "t". The server answers its getUserInfo with a
        // reply that isResponseInvalid accepts and that carries no data.
        UserVo stranger = new Gson().fromJson("{\"id\":99,\"token\":\"t\",\"userType\":3}", UserVo.class);
        MyApplication.userInfo = stranger;
        BaseEntity<UserVo> reply = call(MethodsRequest::getUserInfo);
        assertTrue(MyUtils.isResponseInvalid(reply));
        assertNull(reply.getData());
        // After an error reply, userInfo must hold the very same object. assertSame means even an
        // equal copy would fail.
        MyUtils.getAndSaveUserInfo(true);
        ShadowLooper.idleMainLooper();
        assertSame(stranger, MyApplication.userInfo);
        server.emptyNext("/voicechanger/personal/getUserInfo");         // a success with no user
        // A success with empty data must not replace the user with null either.
        MyUtils.getAndSaveUserInfo(true);
        ShadowLooper.idleMainLooper();
        assertSame(stranger, MyApplication.userInfo);

        // Kept by reference: after a failed getVipInfo the field must still be this exact list.
        List<GoodsInfoCliVo> loaded = MyApplication.goodsInfoCliVo;
        server.failNext("/voicechanger/common/getVipInfo");
        AppInitialHelper.getBuyPrice();
        ShadowLooper.idleMainLooper();
        assertSame(loaded, MyApplication.goodsInfoCliVo);
        // failNext affects one call only, so the next getBuyPrice loads all three goods.
        AppInitialHelper.getBuyPrice();
        ShadowLooper.idleMainLooper();
        assertEquals(3, MyApplication.goodsInfoCliVo.size());
    }

    /**
     * Signs in as QQ user qq_1 with nickname 小明. Type 3 is the userType the tests read back after
     * login.
     */
    private UserVo login() {
        LoginRequestBean qq = new LoginRequestBean();
        qq.setUserType(3);
        qq.setOpenid("qq_1");
        qq.setNickname("小明");
        return this.<BaseEntity<UserVo>>call(o -> MethodsRequest.login(qq, o)).getData();
    }

    /** Makes the request with an observer of the app's BaseObserver kind and returns its reply. */
    private <T> T call(Consumer<BaseObserver<T>> request) {
        // Holds the reply set by the anonymous observer's onNext, the only callback overridden
        // here. The other callbacks keep BaseObserver's behaviour.
        AtomicReference<T> reply = new AtomicReference<>();
        request.accept(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                reply.set(t);
            }
        });
        // Delivers what was posted to the main looper. A request whose observer never gets onNext
        // fails assertNotNull, so even error replies must arrive through onNext, as the error test
        // relies on.
        ShadowLooper.idleMainLooper();
        assertNotNull(reply.get());
        return reply.get();
    }
}
