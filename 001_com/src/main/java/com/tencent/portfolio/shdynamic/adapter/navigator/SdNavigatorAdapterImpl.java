/*
 * Handles page navigation requests from the script layer. openPage passes the url entry to the app
 * router as a scheme jump, and closePage finishes the current screen when the context is an
 * Activity; each reports back through the optional callback.
 */
package com.tencent.portfolio.shdynamic.adapter.navigator;

import android.app.Activity;
import android.content.Context;

import com.sd.router.RouterFactory;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdNavigatorAdapter;

import java.util.HashMap;

public class SdNavigatorAdapterImpl implements SdNavigatorAdapter {


    @Override
    public void openPage(Context mContext, HashMap<String, Object> data, SdCallback callback) {
        SdLog.debug("SdNavigatorAdapterImpl", "页面导航 SdNavigatorAdapterImpl push："+data.toString());
        // A missing url becomes the text "null". The callback is resolved right after the jump is
        // requested, without waiting on its outcome.
        String url = String.valueOf(data.get("url"));
        RouterFactory.getInstance().jumpToScheme(mContext, url);
        if (callback != null) {
            callback.resolve(null);
        }
    }

    @Override
    public void closePage(Context mContext, HashMap<String, Object> data, SdCallback callback) {
        SdLog.debug("SdNavigatorAdapterImpl", "页面导航 SdNavigatorAdapterImpl pop："+data.toString());
        // A context that is not an Activity cannot be finished, so the call is rejected with a
        // null reason.
        if(mContext!=null && mContext instanceof Activity){
            Activity activity= (Activity) mContext;
            activity.finish();
            if(callback!=null){
                callback.resolve(null);
            }
        }else {
            if(callback!=null){
                callback.reject(null);
            }
        }
    }


}
