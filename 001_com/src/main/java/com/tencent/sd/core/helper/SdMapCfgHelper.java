/*
 * Resolves a map item for a key: its bundle URL, its sign and the local render path. Items come
 * from two JSON sources: the external map kept in storage by SdHelper, and the built-in
 * jsbundle/map.json in assets. Each source has its own cache, filled lazily per key or in bulk,
 * and each cache is guarded by its own lock. The caches work only after setEnabled(true). Before
 * building any item, parsing checks an MD5 signature over the raw content text. getMapItem prefers
 * the external source and falls back to the built-in map only when no external JSON exists at all.
 */
package com.tencent.sd.core.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.mtt.hippy.utils.MD5Utils;
import com.tencent.sd.core.model.SdHippyBundleType;
import com.tencent.sd.core.model.SdHippyMapItem;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Hippy Map 配置的辅助类
 *
 */
public class SdMapCfgHelper {

    private static final String logTag = SdMapCfgHelper.class.getSimpleName();

    /**
     * Separate locks mean built-in and external lookups never wait on each other.
     */
    private static final Object buildInLock = new Object();
    private static final Object externalLock = new Object();
    /**
     * The built-in cache is keyed by map key. loadBuildInMapConfig fills it in bulk, and
     * loadBuildInMapItem adds one item at a time.
     */
    private static HashMap<String, SdHippyMapItem> bundleMapCache;
    /**
     * The external cache is replaced as a whole by loadExternalMapConfig and emptied by
     * clearExternalMapConfig.
     */
    private static HashMap<String, SdHippyMapItem> externalMapCache;
    /**
     * While false, every cache get and put does nothing and both bulk loaders return at once, so
     * each lookup reads and parses the JSON again.
     */
    private static volatile boolean enabled = false;
    /**
     * Holds the version text taken from the external map, or from the assets map when no external
     * map exists; clearExternalMapConfig does not reset it.
     */
    private static String externalMapVersion;

    /**
     * If the stored JSON is non-empty but lacks the key, null is returned instead of the built-in
     * item, so an external map fully replaces the assets map. An empty or null key returns null.
     */
    public static SdHippyMapItem getMapItem(Context context, String mapKey) {
        if (TextUtils.isEmpty(mapKey)) {
            return null;
        }

        SdHippyMapItem sdHippyMapItem = loadExternalMapItem(context, mapKey);
        if (sdHippyMapItem != null) {
            return sdHippyMapItem;
        }

        if (hasExternalMap(context)) {
            return null;
        }

        return loadBuildInMapItem(context, mapKey);
    }

