/*
 * Hands okhttp a new DiagnosisHttpEventListener for each call, so each call gets its own listener.
 */
package com.tencent.foundation.connection.solution.urlconnection.diagnosis;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 *  通过自定义EventFactory，提供一个DiagnosisHttpEventListener
 */
public class DiagnosisHttpEventFactory implements EventListener.Factory{



    @Override
    public EventListener create(Call call) {
        return new DiagnosisHttpEventListener();
    }
}
