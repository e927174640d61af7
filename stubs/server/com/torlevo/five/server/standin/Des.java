// Stand-in for the app's backend (test only): the DES coding of the "json" request parameter.
package com.torlevo.five.server.standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * The app's DesUtil and its inverse: DES/CBC/PKCS5Padding, key and IV both the first 8 bytes of the
 * key text ("CHANGEME"), cipher text as standard Base64 without line breaks.
 */
public final class Des {

    private Des() {
    }

    /** Base64 cipher text -> plain UTF-8 text. */
    public static String decrypt(String enc, String key) {
        // a '+' that was not URL-encoded arrives as a space; line breaks are ignored by the MIME decoder
        byte[] data = Base64.getMimeDecoder().decode(enc.trim().replace(' ', '+'));
        return new String(run(Cipher.DECRYPT_MODE, data, key), StandardCharsets.UTF_8);
    }

    /** Plain text -> Base64 cipher text, the same as the app's DesUtil.getEncrypt (for tests). */
    public static String encrypt(String plain, String key) {
        byte[] data = run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), key);
        return Base64.getEncoder().encodeToString(data);
    }

    private static byte[] run(int mode, byte[] data, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(mode,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(keyBytes));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("DES " + (mode == Cipher.DECRYPT_MODE ? "decrypt" : "encrypt")
                    + " failed: " + e, e);
        }
    }
}
