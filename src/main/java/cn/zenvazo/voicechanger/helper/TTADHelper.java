/*
 * Decides whether a rewarded video must be watched and, if so, shows one; otherwise the caller's
 * listener is told the video was skipped. The preference checks test a stored string through
 * DateUtils, and members never need a video.
 */
package cn.zenvazo.voicechanger.helper;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cn.zenvazo.voicechanger.utils.DateUtils;

import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;

public class TTADHelper {
    FragmentManager fragmentManager;
    Activity activity;

    public TTADHelper(FragmentManager fragmentManager, Activity activity) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    /**
     * With isWatchVideo false, onSkip is called only if a listener was given; with true the
     * listener is handed to the ad helper even if it is null.
     */
    public void chooseWatchVideo(boolean isWatchVideo, TTAdRewardVideoHelper.TTAdVideoListener ttAdVideoListener) {
        if (!isWatchVideo) {
            if (ttAdVideoListener != null)
                ttAdVideoListener.onSkip();
        } else {
            showTTAd(ttAdVideoListener);
        }
    }

    /**
     * Created by the field initialiser, so it posts to the looper of the thread that constructs
     * this helper.
     */
    Handler handler = new Handler();

    private void showTTAd(TTAdRewardVideoHelper.TTAdVideoListener ttAdVideoListener) {
        // The ad helper is created and shown 20 ms later, not during this call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TTAdRewardVideoHelper adRewardVideoHelper = new TTAdRewardVideoHelper(activity);
                adRewardVideoHelper.showWaterModel(ttAdVideoListener);
            }
        }, 20);

    }

    public static boolean isNeedWatchVideo(String preferenceName) {
        String value = PreferenceConfig.getKeyValue(preferenceName, String.class);
        // A missing or empty value, or one for which DateUtils.isDistanceOfDay is true, means a
        // video is needed.
        if (TextUtils.isEmpty(value) || DateUtils.isDistanceOfDay(value)) {
            return true;
        }
        return false;
    }

    public static boolean isNeedWatchVideo(String preferenceName, boolean isMember) {
        String value = PreferenceConfig.getKeyValue(preferenceName, String.class);
        // Same rule, except that a member never needs a video whatever the stored value.
        if (!isMember && (TextUtils.isEmpty(value) || DateUtils.isDistanceOfDay(value))) {
            return true;
        }
        return false;
    }
}
