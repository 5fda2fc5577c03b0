/*
 * Wraps APIFunctions calls in static methods that return nothing: each one fills a request bean,
 * wraps it in a content envelope and subscribes the caller's BaseObserver, which receives the
 * result. Three helpers build the envelope. Each helper first passes the bean to
 * MyUtils.setDeviceInfoToBaseRequestBean, then stores the bean object itself in debug builds or
 * the encrypted text of its toString() otherwise; the user helper also fills the user ID from
 * MyApplication.userInfo. Requests go through RetrofitFactory_Buss, except the video switch, which
 * uses RetrofitFactory_video_start and its own encryption key. Each chain runs the call on the io
 * scheduler and delivers results on the Android main thread.
 */
package cn.zenvazo.voicechanger.net;

import android.util.Log;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.BaseRequestBean;
import cn.zenvazo.voicechanger.bean.request.CancelAccountRequestBean;
import cn.zenvazo.voicechanger.bean.request.ContentRequestBean;
import cn.zenvazo.voicechanger.bean.request.HelpRequestBean;
import cn.zenvazo.voicechanger.bean.request.LoginRequestBean;
import cn.zenvazo.voicechanger.bean.request.NewContentRequestBean;
import cn.zenvazo.voicechanger.bean.request.PackageStatusRequestBean;
import cn.zenvazo.voicechanger.bean.request.PayRequestBean;
import cn.zenvazo.voicechanger.bean.request.SortRequestBean;
import cn.zenvazo.voicechanger.bean.request.SubSortRequestBean;
import cn.zenvazo.voicechanger.bean.request.SuggestRequestBean;
import cn.zenvazo.voicechanger.bean.request.UserRequestBean;
import cn.zenvazo.voicechanger.bean.request.VideoSwitchRequestBean;
import cn.zenvazo.voicechanger.bean.response.ConfigCsdSerVo;
import cn.zenvazo.voicechanger.bean.response.ConfigShareVo;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.bean.response.HelpVo;
import cn.zenvazo.voicechanger.bean.response.OrderVo;
import cn.zenvazo.voicechanger.bean.response.PageInfoVo;
import cn.zenvazo.voicechanger.bean.response.SortInfoVo;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.bean.response.SuggestVo;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.bean.response.VideoSwitchVo;
import cn.zenvazo.voicechanger.bean.response.VoicePackagesVo;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.net.retrofit.RetrofitFactory_Buss;
import cn.zenvazo.voicechanger.net.retrofit.RetrofitFactory_video_start;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.thl.commonframe.utils.AESEncrypUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MethodsRequest {

    /**
     * Log tag for the Log.i calls below; getName() gives the fully qualified class name, not the
     * simple name.
     */
    public static String TAG = MethodsRequest.class.getName();


    /**
     * Sends a UserRequestBean with nothing set here beyond what getContentUserRequestBean fills
     * in. The bean and envelope are built on the calling thread, so MyApplication.userInfo is read
     * at call time, before any network work starts.
     */
    public static void appStart(BaseObserver<BaseEntity<UserVo>> consumer) {
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(userRequestBean);
        // subscribeOn moves the HTTP call onto an io thread. observeOn hands the callbacks back to
        // the main thread so the consumer can touch views; without it the consumer would run on
        // the io thread.
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .appStart(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }

    /**
     * Unlike the other calls, this one skips the envelope helpers, so no device info or user ID is
     * added. In release builds the payload is encrypted with AESEncrypUtil under
     * MyUtils.getPasswordAD() rather than with MyUtils.encryptString, and the call goes through
     * RetrofitFactory_video_start instead of RetrofitFactory_Buss.
     */
    public static void getVideoPageSwitch(String packageName, BaseObserver<BaseEntity<VideoSwitchVo>> consumer) {

        VideoSwitchRequestBean requestBean = new VideoSwitchRequestBean();
        requestBean.setPackageName(packageName);

        ContentRequestBean bean = new ContentRequestBean();
        // Debug builds send the bean object as content. Release builds send the encrypted text of
        // requestBean.toString(), so the server only sees fields that toString() writes out.
        if (MyUtils.isMyDebug()) {
            bean.setContent(requestBean);
        } else {
            LogUtils.i(requestBean.toString());
            bean.setContent(AESEncrypUtil.Encrypt(requestBean.toString(), MyUtils.getPasswordAD()));
            LogUtils.i(bean.toString());
        }

        RetrofitFactory_video_start.getInstance().create(APIFunctions.class)
                .getVideoSwitch(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

    }

    /**
     * Same request as appStart, sent to getUserInfo; the user ID in it comes from
     * MyApplication.userInfo at call time and is left at the bean's own value when no user is
     * stored.
     */
    public static void getUserInfo(BaseObserver<BaseEntity<UserVo>> consumer) {
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(userRequestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getUserInfo(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * The caller's LoginRequestBean goes through getContentUserRequestBean, which fills device
     * info and the user ID and sets the content. The branch below then sets the content again from
     * the same bean, in the same debug or release form.
     */
    public static void login(LoginRequestBean requestBean, BaseObserver<BaseEntity<UserVo>> consumer) {
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        if (MyUtils.isMyDebug()) {
            bean.setContent(requestBean);
        } else {
            bean.setContent(MyUtils.encryptString(requestBean.toString()));
        }
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .login(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Builds exactly what login does and calls the bind endpoint.
     */
    public static void bindUserInfo(LoginRequestBean requestBean, BaseObserver<BaseEntity<UserVo>> consumer) {
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        if (MyUtils.isMyDebug()) {
            bean.setContent(requestBean);
        } else {
            bean.setContent(MyUtils.encryptString(requestBean.toString()));
        }
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .bindUserInfo(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * MyApplication.userInfo must be non-null here, as its ID is read without a check. The ID is
     * cast to int, so it must fit the int range to reach the server unchanged. Because
     * getContentRequestBean is used, no userId field is filled, and the account is named only by
     * the single-element ids array.
     */
    public static void cancelAccount(BaseObserver<BaseEntity> consumer) {
        CancelAccountRequestBean requestBean = new CancelAccountRequestBean();
        requestBean.setIds(new int[]{(int) MyApplication.userInfo.getId()});
        ContentRequestBean bean = getContentRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .cancelAccount(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Fetches the share text using the same user request as appStart.
     */
    public static void getShare(BaseObserver<BaseEntity<ConfigShareVo>> consumer) {
        UserRequestBean userRequestBean = new UserRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(userRequestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getShare(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


    /**
     * The only call in this class built with getNewContentBean, so its envelope also carries the
     * package name at the top level.
     */
    public static void getPackageStatus(BaseObserver<BaseEntity<Object>> consumer) {
        PackageStatusRequestBean packageStatusRequestBean = new PackageStatusRequestBean();
        packageStatusRequestBean.setCode(38);
        NewContentRequestBean bean = getNewContentBean(packageStatusRequestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class).getPackageStatus(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * The SortRequestBean gets nothing set here beyond the user and device fields that the helper
     * fills.
     */
    public static void getVoicePackageSort(BaseObserver<BaseEntity<PageInfoVo<SortInfoVo>>> consumer) {
        SortRequestBean sortRequestBean = new SortRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(sortRequestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class).getVoicePackageSort(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Asks for up to 1000 second-level entries under the given first-level id in one page, so a
     * category with at most 1000 children arrives in a single response.
     */
    public static void getVoicePackageSubSort(long id, BaseObserver<BaseEntity<PageInfoVo<SubSortInfoVo>>> consumer) {
        SubSortRequestBean requestBean = new SubSortRequestBean();
        requestBean.setLimit(1000);
        requestBean.setAudioTypeFirstId(id);
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class).getVoicePackageSubSort(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * The caller builds the SubSortRequestBean, including any paging and category fields; only the
     * user and device fields are added here.
     */
    public static void getVoicePackagesVoes(SubSortRequestBean requestBean, BaseObserver<BaseEntity<PageInfoVo<VoicePackagesVo>>> consumer) {
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class).getVoicePackagesVoes(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Fills device info and wraps the bean in the same debug or encrypted form as the other
     * helpers, then copies getPackageName() onto the envelope. The copy runs after
     * setDeviceInfoToBaseRequestBean, so any package name set by that call also reaches the
     * envelope.
     */
    public static NewContentRequestBean getNewContentBean(BaseRequestBean requestBean) {
        MyUtils.setDeviceInfoToBaseRequestBean(requestBean);
        NewContentRequestBean bean = new NewContentRequestBean();
        if (MyUtils.isMyDebug()) {
            bean.setContent(requestBean);
        } else {
            bean.setContent(MyUtils.encryptString(requestBean.toString()));
        }
        bean.setPackageName(requestBean.getPackageName());
        return bean;
    }


    /**
     * Sends a bare BaseRequestBean through getContentRequestBean, so no user field is filled in.
     */
    public static void getVipInfo(BaseObserver<BaseEntity<List<GoodsInfoCliVo>>> consumer) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        ContentRequestBean bean = getContentRequestBean(baseRequestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getVipInfo(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Same bare, user-less request as getVipInfo, sent to the customer-service endpoint.
     */
    public static void getServerQQ(BaseObserver<BaseEntity<List<ConfigCsdSerVo>>> consumer) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        ContentRequestBean bean = getContentRequestBean(baseRequestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getServerQQ(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * The caller's SuggestRequestBean is sent with the stored user's ID, or with 0 if the caller
     * set userId to -1 first.
     */
    public static void suggestion(SuggestRequestBean requestBean, BaseObserver<BaseEntity<SuggestVo>> consumer) {
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .suggestion(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Shares the createOrder endpoint with payForVipWithAli and expects an OrderVo in the
     * response. The debug log prints the envelope, which holds ciphertext in release builds.
     */
    public static void payForVipWithWX(PayRequestBean requestBean, BaseObserver<BaseEntity<OrderVo>> consumer) {
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        LogUtils.d("aaa payForVipWithWX request" + bean.toString());
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .payForVipWithWX(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Same envelope and endpoint as payForVipWithWX, but the response payload is typed only as
     * Object.
     */
    public static void payForVipWithAli(PayRequestBean requestBean, BaseObserver<BaseEntity<Object>> consumer) {
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .payForVipWithAli(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Fetches the floating-button image using the same user request as appStart.
     */
    public static void getFloatImage(BaseObserver<BaseEntity<HelpVo>> consumer) {
        UserRequestBean requestBean = new UserRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getFloatImage(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Same user request as getFloatImage, sent to the QQ image endpoint.
     */
    public static void getQQImage(BaseObserver<BaseEntity<HelpVo>> consumer) {
        UserRequestBean requestBean = new UserRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getQQImage(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Same user request as getFloatImage, sent to the voice image endpoint.
     */
    public static void getVoiceImage(BaseObserver<BaseEntity<HelpVo>> consumer) {
        UserRequestBean requestBean = new UserRequestBean();
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getVoiceImage(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Envelope without user fields: fills device info, then stores the bean object in debug builds
     * or MyUtils.encryptString of its toString() otherwise. Because release content is text built
     * by toString(), a field that toString() leaves out is not sent.
     */
    public static ContentRequestBean getContentRequestBean(BaseRequestBean requestBean) {
        MyUtils.setDeviceInfoToBaseRequestBean(requestBean);
        ContentRequestBean bean = new ContentRequestBean();
        if (MyUtils.isMyDebug()) {
            // The plain payload is logged only in debug builds, which send it plain.
            Log.i(TAG, "content:" + requestBean.toString());
            bean.setContent(requestBean);
        } else {
            bean.setContent(MyUtils.encryptString(requestBean.toString()));
        }
        return bean;
    }

    /**
     * Like getContentRequestBean, but sets userId first when MyApplication.userInfo is present: a
     * preset -1 becomes 0, and any other value is replaced by the stored user's ID. For example, a
     * caller that sets -1 sends 0 even when a user is logged in, while a bean holding 5 is sent
     * with the stored ID. With no stored user, userId keeps whatever value the bean had.
     */
    public static ContentRequestBean getContentUserRequestBean(UserRequestBean requestBean) {
        Log.i(TAG, "getContentUserRequestBean");
        MyUtils.setDeviceInfoToBaseRequestBean(requestBean);
        if (MyApplication.userInfo != null) {
            if (requestBean.getUserId() == -1L) {
                requestBean.setUserId(0L);
            } else {
                requestBean.setUserId(MyApplication.userInfo.getId());
            }
        }
        ContentRequestBean bean = new ContentRequestBean();
        // The plain request holds sign-in data, so only debug builds, which send it plain, log it.
        if (MyUtils.isMyDebug()) Log.i(TAG, "userRequestBean:" + requestBean.toString());
        if (MyUtils.isMyDebug()) {
            bean.setContent(requestBean);
        } else {
            bean.setContent(MyUtils.encryptString(requestBean.toString()));
        }
        return bean;
    }

    /**
     * The instructionType string is placed in the HelpRequestBean as given, with no check for null
     * or empty, and then sent inside the user envelope.
     */
    public static void getHelpImage(String instructionType, BaseObserver<BaseEntity<HelpVo>> consumer) {
        HelpRequestBean requestBean = new HelpRequestBean();
        requestBean.setInstructionType(instructionType);
        ContentRequestBean bean = getContentUserRequestBean(requestBean);
        RetrofitFactory_Buss.getInstance().create(APIFunctions.class)
                .getHelpImage(bean)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }


}
