/*
 * Builds a full-screen landing page: a title bar with close, back and right-side refresh/share
 * buttons over a pull-refresh area that hosts a web view created on each load. The constructor may
 * create a JS bridge and register it for login-status updates; the caller then attaches the page
 * to the current Activity and calls loadWebView. loadWebView checks the URL against the
 * interception rule, prepares cookies and user agent, installs clients from WebViewHelper and
 * starts the load, after which the bridge calls back through the AdCoreJsBridge.Handler methods.
 * Closing runs doClose and then removeSelf, which notifies either the page listener or, when there
 * is none and the page is in a player, local broadcasts; hasRemovedSelf limits the teardown to
 * once per attach.
 */
package com.tencent.adcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.adcore.data.AdShareInfo;
import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.service.AdCookieManager;
import com.tencent.adcore.service.AdCoreConfig;
import com.tencent.adcore.service.AdCoreQuality;
import com.tencent.adcore.service.AdCoreStore;
import com.tencent.adcore.utility.AdCoreSetting;
import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.adcore.utility.AdShareInfoResolver;
import com.tencent.adcore.utility.SLog;
import com.tencent.adcore.webview.AdWebViewWrapper;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The page handles clicks on the right title button itself; the Boolean tag on that button decides
 * between share and refresh.
 */
public class AdCorePage extends RelativeLayout implements View.OnClickListener, AdCoreJsBridge.Handler {
    private static final String TAG = "AdCorePage";
    public static final String TEXT_LOADING = "正在载入...";
    private static final String TEXT_EXCEPTION_TITLE = "推广页面";
    private static final String TEXT_EXCEPTION = "该页面无法正常访问";
    /**
     * Fixed view ids used by RelativeLayout rules: the content area and the error block sit BELOW
     * TitleId, and the back button sits RIGHT_OF leftButtonId.
     */
    protected static final int TitleId = 99;
    protected static final int leftButtonId = 105;
    private static final int WebViewId = 101;
    /**
     * Sent to mHandler by reloadWebView; the reload itself happens in PageHandler.
     */
    private static final int MESSAGE_RELOAD_PAGE = 1000;
    public static final int FILECHOOSER_RESULTCODE = 1001;
    public static final int FILECHOOSER_RESULTCODE_FOR_L = 1002;
    /**
     * Values for the "landing_broadcast_notify_type" extra: doClose sends CLOSING, and removeSelf
     * sends QUALITY and CLOSED, each only when there is no page listener and isInPlayer is true.
     */
    public static final int BROADCAST_TYPE_CLOSED = 1;
    public static final int BROADCAST_TYPE_QUALITY = 2;
    public static final int BROADCAST_TYPE_CLOSING = 3;
    public static final int MESSAGE_AUTO_DISMISS_LOADING = 1003;
    /**
     * Selects the title and image in showErrorPage; blockUrl switches to ERROR_BLOCK, otherwise
     * the page keeps the default ERROR_NETWORK.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_BLOCK = 2;
    public int mErrorType = ERROR_NETWORK;
    public AdWebViewWrapper mWebViewWrapper; // 内嵌WebView
    public String mCameraFilePath;
    public String mLastTitle;// 标题
    public AdCoreQuality mAdQuality;
    public Context mContext;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public Handler mHandler = new PageHandler(this);
    public AdCoreServiceHandler adServiceHandler;
    protected AdCoreJsBridge mJsBridge = null;
    /**
     * Set by setShareInfo or filled in by validateShareInfo; while it is non-null, the right
     * button is set up as a share button.
     */
    public AdShareInfo shareInfo = null;

    /**
     * Only closeLandingView sets this flag, and removeSelf calls onLandingViewClosed only when it
     * is true.
     */
    private boolean isNormalClosed = false;
    /**
     * Makes removeSelf run at most once; attachToCurrentActivity clears it, and hasLandingView
     * reports its negation.
     */
    private boolean hasRemovedSelf = false;
    public View mImgBtnPrevious;
    public View mImgBtnRight;
    public TextView titleView;
    protected RelativeLayout trl;
    protected ImageView mLoadingView;
    public PullRefreshLayout mContentView;
    public LinearLayout mLnrError;// 错误提示
    private ImageView mImgError;
    private String requestId;
    protected String soid;
    protected String oid;
    protected AdCorePageListener mAdPageListener;
    protected boolean isIndependentActivity;
    private String mUrl;
    /**
     * Defaults to true; the local broadcasts are sent only while this is true and no page listener
     * is set.
     */
    private boolean isInPlayer = true;
    private static final int ANIM_DURATION = 200;
    /**
     * Holds a user agent passed to appendUserAgentString before any web view exists; prepareCookie
     * appends it on the next load.
     */
    private String externalUserAgent;
    private ReportListener reportListener;
    public boolean isLoadFinished;
    /**
     * Full-size params placed below the title bar, used when the error layout is added.
     */
    private RelativeLayout.LayoutParams mParamsBlock;

