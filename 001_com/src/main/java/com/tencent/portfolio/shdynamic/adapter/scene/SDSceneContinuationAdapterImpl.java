/*
 * Passes the request's "name" parameter to CommonGuideBackUtil.setScreenName when a
 * scene-continuation request arrives from the dynamic layer. The callback is not used.
 */
package com.tencent.portfolio.shdynamic.adapter.scene;

import android.content.Context;

import com.tencent.portfolio.CommonGuideBackUtil;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SDSceneContinuationAdapter;

import java.util.HashMap;

public class SDSceneContinuationAdapterImpl implements SDSceneContinuationAdapter {
    @Override
    public void continueScene(Context context, HashMap<String, Object> params, SdCallback callback) {
        if (null == params) {
            return;
        }

        try {
            // String.valueOf turns a missing "name" into the text "null" rather than a null
            // reference. Any exception from the setter is printed and swallowed.
            CommonGuideBackUtil.setScreenName(String.valueOf(params.get("name")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
