/*
 * Closes the hosting activity when the page asks. If Utils.isQQStockActivity accepts the context,
 * it reports failure and leaves the activity open.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.app.Activity;
import android.content.Context;

import com.tencent.portfolio.tradex.util.Utils;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class CloseWebview extends WebApi {
    public CloseWebview(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        if (!Utils.isQQStockActivity(mContext)) {
            // Success is reported after finish() has been requested, so the callback runs while
            // the activity is finishing.
            Activity activity = (Activity) mContext;
            activity.finish();
            handleSuccess(callback, null);
        } else {
            handleFail(callback);
        }
    }
}
