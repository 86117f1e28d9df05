package com.example.libinterfacemodule.modules.audioplayer;

import com.example.libinterfacemodule.IComponent;

/**
 * Told by the simple audio player of its state, progress and errors.
 */
public interface SimpleAudioNotifierComponent extends IComponent {

    void notifyStatus(int state, String sessionId, String traceId, int currentMs, int totalMs, int seq, float speed, float quality);

    void notifyProgress(String sessionId, String traceId, int currentMs, int totalMs, int seq);

    void notifyError(String sessionId, String traceId, int errorCode, String errorMsg);
}
