/*
 * Bundles a cache strategy with an expiry in milliseconds and a cache key, and passes on the
 * strategy's needCache answer to callers.
 */
package com.tencent.foundation.net.http.cache;

/**缓存策略.
 */
public class CacheStrategyStruct {

    /**缓存过期控制*/
    private long mCacheExpireMilliseconds = Long.MAX_VALUE;

    /**缓存策略*/
    private CacheStrategy mCacheStrategy;

    /**缓存的关键字*/
    private String mCacheKey = null;

    /**
     * Defaults to network only, so isNeedCacheData returns false.
     */
    public CacheStrategyStruct() {
        mCacheStrategy = CacheStrategy.NEED_ONLY_NETWORK;
    }

    /**
     * 仅支持缓存策略.
     *
     * @param strategy 缓存策略
     * @see CacheStrategy
     */
    public CacheStrategyStruct(CacheStrategy strategy) {
        // A null strategy makes isNeedCacheData throw NullPointerException.
        mCacheStrategy = strategy;
    }

    /**
     * 缓存策略和时间.
     *
     * @param strategy  缓存策略
     * @param milliseconds 过期时间
     */
    public CacheStrategyStruct(CacheStrategy strategy, long milliseconds) {
        mCacheStrategy = strategy;
        mCacheExpireMilliseconds = milliseconds;
    }

    public boolean hasExpireTime() {
        // Long.MAX_VALUE stands for no expiry, so only a smaller value counts as an expiry time.
        return mCacheExpireMilliseconds < Long.MAX_VALUE;
    }

    public boolean isNeedCacheData() {
        return mCacheStrategy.needCache();
    }

    public long getCacheExpireTime() {
        return mCacheExpireMilliseconds;
    }

    public String getCacheKey() {
        return this.mCacheKey;
    }

    public CacheStrategy getCacheStrategy() {
        return mCacheStrategy;
    }
}
