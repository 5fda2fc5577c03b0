/*
 * VIP purchase screen. Goods appear in a horizontal list through VipPayAdapter2, and two check
 * boxes act as a single choice between WX and Ali pay. On confirm the screen asks the server for
 * an order and hands it to the matching payment SDK. The selected item lives in goodsInfoCliVo,
 * set first from MyApplication's list and then by list clicks. Payment results return through
 * wXchatListener or the EventBus handlers, and success refreshes user info and closes the screen.
 * A user who is not logged in goes to LoginActivity first, and payment resumes in
 * onActivityResult.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_third.alipay.AlipayUtils;
import apache.rio.kluas_third.alipay.PayResult;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.VipPayAdapter2;
import cn.zenvazo.voicechanger.bean.BaseEntity;
import cn.zenvazo.voicechanger.bean.request.PayRequestBean;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.bean.response.OrderVo;
import cn.zenvazo.voicechanger.custom.SpacesItemDecoration;
import cn.zenvazo.voicechanger.dialog.RectangleDialog;
import cn.zenvazo.voicechanger.listener.IPayClickedListener;
import cn.zenvazo.voicechanger.net.MethodsRequest;
import cn.zenvazo.voicechanger.net.retrofit.BaseObserver;
import cn.zenvazo.voicechanger.utils.GraphicUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.nicedialog.OnDialogClickListener;
import com.thl.commonframe.config.AppConfig;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipUpdateActivity extends MyBasAppActivity {

    private static final String TAG = "VipUpdateActivity";
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private VipPayAdapter2 vipPayAdapter;

    @BindView(R.id.cb_weixin)
    CheckBox wxCheckBox;
    @BindView(R.id.cb_alibaba)
    CheckBox aliCheckBox;
    @BindView(R.id.tv_pay_sure)
    Button tvPaySure;
    @BindView(R.id.tv_vip_service)
    TextView tvVipService;
    /**
     * Pay type codes sent to the server in PayRequestBean: 1 for WX, 2 for Ali.
     */
    public static final int WEIXIN_PAY = 1;
    public static final int ALI_PAY = 2;
    /**
     * Goods item whose id goes into the order request. It stays null when MyApplication's list is
     * empty at start and nothing in the list has been clicked.
     */
    GoodsInfoCliVo goodsInfoCliVo;

    //列表点击监听
    private IPayClickedListener payClickedListener = new IPayClickedListener() {
        // Each click in the list replaces the selected item, so the last one clicked is the one
        // paid for.
        @Override
        public void onClicked(GoodsInfoCliVo data) {
            goodsInfoCliVo = data;
        }
    };

    /**
     * Serves both WxRequest.goPay and WxMgr.handlerResp, so the direct pay call and the later
     * result event report to the same failure dialog and to paySuccess.
     */
    private WXchatListener wXchatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            Log.d(TAG, "wxpay,onFailed :" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
            MyUtils.showCommonDialog(getSupportFragmentManager(), getResources().getString(R.string.pay_failed));
        }

        @Override
        public void onSuccess(String outTradeNo) {
            super.onSuccess(outTradeNo);
            Log.d(TAG, "wxpay,onSuccess :" + outTradeNo);
            paySuccess();
        }
    };

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar(getString(R.string.vip_title), true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        setVipServiceText();
    }

    /**
     * Turns characters 8 to 15 of vip_service_text into a link to the VIP service agreement. The
     * range is fixed, so editing that string means updating 8 and 16 as well.
     */
    private void setVipServiceText() {
        Spannable spannable = new SpannableString(getString(R.string.vip_service_text));
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Setting a transparent highlight hides the background TextView draws behind a
                // tapped link.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                }
                Fhad_WebPageActivity.openActivity(VipUpdateActivity.this, AppConfig.url_vip_service, "会员服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the primary color with an underline instead of the default
                // link style.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(true);
            }
        }, 8, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Log.i(TAG, "text:" + spannable.toString());
        tvVipService.setText(spannable);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        tvVipService.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the goods list once per initData, reached through getBuyPrice. The adapter gets
     * payClickedListener to report the selected item.
     */
    public void initialRecyclerView() {
        vipPayAdapter = new VipPayAdapter2(this, payClickedListener);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView = findViewById(R.id.recyclerView_vip_pay);

        // Items are spaced 6 dp apart, converted to pixels by GraphicUtils.dp2px.
        recyclerView.addItemDecoration(new SpacesItemDecoration(GraphicUtils.dp2px(6f)));
        recyclerView.requestFocus();
        MyUtils.optimizeRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(vipPayAdapter);
    }

    @Override
    public void initData() {
        // Preselects the first goods item, so paying without touching the list uses that item.
        if (MyApplication.goodsInfoCliVo != null
                && MyApplication.goodsInfoCliVo.size() > 0) {
            goodsInfoCliVo = MyApplication.goodsInfoCliVo.get(0);
        }
        getBuyPrice();

    }

    public void getBuyPrice() {
        initialRecyclerView();
    }

    /**
     * 调用微信支付
     */
    private void goPayWithWX() {
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.setPayType(WEIXIN_PAY);
        requestBean.setGoodsId(goodsInfoCliVo.getId());
        // Sends pay type 1 with the selected goods id. A successful OrderVo is mapped to a
        // WxPayBean and passed to WxRequest.goPay together with wXchatListener.
        MethodsRequest.payForVipWithWX(requestBean, new BaseObserver<BaseEntity<OrderVo>>(this) {
            @Override
            public void onNext(BaseEntity<OrderVo> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    OrderVo orderVo = entity.getData();
                    WxPayBean wxPayBean = convertOrderVoToWxPayBean(orderVo);
                    Log.d(TAG, "aaa wxpay request" + wxPayBean.toString());
                    WxRequest.goPay(VipUpdateActivity.this, wxPayBean, wXchatListener);
                } else
                    MyUtils.showToast(VipUpdateActivity.this, getString(R.string.net_response_invalid));
            }
        });
    }

    /**
     * 调用支付宝支付
     */
    private void goPayWithAli() {
        PayRequestBean requestBean = new PayRequestBean();
        requestBean.setPayType(ALI_PAY);
        requestBean.setGoodsId(goodsInfoCliVo.getId());
        MethodsRequest.payForVipWithAli(requestBean, new BaseObserver<BaseEntity<Object>>(this) {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    // For Ali pay the response data is the order string itself, cast from Object.
                    // The payment outcome is handled in onReceiveAliPayEvent.
                    String orderInfo = (String) entity.getData();
                    Log.d(TAG, "aaa wxpay request" + orderInfo);
                    AlipayUtils.ailiPay(orderInfo, VipUpdateActivity.this);
                } else
                    MyUtils.showToast(VipUpdateActivity.this, getString(R.string.net_response_invalid));
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d("aaa link" + e.getMessage());
                super.onError(e);
            }
        });
    }


    /**
     * 将订单信息对象转化为微信支付对象
     *
     * @param orderVo 后台返回的 OrderVo
     * @return 微信支付对象
     */
    public WxPayBean convertOrderVoToWxPayBean(final OrderVo orderVo) {
        // Field names differ between the two types: nonce_str becomes noncestr, mch_id becomes
        // partnerid, prepay_id becomes prepayid and timeStamp becomes timestamp.
        WxPayBean wxPayBean = new WxPayBean();
        wxPayBean.setAppid(orderVo.getAppid());
        wxPayBean.setNoncestr(orderVo.getNonce_str());
        wxPayBean.setPackage(orderVo.getPackage());
        wxPayBean.setPartnerid(orderVo.getMch_id());
        wxPayBean.setSign(orderVo.getSign());
        wxPayBean.setTimestamp(orderVo.getTimeStamp());
        wxPayBean.setPrepayid(orderVo.getPrepay_id());

        return wxPayBean;
    }

    /**
     * EventBus calls this on the main thread for WxPayMsg events. It passes the response and
     * wXchatListener to WxMgr.handlerResp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWxEvent(WxPayMsg data) {

        Log.d(TAG, "wxpay onReceiveWxEvent data:" + data.getResp());
        WxMgr.handlerResp(data.getResp(), wXchatListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAliPayEvent(AliPayEvent event) {
        Map<String, String> result = event.getResult();
        PayResult payResult = new PayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        Log.d(TAG, " payResult :" + payResult);
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            paySuccess();
        } else {
            MyUtils.showCommonDialog(getSupportFragmentManager(), "支付失败:" + getResources().getString(R.string.pay_failed));
        }
    }

    /**
     * Refreshes the stored user info with MyUtils.getAndSaveUserInfo(true), waits 20 ms, then
     * closes the screen. finish is the override below, so a purchase started from the video guide
     * continues to HomeActivity.
     */
    public void paySuccess() {

        MyUtils.getAndSaveUserInfo(true);
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finish();
        LogUtils.d("thl aaa [paySuccess]  login :");
    }

    /**
     * The two check boxes act as a radio pair. Clicking one unchecks the other and re-checks
     * itself if that click had just unchecked it, so the tapped box always ends up selected.
     */
    @OnClick({R.id.cb_weixin, R.id.cb_alibaba, R.id.tv_pay_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_weixin:
                aliCheckBox.setChecked(false);
                if (!wxCheckBox.isChecked()) {
                    wxCheckBox.setChecked(true);
                }
                break;
            case R.id.cb_alibaba:
                wxCheckBox.setChecked(false);
                if (!aliCheckBox.isChecked()) {
                    aliCheckBox.setChecked(true);
                }
                break;
            case R.id.tv_pay_sure:
                if (!MyUtils.isLogin()) {
                    // When the user is not logged in, a dialog offers login. The cancel listener
                    // is empty, and confirm starts LoginActivity with request code 111.
                    RectangleDialog.newInstance("请先登录账号", R.mipmap.pop_zhifu, "避免数据丢失，快去绑定手机，登录账号吧！")
                            .setCancel("我再想想", new OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setConfirm("立即登录", new OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(VipUpdateActivity.this, LoginActivity.class), 111);
                        }
                    }).show(getSupportFragmentManager());
                } else {
                    goPay();
                }
                break;
        }
    }

    private void goPay() {
        // An empty or missing goods list shows a dialog instead of paying. With neither box
        // checked, no request is sent.
        if (MyApplication.goodsInfoCliVo == null || MyApplication.goodsInfoCliVo.size() == 0) {
            MyUtils.showCommonDialog(getSupportFragmentManager(), "未获取订单信息");
        } else {
            if (wxCheckBox.isChecked()) {
                goPayWithWX();
            } else if (aliCheckBox.isChecked()) {
                goPayWithAli();
            }
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_vip_update;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 matches the login request made in onViewClicked. Payment resumes only if
        // MyUtils.isLogin is true afterwards; resultCode is not read.
        if (requestCode == 111) {
            if (MyUtils.isLogin()) {
                goPay();
            } else {
                ToastUtils.showShort("购买失败，请重新购买");
            }
        }
    }

    /**
     * When the screen was opened from the video guide with IS_VIDEO_GUIDE true, finishing also
     * starts HomeActivity, because the guide has already finished itself. Any other caller just
     * returns to the previous screen.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isVideoGuide = intent.getBooleanExtra(VideoGuideActivity.IS_VIDEO_GUIDE, false);
            if (isVideoGuide) {
                startActivity(new Intent(this, HomeActivity.class));
            }
        }
        super.finish();
    }
}
