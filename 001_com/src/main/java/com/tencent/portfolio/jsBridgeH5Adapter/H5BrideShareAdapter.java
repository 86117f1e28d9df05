/*
 * A JS bridge adapter that serves share requests from H5 pages. invokeHandler moves the work to
 * the main thread and dispatches "openShareView" or "share". "openShareView" turns the JSON into
 * lists of platform and function items plus ShareParams, attaches an invisible
 * SHYNEWSItemShareView to the activity's content view, and opens its dialog. Results go back to
 * the page through callbackToWebview under "onshareResult". "share" sends straight to one channel
 * through a separate view that is never attached. The single shareView field is released before
 * each new dialog, after every result or dismissal, and on destroy.
 */
package com.tencent.portfolio.jsBridgeH5Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.example.funch5module.adapter.H5JsbridgeBaseAdapter;
import com.example.funch5module.adapter.H5JsbridgeConstant;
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

public class H5BrideShareAdapter extends H5JsbridgeBaseAdapter implements WhereToShareSHYDialog.WhereToShareFunctionListener {
    /**
     * The share view currently attached for a dialog, or null when there is none.
     */
    private SHYNEWSItemShareView shareView;

    @Override
    public boolean canInvokeHandle(String event) {
        // Only "openShareView" is reported as handled. Any other event returns false, even though
        // invokeHandler also dispatches "share".
        if ("openShareView".equals(event)) {
            return true;
        }
        return false;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void destroy() {
        super.destroy();
        releaseShareView();
    }

    @Override
    public void invokeHandler(String plugin, final String action, final String params, String success) {
        //如果很低级的错误 直接return 出去了，callbackToWebview 不调用，H5页面端就会接受不到。
        String jsonTemp = H5JsbridgeConstant.buildResult("fail", "invalid params", null);
        // For empty params the page gets a fail result at once, using the action name as the
        // callback name.
        if (TextUtils.isEmpty(params)){
            callbackToWebview(action,jsonTemp);
            return;
        }

        // The work is posted to the main looper because it creates views, attaches them and shows
        // dialogs.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Actions other than these two are dropped without any callback.
                if ("openShareView".equals(action)) {
                    showShareView(params);
                } else if ("share".equals(action)) {
                    handleShare(params);
                }
            }
        });
    }

    private void showShareView(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject data = new JSONObject(param);
            JSONArray to = data.optJSONArray("to");
            ArrayList<ShareItemData> toShareItems = new ArrayList<>();

            // Each name in "to" is turned into a share item. Names the factory does not recognise
            // give null and are skipped, and a missing array gives an empty list.
            for (int index = 0; to != null && index < to.length(); ++index) {
                String item = to.getString(index);
                ShareItemData itemData = SHYShareUtils.createPlatformShareItem(item);
                if (itemData != null) {
                    toShareItems.add(itemData);
                }
            }

            JSONArray function = data.optJSONArray("function");
            ArrayList<ShareItemData> functionShareItems = new ArrayList<>();

            // Function entries use the same factory and the same skipping rule as the platform
            // entries.
            for (int index = 0; function != null && index < function.length(); ++index) {
                String item = function.getString(index);
                ShareItemData itemData = SHYShareUtils.createPlatformShareItem(item);
                if (itemData != null) {
                    functionShareItems.add(itemData);
                }
            }

            String shareType = data.optString("type");
            JSONObject shareParams = data.optJSONObject("params");
            ShareParams shareData = SHYShareUtils.buildShareParams(shareType, shareParams);

            JSONObject popConfig = data.optJSONObject("popConfig");
            // popConfig is null when the key is missing; it is passed on as it is.
            showShareDialog(toShareItems, functionShareItems, shareData, popConfig);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     * @param param 分享参数
     */
    private void handleShare(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject data = new JSONObject(param);
            // optString never returns null, so the equals calls below are safe. A missing or
            // unknown channel leaves "to" at 0.
            String channel = data.optString("to"); //wx, pyq, qq, qzone
            String shareType = data.optString("type");
            JSONObject shareParams = data.optJSONObject("params");

            // These codes match the ones onShareResult maps back to names, for example "wx" gives
            // 4 and 4 gives "wx".
            int to = 0;
            if (channel.equals("wx")) {
                to = 4;
            } else if (channel.equals("pyq")) {
                to = 5;
            } else if (channel.equals("qq")) {
                to = 6;
            } else if (channel.equals("qzone")) {
                to = 1;
            }

            ShareParams shareData = SHYShareUtils.buildShareParams(shareType, shareParams);

            shareToChannel(to, shareData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call uses a new view that is neither attached nor stored in shareView, so
     * releaseShareView never touches it. The adapter is still its function-share listener, so
     * onFunctionShare still reaches the page.
     */
    public void shareToChannel(int type, ShareParams shareData) {
        SHYNEWSItemShareView itemShareView = new SHYNEWSItemShareView(getCurrentContext());
        itemShareView.setWhereToFunctionShareListener(this);

        itemShareView.shareWithChannel(shareData, type);
    }

    /* 创建分享视图 */
    private void createShareView() {
        // The view is created INVISIBLE and centred in the content view. If the context is not an
        // Activity, the view is created but never attached, and releaseShareView then skips
        // removeView.
        shareView = new SHYNEWSItemShareView(getCurrentContext());
        shareView.setWhereToFunctionShareListener(this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareView.setVisibility(View.INVISIBLE);
        Context context = getCurrentContext();
        if (getCurrentContext() instanceof Activity) {
            ViewGroup decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            decorView.addView(shareView,layoutParams);
        }
    }

    /**
     * Safe to call repeatedly: once shareView is null this does nothing. Any exception while
     * detaching or dismissing is printed and the field may remain set.
     */
    private void releaseShareView() {
        try {
            if (shareView != null) {
                ViewParent parent = shareView.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(shareView);
                }
                shareView.dismissShareDialogs();
                shareView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param to 普通 Share Item
     * @param function 功能 Share Item
     * @param shareData 分享参数
     */
    private void showShareDialog(ArrayList<ShareItemData> to, ArrayList<ShareItemData> function, ShareParams shareData, JSONObject popConfig) {
        // Releasing first ensures at most one share view is attached at any time.
        releaseShareView();

        // With no current context nothing is shown and the page gets no callback.
        if (getCurrentContext() == null) {
            return;
        }
        createShareView();
        if (shareView != null) {
            shareView.share(to, function, shareData, popConfig, new ShareResultListener() {
                @Override
                public void onShareResult(int success) { //分享成功
                    String channel = "";
                    // Code 7 maps to "gpq", which handleShare never produces. Any unlisted code
                    // leaves channel empty.
                    switch (success) {
                        case 1:
                            channel = "qzone";
                            break;
                        case 4:
                            channel = "wx";
                            break;
                        case 5:
                            channel = "pyq";
                            break;
                        case 6:
                            channel = "qq";
                            break;
                        case 7:
                            channel = "gpq";
                            break;
                    }

                    // For example, success code 4 sends
                    // {"err_msg":"onshareResult:ok","channel":"wx","state":"success"} to the
                    // "onshareResult" callback.
                    sendCallback("onshareResult", String.format("{\"err_msg\":\"onshareResult:ok\",\"channel\":\"%s\",\"state\":\"success\"}", channel));

                    releaseShareView();
                }

                @Override
                public void onShareDismissed() {
                    // A dismissal is reported with the same callback name and state "fail",
                    // without a channel.
                    sendCallback("onshareResult", "{\"err_msg\":\"onshareResult:ok\",\"state\":\"fail\"}");

                    releaseShareView();
                }
            });
        }
    }

    @Override
    public void onFunctionShare(String callback) {
        sendCallback(callback, "{\"state\":\"success\"}");

        releaseShareView();
    }

    public void sendCallback(String callback, String status) {
        this.callbackToWebview(callback, status);
    }

}
