/*
 * Exposes a static getStatBytes that passes both ints to devstat.DevStatCore and returns its
 * bytes.
 */
package com.tencent.mobileqq.xps;

public final class DevStat {
    public static final class Info {
        public static byte[] getStatBytes(int first, int second) {
            return devstat.DevStatCore.getStatBytes(first, second);
        }
    }
}
