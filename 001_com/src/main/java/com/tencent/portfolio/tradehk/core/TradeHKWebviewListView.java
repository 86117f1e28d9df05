/*
 * Wraps the Hong Kong trading webview in a pull-to-refresh layout and an error page, and decides
 * which of the two is shown. Refreshing, loading a URL and retrying all hide the error page and
 * make the webview visible again. Pull-down and retry both go through refresh: pull-down asks the
 * page to refresh itself, while retry does a full reload. The spinner is always stopped through a
 * delayed task, even when the network is down. Page-appear and page-disappear events, back
 * navigation and load progress are forwarded to the webview.
 */
package com.tencent.portfolio.tradehk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.tradehk.R;
import com.tencent.portfolio.tradehk.util.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.tradehk.util.TradeHKWebInterface;
import com.tencent.portfolio.tradex.middleware.hstrade.JSHandleData;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 交易界面，包含webview、下拉刷新和错误页
 */

public class TradeHKWebviewListView extends RelativeLayout {

    private TradeHKWebview webView;

    private CommonPtrFrameLayout refreshLayout;

    private CommonRefreshHeader refreshHeader;

    private ErrorLayoutManager errorLayoutManager;

    private Context context;

    /**
     * Stops the pull-down spinner only if a refresh is still running, so running it late or twice
     * does no harm.
     */
    private Runnable refreshCompleteTask = new Runnable() {
        @Override
        public void run() {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.refreshComplete();
            }
        }
    };

    public TradeHKWebviewListView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public TradeHKWebviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public TradeHKWebviewListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    public TradeHKWebview getWebView() {
        return webView;
    }

    /**
     * Returns early on a null context, which leaves every view field null. The field initializers,
     * including retryListener, have already run by this point, because Java runs them right after
     * the super constructor.
     */
    public void initViews(Context context){
        if (context == null) {
            return;
        }

        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.trade_page_hk_weview_listview, this);
        webView = rootView.findViewById(R.id.trade_page_hkwebview);

        //下拉刷新组件，外部滚动视图设置为webview
        refreshLayout = findViewById(R.id.trade_page_hk_refresh);
        refreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-down passes true, so the page is told about the pull-down refresh rather
                // than being reloaded outright.
                refresh(true);
            }
        },webView);

        refreshHeader = new CommonRefreshHeader(context);
        // Ties the header's last-update time to this view.
        refreshHeader.setLastUpdateTimeRelateObject(this);

        TPCommonErrorView errorView = findViewById(R.id.trade_page_hkwebview_failed);
        errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();

        // Starts with the error page hidden and the webview shown.
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);
    }

    public void setWebviewDelegate(TradeHKWebInterface webInterface) {
        if (webView != null) {
            webView.setWebviewDelegate(webInterface);
        }
    }

    //加载无网络错误页面
    public void showNetworkError () {
        errorLayoutManager.showNetWorkError();
        // The webview is set to GONE so that only the error page is visible.
        setWebViewVisible(false);
    }

    private void setWebViewVisible(boolean visible) {
        if (webView != null){
            if (visible) {
                webView.setVisibility(VISIBLE);
            } else {
                webView.setVisibility(GONE);
            }
        }
    }

    /**
     * The spinner stop is scheduled first so that the spinner still ends when the method returns
     * early because the network is down. When offline, only a toast is shown and the current page
     * or error state is left unchanged. When online, true sends the page the pull-down refresh
     * notice and false reloads the page.
     */
    public void refresh(boolean bNeedCheckHash) {

        postRefreshComplete();

        if (!NetworkUtil.isNetworkAvailable(PConfigurationCore.sApplicationContext)) {
            showNetworkToast();
            return;
        }
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);

        if (webView != null) {
            if (bNeedCheckHash) {
                webView.notifyPullDownRefresh();
            } else {
                webView.reload();
            }
        }
    }

    //加载url
    public void loadUrl(String url) {
        // Clears any error page before loading, the same way a refresh does.
        errorLayoutManager.hideAllView();
        setWebViewVisible(true);

        if (webView != null){
            webView.loadUrl(url);
        }
    }

    public void postRefreshComplete() {
        // Runs the stop task after 200 ms. The new Handler binds to the calling thread's looper,
        // so this must be called on a thread that has one, such as the main thread.
        new Handler().postDelayed(refreshCompleteTask, 200);
    }

    public void setPullRefreshEnabled(boolean enable) {
        if (enable) {
            // The header is removed before it is added again, so enabling pull refresh twice does
            // not add it twice.
            if (refreshLayout.getHeaderView() != null) {
                refreshLayout.removeView(refreshHeader);
                refreshLayout.removePtrUIHandler(refreshHeader);
            }
            refreshLayout.setHeaderView(refreshHeader);
            refreshLayout.addPtrUIHandler(refreshHeader);
            refreshLayout.setOuterAllowRefresh(true);

        } else {
            if (refreshLayout.getHeaderView() != null) {
                refreshLayout.removeView(refreshHeader);
                refreshLayout.removePtrUIHandler(refreshHeader);
            }
            // When disabled, the header is detached and outer refresh is turned off, but the
            // listener stays attached.
            refreshLayout.setOuterAllowRefresh(false);
        }
    }

    private void showNetworkToast() {
        if (context != null) {
            // The context is cast to Activity, so this view must be created with an Activity
            // context. The toast is shown only when the window and its decor view group exist.
            if (((Activity) context).getWindow() != null
                    && ((Activity) context).getWindow().getDecorView() != null
                    && ((Activity) context).getWindow().getDecorView() instanceof ViewGroup) {
                DesignSpecificationToast.INSTANCE.showToast(((Activity) context),"网络错误，请检查网络设置");
            }
        }
    }

    public void setWebProgress(int progress) {
        if (webView != null) {
            webView.notifyPageLoaded(progress);
        }
    }

    void dispatchJsEvent() {
        if (this.webView != null) {
            // Builds the page-will-appear event for the current URL and passes its event name and
            // value to the page.
            JSHandleData handleData = TradeHKJSEventHandleUtil.buildPageWillAppearResult(this.webView.getUrl());
            this.webView.callbackWebview3(handleData.event, handleData.value);
        }
    }

    void dispatchJsEventAlt() {
        if (this.webView != null) {
            // Same as the appear event, but sends the page-will-disappear event.
            JSHandleData handleData = TradeHKJSEventHandleUtil.buildPageWillDisappearResult(this.webView.getUrl());
            this.webView.callbackWebview3(handleData.event, handleData.value);
        }
    }

    //转发用户点击返回键事件
    public boolean canGoBack() {
        // Reports false when no webview exists, so the caller handles the back key itself.
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    //转发用户点击返回键事件
    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    OnRetryListener retryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int errorCode) {
            // Retry does a full reload (false) instead of the pull-down notification.
            refresh(false);
        }
    };

    //界面销毁，移除和释放webview
    public void destroyWebView () {
        // Expects initViews to have created the webview; its child views are removed before it is
        // destroyed.
        webView.removeAllViews();
        webView.destroy();
    }
}
