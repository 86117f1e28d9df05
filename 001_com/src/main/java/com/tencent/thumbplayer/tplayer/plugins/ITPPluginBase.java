/*
 * Declares the plugin contract: an event callback plus attach and detach hooks.
 */
package com.tencent.thumbplayer.tplayer.plugins;

public interface ITPPluginBase {
    void onEvent(int category, int eventId, int errorCode, String message, Object objData);

    void  onAttach();
    void  onDetach();
}
