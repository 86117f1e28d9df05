/*
 * Gathers the video cache statistics for one report, a total count, the oldest cache timestamp and
 * a list of CacheHit entries, and serializes them with toJson.
 */
package com.tencent.ads.data;

import com.tencent.tads.main.SLog;
import com.tencent.tads.service.AdConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoCacheStat {

    private int totalNumber;
    private long oldestCacheTimestamp;
    private ArrayList<CacheHit> cacheHitList;

    public VideoCacheStat() {
        cacheHitList = new ArrayList<CacheHit>();
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setOldestCacheTimestamp(long oldestCacheTimestamp) {
        this.oldestCacheTimestamp = oldestCacheTimestamp;
    }

    public void addCacheHit(CacheHit cacheHit) {
        cacheHitList.add(cacheHit);
    }

    public JSONObject toJson() {
        JSONObject jsonRootObject = new JSONObject();

        try {
            JSONArray cacheHitsArray = new JSONArray();
            for (CacheHit cacheHit : cacheHitList) {
                cacheHitsArray.put(cacheHit.toJson());
            }
            // The cacheHits key is left out entirely when no hit was added, rather than sent as an
            // empty array.
            if (cacheHitsArray.length() > 0) {
                jsonRootObject.put("cacheHits", cacheHitsArray);
            }

            JSONObject cacheInfoObject = new JSONObject();
            // Numbers are written as strings, so a total of 5 becomes "5"; isCacheAvailable reads
            // AdConfig each time toJson runs.
            cacheInfoObject.put("totoalNumber", String.valueOf(totalNumber));
            cacheInfoObject.put("oldestCacheTimestamp", String.valueOf(oldestCacheTimestamp));
            cacheInfoObject.put("isCacheAvailable", AdConfig.getInstance()
                    .isEnableVideoCache() ? "Y" : "N");

            jsonRootObject.put("currentCacheInfo", cacheInfoObject);
        } catch (JSONException e) {
            SLog.e(e.getMessage());
        }

        return jsonRootObject;
    }
}
