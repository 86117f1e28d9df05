/*
 * Holds string key-value pairs in memory for the bridge in a ConcurrentHashMap, capped by the
 * total character count of stored values. Only get, putIfAbsent, contains and clear act on the
 * map, while put, getString and remove reject with "function not exist" and need a non-null
 * callback. The other methods accept a null callback, report through it as maps holding the key or
 * a status, and also return the result directly.
 */
package com.tencent.sd.jsbridge.adapterImpl;

import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdMemoryStorageAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SdMemoryStorageAdapterImpl implements SdMemoryStorageAdapter {

  /**
   * Counted in characters via String.length, not bytes: 10 * 1024 * 1024 = 10485760.
   */
  private int maxSize = 10 * 1024 * 1024;//默认10M
  private ConcurrentHashMap<String, String> storage;

  /**
   * 构造函数
   */
  public SdMemoryStorageAdapterImpl() {
    storage = new ConcurrentHashMap<>();
  }

  /**
   * 判断将新值的大小加入storage后是否会超过最大值
   *
   * @param value：新值
   * @return 是否溢出
   */
  private boolean wouldExceedLimit(String value) {
    if (value == null) {
      return false;
    }

    int currentSize = 0;

    //计算存储的value的长度
    for (Map.Entry<String, String> entry : storage.entrySet()) {
      if (entry.getValue() != null) {
        currentSize += entry.getValue().length();
      }
    }

    return (currentSize + value.length()) > maxSize;
  }

  @Override
  public String get(String key, SdCallback callback) {
    HashMap<String, String> res = new HashMap<>();
    res.put("key", key);

    //key不能为空
    if (key == null) {
      if (callback != null) {
        callback.reject(res);
      }
      return null;
    }

    // Null for an absent key, which is then passed on as a null "value" entry.
    String value = storage.get(key);
    res.put("value", value);
    if (callback != null) {
      callback.resolve(res);
    }
    return value;
  }

  @Override
  public boolean put(String key, String value, SdCallback callback) {
    callback.reject("function not exist");
    return false;
  }

  @Override
  public boolean putIfAbsent(String key, String value, SdCallback callback) {
    HashMap<String, String> res = new HashMap<>();
    res.put("key", key);

    // The size check comes before the key check, so a null key with an oversized value gets the
    // "mememoryoom" status instead.
    if (wouldExceedLimit(value)) {
      res.put("status", "mememoryoom");
      if (callback != null) {
        callback.reject(res);
      }
      return false;
    }

    res.put("status", "key == " + key);
    //key不能为空
    if (key == null) {
      if (callback != null) {
        callback.reject(res);
      }
      return false;
    }
    // An existing key is overwritten, not kept.
    storage.put(key, value);
    if (callback != null) {
      callback.resolve(res);
    }
    return true;
  }

  @Override
  public boolean contains(String key, SdCallback callback) {
    HashMap<String, String> res = new HashMap<>();
    res.put("key", key);

    //key不能为空
    if (key == null) {
      if (callback != null) {
        callback.reject(res);
      }
      return false;
    }
    // Removes the key and resolves whether or not it was present.
    storage.remove(key);
    if (callback != null) {
      callback.resolve(res);
    }
    return true;
  }

  @Override
  public boolean clear(SdCallback callback) {
    HashMap<String, String> res = new HashMap<>();
    res.put("status", "normal");

    storage.clear();
    if (callback != null) {
      callback.resolve(res);
    }
    return true;
  }

  @Override
  public String getString(String key, SdCallback callback) {
    callback.reject("function not exist");
    return null;
  }

  @Override
  public boolean remove(String key, SdCallback callback) {
    callback.reject("function not exist");
    return false;
  }
}
