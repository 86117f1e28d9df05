/*
 * Caps attempts per process with one static counter: canAttempt checks it, recordAttempt raises
 * it, resetAttempts sets it back to zero.
 */
package com.tencent.portfolio.tradex.hs.bkd;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 次数限流：进程内计数，累计达 {@link #MAX_ATTEMPTS} 次后不再允许。
 */
public final class BkdRateLimiter {

    private static final int MAX_ATTEMPTS = 3;
    private static final AtomicInteger attemptCounter = new AtomicInteger(0);

    /**
     * 是否允许再次尝试：未累计满 {@link #MAX_ATTEMPTS} 次即允许
     */
    public static boolean canAttempt() {
        // True while fewer than three attempts are recorded, so counts 0, 1 and 2 allow and 3 or
        // more deny.
        return attemptCounter.get() < MAX_ATTEMPTS;
    }

    /**
     * 记录一次尝试，返回累计后的次数
     */
    public static int recordAttempt() {
        return attemptCounter.incrementAndGet();
    }

    /**
     * 重置计数
     */
    public static void resetAttempts() {
        attemptCounter.set(0);
    }
}
