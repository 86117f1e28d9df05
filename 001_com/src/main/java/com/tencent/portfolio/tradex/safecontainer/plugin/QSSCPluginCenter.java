/*
 * Singleton registry that holds one log plugin and a map of custom plugins keyed by tag, such as
 * PLUGIN_ID_MONITOR. Getting the instance, registering and looking up all forward to
 * trade.getobjresult or trade.getVresult, and the instance methods pass this along, so the map is
 * read and written there.
 */
package com.tencent.portfolio.tradex.safecontainer.plugin;

import java.util.HashMap;

import yaq.trade;

public final class QSSCPluginCenter {

    /**
     * 埋点plugin ID
     */
    public static final String PLUGIN_ID_MONITOR = "monitor";

    /**
     * 日志插件
     */
    private QSSCILogPlugin mLogPlugin;

    /**
     * 自定义插件hash表,外部可使用 {@link QSSCPluginCenter#registerPlugin(String, QSSCIPlugin)} 注册插件
     */
    private HashMap<String, QSSCIPlugin> mPluginMap;

    /**
     * Marked volatile so that a write of the instance by one thread is seen by the others.
     */
    private static volatile QSSCPluginCenter mInstance = null;

    private QSSCPluginCenter() {
        // The map is created here so that it exists before any registerPlugin call.
        mPluginMap = new HashMap<>();
    }

    public static QSSCPluginCenter getInstance() {
        return (QSSCPluginCenter) trade.getobjresult(427, 1);
    }

    /**
     * 获取日志插件
     */
    public QSSCILogPlugin getLogPlugin() {
        return (QSSCILogPlugin) trade.getobjresult(428, 0, this);
    }

    /**
     * 设置日志插件
     */
    public void registerLogPlugin(QSSCILogPlugin plugin) {
        trade.getVresult(430, 0, this, plugin);
    }

    /**
     * 设置自定义插件
     */
    public void registerPlugin(String tag, QSSCIPlugin plugin) {
        trade.getVresult(431, 0, this, tag, plugin);
    }

    /**
     * 获取插件
     */
    public QSSCIPlugin getPlugin(String tag) {
        return (QSSCIPlugin) trade.getobjresult(429, 0, this, tag);
    }

}
