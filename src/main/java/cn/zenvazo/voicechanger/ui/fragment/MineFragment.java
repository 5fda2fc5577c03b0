/*
 * Builds the account page. It shows the login state, nickname, avatar and VIP status, plus the two
 * playback delay settings, and sends each menu click to an activity, a dialog or a network call.
 * initializeView looks up the views and registers this fragment as their click listener. initData
 * then redraws everything from MyApplication.userInfo and the MyUtils flags, so it depends on
 * views assigned in initializeView. The page is redrawn again after logout, after a successful
 * account cancellation, and whenever a UserVo event arrives. The static MyApplication.userInfo and
 * MyApplication.configShareVo are shared with the rest of the app.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apache.rio.kluas_base.utils.SPUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.response.ConfigShareVo;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.custom.CircleImageView;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.dialog.UserRevokeDialog;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.helper.ShareHelper;
import cn.zenvazo.voicechanger.helper.SpanTimeAlertHelper;
import cn.zenvazo.voicechanger.helper.UpdateHelper;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.ui.activity.AboutUsActivity;
import cn.zenvazo.voicechanger.ui.activity.AdviceActivity;
import cn.zenvazo.voicechanger.ui.activity.LoginActivity;
import cn.zenvazo.voicechanger.ui.activity.MyCollectionActivity;
import cn.zenvazo.voicechanger.ui.activity.MyRecordActivity;
import cn.zenvazo.voicechanger.ui.activity.ServerContactActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;
import cn.zenvazo.voicechanger.utils.DateUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.nicedialog.OnDialogClickListener;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：我的
 */
public class MineFragment extends MyBaseFragment {
    private static final String TAG = MineFragment.class.getSimpleName();
    @BindView(R.id.ll_mine_share_friend)
    LinearLayout shareFriend;
    @BindView(R.id.ll_mine_contact_server)
    LinearLayout contactServer;
    @BindView(R.id.iv_join_vip)
    ImageView joinVipView;
    @BindView(R.id.tv_vip_state)
    TextView vipStateView;
    @BindView(R.id.ll_mine_voice_collection)
    LinearLayout myVoiceCollection;
    @BindView(R.id.ll_mine_record_package)
    LinearLayout myRecordView;
    /**
     * These views are found by id in initializeView rather than bound by annotation, so they stay
     * null until that method has run.
     */
    TextView userNameView;
    LinearLayout cancelAccountView;
    Button logOutView;

    /**
     * Progress dialog shown while user data is being cleared in the consent-withdrawal flow.
     */
    ProgressDialog loadingDialog;

    CircleImageView headerImag;
    LinearLayout loginLayout;
    LinearLayout menuVipLayout;
    TextView packageSpanTimeTV;
    TextView changerSpanTimeTV;
    /**
     * Created in initializeView; goToShare opens its dialog once the share config request
     * finishes.
     */
    ShareHelper shareHelper = null;
    TextView pub_title_title;



    @Override
    public void initializeView() {
        // Runs first because the base method binds the annotated fields and sets mContext, which
        // the privacy and agreement menu items pass to the web page activity.
        super.initializeView();
        super.initPubTitleBar(getString(R.string.mine_title), false);
        rootView.findViewById(R.id.menu_update).setOnClickListener(this);
        rootView.findViewById(R.id.menu_about_me).setOnClickListener(this);
        rootView.findViewById(R.id.menu_complaint).setOnClickListener(this);
        rootView.findViewById(R.id.menu_privacy_list).setOnClickListener(this);
        rootView.findViewById(R.id.menu_others_list).setOnClickListener(this);
        rootView.findViewById(R.id.menu_revoke).setOnClickListener(this);
        rootView.findViewById(R.id.menu_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.ll_login).setOnClickListener(this);
        menuVipLayout = rootView.findViewById(R.id.menu_vip);
        menuVipLayout.setOnClickListener(this);
        rootView.findViewById(R.id.menu_package_time).setOnClickListener(this);
        rootView.findViewById(R.id.menu_changer_time).setOnClickListener(this);
        rootView.findViewById(R.id.menu_contact_service).setOnClickListener(this);
        headerImag = rootView.findViewById(R.id.iv_header_hit_for_login);
        cancelAccountView = rootView.findViewById(R.id.ll_cancel_user);
        cancelAccountView.setOnClickListener(this);
        logOutView = rootView.findViewById(R.id.tv_logout);
        logOutView.setOnClickListener(this);
        userNameView = rootView.findViewById(R.id.tv_vip_user_name);
        packageSpanTimeTV = rootView.findViewById(R.id.package_span_time);
        changerSpanTimeTV = rootView.findViewById(R.id.changer_span_time);
        shareHelper = new ShareHelper(getActivity());
    }

    /**
     * Reached both from the bound join-VIP image and from the menu_vip row in onClick; super VIP
     * users get no navigation.
     */
    @OnClick(R.id.iv_join_vip)
    public void vipAdOnClicked() {
        if (MyUtils.isSuperVip()) {
            return;
        }
        MyUtils.startActivity(getContext(), VipUpdateActivity.class);
    }

