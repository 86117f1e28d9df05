/*
 * Declares a per-key store whose storage is left to the implementation: typed getters and putters
 * keyed by string, plus removal of one key, of several keys, or of everything, with each call
 * taking the Context to use.
 */
package com.tencent.qmethod.pandoraex.api;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

/*缓存策略*/
public interface ICacheStrategy {

    /**
     * 删除指定key的存储值
     *
     * @param context
     * @param key     指定删除的key
     */
    void removeValue(Context context, String key);
    /**
     * 删除keys指定的key的存储值
     *
     * @param context
     * @param keys    指定的key值
     */
    void removeKeys(Context context, String[] keys);
    /**
     * 删除里面所有的值
     *
     * @param context
     */
    void clearAll(Context context);
    /**
     * Getters return boxed types, so an implementation can return null, and a caller that unboxes
     * the result directly would then throw NullPointerException.
     */
    Integer getInteger(Context context, String key);
    Boolean getBoolean(Context context, String key);
    String getString(Context context, String key);
    Long getLong(Context context, String key);

    Boolean getBooleanFlag(Context context, String key);

    <T> List<T> getList(Context context, String key, Class<T> tClass);

    <T extends Parcelable> T getParcelable(Context context, String key, Class<T> tClass);

    //put
    boolean putInteger(Context context, String key, Integer value);
    /**
     * Each put returns a boolean result that callers can check, and the value parameters are
     * boxed, so null can be passed in.
     */
    boolean putBoolean(Context context, String key, Boolean value);
    boolean putString(Context context, String key, String value);
    boolean putLong(Context context, String key, Long value);
    <T> boolean putList(Context context, String key, List<T> list);
    /**
     * 添加Parcelable类型参数
     *
     * @param context
     *            上下文对象
     * @param key
     *            键值
     * @param value
     *            值
     */
    boolean putParcelable(Context context, String key, Parcelable value);

}
