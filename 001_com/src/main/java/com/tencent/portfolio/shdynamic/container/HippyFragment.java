/*
 * Hosts one dynamic page rendered by the Hippy engine inside a fragment. It drives an
 * SdHippyFragmentCompat through the fragment lifecycle and shows loading or error states around
 * it. createHippyViewEx builds the compat and inflates the layout, picks an error style from the
 * page's preferred theme or the app skin, then starts rendering at once or, with lazy loading,
 * once the view exists and the page is visible. Render callbacks place the root view in
 * hippyContainer and replace the loading view with the content or an error message. Login changes,
 * skin updates and four local broadcasts reach the page as named events, and with mNeedCacheView
 * set, view and fragment teardown are deferred so the cached view can be reused.
 */
package com.tencent.portfolio.shdynamic.container;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.mtt.hippy.dom.node.TypeFaceUtil;
import com.tencent.mtt.hippy.views.list.HippyListView;
import com.tencent.mtt.hippy.views.scroll.HippyVerticalScrollView;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.portfolio.function_HippyModle.R;
import com.tencent.portfolio.shdynamic.util.SdBroadCast;
import com.tencent.portfolio.shdynamic.util.SdUserInfoHelper;
import com.tencent.portfolio.shdynamic.widget.newtabhost.SdNewTabHost;
import com.tencent.portfolio.skin.ISkinUpdate;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.ResouceUtil;
import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.portfolio.widget.IconfontManager;
import com.tencent.portfolio.widget.error.ErrorLayoutManager;
import com.tencent.portfolio.widget.error.OnRetryListener;
import com.tencent.portfolio.widget.error.TPCommonErrorView;
import com.tencent.sd.SdGlobalConfigs;
import com.tencent.sd.core.SdHippyFragmentCompat;
import com.tencent.sd.core.ext.SdIRenderCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

import org.json.JSONObject;

public class HippyFragment extends TPBaseFragment implements PortfolioLoginStateListener, ISkinUpdate, OnRetryListener, SdIRenderCallback {
    private static final String TAG = com.tencent.portfolio.shdynamic.container.HippyFragment.class.getSimpleName();
    /**
     * Root view returned from onCreateView; reused by createHippyViewEx while mNeedCacheView is
     * set, and cleared by setNeedRecreate(true) or releaseResources.
     */
    public ViewGroup contentView;

