/*
 * Shows an ad landing page as a full-screen overlay: a title bar from the ad service handler, a
 * centered loading view, and a WebView below the bar, all added to this RelativeLayout. The
 * constructors build the bar and loading view. attachToCurrentActivity then adds the page to the
 * Activity's content and may slide it in. loadWebView builds a fresh AdWebView for each url, and
 * its client updates the title, loading state and quality reports. Links carrying
 * tadmindclick=true are reported, then opened in the system browser or in this page. Closing goes
 * closePage, then doClose, then removeSelf, which the hasRemovedSelf flag lets run only once,
 * while mHandler carries delayed opens, removals and loading dismissals.
 */
package com.tencent.ads.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.js.AdJsBridge;
import com.tencent.ads.js.AdJsBridge$Handler;
import com.tencent.ads.js.AdJsCallback;
import com.tencent.ads.js.AdJsWebChromeClient;
import com.tencent.ads.js.AdJsWebViewClient;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.service.AdQuality;
import com.tencent.ads.service.AdStore;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.AdSetting;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.data.AdShareInfo;
import com.tencent.tads.main.AdServiceListener;
import com.tencent.tads.main.ICommonLPTitleBar;
import com.tencent.tads.main.SLog;
import com.tencent.tads.main.CommonLPTitleBar;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Every title-bar button and the error layout send their clicks to onClick, which acts on the
 * VIEW_TAG stored in the view's tag, not on which view it is.
 */
public class AdPage extends RelativeLayout implements View.OnClickListener
{
    private static final String TAG = "AdPage";

    /**
     * Supplied by the ad service handler in addTitleBar. It stays null when the handler is missing
     * or the creation fails, so each use below checks it and its process callback.
     */
    CommonLPTitleBar mCommonLPTitleBar;
    /**
     * Optional; when set, it is told of load start in loadWebView, page start and finish in the
     * client, and exit in removeSelf.
     */
    AdQuality mAdQuality;

    Context mContext;
    /**
     * Replaced on each loadWebView call; the previous instance is removed and destroyed first.
     */
    AdWebView mWebView;

    private AdItem mAdItem = null;

    /**
     * Built on the first showErrorPage and reused after that. Whether it is shown decides what
     * BACK and reloadWebView do.
     */
    LinearLayout mLnrError;
    private TextView mTxtError;
    private ImageView mImgError;
    /**
     * The title-view text captured at the end of each onPageFinished, put back when BACK hides the
     * error layout and no order title is set.
     */
    String mLastTitle;
    /**
     * When non-empty, it replaces the page's own title in onPageFinished and when BACK restores
     * the title.
     */
    String mOrderTitle;
    View mImgBtnPrevious;
    TextView titleView;
    private View mImgBtnRefresh;
    private View mImgBtnShare;
    /**
     * Created only by the constructor that takes a handler, and only on HONEYCOMB or later;
     * otherwise it is null when passed to both web clients.
     */
    AdJsBridge mJsBridge = null;
    private AdShareInfo shareInfo = null;
    private AdPageListener mAdPageListener;

    boolean isPageError;

    private ScrollView mScrollViewContent;
    /**
     * Milliseconds for both the slide-in in doOpen and the slide-out in doClose.
     */
    private static final int ANIM_DURATION = 200;
    /**
     * Id set on each new WebView right after it is added.
     */
    private static final int WebViewId = 101;

    /**
     * Values of mErrorType. showErrorPage picks its image and title from them, and reloadWebView
     * will not reload while an ERROR_BLOCK page is showing.
     */
    private static final int ERROR_NETWORK = 1;
    private static final int ERROR_BLOCK = 2;
    /**
     * Id given to the title bar so the WebView and the error layout can sit BELOW it.
     */
    private static final int TitleId = 99;

    /**
     * Fills the area under the title bar; built in initView and used once, when the error layout
     * is first added.
     */
    private RelativeLayout.LayoutParams mParamsBlock;

    /**
     * MESSAGE_OPEN_PAGE carries its link in msg.obj; the delayed removal and auto-dismiss messages
     * are posted by openLandingPage (300 ms) and reloadWebView (2000 ms).
     */
    private static final int MESSAGE_OPEN_PAGE = 1000;
    private static final int MESSAGE_AUTO_DISMISS_LOADING = 1003;
    private static final int MESSAGE_REMOVE_MIDDLE_PAGE = 1004;
    private static final int MESSAGE_GET_MIDDLE_PAGE_JSON = 1005;
    private static final String TEXT_EXCEPTION_TITLE = "推广页面";
    private static final String TEXT_MORE = "了解更多 →";
    private static final String TEXT_EXCEPTION = "该页面无法正常访问";
    public static final String TEXT_LOADING = "正在载入...";

