/*
 * Retrofit service interface for the app's backend: every method is an HTTP POST whose body is a
 * ContentRequestBean and whose result is an RxJava Observable of BaseEntity wrapping the expected
 * payload type. Calling a method only builds the Observable; the request is made when something
 * subscribes to it, which MethodsRequest does after choosing schedulers. Every path starts with a
 * slash, so Retrofit resolves it from the host root of the base URL of the Retrofit instance that
 * created the service. payForVipWithWX and payForVipWithAli share the createOrder path and differ
 * only in the response type they parse.
 */
package cn.zenvazo.voicechanger.net;

import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.ContentRequestBean;
import cn.zenvazo.voicechanger.bean.response.ConfigCsdSerVo;
import cn.zenvazo.voicechanger.bean.response.ConfigPackageUpdateVo;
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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ContentRequestBean body is the envelope built in MethodsRequest, holding either the plain
 * bean or its encrypted text, so the payload form depends on the build type rather than on
 * anything declared here. Responses arrive as BaseEntity<T>, where T is Object for calls whose
 * payload is not mapped to a class, a List for calls returning several items and PageInfoVo for
 * paged results. getVideoSwitch sits under /adclient while the others sit under /voicechanger, and
 * MethodsRequest creates it from a different Retrofit factory. An Observable from here that nobody
 * subscribes to sends nothing.
 */
public interface APIFunctions {

    /**
     * 应用启动
     */
    @POST("/voicechanger/common/appStart")
    Observable<BaseEntity<UserVo>> appStart(@Body ContentRequestBean requestBean);

    /**
     * 获取用户信息
     */
    @POST("/voicechanger/personal/getUserInfo")
    Observable<BaseEntity<UserVo>> getUserInfo(@Body ContentRequestBean requestBean);

    /**
     * 新登陆
     */
    @POST("/voicechanger/personal/login")
    Observable<BaseEntity<UserVo>> login(@Body ContentRequestBean requestBean);

    /**
     * 绑定手机号
     */
    @POST("/voicechanger/personal/bind")
    Observable<BaseEntity<UserVo>> bindUserInfo(@Body ContentRequestBean requestBean);

    /**
     * 注销账号
     */
    @POST("/voicechanger/personal/cancel")
    Observable<BaseEntity<Object>> cancelAccount(@Body ContentRequestBean requestBean);

    /**
     * 获取VIP 列表信息
     */
    @POST("/voicechanger/common/getVipInfo")
    Observable<BaseEntity<List<GoodsInfoCliVo>>> getVipInfo(@Body ContentRequestBean requestBean);

    /**
     * 获取服务QQ
     */
    @POST("/voicechanger/common/getCsdInfog")
    Observable<BaseEntity<List<ConfigCsdSerVo>>> getServerQQ(@Body ContentRequestBean requestBean);

    /**
     * 意见反馈
     */
    @POST("/voicechanger/leavingMessage/addLeavingMessage")
    Observable<BaseEntity<SuggestVo>> suggestion(@Body ContentRequestBean requestBean);

    /**
     * 微信支付
     */
    @POST("/voicechanger/personal/createOrder")
    Observable<BaseEntity<OrderVo>> payForVipWithWX(@Body ContentRequestBean requestBean);

    /**
     * 支付宝支付
     */
    @POST("/voicechanger/personal/createOrder")
    Observable<BaseEntity<Object>> payForVipWithAli(@Body ContentRequestBean requestBean);

    /**
     * 获取悬浮按钮图片
     */
    @POST("/voicechanger/instruction/getFloatImage")
    Observable<BaseEntity<HelpVo>> getFloatImage(@Body ContentRequestBean requestBean);

    /**
     * 获取QQ图片
     */
    @POST("/voicechanger/instruction/getQQImage")
    Observable<BaseEntity<HelpVo>> getQQImage(@Body ContentRequestBean requestBean);

    /**
     * 获取声音图片
     */
    @POST("/voicechanger/instruction/getVoiceImage")
    Observable<BaseEntity<HelpVo>> getVoiceImage(@Body ContentRequestBean requestBean);

    /**
     * 获取包使用权限
     */
    @POST("/voicechanger/common/packageStatus")
    Observable<BaseEntity<Object>> getPackageStatus(@Body ContentRequestBean requestBean);

    /**
     * 修复次数加1
     */
    @POST("/voicechanger/personal/updateRepairCount")
    Observable<BaseEntity<Object>> updateRepairCount(@Body ContentRequestBean requestBean);

    /**
     * 获取配音包分类
     */
    @POST("/voicechanger/menuType/parentMenus")
    Observable<BaseEntity<PageInfoVo<SortInfoVo>>> getVoicePackageSort(@Body ContentRequestBean requestBean);

    /**
     * 获取二级分类
     */
    @POST("/voicechanger/menuType/childMenus")
    Observable<BaseEntity<PageInfoVo<SubSortInfoVo>>> getVoicePackageSubSort(@Body ContentRequestBean requestBean);

    /**
     * 获取配音包列表
     */
    @POST("/voicechanger/audioSource/list")
    Observable<BaseEntity<PageInfoVo<VoicePackagesVo>>> getVoicePackagesVoes(@Body ContentRequestBean requestBean);


    /**
     * 获取帮助图片
     */
    @POST("/voicechanger/instruction/getInstructionImg")
    Observable<BaseEntity<HelpVo>> getHelpImage(@Body ContentRequestBean requestBean);


    /**
     * 获取分享文案
     */
    @POST("/voicechanger/common/getShare")
    Observable<BaseEntity<ConfigShareVo>> getShare(@Body ContentRequestBean requestBean);

    /**
     * 请求广告视频开关
     */
    @POST("/adclient/client/video/getStatus")
    Observable<BaseEntity<VideoSwitchVo>> getVideoSwitch(@Body ContentRequestBean requestBean);


    /**
     * 请求更新
     */
    @POST("/voicechanger/common/packageUpdateStatus")
    Observable<BaseEntity<ConfigPackageUpdateVo>> getPackageUpdateStatus(@Body ContentRequestBean requestBean);

    /**
     * 删除笔记
     */
    @POST("/voicechanger/note/deleteRecordNote")
    Observable<BaseEntity<Object>> deleteNote(@Body ContentRequestBean requestBean);

    /**
     * 修改笔记
     */
    @POST("/voicechanger/note/updateRecordNote")
    Observable<BaseEntity<Object>> updateNote(@Body ContentRequestBean requestBean);

}
