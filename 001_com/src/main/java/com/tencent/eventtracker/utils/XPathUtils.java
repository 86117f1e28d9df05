/*
 * Static entry points that forward each call unchanged to the XPathMetaRegistry instance returned
 * by getInstance and hand back its result, covering config loading, adding, removing, finding and
 * matching XPathMetaData entries, and the IDrawableProvider setting. The class keeps no state of
 * its own, so each call behaves exactly like the matching registry call.
 */
package com.tencent.eventtracker.utils;

import android.content.Context;

import com.tencent.eventtracker.XPathMetaRegistry;
import com.tencent.eventtracker.meta.XPathMetaData;
import com.tencent.eventtracker.meta.XPathViewLink;
import com.tencent.eventtracker.tags.IDrawableProvider;

import java.util.ArrayList;

/**
 * XPath配置辅助工具类。
 *
 */
public class XPathUtils {

    /**
     * 加载xpath配置。
     *
     * @param context context
     */
    public static void init(Context context) {
        XPathMetaRegistry.getInstance().loadConfig(context);
    }


    /**
     * 加载xpath配置。
     *
     * @param context       context
     * @param configVersion 配置版本
     * @param configStr     配置参数
     */
    public static void init(Context context, String configVersion, int configStr) {
        // configVersion and configStr are passed straight through as loadConfig's second and third
        // arguments.
        XPathMetaRegistry.getInstance().loadConfig(context, configVersion, configStr);
    }

    /**
     * 加载xpath配置。
     *
     * @param context       context
     * @param configVersion 配置版本
     */
    public static void init(Context context, int configVersion) {
        XPathMetaRegistry.getInstance().loadConfig(context, configVersion);
    }

    /**
     * 提交事件。
     */
    public static void commitEvent(XPathMetaData meta, boolean bReplace) {
        // bReplace is passed as addMeta's second argument; what it changes is decided inside the
        // registry.
        XPathMetaRegistry.getInstance().addMeta(meta, bReplace);
    }

    /**
     * 根据fastKey找到对应的绑定事件，可能有多个。
     *
     * @param key fastKey
     * @return 绑定事件。
     */
    public static ArrayList<XPathMetaData> getEventsByFastKey(String key) {
        // The list is whatever the registry returns; nothing here copies it or handles a null
        // result.
        return XPathMetaRegistry.getInstance().getMetasByFastKey(key);
    }

    /**
     * 根据页面名找到页面上的所有绑定事件。
     *
     * @param pageName 页面名。
     * @return 页面上的所有绑定事件。
     */
    public static ArrayList<XPathMetaData> getPageEvents(String pageName) {
        return XPathMetaRegistry.getInstance().getMetasByPage(pageName);
    }

    /**
     * 根据eventId找到相同的绑定事件。
     *
     * @param eventId  事件id
     * @return 相同的绑定事件。
     */
    public static ArrayList<XPathMetaData> getSameEvents(String eventId) {
        return XPathMetaRegistry.getInstance().getMetasByEventId(eventId);
    }

    /**
     * 设置drawableProvider。
     */
    public static void setDrawableProvider(IDrawableProvider drawableProvider) {
        XPathMetaRegistry.getInstance().setDrawableProvider(drawableProvider);
    }

    /**
     * 获取drawableProvider。
     */
    public static IDrawableProvider getDrawableProvider() {
        return XPathMetaRegistry.getInstance().getDrawableProvider();
    }

    /**
     * 删除事件。
     *
     * @param meta 事件实体类。{@link XPathMetaData}
     */
    public static void deleteEvent(XPathMetaData meta) {
        XPathMetaRegistry.getInstance().removeMeta(meta);
    }

    /**
     * 查找已存在的相同事件。
     *
     * @param meta 事件实体类。{@link XPathMetaData}
     */
    public static XPathMetaData findExistEvent(XPathMetaData meta) {
        // Returns the registry's findEqualMeta result as is, so any null for "not found" comes
        // from there.
        return  XPathMetaRegistry.getInstance().findEqualMeta(meta);
    }


    public  static  XPathMetaData getMatchedMetaData(XPathViewLink xPathViewLink,String name){
        // xPathViewLink and name are handed to matchMetaData in the same order.
        return  XPathMetaRegistry.getInstance().matchMetaData(xPathViewLink,name);
    }

}
