package com.draremex.academy.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: sig = MD5 of the joined parameters followed by the security key.
 */
public class EncryptUtils {

    /**
     * Shared with the server; sent as encrypt_key to the agreement pages. Set per deployment.
     */
    public static final String http_security_key = "YOUR_SECURITY_KEY";

    /**
     * The sig of a sign string built by NetUtils.buildPrimaryMap or StringUtils.
     */
    public static String encryptParams(String signString) {
        return string2MD5UTF8(signString + http_security_key);
    }

    /**
     * MD5 of src followed by key (null = no key).
     */
    public static String sigEncrypt(String src, String key) {
        return string2MD5UTF8(key == null ? src : src + key);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of str.
     */
    public static String string2MD5UTF8(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int v = b & 0xFF;
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            Ln.e(e);
            return "";
        }
    }
}
