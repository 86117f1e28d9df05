// Stand-in for the OMGID SDK's transport cipher (com.tencent.omgid.dencrypt.HRC4): RC4 under the
// stand-in's own key, which the id-service stand-in shares. Not the SDK's key or scheme.
package com.tencent.omgid.dencrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Every public method runs one RC4 keystream XOR from a fresh key schedule, so decrypt(encrypt(x))
 * returns x; encryptToString adds unwrapped Base64.
 */
public class HRC4 {
    private static final byte[] KEY = "omgid-stand-in".getBytes(StandardCharsets.UTF_8);

    public static byte[] encrypt(byte[] data) {
        return rc4(data);
    }

    public static byte[] encryptBytes(byte[] data) {
        return rc4(data);
    }

    public static byte[] decrypt(byte[] data) {
        return rc4(data);
    }

    public static String encryptToString(byte[] data) {
        return Base64.encodeToString(rc4(data), Base64.NO_WRAP);
    }

    private static byte[] rc4(byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (KEY[i % KEY.length] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return out;
    }
}
