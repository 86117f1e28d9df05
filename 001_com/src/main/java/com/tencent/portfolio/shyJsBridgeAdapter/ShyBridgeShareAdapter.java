/*
 * JS bridge handler for two calls. "openShareView" shows a share panel of platform targets and
 * function buttons; "share" sends content straight to one channel. Both calls are posted to the
 * main looper, so handleInvoke returns success before any view exists. The shareView field holds
 * the one panel attached to the activity's content root. That panel is released before a new one
 * is built, after every result, dismissal or function callback, and on detach. Outcomes reach JS
 * as events sent through subscribeHandler with the adapter's node id.
 */
package com.tencent.portfolio.shyJsBridgeAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.funcshymodule.bridge.JsbridgeBaseAdapter;
import com.example.funcshymodule.bridge.JsbridgeConstant;
import com.example.funcshymodule.bridge.JsbridgeLog;
import com.example.funcshymodule.utils.SHYShareUtils;
import com.tencent.portfolio.common.data.ShareItemData;
import com.tencent.portfolio.hybrid.widget.SHYNEWSItemShareView;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.ShareResultListener;
import com.tencent.portfolio.share.ui.WhereToShareSHYDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShyBridgeShareAdapter extends JsbridgeBaseAdapter implements WhereToShareSHYDialog.WhereToShareFunctionListener {

    /**
     * Holds the panel currently attached, or null when none is shown.
     */
    private SHYNEWSItemShareView shareView;

    @Override
    public boolean canHandle(String handlerName) {
        return "openShareView".equals(handlerName) || "share".equals(handlerName);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
    }

    @Override
    protected void detach() {
        super.detach();
        // Detaching removes any open panel and its dialogs, so none stays in the activity after
        // the adapter goes away.
        releaseShareView();
    }

    @Override
    public String handleInvoke(final String nodeId, final String handlerName,
                         final String params, final String callbackId) {
        String result = JsbridgeConstant.buildResult("fail", "invalid params", null);
        // Only null or empty params produce the failure result; every other call reports success
        // even if parsing later fails on the UI thread.
        if (TextUtils.isEmpty(params)) {
            return result;
        }
        // View creation and dialogs must run on the main thread, and bridge calls may arrive on
        // another thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("openShareView".equals(handlerName)) {
                    showShareView(params);
                } else if ("share".equals(handlerName)) {
                    shareDirectly(params);
                }
            }
        });
        JsbridgeLog.log("JsbridgeBaseAdapter", "invokeHandler result:" + result);
        return JsbridgeConstant.successResult();
    }

    private void showShareView(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        try {
            JSONObject value = new JSONObject(params);

            // Each name in "to" becomes a platform item; names that createPlatformShareItem
            // returns null for are skipped, and a missing array gives an empty list.
            JSONArray to = value.optJSONArray("to");
            ArrayList<ShareItemData> shareItems = new ArrayList<>();
            for (int i = 0; to != null && i < to.length(); i++) {
                ShareItemData item =
                        SHYShareUtils.createPlatformShareItem(to.getString(i));
                if (item != null) {
                    shareItems.add(item);
                }
            }

            // The "function" array is handled the same way, but the items go into the function
            // row.
            JSONArray function = value.optJSONArray("function");
            ArrayList<ShareItemData> functionItems = new ArrayList<>();
            for (int i = 0; function != null && i < function.length(); i++) {
                ShareItemData item =
                        SHYShareUtils.createPlatformShareItem(function.getString(i));
                if (item != null) {
                    functionItems.add(item);
                }
            }

            // "type" and the "params" object build the shared content. "popConfig" is passed
            // through untouched and may be null.
            ShareParams shareParams = SHYShareUtils.buildShareParams(value.optString("type"),
                    value.optJSONObject("params"));
            showShareDialog(shareItems, functionItems, shareParams, value.optJSONObject("popConfig"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareDirectly(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }
        try {
            JSONObject config = new JSONObject(params);
            // optString returns an empty string for a missing key, so the equals checks below
            // cannot throw.
            String to  = config.optString("to");
            String type = config.optString("type");
            JSONObject params1 = config.optJSONObject("params");
            // Names map to channel codes: wx gives 4, pyq gives 5, qq gives 6 and qzone gives 1.
            // Any other name keeps 0. The result callback in showShareDialog maps the same codes
            // back.
            int channel = 0;
            if (to.equals("wx")) {
                channel = 4;
            } else if(to.equals("pyq")) {
                channel = 5;
            } else if (to.equals("qq")) {
                channel = 6;
            } else if (to.equals("qzone")) {
                channel = 1;
            }

            ShareParams shareParams = SHYShareUtils.buildShareParams(type, params1);
            shareToChannel(channel, shareParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a separate view that is neither stored in shareView nor added to the layout, so
     * releaseShareView does not affect it. Function callbacks still reach onFunctionShare through
     * the listener.
     */
    public void shareToChannel(int channel, ShareParams params) {
        final SHYNEWSItemShareView shareView = new SHYNEWSItemShareView(getCurrentContext());
        shareView.setWhereToFunctionShareListener(this);
        shareView.shareWithChannel(params, channel);
    }

    /**
     * The panel starts invisible and centred. It is attached to the content root only when the
     * context is an Activity; otherwise the field is set but the view has no parent.
     */
    private void createShareView() {
        shareView = new SHYNEWSItemShareView(getCurrentContext());
        shareView.setWhereToFunctionShareListener(this);
        RelativeLayout.LayoutParams rParamsShare = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rParamsShare.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareView.setVisibility(View.INVISIBLE);

        Context context = getCurrentContext();
        if (getCurrentContext() instanceof Activity) {
            ViewGroup root = ((Activity)context).findViewById(android.R.id.content);
            root.addView(shareView, rParamsShare);
        }
    }

    /**
     * Detaches, dismisses dialogs and clears the field in that order. Exceptions are printed so
     * that release never throws into a callback.
     */
    private void releaseShareView() {
        try {
            if (shareView != null) {
                if (shareView.getParent() != null) {
                    ((ViewGroup) shareView.getParent()).removeView(shareView);
                }
                shareView.dismissShareDialogs();
                shareView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showShareDialog(ArrayList<ShareItemData> shareItems,
                                 ArrayList<ShareItemData> functionItems, ShareParams shareParams,
                                 JSONObject popConfig) {
        // 每次都重新创建分享视图
        releaseShareView();

        // With no context, the old panel stays removed and no new one is built.
        if (getCurrentContext() == null) {
            return;
        }

        createShareView();
        if (shareView != null) {
            shareView.share(shareItems, functionItems, shareParams, popConfig, new ShareResultListener() {
                @Override
                public void onShareResult(int channel) {
                    String channelString = "";
                    // Maps channel codes back to names, with 7 giving "gpq" and unknown codes
                    // giving an empty string. For example, code 5 sends
                    // {"err_msg":"onshareResult:ok","channel":"pyq","state":"success"}.
                    switch (channel) {
                        case 1:
                            channelString = "qzone";
                            break;
                        case 4:
                            channelString = "wx";
                            break;
                        case 5:
                            channelString = "pyq";
                            break;
                        case 6:
                            channelString = "qq";
                            break;
                        case 7:
                            channelString = "gpq";
                            break;
                    }
                    String result = String.format("{\"err_msg\":\"onshareResult:ok\",\"channel\":\"%s\",\"state\":\"success\"}", channelString);
                    sendEvent("onshareResult", result);

                    releaseShareView();
                }

                @Override
                public void onShareDismissed() {
                    // A dismissal reports state "fail" with no channel field, under the same event
                    // name as a success.
                    String result = "{\"err_msg\":\"onshareResult:ok\",\"state\":\"fail\"}";
                    sendEvent("onshareResult", result);

                    releaseShareView();
                }
            });
        }
    }

    @Override
    public void onFunctionShare(String functionName) {
        String result = "{\"state\":\"success\"}";
        sendEvent(functionName, result);

        releaseShareView();
    }

    public void sendEvent(String handlerName, String value) {
        // Passes getNodeId() as both the target node and the callback id, so events reach the node
        // the adapter is attached to rather than a particular caller.
        subscribeHandler(getNodeId(), handlerName, value, getNodeId());
    }
}
