/*
 * Loads the adverts stored for the "banner" location and turns them into banner entries, either
 * next to or instead of one local packaged image, then hands them to the XBanner. showAdvertModel
 * runs the whole flow. It sends item clicks to the advert library, builds the data through
 * replaceLocalAd or integrateLoacalAd, installs the image loader and starts auto-play. The setters
 * for the local image, its click listener and the replace flag must be called before
 * showAdvertModel, because it reads them only while building the data.
 */
package cn.zenvazo.voicechanger.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.BannerImageInfo;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills an XBanner from the "banner" adverts, optionally adding a local packaged image. The
 * constructor stores itself in the static bannerADHelper; the setters return this helper.
 */
public class BannerADHelper {
    XBanner xBanner;
    Activity context;
    int localAdImageResId;  //本地默认广告图
    /**
     * Each constructor call overwrites this, so it always refers to the most recently built
     * helper.
     */
    public static BannerADHelper bannerADHelper;
    View.OnClickListener imageOnClickListener; //本地图片的点击事件
    /**
     * Read only while showAdvertModel builds the data. When true, server adverts are shown alone
     * whenever any exist. When false, the local image is always put first.
     */
    boolean isReplaceLocalAd; //新广告是否替换老广告

    public BannerADHelper setIsReplaceLocalAd(boolean isReplaceLocalAd) {
        this.isReplaceLocalAd = isReplaceLocalAd;
        return this;
    }

    public BannerADHelper setLocalAdImageResId(int localAdImageResId) {
        this.localAdImageResId = localAdImageResId;
        return this;
    }

    public BannerADHelper setImageOnClickListener(View.OnClickListener imageOnClickListener) {
        this.imageOnClickListener = imageOnClickListener;
        return this;
    }

    public BannerADHelper(XBanner xBanner, Activity context) {
        this.xBanner = xBanner;
        this.context = context;
        bannerADHelper = this;
    }

    public void initBannerAd(){
        showAdvertModel();
    }

    public void showAdvertModel() { //显示广告
        List<AdvertModel> list = AdvertUtils.searchAdvertByLocation("banner");
        LogUtils.d("xxxxx", "list : " + list.size());

        // Only advert entries react to item clicks. The context is cast to AppCompatActivity for
        // the advert library, so the helper must be built with an AppCompatActivity.
        xBanner.setOnItemClickListener((banner, model, view, position)->{
            if(model instanceof BannerImageInfo){
                AdvertModel advertModel =(AdvertModel)((BannerImageInfo) model).getXBannerUrl();
                AdvertUtils.clickAdvert((AppCompatActivity)context,advertModel);
            }
        });

        // Records adverts already reported as shown, so within one showAdvertModel call each
        // advert reaches AdvertUtils.showAdvert at most once, even if the loader binds the same
        // entry again.
        List<AdvertModel> listShow = new ArrayList<>();

        if(isReplaceLocalAd){
            replaceLocalAd(list);
        }else {
            integrateLoacalAd(list);
        }


        // Binds each page by entry type. Advert entries load advert_param_0 into the view with
        // Glide. Local entries load their resource id and get imageOnClickListener when one is
        // set.
        xBanner.loadImage(((banner, model, view, position) -> {
            ImageView imageView= (ImageView)view;

            if(model instanceof BannerImageInfo){
                AdvertModel advertModel =(AdvertModel)((BannerImageInfo) model).getXBannerUrl();
                // The tag is cleared before Glide uses the view, because Glide keeps its request
                // in the view's tag and rejects a view whose tag was set by other code.
                imageView.setTag(null);
                Glide.with(context).load(advertModel.getAdvert_param_0()).into((ImageView)view);
                if(!listShow.contains(advertModel)){
                    listShow.add(advertModel);
                    AdvertUtils.showAdvert(context,advertModel, xBanner);
                }

            }else if(model instanceof LocalImageInfo){
                int resId = ((LocalImageInfo) model).getXBannerUrl();
                imageView.setTag(null);
                Glide.with(context).load(resId).into(((ImageView)view));
                if(imageOnClickListener!=null){
                    ((ImageView)view).setOnClickListener(imageOnClickListener);
                }

            }



        }));
        // Once auto-play starts below, pages advance every 2500 ms.
        xBanner.setAutoPalyTime(2500);

        xBanner.startAutoPlay();

    }

    /**
     * The local image is always the first page, followed by one page per server advert in list
     * order. An empty list leaves a single page showing the local image.
     */
    private void integrateLoacalAd(List<AdvertModel> list) { //把本地打包的广告图混合进入服务器的广告图
        // A raw list, because it holds both LocalImageInfo and BannerImageInfo entries.
        List data = new ArrayList<>();

        LocalImageInfo localImageInfo = new LocalImageInfo(this.localAdImageResId);
        data.add(localImageInfo);


        for (AdvertModel advertModel:list) {
            data.add(new BannerImageInfo(advertModel));
        }
        LogUtils.d("xxxxx", "data : " + data.size());
        xBanner.setBannerData(data);
    }

    /**
     * With no adverts (null or empty) the banner falls back to the local image alone. Otherwise
     * the local image is left out entirely. Example: three adverts give three pages, and none
     * gives one page.
     */
    private void replaceLocalAd(List<AdvertModel> list) { //把服务端的广告图替换本地打包的广告图
        if(list==null || list.size()<=0){
            List<LocalImageInfo> data = new ArrayList<>();

            LocalImageInfo localImageInfo = new LocalImageInfo(this.localAdImageResId);
            data.add(localImageInfo);

            xBanner.setBannerData(data);
        }else{
            LogUtils.d("xxxxx","list.size " +list.size());

            List<BannerImageInfo> data = new ArrayList<>();

            for (AdvertModel advertModel:list) {
                data.add(new BannerImageInfo(advertModel));
            }
            xBanner.setBannerData(data);
        }
    }
}
