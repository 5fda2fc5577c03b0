/*
 * Runs the app's one-time startup. It ensures the LitePal database exists and restores the saved
 * user from preferences. It then fires network requests that fill static fields on MyApplication,
 * and builds the local voice and collection data. The requests are asynchronous, so initApp
 * returns before their results arrive, and each callback writes its field whenever it completes.
 * getUserInfoFromLocal runs before appStartRequest, so a stored user means no start request is
 * sent.
 */
package cn.zenvazo.voicechanger.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import apache.rio.kluas_base.utils.NetworkUtil;
import apache.rio.kluas_base.utils.SPUtils;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.CollectedSortBean;
import cn.zenvazo.voicechanger.bean.DataMsg;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.bean.response.PageInfoVo;
import cn.zenvazo.voicechanger.bean.response.SortInfoVo;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.bean.response.VideoSwitchVo;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

import retrofit2.HttpException;

public class AppInitialHelper {
    private static final String TAG = "AppInitialHelper";
    /**
     * Set only at the end of initApp, so a call that throws partway leaves it false and the next
     * call runs every step again.
     */
    private static boolean isInit = false;

    public static void initApp(Context context) {
        if (isInit) {
            // 已经初始化过了,直接返回
            return;
        }
        //自动创建数据库，确保纯净安装数据库一定不能为Null
        Connector.getDatabase();
        //用户信息
        getUserInfoFromLocal(context);

        // 更新用户信息
        appStartRequest(context);

        //获取加密数据状态
        getPackageStatus();
        //获取视频显示开关
        getVideoPageSwitch(context);
        //获取Vip价格
        getBuyPrice();
        //获取本地资源信息
        getLocalVoices();
        //获取主页语音包信息
        initHomeVoice();
        //获取本地我的收藏数据库
        initialCollectionData();

        isInit = true;

    }

    /**
     * 从本地读取音源
     */
    public static void getLocalVoices() {
        // Builds a fresh map keyed by sort name from parallel constant arrays: names[i] and
        // rawNames[i] belong to sorts[i], and names[i][j] pairs with rawNames[i][j]. Example: if
        // sorts has two entries and names[0] has three, the map gets two keys and the first list
        // three beans.
        MyApplication.voiceHashMap = new HashMap<>();
        for (int i = 0; i < MyConstant.sorts.length; i++) {
            String sort = MyConstant.sorts[i];
            List<VoiceBean> voiceBeans = new ArrayList<>();

            for (int j = 0; j < (MyConstant.names[i]).length; j++) {
                VoiceBean voiceBean = new VoiceBean();

                voiceBean.setName(MyConstant.names[i][j]);
                voiceBean.setRawName(MyConstant.rawNames[i][j]);
                voiceBeans.add(voiceBean);
            }
            MyApplication.voiceHashMap.put(sort, voiceBeans);
        }
    }

