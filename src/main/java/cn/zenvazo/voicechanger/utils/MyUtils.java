/*
 * Collects static helpers shared across the app. Login and VIP checks read the in-memory user in
 * MyApplication.userInfo together with flags kept in preferences, and outgoing request beans are
 * stamped with device data and the user's token. The user is persisted by encrypting its string
 * form with the key from getPasswordOfAES. It is refreshed from the server by getAndSaveUserInfo,
 * which can also announce the new user on EventBus. The rest wraps dialogs, toasts, activity
 * launches, resource lookups, date formatting and a few stored settings.
 */
package cn.zenvazo.voicechanger.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.utils.PackageUtil;
import apache.rio.kluas_base.utils.SPUtils;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.BaseRequestBean;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.message.DataOperatMessage;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.ui.activity.LoginActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;

import com.blankj.utilcode.util.LogUtils;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.common.nicedialog.OnDialogClickListener;
import com.github.zackratos.ultimatebar.UltimateBar;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.commonframe.utils.AESEncrypUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyUtils {

    private static final String TAG = "MyUtils";

    /**
     * Copies each field declared on source's class into the same-named field of target and returns
     * target. Only fields declared directly on source's class are visited; inherited fields are
     * skipped. A field missing on target's class is logged and skipped rather than aborting the
     * copy.
     */
    public static Object objectClone(Object target, Object source) {
        Field[] fields = source.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            try {
                // The lookup uses the target's own declared fields, so a field the target only
                // inherits counts as missing. A value whose type does not fit the target field
                // makes set throw IllegalArgumentException, which is not caught here.
                Field targetField = target.getClass().getDeclaredField(f.getName());
                targetField.setAccessible(true);
                targetField.set(target, f.get(source));
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    /**
     * Replaces the quoted string value after the first "data": key with needAddContent and drops
     * its quotes. For {"code":0,"data":"abc"} and needAddContent {"x":1}, the result is
     * {"code":0,"data":{"x":1}}.
     */
    public static String getAssembleResult(String responseContent, String needAddContent) {
        int firstQuotesIndex = responseContent.indexOf("data\":");
        int secondQuotesIndex = responseContent.indexOf(":", firstQuotesIndex + 1);
        // This search starts at the colon, so it finds the opening quote of the value and not the
        // closing quote of the key.
        int thirdQuotesIndex = responseContent.indexOf("\"", secondQuotesIndex);
        int fouthQuotesIndex = responseContent.indexOf("\"", thirdQuotesIndex + 1);

        String first = responseContent.substring(0, thirdQuotesIndex);
        String sec = responseContent.substring(thirdQuotesIndex + 1, fouthQuotesIndex);
        String third = responseContent.substring(fouthQuotesIndex + 1);

        StringBuilder jsonContentBuilder = new StringBuilder();
        jsonContentBuilder.append(first)
                .append(needAddContent)
                .append(third);

        return jsonContentBuilder.toString();
    }


    /**
     * Both conditions must hold: a positive user type and the stored login flag. After cancelUser
     * clears the flag, this returns false even though a user object remains.
     */
    public static boolean isLogin() {
        if (MyApplication.userInfo == null) {
            return false;
        }
        return MyApplication.userInfo.getUserType() > 0 && hasLoginFlag();
    }
    /**
     * Prefers the nickname. Otherwise it masks the mobile number, so 13812345678 becomes
     * 138****5678. With neither, it returns an empty string.
     */
    public static String getUserName() {
        if (MyApplication.userInfo == null){
            return "";
        }
        String nickname = MyApplication.userInfo.getNickname();
        if (!TextUtils.isEmpty(nickname)){
            return nickname;
        }
        String mobile = MyApplication.userInfo.getMobile();
        if (!TextUtils.isEmpty(mobile)){
            // Every run of 11 digits is masked, keeping the first three and last four digits.
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            return mobile;
        }
        return "";
    }

    /**
     * While MyApplication.isCheckStatus is set, every caller is treated as VIP, even with no user
     * loaded.
     */
    public static boolean isVip() {
        if (MyApplication.isCheckStatus){
            LogUtils.i("待审核状态，vip开放");
            return true;
        }
        if (MyApplication.userInfo == null) {
            return false;
        }
        if (MyApplication.userInfo.getVip() > 0){
            return !isExpired();
        } else {
            return false;
        }
    }

    /**
     * Requires a positive vip value. Whether the expiry date counts as long-term is decided by
     * DateUtils.isLongVip.
     */
    public static boolean isSuperVip() {
        if (MyApplication.userInfo == null) {
            return false;
        }
        if (MyApplication.userInfo.getVip() > 0){
            return DateUtils.isLongVip(MyApplication.userInfo.getVipExpireDate());
        }
        return false;
    }
    /**
     * Expects MyApplication.userInfo to be set; isVip checks this before calling. The VIP counts
     * as expired when DateUtils.compareDates(today, expiry) returns a positive value.
     */
    public static boolean isExpired() {
        String today = DateUtils.getTodayStr();
        long l = DateUtils.compareDates(today, MyApplication.userInfo.getVipExpireDate());
        return l > 0;
    }

    /**
     * Returns true when the caller must stop. In that case it has already shown a toast and opened
     * LoginActivity.
     */
    public static boolean isNotLoginAndGotoLogin(Context context) {
        boolean notLogin = !MyUtils.isLogin();
        if (notLogin) {
            MyUtils.showToast(context, "请先登录！");
            context.startActivity(new Intent(context, LoginActivity.class));
        }
        return notLogin;
    }


    /**
     * Null-safe: a missing response counts as a failure.
     */
    public static boolean isResponseSuccess(BaseEntity bean) {
        return bean != null && bean.getStatus() == BaseEntity.SUCCESS_CODE;
    }
    public static boolean isResponseInvalid(BaseEntity bean) {
        return bean.getStatus() == BaseEntity.ERROR_CODE;
    }

    /**
     * The AES key is the prefix and suffix joined by "@". encryptString and decryptString both use
     * it, so changing it makes previously saved login_info undecryptable.
     */
    public static String getPasswordOfAES(){
        StringBuilder builder = new StringBuilder("YOUR_AES_PASSWORD_PREFIX");
        builder.append("@").append("YOUR_AES_PASSWORD_SUFFIX");
        return builder.toString();
    }

    public static String getPasswordAD(){
        StringBuilder builder = new StringBuilder("YOUR_AD_PASSWORD_PREFIX");
        builder.append("@").append("YOUR_AD_PASSWORD_SUFFIX");
        return builder.toString();
    }


    public static String encryptString(String originalString){
        return AESEncrypUtil.Encrypt(originalString, getPasswordOfAES());
    }
    public static String decryptString(String encryptedString){
        return AESEncrypUtil.Decrypt(encryptedString, getPasswordOfAES());
    }

    /**
     * Fills the common request fields from PackageUtil. The version gets a "V" prefix, so version
     * name 1.2.0 is sent as V1.2.0. The token is set only when a user is loaded.
     */
    public static void setDeviceInfoToBaseRequestBean(BaseRequestBean bean){
        bean.setChannel(PackageUtil.getInstance().getChannel());
        bean.setDeviceId(PackageUtil.getInstance().getDeviceId(MyApplication.mContext));
        bean.setDeviceType(2);
        bean.setPackageName(PackageUtil.getInstance().getPackageName());
        bean.setVersion("V" + PackageUtil.getInstance().getVersionName());
        bean.setWithoutToken(1);
        if (MyApplication.userInfo != null) {
            bean.setToken(MyApplication.userInfo.getToken());
        }
    }

    /**
     * Shows a 100 by 100 loading dialog with no background dimming. It returns the dialog so the
     * caller can dismiss it later.
     */
    public static BaseNiceDialog showLoadingDialog(FragmentManager fragmentManager) {
        return NiceDialog.init()
                .setLayoutId(R.layout.loading_layout)     // 设置dialog布局文件
                .setTheme(R.style.MyDialog)
                .setWidth(100)
                .setHeight(100)
                .setDimAmount(0)
                .show(fragmentManager);
    }

    public static void showCommonDialog(FragmentManager fragmentManager, String content) {
        RectangleDialog.newInstance(content)
                .setAnimStyle(R.style.view_slide_anim)
                .show(fragmentManager);
    }

    public static void showCommonDialog(AppCompatActivity activity, int strResId) {
        RectangleDialog.newInstance(activity.getString(strResId))
                .setAnimStyle(R.style.view_slide_anim)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * Unlike the other overloads, this one shows through the application-wide
     * MyApplication.fragmentManager and sets no slide animation.
     */
    public static void showCommonDialog(Context context, int strResId) {
        RectangleDialog.newInstance(context.getString(strResId))
                .show(MyApplication.fragmentManager);
    }

    public static boolean isOpenFloatWindow() {
        return PreferenceConfig.getKeyValue("open_float_window", Boolean.class);
    }
    /**
     * True for a user who has VIP status but a negative user type.
     */
    public static boolean isNeedBind() {
        return MyApplication.userInfo != null && MyApplication.userInfo.getVip() > 0 &&
                MyApplication.userInfo.getUserType() < 0;
    }
    public static void setOpenFloatWindow(boolean open) {
        PreferenceConfig.setKeyValue("open_float_window", open);
    }

    public static boolean hasLoginFlag() {
        return PreferenceConfig.getKeyValue("login_flag", Boolean.class);
    }

    /**
     * Defaults to 3 when nothing is stored. The setters below write the same keys.
     */
    public static int getPackageSpanTimeForPlay(){
        return (int) SPUtils.get(MyApplication.mContext, "package_span_time", 3);
    }
    public static int getChangerSpanTimeForPlay(){
        return (int) SPUtils.get(MyApplication.mContext, "changer_span_time", 3);
    }
    public static void setPackageSpanTimeForPlay(int timeForPlay){
        SPUtils.put(MyApplication.mContext, "package_span_time", timeForPlay);
    }
    public static void setChangerSpanTimeForPlay(int timeForPlay){
        SPUtils.put(MyApplication.mContext, "changer_span_time", timeForPlay);
    }


    public static void setLoginFlag(boolean isLogin) {
        PreferenceConfig.setKeyValue("login_flag", isLogin);
    }

    public static void setHasLearnSendQQOrWX() {
        SPUtils.put(MyApplication.mContext, "send_hint_sure", 1);
    }
    /**
     * setHasLearnSendQQOrWX stores 1, so any positive value means the hint was acknowledged.
     */
    public static boolean hasLearnSendQQOrWX() {
        return (Integer) SPUtils.get(MyApplication.mContext, "send_hint_sure", 0) > 0;
    }

    /**
     * Logs out locally. It clears the login flag and replaces the user with a fresh UserVo that
     * keeps only the token and id, then persists that reduced user. The kept token still goes out
     * with requests through setDeviceInfoToBaseRequestBean.
     */
    public static void cancelUser(Context context) {
        setLoginFlag(false);
        if (MyApplication.userInfo != null) {
            UserVo userVo = new UserVo();
            userVo.setToken(MyApplication.userInfo.getToken());
            userVo.setId(MyApplication.userInfo.getId());
            MyApplication.userInfo = userVo;
            saveUserToLocal(context);
        }
    }
    /**
     * Requires MyApplication.userInfo to be non-null. It stores the encrypted toString form under
     * login_info.
     */
    public static void saveUserToLocal(Context context) {
        SPUtils.put(context, "login_info", MyUtils.encryptString(MyApplication.userInfo.toString()));
    }


    /**
     * Drops item animations, declares a fixed size and disables nested scrolling, which suits a
     * list inside another scrolling container.
     */
    public static void optimizeRecyclerView(RecyclerView rv) {
        rv.setItemAnimator(null);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
    }

    public static void startActivity(Context context, Class<?> clz) {
        context.startActivity(new Intent(context, clz));
    }


    /**
     * The cancel button has no listener and only closes the dialog. The confirm button opens
     * VipUpdateActivity.
     */
    public static void hintUpdateVip(Context context, FragmentManager fragmentManager) {
        String hintString = "此功能是vip功能，你暂未开通vip哦";
        RectangleDialog.newInstance(hintString)
                .setOutCancel(true)
                .setCancel("暂不开通", null)
                .setConfirm("立即开通", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(context, VipUpdateActivity.class);
                    }
                })
                .show(fragmentManager);
    }

    public static void gotoUpdateVip(Context context) {
        startActivity(context, VipUpdateActivity.class);
    }

    public static void hintLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }



    /**
     * Builds a new SimpleDateFormat with the default locale on each call, so no formatter is
     * shared between threads. Format or parse errors propagate to the caller.
     */
    public static String dateToString(Date aData, String aMask) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat(aMask);
        return (df.format(aData));
    }

    public static Date stringToDate(String aDate, String aMask)
            throws Exception {

        SimpleDateFormat df = new SimpleDateFormat(aMask);
        return (df.parse(aDate));
    }


    public static void showToast(Context context, String hint) {
        showToast(context, hint , android.widget.Toast.LENGTH_SHORT);
    }
    /**
     * Uses the application context and a long duration. It does nothing if that context has not
     * been set yet.
     */
    public static void showToast(String hint) {
        if (MyApplication.mContext == null){
            return;
        }
        showToast(MyApplication.mContext, hint , android.widget.Toast.LENGTH_LONG);
    }

    /**
     * Posts the toast to the main thread, so it can be shown from any thread.
     */
    public static void showToast(Context context, String toast, int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(context, toast, duration).show();
            }
        });

    }

    /**
     * On success with a user, replaces the in-memory user and persists it. When isNotify is set,
     * it posts the user and a DataOperatMessage(4) on the EventBus. Failed responses are ignored
     * silently.
     */
    public static void getAndSaveUserInfo(boolean isNotify) {
        MethodsRequest.getUserInfo(new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> response) {
                if (isResponseSuccess(response)) {
                    if (response.getData() != null){
                        MyApplication.userInfo = response.getData();
                        Log.i(TAG, "thl: 更新用户信息" + MyApplication.userInfo.toString());
                        saveUserToLocal(MyApplication.mContext);
                        if (isNotify){
                            // The user object is posted before DataOperatMessage(4), so
                            // subscribers to that message can already read the updated
                            // MyApplication.userInfo.
                            EventBus.getDefault().post(MyApplication.userInfo);
                            EventBus.getDefault().post(new DataOperatMessage(4));
                        }
                    } else {
                        // A success without data keeps the previous user and only shows a toast.
                        MyUtils.showToast(MyApplication.mContext, "没有更新到用户信息");
                    }
                }
            }
        });
    }



    /**
     * Returns 0 when no mipmap with that name exists; getRawResId behaves the same way for raw
     * resources.
     */
    public static int getMipmapResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    public static int  getRawResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static void restartApplication(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP removes the activities above the launch activity if it is already in the task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mStartActivity);
    }

    /**
     * Removes every element equal to item and keeps the order of the rest. For {"a","b","a"} with
     * item "a", the result is {"b"}.
     */
    public static String[] delArrayItem(String[] arr, String item) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            if (!arr[i].equals(item)) {
                list.add(arr[i]);
            }
        }
        String[] new_arr = new String[list.size()];
        list.toArray(new_arr);
        return new_arr;
    }

    /**
     * From API 23 it goes through ContextCompat. Older versions use the Resources.getColor call,
     * which takes no theme.
     */
    public static final int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * 页面跳转
     */
    public static void readyGo(Activity activity, Class<?> clz) {
        readyGo(activity, clz, null);
    }

    /**
     * 页面跳转
     */
    public static void readyGo(Activity activity, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 页面跳转后销毁当前页面
     */
    public static void readyGoThenKill(Activity activity, Class<?> clz) {
        readyGoThenKill(activity, clz, null);
    }

    /**
     * 页面跳转后销毁当前页面
     */
    public static void readyGoThenKill(Activity activity, Class<?> clz, Bundle bundle) {
        // The next activity is started before this one finishes, so the task never has no activity
        // to show.
        readyGo(activity, clz, bundle);
        activity.finish();
    }

    /**
     * 页面跳转返回结果
     */
    public static void readyGoForResult(Activity activity, Class<?> clz, int requestCode) {
        Intent intent = new Intent(activity, clz);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 页面跳转返回结果
     */
    public static void readyGoForResult(Activity activity, Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * Sets dark status bar icons with no status bar drawable and leaves the navigation bar
     * unstyled.
     */
    public static void setImmersionBar(Activity activity){
        UltimateBar.Companion.with(activity)
                .statusDark(true)
                .statusDrawable2(null)
                .applyNavigation(false)
                .navigationDark(false)
                .navigationDrawable2(null)
                .create()
                .immersionBar();
    }

    /**
     * 清除本应用所有的数据
     */
    public static boolean clearApplicationUserData(Context context) {
        // ActivityManager.clearApplicationUserData wipes all of the app's stored data. It returns
        // whether the request was accepted.
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager.clearApplicationUserData();
    }
    public static boolean isMyDebug() {
        return false;
    }
}
