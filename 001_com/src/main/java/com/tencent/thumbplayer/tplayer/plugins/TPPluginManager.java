/*
 * Broadcasts events to a list of plugins, calling onAttach when a plugin is added and onDetach
 * when all are removed. Every list operation is synchronized on the manager.
 */
package com.tencent.thumbplayer.tplayer.plugins;

import java.util.ArrayList;
import java.util.Iterator;

public class TPPluginManager implements ITPPluginManager {
    private ArrayList<ITPPluginBase> plugins = new ArrayList<>();
    @Override
    public synchronized  ITPPluginManager addPlugin(ITPPluginBase plugin) {
        // The list is null after removeAllPlugins, so it is recreated here.
        if (plugins == null) {
            plugins = new ArrayList<>();
        }

        if (!plugins.contains(plugin)) {
            plugin.onAttach();
            plugins.add(plugin);
        }

        return this;
    }

    @Override
    public synchronized void onEvent(int category, int eventId, int errorCode, String message, Object objData) {
        if (plugins != null) {
            for (ITPPluginBase plugin : plugins) {
                if (plugin != null) {
                    plugin.onEvent(category, eventId, errorCode, message, objData);
                }
            }
        }
    }

    @Override
    public synchronized void removeAllPlugins() {
        if (plugins != null) {
            Iterator<ITPPluginBase> iterator = plugins.iterator();
            while (iterator.hasNext()) {
                ITPPluginBase plugin = iterator.next();
                if (plugin != null) {
                    plugin.onDetach();
                }

                iterator.remove();
            }
        }

        plugins = null;
    }

    /**
     * The manager's own attach and detach hooks do nothing.
     */
    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }
}
