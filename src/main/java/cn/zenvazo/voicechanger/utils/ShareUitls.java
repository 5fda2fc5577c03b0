package cn.zenvazo.voicechanger.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

/**
 * 调用第三方平台分享的工具类
 *
 */
public class ShareUitls {
    /**
     * 通过intent分享音频文件给第三方平台
     * @param mContext
     * @param audioPath
     * @param title
     */

    public static void shareAudioFile(Context mContext, String audioPath,String title){
        Uri uri = null;
        if(!audioPath.startsWith("android")){
            File file = new File(audioPath);
            if (!file.exists()) {
                Toast.makeText(mContext, "文件不存在" , Toast.LENGTH_SHORT).show();
                return;
            }
            uri = getUri(mContext,file);
        }else{
            LogUtils.d("aaa thl filePath: "+audioPath);
            uri = Uri.parse(audioPath);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("audio/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the receiving app reads through a content URI, so it needs this
            // temporary read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        mContext.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * 在Android7.0及以上需要使用FileProvider
     * @param context
     * @param file
     * @return
     */
    private static Uri getUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = context.getApplicationInfo().packageName;
            // The authority must match a FileProvider declared with packageName + ".fileprovider".
            // Otherwise getUriForFile throws.
            String authority = packageName + ".fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(),authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


}
