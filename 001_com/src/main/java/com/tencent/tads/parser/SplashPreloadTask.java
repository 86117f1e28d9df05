/*
 * Builds and handles a splash ad request whose behaviour depends on adType2: value 2 downloads the
 * ad index, stores it as the splash cache and starts resource downloads, while value 3 picks one
 * spot order for the loader's channel out of that stored cache. buildSlots produces the request
 * slot and keeps the cached splash in splashCache. onSuccess parses the response into the
 * inherited order and item maps and passes them to cacheAndPreload. onError only reports and
 * releases. In mode 3 the result reaches the attached SplashAdLoader through its order or empty
 * item, its hasShown flag and runTimeout, so setSpotData and buildSlots must both run before the
 * response is handled.
 */
package com.tencent.tads.parser;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache.AdShowCounter;
import com.tencent.tads.cache.SplashCache;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.cache2.TadFodderManager;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.data.SplashAdItem;
import com.tencent.tads.data.SplashAdLoader;
import com.tencent.tads.data.TadCacheSplash;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadLocItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.CanvasAdManager;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lview request for splash ads. With ad type 2 it preloads and caches the splash
 * index; with ad type 3 it selects a spot ad from the cached orders.
 * @see SplashAdLoader
 */
public class SplashPreloadTask extends LviewRequest {
    /**
     * Loader that receives the mode 3 result; its enabled flag, channel and loadId are read during
     * selection.
     */
    private SplashAdLoader spotData;
    /**
     * Splash cache loaded by buildSlots; mode 3 selection looks orders up in it, so it stays null
     * until buildSlots has run.
     */
    private TadCacheSplash splashCache;
    /**
     * Passed as the sub-type argument of every mode 3 network report.
     */
    private String reportTag;


    /**
     * adType2 is stored in the inherited field; mode 3 starts with ad type lv-sp, which
     * requestSpotAd may later switch to lv-spot.
     */
    public SplashPreloadTask(String attrMacro, int adType2, String reportTag) {
        super(attrMacro);
        this.adType2 = adType2;
        this.reportTag = reportTag;
        if (this.adType2 == 3) {
            setAdType("lv-sp");
        }
    }

    public void setSpotData(SplashAdLoader spotData) {
        this.spotData = spotData;
    }

    /**
     * Switches the ad type to lv-spot only in mode 3 when a loader is attached and its enabled
     * flag is false; with no loader, or an enabled one, the type is left as it was. Called on
     * error, on an empty response and after every mode 3 selection.
     */
    private void requestSpotAd() {
        if (adType2 == 3) {
            if (spotData != null && !spotData.enabled) {
                setAdType("lv-spot");
            }
        }
    }

    /**
     * On failure, falls back to the spot request and reports the error.
     */
    @Override
    public void onError() {
        // Runs ahead of super.onError, so any use of the ad type in the base handling already sees
        // the switch.
        requestSpotAd();
        // call super onError method
        super.onError();

        // In mode 3 the loader is marked as not shown and released through runTimeout, with the
        // failure reported as code 1152 plus the report tag; mode 2 reports code 1051 without a
        // tag, and other modes report nothing.
        if (adType2 == 3) {
            if (spotData != null) {
                spotData.hasShown = false;
            }
            SplashReporter.getInstance().fillNetwork(
                    1152, requestId,
                    System.currentTimeMillis() - startTime, netStatus,
                    reportTag);
            if (spotData != null) {
                spotData.runTimeout();
            }
        } else if (adType2 == 2) {
            SplashReporter.getInstance().fillNetwork(
                    1051, requestId,
                    System.currentTimeMillis() - startTime, netStatus);
        }
    }

    /**
     * After the request is successful, the advertisement is pre-downloaded.
     * @param rspData the response body
     */
    @Override
    public void onSuccess(String rspData) {
        super.onSuccess(rspData);

        // The parser fills this request's inherited fields, including ordersByKey and extraParams,
        // which the check below and cacheAndPreload read.
        AdJsonParser.parseAdJson(rspData, this);
        // If no advertisement was received, fall back to the spot request.
        if (this.ordersByKey == null || TadUtil.isEmpty(extraParams)) {
            // An unparsed or empty response skips caching entirely, so the splash cache saved by
            // an earlier request stays in place.
            requestSpotAd();
            return;
        }
        // Cache selected ads
        cacheAndPreload();

        // Clear useless cached data
        this.failedAdKeys.clear();
        // Both lists are emptied only after cacheAndPreload returns, and neither is reached on the
        // empty-response path above.
        if (this.pendingTasks != null) {
            this.pendingTasks.clear();
        }
    }

