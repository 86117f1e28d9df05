/*
 * Handles taps on the fragment's no-network view. With a network available it removes that view
 * and reloads the web view; otherwise it shows an error toast over the fragment's container.
 */
package com.tencent.portfolio.hybrid;

import android.view.View;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;

class RetryClickListener implements View.OnClickListener {
    final SHYFragment fragment;

    RetryClickListener(SHYFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(fragment.getContext())) {
            fragment.removeNetlessView();
            fragment.reloadWebView();
        } else {
            TPToast.showErrorToast(fragment.container, 1);
        }
    }
}
