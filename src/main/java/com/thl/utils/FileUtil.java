/*
 * Strips the directory and the last extension from a path.
 */
package com.thl.utils;

import java.io.File;

public class FileUtil {

    // "/a/b/name.wav" -> "name"
    public static String getFileNameWithOutSuffix(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps dot-prefixed names whole: ".wav" stays ".wav".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