    @OnClick(R.id.ll_mine_record_package)
    public void myRecordOnClicked() {
        getActivity().startActivity(new Intent(getContext(), MyRecordActivity.class));
    }

    @OnClick(R.id.ll_mine_voice_collection)
    public void myVoiceCollectionOnClicked() {
        getActivity().startActivity(new Intent(getContext(), MyCollectionActivity.class));
    }

    @OnClick(R.id.ll_mine_share_friend)
    public void myShareOnClicked() {
        goToShare();
    }

    @OnClick(R.id.ll_mine_contact_server)
    public void contactServerOnClicked() {
        startActivity(new Intent(getContext(), ServerContactActivity.class));
    }

    /**
     * Dispatches by id for the views registered in initializeView; any other id falls through to
     * default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_login:
                // Tapping the login row while already logged in does nothing.
                if (!MyUtils.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.menu_update:
                new UpdateHelper(getActivity(), getFragmentManager(), true);
                break;
            case R.id.menu_about_me:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                break;
            case R.id.menu_feedback:
                startActivity(new Intent(getContext(), AdviceActivity.class));
                break;
            case R.id.ll_cancel_user:
                handleCancelAccount();
                break;
            case R.id.menu_complaint:
                // The dialog has only a confirm button with a null listener, so it is purely
                // informational and can also be closed by tapping outside.
                RectangleDialog.newInstance(
                        "投诉举报",
                        getActivity().getResources().getString(R.string.complaint_dialog_content))
                        .setOutCancel(true)
                        .setConfirm("知道了", null)
                        .show(getFragmentManager());
                break;
            case R.id.menu_package_time:
                showSpanSetting(true);
                break;
            case R.id.menu_changer_time:
                showSpanSetting(false);
                break;
            case R.id.menu_privacy_list:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_privacy_list, getString(R.string.privacy_list));
                break;
            case R.id.menu_others_list:
                Fhad_WebPageActivity.openActivity(mContext, AppConfig.url_others_list, getString(R.string.others_list));
                break;
            case R.id.menu_revoke:
                showUserRevokeDialog(getContext());
                break;
            case R.id.menu_vip:
                vipAdOnClicked();
                break;
            case R.id.menu_contact_service:
                startActivity(new Intent(getContext(), ServerContactActivity.class));
                break;
            case R.id.tv_logout:
                // Logs out before showing the toast, so the page is already redrawn in guest form
                // when the hint appears.
                logOut();
                MyUtils.showToast(getContext(), getString(R.string.mine_logout_hint));
                break;
            default:
                break;
        }
    }

    /**
     * Clears the login flag and the in-memory user, runs the app start request again, then calls
     * initData so the page is redrawn from the cleared state.
     */
    private void logOut() {
        MyUtils.setLoginFlag(false);
        MyApplication.userInfo = null;
        AppInitialHelper.appStartRequest(getContext());
        initData();
    }

