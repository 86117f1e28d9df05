package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

/**
 * Persistent key value storage, in contrast to the in memory storage adapter.
 */
public interface SdStorageAdapter {

    /**
     * 添加项目
     * @param key 数据key
     * @param value 数据内容
     * @return 操作是否成功
     */
    boolean setItem(Context context, String key, String value, SdCallback callback);

    /**
     * 添加全局数据
     * @param key           数据key
     * @param value         数据内容
     * @return  操作是否成功
     */
    boolean setGlobalItem(Context context, String key, String value, SdCallback callback);

    /**
     * 读取数据
     * @param key 数据key
     * @return 数据内容
     */
    String getString(Context context, String key, SdCallback callback);

    /**
     * 读取全局数据
     * @param key 数据key
     * @return 数据内容
     */
    String getGlobalString(Context context, String key, SdCallback callback);

    /**
     * 移除全局数据
     * @param key 数据key
     * @return true 操作成功
     */
    boolean removeGlobalItem(Context context, String key, SdCallback callback);

    /**
     * 清除缓存数据
     * @return true 操作成功
     */
    boolean clearAll(Context context, SdCallback callback);

    /**
     * 移除指定的缓存数据
     * @param key  待移除的数据key
     * @return true 操作成功
     */
    boolean removeItem(Context context, String key, SdCallback callback);

}
