package com.tencent.portfolio.utils;

/**
 * 提供一些随机处理方法
 */
public class TRandom {

    /**
     * 获取 0-n-1 之间的随机数
     */
    public static int randomInt(final int max, boolean excludeRight) {
        // With excludeRight false, the range includes the right end. For example max 10 gives 0 to
        // 10.
        return (int) (Math.random() * (excludeRight ? max : max + 1));
    }

    /**
     * 获取 0-n-1 之间的随机数
     */
    public static int randomInt(final int max) {
        return randomInt(max, true);
    }

    public static int randomInt(final int min, final int max) {
        return randomInt(min, max, true);
    }

    public static int randomInt(final int min, final int max, boolean excludeRight) {
        double d = Math.random();
        if (!excludeRight) {
            // When not excluding the right end, the range is min to max. For example min 0 and
            // max 10 gives 0 to 10.
            return min + (int) ((max - min + 1) * d);
        } else {
            return min + (int) ((max - min) * d);
        }
    }



}
