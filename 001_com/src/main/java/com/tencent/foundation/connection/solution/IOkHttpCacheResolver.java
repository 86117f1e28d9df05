/*
 * Lets a request's callback veto network access and fall back to cached data.
 */
package com.tencent.foundation.connection.solution;

public interface IOkHttpCacheResolver {
    boolean resolveCache();
    void useCache();
}
