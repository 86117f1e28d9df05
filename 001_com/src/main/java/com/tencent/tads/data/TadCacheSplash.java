/*
 * Caches splash ad data in one process-wide instance: location items keyed by location and orders
 * keyed by order id, plus an MD5 digest of each map. getCachedSplash loads the instance lazily. It
 * first tries a Parcel-based cache, which it keeps only if validateSelf finds the recomputed
 * digests match the stored ones. Failing that, it reads a Serializable cache and reports which
 * fallback happened, and as a last resort it creates an empty object. For a later validateSelf to
 * pass, encodeSelf must run after the last change to the maps, because a stored digest that is
 * empty or stale makes validation fail. removeInvalidOrders prunes orders that no location
 * references, and getCachedOrderIds turns one location's rotation into parallel uoid and oid
 * lists.
 */
package com.tencent.tads.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.adcore.utility.SLog;
import com.tencent.tads.cache.SplashCache;
import com.tencent.tads.cache2.ImageCacheManager;
import com.tencent.tads.cache2.TadH5Manager;
import com.tencent.tads.cache2.VideoCacheManager;
import com.tencent.tads.report.SplashReporter;
import com.tencent.tads.service.AppTadConfig;
import com.tencent.tads.utility.SplashCostAnalysis;
import com.tencent.tads.utility.SplashHighSpeedFileUtils;
import com.tencent.tads.utility.TadUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class TadCacheSplash implements Parcelable, Serializable {
    public static final Creator<TadCacheSplash> CREATOR = new SplashCacheCreator();
    private static final long serialVersionUID = -7891271544087833221L;
    /**
     * Shared instance returned by getCachedSplash; reset clears it so that the next call loads
     * again through SplashCache.
     */
    private static TadCacheSplash instance;

    /**
     * Location items keyed by location string, as looked up in getCachedOrderIds.
     */
    private HashMap<String, TadLocItem> splashAdMap;
    /**
     * Orders keyed by order id; getCachedOrderIds looks them up by the rotation names of a
     * location item.
     */
    private HashMap<String, TadOrder> orderMap;
    /**
     * Digests set by encodeSelf and kept in both the Parcel and the Serializable forms; they stay
     * empty until encodeSelf succeeds.
     */
    private String splashAdMapMd5 = "";
    private String orderMapMd5 = "";
    /**
     * Fixed marker written first by writeToParcel; the Parcel constructor rejects any parcel whose
     * first long differs, so changing this value makes existing parcels unreadable.
     */
    private long parcelVersionId = -20180921L;

    public TadCacheSplash() {
    }

    /**
     * Any failure, including a marker mismatch, is caught and logged, leaving both maps null and
     * both digests empty; validateSelf then returns false, so getCachedSplash falls back to the
     * Serializable cache.
     */
    protected TadCacheSplash(Parcel in) {
        try {
            long lastParcelVersionId = in.readLong();
            SLog.d("TadCacheSplash", "TadCacheSplash, parcelVersionId: " + parcelVersionId +
                    ", lastParcelVersionId: " + lastParcelVersionId);
            if (lastParcelVersionId != parcelVersionId) {
                throw new RuntimeException("TadCacheSplash parcelVersionId error.");
            }
            // The maps are read with the class loader from AppTadConfig so their TadLocItem and
            // TadOrder values can be recreated; the read order must match writeToParcel exactly.
            ClassLoader cl = AppTadConfig.getInstance().getCurrentClassLoader();
            SLog.d("TadCacheSplash", "TadCacheSplash, classLoader: " + cl);
            splashAdMap = in.readHashMap(cl);
            orderMap = in.readHashMap(cl);
            splashAdMapMd5 = in.readString();
            orderMapMd5 = in.readString();
        } catch (Throwable e) {
            SLog.e("TadCacheSplash", "TadCacheSplash Parcelable error.",e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads: marker, splashAdMap, orderMap, then
        // the two digests.
        dest.writeLong(parcelVersionId);
        dest.writeMap(splashAdMap);
        dest.writeMap(orderMap);
        dest.writeString(splashAdMapMd5);
        dest.writeString(orderMapMd5);
    }

    /**
     * Synchronized so that concurrent first calls load only once. Example: a Parcel cache whose
     * digests match is used as is; one whose digests differ is replaced through
     * loadSplashCache(true); a null Parcel read goes to loadSplashCache(false). Each path leaves a
     * non-null instance.
     */
    public synchronized static TadCacheSplash getCachedSplash() {
        if (instance == null) {
            instance = SplashCache.readSplashCacheWithParcelable();
            if (instance == null) {
                SLog.d("TadCacheSplash", "sINSTANCE == null");
                loadSplashCache(false);
            } else {
                long start = SplashCostAnalysis.currentTimeMillis();
                boolean isValid = instance.validateSelf();
                SplashCostAnalysis.logCost("[TadCacheSplash.get] validateSelf",
                        (SplashCostAnalysis.currentTimeMillis() - start));
                SLog.d("TadCacheSplash", "validateSelf, isValid: " + isValid);
                if (!isValid) {
                    loadSplashCache(true);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces instance with the Serializable cache, or with an empty object if that read returns
     * null. Custom report 5 means the Parcel copy loaded but failed validation, and 4 means the
     * Parcel read returned nothing; no report is sent when both reads fail.
     */
    private static void loadSplashCache(boolean isValidateFailed) {
        instance = SplashCache.readSplashCache();
        SLog.e("TadCacheSplash", "readSplashCache with Serializable, TadCacheSplash: " + instance);
        if (instance == null) {
            instance = new TadCacheSplash();
        } else {
            if(isValidateFailed){
                SplashReporter.getInstance().fillCustom(5,
                        "cache order with Parcelable validate error but Seializable success.");
            }else{
                SplashReporter.getInstance().fillCustom(4,
                        "cache order with Parcelable error but Seializable success.");
            }
        }
    }

    public HashMap<String, TadOrder> getOrderMap() {
        return orderMap;
    }

    public void setOrderMap(HashMap<String, TadOrder> orderMap) {
        this.orderMap = orderMap;
    }

    public HashMap<String, TadLocItem> getSplashAdMap() {
        return splashAdMap;
    }

    public void setSplashAdMap(HashMap<String, TadLocItem> splashAdMap) {
        this.splashAdMap = splashAdMap;
    }

    /**
     * Keeps an order only if some location item names its uoid as the first-play uoid (ignoring
     * case) or lists it among its rotation names (exact match); null orders are always dropped.
     * With an empty splashAdMap every order is removed. Example: uoid "x" is kept if one item
     * rotates ["y", "x"].
     */
    public void removeInvalidOrders() {
        if (TadUtil.isEmpty(orderMap)) {
            return;
        }
        // Removal goes through the iterator so the map can shrink while it is being walked.
        Iterator<Map.Entry<String, TadOrder>> it = orderMap.entrySet().iterator();
        while (it.hasNext()) {
            TadOrder order = it.next().getValue();
            if (order == null) {
                it.remove();
                continue;
            }
            String uoid = order.uoid;
            boolean isUsing = false;
            if (!TadUtil.isEmpty(splashAdMap)) {
                Iterator<Map.Entry<String, TadLocItem>> jt =
                        splashAdMap.entrySet().iterator();
                while (jt.hasNext()) {
                    Map.Entry<String, TadLocItem> entry = jt.next();
                    if (entry == null) {
                        continue;
                    }
                    TadLocItem locItem = entry.getValue();
                    String firstPlayUoid = locItem.getFirstPlayUoid();
                    // A first-play match ends the search for this order at once; otherwise the
                    // item's rotation names are checked.
                    if (!TextUtils.isEmpty(firstPlayUoid) && firstPlayUoid.equalsIgnoreCase(uoid)) {
                        isUsing = true;
                        break;
                    }
                    String[] rotationNames = locItem.getRotationNames();
                    if (TadUtil.isEmpty(rotationNames)) {
                        continue;
                    }
                    for (String orderId : rotationNames) {
                        if (orderId != null && orderId.equals(uoid)) {
                            isUsing = true;
                            break;
                        }
                    }
                    // Leaves the outer location loop once the inner rotation loop has found a
                    // match.
                    if (isUsing) {
                        break;
                    }
                }
            }
            if (!isUsing) {
                it.remove();
            }
        }
    }

    /**
     * Returns null when either map is empty, loc is empty, or the location has no rotation names.
     * Otherwise it returns two parallel lists under "uoids" and "oids", with one entry per
     * non-null rotation name in rotation order. An order that is missing, or that has no usable
     * cached resource, contributes the fixed pair "NwAAAAAAAAA=" and "55". Example: rotation ["a",
     * null, "b"], with "a" usable and "b" absent, gives uoids [a's uoid, "NwAAAAAAAAA="] and oids
     * [a's oid, "55"].
     */
    public Map<String, ArrayList<String>> getCachedOrderIds(String loc) {
        SLog.d("TadCacheSplash", "getCachedOrder:" + loc);
        if (TadUtil.isEmpty(splashAdMap) || TadUtil.isEmpty(orderMap)) {
            return null;
        }
        if (TextUtils.isEmpty(loc)) {
            return null;
        }
        TadLocItem locItem = splashAdMap.get(loc);
        SLog.d("TadCacheSplash", "getCachedOrder: " + locItem);
        if (locItem == null || TadUtil.isEmpty(locItem.getRotationNames())) {
            return null;
        }
        String[] rotationNames = locItem.getRotationNames();
        ArrayList<String> uoids = new ArrayList<String>();
        ArrayList<String> oids = new ArrayList<String>();
        Map<String, ArrayList<String>> tadIds = new HashMap<String, ArrayList<String>>();
        tadIds.put("uoids", uoids);
        tadIds.put("oids", oids);
        for (String orderId : rotationNames) {
            if (orderId != null) {
                TadOrder order = orderMap.get(orderId);
                if (order == null) {
                    uoids.add("NwAAAAAAAAA=");
                    oids.add("55");
                } else {
                    // Every order found for this location has its loid set to 0, which changes the
                    // cached TadOrder itself.
                    order.loid = 0;
                    // Image checks run in a fixed order and stop at the first call that returns
                    // true: external then internal SharpP with argument 2, then external then
                    // internal resourceUrl0 with 2, then external then internal SharpP with 1.
                    // External checks run only in share mode and SharpP checks only when SharpP is
                    // enabled; the first two checks also need SharpP-to-JPEG.
                    boolean isValid = false;
                    boolean isInShareMode = TadUtil.isInShareMode();
                    boolean useSharpP = SplashHighSpeedFileUtils.isUseSharpP();
                    boolean useSharpPToJpeg = SplashHighSpeedFileUtils.isUseSharpPToJpeg();
                    if (isInShareMode && useSharpP && useSharpPToJpeg) {
                        if (ImageCacheManager.getInstance().deleteExternalImageFile(order.sharpPUrl, 2)) {
                            isValid = true;
                        }
                    }
                    if (!isValid && useSharpP && useSharpPToJpeg) {
                        if (ImageCacheManager.getInstance().deleteImageFile(order.sharpPUrl, 2)) {
                            isValid = true;
                        }
                    }
                    if (!isValid && isInShareMode) {
                        if (ImageCacheManager.getInstance().deleteExternalImageFile(
                                order.resourceUrl0, 2)) {
                            isValid = true;
                        }
                    }
                    if (!isValid) {
                        if (ImageCacheManager.getInstance().deleteImageFile(order.resourceUrl0, 2)) {
                            isValid = true;
                        }
                    }
                    if (!isValid && isInShareMode && useSharpP) {
                        if (ImageCacheManager.getInstance().deleteExternalImageFile(order.sharpPUrl, 1)) {
                            isValid = true;
                        }
                    }
                    if (!isValid && useSharpP) {
                        if (ImageCacheManager.getInstance().deleteImageFile(order.sharpPUrl, 1)) {
                            isValid = true;
                        }
                    }
                    if (isValid) {
                        uoids.add(order.uoid);
                        oids.add(order.oid);
                        continue;
                    }
                    // If no image check passed, a subType 2 order counts as usable when H5 is
                    // supported and the H5 cache holds resourceUrl1, either internally or, in
                    // share mode, externally.
                    if (order.subType == 2
                            && TadH5Manager.getInstance().isSupportH5()) {
                        if (TadH5Manager.getInstance().hasCacheFile(order.resourceUrl1) ||
                                (isInShareMode &&
                                        TadH5Manager.getInstance().hasExternalCacheFile(order.resourceUrl1))) {
                            uoids.add(order.uoid);
                            oids.add(order.oid);
                            continue;
                        }
                    }
                    // A subType 1 order counts as usable when the device supports video and a
                    // video cache call for playVid returns true: the internal call first, then the
                    // external one in share mode.
                    if (order.subType == 1
                            && VideoCacheManager.getInstance().isDeviceSupported()) {
                        if (VideoCacheManager.getInstance().deleteVideoFile(order.playVid) ||
                                (isInShareMode &&
                                        VideoCacheManager.getInstance().deleteExternalVideoFile(order.playVid))) {
                            uoids.add(order.uoid);
                            oids.add(order.oid);
                            continue;
                        }
                    }
                    uoids.add("NwAAAAAAAAA=");
                    oids.add("55");
                }
            }
        }
        return tadIds;
    }

    /**
     * Each digest is taken over a TreeMap's toString, whose keys are sorted, so the result does
     * not depend on HashMap iteration order; it does depend on each value's toString. A null map
     * or a thrown error leaves the previous digest untouched.
     */
    public void encodeSelf() {
        if (splashAdMap != null) {
            try {
                Map<String, TadLocItem> sortedMap = new TreeMap<String, TadLocItem>(splashAdMap);
                splashAdMapMd5 = TadUtil.toMd5(sortedMap.toString());
            } catch (Throwable e) {
            }
        }
        SLog.d("TadCacheSplash", "encodeSelf splashAdMapMd5: " + splashAdMapMd5);
        if (orderMap != null) {
            try {
                Map<String, TadOrder> sortedMap = new TreeMap<String, TadOrder>(orderMap);
                orderMapMd5 = TadUtil.toMd5(sortedMap.toString());
            } catch (Throwable e) {
            }
        }
        SLog.d("TadCacheSplash", "encodeSelf orderMapMd5: " + orderMapMd5);

    }

    /**
     * Recomputes both digests the same way encodeSelf does and returns true only when both are
     * non-empty and match the stored ones, ignoring case. A null map yields an empty digest and so
     * false, and any exception also yields false. Example: a failed parcel read leaves splashAdMap
     * null, so sMd5 stays empty and the check fails at once.
     */
    public boolean validateSelf() {
        try {
            String sMd5 = "";
            if (splashAdMap != null) {
                Map<String, TadLocItem> sortedMap = new TreeMap<String, TadLocItem>(splashAdMap);
                sMd5 = TadUtil.toMd5(sortedMap.toString());
            }
            SLog.d("TadCacheSplash", "sMd5: " + sMd5 + ", splashAdMapMd5: " + splashAdMapMd5);
            if (!TextUtils.isEmpty(sMd5) && sMd5.equalsIgnoreCase(splashAdMapMd5)) {
                String oMd5 = "";
                if (orderMap != null) {
                    Map<String, TadOrder> sortedMap = new TreeMap<String, TadOrder>(orderMap);
                    oMd5 = TadUtil.toMd5(sortedMap.toString());
                }
                SLog.d("TadCacheSplash", "oMd5: " + oMd5 + ", orderMapMd5: " + orderMapMd5);
                if (!TextUtils.isEmpty(oMd5) && oMd5.equalsIgnoreCase(orderMapMd5)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears only the shared instance, not this object's maps; the next getCachedSplash call loads
     * again.
     */
    public void reset() {
        instance = null;
    }
}