    /**
     * One alert serves both delay settings; the flag picks which label and which stored value
     * change. The value passed as which is used directly as seconds, e.g. which = 3 shows "3秒" and
     * stores 3.
     */
    public void showSpanSetting(boolean isPackageTime) {
        new SpanTimeAlertHelper().showSpanTimeAlert(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isPackageTime) {
                    packageSpanTimeTV.setText(which + "秒");
                    MyUtils.setPackageSpanTimeForPlay(which);
                } else {
                    changerSpanTimeTV.setText(which + "秒");
                    MyUtils.setChangerSpanTimeForPlay(which);
                }
            }
        });
    }

    /**
     * Restores both labels from the stored delays; initData calls it before the login check, so
     * the labels are refreshed for guests as well.
     */
    private void initialDelayPlayTimeSetting() {
        int spanTime = MyUtils.getPackageSpanTimeForPlay();
        packageSpanTimeTV.setText(spanTime + "秒");
        spanTime = MyUtils.getChangerSpanTimeForPlay();
        changerSpanTimeTV.setText(spanTime + "秒");
    }


    /**
     * The button roles are swapped: the cancel slot, labelled "确认" (confirm), runs the
     * cancellation, while the confirm slot, labelled "取消" (cancel), only closes the dialog.
     */
    public void handleCancelAccount() {
        RectangleDialog.newInstance(
                "注销账户",
                "确定要注销账号吗，注销后数据无法恢复")
                .setOutCancel(true)
                .setCancel("确认", new OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAccount(getContext());
                    }
                })
                .setConfirm("取消", null)
                .show(getFragmentManager());
    }

    private void cancelAccount(Context context) {
        // The stored login info is removed and the user logged out only once the server has
        // cancelled the account.
        MethodsRequest.cancelAccount(new BaseObserver<BaseEntity>() {
            @Override
            public void onNext(BaseEntity entity) {
                // On an unsuccessful response a toast is shown and neither the stored login entry
                // nor the login state changes.
                if (!MyUtils.isResponseSuccess(entity)) {
                    MyUtils.showToast(getContext(), getString(R.string.net_response_invalid));
                    return;
                }
                // The stored entry is removed before logOut runs, so initData inside logOut
                // already sees it gone.
                SPUtils.remove(context, "login_info");
                logOut();
                MyUtils.showToast(getContext(), "注销成功！");
            }
        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_mine;
    }


    /**
     * When logged in, the logout and cancel buttons are shown first. The VIP line has four
     * outcomes: an expired VIP shows the expiry date, an unexpired long-term VIP gets the
     * permanent label, any other VIP sees the term date, and a non-VIP gets the normal-user
     * string. Guests have the buttons hidden and the name, hint and default avatar reset.
     */
    @Override
    public void initData() {
        initialDelayPlayTimeSetting();
        if (MyUtils.isLogin()) {
            logOutView.setVisibility(View.VISIBLE);
            cancelAccountView.setVisibility(View.VISIBLE);
            // With no cached user the buttons stay visible but the name, avatar and VIP line keep
            // whatever they showed before.
            if (null == MyApplication.userInfo) {
                return;
            }
            // An empty nickname or avatar leaves the previous text or image in place instead of
            // clearing it.
            if (!TextUtils.isEmpty(MyApplication.userInfo.getNickname())) {
                userNameView.setText(MyApplication.userInfo.getNickname());
            }
            if (!TextUtils.isEmpty(MyApplication.userInfo.getAvatar()))
                Glide.with(headerImag).load(MyApplication.userInfo.getAvatar()).into(headerImag);
            if (MyUtils.isVip()) {
                if (MyUtils.isExpired()) {
                    //过期
                    vipStateView.setText("您的vip专享已过期：" + MyApplication.userInfo.getVipExpireDate());
                } else {
                    //未过期
                    if (DateUtils.isLongVip(MyApplication.userInfo.getVipExpireDate())) {
                        vipStateView.setText("永久VIP至尊用户");
                    } else {
                        vipStateView.setText("会员期限：" + MyApplication.userInfo.getVipExpireDate());
                    }
                }
            } else {
                vipStateView.setText(getString(R.string.mine_user_normal));
            }
        } else {
            logOutView.setVisibility(View.GONE);
            cancelAccountView.setVisibility(View.GONE);
            userNameView.setText("游客模式");
            vipStateView.setText("点击立即登录");
            headerImag.setImageResource(R.mipmap.icon_touxiang);
        }
    }

    /**
     * A successful response replaces the shared config. The dialog is opened from onComplete
     * rather than onNext, so it also appears after an unsuccessful response and uses whatever
     * config was stored earlier.
     */
    public void goToShare() {
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>(getContext()) {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    MyApplication.configShareVo = entity.getData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                shareHelper.showShareDialog();
            }
        });
    }

    /**
     * Holds whichever of the two consent dialogs is current; the listeners read this field rather
     * than a local, so each dismiss acts on the latest dialog.
     */
    UserRevokeDialog userRevokeDialog;

    /**
     * Runs a two-step flow. The first dialog asks to withdraw consent, and confirming replaces it
     * with a second notice. Confirming that notice shows a progress dialog for three seconds, then
     * clears the app's user data. Dismissing at either step only closes that dialog.
     */
    private void showUserRevokeDialog(Context context) {
        String message = getContext().getResources().getString(R.string.revoke_tips);
        userRevokeDialog = new UserRevokeDialog("撤回同意", message, true);
        if (userRevokeDialog.isAdded()) {
            userRevokeDialog.dismiss();
        } else {
            userRevokeDialog.show(getActivity().getSupportFragmentManager(), "");
        }
        userRevokeDialog.setOnUserRevokeListener(new UserRevokeDialog.OnUserRevokeDialogListener() {
            @Override
            public void onConfirm() {
                userRevokeDialog.dismiss();
                String confirmMessage = getContext().getResources().getString(R.string.revoke_confirm);
                userRevokeDialog = new UserRevokeDialog("无法继续使用", confirmMessage, false);
                if (userRevokeDialog.isAdded()) {
                    userRevokeDialog.dismiss();
                } else {
                    userRevokeDialog.show(getActivity().getSupportFragmentManager(), "");
                }
                userRevokeDialog.setOnUserRevokeListener(new UserRevokeDialog.OnUserRevokeDialogListener() {
                    @Override
                    public void onConfirm() {
                        userRevokeDialog.dismiss();
                        loadingDialog = ProgressDialog.show(getContext(), "", "清除中，请稍后。。。");
                        //处理清除数据
                        new CountDownTimer(3000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                loadingDialog.dismiss();
                                MyUtils.showToast(getContext(), "已清除用户数据");
                                // Pauses 300 ms after the toast is requested and before the data
                                // is cleared.
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                MyUtils.clearApplicationUserData(getContext());
                            }
                        }.start();
                    }

                    @Override
                    public void onDismiss() {
                        userRevokeDialog.dismiss();
                    }
                });
            }

            @Override
            public void onDismiss() {

                userRevokeDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo inMsg) {
        LogUtils.d("thl aaa [MineFragment]..receive msg ");
        initData();
    }
}
