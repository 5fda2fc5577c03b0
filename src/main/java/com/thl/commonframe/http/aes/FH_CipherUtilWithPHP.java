package com.thl.commonframe.http.aes;

import com.thl.commonframe.utils.AESEncrypUtil;

import java.nio.charset.StandardCharsets;

/**
 * Encrypts the APIDATA field of the interceptors' requests with the libraries' request key, in the
 * AESEncrypUtil envelope the server reads.
 */
public class FH_CipherUtilWithPHP {

    // Placeholder: the real request key is set per deployment.
    private static final String KEY = "YOUR_APIDATA_KEY";

    public String encrypt(byte[] data) {
        return AESEncrypUtil.Encrypt(new String(data, StandardCharsets.UTF_8), KEY);
    }
}
