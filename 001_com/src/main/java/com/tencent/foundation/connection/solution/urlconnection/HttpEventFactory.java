/*
 * Attaches a per-call HttpEventListener only to requests tagged with a NetEventModel and gives
 * every other call OkHttp's no-op listener.
 */
package com.tencent.foundation.connection.solution.urlconnection;

import okhttp3.Call;
import okhttp3.EventListener;

public class HttpEventFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        NetEventModel model = call.request().tag(NetEventModel.class);
        if (model != null) {
            return new HttpEventListener(model);
        } else {
            return EventListener.NONE;
        }
    }
}
