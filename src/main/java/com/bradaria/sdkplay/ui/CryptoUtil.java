/*
 * Encrypts text with AES into Base64 and back; decrypt only reverses output made by encrypt with
 * the same key and mode.
 */
package com.bradaria.sdkplay.ui;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the accounts kept on this device, as Base64 text.
 */
public final class CryptoUtil {
    /**
     * With "AES", the byte count must be 16, 24 or 32, or init throws; getBytes uses the
     * platform's default charset.
     */
    private static final byte[] KEY = "bradaria.sdkplay".getBytes();

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // NO_WRAP keeps the Base64 on one line, and decrypt decodes with the same flag.
        return Base64.encodeToString(cipher.doFinal(text.getBytes("utf-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "utf-8");
    }
}
