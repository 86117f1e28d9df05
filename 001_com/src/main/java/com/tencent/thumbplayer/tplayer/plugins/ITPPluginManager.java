/*
 * Manager contract: itself a plugin, able to add plugins and remove them all.
 */
package com.tencent.thumbplayer.tplayer.plugins;

public interface ITPPluginManager extends ITPPluginBase {
    ITPPluginManager addPlugin(ITPPluginBase plugin);
    void removeAllPlugins();
}
