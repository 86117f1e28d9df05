/*
 * Holds one request built by Builder: the two ids are fixed in the Builder's constructor, the
 * other settings are made by chained calls, and build passes every field across. WujiCallCenter
 * reads the fields directly when it builds the URL and decides whether to use the cache.
 */
package com.tencent.portfolio.wuji;

import java.util.ArrayList;
import java.util.List;

/**
 * One remote-config request: which schema of which application, the record filter, the
 * variables to filter on, and the key the last response is kept under.
 */
public class WujiParam {

    /**
     * buildUrl dereferences appId and schemaId, so a null here makes that call throw.
     */
    public final WujiAppId appId;
    public final WujiSchemaId schemaId;
    public final String filter;
    public final boolean versionFilter;
    public final boolean forceRequest;
    public final List<String> filterVars;
    public final String cacheKey;

    private WujiParam(Builder builder) {
        appId = builder.appId;
        schemaId = builder.schemaId;
        filter = builder.filter;
        versionFilter = builder.versionFilter;
        forceRequest = builder.forceRequest;
        filterVars = builder.filterVars;
        cacheKey = builder.cacheKey;
    }

    public static class Builder {
        private final WujiAppId appId;
        private final WujiSchemaId schemaId;
        private String filter;
        /**
         * On by default, so the app version goes into every request unless it is turned off.
         */
        private boolean versionFilter = true;
        /**
         * On by default, so a stored copy is only a fallback for a failed fetch and is never
         * served in place of one.
         */
        private boolean forceRequest = true;
        private final List<String> filterVars = new ArrayList<>();
        /**
         * If this stays null or empty, nothing is read from or written to the cache for this
         * request.
         */
        private String cacheKey;

        public Builder(WujiAppId appId, WujiSchemaId schemaId) {
            this.appId = appId;
            this.schemaId = schemaId;
        }

        public Builder setFilter(String filter) {
            this.filter = filter;
            return this;
        }

        public Builder setVersionFilter(boolean versionFilter) {
            this.versionFilter = versionFilter;
            return this;
        }

        public Builder forceRequest(boolean forceRequest) {
            this.forceRequest = forceRequest;
            return this;
        }

        public Builder addFilterVar(String filterVar) {
            filterVars.add(filterVar);
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.cacheKey = cacheKey;
            return this;
        }

        public WujiParam build() {
            return new WujiParam(this);
        }
    }
}
