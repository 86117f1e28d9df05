package com.tencent.portfolio.safemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.qw.soul.permission.SoulPermission;
import com.sun.net.httpserver.HttpServer;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.SafeModelCrashHandler;
import com.tencent.portfolio.R;
import com.tencent.portfolio.splash.PrivacyGuideActivity;
import com.tencent.portfolio.widget.NoScrollViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Safe mode: after three crashes of one build the launcher opens SafeModelActivity, which checks
 * for a new version, downloads it and hands it to the package installer (the version and download
 * server is a local one started here).
 */
@RunWith(RobolectricTestRunner.class)
public class SafeModelActivityTest {

    private static final String PREFS = "user_has_approve_user_agreement";
    private static final byte[] APK = "new version".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private volatile int apkRequests;
    private String[] hangqingRow;
    private String hangqingDomain;

    @Before
    public void setUp() throws Exception {
        String apkMd5 = md5(APK);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ifzqgtimg/appstock/appver/appverandr/check", exchange -> {
            String body = "{\"code\":0,\"data\":{\"updateurl\":\"http://127.0.0.1:" + server.getAddress().getPort()
                    + "/new.apk\",\"version\":\"9.9.9\",\"size\":\"1M\",\"desc\":\"fixes\",\"mustupdate\":0,"
                    + "\"neechecknet\":0,\"md5\":\"" + apkMd5 + "\"}}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.createContext("/new.apk", exchange -> {
            apkRequests++;
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK);
            }
        });
        server.start();
        // the version server of the release environment points at the local one
        for (String[] row : DomainManager.INSTANCE.getDomainList()) {
            if ("DOMAIN_HANGQING".equals(row[row.length - 1])) {
                hangqingRow = row;
                hangqingDomain = row[0];
                row[0] = "http://127.0.0.1:" + server.getAddress().getPort() + "/ifzqgtimg";
            }
        }
        // what the app's start sets: the contexts and the channel
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.sApplicationContext = app;
        JarConfig.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfigurationCore.sChannelID = PConfiguration.sChannelID;
        // a device with its storage mounted, where the user lets the app install packages; the
        // permission library initialises itself in every process through its own content provider,
        // which its stand-in lacks
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SoulPermission.init(app);
        // a device's process keeps its folders while each test gets new ones: drop the folders the
        // file provider cached for an earlier test
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // the start flags are process-wide: later tests start as on a fresh install
        LauncherConfig.mGranted = false;
        LauncherConfig.mSafeStart = false;
        LauncherConfig.mSafeCheck = false;
        hangqingRow[0] = hangqingDomain;
        server.stop(0);
    }

    @Test
    public void threeCrashesOpenSafeModeWhichDownloadsAndInstallsTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(PREFS, true).putInt(LauncherConfig.USER_SAFE_MODEL, 3)
                .putString(LauncherConfig.APP_CRASH_BUILD_TIME, "build-1").commit();
        LauncherConfig.loadStartModel(app, "build-1");

        PrivacyGuideActivity guide = Robolectric.buildActivity(PrivacyGuideActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent toSafe = shadowOf(guide).getNextStartedActivity();
        assertEquals(SafeModelActivity.class.getName(), toSafe.getComponent().getClassName());
        // the crash count is cleared, so the next launch starts normally
        assertEquals(0, prefs.getInt(LauncherConfig.USER_SAFE_MODEL, -1));

        SafeModelActivity safe = Robolectric.buildActivity(SafeModelActivity.class, toSafe).setup().get();
        NoScrollViewPager pager = safe.findViewById(R.id.scrolllayout);
        assertEquals(0, pager.getCurrentItem());
        pager.getChildAt(0).findViewById(R.id.button).performClick();
        assertEquals(1, pager.getCurrentItem());

        // the version server offers a new version; the page downloads it from its update url
        for (int i = 0; i < 200 && SafeModelManager.getInstance().status != FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FixStatus.NEW_VERSION_DOWNLOAD_SUCCESS, SafeModelManager.getInstance().status);
        assertEquals(1, apkRequests);
        View fixPage = pager.getChildAt(1);
        assertEquals("新版本下载完成", ((TextView) fixPage.findViewById(R.id.tips)).getText().toString());
        TextView action = fixPage.findViewById(R.id.button);
        assertEquals("安装新版本修复问题", action.getText().toString());

        // install: the downloaded file matches the announced md5, so the package installer opens
        action.performClick();
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void safeModeComesAfterThreeCrashesOfOneBuild() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PREFS, true).commit();
        // three launches of one build, each ending in a crash the crash handler counts
        for (int launch = 1; launch <= 3; launch++) {
            LauncherConfig.loadStartModel(app, "build-1");
            assertFalse(LauncherConfig.mSafeStart);
            LauncherConfig.mSafeCheck = true;
            SafeModelCrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException());
        }
        LauncherConfig.loadStartModel(app, "build-1");
        assertTrue(LauncherConfig.mSafeStart);
        // an internal build (channel 16) never enters safe mode
        PConfigurationCore.sChannelID = "16";
        LauncherConfig.loadStartModel(app, "build-1");
        assertFalse(LauncherConfig.mSafeStart);
        PConfigurationCore.sChannelID = PConfiguration.sChannelID;
        // a new build forgets the crashes of the old one
        LauncherConfig.loadStartModel(app, "build-2");
        assertFalse(LauncherConfig.mSafeStart);
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