    /**
     * 活动页面构造函数
     *
     * @param context               上下文
     * @param adPageCallback        AD交互
     * @param isIndependentActivity 独立的Activity
     * @param loadCpLocal           传给AdCoreJsBridge的参数
     * @param adServiceHandler      Ad服务接口
     */
    public AdCorePage(Context context,
                      AdCorePageListener adPageCallback,
                      boolean isIndependentActivity,
                      boolean loadCpLocal,
                      AdCoreServiceHandler adServiceHandler) {
        super(context);
        mContext = context;
        this.mAdPageListener = adPageCallback;
        this.isIndependentActivity = isIndependentActivity;
        this.adServiceHandler = adServiceHandler;
        // The bridge exists only when H5 is supported; otherwise mJsBridge stays null and the
        // bridge-dependent paths later check for null.
        if (AdCoreUtils.isH5Supported()) {
            mJsBridge = new AdCoreJsBridge("mraid", loadCpLocal, this, adServiceHandler);
            if (null != adServiceHandler) {
                // Registered so login changes reach the bridge; doClose unregisters it before
                // destroying the bridge.
                adServiceHandler.registerLoginStatusListener(mJsBridge);
            }
        }
        // Runs only after mContext and the other fields are assigned, because building the views
        // reads them.
        initialize();
    }

    public void setSoid(String soid) {
        this.soid = soid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setRequestId(String rid) {
        this.requestId = rid;
        // The quality record gets the id only if needStatQuality has already created it; otherwise
        // needStatQuality copies requestId when it runs.
        if (!TextUtils.isEmpty(rid) && null != mAdQuality)
            mAdQuality.name = rid;
    }

    public void setShareInfo(AdShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        // A non-null share info gives the share icon and null gives the refresh icon; the button
        // is shown only if adServiceHandler is set.
        updateRightImgButton(null != shareInfo, mImgBtnRight, true);
    }

    /** 返回AdQuality */
    public AdCoreQuality getAdQuality() {
        return mAdQuality;
    }

    public void setInPlayer(boolean isInPlayer) {
        this.isInPlayer = isInPlayer;
    }

    /**
     * 落地页打点
     *
     * @param loadTime    开始加载时间
     * @param quScreening 索引
     */
    public void needStatQuality(long loadTime, int quScreening) {
        // Replaces any earlier quality record, so the load delay and index always belong to the
        // most recent call.
        mAdQuality = new AdCoreQuality();
        mAdQuality.setLoadDelay(loadTime);
        mAdQuality.index = quScreening;
        mAdQuality.name = requestId;
    }

    private void initialize() {
        // Runs before the views are built, and every size in the title bar is multiplied by
        // AdCoreUtils.sDensity.
        AdCoreUtils.initParams(mContext);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOnTouchListener(new ConsumeTouchListener(this));

        addTitleBar();
        addContentView();

        // Built after the title bar exists so the BELOW rule can refer to TitleId.
        mParamsBlock = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParamsBlock.addRule(RelativeLayout.BELOW, TitleId);
    }

    /**
     * The cast fails for a non-Activity context; that error is caught and reported through
     * reportListener, but the slide-up animation below still runs.
     */
    public void attachToCurrentActivity() {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Cleared so that removeSelf can tear the page down again after it is re-attached.
        hasRemovedSelf = false;
        try {
            Activity activity = (Activity) mContext;
            // A view that already has a parent cannot be added again, so any earlier parent gives
            // it up first.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            activity.addContentView(this, lp);
            if (mAdPageListener != null) {
                mAdPageListener.onLandingViewPresented();
            }
        } catch (Exception e) {
            if (reportListener != null) {
                reportListener.reportError(e, "attachToCurrentActivity");
            }
        }
        // Only an embedded page slides up; a page in its own Activity appears without animation.
        if (!isIndependentActivity) {
            popupFromBottom();
        }
    }

    protected void addTitleBar() {
        trl = new RelativeLayout(mContext);
        trl.setId(TitleId);
        trl.setBackgroundColor(Color.WHITE);
        LayoutParams tParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) (45 * AdCoreUtils.sDensity));
        tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(trl, tParams);