    /**
     * Needs ordersByKey and extraParams to be non-null, which onSuccess checks before calling. The
     * order values are copied into a list used for show-count resets and downloads, and the
     * SplashAdItem values become a map from channel to location item.
     */
    public void cacheAndPreload() {
        ArrayList<TadOrder> orderList = new ArrayList<>();
        orderList.addAll(ordersByKey.values());

        HashMap<String, TadLocItem> splashMap = new HashMap<>();
        // Values that are not SplashAdItem, or that have an empty channel or no location item, are
        // skipped; if two items share a channel, the one iterated later replaces the earlier.
        for (Object locItemObj : extraParams.values()) {
            if (locItemObj instanceof SplashAdItem) {
                SplashAdItem splashAdItem = (SplashAdItem) locItemObj;
                if (locItemObj != null
                        && !TextUtils.isEmpty(splashAdItem.getChannel())
                        && splashAdItem.getLocItem() != null) {
                    splashMap.put(splashAdItem.getChannel(),
                            splashAdItem.getLocItem());
                }
            }
        }

        if (adType2 == 2) {
            for (TadOrder tadOrder : orderList) {
                // Orders without an oid are skipped, so their show count is not reset.
                if (tadOrder == null || TextUtils.isEmpty(tadOrder.oid)) {
                    continue;
                }

                // Reset the show count of each preloaded order.
                AdShowCounter.getInstance().resetAdShowTimes(tadOrder.oid);
            }

            SplashReporter.getInstance().fillPreloadIndexSuccess(requestId,
                    System.currentTimeMillis() - startTime, netStatus, splashMap);

            // Cache splash data
            SLog.d(TAG, "cacheAndDownload");
            // The cache object is built from this response only, with the whole channel map and
            // order map, and pruned by removeInvalidOrders before it is saved.
            TadCacheSplash cache = new TadCacheSplash();
            cache.setSplashAdMap(splashMap);
            cache.setOrderMap(ordersByKey);
            cache.removeInvalidOrders();
            SplashCache.cacheSplash(cache);

            // Cookies are cleared only on API level 9 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                AdCookieManager.getInstance().clearCookies();
            }

            // Caches are trimmed before any new download starts, and trimming happens even when
            // the order list turns out to be empty.
            ImageCacheManager.getInstance().trimCaches();
            VideoCacheManager.getInstance().trimCaches();
            TadH5Manager.getInstance().trimCaches();

            // With no orders the cache has still been saved above, but no priority map or
            // downloads are started.
            if (TadUtil.isEmpty(orderList)) {
                SLog.d(TAG, "cacheAndDownload, orderList is empty, return.");
                return;
            }

            SLog.d(TAG, "try to load:" + orderList);
            // Priority map generation comes before the image, video, H5 and canvas loads, which
            // all receive the same order list.
            TadFodderManager.generatePriorityMap(splashMap, orderList);
            ImageCacheManager.getInstance().loadResource(orderList);
            VideoCacheManager.getInstance().loadResource(orderList);
            TadH5Manager.getInstance().loadResource(orderList);

            // Canvas preloading
            CanvasAdManager.getInstance().preloadCanvasOrders(orderList);
        } else if (adType2 == 3) {
            // cpmRequestEndTime and reselectAfterCpmTime, set at the end, bracket the spot
            // selection for timing analysis.
            SplashCostAnalysis.cpmRequestEndTime = System.currentTimeMillis();

            boolean isSpotFound = false;
            String spotSubType = reportTag;
            SLog.d(TAG, "onAdHit: " + splashMap);
            // Selection needs an attached, enabled loader and the splashCache loaded by
            // buildSlots; without all three nothing is reported here and the loader still gets
            // hasShown false below. Every failed step in the chain reports code 1154, except an
            // empty cached order map, which reports 1157.
            if (spotData != null && spotData.enabled && splashCache != null) {
                if (TadUtil.isEmpty(splashMap)) {
                    SLog.d(TAG, "onAdHit, splashMap is empty.");
                    SplashReporter.getInstance().fillNetwork(
                            1154,
                            requestId,
                            System.currentTimeMillis() - startTime, netStatus,
                            spotSubType);
                } else {
                    String channel = this.spotData.channel;

                    // The location item for the loader's channel comes from this response, while
                    // the order itself is looked up below in the cached orders, not in
                    // ordersByKey.
                    TadLocItem today = splashMap.get(channel);
                    if (today == null) {
                        SLog.d(TAG, "onAdHit, today == null.");
                        SplashReporter.getInstance().fillNetwork(
                                1154,
                                requestId,
                                System.currentTimeMillis() - startTime, netStatus,
                                spotSubType);
                    } else {
                        String[] uoidArr = today.getRotationNames();
                        if (TadUtil.isEmpty(uoidArr)) {
                            SLog.d(TAG, "onAdHit, uoidArr is empty.");
                            SplashReporter.getInstance().fillNetwork(
                                    1154,
                                    requestId,
                                    System.currentTimeMillis() - startTime, netStatus,
                                    spotSubType);
                        } else {
                            // Only the first uoid is used
                            String uoid = uoidArr[0];

                            SLog.d(TAG, "onAdHit, uoid: " + uoid);
                            if (TadUtil.isEmpty(splashCache.getOrderMap())) {
                                SLog.d(TAG, "onAdHit, mCacheData.getOrderMap() is empty.");
                                SplashReporter.getInstance().fillNetwork(
                                        1157,
                                        requestId,
                                        System.currentTimeMillis() - startTime, netStatus,
                                        spotSubType);
                            } else {
                                TadOrder original = null;
                                if (!TextUtils.isEmpty(uoid)) {
                                    original = splashCache.getOrderMap().get(uoid);
                                }

                                SLog.d(TAG, "onAdHit, original: " + original);
                                if (original != null) {
                                    // The clone receives this request's channel, location, request
                                    // id, loadId and per-oid server data, with loid fixed at 0; it
                                    // is handed to the loader under its own subType, and success
                                    // is reported as code 1151 together with the current splash
                                    // round.
                                    TadOrder tadOrder = original.clone();
                                    tadOrder.channel = this.spotData.channel;
                                    tadOrder.loc = today.getLocation();
                                    tadOrder.requestId = requestId;
                                    tadOrder.loadId = this.spotData.loadId;
                                    tadOrder.loid = 0;
                                    tadOrder.serverData = TadManager.getInstance()
                                            .getServerDataForOid(this.spotData, tadOrder.uoid);
                                    SLog.d(TAG, "onAdHit, serverData = "
                                            + tadOrder.serverData);
                                    this.spotData.setOrder(tadOrder, tadOrder.subType);
                                    SplashReporter.getInstance().fillNetwork(
                                            1151,
                                            requestId,
                                            System.currentTimeMillis() - startTime, netStatus,
                                            TadManager.getInstance().getSplashRound(), spotSubType);

                                    isSpotFound = true;
                                } else if ("NwAAAAAAAAA=".equalsIgnoreCase(uoid)) {
                                    // An empty order: hand an empty item to the spot loader
                                    SLog.d(TAG, "onAdHit, empty order.");
                                    // Reached when no cached order matches and the uoid equals,
                                    // ignoring case, the literal that buildSlots sends as its
                                    // default uoid; the empty item uses oid 55, the same value
                                    // buildSlots sends as its default rot, takes the first series
                                    // entry of the location as server data, and is reported as
                                    // code 1153.
                                    TadEmptyItem aItem = new TadEmptyItem();
                                    aItem.oid = "55";
                                    aItem.channel = this.spotData.channel;
                                    aItem.serverData = today.getSeriesAt(0);
                                    aItem.loid = 0;
                                    aItem.loc = today.getLocation();
                                    aItem.loadId = this.spotData.loadId;
                                    aItem.requestId = requestId;
                                    this.spotData.emptyItem = aItem;
                                    SplashReporter.getInstance().fillNetwork(
                                            1153,
                                            requestId,
                                            System.currentTimeMillis() - startTime, netStatus,
                                            spotSubType);

                                    isSpotFound = true;
                                } else {
                                    SLog.d(TAG, "onAdHit, no order found.");
                                    SplashReporter.getInstance().fillNetwork(
                                            1154,
                                            requestId,
                                            System.currentTimeMillis() - startTime, netStatus,
                                            spotSubType);
                                }
                            }
                        }
                    }
                }
            }

            // Whatever the outcome, an attached loader gets hasShown set to whether an order or
            // empty item was handed over, and runTimeout is called once here.
            if (this.spotData != null) {
                this.spotData.hasShown = isSpotFound;
                this.spotData.runTimeout();
            }

            // Runs after the loader has been released, so a disabled loader still causes the
            // switch to lv-spot.
            requestSpotAd();

            SplashCostAnalysis.reselectAfterCpmTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns a one-element array holding a single slot object: loid 0, screen width and height,
     * and the current splash round as a string. Mode 3 adds today's date and the cached ids; mode
     * 2 adds the cached per-channel index; other modes send only the base fields. Both modes store
     * the cached splash in splashCache as a side effect. Any exception is logged and null is
     * returned.
     */
    @Override
    public JSONArray buildSlots() {
        try {
            JSONArray slot = new JSONArray();
            JSONObject slotJson = new JSONObject();
            slotJson.put("loid", String.valueOf(0));
            slotJson.put("posw", TadUtil.sWidth);
            slotJson.put("posh", TadUtil.sHeight);

            int splashTime = TadManager.getInstance().getSplashRound();
            SLog.d(TAG, "splash: " + splashTime);
            slotJson.put("playround",
                    String.valueOf(splashTime));

            if (adType2 == 3) {
                // Defaults sent when there is no cache or it holds no ids for today; the same uoid
                // literal is recognised in cacheAndPreload as an empty order.
                String uoids = "NwAAAAAAAAA=";
                String oids = "55";
                String todayDate = TadUtil.getTodayDate();
                splashCache = TadCacheSplash.getCachedSplash();
                slotJson.put("date", todayDate);

                SLog.d(TAG, "createSlotJsonArray, date: " + todayDate);
                if (splashCache != null) {
                    Map<String, ArrayList<String>> map = splashCache
                            .getCachedOrderIds(todayDate);
                    SLog.d(TAG, "createSlotJsonArray, map: " + map);
                    if (!TadUtil.isEmpty(map)) {
                        ArrayList<String> uoidList = map
                                .get("uoids");
                        if (!TadUtil.isEmpty(uoidList)) {
                            // Ids are comma-joined, e.g. a uoids list of a and b becomes "a,b";
                            // each list falls back to its default independently of the other.
                            uoids = TextUtils.join(",", uoidList);
                        }
                        ArrayList<String> oidList = map.get("oids");
                        if (!TadUtil.isEmpty(oidList)) {
                            oids = TextUtils.join(",", oidList);
                        }
                    }
                }

                slotJson.put("uoid", uoids);
                slotJson.put("rot", oids);
            } else if (adType2 == 2) {
                splashCache = TadCacheSplash.getCachedSplash();
                if (splashCache != null) {
                    HashMap<String, TadLocItem> locMap = splashCache
                            .getSplashAdMap();
                    if (locMap != null && locMap.size() > 0) {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject item;
                        for (Map.Entry<String, TadLocItem> entry : locMap
                                .entrySet()) {
                            // Channels with a null item or no rotations are left out; a channel
                            // whose rotation names are null is still sent, with an empty uoid
                            // string.
                            TadLocItem ins = entry.getValue();
                            if (ins == null) {
                                continue;
                            }
                            String[] rotations = ins.getRotations();
                            String[] ruoids = ins.getRotationNames();
                            if (rotations == null || rotations.length <= 0) {
                                continue;
                            }

                            item = new JSONObject();
                            StringBuffer rotation = new StringBuffer();

                            // Example: rotations 11, 12 and 13 give rot "11,12,13"; the separator
                            // is added only between elements, so a single rotation has no comma.
                            int count = rotations.length;
                            for (int i = 0; i < count; i++) {
                                rotation.append(rotations[i]);
                                if (i != count - 1) {
                                    rotation.append(",");
                                }
                            }

                            StringBuffer sbUoids = new StringBuffer();
                            if (ruoids != null) {
                                count = ruoids.length;
                                for (int i = 0; i < count; i++) {
                                    sbUoids.append(ruoids[i]);
                                    if (i != count - 1) {
                                        sbUoids.append(",");
                                    }
                                }
                            }

                            item.put("channel", entry.getKey());
                            item.put("rot", rotation.toString());
                            item.put("uoid", sbUoids.toString());
                            jsonArray.put(item);
                        }

                        // index is omitted when every channel was skipped, leaving only the base
                        // fields in the slot.
                        if (jsonArray.length() > 0) {
                            slotJson.put("index", jsonArray);
                        }
                    }
                }
            }

            slot.put(slotJson);
            return slot;
        } catch (Throwable e) {
            SLog.e(TAG, "createSlotJsonArray error.", e);
        }
        return null;
    }
}
