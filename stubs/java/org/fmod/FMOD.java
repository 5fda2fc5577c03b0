/*
 * Stand-in for FMOD's Java class org.fmod.FMOD (not served by any registry here): init keeps the
 * app's Context, through which the native FMOD stand-in (stubs/fmod) reads file:///android_asset/
 * files by calling assetFile.
 */
package org.fmod;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FMOD {
    private static Context context;

    public static void init(Context c) {
        context = c;
    }

    public static void close() {
        context = null;
    }

    // Called from native code: copies the asset into the cache directory and returns its path.
    static String assetFile(String name) {
        if (context == null) return null;
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
