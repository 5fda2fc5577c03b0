/*
 * The application entry point. It initializes the libraries the rest of the app relies on and
 * keeps process-wide state in public static fields that any screen can read and overwrite.
 * onCreate sets up preferences, the LitePal database, Utils, the advert library's app name, and
 * the web page addresses built from the voicechanger.server property. SPUtils.getToken and
 * PackageUtil.getChannel reach the app through Utils.getApp, so they depend on this setup. The
 * static fields start as null, false, 0 or empty collections and are filled elsewhere; they last
 * only as long as the process.
 */
package cn.zenvazo.voicechanger;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.zenvazo.voicechanger.bean.CollectedSortBean;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.bean.response.ConfigShareVo;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.bean.response.UserVo;

import com.blankj.utilcode.util.Utils;
import com.thl.commonframe.FrameApplication;
import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class MyApplication extends FrameApplication {
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public static UserVo userInfo;
    public static String recordFilePath;
    public static int recordSeconds;
    public static CollectedSortBean myCollectionSort;
    public static CollectedSortBean myRecordSort;
    public static List<SubSortInfoVo> subSortInfoVos = new ArrayList<>();
    public static List<SubSortInfoVo> voiceSortBeans = new ArrayList<>();
    public static HashMap<String, List<VoiceBean>> voiceHashMap = new HashMap<>();
    public static List<GoodsInfoCliVo> goodsInfoCliVo = new ArrayList<>();
    public static ConfigShareVo configShareVo;
    public static boolean isCheckStatus;
    public static boolean isShowVideoPage;
    public static FragmentManager fragmentManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        PreferenceConfig.init(this);
        LitePal.initialize(this);
        // Must run before any call to Utils.getApp, such as the ones in SPUtils.getToken and
        // PackageUtil.getChannel.
        Utils.init(this);
        AdvertConfig.appName = getString(R.string.app_name);
        // The property is read once at startup; page names are appended directly, so the base must
        // end with a slash.
        String pages = System.getProperty("voicechanger.server", "http://voice.service.example/") + "pages/";
        AppConfig.url_agreement = pages + "agreement.html";
        AppConfig.url_private = pages + "privacy.html";
        AppConfig.url_privacy_list = pages + "privacy_list.html";
        AppConfig.url_others_list = pages + "others_list.html";
        AppConfig.url_vip_service = pages + "vip_service.html";
        AppConfig.url_register_number = pages + "register_number.html";
    }
}
