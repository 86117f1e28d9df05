/*
 * Wraps a TradeHKWebview in a pull-to-refresh frame and pairs it with a retry error view, showing
 * one or the other. initViews wires both reload triggers into reloadWebView: a pull gesture passes
 * true and asks the page to refresh its data, while the retry button passes false and reloads the
 * page. reloadWebView checks the network first, and when offline it only shows a toast. Every
 * reload schedules refreshListComplete, which stops the refresh animation 200 ms later. The host
 * forwards page appear and disappear, back navigation and login-ticket status to the web content
 * through this view.
 */
package com.tencent.portfolio.transaction.page;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hstrade.JSHandleData;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.tradex.hk.TradeHKJSEventHandleUtil;
import com.tencent.portfolio.transaction.utils.TradeHKWebInterface;
import com.tencent.portfolio.widget.CommonPtrFrameLayout;
import com.tencent.portfolio.widget.CommonRefreshHeader;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TradeHKWebviewListView extends RelativeLayout {
    private Context mContext;
    private TradeHKWebview mWebview;
    private ErrorLayoutManager mCommonLayoutManager;
    private CommonRefreshHeader mHeader;
    private CommonPtrFrameLayout mRefreshLayout;
    /**
     * Checks isRefreshing first, so posting it when no refresh is running has no effect.
     */
    private Runnable mCompleteAnimationRun = new Runnable() {
        @Override
        public void run() {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.refreshComplete();
            }
        }
    };

    /**
     * The retry button takes the full-reload path (reloadWebView(false)), not the pull-refresh
     * path.
     */
    OnRetryListener mReRetryListener = new OnRetryListener() {
        @Override
        public void onClickRetry(int type) {
            reloadWebView(false);
        }
    };

    public TradeHKWebviewListView(Context context) {
        super(context);

        mContext = context;
        initViews(mContext);
    }

    public TradeHKWebviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initViews(mContext);
    }

    public TradeHKWebviewListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        initViews(mContext);
    }

    public TradeHKWebview getWebView() {
        return mWebview;
    }

    /**
     * A null context returns at once, leaving every view field null.
     */
    public void initViews(Context context) {
        if (context == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.trade_page_hk_weview_listview, this);

        mWebview = view.findViewById(R.id.trade_page_hkwebview);

        //刷新层的处理
        mRefreshLayout = findViewById(R.id.trade_page_hk_refresh);
        // Only a pull gesture reaches reloadWebView(true), which calls refreshToLoadData instead
        // of reload.
        mRefreshLayout.setOnRefreshListener(new CommonPtrFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                reloadWebView(true);
            }
        }, mWebview);
        // The header is created here but not attached; only updateRefreshEnable(true) installs it
        // into the refresh frame.
        mHeader = new com.tencent.portfolio.widget.CommonRefreshHeader(context);
        mHeader.setLastUpdateTimeRelateObject(this);

        //重试view
        TPCommonErrorView errorLayoutManager = findViewById(R.id.trade_page_hkwebview_failed);
        mCommonLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorLayoutManager)
                .style(10001)
                .onRetryListener(mReRetryListener).build();
        // Starting state: the error view is hidden and the web view is visible.
        mCommonLayoutManager.hideAllView();
        showWebView(true);
    }

    public void setWebviewDelegate(TradeHKWebInterface delegate){
        if (mWebview != null) {
            mWebview.setWebviewDelegate(delegate);
        }
    }

    /**
     * Always shows the network-error state and sets the web view to GONE, so the retry view takes
     * its place until a reload or loadWebViewUrl restores the web view.
     */
    public void showErrorView() {
        mCommonLayoutManager.showNetWorkError();
        showWebView(false);
    }

    private void showWebView(boolean show) {
        if (mWebview != null) {
            if (show) {
                mWebview.setVisibility(View.VISIBLE);
            } else {
                mWebview.setVisibility(View.GONE);
            }
        }
    }

    /**
     * refreshListComplete runs first so the refresh header collapses even when the offline branch
     * returns early. Offline, only a toast appears and the current error or web view stays as it
     * was.
     */
    public void reloadWebView(boolean isPullRefresh) {
        refreshListComplete();

        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(PConfiguration.sApplicationContext);
        if (!isNetworkAvailable) {
            showToast();
            return;
        }
        mCommonLayoutManager.hideAllView();
        showWebView(true);
        if (mWebview != null) {
            if(isPullRefresh) {
                mWebview.refreshToLoadData();
            } else {
                mWebview.reload();
            }
        }
    }

    public void loadWebViewUrl(String url) {
        mCommonLayoutManager.hideAllView();
        showWebView(true);
        if (mWebview != null) {
            mWebview.loadUrl(url);
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread. The animation ends about 200 ms after the call.
     */
    public void refreshListComplete() {
        Handler h = new Handler();
        h.postDelayed(mCompleteAnimationRun, 200);
    }

    /**
     * Any existing header is removed before mHeader is added again, so repeated calls with true do
     * not attach it twice. Passing false removes it and blocks refresh from outside.
     */
    public void updateRefreshEnable(boolean refreshEnable) {
        if (refreshEnable) {
            if (mRefreshLayout.getHeaderView() != null) {
                mRefreshLayout.removeView(mHeader);
                mRefreshLayout.removePtrUIHandler(mHeader);
            }
            mRefreshLayout.setHeaderView(mHeader);
            mRefreshLayout.addPtrUIHandler(mHeader);
            mRefreshLayout.setOuterAllowRefresh(true);
        } else {
            if (mRefreshLayout.getHeaderView() != null) {
                mRefreshLayout.removeView(mHeader);
                mRefreshLayout.removePtrUIHandler(mHeader);
            }
            mRefreshLayout.setOuterAllowRefresh(false);
        }
    }

    /**
     * The toast needs the context's window to have a ViewGroup decor view; otherwise nothing is
     * shown.
     */
    private void showToast() {
        if (mContext != null
                && ((Activity) mContext) != null
                && ((Activity) mContext).getWindow() != null
                && ((Activity) mContext).getWindow().getDecorView() != null
                && ((Activity) mContext).getWindow().getDecorView() instanceof ViewGroup) {
            DesignSpecificationToast.INSTANCE.showToast(((Activity) mContext), "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        }
    }

    /**
     * Hands the login-ticket refresh result to the web view.
     */
    public void refreshLoginTicketComplete(int status) {
        if (mWebview != null) {
            mWebview.refreshLoginTicketComplete(status);
        }
    }

    /**
     * Builds a page-appear event from the current URL and pushes it into the page;
     * pageWillDisAppear below does the same with a disappear event.
     */
    void pageWillAppear() {
        if (mWebview != null) {
            JSHandleData jsHandleData = TradeHKJSEventHandleUtil.buildPageAppearResult(mWebview.getUrl());
            mWebview.callbackWebview(jsHandleData.event, jsHandleData.value);
        }
    }

    void pageWillDisAppear() {
        if (mWebview != null) {
            JSHandleData jsHandleData = TradeHKJSEventHandleUtil.buildPageDisappearResult(mWebview.getUrl());
            mWebview.callbackWebview(jsHandleData.event, jsHandleData.value);
        }
    }

    /**
     * Returns false when no web view exists, so the caller handles back itself.
     */
    public boolean isWebViewCanGoBack() {
        if (mWebview != null) {
            return mWebview.canGoBack();
        } else {
            return false;
        }
    }

    public void webviewGoBack() {
        if (mWebview != null) {
            mWebview.goBack();
        }
    }

    /**
     * Child views are removed before destroy; the web view must not be used after this call.
     */
    public void releaseWebView() {
        mWebview.removeAllViews();
        mWebview.destroy();
    }
}
