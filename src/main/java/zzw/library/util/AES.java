/*
 * Encrypts and decrypts hex text with a text key. The hex is turned into bytes and run through a
 * freshly made cipher, and the result is formatted back to hex by HexUtil.
 */
package zzw.library.util;

import com.clj.fastble.utils.HexUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/ECB/PKCS5Padding on hex text. The key is its UTF-8 bytes, cut or zero-filled to 16.
 */
public class AES {
    public static String Encrypt(String hex, String key) throws Exception {
        return HexUtil.formatHexString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(BleUtils.toByteArray(hex)));
    }

    /**
     * Throws, as IllegalBlockSizeException or BadPaddingException, when the input is not a whole
     * number of 16-byte blocks or the padding does not check out, for example with the wrong key.
     */
    public static String Decrypt(String hex, String key) throws Exception {
        return HexUtil.formatHexString(cipher(Cipher.DECRYPT_MODE, key).doFinal(BleUtils.toByteArray(hex)));
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // For example, a 5-byte key gets 11 zero bytes appended, while a 20-byte key keeps only
        // its first 16. Length counts UTF-8 bytes, so one Chinese character uses three.
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        // A new Cipher on every call means no Cipher object is shared between calls or threads.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"));
        return cipher;
    }
}