    /**
     * 从网络初始化主页面音频
     */
    private static void initHomeVoice() {
        MethodsRequest.getVoicePackageSort(new BaseObserver<BaseEntity<PageInfoVo<SortInfoVo>>>() {

            @Override
            public void onNext(BaseEntity<PageInfoVo<SortInfoVo>> baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    PageInfoVo<SortInfoVo> pageInfoVo = baseEntity.getData();
                    // A missing or empty page ends here without the child request.
                    if (pageInfoVo.getData() == null || pageInfoVo.getData().size() == 0) {
                        return;
                    }
                    List<SortInfoVo> sortInfo = pageInfoVo.getData();

                    if (sortInfo.size() > 0) {
                        // Only the first sort's id is used to load the default home sub-sorts.
                        initHomeChildVoice(sortInfo.get(0).getId());
                    } else {
                        Log.e(TAG, "no voice data");
                    }

                } else {
                    // Shown when a response arrives but is not successful.
                    ToastUtils.showShort("网络存在问题，请重试");
                }
            }
        });
    }

    /**
     * 网络获取主页默认的子音源
     */
    private static void initHomeChildVoice(long requestId) {
        Log.i(TAG, "requestId:" + requestId);
        MethodsRequest.getVoicePackageSubSort(requestId, new BaseObserver<BaseEntity<PageInfoVo<SubSortInfoVo>>>() {
            @Override
            public void onNext(BaseEntity<PageInfoVo<SubSortInfoVo>> baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    PageInfoVo<SubSortInfoVo> pageInfoVo = baseEntity.getData();
                    // Replaces the stored list, then a DataMsg built with no arguments tells
                    // subscribers to read it again.
                    MyApplication.subSortInfoVos = pageInfoVo.getData();
                    EventBus.getDefault().post(new DataMsg());
                }
            }
        });
    }

    /**
     * 首次进入时初始化我的收藏信息
     */
    public static void initialCollectionData() {
        // The second argument of findFirst loads the related voice beans eagerly, so getVoiceBeans
        // below returns them.
        MyApplication.myCollectionSort = LitePal.where("sortName = ?", MyConstant.collectionTitles[0]).findFirst(CollectedSortBean.class, true);
        // No collection sort means a first run, so both the collection sort and the record sort
        // are created and saved together.
        if (MyApplication.myCollectionSort == null) {
            MyApplication.myCollectionSort = new CollectedSortBean();
            MyApplication.myCollectionSort.setSortName(MyConstant.collectionTitles[0]);
            MyApplication.myCollectionSort.save();

            MyApplication.myRecordSort = new CollectedSortBean();
            MyApplication.myRecordSort.setSortName(MyConstant.collectionTitles[1]);
            MyApplication.myRecordSort.save();

        } else {
            // Otherwise the record sort is read from the database by its title.
            MyApplication.myRecordSort = LitePal.where("sortName = ?", MyConstant.collectionTitles[1]).findFirst(CollectedSortBean.class, true);
        }
        LogUtils.d("aaa id:" + MyApplication.myCollectionSort.getId() + " 分类名：" + MyApplication.myCollectionSort.getSortName() + " count:" + MyApplication.myCollectionSort.getVoiceBeans().size());
        LogUtils.d("aaa id:" + MyApplication.myRecordSort.getId() + " 分类名：" + MyApplication.myRecordSort.getSortName() + " count:" + MyApplication.myRecordSort.getVoiceBeans().size());

    }

    /**
     * 保存从服务获得的vip价格信息
     */
    public static void getBuyPrice() {
        MethodsRequest.getVipInfo(new BaseObserver<BaseEntity<List<GoodsInfoCliVo>>>() {
            @Override
            public void onNext(BaseEntity<List<GoodsInfoCliVo>> baseEntity) {
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    List<GoodsInfoCliVo> infoCliVo = baseEntity.getData();
                    // An empty list leaves any earlier prices in place.
                    if (infoCliVo.size() > 0) {
                        MyApplication.goodsInfoCliVo = infoCliVo;
                    }
                }
            }
        });
    }

    /**
     * 获取更新最新的用户信息
     *
     * @param context
     */
    public static void appStartRequest(Context context) {
        // Sends the request only when no user was restored from preferences and the network is
        // available; otherwise nothing is sent.
        if(MyApplication.userInfo == null && NetworkUtil.isNetworkAvailable(context)){ //初次请求
            MethodsRequest.appStart(new BaseObserver<BaseEntity<UserVo>>() {
                @Override
                public void onNext(BaseEntity<UserVo> baseEntity) {
                    if (MyUtils.isResponseSuccess(baseEntity)) {
                        MyApplication.userInfo = baseEntity.getData();
                        if (MyApplication.userInfo != null) {
                            // The user's toString output is encrypted and stored under login_info,
                            // the key that getUserInfoFromLocal reads back.
                            SPUtils.put(context, "login_info", MyUtils.encryptString(MyApplication.userInfo.toString()));
                        }
                    } else{
                        LogUtils.d("thl aaa","error : ");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtils.e("thl aaa"," error : "+e.getMessage());
                }
            });
        }
    }

    /**
     * 从本地文件中获取用户信息
     * @param context
     */
    public static void getUserInfoFromLocal(Context context) {
        String userInfoString = (String) SPUtils.get(context, "login_info", "");
        // An empty stored value (the default) means nothing was saved, and userInfo is left as it
        // was.
        if (!TextUtils.isEmpty(userInfoString)) {
            userInfoString = MyUtils.decryptString(userInfoString);
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            MyApplication.userInfo = gson.fromJson(userInfoString, UserVo.class);
            LogUtils.d("thl aaa","userInfo loaded");
        }
    }

    private static void getVideoPageSwitch(Context context) {
        LogUtils.i("getVideoPageSwitch");
        MethodsRequest.getVideoPageSwitch(context.getPackageName(), new BaseObserver<BaseEntity<VideoSwitchVo>>() {
            @Override
            public void onNext(BaseEntity<VideoSwitchVo> baseEntity) {
                // Status 1 shows the video page; any other status hides it.
                MyApplication.isShowVideoPage = baseEntity.getData().getStatus() == 1;
                LogUtils.i("getVideoPageSwitch success,isShowVideoPage = " + MyApplication.isShowVideoPage);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("getVideoPageSwitch error");
                super.onError(e);
                LogUtils.e(e);
                if (e instanceof HttpException) {     //HTTP错误
                    // For HTTP errors the error body is also read and logged.
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        LogUtils.e("onFailure: " + body.string());
                    } catch (IOException e1) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    private static void getPackageStatus() {
        MethodsRequest.getPackageStatus(new BaseObserver<BaseEntity<Object>>() {
            @Override
            public void onNext(BaseEntity<Object> baseEntity) {
                LogUtils.i("getPackageStatus onNext");
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    // The data is cast straight to Boolean.
                    MyApplication.isCheckStatus = (Boolean) baseEntity.getData();
                    LogUtils.i("getPackageStatus:" + MyApplication.isCheckStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("getPackageStatus error");
                super.onError(e);
                LogUtils.e(e);
                if (e instanceof HttpException) {     //HTTP错误
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        LogUtils.e("getPackageStatus error,onFailure: " + body.string());
                    } catch (IOException e1) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
