package com.tencent.foundation.net.http;

import java.util.Map;

/**
 * Name Value Map Header.
 */
public interface NameValueMap<K, V> extends Map<K, V> {

    /**
     * 获取Header值
     *@param name Key名
     *@return 返回Key对应的值
     */
    String get(String name);

    /**
     * 设置NameValue.
     *@param name Key名
     *@param value KeyValue
     */
    void set(String name, String value);

    /**
     *@param other other存放key和value
     */
    void setAll(Map<String, String> other);
}
