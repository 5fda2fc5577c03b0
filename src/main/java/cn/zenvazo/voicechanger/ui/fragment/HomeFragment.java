/*
 * Home screen fragment that shows voice sorts in a three-column grid, two VIP-gated voice-package
 * entries, a banner and a switch that starts a floating-window service. Sort data comes from the
 * shared static list in MyApplication: if the list is already filled when the view is built the
 * page goes on at once, otherwise a loading dialog waits until a DataMsg event arrives and then
 * builds the grid. VIP state, read through MyUtils, decides the lock icons, what the entry clicks
 * do and whether the switch may open the window. Opening the window checks record and storage
 * permissions, then overlay permission (possibly through a system settings screen whose result
 * returns in onActivityResult), and finally starts FloatWindowService and stores the open flag.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.SortAdapter;
import cn.zenvazo.voicechanger.bean.DataMsg;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.custom.GridSpacingItemDecoration;
import cn.zenvazo.voicechanger.dialog.PermissionExplainDialog;
import cn.zenvazo.voicechanger.floatwindow.FloatWindowManager;
import cn.zenvazo.voicechanger.floatwindow.service.FloatWindowService;
import cn.zenvazo.voicechanger.helper.BannerADHelper;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.message.DataOperatMessage;
import cn.zenvazo.voicechanger.ui.activity.MyCollectionActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;
import cn.zenvazo.voicechanger.ui.activity.VoicePackageActivity;
import cn.zenvazo.voicechanger.utils.GraphicUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.BaseNiceDialog;
import com.common.nicedialog.NiceDialog;
import com.stx.xhb.xbanner.XBanner;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MyBaseFragment {

    private static final String TAG = "HomeFragment";
    private LinearLayout topLayout;
    private View spanView;

    private RecyclerView recyclerView;
    private SortAdapter sortAdapter;

    private ImageView collectionImage;
    private CheckBox openFloatWindowSwitch;
    private FloatWindowManager floatWindowManager;

    @BindView(R.id.am_iv_banner)
    XBanner banner;

    @BindView(R.id.iv_wzry_voice_package)
    ImageView wzryVoicPackageIv;

    @BindView(R.id.iv_jdqs_voice_package)
    ImageView hpjyVoicPackageIv;

    /**
     * List indices, not server ids, into MyApplication.subSortInfoVos for the two game sorts; set
     * by initialRecyclerView and sent as the package_id extra.
     */
    private int wzId, jdId;

    @BindView(R.id.iv_wzry_lock_flag)
    ImageView wzryLockView;
    @BindView(R.id.iv_hpjy_lock_flag)
    ImageView jdqsLockView;

    private BaseNiceDialog loadingDialog;
    /**
     * True once sort data is known to be present, either at view creation or after a DataMsg
     * arrived; it keeps onReceiveSortDataEvent from building the grid a second time.
     */
    private boolean mIsReceivedData = false;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initializeView() {
        super.initializeView();

        // When the list is empty, initData's call to initialRecyclerView logs and returns, and the
        // grid is built later by onReceiveSortDataEvent.
        if (MyApplication.subSortInfoVos != null && MyApplication.subSortInfoVos.size() > 0) {
            mIsReceivedData = true;
            // Non-null only if an earlier call on this fragment showed the dialog; that dialog is
            // closed now that data is present.
            if (loadingDialog != null) {
                Log.d(TAG, "time: " + System.currentTimeMillis() + ", dialog is not showing!");
                loadingDialog.dismiss();
            }
            for (SubSortInfoVo s : MyApplication.subSortInfoVos) {
                Log.i(TAG, "AudioTypeName" + s.getAudioTypeName() + "id:" + s.getId());
            }
        } else {
            Log.d("test_speed", "initView: into 2");
            mIsReceivedData = false;
            showLoadingDialog();
            Log.d(TAG, "time: " + System.currentTimeMillis() + ", dialog is showing!");
        }

        // The fragment itself is the click listener; onClick dispatches on the view id.
        collectionImage = rootView.findViewById(R.id.iv_my_collection);
        collectionImage.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recyclerView_home);
        // initialHintSwitch may start opening the window, and toOpen does nothing while
        // floatWindowManager is null, so the manager is created first.
        createFloatWindowManager();
        initialHintSwitch();
    }

    /**
     * Width 150 with zero dim gives a small spinner that leaves the page undimmed;
     * setOutCancel(true) lets a touch outside close it before data arrives.
     */
    private void showLoadingDialog() {
        loadingDialog = NiceDialog.init()
                .setLayoutId(R.layout.loading_layout2)
                .setTheme(R.style.MyDialog)
                .setWidth(150)
                .setDimAmount(0f)
                .setOutCancel(true)
                .show(getChildFragmentManager());
    }

    /**
     * VIP users see both lock icons hidden, others see them shown; the grid is then redrawn so its
     * items are rebound with the current state.
     */
    private void refreshLockFlag() {
        if (MyUtils.isVip()) {
            wzryLockView.setVisibility(View.GONE);
            jdqsLockView.setVisibility(View.GONE);
        } else {
            wzryLockView.setVisibility(View.VISIBLE);
            jdqsLockView.setVisibility(View.VISIBLE);
        }

        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
    }

    public void createFloatWindowManager() {
        // The manager comes from getInstance and so is shared beyond this page; the exit listener
        // unticks the switch when the window is exited, and onDestroy removes that listener again.
        floatWindowManager = FloatWindowManager.getInstance(getContext());
        floatWindowManager.setExitOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFloatWindowSwitch.setChecked(false);
            }
        }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager and the banner helper's static field outlive this page, so they let go of
        // the page's listener and helper.
        if (floatWindowManager != null) floatWindowManager.setExitOnClickListener(null, true);
        BannerADHelper.bannerADHelper = null;
    }


    public void initialRecyclerView() {
        // Returns with no grid when no sort data has arrived yet; a later call after DataMsg
        // builds it.
        if (MyApplication.subSortInfoVos.size() <= 0) {
            Log.e(TAG, "no voice data");
            return;
        }
        List<SubSortInfoVo> list = MyApplication.subSortInfoVos;

        // The two game sorts are kept out of the grid and remembered by their list index, not by
        // their server id. Every other sort goes into voiceSortBeans, which is emptied first so
        // that each sort stands there once. If a game name is absent, its index stays 0 and
        // points at the first sort.
        MyApplication.voiceSortBeans.clear();
        // With four sorts A, the first game name, B and the second game name, wzId becomes 1, jdId
        // 3, and the grid shows A and B.
        for (int index = 0; index < list.size(); index++) {
            SubSortInfoVo subSortInfoVo = list.get(index);

            // String.equals matches names exactly, so a game name with extra spaces or other
            // spelling lands in the grid instead.
            if (subSortInfoVo.getAudioTypeName().equals("王者荣耀")) {
                wzId = index;
            } else if (subSortInfoVo.getAudioTypeName().equals("绝地求生")) {
                jdId = index;
            } else {
                MyApplication.voiceSortBeans.add(subSortInfoVo);
            }
        }

        SubSortInfoVo jdInfo = MyApplication.subSortInfoVos.get(jdId);
        SubSortInfoVo wzInfo = MyApplication.subSortInfoVos.get(wzId);

        // The adapter is given the shared voiceSortBeans list itself, so later changes to that
        // list show in the grid after a notify.
        sortAdapter = new SortAdapter(getActivity(), MyApplication.voiceSortBeans, getFragmentManager());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);

        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setAdapter(sortAdapter);
        // Gaps of 10 dp are converted to pixels; the span count 3 given to the decoration matches
        // the GridLayoutManager's 3 columns.
        int spacing = GraphicUtils.dp2px(10f);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        initialRecyclerView();
        MediaManager.getAudioManager(getContext());

        // A click on the banner image goes to startVipAcitivity, which does nothing for super VIP
        // users.
        BannerADHelper bannerHelper = new BannerADHelper(banner, getActivity());
        bannerHelper.setLocalAdImageResId(R.mipmap.image_home)
                .setImageOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startVipAcitivity();
                    }
                })
                .setIsReplaceLocalAd(false)
                .initBannerAd();

        // Runs after the adapter exists, so this refresh also redraws the grid.
        refreshLockFlag();
    }

    private void startVipAcitivity() {
        // Super VIP users stay on this page; everyone else is sent to VipUpdateActivity.
        if (MyUtils.isSuperVip()) {
            return;
        }
        startActivity(new Intent(getActivity(), VipUpdateActivity.class));
    }

    private void initialHintSwitch() {
        openFloatWindowSwitch = rootView.findViewById(R.id.cb_changer_float_window_open_hint);
        openFloatWindowSwitch.setOnClickListener(this);
        // At view creation the window is restored only when the user is VIP and the stored open
        // flag is set; onResume later ticks the switch from the flag alone.
        if (MyUtils.isVip() && MyUtils.isOpenFloatWindow()) {
            openFloatWindowSwitch.setChecked(true);
            toOpenFloatWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Syncs the switch with the stored flag each time the page comes back, for example after
        // the overlay settings screen or after the window was closed elsewhere.
        if (MyUtils.isOpenFloatWindow()) {
            openFloatWindowSwitch.setChecked(true);
        } else {
            openFloatWindowSwitch.setChecked(false);
        }

        refreshLockFlag();

        // Auto-play runs only while the page is visible; onStop pauses it.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @OnClick(R.id.iv_wzry_voice_package)
    public void wzryOnClicked() {
        // Non-VIP users are sent to the upgrade page instead of the package.
        if (MyUtils.isVip()) {
            startVoicePackage(wzId);
        } else {
            MyUtils.gotoUpdateVip(mContext);
        }
    }

    private void startVoicePackage(int id) {
        Intent intent = new Intent(getContext(), VoicePackageActivity.class);
        // package_id carries a list index (wzId or jdId), so it only matches while
        // MyApplication.subSortInfoVos keeps the order it had when the grid was built.
        intent.putExtra("package_id", id);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.iv_jdqs_voice_package)
    public void hpjyOnClicked() {
        if (MyUtils.isVip()) {
            startVoicePackage(jdId);
        } else {
            MyUtils.gotoUpdateVip(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_collection:
                Intent intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.cb_changer_float_window_open_hint:
                // A CheckBox has already toggled when its click arrives, so isChecked gives the
                // new state: ticked opens the window, unticked closes it, removes its views and
                // clears the stored flag.
                if (MyUtils.isVip()) {
                    if (openFloatWindowSwitch.isChecked()) {
                        toOpenFloatWindow();
                    } else {
                        floatWindowManager.setCloseWindow(true);
                        floatWindowManager.removeAll();
                        MyUtils.setOpenFloatWindow(false);
                    }
                } else {
                    // Non-VIP users cannot keep the switch ticked; the toggle is undone and they
                    // are sent to the upgrade page.
                    if (openFloatWindowSwitch.isChecked()) {
                        openFloatWindowSwitch.setChecked(false);
                    }
                    MyUtils.gotoUpdateVip(getContext());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The window opens only after audio recording and both storage permissions are granted and
     * overlay permission exists; each missing step diverts the flow.
     */
    public void toOpenFloatWindow() {
        PackageManager pkgManager = mContext.getPackageManager();

        int recordAudioResult = pkgManager.checkPermission(Manifest.permission.RECORD_AUDIO, mContext.getPackageName());
        int writeStorageResult = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getPackageName());
        int readStorageResult = pkgManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, mContext.getPackageName());
        // With all three granted, only overlay permission is left; if it is missing,
        // checkFloatPermission opens settings and the window opens later from onActivityResult.
        if (recordAudioResult == PackageManager.PERMISSION_GRANTED && writeStorageResult == PackageManager.PERMISSION_GRANTED && readStorageResult == PackageManager.PERMISSION_GRANTED) {
            if (checkFloatPermission(mContext)) {
                openFloatWindow();

                ToastUtils.showShort("悬浮窗已开启，您可以在手机屏幕右侧中心看到");
            }
        } else {
            // The explanation stays on screen while the system permission prompts run and is
            // dismissed in the result callback.
            PermissionExplainDialog explainDialog = new PermissionExplainDialog(getActivity(), "为保证功能正常使用,开启录音悬浮窗开关时需提供录音和存储权限用于录制和存储录音,提供悬浮窗权限以便展示悬浮窗。");
            explainDialog.show();

            // RxPermissions emits one combined boolean that is true only if all three are granted;
            // on denial the switch is unticked, and the disposable is only logged, not kept.
            Disposable dis = new RxPermissions(mContext).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.mainThread()).subscribe(granted -> {
                        explainDialog.dismiss();
                        if (granted) {
                            if (checkFloatPermission(mContext)) {
                                openFloatWindow();
                            }
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
                            openFloatWindowSwitch.setChecked(false);
                        }
                    });
            Log.d(TAG, "openFloatWindow: " + dis);
        }
    }

    /**
     * Below API 23 overlay drawing needs no runtime grant, so true is returned. From API 23 a
     * missing grant opens this app's overlay settings page with request code 0 and returns false,
     * and onActivityResult carries on from there.
     */
    public boolean checkFloatPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                Toast.makeText(activity, "当前无悬浮窗权限，请授权", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                startActivityForResult(intent, 0);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//在这里判断是哪一个申请权限的返回
        // Request code 0 is the overlay settings request from checkFloatPermission; the result
        // code is ignored and canDrawOverlays is read instead.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                // SYSTEM_ALERT_WINDOW permission not granted...
                Toast.makeText(getContext(), "授权失败", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "授权成功", Toast.LENGTH_SHORT).show();
                openFloatWindow();

                ToastUtils.showShort("悬浮窗已开启，您可以在手机屏幕右侧中心看到");
            }
        }
    }

    public void openFloatWindow() {
        // toOpen runs on any result, granted or not; the gate is the overlay check done before
        // this call.
        new RxPermissions(getActivity()).request(Manifest.permission.SYSTEM_ALERT_WINDOW).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean granted) throws Exception {
                toOpen();
            }
        });
    }

    public void toOpen() {
        // Does nothing before createFloatWindowManager has run; otherwise it clears the manager's
        // close flag, starts FloatWindowService and stores the open flag read by onResume and
        // initialHintSwitch.
        if (floatWindowManager == null) return;
        floatWindowManager.setCloseWindow(false);
        Intent serviceIntent = new Intent(getContext(), FloatWindowService.class);
        getActivity().startService(serviceIntent);

        MyUtils.setOpenFloatWindow(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(DataOperatMessage data) {
        // Only messages of type 4 refresh the lock icons and grid; other types are ignored.
        if (data.getType() == 4) {
            refreshLockFlag();
            if (sortAdapter != null) {
                sortAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserVo data) {
        // A user update redraws the grid only for VIP users; lock icons keep their state until the
        // next refreshLockFlag.
        if (MyUtils.isVip() && sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSortDataEvent(DataMsg message) {

        // The dialog is dismissed, and the grid built, only when data was not already present at
        // view creation.
        if (!mIsReceivedData && loadingDialog != null) {
            Log.d(TAG, "time: " + System.currentTimeMillis() + ", dialog is not showing!");
            loadingDialog.dismiss();
            // If the list is still empty, initialRecyclerView logs and returns, yet the flag still
            // becomes true, so a later DataMsg does not retry.
            initialRecyclerView();
            mIsReceivedData = true;
        }
    }
}
