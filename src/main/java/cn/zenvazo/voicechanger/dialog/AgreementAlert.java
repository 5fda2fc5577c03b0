/*
 * Builds a consent prompt for a splash activity. Each of the three methods formats an agreement
 * sentence and turns its two bracketed titles into ClickText link spans. It then passes the styled
 * text to a dialog whose buttons call back into the given Fhad_BaseSplashActivity. The first two
 * methods use the fhad_app_agreement resource; the third formats a literal sentence. Each dialog
 * is shown through the activity's support fragment manager, so the activity must be able to commit
 * fragments when it is called.
 */
package cn.zenvazo.voicechanger.dialog;

import android.content.Context;
import android.text.Spannable;
import android.view.View;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.MySpannableString;
import cn.zenvazo.voicechanger.custom.ClickText;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.common.nicedialog.OnDialogClickListener;
import com.thl.commonframe.config.AppConfig;
import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;
import com.thl.thl_advertlibrary.config.AdvertConfig;

public class AgreementAlert {

    public static void showAlertForZhouqixian(Context context, final Fhad_BaseSplashActivity activity) {
        // The app name is passed four times so the resource can use up to four %s slots;
        // String.format ignores any extra arguments.
        String agreement = String.format(context.getString(R.string.fhad_app_agreement), AdvertConfig.appName, AdvertConfig.appName,AdvertConfig.appName, AdvertConfig.appName);

        MySpannableString ss = new MySpannableString(agreement);
        // Each span covers the whole bracketed title, both corner brackets included, which is 6
        // characters. The start comes straight from indexOf, so the formatted text must contain
        // each exact title.
        ss.setSpan(new ClickText(context, AppConfig.url_agreement, "用户协议", MyUtils.getColor(context, R.color.colorPrimary)),
                agreement.indexOf("《用户协议》"), agreement.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickText(context, AppConfig.url_private, "隐私政策", MyUtils.getColor(context, R.color.colorPrimary)),
                agreement.indexOf("《隐私政策》"), agreement.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The buttons are labelled disagree and agree, and both of them call updateAdvert on the
        // activity.
        CommonTTypeDialog.newInstance("温馨提示", ss)
                .setOutCancel(true)
                .setCancel("不同意", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.updateAdvert();
                    }
                })
                .setConfirm("同意", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.updateAdvert();
                    }
                }).show(activity.getSupportFragmentManager());
    }

    public static void showAlertForGuoYu(Context context, final Fhad_BaseSplashActivity activity) {
        String agreement = String.format(context.getString(R.string.fhad_app_agreement), AdvertConfig.appName, AdvertConfig.appName,AdvertConfig.appName, AdvertConfig.appName);

        MySpannableString ss = new MySpannableString(agreement);
        ss.setSpan(new ClickText(context, AppConfig.url_agreement, "用户协议", MyUtils.getColor(context, R.color.colorPrimary)),
                agreement.indexOf("《用户协议》"), agreement.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickText(context, AppConfig.url_private, "隐私政策", MyUtils.getColor(context, R.color.colorPrimary)),
                agreement.indexOf("《隐私政策》"), agreement.indexOf("《隐私政策》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same text as the first method, but in UpDownButtonDialog with the icon_alipay image.
        // Here the cancel slot carries the agree-and-continue label and the confirm slot the
        // disagree label, and both call updateAdvert.
        UpDownButtonDialog.newInstance("温馨提示", R.mipmap.icon_alipay, ss)
                .setOutCancel(true)
                .setCancel("同意并继续", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.updateAdvert();
                    }
                }).setConfirm("不同意", new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                activity.updateAdvert();
            }
        }).show(activity.getSupportFragmentManager());
    }

    public static void showAlertForZhaoruixing(Context context, final Fhad_BaseSplashActivity activity) {
        // Worked example: the prefix before %s is 6 characters, so with a 4-character app name the
        // first title starts at index 10 and its span runs from 10 to 16.
        String agreement = String.format("已阅读并同意%s《用户协议》和《隐私条款》",AdvertConfig.appName);

        MySpannableString ss = new MySpannableString(agreement);
        ss.setSpan(new ClickText(context, AppConfig.url_agreement, "用户协议", MyUtils.getColor(context, R.color.colorPrimary)),
                agreement.indexOf("《用户协议》"), agreement.indexOf("《用户协议》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickText(context, AppConfig.url_private, "隐私条款", MyUtils.getColor(context, R.color.colorPrimary)),
                agreement.indexOf("《隐私条款》"), agreement.indexOf("《隐私条款》") + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Unlike the first two methods, the buttons lead to different calls: disagree calls
        // negative and agree-and-continue calls confirm on the activity.
        AgreementZhao.newInstance(ss)
                .setOutCancel(true)
                .setCancel("不同意", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.negative();
                    }
                })
                .setConfirm("同意并继续", new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.confirm();
                    }
                }).show(activity.getSupportFragmentManager());
    }
}
