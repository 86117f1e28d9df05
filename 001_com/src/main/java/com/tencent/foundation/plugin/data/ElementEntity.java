package com.tencent.foundation.plugin.data;

/**
 *
 * 描 述：逻辑类，用于对比元素
 * 可重载
 */
public class ElementEntity {
    /**
     * 元素ID
     */
    public String mElementID;
    /**
     * 元素类名称
     */
    public String mElementClassName;
    /**
     * 元素类型
     */
    public String mElementType;

    /**
     * 元素最小版本
     */
    public String mElementMinVer;
}
