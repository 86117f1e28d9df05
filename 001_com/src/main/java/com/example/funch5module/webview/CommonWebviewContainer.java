/*
 * Wraps a CommonWebview with an overlaid error and loading view controlled by ErrorLayoutManager.
 * Page lifecycle callbacks switch that overlay between the loading, hidden and error states.
 * loadUrl normalises the URL, and reloadPage shows a retry error instead of loading while offline;
 * clicking retry runs reloadPage again. Skin updates rebuild the error layout and notify the page
 * of the new theme, and destroyContainer removes the skin listener and destroys the webview.
 */
package com.example.funch5module.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.funch5module.R;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.connection.domain.DomainMigrationUtil;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

public class CommonWebviewContainer extends RelativeLayout implements ISkinUpdate, OnRetryListener {

    /**
     * Inflated from the container layout under the id h5_webview.
     */
    private CommonWebview webview;
    /**
     * Last URL given to loadUrl after the domain check; retries load it again.
     */
    private String url;
    private ErrorLayoutManager errorLayoutManager;

    public CommonWebviewContainer(Context context) {
        super(context);
        initView();
    }

    public CommonWebviewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonWebviewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * setupErrorLayout runs before the page listener is set, because every listener callback uses
     * errorLayoutManager.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_webview_container, this, true);
        webview = findViewById(R.id.h5_webview);
        webview.setBackgroundColor(SkinResourcesUtils.getColor(com.example.base_CoreModule.R.color.common_background_color));
        setupErrorLayout();
        webview.setPageListener(new CommonWebview.WebviewStateListener() {
            @Override
            public void onPageStart() {
                errorLayoutManager.showLoading();
            }

            @Override
            public void onPageFinish() {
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
     * Each call adds a new full-size error view and replaces errorLayoutManager with one bound to
     * it. An unknown skin state gets the same style as the black state.
     */
    private void setupErrorLayout() {

        TPCommonErrorView errorView = new TPCommonErrorView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(errorView, lp);

        final String skinState = SkinConfig.getSkinState(TPJarEnv.appContext);
        if ("skin_state_black".equals(skinState)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style(10001)
                    .onRetryListener(this)
                    .build();
        } else if ("skin_state_white".equals(skinState)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style(10002)
                    .onRetryListener(this)
                    .build();
        } else {
            errorLayoutManager = new ErrorLayoutManager.Builder(getContext(), errorView)
                    .style(10001)
                    .onRetryListener(this)
                    .build();
        }
        // The new overlay starts hidden.
        errorLayoutManager.hideAllView();
    }

    public void setPageId(String pageId) {
        if (webview != null) {
            webview.setPageId(pageId);
        }
    }

    private void registerSkinListener() {
        SkinManager.getInstance().addUpdateListener(this);
    }

    private void unregisterSkinListener() {
        SkinManager.getInstance().removeUpdateListener(this);
    }


    @Override
    public void onThemeUpdate() {
        // Hides the old manager's views before setupErrorLayout builds a new manager.
        if (errorLayoutManager != null){
            errorLayoutManager.hideAllView();
        }

        webview.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        setupErrorLayout();
        if (webview != null) {
            webview.notifyThemeChanged();
        }
    }

    public void loadUrl(String url){
        // The URL is passed through DomainMigrationUtil before it is stored and loaded.
        this.url = DomainMigrationUtil.INSTANCE.urlCheck(url);
        reloadPage();
    }

    /**
     * Only a URL starting with a lowercase "file:" prefix counts as local.
     */
    private boolean isLocalFile(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }else if (url.startsWith("file:")){
            return true;
        }

        return false;
    }

    private void reloadPage(){
        errorLayoutManager.hideAllView();
        // When getNetworkType returns 0 and the URL is not a local file, the network error with
        // retry is shown and nothing is loaded.
        if (TPNetworkMonitor.getNetworkType() == 0 && !isLocalFile(this.url)){
            errorLayoutManager.showProgramError("网络连接失败，请检查网络并重试");
        }else{
           webview.loadUrl(url);
        }
    }

    /**
     * Forwards to the webview, which sends ononRefreshDataFromServer to the page.
     */
    public void refreshData() {
        webview.notifyRefreshData();
    }

    public void destroyContainer() {
        unregisterSkinListener();

        if (webview != null){
            webview.destroyWebview();
        }
    }

    @Override
    public void onClickRetry(int retryCode) {
        reloadPage();
    }
}