    /** With needRecreate the page builds its view anew on its next onCreateView instead of reusing a cached one. */
    public void setNeedRecreate(boolean needRecreate) {
        if (needRecreate) {
            this.contentView = null;
        }
    }
    /**
     * Created anew on each full build in createHippyViewEx; the broadcast receivers, the login
     * handler, onThemeUpdate and onClickRetry call it without a null check, so they rely on a view
     * having been built first.
     */
    private SdHippyFragmentCompat hippyCompat;
    /**
     * Holder inside fragment_hippy; onPreRender puts the engine root view here and attachView adds
     * outside views.
     */
    public ViewGroup hippyContainer;
    /**
     * Set by startHippy and cleared by cleanupView or a rebuild; keeps tryLoadHippy from calling
     * reload twice for the same view.
     */
    private boolean hippyStarted = false;
    /**
     * Set on the first successful render; nothing in this class resets it.
     */
    private boolean hippyViewCreated = false;
    private TPCommonErrorView errorView;
    private ErrorLayoutManager errorLayoutManager;
    private WebPageBean pageBean;
    private LoginComponent loginComponent;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set by onDestroyView in place of cleanupView when mNeedCacheView keeps the view alive.
     */
    private boolean destroyViewPending = false;
    /**
     * Set by onDestroy in place of releaseResources when mNeedCacheView is set.
     */
    private boolean destroyPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes a null activity, so contexts later fall back to getActivity() and then the
        // application context.
        return createHippyView(inflater, container, savedInstanceState);
    }

    /**
     * Walks the view tree depth first and scrolls each HippyListView, HippyVerticalScrollView or
     * SdNewTabHost it finds back to the top.
     */
    public static void scrollChildrenToTop(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof HippyListView) {
                    HippyListView hippyListView = (HippyListView) v;
                    int firstVisiblePostion = hippyListView.getFirstVisibleItemPos();
                    SdLog.debug(TAG, "gotoListTop 子viewScrollView ： " + v + " firstVisiblePostion:" + firstVisiblePostion);
                    // Jumps near the top without animation first, so the animated scroll below
                    // covers at most 10 items; e.g. first visible 50 jumps to index 10, then
                    // slides to 0 over 300 ms.
                    if (firstVisiblePostion > 10) {
                        hippyListView.scrollToIndex(0, 10, false, 300);
                    }
                    // Posted so the animated scroll runs after the instant jump; it also runs when
                    // the list is already within 10 items.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            ((HippyListView) v).scrollToIndex(0, 0, true, 300);
                        }
                    });
                } else if (v instanceof HippyVerticalScrollView) {
                    ((HippyVerticalScrollView) v).smoothScrollTo(0, 0);
                } else if (v instanceof SdNewTabHost) {
                    ((SdNewTabHost)v).scrollToTop();
                    // Ends this level's loop: later siblings are not scrolled and the tab host's
                    // children are not walked, while enclosing levels carry on with their own
                    // children.
                    return;
                }
                SdLog.debug(TAG, "子view： " + v);
                // Recurses into every child, including lists and scroll views already scrolled, so
                // nested scrollers are reached too.
                scrollChildrenToTop(v);
            }
        }
    }

    /**
     * When true, rendering waits for both view creation and a visible user hint; it must be set
     * before the first onCreateView to matter for that build.
     */
    private boolean lazyLoad = false;

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /** Whether the page is shown without the status bar; set by PersonalCenterHippyFragment.newInstance. */
    protected boolean hidesStatusBar = false;

    public void setHidesStatusBar(boolean hidesStatusBar) {
        this.hidesStatusBar = hidesStatusBar;
    }

    /**
     * viewCreated and visible are the two conditions tryLoadHippy checks under lazy loading;
     * cleanupView resets both.
     */
    private boolean viewCreated = false;
    private boolean visible = false;

    /**
     * Starts rendering once, at whichever of view creation or becoming visible comes second; e.g.
     * hint first, then createHippyViewEx calls this and starts.
     */
    private void tryLoadHippy() {
        if (viewCreated && visible && !hippyStarted) {
            startHippy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without lazy loading visibility is not tracked, because createHippyViewEx starts
        // rendering directly.
        if (!lazyLoad) {
            return;
        }
        if (isVisibleToUser) {
            visible = true;
            tryLoadHippy();
        } else {
            // Becoming hidden does not stop a running page; it only delays a start not yet made.
            visible = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdLog.debug(TAG, "HippyFragment onCreate: " + this.getLogInfo());
    }

    @Nullable
    public ViewGroup createHippyView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createHippyViewEx(inflater, container, savedInstanceState, null);
    }

    /**
     * Returns the cached view when caching is on; otherwise builds a new compat and view. Returns
     * null when the compat yields no page bean.
     */
    private ViewGroup createHippyViewEx(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState, Activity activity) {
        SdLog.debug(TAG, "HippyFragment onCreateViewEx" + this.getLogInfo());
        if (this.contentView != null && mNeedCacheView) {
            return this.contentView;
        }

        // Reached with caching on only when the cached view was dropped (e.g.
        // setNeedRecreate(true)); the old compat is destroyed and observers removed before a fresh
        // one replaces it.
        if (this.hippyCompat != null && mNeedCacheView) {
            unregisterObservers();
            this.hippyCompat.onDestroyView2();
            this.hippyCompat.onDestroy3();
            this.hippyStarted = false;
        }

        // Set, and observers registered, before the page bean check, so both stay in place even
        // when null is returned below.
        viewCreated = true;

        registerObservers(activity);

        hippyCompat = new SdHippyFragmentCompat(this, new SdHippyApiFactoryImpl());
        // Saved state is handed over before createView, whose result becomes the cached
        // contentView.
        hippyCompat.onSaveState(savedInstanceState);
        this.contentView = hippyCompat.createView(inflater, R.layout.fragment_hippy, container, savedInstanceState, activity, false);
        pageBean = hippyCompat.getPageBean();

        if (pageBean == null) {
            return null;
        }

        this.hippyContainer = (ViewGroup) this.contentView.findViewById(R.id.sd_hippy_container);
        this.errorView = contentView.findViewById(R.id.tpCommonErrorView);

        // Built after the null check because the style depends on pageBean; all states are hidden,
        // then loading is shown until a render callback arrives.
        initErrorLayout(activity);
        errorLayoutManager.hideAllView();
        showLoading();

        SdLog.debug(TAG, "HippyFragment onCreateViewEx key：" + pageBean.p_key);

        initTitle();

        // Under lazy loading this starts only if the visible hint already came; otherwise
        // setUserVisibleHint starts it later.
        if (lazyLoad) {
            tryLoadHippy();
        } else {
            startHippy();
        }

        return this.contentView;
    }

    /**
     * The login component lookup can give null, in which case no login events arrive;
     * loginComponent is kept for the checks in onPortfolioLoginStateChanged.
     */
    private void registerObservers(Activity activity) {
        this.loginComponent = ModuleManager.a(LoginComponent.class);
        if (this.loginComponent != null) {
            this.loginComponent.addLoginStateListener(this);
        }

        registerBroadcasts(activity);

        SkinManager.getInstance().addUpdateListener(this);
    }

    /**
     * Reverses registerObservers; called by cleanupView and before a rebuild.
     */
    private void unregisterObservers() {
        if (this.loginComponent != null) {
            this.loginComponent.removeLoginStateListener(this);
        }

        unregisterBroadcasts();

        SkinManager.getInstance().removeUpdateListener(this);
    }

    /**
     * Registers the icon typeface before reload so it is in place when the page renders; with no
     * compat it does nothing and hippyStarted stays false, so a later tryLoadHippy can try again.
     */
    private void startHippy() {
        if (this.hippyCompat != null) {
            registerIconFont();
            this.hippyCompat.reload();
            this.hippyStarted = true;
        }
    }

    private void registerIconFont() {
        TypeFaceUtil.addTypeface("QQStockIcon", IconfontManager.INSTANCE.getIconFontTypeface(), Typeface.NORMAL);
    }

    /**
     * Picks the error style: the page's preferred theme decides first ("white" gives 10002,
     * "black" 10001), else the skin ("skin_state_black" and "skin_state_panda" give 10001,
     * "skin_state_white" and anything else 10002). The context falls back from the argument to the
     * activity to the application context.
     */
    private void initErrorLayout(Context context) {
        if (context == null)
            context = getActivity();

        if (context == null)
            context = PConfigurationCore.sApplicationContext;

        // Compared case-sensitively here, while updateBackground also accepts "light" in any case.
        if ("white".equals(pageBean.p_preferredThemeStyle)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView).style(10002).onRetryListener(this).build();
        } else if ("black".equals(pageBean.p_preferredThemeStyle)) {
            errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView).style(10001).onRetryListener(this).build();
        } else {
            String curThemeId = SkinConfig.getSkinState(TPJarEnv.appContext);
            if ("skin_state_black".equals(curThemeId)) {
                errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView).style(10001).onRetryListener(this).build();
            } else if ("skin_state_white".equals(curThemeId)) {
                errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView).style(10002).onRetryListener(this).build();
            } else if ("skin_state_panda".equals(curThemeId)) {
                errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView).style(10001).onRetryListener(this).build();
            } else {
                errorLayoutManager = new ErrorLayoutManager.Builder(context, errorView).style(10002).onRetryListener(this).build();
            }
        }
    }

    private void initTitle() {
        // A missing or empty title becomes the app name string; the bean is changed in place.
        if (TextUtils.isEmpty(pageBean.p_title)) {
            pageBean.p_title = ResouceUtil.getString(R.string.app_name);
        }
        updateBackground();
    }

    private void updateBackground() {
        String bgStyle = this.pageBean.p_preferredThemeStyle;
        // "white" (exact case) or "light" (any case) gets the social background colour; anything
        // else, null included, gets the common one.
        if ("white".equals(bgStyle) || "light".equalsIgnoreCase(bgStyle)) {
            contentView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.social_background_color));
        } else {
            contentView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_background_color));
        }
    }

    private void reportPageAppear() {
        // Reporting is keyed by p_key; pages without a key are skipped, and reportPageDisappear
        // applies the same check so begin and end calls stay paired.
        if(pageBean == null || pageBean.p_key == null || "".equals(pageBean.p_key))
            return;
        CBossReporter.beginPageView(this.getContext(), this.pageBean.p_key);
    }

    private void reportPageDisappear() {
        if(pageBean == null || pageBean.p_key == null || "".equals(pageBean.p_key))
            return;
        CBossReporter.endPageView(this.getContext(), this.pageBean.p_key);
    }

    @Override
    public void onResume() {
        SdLog.debug(TAG, "HippyFragment onResume");
        super.onResume();
        // Engine lifecycle follows the fragment's; nothing is forwarded until a view build has
        // created the compat.
        if (this.hippyCompat != null) {
            this.hippyCompat.onResume3();
        }
    }

    @Override
    public void onPause() {
        SdLog.debug(TAG, "HippyFragment onPause");
        super.onPause();
        if (this.hippyCompat != null) {
            this.hippyCompat.onPause3();
        }
    }

    @Override
    public void onStop() {
        SdLog.debug(TAG, "HippyFragment onStop");
        super.onStop();
        if (this.hippyCompat != null) {
            this.hippyCompat.onStop2();
        }
    }

    @Override
    public void onAppear() {
        SdLog.debug(TAG, "HippyFragment onAppear");
        // Page visibility and page-view reporting follow onAppear and onDisappear rather than
        // onResume and onPause.
        super.onAppear();
        reportPageAppear();
        if (this.hippyCompat != null) {
            this.hippyCompat.onHiddenChanged2(false);
        }
    }

    @Override
    public void onDisappear() {
        SdLog.debug(TAG, "HippyFragment onDisappear");
        super.onDisappear();
        reportPageDisappear();
        if (this.hippyCompat != null) {
            this.hippyCompat.onHiddenChanged2(true);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (this.hippyCompat != null) {
            this.hippyCompat.onViewStateRestored2(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With mNeedCacheView the view, observers and engine stay alive for the next
        // createHippyViewEx; teardown then happens only through destroyHippy or a rebuild after
        // the cached view is dropped.
        if (mNeedCacheView) {
            this.destroyViewPending = true;
        } else {
            cleanupView();
        }
    }

    /**
     * Detaches listeners and receivers, passes the fragment's view to removeAllView, destroys the
     * engine view and resets the lazy-load flags so the next view starts from scratch.
     */
    private void cleanupView() {
        unregisterObservers();
        removeAllView(getView());
        if (this.hippyCompat != null) {
            this.hippyCompat.onDestroyView2();
        }
        viewCreated = false;
        visible = false;
        hippyStarted = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNeedCacheView) {
            this.destroyPending = true;
        } else {
            releaseResources();
        }
    }

    /**
     * Clears the cached views so the next onCreateView builds anew, then destroys the engine; the
     * hippyCompat reference itself is kept.
     */
    private void releaseResources() {
        contentView = null;
        errorView = null;
        if (this.hippyCompat != null) {
            this.hippyCompat.onDestroy3();
        }
    }

    /**
     * Full teardown for callers that keep the view cached; an exception is printed and swallowed,
     * so a failure inside cleanupView skips releaseResources.
     */
    public void destroyHippy() {
        try {
            cleanupView();
            releaseResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver serverPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("k_command");
            String pb = intent.getStringExtra("k_pb");
            try {
                // Each command becomes its own event name; e.g. command "quote" is dispatched as
                // "server_push_quote", and a missing command gives "server_push_null".
                String callbackId = "server_push_" + command;
                HashMap<String, Object> map = new HashMap<>();
                map.put("k_command", command);
                map.put("k_pb", pb);
                hippyCompat.dispatchEvent(callbackId, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver flucShowModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HashMap<String, Object> map = new HashMap<>();
            // Show mode 0 maps to "redup" and any other value to "greenup"; the page gets a JSON
            // string such as {"flucShowMode":"redup"}, or "{}" if building it fails.
            String flucShowMode = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ? "redup" : "greenup";
            String data = "{}";
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("flucShowMode", flucShowMode);
                data = dataJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("flucShowMode", data);
            hippyCompat.dispatchEvent("onFlucShowModeChange", map);
        }
    };

    private BroadcastReceiver marketAutoRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HashMap<String, Object> map = new HashMap<>();
            // Any refresh interval other than 31,536,000 (365*24*60*60) is reported as auto
            // refresh on.
            map.put("marketAutoRefresh", (AppRunningStatus.shared().autoRefreshInterval() != 365 * 24 * 60 * 60));
            hippyCompat.dispatchEvent("onMarketAutoRefreshChange", map);
        }
    };

    private BroadcastReceiver remoteControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The event carries an empty map.
            if ("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE".equalsIgnoreCase(intent.getAction())) {
                hippyCompat.dispatchEvent("onRemoteControlDataChange", new HashMap<String, Object>());
            }
        }
    };

    /**
     * Unregisters first so a repeated call never leaves a receiver registered twice; all four
     * receivers share the one manager that unregisterBroadcasts later uses.
     */
    private void registerBroadcasts(Activity activity) {
        Context context = activity;
        if (context == null) {
            context = getActivity();
        }
        if (context == null) {
            context = PConfigurationCore.sApplicationContext;
        }
        unregisterBroadcasts();
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(serverPushReceiver, new IntentFilter("com.tencent.sd.action.HIPPY_SERVER_PUSH"));
        broadcastManager.registerReceiver(flucShowModeReceiver, new IntentFilter("BROADCAST_GLOBAL_FLUCSHOWMODE"));
        broadcastManager.registerReceiver(marketAutoRefreshReceiver, new IntentFilter("BROADCAST_GLOBAL_MARKETAUTOFRESH"));
        IntentFilter intent = new IntentFilter();
        intent.addAction("BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE");
        broadcastManager.registerReceiver(remoteControlReceiver, intent);
    }

    private void unregisterBroadcasts() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(serverPushReceiver);
            broadcastManager.unregisterReceiver(flucShowModeReceiver);
            broadcastManager.unregisterReceiver(marketAutoRefreshReceiver);
            broadcastManager.unregisterReceiver(remoteControlReceiver);
        }
        broadcastManager = null;
    }

    @Override
    public void onPortfolioLoginStateChanged(int eventId) {
        // Ids other than these four are ignored.
        switch (eventId) {
            // Login and user-info events carry the user data from SdUserInfoHelper.getUserInfoMap(). Logout is
            // sent for both 1282 and 1283, with no data.
            case 1281: {
                // User data is sent only when a login component was found at registration; logout
                // below is sent regardless.
                if (loginComponent != null) {
                    hippyCompat.dispatchEvent("onLogin", SdUserInfoHelper.getUserInfoMap());
                }
            }
            break;
            case 1282:
            case 1283: {
                hippyCompat.dispatchEvent("onLogout", null);
            }
            break;
            case 1285: {
                if (loginComponent != null) {
                    hippyCompat.dispatchEvent("onUserInfoUpdate", SdUserInfoHelper.getUserInfoMap());
                }
            }
            break;
        }
    }

    /**
     * True only when a compat exists and reports a finished render; the failure callbacks use it
     * so an error screen never covers a page that has already rendered.
     */
    private boolean isHippyShowing() {
        if (hippyCompat == null) {
            SdLog.debug(TAG, "mHippyRootView 没有正常显示 ");
            return false;
        } else {
            SdLog.debug(TAG, "mHippyRootView 正常显示 ");
            return hippyCompat.isRendered();
        }
    }

    @Override
    public void onPreRender(@NonNull ViewGroup rootView, SdHippyMapItem mapConfig) {
        String debug = "--";
        if (mapConfig != null) {
            debug = mapConfig.toString();
        }
        SdLog.debug(TAG, "HippyFragment onHippyRootViewCreated mapConfig: " + debug.toString());
        // Removes whatever the container held, so a retry does not stack a second root view.
        hippyContainer.removeAllViews();
        hippyContainer.addView(rootView);
        hippyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRenderSuccess(@NonNull ViewGroup rootView, SdHippyMapItem mapConfig) {
        String debug = "--";
        if (mapConfig != null) {
            debug = mapConfig.toString();
        }
        SdLog.debug(TAG, "HippyFragment onHippyViewCreated mapConfig: " + debug.toString());
        hippyViewCreated = true;
        // Announces the finished load by page key through SdBroadCast, then removes the loading
        // view.
        SdBroadCast.sendPageLoadFinish(getPageKey());
        hideLoading();
    }

    @Override
    public void onClickRetry(int id) {
        // Shows loading again and restarts through onDebugStart; the outcome comes back through
        // the same render callbacks.
        showLoading();
        hippyCompat.onDebugStart();
        if (SdGlobalConfigs.getReportAdapter() != null) {
            String bundleName = "--";
            String url = "--";
            if (pageBean != null) {
                bundleName = pageBean.p_key;
                url = pageBean.p_url;
            }
        }
    }

    @Override
    public void onThemeUpdate() {
        SdLog.debug(TAG, "HippyFragment onThemeUpdate");

        // The page gets the skin name first, even with no page bean; then the error layout is
        // rebuilt for the new skin and the background redrawn.
        HashMap<String, Object> map = new HashMap<>();
        map.put("theme", SkinConfig.getSkinName());
        hippyCompat.dispatchEvent("onThemeChange", map);
        if (pageBean == null) {
            return;
        }
        // Hidden before and after the rebuild, so neither the old nor the new layout stays
        // visible; a loading or error view on screen is dismissed by a theme change.
        errorLayoutManager.hideAllView();
        initErrorLayout(this.getContext());
        errorLayoutManager.hideAllView();
        updateBackground();
    }

    @Override
    public void onRenderFailed() {
        SdLog.debug(TAG, "HippyFragment onEngineInitializedFailed");
        // Each failure callback here and below hides loading, then shows its own retry message
        // only while the page has not rendered; tapping retry goes to onClickRetry.
        hideLoading();
        if (!isHippyShowing()) {
            errorLayoutManager.showProgramError("引擎初始化失败，请点击重试");
        }
    }

    @Override
    public void onPause2() {
        SdLog.debug(TAG, "HippyFragment onBuildInJSBundleLoadFailed");
        hideLoading();
        if (!isHippyShowing()) {
            errorLayoutManager.showProgramError("页面加载失败，请点击重试");
        }
    }

    @Override
    public void onResume2() {
        SdLog.debug(TAG, "HippyFragment onJSBundleNotFound");
        hideLoading();
        if (!isHippyShowing()) {
            errorLayoutManager.showProgramError("页面读取失败，请点击重试");
        }
    }

    @Override
    public void onDestroy2() {
        SdLog.debug(TAG, "HippyFragment onHippyMapNotFound");
        hideLoading();
        if (!isHippyShowing()) {
            errorLayoutManager.showProgramError("页面配置读取失败，请点击重试");
        }
    }

    @Override
    public void onRefresh() {
        SdLog.debug(TAG, "HippyFragment onBuildInPageRenderFailed");
        hideLoading();
        if (!isHippyShowing()) {
            errorLayoutManager.showProgramError("页面渲染失败，请点击重试");
        }
    }

    public void showLoading() {
        SdLog.debug(TAG, "HippyFragment showLoading");
        // Does nothing until initErrorLayout has run; hideLoading follows the same rule.
        if (errorLayoutManager != null) {
            errorLayoutManager.showLoading();
        }
    }

    public void hideLoading() {
        SdLog.debug(TAG, "HippyFragment hideLoading");
        if (errorLayoutManager != null) {
            errorLayoutManager.hideAllView();
        }
    }

    /**
     * An empty or null params string sends null data; otherwise DataConvertUtil turns the JSON
     * into a map. Nothing is sent while no compat exists.
     */
    public void sendEvent(final String eventName, String params) {
        if (hippyCompat != null) {
            if(TextUtils.isEmpty(params)) {
                hippyCompat.dispatchEvent(eventName, null);
            } else {
                HashMap<String, Object> map = DataConvertUtil.parseJsonStringToHashMap(params);
                hippyCompat.dispatchEvent(eventName, map);
            }
        }
    }

    public void sendEvent(final String eventName, HashMap<String, Object> params) {
        if (hippyCompat != null) {
            hippyCompat.dispatchEvent(eventName, params);
        }
    }

    public void scrollToTop(boolean scrollAnimation) {
        // Does nothing before a view is built or after releaseResources clears it.
        if (this.contentView != null) {
            scrollChildrenToTop(this.contentView);
        }
    }

    public String getLogInfo() {
        return getPageKey() + " this: " + this;
    }

    public String getPageKey() {
        // Null until createHippyViewEx has obtained a page bean.
        if (pageBean != null) {
            return pageBean.p_key;
        } else {
            return null;
        }
    }

    public boolean isHippyViewCreated() {
        return hippyViewCreated;
    }

    /**
     * Moves an outside view into hippyContainer, first detaching it from any current parent since
     * a view may have only one; exceptions are printed and swallowed.
     */
    public void attachView(View view) {
        try {
            if (view != null && hippyContainer != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                hippyContainer.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
