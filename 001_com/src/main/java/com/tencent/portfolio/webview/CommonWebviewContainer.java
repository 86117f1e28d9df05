/*
 * Hosts a CommonWebview with an error view over it and ties page events to that error view: page
 * start shows the loading state, a finished page hides everything, and a failed load shows a retry
 * message. setUrl stores the URL and loads it, and a retry tap goes back through loadCurrentUrl
 * with the stored URL. The container also listens for skin changes, rebuilding the error view
 * style and telling the page the theme changed. release drops that listener and releases the
 * webview.
 */
package com.tencent.portfolio.webview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

/**
 * Serves as its own retry listener and skin listener.
 */
public class CommonWebviewContainer extends RelativeLayout implements ISkinUpdate, OnRetryListener {
    private CommonWebview webview;
    private ErrorLayoutManager errorLayoutManager;
    /**
     * Last URL passed to setUrl; retries reload it.
     */
    private String url;

    public CommonWebviewContainer(Context context) {
        super(context);
        initView();
    }

    public CommonWebviewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWebviewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The inflated layout must contain a CommonWebview with id fund_webview, or this cast
        // fails.
        LayoutInflater.from(getContext()).inflate(R.layout.common_webview_container, this, true);
        webview = (CommonWebview) findViewById(R.id.fund_webview);
        webview.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        // The error manager must exist before the page listener is set, since every page event
        // calls into it.
        initErrorLayout();
        webview.setPageListener(new CommonWebview.WebviewStateListener() {

            @Override
            public void onPageStarted2() {
                errorLayoutManager.showLoading();
            }

            @Override
            public void onPageFinished2() {
                errorLayoutManager.hideAllView();
            }

            @Override
            public void onPageError() {
                errorLayoutManager.hideAllView();
                errorLayoutManager.showProgramError("加载失败，请点击重试");
            }
        });
        registerSkinListener();
    }

    /**
     * Each run adds a new full-size error view over the webview and rebuilds errorLayoutManager
     * around it, with a style chosen from the current skin state.
     */
    private void initErrorLayout() {
        TPCommonErrorView errorView = new TPCommonErrorView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, params);
        String state = SkinConfig.getSkinState(TPJarEnv.sApplicationContext);
        if("skin_state_black".equals(state)){//夜间皮肤
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style(10001)
                    .onRetryListener(this)
                    .build();
        }else if("skin_state_white".equals(state)){//日间皮肤
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style(10002)
                    .onRetryListener(this)
                    .build();
        }else {//其他情况按夜间样式
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style(10001)
                    .onRetryListener(this)
                    .build();
        }
        // Starts hidden; page events and loadCurrentUrl decide what is shown.
        errorLayoutManager.hideAllView();
    }

    private void registerSkinListener() {
        SkinManager.getInstance().addUpdateListener(this);
    }

    private void unregisterSkinListener() {
        SkinManager.getInstance().removeUpdateListener(this);
    }

    @Override
    public void onClickRetry(int errCode) {
        loadCurrentUrl();
    }

    /**
     * Hides the old error view before one is built for the new skin, then repaints the background
     * and lets the page react through notifyThemeChanged.
     */
    @Override
    public void onThemeUpdate() {
        if(errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
        webview.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        initErrorLayout();
        if(webview != null) {
            webview.notifyThemeChanged();
        }
    }

    public void setUrl(String url) {
        this.url = url;
        loadCurrentUrl();
    }

    /**
     * file: URLs are still loaded while offline, since they need no network.
     */
    private boolean isFileUrl(String url){
        return !TextUtils.isEmpty(url) && url.startsWith("file:");
    }

    /**
     * Clears any shown state first. With no network and a non-file URL it shows the network error
     * instead of loading, so a retry repeats the same check.
     */
    private void loadCurrentUrl() {
        errorLayoutManager.hideAllView();
        // 无网络且不是本地文件时提示网络错误
        if (TPNetworkMonitor.getNetworkType() == TPNetworkMonitor.kNetworkNone && !isFileUrl(url)) {
            errorLayoutManager.showProgramError("网络连接失败，请检查网络并重试");
        } else {
            webview.loadUrl(url);
        }
    }

    public void refreshData() {
        webview.notifyDataRefreshed();
    }

    /**
     * Removes this view from SkinManager's listeners so skin changes no longer reach it, then
     * releases the webview.
     */
    public void release() {
        unregisterSkinListener();
        if (webview != null) {
            webview.release();
        }
    }

}
