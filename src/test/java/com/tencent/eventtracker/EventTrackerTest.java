/*
 * The tracker is started with a callback that appends each (path, event id) report to reports. The
 * first click, with no config, yields the view's path and an empty id. A config keyed by the MD5
 * of that path is then written and loaded with XPathUtils.init, so the same click reports
 * "buy_click". After the button's text changes so its text tag no longer matches, the id is empty
 * again.
 */
package com.tencent.eventtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.eventtracker.utils.EventTrackerUtils;
import com.tencent.eventtracker.utils.TPFileSysUtil;
import com.tencent.eventtracker.utils.TPMD5;
import com.tencent.eventtracker.utils.XPathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A click on a view is reported with its path, and with the event id the xpath config binds to it. */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private final List<String[]> reports = new ArrayList<>();

    /** A tap in the middle of the target, in screen coordinates, dispatched to the root in its own. */
    private void click(ViewGroup root, View target) {
        int[] rootOnScreen = new int[2];
        int[] targetOnScreen = new int[2];
        root.getLocationOnScreen(rootOnScreen);
        target.getLocationOnScreen(targetOnScreen);
        // Center of the target on screen: a 300 × 200 button at screen (0, 63) gives x = 150 and y
        // = 163.
        float x = targetOnScreen[0] + target.getWidth() / 2f;
        float y = targetOnScreen[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        down.offsetLocation(-rootOnScreen[0], -rootOnScreen[1]);
        up.offsetLocation(-rootOnScreen[0], -rootOnScreen[1]);
        // The tracker sees each event before the root dispatches it, down and then up, as a real
        // touch would arrive.
        EventTrackerUtils.trackEvent(root, down);
        root.dispatchTouchEvent(down);
        EventTrackerUtils.trackEvent(root, up);
        root.dispatchTouchEvent(up);
        // Runs posted work so the click and its report finish before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void clickIsReportedWithThePathAndTheConfiguredEventIdWhenItsTagMatches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        Button button = new Button(activity);
        button.setText("Buy");
        // An empty listener is enough to make the button clickable.
        button.setOnClickListener(v -> { });
        content.addView(button, new FrameLayout.LayoutParams(300, 200));
        activity.setContentView(content);
        ShadowLooper.idleMainLooper();
        ViewGroup root = activity.findViewById(android.R.id.content);

        EventTrackerUtils.init(activity, (original, eventId) -> reports.add(new String[]{original, eventId}));
        click(root, button);
        assertEquals(1, reports.size());
        String path = reports.get(0)[0];
        // The path starts with the activity's segment and ends with the button's segment, index 0
        // as its parent's first child; the message shows the actual path on failure.
        assertTrue(path, path.startsWith("ac:Activity/") && path.endsWith("cl:Button[0]"));
        // Without a loaded config the event id is the empty string.
        assertEquals("", reports.get(0)[1]);

        String configPath = TPFileSysUtil.getFullPath(activity, "test.config");
        // The config maps the path's MD5 to one entry holding the same key, the raw path, the
        // event id "buy_click" and a TextTag that requires the text "Buy".
        TPFileSysUtil.copyConfig(activity, configPath, "{\"" + TPMD5.md5String(path) + "\":[{\"fastKey\":\""
                + TPMD5.md5String(path) + "\",\"original\":\"" + path + "\",\"eventId\":\"buy_click\","
                + "\"tags\":[{\"type\":\"TextTag\",\"value\":\"Buy\"}]}]}");
        // Committed synchronously, so the flag is stored before XPathUtils.init is called.
        activity.getSharedPreferences("qqstockPreference", Context.MODE_PRIVATE).edit()
                .putBoolean("event_tracker_file_exist3", true).commit();
        XPathUtils.init(activity, configPath, 3);

        click(root, button);
        assertEquals(path, reports.get(1)[0]);
        assertEquals("buy_click", reports.get(1)[1]);

        // The path stays the same, but the text no longer matches the tag, so the click reports an
        // empty event id.
        button.setText("Sell");
        click(root, button);
        assertEquals("", reports.get(2)[1]);
    }
}
