/*
 * Enumerates where a response may come from, and each constant answers through needCache whether
 * cached data is wanted; NEED_ONLY_NETWORK is the only one that answers false.
 */
package com.tencent.foundation.net.http.cache;

/**
 * 缓存策略.
 */
public enum CacheStrategy {


    /**仅仅从缓存中读取*/
    NEED_ONLY_CACHE {
        @Override
        boolean needCache() {
            return true;
        }
    },
    /**仅仅从网络上拉取*/
    NEED_ONLY_NETWORK {
        @Override
        boolean needCache() {
            return false;
        }
    },
    /**缓存和网络*/
    NEED_CACHE_AND_NETWORK {
        @Override
        boolean needCache() {
            return true;
        }
    },
    /**缓存优先*/
    NEED_CACHE_FIRST {
        @Override
        boolean needCache() {
            return true;
        }
    };

    /**是否需要缓存*/
    abstract boolean needCache();
}
