/*
 * Shares the app's media or a configured link through a dialog that offers WeChat chat, WeChat
 * Moments, QQ and QQ Zone, and also offers static shortcuts that open QQ, WeChat or a third app,
 * or send a file to QQ or WeChat. A caller first records what to share with setMediaInfo or
 * setRawMediaInfo, then calls showShareDialog. The button handlers read type, rawId and mediaPath
 * only when a button is tapped, not when the dialog opens. Images and Moments sounds go through
 * WeChat SDK request objects, and sounds to WeChat chat or QQ go as an ACTION_SEND intent with a
 * FileProvider URI aimed at a fixed activity. Other QQ and QQ Zone shares go through TencentHelper
 * with a parameter bundle, and any other type shares a link page; results come back through the
 * two listener fields.
 */
package cn.zenvazo.voicechanger.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import apache.rio.kluas_third.qq.TencentHelper;
import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.utils.Util;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.widget.dialog.DialogHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

public class ShareHelper {

    /**
     * Values for the type field; any other value, COMMON_SHARE included, takes the link or
     * image-text branches in the dialog.
     */
    public static final int IMG_TYPE = 1;
    public static final int SOUND_TYPE = 2;
    public static final int COMMON_SHARE = 3;
    public static final int SEND_QQ_TYPE = 1;
    public static final int SEND_WX_TYPE = 2;
    public static final int SEND_DOUYIN_TYPE = 3;
    private static final String TAG = "ShareUtils";
    /**
     * The activity that hosts the share dialog and serves as the context for raw-resource lookup,
     * file copying and the SDK calls.
     */
    protected Activity context;


    /**
     * Chooses the branch taken by the WeChat, Moments and QQ buttons; the QQ Zone button never
     * reads it, because shareToQQAndQQZONE(1) short-circuits before the type check.
     */
    private int type;
    /**
     * Only the raw-resource path sets this above 0, and setMediaInfo clears it; a value above 0
     * makes the sound branches copy the raw file out before sharing instead of using mediaPath.
     */
    private int rawId;
    /**
     * File shared for IMG_TYPE and for sounds without a raw id; it is also sent as the local image
     * for every QQ Zone share.
     */
    private String mediaPath;

    /**
     * The activity is kept for the helper's lifetime, while the static methods take their own
     * context instead.
     */
    public ShareHelper(Activity context) {
        this.context = context;
    }

    /**
     * Opens QQ's launcher screen, or shows an install prompt toast when the package is not
     * installed.
     */
    public static void startQQPage(Context context) {
        startSharePage(context, "com.tencent.mobileqq", "QQ");
    }

    public static void startWeChatPage(Context context) {
        startSharePage(context, "com.tencent.mm", "微信");
    }

    /**
     * Same as the two methods above, for a third package with its own display name in the toast.
     */
    public static void startDouyinPage(Context context) {
        startSharePage(context, "com.ss.android.ugc.aweme", "抖音");
    }

    /**
     * Sends a file to QQ's fixed share activity; the file must lie under a path this app's
     * FileProvider exposes.
     */
    public static void shareQQ(Context context, String filePath) {
        shareMsg(context, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", "QQ", filePath);
    }

    public static void shareWeChat(Context context, String filePath) {
        shareMsg(context, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", "微信", filePath);
    }

    /**
     * Falls back to "text/plain" on a null path; if setDataSource throws, the exception is
     * swallowed and the fallback is kept. The retriever is released either way.
     */
    public static String getMimeType(String path) {
        // extractMetadata returns null when the file has no MIME type entry, so a readable file
        // can yield null rather than the fallback.
        String type = "text/plain";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (null != path) {
                retriever.setDataSource(path);
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            }
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
            }
        }
        return type;
    }

