/*
 * Calls ForegroundUtil's static entry points against the Robolectric application. The first test
 * checks that the state stays at its unknown value until privacy consent is given, after which the
 * oom-adjust observer supplies it. The second checks that lifecycle callbacks are kept per
 * registration, so duplicates are neither merged nor removed together.
 */
package com.lannefen.tds.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lannefen.tds.fg.core.AppStateInfo;
import com.lannefen.tds.fg.core.Config;
import com.lannefen.tds.fg.observer.OomAdjObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The foreground tool: no oom reading before privacy consent, and the lifecycle relay. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundUtilTest {

    @Test
    public void stateIsUnknownUntilPrivacyIsAllowedThenTheOomObserverDecides() {
        // Starts with a default Config, before privacy consent has been given.
        ForegroundUtil.init(RuntimeEnvironment.getApplication(), new Config());

        AppStateInfo before = ForegroundUtil.getAppStateInfo();
        assertEquals(0, before.getState());
        assertEquals("unknown", before.getName());
        // While the state is unknown, getAppState still answers true.
        assertTrue(ForegroundUtil.getAppState());

        ForegroundUtil.updatePrivacyStatus(true);
        AppStateInfo after = ForegroundUtil.getProcessStateInfo();
        assertEquals(OomAdjObserver.NAME, after.getName());
        // The observer reports 1 or 2, and getProcessState is false exactly when it reports 2.
        assertTrue(after.getState() == 1 || after.getState() == 2);
        assertEquals(after.getState() != 2, ForegroundUtil.getProcessState());
        // Consent is set back so that a later test does not start with it already given.
        ForegroundUtil.updatePrivacyStatus(false);
    }

    @Test
    public void aCallbackRegisteredTwiceHearsEachEventTwiceUntilUnregisteredOnce() {
        final List<String> heard = new ArrayList<>();
        Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                heard.add("started");
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        };
        // The activity is built but not created, since it only serves as an argument to the
        // dispatch.
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        ForegroundUtil.registerActivityLifeCycleCallBack(callback);
        // The second registration is kept as well, so one started event is heard twice.
        ForegroundUtil.registerActivityLifeCycleCallBack(callback);
        com.lannefen.tds.fg.core.LifeCycleHelper.INSTANCE.dispatchActivityStarted(activity);
        assertEquals(2, heard.size());

        // One unregister removes a single registration, and the remaining one still hears the next
        // event.
        ForegroundUtil.unregisterActivityLifecycleCallbacks(callback);
        com.lannefen.tds.fg.core.LifeCycleHelper.INSTANCE.dispatchActivityStarted(activity);
        assertEquals(3, heard.size());

        // The second unregister removes the last registration, so the next event adds nothing.
        ForegroundUtil.unregisterActivityLifecycleCallbacks(callback);
        com.lannefen.tds.fg.core.LifeCycleHelper.INSTANCE.dispatchActivityStarted(activity);
        assertEquals(3, heard.size());
    }
}
