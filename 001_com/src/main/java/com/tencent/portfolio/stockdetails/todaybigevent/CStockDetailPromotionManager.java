/*
 * Remembers, for each stock code, which promotion id was last recorded, and keeps the map on disk
 * across runs. The single instance is built lazily through a holder class. Its constructor reads
 * the serialized map from a fixed file name, or starts an empty map when nothing can be read.
 * `recordPromotion` overwrites the code's entry and rewrites the whole file. `isPromotionRecorded`
 * is true only when the stored id equals the given promotion's id.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import android.text.TextUtils;

import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;

import java.util.HashMap;

/**
 * Persists, per stock code, the id of the last recorded promotion.
 */
public class CStockDetailPromotionManager {

    /**
     * Maps stock code to promotion id; never null after construction.
     */
    private HashMap<String, String> promotionIds;

    private CStockDetailPromotionManager() {
        loadPromotionIds();
    }

    /**
     * Holder idiom: the JVM creates the instance, and so reads the file, on first `getInstance`
     * call and only once.
     */
    private static class Instance{
        private static CStockDetailPromotionManager instance = new CStockDetailPromotionManager();
    }

    public static CStockDetailPromotionManager getInstance(){
        return Instance.instance;
    }

    private static String DataFileSaveString = "stockDetailPromoteMap.d";

    private boolean loadPromotionIds() {
        String fullpath = TPPathUtil.getFullPath(
                DataFileSaveString, 8577914);
        promotionIds = (HashMap<String, String>) TPFileHandle.readObjectFromPath(fullpath);
        if (promotionIds == null) {
            // A missing or unreadable file gives null here, and then recording starts from an
            // empty map.
            promotionIds = new HashMap<>(5);
        }
        return true;
    }

    private void savePromotionIds() {
        String fullpath = TPPathUtil.getFullPath(
                DataFileSaveString, 8577914);
        TPFileSysUtil.writeObjectToFile(promotionIds, fullpath);
    }

    // StockCode ---> DataBean.id
    public void recordPromotion(String stockCode, CStockDetailPromotionBean.DataBean data) {
        if (TextUtils.isEmpty(stockCode) || data == null || TextUtils.isEmpty(data.id)) {
            return;
        }

        // One entry per stock code, so recording a newer promotion replaces the older id.
        promotionIds.put(stockCode, data.id);
        savePromotionIds();
    }

    public boolean isPromotionRecorded(String stockCode, CStockDetailPromotionBean.DataBean data) {
        if (TextUtils.isEmpty(stockCode) || data == null || TextUtils.isEmpty(data.id)) {
            return false;
        }

        String promotionId = promotionIds.get(stockCode);
        if (TextUtils.isEmpty(promotionId)) {
            return false;
        } else {
            // For example, with stored "a1", a promotion with id "a1" gives true and one with id
            // "b2" gives false.
            if (promotionId.equals(data.id)) {
                return true;
            }
        }
        return false;
    }
}