    /**
     * Used by the three start*Page methods: it checks installation first, then launches the target
     * app's main screen.
     */
    private static void startSharePage(Context context, String packageName, String appName) {
        boolean isInstalled = TencentHelper.isAppInstalled(context, packageName);
        if (!isInstalled) {
            MyUtils.showToast(context, "请先安装" + appName);
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        // Builds a fresh MAIN/LAUNCHER intent that carries only the component of the package's
        // launch intent; FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
        // Activity.
        Intent launchIntent1 = new Intent(Intent.ACTION_MAIN);
        launchIntent1.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent1.setComponent(launchIntent.getComponent());
        context.startActivity(launchIntent1);
    }

    /**
     * Names the exact receiving activity, so no chooser is shown and only that package can receive
     * the file.
     */
    private static void shareMsg(Context context, String packageName, String className, String appName, String filePath) {
        boolean isInstalled = TencentHelper.isAppInstalled(context, packageName);
        if (!isInstalled) {
            MyUtils.showToast(context, "没有安装" + appName);
            return;
        }

        File file = new File(filePath);
        // The authority is this app's package name plus ".fileprovider"; it must match a provider
        // declared in the manifest, and the file must sit under one of that provider's configured
        // paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setAction(Intent.ACTION_SEND);//设置分享行为
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//给目标应用一个临时授权
        // The type comes from the file's own metadata; a null path or an unreadable file gives
        // "text/plain".
        intent.setType(getMimeType(filePath));//设置分享内容的类型
        LogUtils.d("thl  MimeType:" + getMimeType(filePath));
        intent.setClassName(packageName, className);
        context.startActivity(intent);
    }

    /**
     * Selects a file on disk; clearing rawId makes the sound branches use mediaPath.
     */
    public void setMediaInfo(int type, String mediaPath) {
        this.type = type;
        this.mediaPath = mediaPath;
        this.rawId = 0;
    }

    /**
     * Looks up a raw resource by name, but mediaPath keeps whatever it held before, and the image
     * and QQ Zone paths still read that value.
     */
    public void setRawMediaInfo(int type, String rawName) {
        this.type = type;
        this.rawId = MyUtils.getRawResId(context, rawName);
    }

    /**
     * Builds the share dialog through MyDialogHelper and shows it at once; each button shares
     * according to the fields as they are when tapped, then dismisses the dialog.
     */
    public void showShareDialog() {
        AlertDialog dialog = MyDialogHelper.getInstance().createShareDialog(context,
                0, R.mipmap.icon_fenxiang_weixin, R.mipmap.icon_fenxiang_pyq,
                R.mipmap.icon_fenxiang_qq, 0, new DialogHelper.ShareCallback() {
                    @Override
                    public void onWX(AlertDialog dialog) {
                        switch (type) {
                            case IMG_TYPE:
                                // Sends the image to a WeChat chat through the SDK; "wx_img"
                                // becomes the prefix of the transaction id.
                                WXSharePic("wx_img", SendMessageToWX.Req.WXSceneSession, mediaPath, weixinChatListener);
                                break;
                            case SOUND_TYPE:
                                // A raw sound is copied to a file by saveRawFile on every tap,
                                // then sent through the intent path to WeChat's share activity.
                                if (rawId > 0) {
                                    String rawFilePath = FileUtils.saveRawFile(context, rawId);
                                    shareWeChat(context, rawFilePath);
                                } else {
                                    shareWeChat(context, mediaPath);
                                }
                                break;
                            default:
                                // Shares the link to a chat, with the default logo as its
                                // thumbnail.
                                goShare(context, SendMessageToWX.Req.WXSceneSession, R.mipmap.defalt_logo, weixinChatListener);
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onPYQ(AlertDialog dialog) {
                        switch (type) {
                            case IMG_TYPE:
                                // The same image share, but with the Moments (timeline) scene.
                                WXSharePic("wx_img", SendMessageToWX.Req.WXSceneTimeline, mediaPath, weixinChatListener);
                                break;
                            case SOUND_TYPE:
                                // As for WeChat, a raw resource is copied out and sent as the file.
                                WXShareSound("wx_music", SendMessageToWX.Req.WXSceneTimeline, rawId > 0 ? FileUtils.saveRawFile(context, rawId) : mediaPath, weixinChatListener);
                                break;
                            default:
                                goShare(context, SendMessageToWX.Req.WXSceneTimeline, R.mipmap.defalt_logo, weixinChatListener);
                                break;
                        }
                        dialog.dismiss();

                    }

                    @Override
                    public void onQQ(AlertDialog dialog) {
                        // Sounds go to QQ through the file intent path, and a raw resource is
                        // copied out first, as for WeChat.
                        if (type == SOUND_TYPE) {
                            if (rawId > 0) {
                                String rawFilePath = FileUtils.saveRawFile(context, rawId);
                                shareQQ(context, rawFilePath);
                            } else {
                                shareQQ(context, mediaPath);
                            }
                        } else {
                            // 2 selects the share to QQ in shareToQQAndQQZONE: the image for
                            // IMG_TYPE, else image-text; the QQ Zone button passes 1 for every
                            // media type.
                            shareToQQAndQQZONE(2);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onQQZone(AlertDialog dialog) {
                        // Passes 1, which makes shareToQQAndQQZONE send mediaPath as a local image
                        // whatever type holds.
                        shareToQQAndQQZONE(1);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancle(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * scene is passed straight in as the WeChat scene; an empty path leaves mediaObject null.
     */
    public void WXShareSound(String type, int scene, String path, WXchatListener listener) {
        // The API object is created and registered on every call, and the install check runs
        // before any request is built.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        if (wxapi == null
                || !wxapi.isWXAppInstalled()) {
            // The failure goes to the listener instead of WeChat, so weixinChatListener shows this
            // message as a toast.
            listener.onFailed(new Exception("操作失败，请安装微信客户端！"));
        } else {
            WXFileObject music = null;
            if (!TextUtils.isEmpty(path)) {
                music = new WXFileObject();
                music.filePath = path;
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = music;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is the prefix followed by the current time in milliseconds; for
            // example, "wx_music" at 1000 ms gives "wx_music1000".
            req.transaction = type + Long.toString(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            wxapi.sendReq(req);
        }
    }

    /**
     * Sends a local image file through the WeChat SDK to the given scene; as in WXShareSound, an
     * empty path leaves mediaObject null.
     */
    public void WXSharePic(String type, int scene, String path, WXchatListener listener) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        if (wxapi == null
                || !wxapi.isWXAppInstalled()) {
            listener.onFailed(new Exception("操作失败，请安装微信客户端！"));
        } else {
            WXImageObject image = null;
            if (!TextUtils.isEmpty(path)) {
                image = new WXImageObject();
                image.setImagePath(path);
            }
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = image;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = type + Long.toString(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            wxapi.sendReq(req);
        }
    }

    /**
     * QQ share results are only logged, so the user sees no toast from this listener.
     */
    public TencentListener tencentListener = new TencentListener() {
        @Override
        public void onFailed(Exception e) {
            LogUtils.e(TAG, "qq error:" + e.getMessage());
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            LogUtils.e(TAG, "onSuccess :qq share result:" + s);
        }
    };

    // type 1: local image to QQ zone; otherwise the local image set with IMG_TYPE, or else an
    // image-text share, to QQ
    private void shareToQQAndQQZONE(int type) {
        Bundle params = new Bundle();
        // Example: QQ Zone with a sound passes 1 and lands here with req_type 5, while QQ with
        // COMMON_SHARE passes 2 and takes the else branch with req_type 1.
        if (type == 1 || this.type == IMG_TYPE) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", mediaPath);
        } else {
            params.putInt("req_type", 1);
            // With no share config loaded, the bundle uses the app name, the share description and
            // fixed link and icon values.
            if (MyApplication.configShareVo == null) {
                params.putString("title", context.getString(R.string.app_name));
                params.putString("summary", context.getString(R.string.share_description));
                params.putString("targetUrl", "http://www.baidu.com");
                params.putString("imageUrl", "http://dev.share-assets.example/diary/res/share_icon/share_icon_ac39786e-8fd2-4595-a218-935a3a81ecb2.png");
            } else {
                String url = MyApplication.configShareVo.getUrl();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    MyApplication.configShareVo.setUrl("http://" + MyApplication.configShareVo.getUrl());
                }
                params.putString("title", MyApplication.configShareVo.getTitle());
                params.putString("summary", MyApplication.configShareVo.getDescription());
                params.putString("targetUrl", MyApplication.configShareVo.getUrl());
                params.putString("imageUrl", MyApplication.configShareVo.getIcon());
            }
        }
        params.putString("appName", context.getString(R.string.app_name));
        // cflag carries the caller's value: 1 from the QQ Zone button and 2 from the QQ button.
        params.putInt("cflag", type);
        TencentHelper.toTencentShare(context, tencentListener, params);
    }

    /**
     * Reports both WeChat outcomes as a debug log and as a short toast of the message or result
     * string.
     */
    public WXchatListener weixinChatListener = new WXchatListener() {
        @Override
        public void onFailed(Exception e) {
            LogUtils.d(TAG, "wxshare,onFailed :" + e.getMessage());
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            LogUtils.d(TAG, "wxshare,onSuccess :" + s);
            ToastUtils.showShort(s);
        }
    };

    /**
     * Shares the configured link as a WeChat web page, with a thumbnail made from a drawable
     * resource, to the given WeChat scene.
     */
    public void goShare(Context activity, int scene, @DrawableRes int mipmap, WXchatListener listener) {
        // Like the other WeChat methods, registers the API and reports failure through the
        // listener when WeChat is not installed.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        if (wxapi != null) {
            if (!wxapi.isWXAppInstalled()) {
                listener.onFailed(new Exception("操作失败，请安装微信客户端！"));
                return;
            }

            ShareBean shareBean = new ShareBean();
            shareBean.setIsSwitch(1);
            // Mirrors the fallback in shareToQQAndQQZONE, using the app name, the share
            // description and a fixed link when no share config is loaded; a configured URL is
            // used as stored.
            if (MyApplication.configShareVo == null) {
                shareBean.setTitle(activity.getString(R.string.app_name));
                shareBean.setDescription(activity.getString(R.string.share_description));
                shareBean.setUrl("http://www.baidu.com");
            } else {
                shareBean.setTitle(MyApplication.configShareVo.getTitle());
                shareBean.setDescription(MyApplication.configShareVo.getDescription());
                shareBean.setUrl(MyApplication.configShareVo.getUrl());
            }
            // The thumbnail is scaled to 150 by 150 pixels with filtering, whatever the resource's
            // proportions.
            int THUMB_SIZE = 150;

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareBean.getUrl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareBean.getTitle();
            msg.description = shareBean.getDescription();
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), mipmap);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // The scaled bitmap becomes the message's thumbnail bytes, and the source bitmap is
            // recycled only after sendReq.
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;
            wxapi.sendReq(req);
            bitmap.recycle();
        }
    }


    /**
     * With null the id is just the millisecond count; with "webpage" it is "webpage" followed by
     * that count.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