        // When a subclass returns false, mLoadingView stays null and updateProgress returns
        // straight away.
        if (showLoading()) {
            TextView line = new TextView(mContext);
            LayoutParams lineParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) (1 * AdCoreUtils.sDensity));
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A 1 dp translucent divider along the bottom edge of the bar; the progress strip is
            // drawn over it.
            line.setBackgroundColor(0x21000000);
            trl.addView(line, lineParams);

            mLoadingView = new ImageView(mContext);
            mLoadingView.setBackgroundColor(0xffff7000);
            // The progress strip starts at zero width; updateProgress later sets its width as a
            // share of the page width.
            LayoutParams loadingParams = new LayoutParams(0,
                    (int) (2 * AdCoreUtils.sDensity));
            loadingParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            trl.addView(mLoadingView, loadingParams);
        }

        ImageButton backBtn = createImageButton(
                "adcore/images/ad_close.png");
        // The icon itself is not clickable, so taps fall through to its 24 dp container, which
        // holds the close listener.
        backBtn.setClickable(false);
        int backBtnWidth = (int) (24 * AdCoreUtils.sDensity);
        int backBtnHeight = (int) (24 * AdCoreUtils.sDensity);
        LayoutParams backBtnParams = new LayoutParams(backBtnWidth, backBtnHeight);
        backBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout leftButton = new RelativeLayout(mContext);
        leftButton.addView(backBtn, backBtnParams);
        leftButton.setId(leftButtonId);
        leftButton.setOnClickListener(new CloseClickListener(this));

        // Twelve dp is the base unit: the close container is 2×12 = 24 dp square with a 12 dp left
        // margin, and the right group and the back button also use 12 dp margins; at density 3
        // that is 36 px, giving a 72 px container.
        int layout = (int) (12 * AdCoreUtils.sDensity);
        LayoutParams left = new LayoutParams(layout * 2, layout * 2);
        left.leftMargin = layout;
        left.addRule(RelativeLayout.CENTER_VERTICAL);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        trl.addView(leftButton, left);

        FrameLayout title = buildTitleView();
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 88 dp margins on both sides keep the centred title clear of the buttons, and long
        // titles are cut with an ellipsis.
        titleParams.leftMargin = (int) (88 * AdCoreUtils.sDensity);
        titleParams.rightMargin = (int) (88 * AdCoreUtils.sDensity);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        trl.addView(title, titleParams);

        LinearLayout rightButton = new LinearLayout(mContext);
        rightButton.setGravity(Gravity.CENTER_VERTICAL);
        buildRightTitleButtons(rightButton);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMargins(0, 0, layout, 0);
        trl.addView(rightButton, rightParams);

        mImgBtnPrevious = createImageButton(
                "adcore/images/ad_back.png");
        int previousWidth = (int) (24 * AdCoreUtils.sDensity);
        int previousHeight = (int) (24 * AdCoreUtils.sDensity);
        LayoutParams lp = new LayoutParams(previousWidth, previousHeight);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.RIGHT_OF, leftButtonId);
        lp.setMargins(layout, 0, 0, 0);
        trl.addView(mImgBtnPrevious, lp);
        mImgBtnPrevious.setOnClickListener(new BackClickListener(this));
        // Hidden by default; showErrorPage shows it when it hides a blocked page's web view.
        mImgBtnPrevious.setVisibility(View.GONE);
    }

    /**
     * Overrides must still assign titleView, because showErrorPage writes to it.
     */
    protected FrameLayout buildTitleView() {
        FrameLayout title = new FrameLayout(mContext);
        titleView = new TextView(mContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(TEXT_LOADING);
        titleView.setTextColor(0xff222222);
        FrameLayout.LayoutParams titlePar = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titlePar.gravity = Gravity.CENTER;
        title.addView(titleView, titlePar);
        return title;
    }

    /**
     * A false tag marks the refresh state; onClick reads the tag and updateRightImgButton rewrites
     * it.
     */
    protected void buildRightTitleButtons(LinearLayout rightTitleView) {
        mImgBtnRight = createImageButton("adcore/images/ad_refresh.png");
        mImgBtnRight.setVisibility(View.GONE);
        mImgBtnRight.setOnClickListener(this);
        mImgBtnRight.setTag(false);
        LinearLayout.LayoutParams rightBtnParams = new LinearLayout.LayoutParams(
                (int) (24 * AdCoreUtils.sDensity), (int) (24 * AdCoreUtils.sDensity));
        rightTitleView.addView(mImgBtnRight, rightBtnParams);
    }

    private void addContentView() {
        // Fills the space below the title bar; the web view is attached to it later, in
        // loadWebView.
        mContentView = new PullRefreshLayout(mContext);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, TitleId);
        addView(mContentView, contentParams);

    }

    /**
     * 进度条更新
     *
     * @param newProgress 进度
     */
    public void updateProgress(int newProgress) {
        SLog.d(TAG, "newProgress: " + newProgress);
        if (mLoadingView == null) {
            return;
        }
        // The value is clamped to 0–100 and the strip width is getWidth()*progress/100 in integer
        // math, e.g. 1080 px at 37 gives 39960/100 = 399 px. Before layout getWidth() is 0, so the
        // strip stays empty.
        int progress = newProgress;
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        ViewGroup.LayoutParams params = mLoadingView.getLayoutParams();
        params.width = getWidth() * progress / 100;

        mLoadingView.setLayoutParams(params);
        invalidate();
        // Once full, the strip becomes INVISIBLE rather than GONE, so the title bar layout does
        // not shift.
        if (progress >= 100) {
            mLoadingView.setVisibility(View.INVISIBLE);
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the share or refresh icon and stores the same flag in the tag for onClick. The
     * button is shown only when isVisible is true and adServiceHandler is set. isShown is false
     * while the button or any ancestor is hidden or detached, and in that case the hide branch
     * leaves visibility unchanged.
     */
    public void updateRightImgButton(boolean isShareButton, View btn, boolean isVisible) {
        if (null == btn)
            return;
        Drawable background = AdCoreUtils.drawableFromAssets(
                isShareButton ? "adcore/images/ad_share.png" : "adcore/images/ad_refresh.png",
                1);
        btn.setBackgroundDrawable(background);
        btn.setTag(isShareButton ? true : false);
        if (isVisible && adServiceHandler != null) {
            if (!btn.isShown()) {
                btn.setVisibility(View.VISIBLE);
            }
        } else {
            if (btn.isShown()) {
                btn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The asset drawable set next replaces the transparent background colour.
     */
    protected ImageButton createImageButton(String drawableName) {
        ImageButton button = new ImageButton(mContext);
        button.setBackgroundColor(Color.TRANSPARENT);
        Drawable background = AdCoreUtils.drawableFromAssets(drawableName, 1);
        button.setBackgroundDrawable(background);
        return button;
    }

    public void doMindPing() {
        // Reports only when an oid and a report listener are both present.
        if (!TextUtils.isEmpty(oid) && null != reportListener) {
            reportListener.reportEvent(oid, "16001");
        }
    }

    /**
     * True only when the "tadmindclick" link value equals "true" exactly; any other case or a
     * missing value gives false.
     */
    public boolean isMindClick(String url) {
        String isMindClick = AdCoreUtils.getValueFromLink(url, "tadmindclick");
        return "true".equals(isMindClick);
    }

    /**
     * 推广中间页URL检测
     */
    private boolean blockUrl(String url) {
        // An intercepted URL shows the block-style error page and stops loadWebView; if no web
        // view exists yet, the web view hiding in showErrorPage is skipped.
        if (AdCoreUtils.isIntercepted(url)) {
            mErrorType = ERROR_BLOCK;
            showErrorPage();
            return true;
        }
        return false;
    }

    private boolean isQQDomain(String url) {
        String domain = getDomain(url);
        SLog.d(TAG, "isQQDomain domain: " + domain);
        // Matches the fixed domain exactly or any host ending in a dot plus that domain, so a host
        // that merely ends with the same letters without the dot does not match.
        return domain != null && (domain.equals("qq.com") || domain.endsWith(".qq.com"));
    }

    /**
     * Returns "" for an empty URL; otherwise returns Uri.getHost(), which is null for a URL with
     * no host.
     */
    public String getDomain(String url) {
        String domain = "";
        if (!TextUtils.isEmpty(url)) {
            domain = Uri.parse(url).getHost();
        }
        return domain;
    }

    /**
     * WebView加载URL
     *
     * @param url URL
     */
    public void loadWebView(String url) {
        // Stored before the block check; updateLoginCookie later uses it to decide and scope its
        // cookies.
        this.mUrl = url;
        SLog.d(TAG, "loadWebView url: " + url);

        if (blockUrl(url)) {
            return;
        }

        if (mAdQuality != null) {
            mAdQuality.startLoadLp();
        }
        // Resets the strip to zero width and makes it visible.
        updateProgress(0);

        try {
            // A new wrapper is created on every call. Creation errors are only logged, so if the
            // first load fails the field stays null and the page closes below.
            mWebViewWrapper = AdWebViewWrapper.create(mContext, true);
        } catch (Throwable e) {
            SLog.w(TAG, "init AdWebView failed: " + e.toString());
        }
        // 无法加载WebView
        if (mWebViewWrapper == null) {
            // Without a web view the page cannot work: a separate Activity is finished, while an
            // embedded page closes through the normal close path.
            if (isIndependentActivity) {
                if (mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            } else {
                closeLandingView();
            }
            return;
        }
        LayoutParams cpLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mContentView != null && mWebViewWrapper != null) {
            mContentView.attachWebView(mWebViewWrapper, cpLP);
        }
        mWebViewWrapper.setBuiltInZoomControls(true);
        if (mWebViewWrapper.getWebview() != null) {
            mWebViewWrapper.getWebview().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        }

        // Cookies and the user agent must be set before the clients are installed and loadUrl runs
        // so that the first request carries them; prepareCookie also needs a non-null wrapper,
        // which the check above ensures.
        prepareCookie(mUrl);
        setWebViewClient();// 设置WebViewClient
        setWebChromeClient();// 设置各种回调处理
        mWebViewWrapper.setDownloadListener(new PageDownloadListener(this));// 设置下载监听
        // On API 19 only, a blank page is loaded before the real URL.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            mWebViewWrapper.loadUrl("about:blank");// 先加载空页面
        }
        mWebViewWrapper.loadUrl(url);
        if (null != mContentView) {
            // The pull header names the host; for a URL without a host the text contains "null".
            mContentView.setHeaderText("网页由 " + getDomain(url) + " 提供");
        }
        if (mWebViewWrapper.getWebview() != null) {
            mWebViewWrapper.getWebview().setOnLongClickListener(new ImageLongClickListener(this));// 长按监听
        }
    }

    /**
     * Turns on cookies, including third-party cookies on API 21 and above, builds the user agent
     * (base UA, channel id, app version and any stored external UA), adds login cookies for the
     * matching domain and the l-domain cookies, then syncs once at the end.
     */
    private void prepareCookie(final String url) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (mWebViewWrapper != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebViewWrapper.setAcceptThirdPartyCookies(true);
        }

        cookieSyncManager.startSync();
        StringBuffer ua = new StringBuffer();
        ua.append(mWebViewWrapper.getUserAgentString());
        ua.append(" TadChid/").append(AdCoreSetting.getChid());
        PackageManager pm = getContext().getPackageManager();
        try {
            // getContext() returns the Context given to the constructor; if that is not an
            // Activity, the cast fails and the error is caught, so the version part is simply left
            // out.
            PackageInfo pi = pm.getPackageInfo(((Activity)
                    getContext()).getApplication().getPackageName(), 0);
            String versionName = pi.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                ua.append(" AppVersion/").append(versionName);
            }
        } catch (Throwable e) {
            SLog.e(TAG, e.getMessage());
        }
        if (!TextUtils.isEmpty(externalUserAgent)) {
            // The contains check stops the external string from being added twice, for example
            // when the base UA already includes it.
            boolean isExternalUaExists = ua.toString().contains(externalUserAgent);
            if (!isExternalUaExists) {
                ua.append(" " + externalUserAgent);
            }
            SLog.d(TAG, "prepareCookie, current ua: " + ua + ", externalUserAgent: "
                    + externalUserAgent + ", isExternalUaExists: " + isExternalUaExists);
        }
        mWebViewWrapper.setUserAgentString(ua.toString());// set ua
        // The stored login cookie is only applied when the target URL is on the matching domain.
        if (isQQDomain(url)) {
            String loginCookie = AdCoreStore.getInstance().getLoginCookie();
            updateLoginCookie(loginCookie);
        }
        setLCookie(cookieManager);
        // Syncs after all cookies are written so that they reach the web view store together.
        cookieSyncManager.sync();
    }

    /**
     * Copies the cookies that AdCookieManager holds for its fixed URI into the web view store,
     * then adds soid when it is set; any failure is swallowed and the remaining cookies are
     * skipped.
     */
    private void setLCookie(CookieManager cookieManager) {
        try {
            List<HttpCookie> cookieList = AdCookieManager.getInstance()
                    .getCookies(new URI("http://l.qq.com"));
            if (!AdCoreUtils.isEmpty(cookieList)) {
                for (HttpCookie cookie : cookieList) {
                    if (cookie != null) {
                        // Only "name=value;" is written, so path, expiry and other attributes of
                        // the source cookie are dropped.
                        cookieManager.setCookie(".l.qq.com",
                                cookie.getName() + "=" + cookie.getValue() + ";");
                    }
                }
            }
            if (!TextUtils.isEmpty(soid)) {
                cookieManager.setCookie(".l.qq.com", "soid=" + soid + ";");
            }
        } catch (Throwable t) {
        }
    }

    private void setWebViewClient() {
        // The kind of client depends on whether the wrapper reports isX5; both get the same bridge
        // and page.
        boolean x5 = mWebViewWrapper.isX5();
        mWebViewWrapper.setWebViewClient(x5 ?
                WebViewHelper.createAppPageWebViewClient(mJsBridge, AdCorePage.this) :
                WebViewHelper.createAdCorePageWebViewClient(mJsBridge, AdCorePage.this));
    }

    public boolean isAllowJump(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean blockAppJump = AdCoreConfig.getInstance().isLandingViewBlockAppJumpEnabled();
        if (!blockAppJump) {
            SLog.i(TAG, "isAllowJump -> allow app jump(block config is close): "
                    + url);
            return true;
        }
        String enableJumpSchemes = AdCoreConfig.getInstance().getLandingViewWhiteSchemes();
        SLog.i(TAG, "isAllowJump -> enableJumpSchemes: " + enableJumpSchemes);
        if (!TextUtils.isEmpty(enableJumpSchemes)) {
            String[] schemes = enableJumpSchemes.split(",");
            for (String scheme : schemes) {
                if (url.startsWith(scheme)) {
                    SLog.i(TAG, "isAllowJump -> allow app jump(block scheme - '" + scheme + "'): "
                            + url);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the jump is not allowed. For the three listed scheme prefixes,
     * "&sender=self" is appended unless it is already present, always with '&', e.g. "...x=1"
     * becomes "...x=1&sender=self".
     */
    public String makeNativeUrl(String nativeUrl) {
        boolean allowJump = isAllowJump(nativeUrl);
        if (!allowJump) {
            return null;
        }
        if (nativeUrl.startsWith("txvideo") || nativeUrl.startsWith("tenvideo2")
                || nativeUrl.startsWith("qqlive")) {
            if (!nativeUrl.contains("sender=self")) {
                nativeUrl += "&sender=self";
            }
        }
        return nativeUrl;
    }

    private void setWebChromeClient() {
        boolean x5 = mWebViewWrapper.isX5();
        AdWebViewWrapper wrapper = mWebViewWrapper;
        AdCoreJsBridge bridge = mJsBridge;
        // The chrome client is chosen the same way as the web view client, and setupWebView
        // receives the bridge, which may be null.
        WebViewHelper.setupWebView(wrapper, bridge, x5 ?
                WebViewHelper.createAppPageWebChromeClient(bridge, AdCorePage.this) :
                WebViewHelper.createAdCorePageWebChromeClient(bridge, AdCorePage.this));
    }

    /**
     * 文件上传回调
     *
     * @return ValueCallback
     */
    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    /**
     * 文件上传回调
     *
     * @return ValueCallback
     */
    public ValueCallback<Uri[]> getUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    /**
     * 释放上传消息
     */
    public void releaseUploadMsg() {
        mUploadMessage = null;
        mCameraFilePath = null;
        mUploadCallbackAboveL = null;
    }

    /**
     * 照相路径
     *
     * @return 路径
     */
    public String getCameraFilePath() {
        return mCameraFilePath;
    }

    /**
     * 错误展示
     */
    public void showErrorPage() {
        // The error layout is built once and added below the title bar; later calls reuse it and
        // only switch the title and image. The 36 text size and the 75 top margin are raw pixels,
        // not scaled by density.
        if (mLnrError == null) {
            mLnrError = new LinearLayout(mContext);
            mLnrError.setGravity(Gravity.CENTER);
            mLnrError.setOrientation(LinearLayout.VERTICAL);
            mImgError = new ImageView(mContext);

            TextView textError = new TextView(mContext);
            textError.setGravity(Gravity.CENTER);
            textError.setText(TEXT_EXCEPTION);
            textError.setTextColor(Color.rgb(103, 110, 117));
            textError.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpText.topMargin = 75;
            mLnrError.addView(mImgError, lpImg);
            mLnrError.addView(textError, lpText);

            addView(mLnrError, mParamsBlock);
        }
        if (mErrorType == ERROR_NETWORK) {
            // A network error clears the title entirely.
            titleView.setText(null);
            Drawable drawable = AdCoreUtils.drawableFromAssets(
                    "images/ad_network_error.png", 1);
            mImgError.setBackgroundDrawable(drawable);
        } else {
            titleView.setText(TEXT_EXCEPTION_TITLE);
            // A blocked page hides the web view and shows the back button.
            if ((mWebViewWrapper != null) && (mWebViewWrapper.getWebview() != null)) {
                mWebViewWrapper.getWebview().setVisibility(View.GONE);
                mImgBtnPrevious.setVisibility(View.VISIBLE);
            }
            Drawable drawable = AdCoreUtils.drawableFromAssets(
                    "images/ad_intercept_error.png", 1);
            mImgError.setBackgroundDrawable(drawable);
        }
        mLnrError.setVisibility(View.VISIBLE);
    }

    /**
     * 从底部弹出的动画
     */
    private void popupFromBottom() {
        // Slides the page from one full height below its place up into position over 200 ms;
        // fillAfter keeps it in the final position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(ANIM_DURATION);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    /**
     * Notifies the listener, or broadcasts CLOSING when none is set and the page is in a player;
     * then releases the bridge. An embedded page slides down first and is removed by
     * RemoveSelfAnimationListener, while a page in its own Activity is removed at once.
     */
    private void doClose() {
        if (mAdPageListener != null) {
            mAdPageListener.onLandingViewWillClose();
        } else {
            if (isInPlayer) {
                Intent intent = new Intent();
                intent.putExtra("landing_broadcast_notify_type", BROADCAST_TYPE_CLOSING);
                intent.putExtra("landing_broadcast_notify_ad_requestid", requestId);
                sendLocalBroadcast(intent);
            }
        }
        if (null != adServiceHandler) {
            adServiceHandler.unregisterLoginStatusListener(mJsBridge);
        }
        if (mJsBridge != null) {
            mJsBridge.destory();
        }
        if (!isIndependentActivity) {
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(ANIM_DURATION);
            animation.setFillAfter(true);
            startAnimation(animation);
            animation.setAnimationListener(new RemoveSelfAnimationListener(this));
        } else {
            removeSelf();
        }
    }

    public void closeLandingView() {
        // Marks the close as normal so removeSelf later calls onLandingViewClosed.
        isNormalClosed = true;
        doClose();
    }

    public boolean hasLandingView() {
        SLog.d(TAG, "hasLandingView " + !hasRemovedSelf);
        return !hasRemovedSelf;
    }

    /**
     * 发送广播
     *
     * @param intent 意图
     */
    private void sendLocalBroadcast(final Intent intent) {
        intent.setAction("landing_broadcast_action");
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(intent);
    }

    /**
     * 移除自身并释放WebView
     */
    final void removeSelf() {
        // Repeated calls, such as one from the animation and one from an activity path, do nothing
        // after the first.
        if (hasRemovedSelf) {
            return;
        }
        SLog.d(TAG, "doRemove");
        hasRemovedSelf = true;
        if (null != mAdQuality) {
            // 退出检测
            mAdQuality.exit();
            if (mAdPageListener == null) {
                if (isInPlayer) {
                    Intent intent = new Intent();
                    intent.putExtra("landing_broadcast_notify_type", BROADCAST_TYPE_QUALITY);
                    intent.putExtra("landing_broadcast_notify_ad_requestid", requestId);
                    intent.putExtra("landing_broadcast_quality", mAdQuality);
                    sendLocalBroadcast(intent);
                }
            }
        }

        // Detaches the page and then pulls the web view out of the content area; failures in
        // either step are ignored so that teardown continues.
        if (getParent() != null) {
            try {
                ((ViewGroup) getParent()).removeView(this);
            } catch (Throwable e) {
            }
        }

        if (mContentView != null && mWebViewWrapper != null
                && mWebViewWrapper.getWebview() != null) {
            try {
                mContentView.removeView(mWebViewWrapper.getWebview());
            } catch (Throwable t) {
            }
        }
        try {
            removeView(mLnrError);
        } catch (Throwable t) {
        }
        // Clears the web view, loads a blank page and then destroys it, in that order; the wrapper
        // field keeps pointing at the destroyed instance.
        if (mWebViewWrapper != null) {
            mWebViewWrapper.removeAllViews();
            mWebViewWrapper.clearHistory();
            mWebViewWrapper.loadUrl("about:blank");
            mWebViewWrapper.destroy();
        }
        try {
            CookieSyncManager.getInstance().stopSync();
        } catch (Throwable e) {
        }
        // The listener hears about the close only when it was started by closeLandingView; with no
        // listener, a player page gets the CLOSED broadcast instead.
        if (mAdPageListener != null && isNormalClosed) {
            mAdPageListener.onLandingViewClosed();
        }
        if (mAdPageListener == null) {
            if (isInPlayer) {
                Intent intent = new Intent();
                intent.putExtra("landing_broadcast_notify_type", BROADCAST_TYPE_CLOSED);
                intent.putExtra("landing_broadcast_notify_ad_requestid", requestId);
                sendLocalBroadcast(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Boolean are handled: true opens the share panel and false
        // reloads.
        if (!(v.getTag() instanceof Boolean)) {
            return;
        }
        Boolean isShareButton = (Boolean) v.getTag();
        if (isShareButton) {
            // An explicitly set shareInfo wins; otherwise the info is resolved from the bridge,
            // the last title and the web view, and the panel also needs a bridge.
            AdShareInfo info = (shareInfo != null) ? shareInfo
                    : AdShareInfoResolver.resolve(mJsBridge, mLastTitle, mWebViewWrapper);
            if (info != null && mJsBridge != null) {
                SLog.v(TAG, "shareImgBtn onClick");
                mJsBridge.showSharePanel(info.getTitle(), info.getSubtitle(), info.getUrl(),
                        info.getLogo(), true, null);
            } else {
                SLog.v(TAG, "share info is null while share button is clicked.");
            }
        } else {
            SLog.v("refreshImgBtn onClick");
            reloadWebView();
        }
    }

    public void reloadWebView() {
        // The reload is queued on mHandler, and the right button is redrawn for the current share
        // state.
        mHandler.sendEmptyMessage(MESSAGE_RELOAD_PAGE);
        updateRightImgButton((null != shareInfo), mImgBtnRight, true);
    }

    @Override
    public String getUserKey() {
        return AdCoreUtils.getUserData(this.requestId);
    }

    @Override
    public String getParams() {
        return null;
    }

    /**
     * Falls back to the root view's context; if neither context is an Activity, the cast throws
     * ClassCastException.
     */
    @Override
    public Activity getActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return (Activity) getRootView().getContext();
    }

    @Override
    public void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareItem item) {
        // Only shareClicked is handled: the refresh item reloads the page, and any other item
        // reports an event when an oid and a listener exist.
        switch (action) {
            case shareClicked:
                if (item == AdServiceListener.ShareItem.refresh) {
                    reloadWebView();
                } else {
                    if (!TextUtils.isEmpty(oid) && reportListener != null) {
                        reportListener.reportEvent(oid, "10233");
                    }
                }
                break;
        }
    }

    @Override
    public void updateLoginCookie(String newCookie) {
        if (isQQDomain(mUrl)) {
            if (!TextUtils.isEmpty(newCookie)) {
                String qqDomain = ".qq.com";
                String[] list = newCookie.split(";");
                for (String cookie : list) {
                    cookie = cookie + ";domain=" + qqDomain + ";path=/";
                    CookieManager.getInstance().setCookie(mUrl, cookie);
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void setObjectViewable(int uiNumber, boolean bViewable) {
        SLog.d(TAG, "mraid uiNumber:" + uiNumber + " viewable:" + bViewable);
    }

    @Override
    public void openCanvasAd(String url) {
    }

    @Override
    public void viewMore(String url) {
        // Posting to the web view delays the load until the current UI work has finished; nothing
        // happens while no web view exists.
        if ((mWebViewWrapper != null) && (mWebViewWrapper.getWebview() != null)) {
            mWebViewWrapper.getWebview().post(new LoadUrlTask(this, url));
        }
    }

    @Override
    public boolean handleIntentUri(String intentUrl) {
        // Closes the page first, then gives the URI to the service handler; without a handler the
        // result is false.
        if (isIndependentActivity) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        } else {
            closeLandingView();
        }
        return adServiceHandler != null
                && adServiceHandler.handleIntentUri(getContext(), intentUrl);
    }

    @Override
    public void notifyPageReady() {
        SLog.d(TAG, "notifyPageReady");
        if (mJsBridge != null) {
            int shareType = mJsBridge.getShareType();
            SLog.d(TAG, "notifyPageReady, shareType: " + shareType);
            if (shareType > -1) {
                SLog.d(TAG, "notifyPageReady, " + mImgBtnRight.getTag());
                if (mImgBtnRight != null && mImgBtnRight.getTag() != null && validateShareInfo()) {
                    updateRightImgButton(true, mImgBtnRight, true);
                }
            }
        }
    }

    @Override
    public void onGetWechatCoupon() {
        SLog.d(TAG, "onGetWechatCoupon, reportListener: " + reportListener);
        if (null != reportListener) {
            // Reports even when oid is empty, as long as a listener is set.
            reportListener.reportEvent(oid, "100624");
        }
    }

    /**
     * Valid only when the resolved info has a non-empty title and URL; a valid result is cached in
     * shareInfo only if none was set, so an explicitly set value is never replaced.
     */
    public boolean validateShareInfo() {
        boolean validate = false;
        AdShareInfo info = AdShareInfoResolver.resolve(mJsBridge, mLastTitle, mWebViewWrapper);
        if (info == null) {
            return validate;
        }
        validate = !TextUtils.isEmpty(info.getTitle()) && !TextUtils.isEmpty(info.getUrl());
        if (validate && shareInfo == null) {
            shareInfo = info;
            SLog.d(TAG, "validateShareInfo, shareInfo from js, shareInfo: " + shareInfo);
        }
        return validate;
    }

    @Override
    protected void onDetachedFromWindow() {
        // JavaScript is turned off while the page is detached and turned back on after
        // re-attachment; errors from either call are only logged.
        if (mWebViewWrapper != null) {
            try {
                mWebViewWrapper.setJavaScriptEnabled(false);
            } catch (Exception ex) {
                SLog.e(TAG, ex.getMessage());
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mWebViewWrapper != null) {
            try {
                mWebViewWrapper.setJavaScriptEnabled(true);
            } catch (Exception ex) {
                SLog.e(TAG, ex.getMessage());
            }
        }
    }

    /**
     * 是否显示广告加载进度条
     *
     * @return true显示, false不显示
     */
    protected boolean showLoading() {
        // Subclasses override this to drop the divider and the progress strip from the title bar.
        return true;
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Receives event reports keyed by oid and errors caught during attach.
     */
    public interface ReportListener {
        void reportEvent(String oid, String actionId);

        void reportError(Throwable t, String clazz);
    }

    public void appendUserAgentString(String ua) {
        // With a web view present, the string is appended at once unless the UA already contains
        // it; otherwise it is stored for prepareCookie, and only the last stored value is kept.
        SLog.d(TAG, "appendUserAgentString, ua: " + ua);
        if (TextUtils.isEmpty(ua)) {
            return;
        }
        if (mWebViewWrapper != null) {
            StringBuffer uaStr = new StringBuffer();
            uaStr.append(mWebViewWrapper.getUserAgentString());
            if (!uaStr.toString().contains(ua)) {
                uaStr.append(" " + ua);
                mWebViewWrapper.setUserAgentString(uaStr.toString());
                SLog.d(TAG, "appendUserAgentString success, ua: " + uaStr);
            }
        } else {
            externalUserAgent = ua;
        }
    }
}
