/*
 * Exercises PortfolioPublicService the way a caller in another process would. The service is
 * built, its binder is wrapped in a Messenger, and each request is a Message whose "request"
 * string holds JSON naming an action. Replies arrive on the client Messenger below, so the main
 * looper must be idled after sending before replies are checked. One test sends register, state
 * and openapp as the test process itself. The other sends them under a different uid signed with
 * an unknown certificate and expects nothing back.
 */
package com.tencent.portfolio.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.util.Base64;

import com.tencent.foundation.JarConfig;
import com.tencent.portfolio.splash.CSplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * The open API as another app uses it: it binds PortfolioPublicService and talks to it through
 * Messengers with JSON requests.
 */
@RunWith(RobolectricTestRunner.class)
public class PortfolioPublicServiceTest {

    /** A certificate of an app the open API does not know. */
    private static final String OTHER_CERT = "MIIByTCCATKgAwIBAgIJAMmc7tzVKeHJMA0GCSqGSIb3DQEBCwUAMBQxEjAQBgNVBAMTCU90aGVyIEFwcDAgFw0yNjEyMTUxMTEx"
            + "MjZaGA8yMTI2MTEyMTExMTEyNlowFDESMBAGA1UEAxMJT3RoZXIgQXBwMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCgBGzh"
            + "BjKyBlLi+XYD6nhuu998zTpszS4Y1qrIXG+MQsqgNPXnkO5lYkg7VU8gqpIq5ELh6ce+p5SOOYtXqhBL0a9s8WOH4BIvwFcjFCBa"
            + "bxQB81ZFcy7vd5Afcij2TqUtxvWpQ/6e0Asgy9/F39Yvzr52h1zINIp0PNhd9EnirwIDAQABoyEwHzAdBgNVHQ4EFgQUEtUdaSiO"
            + "45Tib3l8LPtJ1bNZXrgwDQYJKoZIhvcNAQELBQADgYEADLcAy3c2omk1m1hImnDpPkfGfXvxh8Wn9/53/D8Wk7rhDXx98ezk5oYZ"
            + "Cl9oVWKAbdL84t2MJlcfSpZzU111y08J0qnqsqqmmHLU+rQZr+msgb/1Y69DSFYFJSmn5+3uwN6FpImooj82HWsMG+ceCz4ofUGj"
            + "cYctjq3k5p6HMUs=";

    /**
     * Filled only by the client handler, one JSON object per reply in arrival order; JUnit makes a
     * new instance per test, so it starts empty each time.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                // A reply whose response string is missing or not JSON fails the test here with an
                // AssertionError instead of being dropped.
                replies.add(new JSONObject(message.getData().getString("response")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    });

    @Before
    public void setUp() {
        // what the app's start sets: the application context the stored sign-in is read with
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void trustedAppAsksTheSignInStateAndOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PortfolioPublicService service = Robolectric.buildService(PortfolioPublicService.class).create().get();
        Messenger api = new Messenger(service.onBind(new Intent(app, PortfolioPublicService.class)));

        // Register goes first so the service holds the client's Messenger for the state reply; two
        // requests yield one reply, so register itself sends none back.
        api.send(request("{\"action\":\"register\"}"));
        api.send(request("{\"action\":\"state\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getClients().size());
        assertEquals(1, replies.size());
        assertEquals("login", replies.get(0).getString("action"));
        assertEquals("1", replies.get(0).getString("code"));

        api.send(request("{\"action\":\"openapp\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The effect of openapp is read from the activity start recorded on the application
        // shadow: the splash screen as a launcher entry in a new task.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(CSplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unknownAppIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A uid other than the test process's own, mapped below to one installed package whose
        // only signature is OTHER_CERT.
        int otherUid = Process.myUid() + 1;
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.signatures = new Signature[] {new Signature(Base64.decode(OTHER_CERT, Base64.DEFAULT))};
        shadowOf(app.getPackageManager()).installPackage(other);
        shadowOf(app.getPackageManager()).setPackagesForUid(otherUid, other.packageName);
        PortfolioPublicService service = Robolectric.buildService(PortfolioPublicService.class).create().get();
        Messenger api = new Messenger(service.onBind(new Intent(app, PortfolioPublicService.class)));

        // The fake uid applies only while the three messages are sent; resetting it in finally
        // keeps it from staying set for later tests, even if a send throws.
        ShadowBinder.setCallingUid(otherUid);
        try {
            api.send(request("{\"action\":\"register\"}"));
            api.send(request("{\"action\":\"state\"}"));
            api.send(request("{\"action\":\"openapp\"}"));
        } finally {
            ShadowBinder.reset();
        }
        // Idling runs whatever was queued. No client, no reply and no started activity together
        // mean that all three requests were turned away.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getClients().isEmpty());
        assertTrue(replies.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Each request carries its JSON under "request" and names the test's client Messenger in
     * replyTo, the address that replies are sent to.
     */
    private Message request(String json) {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("request", json);
        message.setData(data);
        message.replyTo = client;
        return message;
    }
}
