package com.tencent.portfolio.news2.ui;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPTips;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class NewsHowBuyWebviewFragment extends TPBaseFragment
        implements ISkinUpdate {
    private View rootView;
    private WebView webView;
    private TPTips loadingTips;
    /**
     * Read by loadUrl, the link handler and setUserVisibleHint; it must be set through
     * setFragmentType before onCreateView, since the first page load happens there.
     */
    private String fragmentType;
    private RelativeLayout containerLayout;
    private ErrorLayoutManager  errorLayoutManager;
    private TPCommonErrorView errorView;
    public NewsHowBuyWebviewFragment() {
        setFragmentName("NewsHowBuyWebviewFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeUpdateListener in onDestroy so onThemeUpdate stops once the fragment
        // is gone.
        SkinManager.getInstance().addUpdateListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news2_howbuy_webview_fragment, container, false);
        initViews();
        initWebView();
        return rootView;
    }

    private void initViews()
    {
        loadingTips = new TPTips(getActivity(), R.layout.common_simple_waiting_tips);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.news2_recommend_container);
        RelativeLayout x5ViewContainer = (RelativeLayout) rootView.findViewById(R.id.news2_recommend_fragment_x5webview_container);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.news2_recommend_container);
        // Created in code on the application context and added to the web view container from the
        // layout; onDestroy detaches it from that parent before destroying it.
        webView = new WebView(getActivity().getApplicationContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        x5ViewContainer.addView(webView);

        errorView = (TPCommonErrorView) rootView.findViewById(R.id.my_common_error_view);
        // Style 10001 is passed as it stands; retries go to retryListener, which is assigned at
        // construction and so exists before this builder runs.
        errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), errorView)
                .style(10001)
                .onRetryListener(retryListener)
                .build();
    }
    OnRetryListener retryListener =  new OnRetryListener() {


        @Override
        public void onClickRetry(int retryStyle) {
            // Does nothing once onDestroy has cleared webView.
            if(webView !=null )
            {
               webView.reload();
            }
        }
    };

    private void initWebView() {
        if (null != webView &&
                null != webView.getSettings()) {
            // The background comes from the skin resources; onThemeUpdate sets it again on a skin
            // change.
            webView.setBackgroundColor(SkinResourcesUtils.a(R.color.social_background_color));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Appends a fixed suffix to the default user agent string rather than replacing it.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " qqstock/8.2.6");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 安全检查，3.0系统以上禁止searchBoxJavaBridge_ accessibility accessibilityTraversal接口
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }

            // Both debugging checks sit inside this non-release branch, so release-server builds
            // never turn on content debugging here.
            if (!PConfigurationCore.__env_use_release_server_urls) {
                // debug环境可以打开chrome远程调试页面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.setWebContentsDebuggingEnabled(true);
                }
                // 应用可调试时开启远程调试
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                        0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                    webView.setWebContentsDebuggingEnabled(true);
                }

            }
            loadUrl();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    QLog.de("lx", "shouldOverrideUrlLoading_url:" + s);
                    Uri uri = Uri.parse(s);
                    List<String> lUri = uri.getPathSegments();
                    if ("qqstock".equals(uri.getScheme()) && "jumpurl".equals(uri.getHost())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", lUri !=null &&lUri.size()>0? lUri.get(0):"");
                        // The in-app browser's title follows the same fragment type that chose the
                        // page.
                        if ("stock_smjx_v2".equals(fragmentType)) {
                            bundle.putString("title", "私募精选");
                        } else {
                            bundle.putString("title", "基金投资");
                        }
                        bundle.putBoolean("refresh_shown", false);
                        TPActivityHelper.showActivity(NewsHowBuyWebviewFragment.this.getActivity(), CustomBrowserActivity.class, bundle, 102, 101);
                        return true;
                    }else if("qqstock".equals(uri.getScheme()) && "detailstock".equals(uri.getHost())){

                        BaseStockData baseStockData = new BaseStockData();
                        if(lUri !=null &&lUri.size()>1){
                            StockCode stockCode = new StockCode(lUri.get(0));
                            String name = lUri.get(1);
                            baseStockData.mStockCode = stockCode;
                            baseStockData.mStockName = name;
                        }

                        // The lookup answers through a callback: error code 0 opens the stock
                        // details screen on a one-item list at index 0, anything else shows a
                        // toast on containerLayout.
                        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                            @Override
                            public void result_queryBaseStockData(int errorCode, BaseStockData baseStockData) {
                                if(errorCode==0) {
                                    CBossReporter.reportSingleProperty("stock_detail_from_keyword",
                                            "stockid", baseStockData.mStockCode.toString(4));
                                    Bundle bundle = new Bundle();
                                    ArrayList<BaseStockData> lBaseStockData = new ArrayList<BaseStockData>();
                                    lBaseStockData.add(baseStockData);
                                    bundle.putSerializable("simpledatalist", lBaseStockData);
                                    bundle.putInt("current", 0);
                                    TPActivityHelper.showActivity(NewsHowBuyWebviewFragment.this.getActivity(),
                                            StockDetailsActivity.class, bundle, 102, 101);
                                }else{
                                    TPToast.showToast(containerLayout, "股票格式不正确");
                                }

                            }
                        });

                        return true;
                    }

                    return false;
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    // The isShowing check keeps the tip from being shown twice when several loads
                    // start.
                    if (null != loadingTips &&
                            !loadingTips.isShowing()) {
                        loadingTips.show(containerLayout);
                    }
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    if (null != loadingTips &&
                            loadingTips.isShowing()) {
                        loadingTips.dismiss();
                    }

                    // With the network up the error layout is hidden again, so a retry that loads
                    // successfully clears an earlier error.
                    if (TPNetworkMonitor.isNetworkAvailable()) {
                        showWebContent();
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description,
                                            String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    // Hides the web view and shows the error layout, whose retry reloads the page.
                    showNetworkError();
                }

            });
        }
        QLog.dd("lx", "RecommendNewsWebviewFragment_initWebView_end!");
    }

    /**
     * 设置页面类型，决定加载私募精选还是基金投资页面
     */
    public void setFragmentType(String fragmentType){
        this.fragmentType=fragmentType;
    }

    private void loadUrl()
    {
        StringBuilder sb;
        if ("stock_smjx_v2".equals(fragmentType)) {
            sb = new StringBuilder("https://m.howbuy.com/coop/tencent/simu.htm");
        } else {
            sb = new StringBuilder("https://m.howbuy.com/coop/tencent/index.htm");
        }
        // Black skin adds skin=0, white or panda skin=1; colorstyle is appended in every case,
        // e.g. black skin on the simu page gives .../simu.htm?skin=0&colorstyle=<show mode>.
        String currentSkinState = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        if ("skin_state_black".equals(currentSkinState)) {
            sb.append("?skin=0");
        } else if ("skin_state_white".equals(currentSkinState)
                || "skin_state_panda".equals(currentSkinState)) {
            sb.append("?skin=1");
        }
        sb.append("&colorstyle=" + BaseUtilsRunningStatus.getInstance().getShowMode());

        String url = sb.toString();
        // Also called from onThemeUpdate, so a skin change reloads the page with new parameters.
        webView.loadUrl(url);
        QLog.de("lx", "URL_HOWBUY_FRAGMENT_H5_URL:" + url);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports an event named by the fragment type each time the fragment becomes visible,
        // before passing the hint on.
        if (isVisibleToUser) {
            if("stock_smjx_v2".equals(fragmentType)){
                CBossReporter.reportEventName("smjx_click");
            }else{
                CBossReporter.reportEventName("jjtz_click");
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * This and showWebContent mirror each other: one hides the page and shows the error layout,
     * the other shows the page and hides all error views; both dismiss the loading tip.
     */
    private void showNetworkError(){
        if(loadingTips != null){
            loadingTips.dismiss();
        }
        if(webView != null){
            webView.setVisibility(View.GONE);
        }
        if(errorLayoutManager!=null){
            errorLayoutManager.showNetWorkError("网络错误");
        }
    }
    private void showWebContent(){
        if(loadingTips != null){
            loadingTips.dismiss();
        }
        if(webView != null){
            webView.setVisibility(View.VISIBLE);
        }
        if(errorLayoutManager!=null){
            errorLayoutManager.hideAllView();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the web view from its container before destroying it, and clears the field so
        // retry, scroll and theme callbacks do nothing afterwards.
        if (null != webView) {
            QLog.de("lx", "HOWBUY_onDestroy");
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        SkinManager.getInstance().removeUpdateListener(this);
        super.onDestroy();
    }

    // 滚动到页面顶部
    public void scrollToTop(boolean isClick){
        if(webView!=null){
            // Scrolls the view returned by getView to its top-left corner.
            webView.getView().scrollTo(0, 0);
        }
    }

    @Override
    public void onThemeUpdate() {
        // Skipped after onDestroy; otherwise the page is reloaded because the skin is part of its
        // URL.
        if(webView!=null){
            webView.setBackgroundColor(SkinResourcesUtils.a(R.color.social_background_color));
            loadUrl();
        }
    }
}
