/*
 * Opens a chat with the given account number through whichever app handles the mqqwpa scheme, and
 * shows a short toast when no app can handle it.
 */
package com.thl.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class DeviceUtil {

    // Opens a QQ chat with the given QQ number.
    public static void openQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // NEW_TASK lets a non-Activity context, such as the application, start the chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
