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
import com.tencent.portfolio.splash.CSplashActivity;
import com.tencent.portfolio.splash.PrivacyFakeActivity;
import com.tencent.portfolio.splash.PrivacyGuideActivity;
import com.tencent.portfolio.splash.WelcomeGuideActivity;
import com.tencent.portfolio.tradex.webcontainer.WebViewContainer;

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
            shot(main, "4-tab-" + index);
        }

        // a stock page from a link
        assertTrue(RouterFactory.getInstance().jumpToScheme(main, "qqstock://StockDetail?info=" + Uri.encode("{\"code\":\"sh600036\"}")));
        Intent toStock = shadowOf(main).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> stockPage = (Class<? extends Activity>) Class.forName(toStock.getComponent().getClassName());
        shot(Robolectric.buildActivity(stockPage, toStock).setup().get(), "5-stock-sh600036");
    }

    /** Draws the activity's window into a bitmap and saves it as SHOTS/name.png. */
    private static void shot(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View root = activity.getWindow().getDecorView();
        assertTrue(name, root.getWidth() > 0 && root.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SHOTS.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(SHOTS, name + ".png"))) {
            assertTrue(name, bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        } catch (IOException e) {
            throw new AssertionError(name, e);
        }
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
