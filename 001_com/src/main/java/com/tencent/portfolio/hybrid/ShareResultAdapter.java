/*
 * Turns share outcomes into onshareResult events dispatched to the web view of the holder's
 * fragment. A success carries err_msg "onshareResult:ok" plus a channel name chosen from the state
 * code, and a failure carries only err_msg "onshareResult:fail".
 */
package com.tencent.portfolio.hybrid;

import com.tencent.portfolio.share.ui.ShareResultListener;

class ShareResultAdapter implements ShareResultListener {
    final ShareListenerHolder holder;

    ShareResultAdapter(ShareListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onShareSuccess(int state) {
        String channle = "";
        // Only states 1, 4, 5, 6 and 7 map to channel names; any other state, such as 2, sends
        // "channel":"".
        switch (state){
            case 1:
                channle = "qzone";
                break;
            case 4:
                channle = "wx";
                break;
            case 5:
                channle = "pyq";
                break;
            case 6:
                channle = "qq";
                break;
            case 7:
                channle = "gpq";
                break;
            default:
                break;
        }
        if (holder.fragment.webView != null) {
            holder.fragment.webView.dispatchEvent("onshareResult", String.format("{\"err_msg\":\"onshareResult:ok\",\"channel\":\"%s\"}", channle));
        }
    }

    @Override
    public void onShareFail() {
        if (holder.fragment.webView != null) {
            holder.fragment.webView.dispatchEvent("onshareResult", "{\"err_msg\":\"onshareResult:fail\"}");
        }
    }
}
