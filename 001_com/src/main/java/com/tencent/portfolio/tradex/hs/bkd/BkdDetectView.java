/*
 * Hosts a web page inside a safe container and serves its native calls. The constructor inflates
 * the layout, finds the container and registers this view as its native handler, so page events
 * and calls come back into the overridden methods here. callNative passes each call to a
 * WebApiHandler and returns the result to the page through callWebApi. Page start and finish
 * toggle the container's loading view. The file chooser, bound refresh and network check hooks all
 * answer false, and permission requests get no action. Callers construct the view, then call
 * loadUrl.
 */
package com.tencent.portfolio.tradex.hs.bkd;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.portfolio.tradex.hs.R;
import com.tencent.portfolio.tradex.hs.safebox.SafeContainerFacade;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;
import com.tencent.portfolio.tradex.hs.webapi.WebApiHandler;
import com.tencent.portfolio.tradex.hs.webapi.extra.ContainerUIHandler;
import com.tencent.portfolio.tradex.hs.webapi.extra.ShouldOverrideUrl;
import com.tencent.portfolio.tradex.safecontainer.container.QSSCSafeContainer;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIToNative;
import com.tencent.portfolio.tradex.util.TradeCompat;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

public class BkdDetectView extends LinearLayout implements QSSCIToNative {
    /**
     * Kept so each callback can check whether the host context is gone before it touches the page.
     */
    private Context context;
    private QSSCSafeContainer safeContainer;
    private WebApiHandler webApiHandler;

    public BkdDetectView(Context context , ContainerUIHandler containerUIHandler) {
        super(context);
        this.context = context;
        // Inflating with this view as root attaches the layout's children here, so the lookup
        // below finds the container; the cast requires that id to be a QSSCSafeContainer.
        View view = LayoutInflater.from(context).inflate(R.layout.tradex_hs_net_test, this);
        this.safeContainer = (QSSCSafeContainer) view.findViewById(R.id.trade_safe_container);
        this.webApiHandler = new WebApiHandler(context);
        this.webApiHandler.setContainerUIHandler(containerUIHandler);
        // From here on, page events and calls from the container are routed to the overrides
        // below.
        this.safeContainer.registerToNativeHandler(this);
    }

    public void loadUrl(String url) {
        SafeContainerFacade.loadUrl(this.safeContainer, url);
    }

    @Override
    public void callNative(String api, String callBackId, JSONObject callbackConfig, JSONObject param) {
        // A null handler drops the call, so the page gets no callback for it.
        if (this.webApiHandler == null) {
            return;
        }
        // Success and failure are relayed the same way: the handler's string and JSON go to the
        // page unchanged, so only that payload tells the page which case occurred.
        this.webApiHandler.invoke(api, callBackId, callbackConfig, param, new WebApiCallback() {
            @Override
            public void onSuccess(String str, JSONObject jSONObject) {
                // The reply is dropped when the context is gone, because the page may already be
                // torn down.
                if (TradeCompat.isContextGone(BkdDetectView.this.context)) {
                    return;
                }
                if (BkdDetectView.this.safeContainer != null) {
                    BkdDetectView.this.safeContainer.callWebApi(str, jSONObject);
                }
            }

            @Override
            public void onFail(String str, JSONObject jSONObject) {
                if (TradeCompat.isContextGone(BkdDetectView.this.context)) {
                    return;
                }
                if (BkdDetectView.this.safeContainer != null) {
                    BkdDetectView.this.safeContainer.callWebApi(str, jSONObject);
                }
            }
        });
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // This view adds no rule of its own; the decision comes entirely from the shared helper.
        return ShouldOverrideUrl.shouldOverrideUrlLoading(this.context, url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Each page start shows the loading view, and the matching finish below hides it.
        this.safeContainer.showLoadingView();
    }

    @Override
    public void onPageFinished(String url) {
        this.safeContainer.hideLoadingView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Answering false means this view does not open a file chooser for the page.
        return false;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
    }

    @Override
    public boolean refreshGetBound() {
        // This hook and startNetCheck both answer false, so neither feature is handled in this
        // view.
        return false;
    }

    @Override
    public boolean startNetCheck(String url, int versionCode) {
        return false;
    }
}
