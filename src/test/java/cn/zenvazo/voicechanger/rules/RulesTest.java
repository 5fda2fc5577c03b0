/*
 * Checks the rules the app's helpers keep, each through their public calls under Robolectric.
 * These are the AES request envelope and the saved user, the request JSON with its common fields,
 * 16 kHz mono WAV headers, day-based VIP and video checks with time formatting, and advert lookup
 * by location. Users are built from JSON by user(), so the tests fill the fields the helpers read.
 * setUp clears the static user before each test, because several tests set it.
 */
package cn.zenvazo.voicechanger.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.bean.request.ContentRequestBean;
import cn.zenvazo.voicechanger.bean.request.LoginRequestBean;
import cn.zenvazo.voicechanger.bean.request.SubSortRequestBean;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.helper.PauseResumeAudioRecorder;
import cn.zenvazo.voicechanger.helper.TTADHelper;
import cn.zenvazo.voicechanger.helper.TTSHelper;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.utils.DateUtils;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.commonframe.utils.AESEncrypUtil;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the app's helpers carry: the AES envelope, request JSON, WAV headers, dates, advert lookup. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The Robolectric application, used for preferences, the content resolver and settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyApplication.userInfo = null;
        MyApplication.isCheckStatus = false;
    }

    @Test
    public void aesEnvelopeRoundTripsAndTheSavedUserReadsBack() {
        String plain = "{\"message\":\"声音太小\",\"userId\":7}";
        String sealed = MyUtils.encryptString(plain);
        assertEquals(plain, MyUtils.decryptString(sealed));
        // Decrypting with the advert password gives something else, so the request envelope and
        // the advert key differ.
        assertNotEquals(plain, AESEncrypUtil.Decrypt(sealed, MyUtils.getPasswordAD()));

        MyApplication.userInfo = user(1, "2030-01-01");
        MyApplication.userInfo.setNickname("QQ用户");
        MyUtils.saveUserToLocal(context);
        MyApplication.userInfo = null;
        // Rebuilds MyApplication.userInfo from what saveUserToLocal stored. The checks below prove
        // the id, token, nickname, type and expiry all survive the round trip.
        AppInitialHelper.getUserInfoFromLocal(context);
        assertEquals(7, MyApplication.userInfo.getId());
        assertEquals("tk", MyApplication.userInfo.getToken());
        assertEquals("QQ用户", MyApplication.userInfo.getNickname());
        assertEquals(3, MyApplication.userInfo.getUserType());
        assertEquals("2030-01-01", MyApplication.userInfo.getVipExpireDate());
        assertTrue(MyUtils.isVip());
    }

    @Test
    public void requestBeanJsonIsThePayloadThatIsEncrypted() {
        // Fixed here so the deviceId sent in the payload is known.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        MyApplication.userInfo = user(0, null);
        SubSortRequestBean sub = new SubSortRequestBean();
        sub.setAudioTypeSecondId(12);
        sub.setLimit(1);
        ContentRequestBean wrapper = MethodsRequest.getContentUserRequestBean(sub);
        // 0 means the content is encrypted. Decrypting it must give the bean's own toString JSON.
        assertEquals(0, wrapper.getNoAes());
        JSONObject sent = JSON.parseObject(MyUtils.decryptString((String) wrapper.getContent()));
        assertEquals(JSON.parseObject(sub.toString()), sent);
        // userId and token come from MyApplication.userInfo, not from the bean, and are added
        // along with the device fields.
        assertEquals(7, sent.getLongValue("userId"));
        assertEquals("tk", sent.getString("token"));
        assertEquals("device-1", sent.getString("deviceId"));
        assertEquals(2, sent.getIntValue("deviceType"));
        assertEquals("cn.zenvazo.voicechanger", sent.getString("packageName"));
        assertTrue(sent.getString("version").startsWith("V"));
        assertEquals(12, sent.getLongValue("audioTypeSecondId"));
        assertEquals(1, sent.getIntValue("limit"));

        // -1 marks "no user": sent as 0 although a user is signed in.
        LoginRequestBean login = new LoginRequestBean();
        login.setUserId(-1);
        login.setOpenid("qq_1");
        JSONObject loginSent = JSON.parseObject(MyUtils.decryptString((String) MethodsRequest.getContentUserRequestBean(login).getContent()));
        assertEquals(0, loginSent.getLongValue("userId"));
        assertEquals("qq_1", loginSent.getString("openid"));
    }

    @Test
    public void savedSpeechAndRecordingsGetA16kMonoWavHeader() throws Exception {
        byte[] pcm = new byte[3200];
        Arrays.fill(pcm, (byte) 5);
        // saveTTS(null, path) is expected to read "output-0.pcm" from the save folder, so the test
        // writes 3200 bytes of PCM there first.
        Files.write(new File(FileUtils.getSaveFileAbsolutePath() + "output-0.pcm").toPath(), pcm);
        File speech = new File(FileUtils.getSaveFileAbsolutePath("speech.wav"));
        TTSHelper.saveTTS(null, speech.getPath());
        assertWav16kMono(speech);
        // The file is the 44-byte header plus all 3200 PCM bytes. The last byte still being 5
        // shows the data was copied unchanged.
        assertEquals(44 + 3200, speech.length());
        assertEquals(5, Files.readAllBytes(speech.toPath())[44 + 3199]);

        File recording = new File(FileUtils.getWavFileAbsolutePath("rec.wav"));
        PauseResumeAudioRecorder recorder = new PauseResumeAudioRecorder();
        recorder.setSampleRate(16000);
        recorder.setAudioFile(recording.getPath());
        recorder.startRecording();
        // Only the header is checked after this short recording. The header check compares sizes
        // with the file's length, so any amount of data passes.
        Thread.sleep(200);
        recorder.stopRecording();
        assertWav16kMono(recording);
    }

    @Test
    public void vipExpiryAndTheDailyVideoFollowTheDayDates() {
        // An expiry of today still counts as VIP, yesterday does not, and a date a year ahead
        // does.
        MyApplication.userInfo = user(1, DateUtils.getTodayStr());
        assertTrue(MyUtils.isVip());
        MyApplication.userInfo = user(1, LocalDate.now().minusDays(1).toString());
        assertFalse(MyUtils.isVip());
        MyApplication.userInfo = user(1, LocalDate.now().plusYears(1).toString());
        assertTrue(MyUtils.isVip());
        // A vip flag of 1 is VIP but not super VIP.
        assertFalse(MyUtils.isSuperVip());

        // With no date stored under the key, the video is needed.
        assertTrue(TTADHelper.isNeedWatchVideo("热门"));
        PreferenceConfig.setKeyValue("热门", DateUtils.getCurStrWithSeparation());
        assertFalse(TTADHelper.isNeedWatchVideo("热门"));
        // A time late yesterday still means a new day, so the check goes by calendar day, not by
        // 24 hours.
        PreferenceConfig.setKeyValue("热门", LocalDate.now().minusDays(1) + " 23:59:59");
        assertTrue(TTADHelper.isNeedWatchVideo("热门"));
        // Passing true turns the need off even though the stored date is old.
        assertFalse(TTADHelper.isNeedWatchVideo("热门", true));

        // 65 s gives "01:05". 3661 s gives "1:01:01", where hours appear unpadded and minutes and
        // seconds stay two digits.
        assertEquals("01:05", DateUtils.generateTime(65 * 1000));
        assertEquals("1:01:01", DateUtils.generateTime(3661 * 1000));
        // Fourteen digits with no separators.
        assertTrue(DateUtils.getCurStr().matches("\\d{14}"));
    }

    @Test
    public void advertsAreFoundByLocationInListOrder() {
        AdvertModel a = advert(1, "banner");
        AdvertModel b = advert(2, "splash");
        AdvertModel c = advert(3, "banner");
        AdvertUtils.setAdverts(Arrays.asList(a, b, c));
        // Matches keep the order of the list, so a comes before c.
        assertEquals(Arrays.asList(a, c), AdvertUtils.searchAdvertByLocation("banner"));
        assertEquals(b, AdvertUtils.searchFirstAdvertByLocation("splash"));
        assertTrue(AdvertUtils.searchAdvertByLocation("apptab").isEmpty());
        assertNull(AdvertUtils.searchFirstAdvertByLocation("apptab"));
        AdvertUtils.setAdverts(null);
        // After setAdverts(null), lookup returns null rather than failing.
        assertNull(AdvertUtils.searchFirstAdvertByLocation("banner"));
    }

    private static UserVo user(int vip, String expires) {
        // id 7, token "tk" and userType 3 are the values the tests expect to read back.
        // vipExpireDate is left out of the JSON when expires is null.
        return new Gson().fromJson("{\"id\":7,\"token\":\"tk\",\"userType\":3,\"vip\":" + vip
                + (expires == null ? "" : ",\"vipExpireDate\":\"" + expires + "\"") + "}", UserVo.class);
    }

    private static AdvertModel advert(int id, String location) {
        AdvertModel m = new AdvertModel();
        m.setAdvert_id(id);
        m.setAdvert_location(location);
        return m;
    }

    private static void assertWav16kMono(File f) throws Exception {
        byte[] h = new byte[44];
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.readFully(h);
        }
        // WAV header fields are little-endian.
        ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(h, 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its first 8 bytes.
        assertEquals(f.length() - 8, b.getInt(4));
        assertEquals("WAVEfmt ", new String(h, 8, 8, "US-ASCII"));
        // A 16-byte fmt chunk with format 1, plain PCM.
        assertEquals(16, b.getInt(16));
        assertEquals(1, b.getShort(20));
        assertEquals(1, b.getShort(22));
        assertEquals(16000, b.getInt(24));
        // Byte rate is 16000 × 1 channel × 2 bytes = 32000. Block align is 1 × 2 = 2 bytes.
        assertEquals(32000, b.getInt(28));
        assertEquals(2, b.getShort(32));
        assertEquals(16, b.getShort(34));
        assertEquals("data", new String(h, 36, 4, "US-ASCII"));
        // The data size is everything after the 44-byte header.
        assertEquals(f.length() - 44, b.getInt(40));
    }
}