    private View mLoadingView;
    /**
     * Created in the constructor with the no-argument Handler, so it binds to the constructing
     * thread's Looper and the page must be built on a thread that has one.
     */
    Handler mHandler;

    /**
     * Request code openFileChooser starts the picker with; the hosting activity can match it in
     * its result and answer through getUploadMessage().
     */
    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Pending file-chooser callback. openFileChooser sets it; a failed picker launch or
     * releaseUploadMsg clears it.
     */
    ValueCallback<Uri> mUploadMessage;
    String mCameraFilePath;

    int mErrorType = ERROR_NETWORK;
    /**
     * When true, attaching slides the page in and closing slides it out before removal. When false
     * and a listener exists, CLOSE goes to onCloseButtonClicked instead.
     */
    private boolean mUseAnim = true;
    /**
     * Set only by closePage, so onLandingViewClosed fires for closes through closePage but not for
     * removals posted by openLandingPage.
     */
    private boolean isNormalClosed = false;
    /**
     * Lets removeSelf run once. attachToCurrentActivity resets it so a reattached page can be
     * removed again, and hasLandingView reports its negation.
     */
    private boolean hasRemovedSelf = false;
    /**
     * Needed by the SHARE button; without it a share click does nothing.
     */
    private AdJsBridge$Handler mJshandler;
    private OnLifeListener mOnLifeListener;

    /**
     * Told when the page has been put on screen and when it has been taken off again.
     */
    public interface OnLifeListener {
        void onLandingViewDidPresent();

        void onLandingViewDismissed();
    }

    @SuppressWarnings("deprecation")
    public AdPage(Context context)
    {
        this(context, null, true);
    }

    @SuppressWarnings("deprecation")
    public AdPage(Context context, boolean useAnim)
    {
        this(context, null, useAnim);
    }

