/*
 * setUp attaches the app, starts the router, sets PushManager.currentUin to the test uin and
 * clears the shared message history; tearDown destroys the service and resets both. push builds
 * the broadcast that NotifyReceiver receives and checks that it started NotifyService. It delivers
 * that intent as a start command and advances the main looper by 100 ms. The tests then read
 * posted notifications from the shadow NotificationManager, looked up by the message id's hash
 * code.
 */
package com.tencent.portfolio.pushsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sd.router.RouterFactory;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.pushsdk.NotifyMessageHistory;
import com.tencent.portfolio.pushsdk.PushManager;
import com.tencent.portfolio.pushsdk.receiver.ClickNotificationReceiver;
import com.tencent.portfolio.pushsdk.receiver.NotifyReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPendingIntent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A push reaching the app: the push engine's broadcast of messages for the signed-in account goes
 * through NotifyReceiver to NotifyService, which parses each message and posts a notification;
 * a tap on it opens the page the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    private static final String UIN = "10001";
    private Application app;
    private ServiceController<NotifyService> service;

    @Before
    public void setUp() {
        app = BaseAppSetup.attach();
        RouterFactory.getInstance().init(app);
        // The broadcasts built in push carry this same uin.
        PushManager.currentUin = UIN;
        NotifyMessageHistory.getInstance().clearHistory();
    }

    @After
    public void tearDown() {
        // service stays null when a test never pushed, so there is nothing to destroy.
        if (service != null) {
            service.destroy();
        }
        NotifyMessageHistory.getInstance().clearHistory();
        PushManager.currentUin = null;
    }

    /** What PushManager's engine listener broadcasts, passed on as NotifyReceiver passes it. */
    private void push(String... messages) {
        Intent broadcast = new Intent("com.tencent.portfolio.pushsdk.NOTIFICATION_NOTIFY_ATCION");
        broadcast.putExtra("uin", UIN);
        broadcast.putStringArrayListExtra("msgs", new ArrayList<>(Arrays.asList(messages)));
        new NotifyReceiver().onReceive(app, broadcast);
        // Takes the service intent the receiver started. The assertion checks that the receiver
        // forwarded the broadcast to NotifyService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        // The service is built and created only on the first push. Later pushes send more start
        // commands to the same instance, as a running service would get them.
        if (service == null) {
            service = Robolectric.buildService(NotifyService.class, started).create();
        }
        // flags 0 and start id 1.
        service.withIntent(started).startCommand(0, 1);
        // idleFor runs main-looper tasks due within the next 100 ms, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aWebPagePushIsNotifiedAndItsTapOpensThePage() {
        push("{\"msg_id\":\"m1\",\"type\":\"7001\",\"title\":\"Report out\",\"body\":\"Read the yearly report\","
                + "\"stockID\":\"sh600000\",\"opt_id\":\"https://example.com/report\",\"sound\":\"null\"}");

        // The notification is looked up under "m1".hashCode(), the id this test expects the
        // service to post it with.
        Notification n = shadowOf(notifications()).getNotification("m1".hashCode());
        assertNotNull(n);
        assertEquals("Report out", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read the yearly report", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The shadow exposes the intent saved in the PendingIntent. The test hands it to a new
        // ClickNotificationReceiver, as a tap would.
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertEquals(ClickNotificationReceiver.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        new ClickNotificationReceiver().onReceive(app, tap.getSavedIntent());
        Intent page = shadowOf(app).getNextStartedActivity();
        // The message's opt_id comes out as the opened page's url extra.
        assertEquals("https://example.com/report", page.getStringExtra("url"));
    }

    @Test
    public void aRepeatedOrIncompleteMessageIsNotShownAgain() {
        String message = "{\"msg_id\":\"m2\",\"type\":\"7001\",\"title\":\"T\",\"body\":\"B\",\"stockID\":\"sh600000\","
                + "\"opt_id\":\"https://example.com/a\"}";
        push(message);
        assertEquals(1, shadowOf(notifications()).size());
        // Clearing the notifications makes the count after the next push cover only newly posted
        // ones.
        notifications().cancelAll();
        // the same message delivered again, one with no body, and one that is not JSON
        push(message, "{\"msg_id\":\"m3\",\"type\":\"7001\",\"stockID\":\"sh600000\",\"opt_id\":\"x\"}", "not json");
        // Zero means none of the three was posted: the repeated m2, m3 without title or body, and
        // the non-JSON text. The assertion inside push also shows that the bad entry did not stop
        // the service from being started.
        assertEquals(0, shadowOf(notifications()).size());
        assertNull(shadowOf(notifications()).getNotification("m3".hashCode()));
    }
}
