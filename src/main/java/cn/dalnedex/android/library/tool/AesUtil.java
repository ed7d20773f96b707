/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding and returns the plaintext decoded
 * as UTF-8.
 */
package cn.dalnedex.android.library.tool;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，密文为 Base64 字符串
 */
public final class AesUtil {

    private AesUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String decrypt(String data, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV are the UTF-8 bytes of the given strings, so the key must encode to 16,
        // 24 or 32 bytes and the IV to exactly 16, or init throws.
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not a
        // GeneralSecurityException.
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
