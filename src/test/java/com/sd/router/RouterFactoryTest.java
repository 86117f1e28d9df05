/*
 * Drives the router through a link handed to the entry activity, then checks which page it opens
 * and the info extra it passes. It also covers the scheme check, launch flags and request code
 * read from link parameters, a handler action, and every action id in the asset table. setUp
 * repeats the start-up state before each test, because the router and the entry activity read it;
 * tearDown resets the one launcher flag that would otherwise carry into the next test.
 */
package com.sd.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendatix.router.RouterActionCompont;
import com.rendatix.router.model.RetInfoBean;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.news2.ui.NewsBlankJumpActivity;
import com.tencent.portfolio.splash.PrivacyJumpActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opening a screen from a qqstock:// link as another app or the browser hands it to the app: the
 * exported PrivacyJumpActivity passes it to NewsBlankJumpActivity, which opens it through the
 * router's asset tables.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterFactoryTest {

    @Before
    public void setUp() {
        // what the app's start sets before any link arrives: consent given, the router's tables loaded
        Application app = RuntimeEnvironment.getApplication();
        // commit writes the consent flag synchronously, so it is stored before any activity in the
        // test reads the preferences.
        app.getSharedPreferences("user_has_approve_user_agreement", Context.MODE_PRIVATE).edit()
                .putBoolean("user_has_approve_user_agreement", true).commit();
        PConfigurationCore.sChannelID = "76";
        MMKV.initialize(app);
        LauncherConfig.loadStartModel(app, "test");
        RouterFactory.getInstance().init(app);
    }

    @After
    public void tearDown() {
        // the start flags are process-wide: later tests start as on a fresh install
        LauncherConfig.mGranted = false;
    }

    @Test
    public void linkOpensTheScreenItsActionNamesWithItsInfo() throws Exception {
        // The info parameter is URI-encoded JSON; its scode must reach the started page's info
        // extra unchanged.
        Intent blank = handOver("qqstock://StockDetail?info=" + Uri.encode("{\"scode\":\"sh600000\"}"));
        assertEquals(NewsBlankJumpActivity.class.getName(), blank.getComponent().getClassName());

        // create() runs onCreate, which starts the next activity; Robolectric records that intent
        // without launching it, so getNextStartedActivity returns it.
        Activity jump = Robolectric.buildActivity(NewsBlankJumpActivity.class, blank).create().get();
        Intent page = shadowOf(jump).getNextStartedActivity();
        assertEquals(StockDetailsActivity.class.getName(), page.getComponent().getClassName());
        JSONObject info = new JSONObject(page.getStringExtra(RouterFactory.getInstance().getPageInfoParamName()));
        assertEquals("sh600000", info.getString("scode"));
        // The router adds the matched action id to the info in lower case: the link says
        // StockDetail and the extra says stockdetail.
        assertEquals("stockdetail", info.getString("actionId"));
    }

    @Test
    public void unknownLinkOpensTheMainPage() {
        // An action the tables lack falls back to the main activity, so the jump activity still
        // starts a page.
        Intent blank = handOver("qqstock://NoSuchPage?info=" + Uri.encode("{}"));

        Activity jump = Robolectric.buildActivity(NewsBlankJumpActivity.class, blank).create().get();
        Intent page = shadowOf(jump).getNextStartedActivity();
        assertEquals(QQStockActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void linkParametersAndHandlerActions() {
        // setup() takes the activity through create, start and resume, so it can start activities,
        // including for a result.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterFactory router = RouterFactory.getInstance();
        // the action id is matched in any case, under every scheme the router knows
        assertTrue(router.canHandleScheme("QQSTOCK://stockDETAIL"));
        assertTrue(router.canHandleScheme("hkbroker://StockDetail"));
        assertFalse(router.canHandleScheme("https://StockDetail"));
        assertFalse(router.canHandleScheme("qqstock://"));

        // launchMode (flag bits, hex allowed) and requestCode from the link
        assertTrue(router.jumpToScheme(from, "qqstock://StockDetail?launchMode=0x20000000&requestCode=7"));
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(7, forResult.requestCode);
        assertEquals(StockDetailsActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertTrue((forResult.intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);

        // an action whose page is a handler: GotoAppLocation opens the link its info names
        assertTrue(router.jumpToScheme(from, "qqstock://GotoAppLocation?info=" + Uri.encode("{\"path\":\"StockDetail\"}")));
        assertEquals(StockDetailsActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyActionOpensAHandlerOrADeclaredScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Set<String> actions = new LinkedHashSet<>();
        try (InputStream in = app.getAssets().open("def_action_map.xml")) {
            // The non-greedy pattern matches each actionId element separately; trimming and
            // lowercasing merge ids that differ only in case or surrounding spaces into one entry.
            Matcher m = Pattern.compile("<actionId>(.*?)</actionId>").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                actions.add(m.group(1).trim().toLowerCase());
            }
        }
        // A floor of 100 keeps the loop from passing with nothing to check if the pattern matches
        // no element.
        assertTrue(actions.size() > 100);
        for (String action : actions) {
            RetInfoBean page = RouterFactory.getInstance().getRetInfo(action);
            assertNotNull(action, page);
            // Passing false loads the class without running its static initializers.
            Class<?> target = Class.forName(page.getPagePath(), false, getClass().getClassLoader());
            // Handler actions are not screens, so only the other targets must be activities
            // declared in the manifest.
            if (!RouterActionCompont.class.isAssignableFrom(target)) {
                assertTrue(action, Activity.class.isAssignableFrom(target));
                // throws when the manifest does not declare it
                app.getPackageManager().getActivityInfo(new ComponentName(app, target), 0);
            }
        }
    }

    /**
     * Feeds the link to the exported entry activity as a VIEW intent, checks that the activity it
     * starts carries the same link data, and returns that intent.
     */
    private static Intent handOver(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity entry = Robolectric.buildActivity(PrivacyJumpActivity.class, view).create().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Uri.parse(link), next.getData());
        return next;
    }
}
