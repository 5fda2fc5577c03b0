/*
 * Main screen: builds the bottom tab bar and its fragments, then handles daily-active reporting,
 * advert dialogs and the back key. initializeView fills three parallel tab lists (text, normal
 * icon, selected icon) and a fragment list, which must stay aligned by index. It adds an advert
 * tab third when the "apptab" lookup returns a type-0 entry. initData creates the close-advert
 * dialog, requests a permission and shows the app advert dialog; onBackPressed and onDestroy
 * depend on those two dialog fields.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.custom.MultiRadioGroup;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.listener.MyTouchListener;
import cn.zenvazo.voicechanger.ui.fragment.HelpFragment;
import cn.zenvazo.voicechanger.ui.fragment.HomeFragment;
import cn.zenvazo.voicechanger.ui.fragment.MineFragment;
import cn.zenvazo.voicechanger.ui.fragment.RecordFragment;
import cn.zenvazo.voicechanger.utils.MyUtils;
import cn.zenvazo.voicechanger.web.TabLoadH5Fragment;

import com.next.easynavigation.view.EasyNavigationBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.config.AppBuildConfig;
import com.thl.thl_advertlibrary.dialog.AppActiveAdvertDialog;
import com.thl.thl_advertlibrary.dialog.CloseAdvertDialog;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;
import com.tino.daily_active.DailyActivieHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends MyBasAppActivity {

    MultiRadioGroup mrgHome;
    @BindView(R.id.navigation_bar)
    EasyNavigationBar navigationBar;
    /**
     * Holds the time of the last back press that showed the exit toast; it starts at 0, so the
     * first press always shows the toast.
     */
    private long exitTime = 0;//返回键计时
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<>();

    private List<String> tabText;
    /**
     * The icon lists hold Object because the built-in tabs use drawable resource ids, while the
     * advert tab uses a string taken from the advert.
     */
    private List<Object> tabNormalIcon;
    private List<Object> tabSelectIcon;
    CloseAdvertDialog closedAdvertDialog;
    AppActiveAdvertDialog advertAppDialog;

    @Override
    public void initializeView() {
        ButterKnife.bind(this);
        AppInitialHelper.initApp(this);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);

        tabText = new ArrayList<>();
        tabNormalIcon = new ArrayList<>();
        tabSelectIcon = new ArrayList<>();
        tabText.add("首页");
        tabNormalIcon.add(R.mipmap.icon_shouye);
        tabSelectIcon.add(R.mipmap.icon_shouye_pre);
        tabText.add("录音变声");
        tabNormalIcon.add(R.mipmap.icon_biansheng);
        tabSelectIcon.add(R.mipmap.icon_biansheng_pre);

        // If this is non-null later, an advert tab was added, and the fragment step below adds a
        // matching page.
        AdvertModel  havaAdvert = null;//有无推广tab页
        List<AdvertModel> advertBottom = AdvertUtils.searchAdvertByLocation("apptab");
        // Only the first result is looked at; a null entry or a type other than 0 gives neither a
        // tab nor a page.
        if(advertBottom.size() > 0){
            havaAdvert = advertBottom.get(0);
            if(havaAdvert != null && havaAdvert.getAdvert_type() == 0){
                String apropString = havaAdvert.getAdvert_title();
                String iconIdString = havaAdvert.getAdvert_param_0();
                tabText.add(apropString);
                // The same advert_param_0 string is used as both normal and selected icon, so the
                // advert tab keeps its icon when chosen.
                tabNormalIcon.add(iconIdString);
                tabSelectIcon.add(iconIdString);
            }else {
                havaAdvert = null;
            }
        }

        tabText.add("教程");
        tabNormalIcon.add(R.mipmap.icon_tab_jiaocheng);
        tabSelectIcon.add(R.mipmap.icon_tab_jiaocheng_pre);

        tabText.add("我的");
        tabNormalIcon.add(R.mipmap.icon_wo);
        tabSelectIcon.add(R.mipmap.icon_wo_pre);
        // Shares this activity's fragment manager through a static field on MyApplication.
        MyApplication.fragmentManager = getSupportFragmentManager();

        HomeFragment homeFragment = new HomeFragment();
        fragments.add(homeFragment);

        RecordFragment recordFragment = new RecordFragment();
        fragments.add(recordFragment);

        // Fragment order follows the tabs: home, record, optional advert, help, mine.
        HelpFragment helpFragment = new HelpFragment();

        // With a type-0 advert, both lists get five entries and the web page sits at index 2 in
        // each; without one, both have four.
        if(havaAdvert != null){
            String aproName = havaAdvert.getAdvert_param_1();
            String aproUrl = havaAdvert.getAdvert_param_3();
            // The web page URL comes from advert_param_3 and its name from advert_param_1; the
            // user id is turned into a string by concatenation.
            String userId = AppBuildConfig.getInstance().getCustomUUIDToId(this) + "";

            TabLoadH5Fragment advertFragment = TabLoadH5Fragment.newFullInstance(aproUrl,aproName,"getUserInfoFromAndroid",userId);
            fragments.add(advertFragment);
        }
        fragments.add(helpFragment);

        MineFragment mineFragment = new MineFragment();
        fragments.add(mineFragment);

        // Titles, both icon lists and fragments are matched by position, so all four lists need
        // the same length and order.
        navigationBar.titleItems(tabText)
                .normalIconItems(tabNormalIcon)
                .selectIconItems(tabSelectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true).navigationHeight(49)
                .iconSize(21)
                .tabTextSize(12)
                .tabTextTop(4)
                .normalTextColor(Color.parseColor("#7F7F87"))
                .selectTextColor(Color.parseColor("#262626"))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .build();
    }


    @Override
    public void initData() {
        // Until this exists, onBackPressed falls back to the double-press exit.
        closedAdvertDialog = new CloseAdvertDialog(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        // Whatever the permission result, the callback sends daily-active info only when the
        // stored "agree_private" flag is true and READ_PHONE_STATE is already granted.
        rxPermissions.request("android.permission.SYSTEM_ALERT_WINDOW")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        Boolean agreePrivate = PreferenceConfig.getKeyValue("agree_private",Boolean.class);
                        boolean havReadPhonePermission = EasyPermissions.hasPermissions(HomeActivity.this, Manifest.permission.READ_PHONE_STATE);
                        if(agreePrivate && havReadPhonePermission){
                            DailyActivieHelper.sendInfo(HomeActivity.this,"voicechanger5");
                        }
                    }
                });

        showAdvertAppDialog();
    }

    /**
     * Both dialogs are dismissed before super.onDestroy, so neither stays shown after the activity
     * goes away.
     */
    @Override
    protected void onDestroy() {
        if (closedAdvertDialog != null) {
            closedAdvertDialog.dismiss();
        }
        if (advertAppDialog != null) {
            advertAppDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * VIP users get the default back behaviour. Others get the close-advert dialog once it exists,
     * or the double-press exit before that. If showing the dialog throws, the default back
     * behaviour runs instead.
     */
    @Override
    public void onBackPressed() {
        if(MyUtils.isVip()){
            super.onBackPressed();
        }else {
            try{
                if(closedAdvertDialog != null){
                    closedAdvertDialog.show();
                }else {
                    exitHint();
                }
            }catch (Exception e){
                super.onBackPressed();
            }

        }

    }

    /**
     * Two presses within 2000 ms exit. Example: a press at 10000 ms shows the toast and stores
     * 10000. A press at 11500 ms (gap 1500) finishes, while one at 12500 ms (gap 2500) shows the
     * toast again.
     */
    private void exitHint() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            MyUtils.showToast(HomeActivity.this, getResources().getString(R.string.exit_press_again), Toast.LENGTH_LONG);
            exitTime = System.currentTimeMillis();
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Reuses an existing dialog; otherwise it creates one only when an "activemulti" advert
     * exists, so with no advert the field stays null.
     */
    private void showAdvertAppDialog(){
        if(advertAppDialog != null){
            advertAppDialog.show();
        }else {
            AdvertModel appAdvertModel = AdvertUtils.searchFirstAdvertByLocation("activemulti");
            if(appAdvertModel != null) {
                advertAppDialog = new AppActiveAdvertDialog(HomeActivity.this,appAdvertModel);
                advertAppDialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_home;
    }
}
