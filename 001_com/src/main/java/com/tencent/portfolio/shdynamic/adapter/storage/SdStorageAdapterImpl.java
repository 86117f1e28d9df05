/*
 * Provides script-side storage in two forms: per-key files under one directory, and global items
 * kept in a database through HybridKeyValueDBManager. Each file holds one value written as a
 * serialized object, in a file named by the lowercased MD5 string of its key, and setItem refuses
 * writes once the directory reaches maxCacheSize. Global item methods report outcome codes and
 * info text in the callback map. Every callback-taking method calls sdCallback directly, so it
 * must be non-null.
 */
package com.tencent.portfolio.shdynamic.adapter.storage;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.settings.CacheDeleted;
import com.tencent.portfolio.shdynamic.storage.HybridKeyValueDBManager;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdStorageAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class SdStorageAdapterImpl implements SdStorageAdapter {


    /**
     * 100 * 1024 * 1024 = 104857600 bytes, or 100 MB; isStorageFull compares the directory's total
     * size against it.
     */
    private int maxCacheSize = 100 * 1024 * 1024;

    /**
     * Resolves with both key and value even when the file is missing or unreadable, in which case
     * value is null; only a null key is rejected.
     */
    @Override
    public String getString(Context ctx, String key, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘读取数据 key：" + key);
        HashMap hashMap = new HashMap();
        hashMap.put("key", key);
        if (key == null) {
            sdCallback.reject(hashMap);
            return null;
        }
        Object object = readFileByKey(key);
        hashMap.put("value", object);
        sdCallback.resolve(hashMap);
        return (String) object;
    }

    @Override
    public boolean setItem(Context ctx, String key, String value, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘存储数据 key：" + key + " value：" + value);
        HashMap hashMap = new HashMap();
        hashMap.put("key", key);
        if (key == null) {
            sdCallback.reject(hashMap);
            return false;
        }
        // 存储空间是否已满
        if (isStorageFull()) {
            hashMap.put("status", "storageoom");
            sdCallback.reject(hashMap);
            return false;
        }
        // 写入文件
        if (!writeFileByKey(key, value)) {
            sdCallback.reject(hashMap);
            return false;
        }
        sdCallback.resolve(hashMap);
        return true;
    }

    @Override
    public boolean removeItem(Context ctx, String key, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘删除数据 key：" + key);
        HashMap hashMap = new HashMap();
        hashMap.put("key", key);
        if (key == null) {
            sdCallback.reject(hashMap);
            return false;
        }
        // 删除文件
        boolean result = deleteFileByKey(key);
        // Resolves whether or not a file was actually deleted; only the return value reports what
        // deleteFileByKey achieved.
        sdCallback.resolve(hashMap);
        return result;
    }

    @Override
    public boolean clearAll(Context ctx, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘删除所有数据");
        HashMap hashMap = new HashMap();
        hashMap.put("status", "normal");
        // 删除所有文件
        TPFileSysUtil.removeFileAtPath(getStorageDir());
        sdCallback.resolve(hashMap);
        return true;
    }

    /**
     * Recomputes the directory size on every call and reports full at 104857600 bytes or more.
     */
    public boolean isStorageFull() {
        long storageSize = CacheDeleted.calculateSize(getStorageDir());
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘已存储数据大小：" + storageSize / 1024 + "KB");
        return storageSize >= maxCacheSize;
    }

    /**
     * 以文件类型存储key-value
     *
     * @param key   key
     * @param value value
     * @return true or false
     */
    public static boolean writeFileByKey(String key, String value) {
        String filePath = getFilePathByKey(key);
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘存储 key：" + key + " 文件路径：" + filePath);
        return TPFileSysUtil.writeObjectToFile(value, filePath);
    }

    /**
     * 读取文件类型存储的key-value
     *
     * @param key key
     * @return value
     */
    public static String readFileByKey(String key) {
        String value = null;
        String filePath = getFilePathByKey(key);
        try {
            // A failed read or a stored object that is not a String is caught here, leaving value
            // null.
            value = (String) TPFileSysUtil.readObjectFromFile(filePath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘读取文件 key：" + key + " 文件路径：" + filePath + " 数据：" + value);
        return value;
    }

    /**
     * 根据key 删除文件类型存储的key-value
     *
     * @param key key
     * @return true or false
     */
    public static boolean deleteFileByKey(String key) {
        String filePath = getFilePathByKey(key);
        boolean result = TPFileSysUtil.deleteFile(filePath);
        SdLog.debug("SdStorageAdapterImpl", "hippy磁盘删除文件 key：" + key + " 文件路径：" + filePath + " result:" + result);
        return result;
    }

    /**
     * 获取缓存目录，不存在时创建
     *
     * @return 目录路径
     */
    public static String getStorageDir() {
        // Every file path is built through this method, so the directory exists before any read,
        // write or size check.
        String filesDir = getStorageRootPath();
        if (!TPFileSysUtil.isDirFileExist(filesDir)) {
            TPFileSysUtil.createDir(filesDir);
        }
        return filesDir;
    }

    /**
     * 获取缓存目录路径
     *
     * @return 目录路径
     */
    public static String getStorageRootPath() {
        return TPPathUtil.getFullPath("hippyStorage", 8577915);
    }

    /**
     * 获取存储文件路径
     *
     * @param key key
     * @return 文件路径
     */
    public static String getFilePathByKey(String key) {
        // An empty key gives a null path, so setItem's write fails; getString only rejects a null
        // key.
        if (key == null || key.length() == 0) {
            return null;
        }
        // Lowercasing with Locale.US keeps the file name for a given key the same on every device
        // locale.
        String fileName = TPMD5.md5String(key).toLowerCase(Locale.US);
        String filePath = getStorageDir() + File.separator + fileName;
        return filePath;
    }

    /**
     * Only a null key is rejected; otherwise the map holds whatever getItem returned, including
     * null for an absent entry.
     */
    @Override
    public String getGlobalString(Context ctx, String key, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy 读取全局数据 key：" + key);
        HashMap hashMap = new HashMap();
        if (key == null) {
            sdCallback.reject(hashMap);
            return null;
        }
        String value = HybridKeyValueDBManager.getInstance().getItem(key);
        hashMap.put("value", value);
        sdCallback.resolve(hashMap);
        return value;
    }

    @Override
    public boolean setGlobalItem(Context ctx, String key, String value, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy 存储全局数据 key：" + key + " value：" + value);
        HashMap hashMap = new HashMap();
        if (key == null) {
            hashMap.put("code", "-1");
            hashMap.put("info", "Parameters error");
            sdCallback.reject(hashMap);
            return false;
        }
        // An empty value deletes the item, so the reply carries removeGlobalItem's codes rather
        // than a write result.
        if (TextUtils.isEmpty(value)) {
            return removeGlobalItem(ctx, key, sdCallback);
        }
        // 已存在的key覆盖旧值，否则新增
        boolean exists = HybridKeyValueDBManager.getInstance().containsItem(key);
        boolean result;
        if (exists) {
            result = HybridKeyValueDBManager.getInstance().updateItem(key, value);
        } else {
            result = HybridKeyValueDBManager.getInstance().insertItem(key, value);
        }
        // Codes: "0" for a new item and "-3" when an existing value was replaced, both resolved;
        // "-2" when insert or update returns false, rejected; "-1" only for a null key.
        if (result) {
            if (exists) {
                hashMap.put("code", "-3");
                hashMap.put("info", "Overwrite other source data");
            } else {
                hashMap.put("code", "0");
                hashMap.put("info", "Success");
            }
            sdCallback.resolve(hashMap);
        } else {
            hashMap.put("code", "-2");
            hashMap.put("info", "Size Exceeded");
            sdCallback.reject(hashMap);
        }
        return result;
    }

    @Override
    public boolean removeGlobalItem(Context ctx, String key, SdCallback sdCallback) {
        SdLog.debug("SdStorageAdapterImpl", "hippy 删除全局数据 key：" + key);
        HashMap hashMap = new HashMap();
        if (key == null) {
            hashMap.put("code", "-1");
            hashMap.put("info", "Parameters error");
            sdCallback.reject(hashMap);
            return false;
        }
        // As in the memory adapter, a false delete result shares code "-1" with a null key.
        boolean result = HybridKeyValueDBManager.getInstance().deleteItem(key);
        if (result) {
            hashMap.put("code", "0");
            hashMap.put("info", "Success");
            sdCallback.resolve(hashMap);
        } else {
            hashMap.put("code", "-1");
            hashMap.put("info", "Parameters error");
            sdCallback.reject(hashMap);
        }
        return result;
    }

}
