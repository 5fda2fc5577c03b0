package cn.zenvazo.voicechanger.utils;

import android.content.Context;

import cn.zenvazo.voicechanger.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's audio folders, all under the app's external files folder (shared through the
 * FileProvider): "voice" for saved voices, "record" for raw recordings and "raw" for built-in voices
 * copied out for sharing.
 */
public class FileUtils {

    private static String getDirPath(String name) {
        File dir = new File(MyApplication.mContext.getExternalFilesDir(null), name);
        // Run on every lookup, so the folder exists before any write; an existing folder is left
        // as it is.
        dir.mkdirs();
        // The trailing separator lets callers append a bare file name.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The saved-voice folder, ending with a separator.
     */
    public static String getSaveFileAbsolutePath() {
        return getDirPath("voice");
    }

    public static String getSaveFileAbsolutePath(String fileName) {
        return getSaveFileAbsolutePath() + fileName;
    }

    public static String getWavFileAbsolutePath(String fileName) {
        return getDirPath("record") + fileName;
    }

    /**
     * Failure comes back as false, never as an exception.
     */
    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Failure comes back only as false.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * Copies a raw resource into the "raw" folder under its resource name and returns the path, or
     * null when it cannot be copied.
     */
    public static String saveRawFile(Context context, int rawId) {
        // Named after the resource entry plus ".mp3" whatever the resource holds. An earlier copy
        // of the same resource is overwritten.
        File file = new File(getDirPath("raw") + context.getResources().getResourceEntryName(rawId) + ".mp3");
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller the copy failed.
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void clearCacheRawFiles() {
        // Only files directly in "raw" are removed. listFiles gives null when the folder cannot be
        // listed.
        File[] files = new File(getDirPath("raw")).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
