/*
 * Hosts a hybrid web page inside a fragment. It reads a package name, page URL and router path
 * from its arguments, then builds a pull-to-refresh web view with error, share and no-network
 * overlays. The page loads either when the view is created or, with lazy loading, once the view
 * exists and is visible. The background color comes from a per-package config.json theme when one
 * matches the current skin, and otherwise from package-specific or default skin colors. Login,
 * token, skin and network events are relayed into the web view, and the helper listener classes
 * reach back into package-private fields such as webView, container and isRefreshing. Unless
 * retainView is set, onDestroy detaches and destroys the web view.
 */
package com.tencent.portfolio.hybrid;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.hybrid.packagemanage.SHYPackageDBManager;
import com.tencent.portfolio.hybrid.utils.SHYUtils;
import com.tencent.portfolio.hybrid.widget.SHYNEWSItemShareView;
import com.tencent.portfolio.hybrid.widget.SHYPullToRefreshWebView;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.ui.NewsDetailsCollectDialog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.example.libinterfacemodule.modules.login.PortfolioUserTokenListerner;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.share.ui.WhereToShareSHYDialog.WhereToShareFunctionListener;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.TPCommonErrorView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SHYFragment extends TPBaseFragment implements
        PortfolioLoginStateListener,
        PortfolioUserTokenListerner,
        WhereToShareFunctionListener,
        ISkinUpdate
{

    /**
     * Static, so all SHYFragment instances share one flag; whichever instance last ran onAppear or
     * onDisappear decides its value.
     */
    public static boolean isShowing = false;

    /**
     * Read by RefreshListener on a pull-up: true hands the refresh to the page, and false ends it
     * at once.
     */
    boolean useWebRefresh = true;

    /**
     * Set to true by RefreshListener when a pull-up refresh is handed to the page.
     */
    boolean isRefreshing = false;

    /**
     * Taken from the shyAppID argument, and set to null when a parsed bundle lacks that key; it
     * selects the theme config, the background colors and the package path used by reloadPackage.
     */
    String packageName; // 外部提供的包名


    /**
     * Color string from the theme config, fed to Color.parseColor, which throws on a malformed
     * value; null lets applyBackground fall back to skin colors.
     */
    private String backgroundColor;

    SHYWebView webView;

    boolean needsReload = false;

    private PortfolioLogin mPortfolioLogin = null;

    /**
     * Starts empty; parseBundle sets it from scanCode or shyPageFrameUrl, and reloadPackage
     * replaces it with the package path from the database.
     */
    private String pageUrl = "";
    /**
     * Preferred over pageUrl by reloadWebView; its part before any query string keys the per-page
     * theme.
     */
    private String routerUrl;

    RelativeLayout container;

    /**
     * When true, onCreateView hands back the existing root view and onDestroy keeps the web view
     * alive.
     */
    private boolean retainView = false;

    SHYPullToRefreshWebView pullToRefreshView;

    SHYNEWSItemShareView shareView;

    private NewsDetailsCollectDialog collectDialog;

    /**
     * With lazy loading the page loads only through loadWhenReady, which needs a created view, a
     * visible hint and no earlier load.
     */
    private boolean lazyLoad = false;

    private boolean viewCreated = false;
    private boolean visibleToUser = false;
    private boolean loaded = false;

    /**
     * Takes effect only if called before onCreateView, which decides between immediate and
     * deferred loading.
     */
    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /**
     * loaded is set only here, so the page loads at most once per instance; whichever of
     * onCreateView and setUserVisibleHint completes the condition second triggers the load.
     */
    private void loadWhenReady() {
        if (viewCreated && visibleToUser && !loaded) {
            loadPage();
            loaded = true;
        }
    }

    /**
     * Must be set before onCreateView and onDestroy run for it to change their reuse and release
     * behavior.
     */
    public void setRetainView(boolean retainView) {
        this.retainView = retainView;
    }

    /**
     * An explicit shyPageFrameUrl argument always forces a fresh load of pageUrl. Otherwise a web
     * view whose preloaded page has already finished only gets onShyPageFinished, and only an
     * unfinished one is loaded and forced.
     */
    private void loadPage() {
        // 传入了 shyPageFrameUrl 时直接加载该页面
        if (getArguments() != null && getArguments().getString("shyPageFrameUrl", null) != null) {
            webView.loadSHYUrl(pageUrl);
            webView.forceLoadPage();
        } else {
            // For example, with only shyAppID and shyRouterUrl in the arguments, a finished
            // preload skips loadSHYUrl entirely.
            if (webView.isPreLoadPageFinished()) {
                webView.onShyPageFinished();
            } else {
                webView.loadSHYUrl(pageUrl);
                webView.forceLoadPage();
            }
        }
        // Needs container and webView, so loadPage can run only after initWebView.
        applyBackground();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 懒加载：页面可见时才加载
        if (lazyLoad) {
            // Hiding sets visibleToUser to false but leaves loaded true, so a loaded page is never
            // unloaded or reloaded here.
            if (isVisibleToUser) {
                visibleToUser = true;
                loadWhenReady();
            } else{
                visibleToUser = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        QLog.de("SHYFragment", "SHYFragement_onCreate");
    }

    private View rootView;
    private View netlessView;
    private long startTime;
    private long endTime;

    public SHYFragment()
    {
        super();
        this.setFragmentName("SHYFragment");
    }

    /**
     * Arguments are parsed first because the theme lookup, the web view setup and the log lines
     * all read packageName, pageUrl and routerUrl. Login listeners, the network receiver and the
     * skin listener are set up even when a retained root view is returned early.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Set before the retained-view return, but on that path loadWhenReady is not called from
        // here.
        viewCreated = true;

        readArguments();

        initLogin();

        // Listeners and the receiver are registered at most once per instance, including when a
        // retained root view is returned, matching the single unregister in onDestroy.
        registerNetworkReceiver(getContext());

        // Paired with removeUpdateListener in onDestroyView, so each created view adds the
        // listener once.
        SkinManager.getInstance().addUpdateListener(this);

        // A retained root was detached from its old parent in onDestroyView, so it can be returned
        // as is; inflation, web view setup, loading and controller registration are all skipped.
        if (rootView != null && retainView) {
            return rootView;
        }

        QLog.de("SHYFragment", "SHYFragement_onCreateView begin" + describe());

        // Marks the start of the build; initWebView passes it as the web view's init time and,
        // together with endTime, to setReportParams.
        startTime = System.currentTimeMillis();

        rootView = inflater.inflate(R.layout.shy_fragment, container, false);

        this.container = (RelativeLayout) rootView.findViewById(R.id.shy_content);

        // Runs before initWebView so that a backgroundColor from config.json is ready for the
        // first applyBackground inside loadPage.
        loadSkinConfig();

        initWebView();

        if (lazyLoad) {
            loadWhenReady();
        } else {
            loadPage();
        }

        // Also colors the views when lazy loading has deferred loadPage, which would otherwise
        // apply the background.
        applyBackground();

        SHYControllerManager.getInstance().register(this);

        QLog.de("SHYFragment", "SHYFragement_onCreateView end" + describe());
        return rootView;
    }

    /**
     * Removing before adding keeps a single registration of each listener when the view is created
     * again.
     */
    private void initLogin() {
        mPortfolioLogin = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        removeLogin();
        mPortfolioLogin.addLoginStateListener((PortfolioLoginStateListener) this);
        mPortfolioLogin.addUserTokenListener((PortfolioUserTokenListerner) this);
    }

    private void removeLogin() {
        if (mPortfolioLogin != null) {
            mPortfolioLogin.removeLoginStateListener((PortfolioLoginStateListener) this);
            mPortfolioLogin.removeUserTokenListener((PortfolioUserTokenListerner) this);
        }
    }

    private String describe() {
        return " packageName : " + this.packageName + " router : " + this.routerUrl;
    }

    /**
     * Precedence is a config color, then the red background for primary-theme packages, then the
     * blue one for secondary-theme packages, else the default; container and web view always get
     * the same color.
     */
    private void applyBackground() {
        if (backgroundColor != null) {
            container.setBackgroundColor(Color.parseColor(backgroundColor));
            webView.setBackgroundColor(Color.parseColor(backgroundColor));
        } else if (SHYUtils.isPrimaryThemePackage(this.packageName)) {
            container.setBackgroundColor(SkinResourcesUtils.getColor(R.color.shy_background_red));
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.shy_background_red));
        } else if (SHYUtils.isSecondaryThemePackage(this.packageName)) {
            container.setBackgroundColor(SkinResourcesUtils.getColor(R.color.shy_background_blue));
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.shy_background_blue));
        } else {
            container.setBackgroundColor(SkinResourcesUtils.getColor(R.color.shy_background));
            webView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.shy_background));
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        parseBundle(bundle);
    }

    /**
     * Public entry for an external bundle: only keys that are present replace pageUrl and
     * routerUrl, while packageName is always reassigned.
     */
    public void readBundle(Bundle bundle) {
        parseBundle(bundle);
    }

    /**
     * scanCode beats shyPageFrameUrl, and shyRouterUrl beats navigateTo; for example, scanCode
     * "dev" with any shyPageFrameUrl yields pageUrl "dev/page-frame.html". A null bundle changes
     * nothing.
     */
    private void parseBundle(Bundle bundle) {
        if(bundle != null) {
            packageName = bundle.getString("shyAppID");

            if (bundle.getString("scanCode", null) != null) {
                pageUrl = bundle.getString("scanCode") + "/" + "page-frame.html";
            } else if (bundle.getString("shyPageFrameUrl", null) != null) {
                pageUrl = bundle.getString("shyPageFrameUrl");
            }

            if (bundle.getString("shyRouterUrl", null) != null) {
                routerUrl = bundle.getString("shyRouterUrl");
            } else if(bundle.getString("navigateTo", null) != null) {
                routerUrl = bundle.getString("navigateTo");
            }
        }
    }

    /**
     * The web view is taken from the pull-to-refresh wrapper and given pageUrl and routerUrl, then
     * placed in container together with the error view and the hidden share view; the no-network
     * view is only inflated here.
     */
    private void initWebView() {
        QLog.de("SHYFragment", "SHYFragement_initWebView!" + describe());

        pullToRefreshView = new SHYPullToRefreshWebView(getActivity());
        pullToRefreshView.loadUrl(packageName);
        // Both pull directions are configured, but pulling starts disabled; RefreshListener
        // receives the gestures.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setPullToRefreshEnabled(false);
        pullToRefreshView.setOnRefreshListener(new RefreshListener(this));

        webView = (SHYWebView) pullToRefreshView.getRefreshableView();
        webView.setInitTime(startTime);
        webView.setPageFrameUrlAndRouter(pageUrl, routerUrl);
        endTime = System.currentTimeMillis();
        webView.setReportParams("news_shy_fragment_time_consuming", startTime, endTime);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the space between the nav_bar and tab_bar siblings of the inflated layout.
        params.addRule(RelativeLayout.BELOW, R.id.nav_bar);
        params.addRule(RelativeLayout.ABOVE, R.id.tab_bar);
        container.addView(pullToRefreshView, params);

        // 增加异常view
        errorView = new TPCommonErrorView(getActivity());
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        errorParams.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.nav_bar);
        container.addView(errorView, errorParams);

        // Error style mapping: black gives 10001, white gives 10002, and panda gives 10002 for
        // primary-theme packages and 10001 otherwise.
        String skin = SkinConfig.getSkinState(TPJarEnv.applicationContext);
        if ("skin_state_black".equals(skin)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), errorView)
                    .style(10001)
                    .onRetryListener(null)
                    .build();
        } else if ("skin_state_white".equals(skin)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), errorView)
                    .style(10002)
                    .onRetryListener(null)
                    .build();
        } else if ("skin_state_panda".equals(skin)) {
            if (SHYUtils.isPrimaryThemePackage(this.packageName)) {
                errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), errorView)
                        .style(10002)
                        .onRetryListener(null)
                        .build();
            } else {
                errorLayoutManager = new ErrorLayoutManager.Builder(getActivity(), errorView)
                        .style(10001)
                        .onRetryListener(null)
                        .build();
            }
        }

        // Error views stay hidden until WebStateListener shows loading when a page starts.
        errorLayoutManager.hideAllView();

        webView.setStateListener(new WebStateListener(this));

        // Centered and invisible at first; its function choices come back through onFunctionShare.
        shareView = new SHYNEWSItemShareView(getContext());
        shareView.setFunctionListener(this);
        RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shareView.setVisibility(View.INVISIBLE);
        container.addView(shareView, sParams);

        // 加载无网状态view
        netlessView = LayoutInflater.from(getContext()).inflate(R.layout.about_use, null);
        // Inflated without a parent; openNetlessPage attaches it, and taps go to
        // RetryClickListener, which checks the network before reloading.
        netlessView.setOnClickListener(new RetryClickListener(this));

        webView.setCommonCallBack(new ShareListenerHolder(this));
        initChromeClient();
    }

    /**
     * Package-private so WebStateListener can show and hide the loading view; assigned in
     * initWebView.
     */
    ErrorLayoutManager errorLayoutManager;
    private TPCommonErrorView errorView;

    private void initChromeClient() {
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeListener(this));
        }
    }

    private void loadSkinConfig() {
        String skin = SkinConfig.getSkinState(PConfiguration.sApplicationContext);
        loadThemeConfig(skin);
    }

    /**
     * The cached config text from SHYWebViewPool is used first. Otherwise config.json under the
     * package path is read, handed to putAlias and applied. A missing or unreadable file leaves
     * backgroundColor as it was.
     */
    protected void loadThemeConfig(String skin) {
        String configStr = SHYWebViewPool.getInstance().getAlias(packageName);
        if (!TextUtils.isEmpty(configStr)) {
            applyThemeFromJson(skin, configStr);
        } else {
            String localSrcPath = TPPathUtil.getFullPath(packageName, 8577914) + "/config.json";
            if (TPFileSysUtil.isDirFileExist(localSrcPath)) {
                byte[] result = TPFileSysUtil.readDataFromFile(localSrcPath);
                if (result != null) {
                    String resultStr = new String(result);
                    SHYWebViewPool.getInstance().putAlias(resultStr, packageName);
                    applyThemeFromJson(skin, resultStr);
                }
            }
        }
    }

    /**
     * A page entry keyed by the router path without its query string takes priority; "global" is
     * used only when no such page exists or there is no routerUrl.
     */
    private void applyThemeFromJson(String skin, String resultStr) {
        try {
            boolean success = false;
            JSONObject config = new JSONObject(resultStr);

            JSONObject pages = config.optJSONObject("pages");
            if (pages != null && routerUrl != null) {
                // For example, routerUrl "news/list?id=3" looks up the key "news/list".
                JSONObject page = pages.optJSONObject(routerUrl.split("\\?")[0]);
                if (page != null) {
                    applyTheme(page, skin);
                    success = true;
                }
            }

            if (!success) {
                JSONObject global = config.optJSONObject("global");
                if (global != null) {
                    applyTheme(global, skin);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, leaving the previous backgroundColor in place.
            e.printStackTrace();
        }
    }

    /**
     * The white skin maps to the "blue" theme key. A missing key leaves backgroundColor null, so
     * the default colors apply.
     */
    private void applyTheme(JSONObject jsonObject, String skin) {
        JSONObject themes = jsonObject.optJSONObject("themes");
        // Skin values other than the three listed select no theme and keep the earlier
        // backgroundColor.
        if (themes != null) {
            JSONObject theme = null;
            if ("skin_state_black".equals(skin)) {
                theme = themes.optJSONObject("black");
            } else if ("skin_state_panda".equals(skin)) {
                theme = themes.optJSONObject("panda");
            } else if ("skin_state_white".equals(skin)) {
                theme = themes.optJSONObject("blue");
            }

            if (theme != null) {
                backgroundColor = theme.optString("backgroundColor", null);
            }
        }
    }

    /**
     * Only tells the page that the current news tabs changed; the web view is not recreated.
     */
    public void resetWebView() {
        if (webView != null) {
            webView.notifyCurrentNewsTabsChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        QLog.de("SHYFragment", "SHYFragement_onResume!" + describe());
    }

    @Override
    public void onAppear() {
        super.onAppear();
        QLog.de("SHYFragment", "SHYFragement_onAppear!" + describe());
        isShowing = true;
        if (webView != null) {
            webView.notifyPageVisible();
        }

        // In debug mode a toast shows the package name and its stored version code.
        if (PConfiguration.is_shy_debugMode) {
            TPToast.shortTimeShow("混合式包名: " + this.packageName + "  id:"
                    + SHYPackageDBManager.shared().getSHYPackageVersionCode(this.packageName));
        }
    }

    @Override
    public void onDisappear() {
        super.onDisappear();
        isShowing = false;
        if (webView != null) {
            webView.notifyPageInvisible();
            QLog.de("SHYFragment", "SHYFragement_onDisappear!" + describe());
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Detaching rootView from its parent lets onCreateView return it again under retainView, since
     * a view that still has a parent cannot be added to another.
     */
    @Override
    public void onDestroyView() {
        QLog.de("SHYFragment", "shyfragment_onDestroyView!" + describe());
        SkinManager.getInstance().removeUpdateListener(this);
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Login listeners and the network receiver are released on every destroy; the web view is
        // released only when retainView is false.
        super.onDestroy();
        QLog.de("SHYFragment", "shyfragment_onDestroy!" + describe());

        CNews2Column.shared().saveReadedNewsData();

        removeLogin();

        unregisterNetworkReceiver(getContext());

        // 当缓存view的时候，不主动释放view
        if (!retainView) {
            // Unhooked from the JS bridge and its callbacks, then recycled in the pool by its page
            // frame URL while webView is still set, before the destroy below.
            if (webView != null) {
                SHYJSBridge.getInstance().removeNode(webView.getNodeId());
                webView.clearCallBack();
                SHYWebViewPool.getInstance().recycleModuleWebView(getActivity(), webView.getPageFrameUrl());
            }

            if (shareView != null) {
                shareView.release();
            }

            if (pullToRefreshView != null) {
                if (webView != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                }

                pullToRefreshView = null;
            }

            // Cleared so that lazy loading would again need a new view and a visible hint; loaded
            // stays true.
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Override
    public void onThemeUpdate() {
        refreshTheme();
        if (webView != null) {
            webView.notifyThemeChange();
        }
    }

    @Override
    public void onPortfolioLoginStateChanged(int nState) {
        if (webView != null) {
            webView.notifyLoginStateChange(nState);
        }
    }

    @Override
    public void onFunctionShare(String function) {
        if (webView != null) {
            webView.notifyShareFunction(function);
        }
    }

    @Override
    public void onGetPortfolioTokenComplete(int errCode) {
        if (errCode != 0) {
            return;
        }

        if (webView != null) {
            webView.notifyLoginStateChange(1285);
        }
    }

    // 注册网络状态监听器
    private NetBroadcastReceiver networkReceiver;

    /**
     * The null check keeps one receiver per instance; it is registered on the activity and
     * unregistered in onDestroy, which also nulls the field.
     */
    private void registerNetworkReceiver(Context context) {
        if(context != null && networkReceiver == null) {
            networkReceiver = new NetBroadcastReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            getActivity().registerReceiver(networkReceiver, intentFilter);
        }
    }

    private void unregisterNetworkReceiver(Context context) {
        if(context != null && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Returns SHYUtils.buildResult(true) whenever container and netlessView exist, even if addView
     * throws, for example when the view is already attached; otherwise it returns the false
     * result.
     */
    final String openNetlessPage() {
        if (container != null && netlessView != null) {
            try {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                container.addView(netlessView, params);
                QLog.e("SHYFragment", "openNetlessPage; " + this.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SHYUtils.buildResult(true);
        }
        return SHYUtils.buildResult(false);
    }

    /**
     * Unlike removeNetlessView, this also reloads the page through reloadWebView.
     */
    final String hideNetlessPage() {
        if (container != null && netlessView != null) {
            container.removeView(netlessView);
            reloadWebView();

            QLog.e("SHYFragment", "hideNetlessPage; " + this.toString());
            return SHYUtils.buildResult(true);
        }
        return SHYUtils.buildResult(false);
    }

    /**
     * A non-empty routerUrl wins; for example, with routerUrl null and pageUrl
     * "dev/page-frame.html", the page frame itself is loaded by router.
     */
    public void reloadWebView() {
        if (webView != null) {
            QLog.de("SHYFragment", "reloadWebView_mWebView:" + webView + "  mRouterUrl:" + routerUrl);
            if (!TextUtils.isEmpty(routerUrl)) {
                webView.loadPageByRouter(routerUrl);
            } else {
                webView.loadPageByRouter(pageUrl);
            }
        }
    }

    public void refreshTheme() {
        loadSkinConfig();
        applyBackground();
    }

    final void removeNetlessView() {
        if (container != null || netlessView != null) {
            container.removeView(netlessView);
        }
    }

    /**
     * Only sends notifyAllStockGroupChanged to the page.
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.notifyAllStockGroupChanged();
        }

    }

    /**
     * Only sends notifyFunctionButtonClick to the page.
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.notifyFunctionButtonClick();
        }
    }

    /**
     * Null or empty labels are ignored; otherwise the label goes to c and to the last-updated
     * text, while b and d get empty strings. Requires pullToRefreshView to exist.
     */
    public void setRefreshLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            pullToRefreshView.getLoadingLayoutProxy().b("");
            pullToRefreshView.getLoadingLayoutProxy().c(label);
            pullToRefreshView.getLoadingLayoutProxy().d("");
            pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        }
    }

    public void updateRefreshTime() {
        Date date = new Date();
        // The pattern gives month/day and 24-hour time after the fixed prefix, wrapped in spaces;
        // a new formatter is built on every call.
        SimpleDateFormat dateFormater = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        String updateString = dateFormater.format(date);
        pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(updateString);
    }

    /**
     * The lookup runs through SmartDBDataManager, and QueryListener receives the stock data along
     * with both function names.
     */
    final void loadStockData(String callBackFunc, String optionFunc, String stockCode, String stockName) {
        BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = new StockCode(stockCode);
        baseStockData.mStockName = stockName;

        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new QueryListener(this, baseStockData, callBackFunc, optionFunc));
    }

    public void showCollectSuccess() {
        // Created once on first use and reused afterwards; setCancelable(false) stops it being
        // dismissed by cancel.
        if (collectDialog == null) {
            collectDialog = new NewsDetailsCollectDialog(getContext());
            collectDialog.setCancelable(false);
        }
        collectDialog.show(1000L, "添加成功");
    }

    public void sendCallback(String callBackFunc, String commonInovke, String data) {
        if (webView != null) {
            webView.notifyJsHandler(callBackFunc, commonInovke, data);
        }
    }

    public void reloadPackage() {
        // A null or empty package name leaves pageUrl untouched.
        if (packageName == null || packageName.length() == 0)
            return;

        this.pageUrl = SHYPackageDBManager.shared().getSHYPackagePath(packageName);
        // reloadWebView still prefers a non-empty routerUrl, so the new pageUrl is loaded only
        // when routerUrl is empty.
        reloadWebView();

    }

    public String getPackageName() {
        return packageName;
    }

}
