package com.tencent.portfolio;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.tencent.foundation.utility.LauncherConfig;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.appinit.DelegateApplicationLike;
import com.tencent.portfolio.appinit.ProcessLaunchModel;
import com.tencent.portfolio.appinit.QQStockTinkerApplication;
import com.tencent.portfolio.common.control.BottomTabbar;
import com.tencent.portfolio.common.control.BottomTabbarIconView;
import com.tencent.portfolio.groups.MyGroupsNewFragment;
import com.tencent.portfolio.popwindow.PopWindowsManager;
import com.tencent.portfolio.popwindow.WindowStatus;
import com.tencent.portfolio.popwindow.WindowType;
import com.tencent.portfolio.settings.QuotePrivacyDialogActivity;
import com.tencent.portfolio.settings.group.GetGroupGrantSyncStatusRequest;
import com.tencent.portfolio.settings.group.QuotePrivacyManager;
import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.portfolio.splash.PrivacyFakeActivity;
import com.tencent.portfolio.splash.PrivacyGuideActivity;
import com.tencent.portfolio.splash.WelcomeGuideActivity;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;
import com.tencent.portfolio.audioplayer.AudioPlayerService;
import com.tencent.portfolio.func_kuiklymodule.KRCommonActivity;
import com.tencent.portfolio.news2.ui.News2DetailsActivity;
import com.tencent.portfolio.open.PortfolioPrivateService;
import com.tencent.portfolio.router.WebBrowserJumpRouter;
import com.tencent.portfolio.webview.CustomBrowserActivity;
import com.tencent.superplayer.seamless.ipc.SPIpcSeamlessService;
import android.app.ActivityManager;
import android.app.Service;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import org.robolectric.shadows.ShadowActivityManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import android.util.Log;
import android.widget.ListView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import org.robolectric.shadows.ShadowLog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.searchbox.SearchStockItemView;
import com.tencent.portfolio.common.control.ToolsBar;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import marketserver.MarketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start with its real application chain (QQStockTinkerApplication, the Tinker stand-in,
 * DelegateApplicationLike): the privacy consent gate on a fresh install, and on a launch after
 * consent the splash, which (no ad) opens the welcome guide once, whose last page opens the tab shell
 * on the watchlist tab. The launch after consent runs under real graphics and saves a screenshot of
 * each screen it shows into {@link #SHOTS}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QQStockTinkerApplication.class)
public class AppStartTest {

    /** Where the launch after consent saves its screenshots (PNG, one per screen). */
    static final File SHOTS = new File("target/screenshots/app-start");

    /** The preferences file and key in which LauncherConfig keeps the user's consent. */
    private static final String CONSENT = "user_has_approve_user_agreement";

    /** The real application on a device where the user has already agreed: a later launch. */
    public static class ConsentGivenApplication extends QQStockTinkerApplication {
        @Override
        protected void attachBaseContext(Context base) {
            base.getSharedPreferences(CONSENT, Context.MODE_PRIVATE).edit().putBoolean(CONSENT, true).commit();
            // the encrypted watchlist store needs WCDB's native library, which the host lacks: the plain store
            PConfigurationCore.__open_groups_cipherDB = false;
            // the device is on Wi-Fi before the app starts (the launch tasks' requests read its type name)
            BaseAppSetup.onWifi(base);
            super.attachBaseContext(base);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            actAsTheDevice(this);
        }
    }

    /** The app's private service that the host hands to its binders (set by {@link #actAsTheDevice}). */
    static PortfolioPrivateService privateService;

    /**
     * What a device gives and the host does not unless told: each service the app binds is created and
     * hands over what its onBind returns; ActivityManager lists the app's task with the activities in it,
     * as they come and go; the SIM has an operator name.
     */
    static void actAsTheDevice(Application app) {
        for (Class<? extends Service> bound : Arrays.asList(PortfolioPrivateService.class, AudioPlayerService.class, SPIpcSeamlessService.class)) {
            // created as a bind creates it, without running the main thread's queue mid-start
            Service service = Robolectric.buildService(bound).get();
            service.onCreate();
            if (service instanceof PortfolioPrivateService) {
                privateService = (PortfolioPrivateService) service;
            }
            Intent bind = new Intent(app, bound);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("中国移动");
        ShadowActivityManager tasks = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        List<Activity> task = new ArrayList<>();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { task.add(activity); list(); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { list(); }
            @Override public void onActivityPaused(Activity activity) { list(); }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { task.remove(activity); list(); }

            /** The task as ActivityManager lists it: its activities but those finishing, oldest at the base. */
            private void list() {
                List<Activity> live = new ArrayList<>();
                for (Activity activity : task) {
                    if (!activity.isFinishing()) {
                        live.add(activity);
                    }
                }
                ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
                info.numActivities = live.size();
                if (!live.isEmpty()) {
                    info.baseActivity = live.get(0).getComponentName();
                    info.topActivity = live.get(live.size() - 1).getComponentName();
                }
                tasks.setTasks(live.isEmpty() ? new ArrayList<>() : Arrays.asList(info));
            }
        });
    }

    @Test
    public void freshInstallShowsTheConsentGate() {
        assertEquals(ProcessLaunchModel.GRANT, DelegateApplicationLike.getProcessLaunchModel());
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();

        assertFalse(guide.isFinishing());
        assertNotNull(guide.findViewById(R.id.btn_accept));
        assertNotNull(guide.findViewById(R.id.btn_refuse));
        TextView introduce = guide.findViewById(R.id.privacy_guide_introduce_2_tv);
        assertEquals(guide.getString(R.string.privacy_guide_introduce_2), introduce.getText().toString());
        // the privacy policy and the licence agreement titles are links
        assertEquals(2, links(introduce).length);
        TextView more = guide.findViewById(R.id.privacy_more_tv);
        assertEquals(2, links(more).length);
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void acceptingStoresConsentAndHandsOverToTheFreshProcess() {
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();

        guide.findViewById(R.id.btn_accept).performClick();

        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(CONSENT, Context.MODE_PRIVATE).getBoolean(CONSENT, false));
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(PrivacyFakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(android.os.Process.myPid(), next.getIntExtra("pid", -1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void refusingAndQuittingLeavesConsentUnset() {
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();

        guide.findViewById(R.id.btn_refuse).performClick();
        Dialog reject = ShadowDialog.getLatestDialog();
        assertTrue(reject.isShowing());
        reject.findViewById(R.id.portfolio_privacy_dialog_quit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(CONSENT, Context.MODE_PRIVATE).getBoolean(CONSENT, false));
    }

    @Test
    @Config(application = ConsentGivenApplication.class, qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchAfterConsentOpensTheSplashTheGuideThenTheWatchlistTab() throws Exception {
        assertEquals(ProcessLaunchModel.NORMAL_START, DelegateApplicationLike.getProcessLaunchModel());
        Application app = RuntimeEnvironment.getApplication();
        // the market-data backend: its stand-in, which the app reaches through its host rules
        MarketServer server = MarketBackend.start();
        // frames come only as the clock moves (the performance monitor asks for every frame)
        ShadowChoreographer.setPaused(true);
        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();
        Intent toSplash = shadowOf(guide).getNextStartedActivity();
        assertEquals(CSplashActivity.class.getName(), toSplash.getComponent().getClassName());

        // the user grants the phone-state prompt the splash asks for
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CSplashActivity splash = Robolectric.buildActivity(CSplashActivity.class, toSplash).setup().get();
        shot(splash, "1-splash");
        // the splash ad request answers on the ad SDK's thread: no ad, and the guide not yet shown,
        // so the splash opens the welcome guide
        Intent toGuide = awaitNextStartedActivity(splash);
        assertEquals(WelcomeGuideActivity.class.getName(), toGuide.getComponent().getClassName());

        // the guide's last page shows the entrance; straight in opens the tab shell
        WelcomeGuideActivity guidePages = Robolectric.buildActivity(WelcomeGuideActivity.class, toGuide).setup().get();
        shot(guidePages, "2-guide");
        ViewPager pager = guidePages.findViewById(R.id.guide_main_scrolllayout);
        int last = pager.getAdapter().getCount() - 1;
        assertTrue(last > 0);
        pager.setCurrentItem(last, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View entrance = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.guide_entrance_view);
            if (page.getVisibility() == View.VISIBLE) {
                entrance = page;
            }
        }
        assertNotNull(entrance);
        shot(guidePages, "3-guide-last");
        entrance.findViewById(R.id.direct_enter_btn).performClick();
        Intent toMain = awaitNextStartedActivity(guidePages);
        assertEquals(QQStockActivity.class.getName(), toMain.getComponent().getClassName());

        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class, toMain).setup().get();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(QQStockActivity.FRAGMENT_TAG_MYSTOCKS);
        assertTrue(tab instanceof MyGroupsNewFragment);
        assertTrue(tab.isAdded() && !tab.isHidden());
        BottomTabbar bar = main.findViewById(R.id.qqstock_bottom_bar);
        assertEquals(5, bar.getChildCount());
        // the back-guide banner shows only once the user comes back from a page that set it
        assertEquals(View.GONE, main.findViewById(R.id.qqstock_common_back_guide_view).getVisibility());
        shot(main, "4-tab-" + QQStockActivity.FRAGMENT_INDEX_MYSTOCKS);

        // each tab of the bar shows its own page; the one shown before it is hidden (or, on a low-end
        // device, removed). Not the trade tab: its first page builds the broker's safe container
        // through QSSCClient, whose bodies live in the code-protection runtime (a stand-in here)
        for (int index = bar.getChildCount() - 1; index >= 0; index--) {
            if (index == QQStockActivity.FRAGMENT_INDEX_TRADE) {
                continue;
            }
            bar.getChildAt(index).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(main.getmCurrentTabInfor(index));
            assertTrue("tab " + index, shown != null && shown.isAdded() && !shown.isHidden() && shown.getView() != null);
            assertTrue("tab " + index, tab == shown || tab.isHidden() || !tab.isAdded());
            if (index == QQStockActivity.FRAGMENT_INDEX_COMMUNITY) {
                // the fund tab's web page sits in its pull-to-refresh frame, not the library's
                // notice for an empty frame
                PtrFrameLayout frame = shown.getView().findViewById(R.id.refresh_container);
                View page = frame.getContentView();
                assertEquals(R.id.webview_container, page.getId());
                assertTrue(((ViewGroup) page).getChildAt(0) instanceof WebViewContainer);
            }
            // the tab's icon is one glyph of the icon font
            assertEquals("tab " + index, 1, ((BottomTabbarIconView) bar.getChildAt(index).findViewById(R.id.portfolio_bottombar_img_icon)).getText().length());
            tab = shown;
            if (index == QQStockActivity.FRAGMENT_INDEX_MARKETS) {
                // the rows that fit under the page's header blocks (the tall screen of the HS page's test shows them all)
                assertEquals("[华兴源创, 招商银行, 特锐德]", awaitTexts(main, 0, R.id.txt_listitem_stockname, "[华兴源创, 招商银行, 特锐德]"));
            }
            shot(main, "4-tab-" + index);
        }

        // a stock page from a link
        assertTrue(RouterFactory.getInstance().jumpToScheme(main, "qqstock://StockDetail?info=" + Uri.encode("{\"code\":\"sh600036\"}")));
        Intent toStock = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> stockPage = (Class<? extends Activity>) Class.forName(toStock.getComponent().getClassName());
        Activity stock = Robolectric.buildActivity(stockPage, toStock).setup().get();
        // its quote and charts from the market server: the minute chart, then the day K-line
        assertEquals("[35.64]", awaitTexts(stock, 0, R.id.sqz_gen_price, "[35.64]"));
        shot(stock, "5-stock-sh600036");
        ((ToolsBar) stock.findViewById(R.id.stockdetail_graphbar)).setSelectedIndex(2, false, true);
        awaitDayKLine("sh600036");
        shot(stock, "5-stock-sh600036-kline");
        // added to the watchlist, it shows its price there
        stock.findViewById(R.id.stockdetail_bottom_bar_add_lyt).performClick();
        stock.finish();
        bar.getChildAt(QQStockActivity.FRAGMENT_INDEX_MYSTOCKS).performClick();
        assertEquals("[35.64]", awaitTexts(main, R.id.my_group_stock_list_view, R.id.my_groups_list_item_stock_price_label, "[35.64]"));
        shot(main, "6-watchlist");
        server.stop();
    }

    /**
     * The ways in from the start on a phone of 360×740 dp: the consent gate and its refusal dialog, the
     * splash, the guide, each tab but trade, and each page, dialog or popup that a control of a tab opens.
     * On each, every control it shows is more than 0 px, lies on the screen (or in a list, pager or scroll
     * view that brings it there) and is what a touch on it reaches ({@link #unusable}).
     */
    @Test
    @Config(application = ConsentGivenApplication.class, qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theScreensWithinTwoTouchesOfTheStartFitAPhoneOf360By740Dp() throws Exception {
        MarketServer server = MarketBackend.start();
        ShadowChoreographer.setPaused(true);
        // the gate as a fresh install shows it
        LauncherConfig.mGranted = false;
        PrivacyGuideActivity gate = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();
        LauncherConfig.mGranted = true;
        List<String> faults = unusable(gate.getWindow().getDecorView(), "gate");
        gate.findViewById(R.id.btn_refuse).performClick();
        faults.addAll(unusable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gate's refusal"));

        PrivacyGuideActivity later = Robolectric.buildActivity(PrivacyGuideActivity.class, launcherIntent()).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CSplashActivity splash = Robolectric.buildActivity(CSplashActivity.class, shadowOf(later).getNextStartedActivity()).setup().get();
        faults.addAll(unusable(splash.getWindow().getDecorView(), "splash"));
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, awaitNextStartedActivity(splash)).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_main_scrolllayout);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        faults.addAll(unusable(guide.getWindow().getDecorView(), "guide"));
        guide.findViewById(R.id.direct_enter_btn).performClick();

        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class, awaitNextStartedActivity(guide)).setup().get();
        BottomTabbar bar = main.findViewById(R.id.qqstock_bottom_bar);
        List<String> seen = new ArrayList<>();
        for (int index : new int[]{QQStockActivity.FRAGMENT_INDEX_MYSTOCKS, QQStockActivity.FRAGMENT_INDEX_NEWS,
                QQStockActivity.FRAGMENT_INDEX_MARKETS, QQStockActivity.FRAGMENT_INDEX_COMMUNITY}) {
            bar.getChildAt(index).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View page = main.getSupportFragmentManager().findFragmentByTag(main.getmCurrentTabInfor(index)).getView();
            faults.addAll(unusable(main.getWindow().getDecorView(), "tab " + index));
            for (View control : controls(page, new ArrayList<>())) {
                if (!control.isShown()) {
                    continue;
                }
                String name = "tab " + index + " > " + describe(control);
                Dialog dialog = ShadowDialog.getLatestDialog();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                control.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                Intent next = shadowOf(main).getNextStartedActivity();
                if (next != null && next.getComponent() != null && !seen.contains(next.getComponent().getClassName())) {
                    seen.add(next.getComponent().getClassName());
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> opened = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    Activity shown = Robolectric.buildActivity(opened, next).setup().get();
                    faults.addAll(unusable(shown.getWindow().getDecorView(), name + " > " + opened.getSimpleName()));
                    shown.finish();
                }
                if (ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()) {
                    faults.addAll(unusable(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name + " > dialog"));
                    ShadowDialog.getLatestDialog().dismiss();
                }
                PopupWindow shownPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (shownPopup != popup && shownPopup.isShowing()) {
                    faults.addAll(unusable(shownPopup.getContentView().getRootView(), name + " > popup"));
                    shownPopup.dismiss();
                }
                bar.getChildAt(index).performClick();
            }
        }
        server.stop();
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /**
     * The controls of a window that a user cannot use on its screen: 0 px, off the screen (unless a list,
     * pager or scroll view holds it), or covered: no touch at its centre or at the middle of a quarter of it
     * reaches it (in a list, pager or scroll view, only a view of that scroller covers it, as it scrolls out
     * from under the rest).
     */
    private static List<String> unusable(View root, String screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        List<String> faults = new ArrayList<>();
        // the watchlist's drawer lies under its title bar till a pull on the list opens it
        View drawer = root.findViewById(R.id.drawer);
        for (View control : controls(root, new ArrayList<>())) {
            if (drawer != null && isWithin(control, drawer)) {
                continue;
            }
            int[] at = new int[2];
            control.getLocationOnScreen(at);
            int w = control.getWidth();
            int h = control.getHeight();
            View scroller = scroller(control);
            String fault = null;
            if (w == 0 || h == 0) {
                fault = "is 0 px";
            } else if (at[0] + w / 2 < 0 || at[1] + h / 2 < 0 || at[0] + w / 2 >= width || at[1] + h / 2 >= height) {
                fault = scroller != null ? null : "is off the screen";
            } else {
                boolean reached = false;
                View cover = null;
                for (int[] point : new int[][]{{w / 2, h / 2}, {w / 4, h / 4}, {3 * w / 4, h / 4}, {w / 4, 3 * h / 4}, {3 * w / 4, 3 * h / 4}}) {
                    View first = touched(root, at[0] + point[0], at[1] + point[1]);
                    if (first != null && (isWithin(first, control) || scroller != null && !isWithin(first, scroller))) {
                        reached = true;
                        break;
                    }
                    cover = cover == null ? first : cover;
                }
                if (!reached) {
                    fault = "is covered by " + (cover == null ? "nothing that takes a touch" : describe(cover));
                }
            }
            if (fault != null) {
                faults.add(screen + ": " + describe(control) + " [" + at[0] + "," + at[1] + " " + w + "x" + h + "] " + fault);
            }
        }
        return faults;
    }

    /** The shown views that take a click. */
    private static List<View> controls(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view.isEnabled() && view.isClickable() && view.hasOnClickListeners()) {
                out.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The view that a touch at (x, y) goes to: the topmost child first, down to one that takes it. */
    private static View touched(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return view.isEnabled() && (view.isClickable() || view.isLongClickable()) ? view : null;
    }

    /** Whether the one view holds the other or is it. */
    private static boolean isWithin(View view, View holder) {
        for (ViewParent at = view.getParent(); view != holder && at instanceof View; at = at.getParent()) {
            view = (View) at;
        }
        return view == holder;
    }

    /** The list, pager or scroll view that holds the view and brings it onto the screen, if any. */
    private static View scroller(View view) {
        for (ViewParent at = view.getParent(); at instanceof View; at = at.getParent()) {
            if (at instanceof AdapterView || at instanceof ScrollView || at instanceof HorizontalScrollView
                    || at instanceof NestedScrollView || at instanceof RecyclerView || at instanceof ViewPager) {
                return (View) at;
            }
        }
        return null;
    }

    private static String describe(View view) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        return view instanceof TextView ? id + " '" + ((TextView) view).getText() + "'" : id;
    }

    /** Draws the activity's window into a bitmap and saves it as SHOTS/name.png. */
    private static void shot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View root = activity.getWindow().getDecorView();
        assertTrue(name, root.getWidth() > 0 && root.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        drawCharts(root, canvas);
        SHOTS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SHOTS, name + ".png"))) {
            assertTrue(name, bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        } catch (IOException e) {
            throw new AssertionError(name, e);
        }
    }

    /**
     * The charts draw on a TextureView, which has no surface under the host: their own render
     * (drawOnCanvas, what the render thread draws on the surface) goes into the shot in their place.
     */
    private static void drawCharts(View view, Canvas canvas) {
        if (view instanceof ITextureViewCanvasRender && view.isShown()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            canvas.clipRect(0, 0, view.getWidth(), view.getHeight());
            ((ITextureViewCanvasRender) view).drawOnCanvas(canvas);
            canvas.restore();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawCharts(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    // ---- the quote jobs on the market server's stand-in (stubs/market-server): its data file gives
    // sh600036 a previous close of 35.20 and a last minute at 35.64 ----

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void theStockPageShowsTheQuoteAndDayKLineTheMarketServerComputes() throws Exception {
        MarketServer server = MarketBackend.start();
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
        Activity page = openStockPage(main, "sh600036");

        assertEquals("[35.64]", awaitTexts(page, 0, R.id.sqz_gen_price, "[35.64]"));
        assertEquals("[+0.44]", shownTexts(page.getWindow().getDecorView(), R.id.sqz_gen_l_price, new ArrayList<>()).toString());
        assertEquals("[+1.25%]", shownTexts(page.getWindow().getDecorView(), R.id.sqz_gen_l_precent, new ArrayList<>()).toString());
        // the graph bar's 日K: the day K-line fills the chart
        ((ToolsBar) page.findViewById(R.id.stockdetail_graphbar)).setSelectedIndex(2, false, true);
        awaitDayKLine("sh600036");
        server.stop();
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void theHkAndUsStockPagesShowTheQuotesTheMarketServerComputes() throws Exception {
        MarketServer server = MarketBackend.start();
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();

        // their last minutes in the data: 406.000 (HK dollars) and 226.94 (US dollars)
        assertEquals("[406.000]", awaitTexts(openStockPage(main, "hk00700"), 0, R.id.sqz_gen_price, "[406.000]"));
        assertEquals("[226.94]", awaitTexts(openStockPage(main, "usaapl.oq"), 0, R.id.sqz_gen_price, "[226.94]"));
        server.stop();
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void aWatchlistRowShowsItsPriceAndACodeTheServerLacksNone() throws Exception {
        MarketServer server = MarketBackend.start();
        ShadowChoreographer.setPaused(true);
        // sh600999 is in neither the stock database nor the server's data
        for (String code : new String[]{"sh600999", "sh600036"}) {
            MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), new BaseStockData(code, code, "GP-A"));
        }
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();

        assertEquals("[35.64, 0.00]", awaitTexts(main, R.id.my_group_stock_list_view, R.id.my_groups_list_item_stock_price_label, "[35.64, 0.00]"));
        assertEquals("[+1.25%, 0.00%]", shownTexts(main.findViewById(R.id.my_group_stock_list_view), R.id.my_stocks_list_item_rise_decline_button, new ArrayList<>()).toString());
        server.stop();
        // the watchlist logic is one for the JVM: the next test starts with an empty watchlist
        for (String code : new String[]{"sh600999", "sh600036"}) {
            MyGroupsLogic.INSTANCE.deleteGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), new BaseStockData(code, code, "GP-A"), false);
        }
    }

    @Test
    @Config(application = ConsentGivenApplication.class, qualifiers = "w411dp-h1600dp")
    public void theMarketsTabsHsPageListsTheIndicesAndRanksTheStocksByTheTypeAsked() throws Exception {
        MarketServer server = MarketBackend.start();
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
        ((BottomTabbar) main.findViewById(R.id.qqstock_bottom_bar)).getChildAt(QQStockActivity.FRAGMENT_INDEX_MARKETS).performClick();

        // 涨幅榜 first: by the day's change, rises first
        assertEquals("[华兴源创, 招商银行, 特锐德, 平安银行]", awaitTexts(main, 0, R.id.txt_listitem_stockname, "[华兴源创, 招商银行, 特锐德, 平安银行]"));
        assertTrue(shownTexts(main.getWindow().getDecorView(), R.id.index_block_index_price, new ArrayList<>()).containsAll(java.util.Arrays.asList("3371.23", "10579.50")));
        // 跌幅榜: falls first
        View drop = findShownText(main.getWindow().getDecorView(), "跌幅榜");
        while (!drop.hasOnClickListeners()) {
            drop = (View) drop.getParent();
        }
        drop.performClick();
        assertEquals("[平安银行, 特锐德, 招商银行, 华兴源创]", awaitTexts(main, 0, R.id.txt_listitem_stockname, "[平安银行, 特锐德, 招商银行, 华兴源创]"));
        server.stop();
    }

    private static StockDetailsActivity openStockPage(Activity from, String code) throws InterruptedException {
        return Robolectric.buildActivity(StockDetailsActivity.class,
                openLink(from, "qqstock://StockDetail?info=" + Uri.encode("{\"code\":\"" + code + "\"}"))).setup().get();
    }

    /** The texts of the shown text views with the id, in the order of the view tree. */
    private static List<String> shownTexts(View view, int id, List<String> texts) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
        return texts;
    }

    private static View findShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findShownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits until the shown text views with the id, under the view rootId (0: the whole window),
     * read as expected ("[a, b]"); returns what they read.
     */
    private static String awaitTexts(Activity activity, int rootId, int id, String expected) throws InterruptedException {
        String texts = "";
        for (int i = 0; i < 300 && !texts.equals(expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View root = rootId == 0 ? activity.getWindow().getDecorView() : activity.findViewById(rootId);
            texts = root == null ? "" : shownTexts(root, id, new ArrayList<>()).toString();
            Thread.sleep(10);
        }
        return texts;
    }

    /** Waits until the stock's day K-line chart data (chart 3) is filled from an answer (state 1). */
    private static void awaitDayKLine(String code) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Object kline = GGraphDataRegister.lookup(new StockCode(code), 3);
            if (kline instanceof GKlinesData && ((GKlinesData) kline).cursorPos == 1) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no day K-line for " + code);
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void aStockAddedFromItsPageIsListedOnTheWatchlistTab() throws InterruptedException {
        // the start ran every launch task without a throw (the watchlist's load among them), but the
        // trade safe container's, whose client comes from the code-protection stand-in as null
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskDispatcher")) {
            assertTrue(item.msg, item.type != Log.ERROR || item.msg.contains("InitTradeSafeContainerTask"));
        }
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
        // the stock page takes the stock's code from the link's "code"
        String link = "qqstock://StockDetail?info=" + Uri.encode("{\"code\":\"sh600036\"}");
        for (int i = 0; i < 100 && !RouterFactory.getInstance().canHandleScheme(link); i++) {
            Thread.sleep(20);
        }
        assertTrue(RouterFactory.getInstance().jumpToScheme(main, link));
        StockDetailsActivity page = Robolectric.buildActivity(StockDetailsActivity.class, awaitNextStartedActivity(main)).setup().get();

        // the page's pager makes the stock's fragment, with its bottom bar, on its first layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.findViewById(R.id.stockdetail_bottom_bar_add_lyt).performClick();
        assertTrue(MyGroupsLogic.INSTANCE.isStockInPortfolioList("sh600036"));

        page.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ListView list = main.findViewById(R.id.my_group_stock_list_view);
        // its first row: the stock, named from the local stock database
        PortfolioGroupItem row = (PortfolioGroupItem) list.getAdapter().getItem(0);
        assertEquals("sh600036", row.mStock.mStockCode.toString(12));
        assertEquals("招商银行", row.mStock.mStockName);
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void theBundledStockDatabaseAnswersAStocksNameAndTypeByItsCode() throws InterruptedException {
        final BaseStockData[] answer = new BaseStockData[2];
        final int[] codes = new int[2];
        String[] stocks = {"hk00700", "sh600999"};
        for (int i = 0; i < 2; i++) {
            final int at = i;
            BaseStockData stock = new BaseStockData();
            stock.mStockCode = new StockCode(stocks[i]);
            SmartDBDataManager.shared().queryBaseStockData(stock, (errorCode, result) -> {
                codes[at] = errorCode;
                answer[at] = result;
            });
        }
        // each lookup runs on a worker and answers on the main thread
        for (int i = 0; i < 200 && (answer[0] == null || answer[1] == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(SmartDBDataModel.SUCC, codes[0]);
        assertEquals("腾讯控股", answer[0].mStockName);
        assertEquals("GP", answer[0].mStockType);
        // a code the database does not hold
        assertEquals(SmartDBDataModel.FAILED_NO_RESULT, codes[1]);
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void theStockPagesBackButtonReturnsToTheTabShell() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
        StockDetailsActivity page = openStockPage(main, "sh600036");

        page.findViewById(R.id.NavigationBar_StockDetail_Cancel).performClick();
        // the tab shell is under it in the app's task: the page closes onto it, opening nothing
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void aStockFoundFromTheSearchBoxIsAddedToTheWatchlist() throws Exception {
        MarketServer server = MarketBackend.start();
        try {
            ShadowChoreographer.setPaused(true);
            QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
            SearchBoxActivity search = openSearchBox(main);
            // a code, a name and an HK code list the server's stocks that match, each row with its name
            assertEquals("腾讯控股", searchRowName(searchBoxRows(search, "00700").get(0)));
            assertEquals("招商银行", searchRowName(searchBoxRows(search, "招商").get(0)));
            SearchStockItemView row = searchBoxRows(search, "600036").get(0);
            assertEquals("招商银行", searchRowName(row));

            // the row's add control puts the stock into the watchlist; the row then says it is added
            assertEquals(View.VISIBLE, row.findViewById(R.id.searchbox_addbutton_view).getVisibility());
            row.findViewById(R.id.searchbox_addbutton_view).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(MyGroupsLogic.INSTANCE.isStockInPortfolioList("sh600036"));
            row = searchBoxRows(search, null).get(0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.searchbox_added_txt).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.searchbox_addbutton_view).getVisibility());

            // tapping the row opens the stock's page
            row.performClick();
            Intent toStock = shadowOf(search).getNextStartedActivity();
            assertEquals(StockDetailsActivity.class.getName(), toStock.getComponent().getClassName());
            BaseStockData opened = (BaseStockData) ((ArrayList<?>) toStock.getSerializableExtra("simpledatalist")).get(0);
            assertEquals("sh600036", opened.mStockCode.toString(12));
            Robolectric.buildActivity(StockDetailsActivity.class, toStock).setup().get().finish();

            search.finish();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ListView list = main.findViewById(R.id.my_group_stock_list_view);
            assertEquals("sh600036", ((PortfolioGroupItem) list.getAdapter().getItem(0)).mStock.mStockCode.toString(12));
        } finally {
            server.stop();
        }
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void aNewsLinkAndAWebLinkOpenPagesThatTalkToTheMainProcess() throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
        // the news page asks the app's private service for the reader's settings as it opens
        News2DetailsActivity news = Robolectric.buildActivity(News2DetailsActivity.class,
                openLink(main, "qqstock://News2Details?info=" + Uri.encode("{\"id\":\"n1\"}"))).setup().get();
        awaitClients(1);
        assertFalse(news.isFinishing());

        // a web link goes through the router's jump page to the in-app browser, at the link's address
        Intent toRouter = openLink(news, "qqstock://WebBrowser?info=" + Uri.encode("{\"p_url\":\"https://example.com/page\"}"));
        Robolectric.buildActivity(WebBrowserJumpRouter.class, toRouter).setup();
        Intent toBrowser = awaitNextStartedActivity(main);
        assertEquals(CustomBrowserActivity.class.getName(), toBrowser.getComponent().getClassName());
        CustomBrowserActivity browser = Robolectric.buildActivity(CustomBrowserActivity.class, toBrowser).setup().get();
        assertFalse(browser.isFinishing());
        assertEquals("https://example.com/page", ReflectionHelpers.getField(browser, "originalUrl"));
        // the page's script asks the main process to refresh the WeChat sign-in
        browser.refreshWX();
        awaitClients(2);
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void theKuiklyReportingPageOpens() {
        ShadowChoreographer.setPaused(true);
        // the Kuikly page reports its events with the SIM's operator name
        KRCommonActivity page = Robolectric.buildActivity(KRCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KRCommonActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(page.isFinishing());
        assertTrue(((ViewGroup) page.findViewById(R.id.kr_container)).getChildCount() > 0);
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void theWatchlistGrantPromptOpensOnTheWatchlistWhenTheServerAsksForIt() throws Exception {
        ShadowChoreographer.setPaused(true);
        QQStockActivity main = Robolectric.buildActivity(QQStockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened before
        }
        // the popups queued before it are done: the curtain (the ad answer ends it) and the update
        // prompt (nothing in the tree ends it)
        PopWindowsManager.getInstance().setStatus(WindowType.CURTAIN, WindowStatus.QUIT);
        PopWindowsManager.getInstance().setStatus(WindowType.NEW_VERSION, WindowStatus.QUIT);

        // the watchlist server's answer to a signed-in user's status request: ask for the grant
        QuotePrivacyManager.getInstance().onGetSyncStatusCompleted(new GetGroupGrantSyncStatusRequest(null)
                .inThreadParseResponseData(0, "{\"code\":0,\"data\":{\"show_grant\":true,\"status\":0}}"));

        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertNotNull(prompt);
        assertEquals(QuotePrivacyDialogActivity.class.getName(), prompt.getComponent().getClassName());
    }

    /** Opens a link from a page once the router has its tables; returns the page it starts. */
    private static Intent openLink(Activity from, String link) throws InterruptedException {
        for (int i = 0; i < 100 && !RouterFactory.getInstance().canHandleScheme(link); i++) {
            Thread.sleep(20);
        }
        assertTrue(link, RouterFactory.getInstance().jumpToScheme(from, link));
        return awaitNextStartedActivity(from);
    }

    /** Waits until the app's private service has as many client pages connected as given. */
    private static void awaitClients(int count) throws InterruptedException {
        for (int i = 0; i < 200 && privateService.getClientMessengers().size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals(count, privateService.getClientMessengers().size());
    }

    @Test
    @Config(application = ConsentGivenApplication.class)
    public void aQueryMatchingNothingShowsTheSearchPagesNoResultTips() throws Exception {
        MarketServer server = MarketBackend.start();
        try {
            ShadowChoreographer.setPaused(true);
            SearchBoxActivity search = openSearchBox(Robolectric.buildActivity(QQStockActivity.class).setup().get());
            assertTrue(searchBoxRows(search, "zzzz").isEmpty());
            View tips = searchBoxTips(search);
            assertEquals(View.VISIBLE, tips.getVisibility());
            assertEquals(search.getString(R.string.search_normal_tips), ((TextView) tips.findViewById(R.id.search_empty_tis)).getText().toString());

            // an empty box brings back the page's own first page, the history and hot list
            ((EditText) search.findViewById(R.id.smartbox_search_inputbox)).setText("");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertNull(search.findViewById(R.id.whole_search_list_view));
            assertNotNull(search.findViewById(R.id.hotstock_block));
        } finally {
            server.stop();
        }
    }

    /** The watchlist tab's search box opens the search page. */
    private static SearchBoxActivity openSearchBox(QQStockActivity main) throws InterruptedException {
        for (int i = 0; i < 100 && !RouterFactory.getInstance().canHandleScheme("qqstock://GotoStockSearch"); i++) {
            Thread.sleep(20);
        }
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(QQStockActivity.FRAGMENT_TAG_MYSTOCKS);
        tab.getView().findViewById(R.id.my_groups_new_title_bar_search_box_layout).performClick();
        Intent toSearch = awaitNextStartedActivity(main);
        assertEquals(SearchBoxActivity.class.getName(), toSearch.getComponent().getClassName());
        return Robolectric.buildActivity(SearchBoxActivity.class, toSearch).setup().get();
    }

    /** Types the query (null: keeps the box) and returns the stock rows the page lists once it has answered. */
    private static List<SearchStockItemView> searchBoxRows(SearchBoxActivity search, String query) throws InterruptedException {
        if (query != null) {
            // the box's clear button first: the result pages are made afresh for the query
            search.findViewById(R.id.smartbox_searchbar_closebutton).performClick();
            ((EditText) search.findViewById(R.id.smartbox_search_inputbox)).setText(query);
        }
        List<SearchStockItemView> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ExpandableListView list = search.findViewById(R.id.whole_search_list_view);
            for (int c = 0; list != null && c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof SearchStockItemView) {
                    rows.add((SearchStockItemView) list.getChildAt(c));
                }
            }
            View tips = searchBoxTips(search);
            if (query == null || !rows.isEmpty() || (tips != null && tips.getVisibility() == View.VISIBLE)) {
                break;
            }
            Thread.sleep(20);
        }
        return rows;
    }

    /** The combined tab's no-result tips. */
    private static View searchBoxTips(SearchBoxActivity search) {
        View list = search.findViewById(R.id.whole_search_list_view);
        return list == null ? null : ((View) list.getParent()).findViewById(R.id.searchbox_no_stock_tips);
    }

    private static String searchRowName(SearchStockItemView row) {
        return ((TextView) row.findViewById(R.id.searchbox_stockname_view)).getText().toString();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static ClickableSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    private static Intent awaitNextStartedActivity(Activity from) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
    }
}
