/*
 * Passes a page's title and subtitle to the container UI handler when one is set, then reports
 * success.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class Settitle extends WebApi{

    public Settitle(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject customParams, WebApiCallback callback) throws Exception {
        // With no handler the title stays unchanged, yet success is still returned; missing fields
        // arrive as empty strings.
        if (mContainerUIHandler != null) {
            String title = param.optString("title");
            String subTitle = param.optString("subTitle");
            mContainerUIHandler.setTitle(title, subTitle);
        }
        handleSuccess(callback, null);
    }
}
