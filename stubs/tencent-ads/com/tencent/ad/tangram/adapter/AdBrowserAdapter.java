// Stand-in for the tangram ad SDK's AdBrowserAdapter (com.tencent.ad.tangram.adapter): the host's page that shows an
// ad's landing page.
package com.tencent.ad.tangram.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.ad.tangram.AdError;

import java.lang.ref.WeakReference;

public interface AdBrowserAdapter {

    AdError show(Params params);

    class Params {
        public WeakReference<Activity> activity;
        public String url;

        /** An activity that is still there and a url to open. */
        public boolean isValid() {
            return activity != null && activity.get() != null && !TextUtils.isEmpty(url);
        }
    }
}