    @SuppressWarnings("deprecation")
    public AdPage(Context context, AdPageListener actionListener,
        boolean useAnim)
    {
        super(context);
        SLog.d("new AdPage" + context);
        // Messages are handled on the constructing thread's Looper; unknown codes fall through the
        // switch untouched.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case MESSAGE_OPEN_PAGE:
                        String link = (String) msg.obj;
                        // Flagged links are reported and routed through openLandingPage rather
                        // than loaded as they are.
                        if (isMindClick(link))
                        {
                            doMindClick(link);
                            return;
                        }

                        loadWebView(link);
                        break;
                    case MESSAGE_REMOVE_MIDDLE_PAGE:
                        removeSelf();
                        break;
                    case MESSAGE_AUTO_DISMISS_LOADING:
                        if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null){
                            mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(ICommonLPTitleBar.WEBVIEW_STATUS.DISMISS_LOADING_VIEW);
                        }
                        break;
                }
            }
        };
        this.mContext = context;
        this.mAdPageListener = actionListener;
        this.mUseAnim = useAnim;
        // Runs before the chained constructors assign mAdItem, mJshandler, mJsBridge or
        // mOnLifeListener, so initView sees none of them.
        initialize();
    }

    @SuppressWarnings("deprecation")
    public AdPage(Context context, AdPageListener actionListener,
        AdItem adItem)
    {
        this(context, actionListener, true);
        // Assigned after initialize, so it only affects later pings and landing-page routing.
        this.mAdItem = adItem;
    }

    @SuppressWarnings("deprecation")
    public AdPage(Context context, AdPageListener actionListener,
        boolean useAnim, AdJsBridge$Handler jshandler)
    {
        this(context, actionListener, useAnim);
        this.mJshandler = jshandler;

        // Below HONEYCOMB mJsBridge stays null, and pages load without the bridge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            mJsBridge = new AdJsBridge("mraid", jshandler);
        }
    }

    public AdPage(Context context, AdPageListener actionListener,
        boolean useAnim, OnLifeListener onLifeListener)
    {
        this(context, actionListener, useAnim);
        this.mOnLifeListener = onLifeListener;
    }

    public void setOrderTitle(String title)
    {
        this.mOrderTitle = title;
    }

    public void setAdItem(AdItem adItem)
    {
        this.mAdItem = adItem;
    }

    public void setShareInfo(AdShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // The logo is preloaded only when the config asks to use a local image for sharing.
        if (this.shareInfo != null && AppAdConfig.getInstance().useLocalImageForShare()) {
            AppAdConfig.getInstance().getAdServiceHandler().preloadShareImage(shareInfo.getLogo());
        }
        // Passes on to the title bar whether share info is present; if the bar was never created,
        // nothing is told.
        if (mCommonLPTitleBar != null) {
            mCommonLPTitleBar.setHasShareInfo(shareInfo != null);
        }
    }

    public void setQuality(AdQuality adQuality){
        this.mAdQuality = adQuality;
    }
    public AdQuality getAdQuality(){
        return mAdQuality;
    }
    

    private void initialize()
    {
        AdCoreUtils.initParams(mContext);
        initView();
    }

    private void initView()
    {

        setBackgroundColor(Color.WHITE);

        setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // 屏蔽点击事件沿着布局往下传递
                return true;
            }
        });

        if (mAdPageListener != null)
        {
            // Fires at construction, before the page is on screen;
            // OnLifeListener.onLandingViewDidPresent comes later, when the page is attached.
            mAdPageListener.onLandingViewPresented();
        }
        // addLoadingView reads mCommonLPTitleBar, so the title bar must be created first.
        addTitleBar();
        addLoadingView();


        // 事件拦截页的布局
        mParamsBlock = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        // If no title bar was added, no child has TitleId and RelativeLayout ignores the rule, so
        // the layout starts at the top.
        mParamsBlock.addRule(RelativeLayout.BELOW, TitleId);
    }

    /**
     * The context must be an Activity. Otherwise the cast throws, the failure is pinged and the
     * page is not added, yet the life listener and the animation still run.
     */
    public void attachToCurrentActivity(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hasRemovedSelf = false;
        try {
            Activity curActivity = (Activity) mContext;
            // Any previous parent lets go of the view first, because addContentView cannot take a
            // view that already has a parent.
            if(getParent() != null){
                ((ViewGroup) getParent()).removeView(this);
            }
            curActivity.addContentView(this, params);
        } catch (Exception e) {
            AdPing.doExceptionPing(e, "attachToCurrentActivity");
        }
        if (mOnLifeListener != null) {
            mOnLifeListener.onLandingViewDidPresent();
        }
        if (mUseAnim)
        {
            doOpen();
        }
    }

    private void addTitleBar(){
        try {
            // Without a service handler there is no title bar, so no close, back, refresh or share
            // buttons exist, and every title or loading update is skipped.
            if(AppAdConfig.getInstance().getAdServiceHandler() == null){
                SLog.d(TAG, "adServiceHandler instance is null, get titlebar interface failed.");
            }else{
                // If the handler returns something other than a CommonLPTitleBar, the cast throws,
                // the catch below swallows it, and mCommonLPTitleBar stays null.
                mCommonLPTitleBar = (CommonLPTitleBar)AppAdConfig.getInstance().getAdServiceHandler().customTitleBar(mContext);
                if(mCommonLPTitleBar != null && mCommonLPTitleBar.getTitleBar() != null){
                    mCommonLPTitleBar.getTitleBar().setId(TitleId);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, AdCoreUtils.dip2px(mCommonLPTitleBar.getTitleBarHeightInDp()));
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    addView(mCommonLPTitleBar.getTitleBar(), params);

                    // onClick acts only on the VIEW_TAG in a view's tag, so these views need that
                    // tag for a click to do anything.
                    if (mCommonLPTitleBar.getCloseView() != null){
                        mCommonLPTitleBar.getCloseView().setOnClickListener(this);
                    }
                    if (mCommonLPTitleBar.getTitleView() != null){
                        titleView = mCommonLPTitleBar.getTitleView();
                    }
                    if (mCommonLPTitleBar.getRefreshView() != null){
                        mImgBtnRefresh = mCommonLPTitleBar.getRefreshView();
                        mImgBtnRefresh.setOnClickListener(this);
                    }
                    if (mCommonLPTitleBar.getShareView() != null){
                        mImgBtnShare = mCommonLPTitleBar.getShareView();
                        mImgBtnShare.setOnClickListener(this);
                    }
                    if(mCommonLPTitleBar.getBackView() != null){
                        mImgBtnPrevious = mCommonLPTitleBar.getBackView();
                        mImgBtnPrevious.setOnClickListener(this);
                    }
                }else{
                    SLog.d(TAG, "create common titleBar instance failed");
                }
            }
        } catch (Throwable e) {
            SLog.d(TAG, "addTitleBar failed");
        }
    }

    private void addLoadingView(){
        //add loading view
        if (mCommonLPTitleBar != null && mCommonLPTitleBar.getLoadingView() != null){
            // Centered in the whole page, not just below the title bar.
            mLoadingView = mCommonLPTitleBar.getLoadingView();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mLoadingView, params);
        }else{
            SLog.d(TAG, "create LoadingView failed.");
        }
    }

    /*** mind点击上报 **/
    final void doMindPing()
    {
        // Skipped when no AdItem was given; the item's oid and the fixed click code 16001 are both
        // sent as strings.
        if (mAdItem != null)
        {
            int click = 16001;
            AdPing.doMindPing(String.valueOf(mAdItem.getOid()),
                String.valueOf(click));
        }
    }

    /*** 链接带有tadmindclick=true时视为mind点击 **/
    final boolean isMindClick(String link)
    {
        // The match is case-sensitive: a value of "true" returns true, "TRUE" or a missing
        // parameter returns false.
        String tadmindclick = AdCoreUtils.getValueFromLink(link, "tadmindclick");
        return "true".equals(tadmindclick);
    }

    /**
     * 打开落地页
     * @param url
     */
    private void openLandingPage(String url){
        // Opens in the system browser when the item's open type is "1" or the configured WAY is 0.
        // Example: type "2" with WAY 1 loads in this page; type "1" opens the browser whatever WAY
        // is; no AdItem with WAY 0 opens the browser.
        boolean openNow = false;
        int WAY = AppAdConfig.getInstance().getOpenLandingPageWay();
        String openType = null;
        if(mAdItem != null){
            openType = mAdItem.getOpenUrlType();
        }
        if(!"1".equals(openType) && WAY != 0){
            openNow = false;
        }else{
            openNow = true;
        }
        if (openNow) {
            openSystemBrowser(url);
        } else {
            // Posts removeSelf 300 ms out, then starts the load here. isNormalClosed stays false,
            // so that removal does not fire onLandingViewClosed.
            mHandler.sendEmptyMessageDelayed(MESSAGE_REMOVE_MIDDLE_PAGE, 300);
            loadWebView(url);
        }
    }

    /**
     * 打开系统浏览器
     * @param url
     */
    private void openSystemBrowser(String url){
        // A null url is ignored. Only ActivityNotFoundException is caught, and it produces a short
        // toast.
        if (url != null) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                AdCoreUtils.shortToast("您还没安装浏览器");
            }
        }
    }

    // 加载页面之前首先判断链接是否被拦截，若被拦截就显示错误页面
    private boolean blockUrl(String url)
    {
        // On a hit, the type is set before showErrorPage so the blocked-page layout is chosen;
        // callers then stop loading on true.
        if (AdCoreUtils.isIntercepted(url))
        {
            mErrorType = ERROR_BLOCK;
            showErrorPage();
            return true;
        }

        return false;
    }

    private boolean isQQDomain(String url){
        if(!TextUtils.isEmpty(url)){
            // Example: host "m.qq.com" or "QQ.COM" returns true; "fakeqq.com" returns false
            // because the suffix test needs the leading dot; a url with no host returns false.
            String host = Uri.parse(url).getHost();
            SLog.d(TAG, "isQQDomain host: " + host);
            if(host != null && (host.equalsIgnoreCase("qq.com") || host.toLowerCase().endsWith(".qq.com"))){
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public void loadWebView(String url)
    {
        SLog.d(TAG, "loadWebView url: " + url);
        if (blockUrl(url))
        {
            return;
        }
        if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
            mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(ICommonLPTitleBar.WEBVIEW_STATUS.SHOW_LOADING_VIEW);
        }

        // Timing starts before the WebView is built, so setup time counts toward the load.
        if (mAdQuality != null) {
            mAdQuality.startLoadLp();
        }
        // The old WebView is removed and destroyed before its replacement, so only one is attached
        // at a time.
        if (mWebView != null)
        {
            removeView(mWebView);
            mWebView.destroy();
        }
        mWebView = new AdWebView(mContext, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, TitleId);
        addView(mWebView, params);
        mWebView.setId(WebViewId);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 当目标地址为腾讯域名时，设置UserAgent为TadChid/chid，用于标识渠道信息
        if(isQQDomain(url)){
            String originUserAgent = mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(originUserAgent + " TadChid/" + AdSetting.getChidValue());
            //同步cookie
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);//允许cookie
            cookieManager.removeSessionCookie();//移除会话cookie
            String cookieValue = AdStore.getInstance().getLoginCookie();
            if(!TextUtils.isEmpty(cookieValue)){
                String[] cookies = cookieValue.split(";");
                for(String cookie : cookies){
                    cookieManager.setCookie(url, cookie + ";domain=.qq.com" + ";path=/");
                }
            }else{
                cookieManager.removeAllCookie();
            }
            CookieSyncManager.getInstance().sync();
        }


        mWebView.setWebViewClient(new AdWebViewClient(mJsBridge){
            @Override
            public void onPageFinished(WebView view, String url)
            {
                SLog.d(TAG, "onPageFinished url: " + url);
                if (mWebView != null)
                {
                    // With no order title, the page title goes to the title bar only when there is
                    // no title view or its text is empty, so the first title shown stays across
                    // later in-page navigations.
                    if (TextUtils.isEmpty(mOrderTitle))
                    {
                        if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                            if(titleView == null){
                                mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(
                                        ICommonLPTitleBar.WEBVIEW_STATUS.UPDATE_TITLE, mWebView.getTitle());
                            }else if(TextUtils.isEmpty((titleView.getText()))){
                                mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(
                                        ICommonLPTitleBar.WEBVIEW_STATUS.UPDATE_TITLE, mWebView.getTitle());
                            }
                        }else{
                            SLog.d(TAG, "title bar is null while updating title, so updating fail");
                        }
                    }
                    else
                    {
                        if(titleView != null){
                            titleView.setText(mOrderTitle);
                        }
                    }
                    if(titleView != null){
                        // Saved for BACK, which restores it after the error layout is dismissed.
                        mLastTitle = (String) titleView.getText();
                    }
                }
                // The back button is only made visible here; hiding it is left to BACK in onClick.
                if (mWebView != null && mWebView.canGoBack())
                {
                    if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                        mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(
                                ICommonLPTitleBar.WEBVIEW_STATUS.BACK_BUTTON_VISIBLE);
                    }
                }

                if (mWebView != null)
                {
                    mWebView.setVisibility(View.VISIBLE);
                }
                if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                    mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(
                            ICommonLPTitleBar.WEBVIEW_STATUS.DISMISS_LOADING_VIEW);
                }

                if (mAdQuality != null) {
                    mAdQuality.endLoadLp();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    String url)
            {
                SLog.d(TAG, "shouldOverrideUrlLoading url:" + url);
                // Returning true stops the WebView loading a blocked or flagged url; other urls go
                // to the bridge client's default handling.
                if (blockUrl(url))
                {
                    return true;
                }
                if (isMindClick(url))
                {
                    doMindClick(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                SLog.e(TAG, "onReceivedError");
                // Any load error shows the network error layout, even if a block error was
                // showing.
                mErrorType = ERROR_NETWORK;
                showErrorPage();
            }

            @Override
            public void onPageStarted(WebView webView, String url, android.graphics.Bitmap favicon) {
                SLog.d("webViewTimeout", "mAdStatus.isTimeout:" + "url:" + url);
                super.onPageStarted(webView, url, favicon);
                if (mAdQuality != null) {
                    mAdQuality.onPageStarted(url);
                }
            }

        });

        // The bridge may be null; AdWebChromeClient then falls back to the WebView's own prompt
        // handling.
        WebChromeClient wvcc = new AdWebChromeClient(mJsBridge);
        mWebView.setJsWebChromeClient(mJsBridge, wvcc);

        // Downloads are not handled in the page; their url is passed to the system browser.
        mWebView.setDownloadListener(new DownloadListener()
        {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength)
            {
                openSystemBrowser(url);
            }
        });
        mWebView.loadUrl(url);
    }

    public ValueCallback<Uri> getUploadMessage(){
        return mUploadMessage;
    }

    /**
     * Drops both the pending upload callback and the camera path; the caller is expected to have
     * answered the callback first.
     */
    public void releaseUploadMsg(){
        mUploadMessage = null;
        mCameraFilePath = null;
    }

    public String getCameraFilePath(){
        return mCameraFilePath;
    }

    final void showErrorPage(){
        // The loading view is dismissed first, so an error never sits under a spinner.
        if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
            mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(ICommonLPTitleBar.WEBVIEW_STATUS.DISMISS_LOADING_VIEW);
        }
        if(mLnrError == null){
            mLnrError = new LinearLayout(mContext);
            mLnrError.setGravity(Gravity.CENTER);
            mLnrError.setOrientation(LinearLayout.VERTICAL);
            // The ERROR_REFRESH tag makes a tap anywhere on the error layout reload the page
            // through onClick.
            mLnrError.setTag(ICommonLPTitleBar.VIEW_TAG.ERROR_REFRESH);
            mLnrError.setOnClickListener(this);

            mImgError = new ImageView(mContext);

            mTxtError = new TextView(mContext);
            mTxtError.setGravity(Gravity.CENTER);
            mTxtError.setText(TEXT_EXCEPTION);
            mTxtError.setTextColor(Color.rgb(103,110,117));
            // 36 raw pixels, not scaled by density.
            mTxtError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);

            LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mLnrError.addView(mImgError, paramsContent);

            paramsContent = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            paramsContent.topMargin = 75;
            mLnrError.addView(mTxtError, paramsContent);

            addView(mLnrError, mParamsBlock);
        }

        // Network branch: clears the title, scales the image by sDensity * 2 / 3, hides the text
        // and reports ERROR. Block branch: sets the fixed title, hides the WebView and shows back
        // only when both exist, keeps the text, and scales the image by 1.
        if(mErrorType == ERROR_NETWORK){
            if(titleView != null){
                titleView.setText(null);
            }
            mImgError.setBackgroundDrawable(AdCoreUtils.drawableFromAssets("images/network_error.png", AdCoreUtils.sDensity * 2 / 3));
            mTxtError.setVisibility(View.GONE);
            //webview error callback
            if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(ICommonLPTitleBar.WEBVIEW_STATUS.ERROR);
            }
        }else{
            // 设置标题
            if(titleView != null){
                titleView.setText(TEXT_EXCEPTION_TITLE);
            }
            // 隐藏网页并显示返回按钮
            if (mWebView != null && mImgBtnPrevious != null)
            {
                mWebView.setVisibility(View.GONE);
                mImgBtnPrevious.setVisibility(View.VISIBLE);
                if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                    mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(
                            ICommonLPTitleBar.WEBVIEW_STATUS.BACK_BUTTON_VISIBLE);
                }
            }

            mImgError.setBackgroundDrawable(AdCoreUtils.drawableFromAssets("images/ad_intercept_error.png", 1));
        }

        // Shown in both branches; BACK in onClick is what hides it again.
        mLnrError.setVisibility(View.VISIBLE);
    }

    private void doOpen()
    {
        // Slides up from one full height below (1.0 of its own height) to its place, and
        // setFillAfter keeps the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(ANIM_DURATION);
        translateAnimation.setFillAfter(true);
        startAnimation(translateAnimation);
    }

    private void setAdImage(ImageView adImgView, Bitmap adBitmap)
    {
        // Example: with sWidth 1080 and sDensity 3 the width is 1050; a 500x250 bitmap keeps its
        // ratio and gets a height of 525.
        int width = AdCoreUtils.sWidth - (int) (10 * AdCoreUtils.sDensity);
        int height = (int) (adBitmap.getHeight() * 1.0 / adBitmap.getWidth() * width);
        Bitmap reSizeBitmap = Bitmap.createScaledBitmap(adBitmap, width,
            height, true);
        // The source is recycled only when a separate scaled copy was made; createScaledBitmap can
        // return the same instance.
        if (reSizeBitmap != adBitmap)
        {
            adBitmap.recycle();
        }

        Object tag = adImgView.getTag();
        // The new bitmap is set before the previous tag bitmap is recycled, so the view never
        // draws a recycled bitmap; the tag later lets recycleBitmaps find it.
        adImgView.setImageBitmap(reSizeBitmap);
        if (tag instanceof Bitmap)
        {
            ((Bitmap) tag).recycle();
        }
        adImgView.setTag(reSizeBitmap);
    }

    private void doMindClick(String url)
    {
        // Null and empty links are ignored and not reported.
        if(url == null || url.equals("")){
            return;
        }
        SLog.d(TAG, "mind click: " + url);
        doMindPing();
        try
        {
            // The whole link is decoded before routing. Example: "%3F" becomes "?" and "+" becomes
            // a space.
            url = URLDecoder.decode(url, "UTF-8");
            openLandingPage(url);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    private void closePage()
    {
        // 关闭页面的动画+回收所有的bitmap
        recycleBitmaps();
        isNormalClosed = true;
        doClose();
    }

    private void doClose()
    {
        if (mAdPageListener != null)
        {
            // Fires before any animation, so the listener hears of the close about 200 ms before
            // removal when animating.
            mAdPageListener.onLandingViewWillClose();
        }
        if (mUseAnim)
        {
            // The reverse of doOpen: slides down by its own height, and removal waits for the
            // animation end.
            TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            translateAnimation.setDuration(ANIM_DURATION);
            translateAnimation.setFillAfter(true);
            startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new Animation.AnimationListener()
            {

                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    removeSelf();
                }
            });
        }else{
            removeSelf();
        }
    }



    @Override
    public void onClick(View view) {
        // The pre-process callback sees every click, including views whose tag is not handled
        // below.
        if(mCommonLPTitleBar != null && mCommonLPTitleBar.getClickPreProcessCallBack() != null){
            mCommonLPTitleBar.getClickPreProcessCallBack().onPreprocess(view);
        }
        if(view.getTag() != null && view.getTag() instanceof ICommonLPTitleBar.VIEW_TAG){
            switch ((ICommonLPTitleBar.VIEW_TAG)view.getTag()) {
            case REFRESH:
                SLog.v(TAG, "refreshImgBtn onClick");
                isPageError = false;
                // Reloads the configured default landing url, not the url last shown.
                reloadWebView();
                break;
            case SHARE:
                // Needs both share info and mJshandler; if either is missing the click only logs
                // or does nothing.
                if(shareInfo == null){
                    SLog.v(TAG, "share info is null while share button is clicked.");
                    break;
                }
                SLog.v(TAG, "shareImgBtn onClick");
                if (mJshandler == null) {
                    break;
                }
                mJshandler.showSharePanel(shareInfo.getTitle(), shareInfo.getSubtitle(), shareInfo.getUrl(), shareInfo.getLogo(), true, new AdJsCallback() {
                    @Override
                    public void callbackShareStatus(AdServiceListener.ShareAction type, AdServiceListener.ShareItem item) {

                    }
                });
                break;
            case CLOSE:
                // Without animation and with a listener, the host decides how to close; otherwise
                // the page closes itself.
                if (!mUseAnim && mAdPageListener != null) {
                    mAdPageListener.onCloseButtonClicked();
                }else{
                    closePage();
                }
                break;
            case BACK:
                if (mWebView != null)
                {
                    // If the error layout is visible, BACK dismisses it instead of navigating: the
                    // back button is hidden when there is no history, the title is restored, and
                    // the WebView is shown.
                    if (mLnrError != null && mLnrError.isShown())
                    {
                        mLnrError.setVisibility(View.GONE);
                        if(!mWebView.canGoBack() && mImgBtnPrevious != null){
                            mImgBtnPrevious.setVisibility(View.GONE);
                            if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                                mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(ICommonLPTitleBar.WEBVIEW_STATUS.BACK_BUTTON_GONE);
                            }
                        }
                        if(titleView != null){
                            titleView.setText(TextUtils.isEmpty(mOrderTitle) ? mLastTitle : mOrderTitle);
                        }
                        mWebView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mWebView.goBack();
                    }
                }
                break;
            case ERROR_REFRESH:
                SLog.v(TAG, "errorRefreshBtn onClick");
                isPageError = false;
                reloadWebView();
                break;
            default:
                break;
            }
        }
    }

    /**
     * With a blocked page's error showing, nothing reloads; the loading view appears and is
     * dismissed 2 s later. Otherwise the WebView is rebuilt on the UI thread with the pad or phone
     * default landing url.
     */
    final void reloadWebView(){
        if (mLnrError != null && mLnrError.isShown()
                && mErrorType == ERROR_BLOCK){
            if (mCommonLPTitleBar != null && mCommonLPTitleBar.getWebviewProcessCallBack() != null) {
                mCommonLPTitleBar.getWebviewProcessCallBack().onProcess(ICommonLPTitleBar.WEBVIEW_STATUS.SHOW_LOADING_VIEW);
            }
            // 被拦截的页面不重新加载，2秒后自动隐藏加载视图
            mHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_DISMISS_LOADING, 2000);
        }else{
            ((Activity)mContext).runOnUiThread(new Runnable() {
                // runOnUiThread needs mContext to be an Activity, the same as attaching.
                public void run() {
                    if (mWebView != null){
                        mWebView.destroy();
                        removeView(mWebView);
                        mWebView = null;
                    }
                    loadWebView(AdCoreUtils.isPad() ? AppAdConfig.getInstance().mDefaultPadLandingUrl : AppAdConfig.getInstance().mDefaultLandingUrl);
                }
            });
        }
    }

    public void closeLandingView(){
        closePage();
    }

    /**
     * 落地页是否仍然存在
     */
    public boolean hasLandingView() {
        SLog.d(TAG, "hasLandingView " + !(hasRemovedSelf));
        return !(hasRemovedSelf);
    }

    /**
     * Order: quality exit, detach from parent, drop children, destroy the WebView, stop cookie
     * sync, then notify listeners. The closed callback fires only for closes through closePage.
     */
    final void removeSelf() {
        if(!(hasRemovedSelf)){
            SLog.d(TAG, "doRemove");
            hasRemovedSelf = true;
            //Quality: exit
            if(mAdQuality != null){
                mAdQuality.exit();
            }
            if(getParent() != null){
                ((ViewGroup) getParent()).removeView(this);
            }
            removeView(mWebView);
            removeView(mLnrError);
            removeView(mScrollViewContent);
            if(mWebView != null){
                mWebView.destroy();
            }
            // CookieSyncManager.getInstance throws when createInstance was never called, as when
            // no qq.com-style url was loaded; the catch absorbs it.
            try {
                CookieSyncManager.getInstance().stopSync();
            } catch (Throwable th) {
            }
            if(mAdPageListener != null && isNormalClosed){
                mAdPageListener.onLandingViewClosed();
            }
            if (mOnLifeListener != null) {
                mOnLifeListener.onLandingViewDismissed();
            }
        }
    }

    /**
     * Frees Bitmap tags, like those set by setAdImage, on ImageViews that are direct children of
     * the scroll view's first child. It returns early when there is no scroll view, no child, a
     * non-ViewGroup child, or the error layout.
     */
    private void recycleBitmaps()
    {
        if (mScrollViewContent == null)
        {
            return;
        }
        if (mScrollViewContent.getChildCount() < 1)
        {
            return;
        }

        View view = mScrollViewContent.getChildAt(0);
        if (!(view instanceof ViewGroup))
        {
            return;
        }
        if (view == mLnrError)
        {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) view;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View tempView = viewGroup.getChildAt(i);
            if (tempView instanceof ImageView)
            {
                ImageView tempImgView = (ImageView) tempView;
                Object tag = tempImgView.getTag();
                if (tag instanceof Bitmap)
                {
                    // The tag and image are cleared before recycling so the view holds no recycled
                    // bitmap.
                    tempImgView.setTag(null);
                    tempImgView.setImageBitmap(null);

                    ((Bitmap) tag).recycle();
                }
            }
        }
    }

    /**
     * The page's WebView client: serves the bridge's import script (js/mraid.js from the assets)
     * when the page asks for it.
     */
    static class AdWebViewClient extends AdJsWebViewClient {
        AdWebViewClient(AdJsBridge adJsBridge) {
            super(adJsBridge);
        }

        @Override
        public InputStream getImportJsStream(String key) {
            try {
                // Any key gets the same asset, read through AdCoreUtils.CONTEXT rather than the
                // page's context; a read failure yields null.
                return AdCoreUtils.CONTEXT.getAssets().open("js/mraid.js");
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * The page's chrome client: the bridge's prompts, and file inputs, which keep their callback in
     * mUploadMessage for the activity's result (FILECHOOSER_RESULTCODE).
     */
    class AdWebChromeClient extends AdJsWebChromeClient {
        private final AdJsBridge adJsBridge;

        AdWebChromeClient(AdJsBridge adJsBridge) {
            super(adJsBridge);
            this.adJsBridge = adJsBridge;
        }

        /**
         * A page opened without a bridge (mJsBridge null) gets the WebView's own prompt.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
            // With a bridge, the result is whatever the bridge's chrome client returns.
            return adJsBridge != null && super.onJsPrompt(view, url, message, defaultValue, result);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The callback is stored before launching so the activity result can answer it. An
            // empty accept type widens the picker to any type, and a failed launch, including a
            // non-Activity context, drops the callback.
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            try {
                ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, null), FILECHOOSER_RESULTCODE);
            } catch (Exception e) {
                mUploadMessage = null;
            }
        }
    }
}
