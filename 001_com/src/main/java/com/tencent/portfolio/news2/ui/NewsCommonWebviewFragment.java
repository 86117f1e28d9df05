/*
 * Hosts a pull-to-refresh WebView that loads one of two H5 news pages chosen by pageType and
 * connects that page to native screens. onCreateView finds the views, attaches the pull listener,
 * then sets up the WebView and starts the load, so setFragmentType has to be called before the
 * view is created. Links with custom schemes are intercepted and opened as a browser, stock-detail
 * or news-detail activity, while JS prompt messages from the page trigger sharing, end a refresh,
 * or re-enable pulling. A pull asks the page to refresh through callbackToWebview, and the page
 * answers with a refreshWebview prompt that stops the spinner and updates the label. Sharing
 * renders a hidden card to a PNG at a fixed path and hands that file to the share manager;
 * onDestroy removes the card and deletes the file.
 */
package com.tencent.portfolio.news2.ui;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funch5module.utils.HuoDongConstantUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPImgUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.pushsdk.util.NetworkUtil;
import com.tencent.portfolio.share.ShareBitmapUtils;
import com.tencent.portfolio.share.ShareManager;
import com.tencent.portfolio.share.data.ShareParams;
import com.tencent.portfolio.share.ui.WhereToShareDialog;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommonWebviewFragment extends TPBaseFragment {

    /**
     * Inflated in onCreateView; initViews looks up every child view from it.
     */
    private View rootView;
    /**
     * The inner view of refreshWebView, not a separate layout child; onDestroy sets it to null,
     * which is why most uses check for null first.
     */
    private WebView webView;
    private View noDataView;

    //分享弹窗
    private WhereToShareDialog shareDialog;
    /**
     * Card inflated for each share and added invisibly to refreshWebView so it can be drawn into a
     * bitmap; null while no card is attached.
     */
    private RelativeLayout shareImageView;
    private String shareTitle;
    private String shareUrl;
    /**
     * Anchor view for the toasts raised from WebView callbacks.
     */
    private RelativeLayout container;

    /**
     * Picks the page in loadH5Url and the title of jumped-to browser pages; it is read when the
     * view is created.
     */
    private String pageType;

    private PullToRefreshWebView refreshWebView;
    /**
     * Set once the page sends refreshNotice. Until then each finished load injects the asset
     * script again and keeps pull-to-refresh off. onDestroy resets it.
     */
    private boolean noticeRefreshed;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Order matters: initViews must run first so that refreshWebView and webView exist before the
     * listener and settings are attached, and initWebView also starts the page load.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QLog.de("lx","onCreateView");
        rootView = inflater.inflate(com.tencent.portfolio.R.layout.news2_common_webview_fragment,container,false);
        initViews();
        initRefreshListener();
        initWebView();

        return rootView;
    }

    private void initViews() {
        container = rootView.findViewById(com.tencent.portfolio.R.id.news2_common_container);
        refreshWebView = rootView.findViewById(com.tencent.portfolio.R.id.news2_common_fragment_refresh_x5webview);
        // Settings, loads and scrolling all go to this inner view, not to the pull-to-refresh
        // wrapper.
        webView = refreshWebView.getRefreshableView();

        noDataView = rootView.findViewById(com.tencent.portfolio.R.id.news2_common_webview_nodata_layout);

    }

    private void initRefreshListener() {
        if (refreshWebView == null) {
            return;
        }

        // Only pull-down does anything; the pull-up handler is empty.
        refreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // When online the native side does not reload. It notifies the page, which should
                // refresh and reply with the refreshWebview prompt that ends the spinner in
                // updateRefreshTime.
                if (NetworkUtil.isNetworkConnected(getContext())) {
                    String noticeRefreshData = "{\"err_msg\":\"refreshWebview:ok\"}";
                    callbackToWebview("onrefreshWebview",noticeRefreshData);
                    QLog.de("lx","callbackToWebview:refreshWebview");

                } else {
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(),"网络错误，请检查网络设置");
                    refreshWebView.onRefreshComplete();
                }

                // Fallback: if no reply comes, the spinner is stopped after 5000 ms. The
                // isRefreshing check skips a refresh that has already ended. A new Handler is
                // bound to the current thread's looper on each pull.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (refreshWebView.isRefreshing()) {
                            refreshWebView.onRefreshComplete();
                        }
                    }
                }, 5000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {

            }
        });
    }

    private void initWebView() {
        // The page load and the WebView client are set up only when both the view and its settings
        // are present.
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Appends a fixed token to the platform's default user agent instead of replacing it.
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " qqstock/8.8.0");
            // Removes these JavaScript interfaces by name on API 11 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            // Remote content debugging is switched on only when not using release server URLs, and
            // only on API 19 and above.
            if (!PConfigurationCore.__env_use_release_server_urls) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    ApplicationInfo appInfo = getActivity().getApplicationInfo();
                    if ((0 != (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                }
            }

            // Fully transparent, so the layout behind shows while the page is blank.
            webView.setBackgroundColor(Color.parseColor("#00000000"));
            //加载H5
            loadH5Url();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    QLog.de("lx","shouldOverrideUrlLoading_url:" + url);
                    // Returning true keeps the WebView on its current page and opens a native
                    // screen instead; anything unmatched returns false and loads normally.
                    // getPathSegments gives decoded segments, so a link with host jumpurl and path
                    // /X passes X as the url.
                    Uri uri = Uri.parse(url);
                    List<String> pathSegments = uri.getPathSegments();
                    if ("qqstock".equals(uri.getScheme())) {
                        if ("jumpurl".equals(uri.getHost())) {
                            Bundle bundle = new Bundle();
                            // A missing segment gives an empty url instead of failing.
                            bundle.putString("url",pathSegments != null && pathSegments.size() > 0 ? pathSegments.get(0) : "");
                            // The title of the opened browser page depends on which news page this
                            // fragment shows.
                            if ("stock_smjx_v2".equals(pageType)) {
                                bundle.putString("title","私募精选");
                            } else {
                                bundle.putString("title","基金投资");
                            }
                            bundle.putBoolean("refresh_shown",false);
                            TPActivityHelper.showActivity(getActivity(),CustomBrowserActivity.class,bundle,102,101);
                            return true;
                        } else if ("detailstock".equals(uri.getHost())) {
                            BaseStockData mStockData = new BaseStockData();
                            // Needs at least two segments, code then name; with fewer, the lookup
                            // receives an empty stock object.
                            if (pathSegments != null && pathSegments.size() > 1) {
                                mStockData.mStockCode = new StockCode(pathSegments.get(0));
                                mStockData.mStockName = pathSegments.get(1);
                            }
                            // The lookup answers asynchronously. Result 0 opens the detail screen
                            // with a one-item list at index 0; any other result shows a toast.
                            SmartDBDataManager.shared().queryBaseStockData(mStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                                @Override
                                public void result_queryBaseStockData(int result, BaseStockData finalData) {
                                    if (result == 0) {
                                        CBossReporter.reportSingleProperty("sd_from_twentyfour", "stockid", finalData.mStockCode.toString(4));
                                        Bundle bundle = new Bundle();
                                        ArrayList<BaseStockData> list = new ArrayList<>();
                                        list.add(finalData);
                                        bundle.putSerializable("simpledatalist", list);
                                        bundle.putInt("current", 0);
                                        TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle, 102, 101);
                                    } else {
                                        TPToast.showToast(container, "股票格式不正确");
                                    }
                                }
                            });
                            return true;
                        } else if ("downewsV2".equals(uri.getHost())) {
                            //找到道指新闻详情相应信息
                            CEachNews2ListItem item = new CEachNews2ListItem();
                            // No list item exists for this link, so one is built by hand: the id
                            // comes from the first segment and is appended to the fixed content
                            // URL.
                            String newsId = pathSegments != null && pathSegments.size() > 0 ? pathSegments.get(0) : "";
                            item.mDJINews = 1;
                            item.articletype = "6";
                            item.contentUrl = "http://newsdesk.example/products/portfolio/news_dowjones.htm?s=b&id=" + newsId;
                            item.newsID = newsId;
                            item.needKey = 1;

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("NewsItem", item);
                            bundle.putBoolean("isStartFromLauncher", PConfigurationCore.sIsStartFromLauncher);
                            TPActivityHelper.showActivity(getActivity(), News2DetailsActivity.class, bundle, 102, 101);
                            String columnid = "";
                            String newsid = "";
                            if (item.columnID != null) {
                                columnid = item.columnID;
                            }
                            if (item.newsID != null) {
                                newsid = item.newsID;
                            }
                            return true;
                        }
                    } else if ("stock".equals(uri.getScheme())) {

                        // In this scheme the host holds the stock code and the first path segment
                        // the name, so host X with path /Y gives code X and name Y.
                        BaseStockData mStockData = new BaseStockData();
                        mStockData.mStockCode = new StockCode(uri.getHost());
                        mStockData.mStockName = pathSegments != null && pathSegments.size() > 0 ? pathSegments.get(0) : "";

                        SmartDBDataManager.shared().queryBaseStockData(mStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                            @Override
                            public void result_queryBaseStockData(int result, BaseStockData finalData) {
                                if (result == 0) {
                                    CBossReporter.reportSingleProperty("sd_from_twentyfour", "stockid", finalData.mStockCode.toString(4));
                                    Bundle bundle = new Bundle();
                                    ArrayList<BaseStockData> list = new ArrayList<>();
                                    list.add(finalData);
                                    bundle.putSerializable("simpledatalist", list);
                                    bundle.putInt("current", 0);
                                    TPActivityHelper.showActivity(getActivity(), StockDetailsActivity.class, bundle, 102, 101);
                                } else {
                                    TPToast.showToast(container, "股票格式不正确");
                                }
                            }
                        });
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // Connectivity is checked after every finished load, and the no-data view
                    // replaces the page when offline.
                    if (!TPNetworkMonitor.isNetworkAvailable()) {
                        showNoData();
                    }

                    //加载H5本地js
                    String huoDongJsCode = HuoDongConstantUtil.readAssetFile(getActivity(), "huodong.js");
                    // The asset's text is passed to loadUrl unchanged. A finish reported for the
                    // script's own asset URL returns here so it does not inject again.
                    if ("file:///android_asset/huodong.js".equals(url)) {
                        return;
                    }
                    // Until the page sends refreshNotice, each finished load turns pull-to-refresh
                    // off and injects the script; that prompt turns pulling back on.
                    if (webView != null && !noticeRefreshed) {
                        refreshWebView.setPullToRefreshEnabled(false);
                        webView.loadUrl(huoDongJsCode);
                    }
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    // Any load error swaps the page for the no-data view; tapping that view
                    // reloads.
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    showNoData();
                }
            });
        }


        // Alerts are confirmed at once without a dialog; prompts act as the page's message channel
        // to native code.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                if (jsResult != null) {
                    jsResult.confirm();
                }
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
                QLog.de("lx", "onJsPrompt_message: " + message + "defaultValue:" + defaultValue);

                if (!TextUtils.isEmpty(message)) {
                    // Any non-empty prompt received while online hides the no-data view, so a page
                    // that has recovered becomes visible again.
                    if (TPNetworkMonitor.isNetworkAvailable()) {
                        hideNoData();
                    }
                    if ("share".equals(message)) {
                        CBossReporter.reportEventName("twentyfour_share_click");
                        try {
                            // defaultValue should be an object with url, title and time; optString
                            // gives an empty string for a missing key, and malformed JSON is only
                            // logged, so no share happens.
                            JSONObject jsonObject = new JSONObject(defaultValue);
                            String shareUrlStr = jsonObject.optString("url");
                            // Appends an encoded wxurl parameter after an &; for example, p?id=1
                            // becomes p?id=1&wxurl= followed by the encoded app link.
                            shareUrlStr = new StringBuilder(shareUrlStr)
                                    .append("&wxurl=")
                                    .append(URLEncoder.encode("qqstock://yidong"))
                                    .toString();
                            String shareTitle = jsonObject.optString("title");
                            String shareTime = jsonObject.optString("time");
                            // time is passed raw; shareNews formats it as Unix seconds.
                            shareNews(shareTitle, shareUrlStr, shareTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("refreshWebview".equals(message)) {
                        //记录刷新时间
                        long mTime = System.currentTimeMillis();
                        // The page sends this after a refresh that a pull started. It ends the
                        // spinner and stamps the label with the current time.
                        updateRefreshTime(mTime);
                        TPToast.showToast(container, "7x24小时更新成功",2f);

                    } else if ("refreshNotice".equals(message)) {
                        // Marks that the page now handles refresh. This stops script injection on
                        // page finish and turns pull-to-refresh back on.
                        noticeRefreshed = true;
                        if (refreshWebView != null) {
                            refreshWebView.setPullToRefreshEnabled(true);
                        }

                    }
                }
                result.confirm();
                return true;
            }
        });
    }


    /**
     * Draws through the drawing cache and returns a copy, because the cached bitmap is released
     * when the cache is turned off right after. Returns null for a null view or when the cache
     * produced nothing.
     */
    private Bitmap getBitmapFromView(View view) {
        if (view == null) {
            return null;

        }
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap resultBitmap = null;
        if (bitmap != null) {
            resultBitmap = Bitmap.createBitmap(bitmap);
        }
        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    private void showShareImage(String newsTitle, String newsTime) {
        // The card is attached to the wrapper as INVISIBLE, so it is laid out and can be drawn but
        // is not seen. Callers remove any earlier card first, as shareNews does.
        shareImageView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(com.tencent.portfolio.R.layout.news_share_img, null);
        TextView newsContent = shareImageView.findViewById(com.tencent.portfolio.R.id.news_content);
        newsContent.setText(newsTitle);
        TextView newsTimeTv = shareImageView.findViewById(com.tencent.portfolio.R.id.news_time);
        newsTimeTv.setText(newsTime);

        refreshWebView.addView(shareImageView);
        shareImageView.setVisibility(View.INVISIBLE);

    }

    private void removeShareImage() {
        // Does nothing when no card is attached, so it can run on every dismiss and again in
        // onDestroy.
        if (refreshWebView != null && shareImageView != null) {
            refreshWebView.removeView(shareImageView);
            shareImageView = null;
        }
    }

    /**
     * Returns false when the file did not exist or could not be deleted.
     */
    private boolean deleteScreenShot() {
        String path = getScreenShotPath();
        File mFile = new File(path);
        return mFile.delete();
    }

    /**
     * Clears the old file, renders the current card and writes it as PNG to the fixed path.
     * Returns false when the card gave no bitmap or the write failed. The bitmap is recycled
     * afterwards because only the file is used from then on.
     */
    private boolean saveScreenShot() {
        boolean result = deleteScreenShot();
        String path = getScreenShotPath();
        Bitmap bitmap = getBitmapFromView(shareImageView);

        if (bitmap == null) {
            return false;
        }

        result = TPImgUtil.saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, 50, path);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (!result) {
            return false;
        }
        return true;
    }

    private String getScreenShotPath() {
        // A single fixed file name, so each share overwrites the previous image.
        String path = TPPathUtil.getScreenShotImagePath() + "/test.png";
        return path;
    }

    /**
     * Treats time as Unix seconds and multiplies by 1000 for Date. For example, "3600" becomes
     * 3600000 ms, one hour after the epoch, shown in the device time zone. Empty or non-numeric
     * input gives an empty string.
     */
    private String formatTime(String time) {
        String formatTime = "";
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Long longtime = Long.parseLong(time);
            Date date = new Date(longtime * 1000);
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            formatTime = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatTime;
    }

    /**
     * Rebuilds the card for this share and then shows the dialog. The dialog and its listeners are
     * created once and reused, so the target listener reads whichever card is current when tapped.
     * Picking a target snapshots the card to the file and passes that image path and the logo to
     * the share manager; dismissing removes the card.
     */
    private void shareNews(String newsTitle, String newsUrl, String newsTime) {
        this.shareTitle = newsTitle;
        this.shareUrl = newsUrl;
        removeShareImage();
        showShareImage(newsTitle, formatTime(newsTime));
        if (this.shareDialog == null) {
            shareDialog = new WhereToShareDialog(getActivity(), 1);
            shareDialog.setWhereToShareListener(new WhereToShareDialog.WhereToShareListener() {
                @Override
                public void onWhereToShare(int type) {
                    saveScreenShot();
                    Bundle bundle = new Bundle();
                    ShareParams params = new ShareParams();
                    params.mShareUiType = 1;
                    params.mTitle = " ";
                    params.mImgFilePaths = new String[]{NewsCommonWebviewFragment.this.getScreenShotPath()};
                    params.mLogoBytes = ShareBitmapUtils.resourceToPngBytes(NewsCommonWebviewFragment.this.getActivity(),R.drawable.shares_logo);
                    ShareManager.INSTANCE.performShare(getActivity(), type, params);
                }
            });
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    removeShareImage();
                }
            });
        }
        shareDialog.show();
    }

    /**
     * 设置页面类型（栏目id），决定加载哪个H5页面（stock_yd 直播, stock_dow_v2 道琼斯）；在页面创建前设置
     */
    public void setFragmentType(String fragmentType) {
        this.pageType = fragmentType;
    }

    // 滚动到页面顶部
    public void scrollToTop(boolean isClick) {
        // Scrolls the view returned by getView, which is the one that draws the page.
        if (webView != null) {
            webView.getView().scrollTo(0, 0);
        }
    }

    //加载H5页面
    private void loadH5Url() {
        // stock_yd picks the release or test host from the server configuration. stock_dow_v2 adds
        // an up parameter: r when show mode is 0, otherwise g. Any other type leaves no known
        // page. The chosen URL goes through combineUrl before loading.
        StringBuilder news2H5Url = null;
        if ("stock_yd".equals(pageType)) {//直播页面
            if (PConfigurationCore.__env_use_release_server_urls) {
                news2H5Url = new StringBuilder("https://quotes.example/news-zixuangu?id=FIN20150722ZHIBO");
            } else {
                news2H5Url = new StringBuilder("https://nodejstest.newsdesk.example/news-zixuangu?id=FIN20150722ZHIBO");
            }
        } else if ("stock_dow_v2".equals(pageType)) {
            news2H5Url = new StringBuilder("http://newsdesk.example/products/portfolio/news_dowjonesList.htm");
            news2H5Url.append("?up=");
            news2H5Url.append((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? "r" : "g");
        }

        String urlStr = "";
        if (news2H5Url != null) {
            urlStr = news2H5Url.toString();
            urlStr = PMIGReport.combineUrl(urlStr);
        }
        webView.loadUrl(urlStr);

        QLog.de("lx", "NewsCommonWebviewFragment_H5_URL:" + urlStr);
    }

    public void callbackToWebview(String method, String callbackData) {
        if (webView != null) {
            // Runs JavaScript that parses callbackData as JSON and passes it to StockJSBridge's
            // method callback; for example, method onrefreshWebview calls
            // window.StockJSBridge.onrefreshWebview.callback. callbackData sits inside a
            // single-quoted string literal.
            String url = "javascript:window.StockJSBridge." + method + ".callback(JSON.parse('" + callbackData + "'));";
            webView.loadUrl(url);
            QLog.de("lx", "callbackToWebview_url:" + url);
        }
    }

    /**
     * Hides the page and shows the placeholder. Tapping the placeholder hides it and reloads; the
     * page itself becomes visible again through hideNoData when a prompt arrives while online.
     */
    private void showNoData() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noDataView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
        }

    }

    private void hideNoData() {
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }

    }

    /**
     * Always ends the refresh; the last-updated label changes only when mTime is nonzero.
     */
    public void updateRefreshTime(long mTime) {
        if (refreshWebView != null) {
            // 加载完成
            refreshWebView.onRefreshComplete();
            // 更新显示的时间
            if (mTime != 0) {
                Date date = new Date();
                date.setTime(mTime);
                SimpleDateFormat dateFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
                String label = dateFormat.format(date);
                refreshWebView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        }
    }

    public void onDestroy() {
        QLog.de("lx", "NEWSCOMMON_onDestroy");
        // Fields are reset before teardown. The WebView is detached from its parent before being
        // destroyed and its field set to null, so later callbacks find nothing to act on.
        noticeRefreshed = false;
        if (refreshWebView != null) {
            refreshWebView.onRefreshComplete();
            refreshWebView.setPullToRefreshEnabled(false);
        }
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.clearHistory();
            webView.setTag(null);
            webView.destroy();
            webView = null;
        }
        // Removes the share card and deletes the screenshot file this fragment wrote.
        removeShareImage();
        deleteScreenShot();
        super.onDestroy();
    }
}
