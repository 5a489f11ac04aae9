package com.sydenex.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，密文为Base64；密钥和向量不足16字节时补0，失败返回null
 */
public class AES {

    public static String encrypt(String text, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.logError("AES", "encrypt: " + e.getMessage());
            return null;
        }
    }

    public static String decrypt(String base64, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(base64, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.logError("AES", "decrypt: " + e.getMessage());
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        if (k.length != 16 && k.length != 24 && k.length != 32) {
            k = Arrays.copyOf(k, k.length < 16 ? 16 : k.length < 24 ? 24 : 32);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), 16)));
        return cipher;
    }
}
