/*
 * Defines what every widget built from canvas JSON must provide. It receives a renderer and its
 * parsed property list, and it can claim a property by name so that property is not dispatched
 * further. It keeps keyed tags and records the size configured in JSON, which LNWidgetBuilder sets
 * through setWidgetWidth and setWidgetHeight.
 */
package com.tencent.ads.legonative;

import com.tencent.ads.legonative.event.EventHandler;

import java.util.List;

/**
 * 一个有效的widget，必须实现该接口
 */
public interface LNWidget extends EventHandler {

    /**
     * 设置渲染器
     */
    void applyRenderer(LNRenderer renderer);

    /**
     * 应用属性列表
     *
     * @param properties json中解析到的属性列表
     */
    void applyProperties(List<LNProperty> properties);

    /**
     * 属性拦截，某些属性可以在组件层直接处理，而不需要继续分发，不想被分发的属性可以在此方法中拦截
     * @return true-拦截成功 false-未拦截
     */
    boolean interceptProperty(String name);

    /**
     * These match the signatures of Android View's keyed tag methods, so a View subclass
     * implementing this interface satisfies both without extra code.
     */
    void setTag(int key, Object value);

    Object getTag(int key);

    /**
     * 创建时指定的ID值
     */
    String getWidgetId();

    /**
     * 在json中配置的宽度
     */
    int getWidgetWidth();

    /**
     * 在json中配置的高度
     */
    int getWidgetHeight();

    /**
     * 设置宽度
     */
    void setWidgetWidth(int width);

    /**
     * 设置高度
     */
    void setWidgetHeight(int height);
}
