/*
 * Login screen that signs the user in through QQ or WeChat authorization, gated by an agreement
 * checkbox. A tap on either provider icon starts that provider's login with a listener. When the
 * provider succeeds, the listener builds a LoginRequestBean (user type 3 for QQ, 2 for WeChat) and
 * sends it through MethodsRequest.login. A successful server reply goes to saveLoginState, which
 * stores the user in MyApplication.userInfo, saves it locally, posts it on EventBus, shows a
 * loading dialog and has mHandler close the screen one second later. WeChat responses can also
 * arrive as WxMsg events, which are passed to the same WeChat listener.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import apache.rio.kluas_third.qq.TencentHelper;
import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.qq.bean.QQUserInfo;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WXUserInfo;
import apache.rio.kluas_third.wx.event.WxMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.LoginRequestBean;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.base.BaseActivity;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends MyBasAppActivity for its isStateEnable lifecycle flag, which is checked before the
 * loading dialog is dismissed.
 */
public class LoginActivity extends MyBasAppActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private CheckBox mChecked;
    private Button mBtnLogin;
    private TextView mTvCoder, mTvNotify;
    private TextView mTvPrivacy;
    private EditText mEtPhone, mEtPsw;
    private ImageView mIvWxLogin, mIvQQLogin;
    /**
     * Set to this activity in initializeView and passed to both provider login calls, so it is
     * null until initializeView has run.
     */
    protected BaseActivity mContext;
    /**
     * Assigned by showloadingDialog and dismissed by mHandler; it stays null until a login
     * succeeds.
     */
    private BaseNiceDialog loadingDialog;
    private long exitTime = 0;

    @Override
    public void initializeView() {

        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent();
        mTvCoder = findViewById(R.id.al_btn_code);
        mTvNotify = findViewById(R.id.login_main_privacy);
        mTvPrivacy = findViewById(R.id.login_privacy);
        mEtPhone = findViewById(R.id.al_et_phone);
        mEtPsw = findViewById(R.id.al_et_psw);
        mBtnLogin = findViewById(R.id.al_btn_login);
        mIvWxLogin = findViewById(R.id.it_img_wx);
        mIvQQLogin = findViewById(R.id.it_img_qq);
        mChecked = findViewById(R.id.dialog_cb);
        mContext = this;
        // Must run after the lookups above, because it calls setOnClickListener on the views found
        // there.
        initListener();
    }

    @Override
    public void initData() {
        // Prefills the phone field from a previously stored user; with no stored user the field
        // stays empty.
        if (MyApplication.userInfo != null) {
            mEtPhone.setText(MyApplication.userInfo.getMobile());
        }
    }

    protected void initListener() {
        mIvWxLogin.setOnClickListener(view -> {
            // Neither login icon starts a login until the agreement checkbox is ticked; otherwise
            // only a toast is shown.
            if (!mChecked.isChecked()) {
                ToastUtils.showShort("请阅读并同意相关协议后再登录");
                return;
            }
            goWxLogin();
        });

        mIvQQLogin.setOnClickListener(view -> {
            if (!mChecked.isChecked()) {
                ToastUtils.showShort("请阅读并同意相关协议后再登录");
                return;
            }
            goQQLogin();
        });

        // Both text links open in-app web pages whose addresses come from AppConfig.
        mTvNotify.setOnClickListener(view -> {
            Fhad_WebPageActivity
                .openActivity(this, AppConfig.url_agreement, "用户协议");
        });

        mTvPrivacy.setOnClickListener(view -> {
            Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策");
        });
    }

    private void goQQLogin() {
        TencentHelper.toTencentlogin(mContext, tencentListener);
    }

    private void goWxLogin() {
        WxRequest.goLogin(mContext, wXchatListener);
    }

    /**
     * Receives the QQ authorization result; onFailed only logs and shows a toast, so the user
     * stays on this screen and can choose another method.
     */
    private TencentListener tencentListener = new TencentListener() {
        @Override
        public void onFailed(Exception e) {
            LogUtils.e(TAG, "qq third error:" + e.getMessage());
            ToastUtils.showShort("QQ登录异常,请换其他方式登录");
        }

        @Override
        public void onLoginSuccess(QQUserInfo userInfo, String openId) {
            super.onLoginSuccess(userInfo, openId);
            LogUtils.d(TAG, "qq onLoginSuccess, user: " + userInfo.toString());
            LogUtils.d(TAG, "qq onLoginSuccess ,openId:" + openId);
            LoginRequestBean bean = new LoginRequestBean();
            // User type 3 marks a QQ login in the request, and the same value is written back into
            // the returned UserVo.
            bean.setUserType(3);
            bean.setOpenid(openId);
            bean.setNickname(userInfo.getNickname());
            bean.setAvatar(userInfo.getFigureurl());
            MethodsRequest.login(bean,
                new BaseObserver<BaseEntity<UserVo>>() {
                    @Override
                    public void onNext(BaseEntity<UserVo> entity) {
                        // There are three outcomes. A success with data saves the session, an
                        // invalid response shows a token-expired toast, and anything else is
                        // logged and shown as a toast. A success whose data is null does nothing,
                        // so the screen stays open.
                        if (MyUtils.isResponseSuccess(entity)) {
                            UserVo data = entity.getData();
                            if (data != null) {
                                // The QQ nickname and avatar replace whatever the server returned
                                // before the user is saved.
                                data.setNickname(userInfo.getNickname());
                                data.setAvatar(userInfo.getFigureurl());
                                data.setUserType(3);
                                ToastUtils.showShort("QQ登录成功");
                                // Passing null for the mobile keeps the UserVo's own mobile,
                                // because saveLoginState only overrides it with a non-empty value.
                                saveLoginState(data, null);
                                LogUtils.d(TAG, "QQ login ok! ");
                            }

                        } else if (MyUtils.isResponseInvalid(entity)) {
                            ToastUtils.showShort("Token 过期");
                        } else {
                            LogUtils.d(TAG, "qq server,error : " + entity.toString());
                            ToastUtils.showShort("QQ登录异常,请换其他方式登录");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShort("QQ服务器异常，请换其他方式登录");
                        (new Exception(TAG + ": qq onError ")).printStackTrace();
                        LogUtils.e("qq setvice onError  : " + e.getMessage());
                    }
                });

        }

    };

    /**
     * Receives the WeChat result, either directly or through onReceiveWxEvent. It follows the QQ
     * flow with user type 2, but it has no separate token-expired branch.
     */
    private WXchatListener wXchatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            LogUtils.e(TAG, "wechat login,onFailed :" + e.getMessage());
            ToastUtils.showShort("微信登录异常，请换其他方式登录:" + e.getMessage());
        }

        @Override
        public void onLoginSuccess(WXUserInfo user) {
            super.onLoginSuccess(user);
            LogUtils.d(TAG, "wechat login,onSuccess :" + user);
            LoginRequestBean bean = new LoginRequestBean();
            // User type 2 marks a WeChat login in the request.
            bean.setUserType(2);
            bean.setOpenid(user.getOpenid());
            bean.setNickname(user.getNickname());
            bean.setAvatar(user.getHeadimgurl());
            MethodsRequest.login(bean,
                new BaseObserver<BaseEntity<UserVo>>() {
                    @Override
                    public void onNext(BaseEntity<UserVo> entity) {
                        if (MyUtils.isResponseSuccess(entity)) {
                            UserVo data = entity.getData();
                            if (data != null) {
                                data.setNickname(user.getNickname());
                                data.setAvatar(user.getHeadimgurl());
                                ToastUtils.showShort("微信登录成功");
                                saveLoginState(data, null);
                                LogUtils.d(TAG, "wechat login ok! ");
                            }

                        } else {
                            LogUtils.d(TAG, "wechat server,error : " + entity.toString());
                            ToastUtils.showShort("微信登录异常，请换其他方式登录");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showShort("微信服务器异常，请换其他方式登录");
                        LogUtils.e(TAG, "wechat server, 服务器 error : " + e.getMessage());
                    }
                });
        }

    };

    /**
     * Runs on the main thread and hands the response carried by a WxMsg to WxMgr.handlerResp,
     * which reports through wXchatListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxMsg msg) {
        LogUtils.e(TAG, "onReceiveWxEvent :" + msg.getResp());
        WxMgr.handlerResp(msg.getResp(), wXchatListener);
    }

    boolean isBind = false;

    /**
     * The global user is set before it is saved locally and posted on EventBus. The delayed
     * message is queued before the dialog is shown, so about 1000 ms later mHandler dismisses the
     * dialog and finishes the activity. For example, a mobile of null or "" leaves userInfo's
     * mobile unchanged.
     */
    private void saveLoginState(UserVo userInfo, String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            userInfo.setMobile(mobile);
        }
        MyApplication.userInfo = userInfo;
        MyUtils.saveUserToLocal(this);
        MyUtils.setLoginFlag(true);
        Log.i(TAG, "login info:" + userInfo.toString());
        EventBus.getDefault().post(userInfo);
        mHandler.sendEmptyMessageDelayed(1, 1000);
        // runOnUiThread makes sure the dialog is shown on the main thread, whichever thread calls
        // this method.
        runOnUiThread(() -> {
            showloadingDialog();
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the pending finish message if the screen is destroyed within the one-second delay.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Treats every message the same way: it dismisses the loading dialog when the state flag
     * allows it, then always finishes, even if the dismissal throws.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // isStateEnable is false after onSaveInstanceState or onStop; in that case the
                // dialog is left and only finish runs.
                if (loadingDialog != null && isStateEnable()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                finish();
            }
        }
    };

    /**
     * A width of 150 and a dim amount of 0.0 give a small loading box without darkening the
     * screen; the dialog is kept in loadingDialog so mHandler can dismiss it.
     */
    private void showloadingDialog() {
        loadingDialog = NiceDialog
            .init()
            .setLayoutId(R.layout.loading_layout2)
            .setTheme(R.style.dialog)
            .setWidth(150)
            .setDimAmount(0.0f)  // 黑暗度-完全透明 0.0f-全黑 1.0f
            .show(getSupportFragmentManager());
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_login;
    }

}