    public static String getMapVersion(Context context) {
        // The version is computed once and then reused; an empty cached value triggers a fresh
        // read on the next call. Any exception, including a missing "version" key, returns ""
        // without caching it.
        if (externalMapVersion == null || externalMapVersion.isEmpty()) {
            try {
                String hippyMapJson = SdHelper.getHippyMapJson(context);
                if (TextUtils.isEmpty(hippyMapJson)) {
                    hippyMapJson = SdHelper.readAssetFile(context, "jsbundle/map.json");
                }
                externalMapVersion = parseVersion(hippyMapJson);

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return externalMapVersion;
    }

    /**
     * Takes the raw text between "version": and the next comma, so quotes around a string value
     * are kept. Example: for {"version":3,"a":1} the key is at index 1, start becomes 11, the
     * comma is at 12, and "3" is returned.
     */
    private static String parseVersion(String content) {
        int start = content.indexOf("\"version\":");
        start += "\"version\":".length();
        int end = content.indexOf(",", start);
        return content.substring(start, end);
    }

    /**
     * 加载buildIn的model item
     */
    public static SdHippyMapItem loadBuildInMapItem(Context context, String mapKey) {
        SdHippyMapItem mapItem = getBuildInItem(mapKey);
        if (mapItem != null) {
            return mapItem;
        }

        String hippyMapJson;
        try {
            hippyMapJson = SdHelper.readAssetFile(context, "jsbundle/map.json");
        } catch (Exception e) {
            SdLog.error(logTag, "getBuildInMapConfig 内置hippymap加载失败");
            return null;
        }

        if (TextUtils.isEmpty(hippyMapJson)) {
            SdLog.error(logTag, "getExternalMapConfig hippy map为空");
            return null;
        }

        // On a cache miss, the whole assets file is parsed and its signature checked again.
        mapItem = parseMapItem(context, hippyMapJson, mapKey);
        if (mapItem != null) {
            putBuildInItem(mapKey, mapItem);
        }

        return mapItem;
    }

    public static boolean clearExternalMapConfig(Context context) {

        // The stored JSON is removed before the cache is emptied; the returned flag is the result
        // of the persistent removal.
        boolean result = SdHelper.clearHippyMap(context);
        synchronized (externalLock) {
            if (externalMapCache != null) {
                externalMapCache.clear();
            }
        }
        SdLog.error(logTag, "clearExternalMapConfig 删除map数据 result:" + result);

        return result;
    }

    /**
     * 加载外置的model item
     */
    public static SdHippyMapItem loadExternalMapItem(Context context, String mapKey) {
        SdHippyMapItem mapItem = getExternalItem(mapKey);
        if (mapItem != null) {
            return mapItem;
        }

        String hippyMapJson = SdHelper.getHippyMapJson(context);
        if (TextUtils.isEmpty(hippyMapJson)) {
            SdLog.error(logTag, "getExternalMapConfig hippy map数据不存在");
            return null;
        }

        mapItem = parseMapItem(context, hippyMapJson, mapKey);
        if (mapItem != null) {
            putExternalItem(mapKey, mapItem);
        }

        return mapItem;
    }

    //获取外置map刷新的间隔
    public static long getRefreshInterval(Context context) {
        // The default of 300000 ms (5 × 60 × 1000) is kept when the map is absent, cannot be
        // parsed or lacks retdata; optLong also keeps it when interval is missing or not a number.
        long interval = 5 * 60 * 1000;
        try {
            String hippyMapJson = SdHelper.getHippyMapJson(context);
            if (TextUtils.isEmpty(hippyMapJson)) {
                SdLog.error(logTag, "getExternalMapConfig hippy map数据不存在");
                return interval;
            }
            JSONObject hippyMapObject = new JSONObject(hippyMapJson);
            JSONObject retDataObject = hippyMapObject.getJSONObject("retdata");
            interval = retDataObject.optLong("interval", interval);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return interval;
    }


    /**
     * 解析内置和外置的mapJson
     */
    public static HashMap<String, SdHippyMapItem> parseMapItems(Context context, String mapJson) {
        // Returns an empty map, never null, for empty input or a failed signature. If an exception
        // occurs partway through the loop, the items built before it are kept.
        HashMap<String, SdHippyMapItem> map = new HashMap<>();
        if (TextUtils.isEmpty(mapJson)) {
            return map;
        }

        try {
            JSONObject hippyMapObject = new JSONObject(mapJson);
            JSONObject retDataObject = hippyMapObject.getJSONObject("retdata");
            String nodeSign = retDataObject.optString("sign");
            JSONObject contentObject = retDataObject.getJSONObject("content");

            // The signature is checked against the raw content text, not the parsed object, so
            // spacing and escapes in the source matter.
            String contentStr = SdHelper.extractContentJson(mapJson);
            if (verifySign(contentStr, nodeSign)) {
                Iterator<String> keys = contentObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject nodeObject = contentObject.getJSONObject(key);

                    SdHippyMapItem mapItem = new SdHippyMapItem();
                    // Items built here are tagged CLOUD, and those from parseMapItem are tagged
                    // ASSETS, whichever source the JSON came from.
                    mapItem.setHippyBundleType(SdHippyBundleType.CLOUD);
                    mapItem.setKey(key);
                    mapItem.setUrl(nodeObject.optString("url"));
                    mapItem.setSign(nodeObject.optString("sign"));
                    // stKey falls back to the map key and rule falls back to true; a missing url
                    // or sign becomes an empty string, which gives an empty render URL.
                    mapItem.setStKey(nodeObject.optString("stKey", key));
                    mapItem.setRule(nodeObject.optBoolean("rule", true));
                    mapItem.setRenderUrl(buildRenderUrl(context, key, mapItem.getUrl()));

                    map.put(key, mapItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Returns null for a bad signature, a parse error or a key missing from content; every call
     * parses and verifies the full JSON.
     */
    public static SdHippyMapItem parseMapItem(Context context, String hippyMapJson, String mapKey) {
        try {
            JSONObject hippyMapObject = new JSONObject(hippyMapJson);
            JSONObject retDataObject = hippyMapObject.getJSONObject("retdata");

            String nodeSign = retDataObject.optString("sign");
            JSONObject contentObject = retDataObject.getJSONObject("content");
            String contentStr = SdHelper.extractContentJson(hippyMapJson);
            if (verifySign(contentStr, nodeSign)) {
                JSONObject nodeObject = contentObject.optJSONObject(mapKey);
                if (nodeObject == null) {
                    return null;
                }

                SdHippyMapItem mapItem = new SdHippyMapItem();
                mapItem.setHippyBundleType(SdHippyBundleType.ASSETS);
                mapItem.setKey(mapKey);
                mapItem.setUrl(nodeObject.optString("url"));
                mapItem.setSign(nodeObject.optString("sign"));
                mapItem.setStKey(nodeObject.optString("stKey", mapKey));
                mapItem.setRule(nodeObject.optBoolean("rule", true));
                mapItem.setRenderUrl(buildRenderUrl(context, mapKey, mapItem.getUrl()));

                return mapItem;
            } else {
                SdLog.error(logTag, "getMapConfig hippyBean数据不合法");
            }

        } catch (Exception e) {
            SdLog.error(logTag, "getMapConfig hippyBean解析异常");
        }

        return null;
    }

    /**
     * verifySign
     */
    public static boolean verifySign(String contentStr, String nodeSign) {
        // All backslashes are removed from the content text, a fixed salt is appended, and the MD5
        // hex digest is compared with retdata.sign ignoring case. A null digest counts as a
        // mismatch.
        String mapKey = contentStr.replaceAll("\\\\", "") + "MAP_SIGN_SALT_PLACEHOLDER";
        String md5 = TPMD5.md5String(mapKey);
        if (md5 != null && md5.equalsIgnoreCase(nodeSign)) {
            SdLog.info(logTag, "map 数据合法");
            return true;
        } else {
            SdLog.error(logTag, "map 数据不合法");
            return false;
        }
    }

    /**
     * build render url
     */
    public static String buildRenderUrl(Context context, String bundleType, String url) {
        // Callers pass the map key as bundleType. Example: key "home" with url u gives <cache
        // dir>/.js/home/sd_ followed by the MD5 of u, so each URL gets its own file in the
        // directory that SdBundleCleaner trims.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(bundleType)) {
            return "";
        }
        String bundleDir = getBundleDir(context, bundleType);
        String bundleName = "sd_" + MD5Utils.getMD5(url);

        return bundleDir + File.separator + bundleName;
    }

    /**
     * get bundle dir
     */
    public static String getBundleDir(Context context, String bundleType) {
        if (TextUtils.isEmpty(bundleType)) {
            return "";
        }
        String cacheDir = SdHelper.getCacheDirPath(context);
        StringBuilder bundleDirBuilder = new StringBuilder(cacheDir);
        bundleDirBuilder.append(File.separator);
        bundleDirBuilder.append(".js");
        bundleDirBuilder.append(File.separator);
        bundleDirBuilder.append(bundleType);
        return bundleDirBuilder.toString();
    }

    /**
     * check legal file exist
     */
    public static boolean isLegalFileExist2(String filePath, String md5) {
        // The file's MD5 is compared with the expected value ignoring case; a missing file or a
        // null digest returns false.
        File file = new File(filePath);
        if (file.exists()) {
            String fileMd5 = TPMD5.getFileMD5(file);
            SdLog.debug(logTag, "--> isLegalFileExist(), md5: " + md5 + ", fileMD5: " + fileMd5);
            if (fileMd5 != null && fileMd5.equalsIgnoreCase(md5)) {
                return true;
            }
        } else {
            SdLog.debug(logTag, "--> isLegalFileExist(), file not exists: " + filePath);
        }
        return false;
    }

    /**
     * check file exist
     */
    public static boolean isFileExist2(String filePath) {
        // Checks only that the file exists; unlike isLegalFileExist2, it does not check the
        // content.
        File file = new File(filePath);
        if (file.exists()) {
            SdLog.debug(logTag, "--> isFileExist(),filePath: " + filePath);
            return true;
        } else {
            SdLog.debug(logTag, "--> isFileExist(), file not exists: " + filePath);
        }
        return false;
    }

    /**
     * 是否启用，默认false
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * A read failure, or a map in which nothing parses or verifies, leaves the earlier built-in
     * cache unchanged; the cache is replaced only when at least one item is parsed.
     */
    public static void loadBuildInMapConfig(Context context) {
        if (!enabled) {
            return;
        }

        String mapJson = null;
        try {
            mapJson = SdHelper.readAssetFile(context, "jsbundle/map.json");
        } catch (Exception e) {
            SdLog.error(logTag, "read map.json fail " + e.toString());
        }

        if (mapJson == null) {
            return;
        }

        // Removing all whitespace here, including inside string values, means the content text
        // hashed by verifySign contains no spaces or line breaks.
        mapJson = mapJson.replaceAll("\\r|\\n|\\s", "");
        SdLog.error(logTag, "loadBuildInMapConfig hippy map数据 " + mapJson);

        HashMap<String, SdHippyMapItem> map = parseMapItems(context, mapJson);
        if (map.size() <= 0) {
            return;
        }

        synchronized (buildInLock) {
            if (bundleMapCache == null) {
                bundleMapCache = new HashMap<>();
            } else {
                bundleMapCache.clear();
            }
            bundleMapCache.putAll(map);
        }
    }

    public static void loadExternalMapConfig(Context context) {
        if (!enabled) {
            return;
        }
        // The stored JSON is parsed exactly as stored, and the version is updated before the item
        // check, even when no items parse.
        String hippyMapJson = SdHelper.getHippyMapJson(context);
        SdLog.error(logTag, "getExternalMapConfig hippy map数据 " + hippyMapJson);
        try {
            externalMapVersion = parseVersion(hippyMapJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, SdHippyMapItem> map = parseMapItems(context, hippyMapJson);
        if (map.size() <= 0) {
            return;
        }

        synchronized (externalLock) {
            // The whole cache is swapped for a new map under the lock, rather than cleared and
            // refilled.
            externalMapCache = new HashMap<>(map);
        }
    }

    private static SdHippyMapItem getBuildInItem(String mapKey) {
        if (!enabled) {
            return null;
        }
        synchronized (buildInLock) {
            SdHippyMapItem mapItem = null;
            if (bundleMapCache != null) {
                mapItem = bundleMapCache.get(mapKey);
            }
            return mapItem;
        }
    }

    private static void putBuildInItem(String mapKey, SdHippyMapItem mapItem) {
        if (!enabled) {
            return;
        }
        synchronized (buildInLock) {
            if (bundleMapCache == null) {
                bundleMapCache = new HashMap<>();
            }
            bundleMapCache.put(mapKey, mapItem);
        }
    }

    /**
     * Returns null when disabled or before anything is loaded; this method never reads storage
     * itself.
     */
    public static SdHippyMapItem getExternalItem(String mapKey) {
        if (!enabled) {
            return null;
        }
        synchronized (externalLock) {
            SdHippyMapItem mapItem = null;
            if (externalMapCache != null) {
                mapItem = externalMapCache.get(mapKey);
            }
            return mapItem;
        }
    }

    private static void putExternalItem(String mapKey, SdHippyMapItem mapItem) {
        if (!enabled) {
            return;
        }
        synchronized (externalLock) {
            if (externalMapCache == null) {
                externalMapCache = new HashMap<>();
            }
            externalMapCache.put(mapKey, mapItem);
        }
    }

    private static boolean hasExternalMap(Context context) {
        // Goes through SdHelper, which checks memory and then persistent storage, so a call may
        // trigger a storage read.
        return !TextUtils.isEmpty(SdHelper.getHippyMapJson(context));
    }
}
