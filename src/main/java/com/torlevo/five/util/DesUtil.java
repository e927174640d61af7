/*
 * Encrypts a string with DES using the given key and returns the ciphertext as one line of Base64.
 */
package com.torlevo.five.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加密请求参数（CBC，向量与密钥相同），结果为 Base64 文本
 */
public class DesUtil {
    public static String getEncrypt(String data, String key) throws Exception {
        // The key must give at least 8 UTF-8 bytes, and only the first 8 are used. PKCS5 padding
        // rounds the input up to a multiple of 8 bytes, so a 5-byte input becomes 8 bytes and 12
        // Base64 characters.
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes, 0, 8));
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
