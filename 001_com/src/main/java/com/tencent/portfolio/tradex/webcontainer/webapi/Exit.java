/*
 * Handles the exit request exactly like the close request: the class inherits CloseWebview, and
 * its invoke only delegates to the parent, so both share the finish-or-fail behaviour.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.content.Context;

import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class Exit extends CloseWebview {
    public Exit(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        super.invoke(data, callback);
    }
}
