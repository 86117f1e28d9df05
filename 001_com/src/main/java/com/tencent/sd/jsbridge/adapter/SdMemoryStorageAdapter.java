package com.tencent.sd.jsbridge.adapter;

import com.tencent.sd.SdCallback;

/**
 * java本地内存存储
 */
public interface SdMemoryStorageAdapter {

    /***
     * 添加数据
     * @param key  数据key
     * @param value  数据内容
     * @return true 操作成功
     */
    boolean put(String key, String value, SdCallback callback);

    /***
     * 读取数据
     * @param key 数据key
     * @return 数据内容
     */
    String get(String key, SdCallback callback);

    /***
     * 读取数据
     * @param key 数据key
     * @return 数据内容
     */
    String getString(String key, SdCallback callback);

    /***
     * 监测数据是否已经存在
     * @param key 数据key
     * @return true 存在
     */
    boolean contains(String key, SdCallback callback);

    /***
     * 清除缓存数据
     * @return true 操作成功
     */
    boolean clear(SdCallback callback);

    /***
     * 移除指定的缓存数据
     * @param key  待移除的数据key
     * @return true 操作成功
     */
    boolean remove(String key, SdCallback callback);

    /**
     * 添加数据
     * @param key           数据key
     * @param value         数据内容
     * @return  操作是否成功
     */
    boolean putIfAbsent(String key, String value, SdCallback callback);
}
