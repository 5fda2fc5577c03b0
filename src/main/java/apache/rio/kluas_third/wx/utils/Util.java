package apache.rio.kluas_third.wx.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * PNG bytes of the bitmap (a WeChat message's thumbData); needRecycle recycles it afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycled only after compressing. The bitmap cannot be drawn afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
