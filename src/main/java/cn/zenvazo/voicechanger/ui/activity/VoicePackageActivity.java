/*
 * Shows the voice clips of one second-level category. It reads a position from the launching
 * intent, picks the category record from one of two application-wide collections, then shows its
 * title, picture and clip count and asks the server for that category's clips. The reply is
 * converted into VoiceBean items. Each item is marked as collected when its server id appears in
 * the app's collection, and the items are handed to the list adapter. VoiceBean events refresh the
 * list, resuming the screen stops the recording listener, and destroying it clears cached raw
 * files.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.VoiceItemAdapter;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.bean.request.SubSortRequestBean;
import cn.zenvazo.voicechanger.bean.response.PageInfoVo;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.bean.response.VoicePackagesVo;
import cn.zenvazo.voicechanger.custom.SpacesItemDecoration;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.GraphicUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/***
 *   语音包列表
 ***/
public class VoicePackageActivity extends MyBasAppActivity {
    private static final String TAG = "VoicePackageActivity";
    @BindView(R.id.img_sort)
    ImageView sortImage;
    @BindView(R.id.tv_sort_items_count)
    TextView countTv;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VoiceItemAdapter voiceItemAdapter;
    /**
     * Position used to look up the category record; it is 0 when the intent has no "package_id"
     * extra.
     */
    private int voicePackageId;
    private SubSortInfoVo infoVo;
    /**
     * Page wrapper from the last successful reply; its data list becomes voicePackages.
     */
    PageInfoVo packagesInfo;  //接口返回
    /**
     * Converted items for the adapter; collected flags are set on these same objects before they
     * are handed over.
     */
    private List<VoiceBean> voiceBeans;
    private List<VoicePackagesVo> voicePackages;

