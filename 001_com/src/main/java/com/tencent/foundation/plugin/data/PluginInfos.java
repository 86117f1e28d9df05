package com.tencent.foundation.plugin.data;

import java.util.HashMap;

/**
 *
 * 描 述：客户端上所有插件信息的集合
 * 可重载
 */
public class PluginInfos {
    /**
     * 插件的集合
     */
    public HashMap<String, PluginEntity> mPluginEntitys;
    /**
     * 插件信息的版本号
     */
    public String mPerfVersion;
}
