/*
 * Starts an HTTP server on the loopback address and points the DOMAIN_HANGQING row of
 * DomainManager's domain table at it, so the questionnaire commit sent by
 * InformationCollectActivity lands here and its raw query is stored in commit. setUp then performs
 * the app-wide initialisation the page needs. tearDown writes the saved domain back and stops the
 * server. One test taps the first answer, polls the main looper until a query arrives, and checks
 * its choice parameters and that the page finishes; the other taps skip and expects the page to
 * finish with no query recorded.
 */
package com.tencent.portfolio.splash;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sun.net.httpserver.HttpServer;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.JarConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The new user's questionnaire (investment experience and interests): the answers go to the
 * questionnaire server (a local one started here) and the page closes; skipping sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationCollectActivityTest {

    /**
     * Bound in setUp to a free loopback port that the OS chooses, and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * The domain table row that is patched, kept so tearDown can write the saved URL back into
     * that same array.
     */
    private String[] hangqingRow;
    /**
     * The row's original base URL. It is restored in tearDown because the domain table is shared
     * by every later test in the process.
     */
    private String hangqingDomain;
    /**
     * Raw query of the last commit request, or null until one arrives. The server's handler thread
     * writes it and the test thread reads it, hence volatile.
     */
    private volatile String commit;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context path begins with the same /ifzqgtimg prefix written into the domain row
        // below, so a request built from that domain plus the commit path reaches this handler.
        server.createContext("/ifzqgtimg/appstock/app/activity/startupScreenCommit", exchange -> {
            // getRawQuery keeps any percent-encoding, so the assertions match text such as
            // choice1=1 as it was sent.
            commit = exchange.getRequestURI().getRawQuery();
            // A reply with code 0 and an empty data object. Its exact length is passed to
            // sendResponseHeaders, so the body is sent with a fixed length.
            byte[] body = "{\"code\":0,\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // mDomainList is private, so it is read by reflection. Rows are changed in place, which
        // alters the live table the app reads.
        String[][] domains = ReflectionHelpers.getField(DomainManager.INSTANCE, "mDomainList");
        for (String[] row : domains) {
            // Each row's last element names the domain, and element 0 holds its base URL.
            if ("DOMAIN_HANGQING".equals(row[row.length - 1])) {
                hangqingRow = row;
                hangqingDomain = row[0];
                row[0] = "http://127.0.0.1:" + server.getAddress().getPort() + "/ifzqgtimg";
            }
        }
        // what the app's start sets: contexts, storage, the skin, the report and login modules, a phone on Wi-Fi
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        MMKV.initialize(app);
        PConfigurationCore.sBuildTime = "build-1";
        SkinManager.getInstance().init(app);
        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule logins = new LoginsModule();
        logins.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, logins);
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        BaseAppSetup.onWifi(app);
    }

    @After
    public void tearDown() {
        // The shared domain table is restored before the server stops, so later tests in the
        // process use the saved URL again.
        hangqingRow[0] = hangqingDomain;
        server.stop(0);
    }

    @Test
    public void beginnerAnswerIsSentAndThePageCloses() throws Exception {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the click.
        InformationCollectActivity page = Robolectric.buildActivity(InformationCollectActivity.class).setup().get();

        // Choosing the first user type is expected to send the answers and close the page.
        page.findViewById(R.id.user_type_item1).performClick();
        // Polls up to 200 times with a 25 ms sleep, about 5 seconds in all. Each round runs queued
        // main-thread work so the request's callbacks can proceed, and the loop stops as soon as
        // the handler sets commit.
        for (int i = 0; i < 200 && commit == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // commit doubles as the failure message, so a wrong query is printed. choice1=1 records
        // the first answer, while choice2 and choice3 need only be present, with any value.
        assertTrue(commit, commit.contains("choice1=1"));
        assertTrue(commit, commit.contains("choice2="));
        assertTrue(commit, commit.contains("choice3="));
        assertTrue(page.isFinishing());
    }

    @Test
    public void skippingSendsNothing() throws Exception {
        InformationCollectActivity page = Robolectric.buildActivity(InformationCollectActivity.class).setup().get();

        page.findViewById(R.id.information_collect_jump).performClick();
        // A fixed 300 ms wait gives any request time to reach the server before commit is checked.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertNull(commit);
    }
}