    @Override
    public void initializeView() {
        super.initializeView();
        voicePackageId = getIntent().getIntExtra("package_id", 0);
        // The "is_voice_list" flag picks which application-wide collection the position indexes.
        // The chosen collection must already hold an entry there, since infoVo is used without a
        // check on the next lines.
        if (getIntent().getBooleanExtra("is_voice_list", false)) {
            infoVo = MyApplication.voiceSortBeans.get(voicePackageId);
        } else {
            infoVo = MyApplication.subSortInfoVos.get(voicePackageId);
        }
        super.initPubTitleBar(infoVo.getAudioTypeName(), true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        recyclerView = findViewById(R.id.recyclerView_voice_package);
        // CenterCrop runs before RoundedCorners so the 20 pixel corner radius is cut from the
        // cropped image that fills the view.
        Glide.with(VoicePackageActivity.this)
                .load(infoVo.getAudioTypePic())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(),new RoundedCorners(20)))
                .into(sortImage);
    }

    @Override
    public void initData() {
        if (infoVo != null) {
            // The collection data is loaded here if it is absent because getCollectedVoicePackage
            // reads MyApplication.myCollectionSort without a null check when the reply arrives.
            if (MyApplication.myCollectionSort == null) {
                AppInitialHelper.initialCollectionData();
            }
            Log.i(TAG, "共 " + infoVo.getAudioSourceCount() + " 条语音");
            countTv.setText("共 " + infoVo.getAudioSourceCount() + " 条语音");
            //通过id获取声音原素页面数据
            getVoiceBeans();
            // onNext writes into voiceItemAdapter, so this must have run before the reply is
            // delivered.
            initialRecyclerView();
        } else {
            Log.e(TAG, "获取不到语音包");
        }
    }

    /***
     *  通过二级分类id请求语音包数据
     */
    private void getVoiceBeans() {
        SubSortRequestBean bean = new SubSortRequestBean();
        // The request carries only the category id taken from infoVo.
        bean.setAudioTypeSecondId(infoVo.getId());
        Log.i(TAG, "getVoicePackagesVoes");
        MethodsRequest.getVoicePackagesVoes(bean, new BaseObserver<BaseEntity<PageInfoVo<VoicePackagesVo>>>(VoicePackageActivity.this) {
            //成功
            @Override
            public void onNext(BaseEntity<PageInfoVo<VoicePackagesVo>> entity) {
                // A successful reply with an empty list only shows a toast and leaves the list
                // untouched; an unsuccessful reply shows the invalid-response toast instead.
                if (MyUtils.isResponseSuccess(entity)) {
                    Log.i(TAG, "获取语音包数据成功");
                    LogUtils.d("获取语音包数据成功");
                    packagesInfo = entity.getData();   //获取语音包的数据
                    voicePackages = packagesInfo.getData();
                    Log.i(TAG, "voicePackages.size():" + voicePackages.size());
                    if (voicePackages.size() == 0) {
                        Log.e(TAG, "语音包数量为空");
                        LogUtils.d("语音包数量为空");
                        MyUtils.showToast("暂时无法获取内容");
                    } else if (voicePackages.size() > 0) {
                        // Order matters: collected flags are set on voiceBeans before
                        // addVoiceBeans, so the adapter receives items that are already marked.
                        voiceBeans = convertToVoiceBean(voicePackages);
                        Log.i(TAG, "voiceBean is null1:" + (voiceBeans == null));
                        //设置收藏状态
                        getCollectedVoicePackage();
                        //更新语音的数据
                        voiceItemAdapter.addVoiceBeans(voiceBeans);
                    }
                } else {
                    Log.e(TAG, "获取语音包数据请求失败");
                    LogUtils.i("获取语音包数据请求失败");
                    MyUtils.showToast(VoicePackageActivity.this, getString(R.string.net_response_invalid));
                }
            }

            //失败
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "获取语音包数据请求报错");
                LogUtils.d("获取语音包数据请求报错");
                super.onError(e);
                LogUtils.e(e);
                // For HTTP errors the server's error body is read as text for the log; reading can
                // throw IOException, which is only printed.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        Log.e(TAG, "onFailure: " + body.string());
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 将接口返回的语音包转换为VoiceBean
     */
    private List<VoiceBean> convertToVoiceBean(List<VoicePackagesVo> list) {
        // Copies only id, name and url into a new VoiceBean per package, in order; for example,
        // packages with ids 5 and 9 give two beans with server ids 5 and 9, and an empty input
        // gives an empty list.
        List<VoiceBean> voiceBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            VoiceBean bean = new VoiceBean();
            bean.setServerId(list.get(i).getId());
            bean.setName(list.get(i).getAudioName());
            bean.setUrl(list.get(i).getAudioUrl());
            voiceBeanList.add(bean);
        }
        return voiceBeanList;
    }


    /***
     * 获取收藏的语音包
     *  根据语言数据id获取音频数据
     *
     */
    private void getCollectedVoicePackage() {
        Log.i(TAG, "getCollectedVoicePackage");
        Log.i(TAG, "voiceBean is null:" + (voiceBeans == null));
        List<VoiceBean> list = MyApplication.myCollectionSort.getVoiceBeans();   //收藏音频的列表
        if (list.size() > 0) {
            // For each collected clip, the inner loop marks the first shown bean with the same
            // server id and stops. For example, collected ids [9] against beans [5, 9] marks only
            // the second bean, which gets collected = true and the collection's id.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < voiceBeans.size(); j++) {
                    if (list.get(i).getServerId() == voiceBeans.get(j).getServerId()) {
                        voiceBeans.get(j).setCollectedSortBean_id(MyApplication.myCollectionSort.getId());
                        voiceBeans.get(j).setCollected(true);
                        break;
                    }
                }
            }
        }
    }


    /***
     * 设置语音RecyclerView
     */
    public void initialRecyclerView() {
        voiceItemAdapter = new VoiceItemAdapter(this,
                getSupportFragmentManager(), false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // 10 dp converted to pixels; each call of this method adds one more decoration, so calling
        // it twice would stack the spacing.
        recyclerView.addItemDecoration(
                new SpacesItemDecoration(GraphicUtils.dp2px(10)));
        recyclerView.requestFocus();
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(voiceItemAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileUtils.clearCacheRawFiles();
    }

    /***
     * 接收语音更新，刷新列表项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateVoiceItemAdapter(VoiceBean bean) {
        // Runs on the main thread for each VoiceBean event and needs voiceItemAdapter, which
        // initData creates.
        voiceItemAdapter.update(bean);
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaManager.stopRecordingListener();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_voice_package;
    }
}
