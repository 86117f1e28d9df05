package com.tencent.portfolio.tradex.hs.util;

/**
 * Decrypts the trade module's bundled encrypted assets. The key and cipher setup are not in the
 * tree and are not recreated here: decrypt refuses every input and returns null, as a failed
 * decrypt does, so callers take their own fallback (an empty white list, for instance).
 */
public class TradeAESUtil {

    public static String decrypt(String encrypted) {
        return null;
    }
}
