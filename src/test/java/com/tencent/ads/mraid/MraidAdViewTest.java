/*
 * Builds the factory's rich-media view in a Robolectric activity and calls the bridge's methods
 * directly, idling the main looper after each so that posted view work runs. The touch test
 * compares pixel positions against a dp area scaled by AdCoreUtils.sDensity. The expand and resize
 * tests inspect the slot and the decor view afterwards.
 */
package com.tencent.ads.mraid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.AdCoreUtils;
import com.tencent.ads.plugin.BaseMraidAdView;
import com.tencent.ads.plugin.MraidAdViewFactory;
import com.tencent.ads.view.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rich-media view the video ad view makes through MraidAdViewFactory, driven by the page's
 * script through the MRAID bridge: the touch area it sets (richMediaArea, in dp) decides which
 * touches reach the page; expand lifts the view out of its slot over the screen with a close
 * button that puts it back.
 */
@RunWith(RobolectricTestRunner.class)
public class MraidAdViewTest {

    @Test
    public void onlyTouchesInsideTheAreaThePageSetReachThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView host = new AdView(activity);
        BaseMraidAdView view = MraidAdViewFactory.createMraidAdView(activity, host, false);
        MraidAdView mraidView = (MraidAdView) view;

        // Before the page sets an area, a touch does not reach the page.
        assertFalse(view.onTouchEvent(host, touchAt(50, 50)));

        // The area spans x 10 to 110 and y 20 to 70 in dp; its values arrive as strings.
        mraidView.mraidBridge.richMediaArea("{\"x\":\"10\",\"y\":\"20\",\"w\":\"100\",\"h\":\"50\"}");
        float density = AdCoreUtils.sDensity;

        // (50, 40) dp lies inside the area; x 5 is left of it and y 75 is below it, so both of
        // those touches are refused.
        assertTrue(view.onTouchEvent(host, touchAt(50 * density, 40 * density)));
        assertFalse(view.onTouchEvent(host, touchAt(5 * density, 40 * density)));
        assertFalse(view.onTouchEvent(host, touchAt(50 * density, 75 * density)));
    }

    @Test
    public void expandLiftsTheViewOutOfItsSlotAndTheCloseButtonPutsItBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        AdView host = new AdView(activity);
        MraidAdView view = (MraidAdView) MraidAdViewFactory.createMraidAdView(activity, host, false);
        // A sibling added first puts the ad at index 1, so the test can see which child holds that
        // index after expand and after close.
        slot.addView(new View(activity));
        slot.addView(view, new FrameLayout.LayoutParams(200, 100));

        view.mraidBridge.expand("{\"width\":-1,\"height\":-1,\"useCustomClose\":false,\"isModal\":true}", null);
        // expand posts its view changes, so the looper is idled before the tree is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // After expand the view sits in a new container added to the slot, and a different view
        // now holds index 1, which makes three children.
        ViewGroup container = (ViewGroup) view.getParent();
        assertNotSame(slot, container);
        assertSame(slot, container.getParent());
        assertEquals(3, slot.getChildCount());
        assertNotSame(view, slot.getChildAt(1));
        // The close button is added as a child of the view itself.
        assertSame(view, view.mCloseButton.getParent());

        view.mCloseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Closing puts the view back at slot index 1, leaves two children and detaches the close
        // button.
        assertSame(slot, view.getParent());
        assertEquals(2, slot.getChildCount());
        assertSame(view, slot.getChildAt(1));
        assertNull(view.mCloseButton.getParent());
    }

    @Test
    public void resizeThatFitsOnScreenKeepsTheBoxWhereTheViewIs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        activity.setContentView(slot);
        AdView host = new AdView(activity);
        MraidAdView view = (MraidAdView) MraidAdViewFactory.createMraidAdView(activity, host, false);
        // A leftMargin of 150 places the view 150 px from the left; the assertion below checks
        // that this is also its screen x.
        FrameLayout.LayoutParams slotLp = new FrameLayout.LayoutParams(200, 100);
        slotLp.leftMargin = 150;
        slot.addView(view, slotLp);
        shadowOf(Looper.getMainLooper()).idle();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        assertEquals(150, location[0]);

        // A 100x50 box with zero offsets and allowOffscreen false fits on screen, so its left must
        // stay at the view's 150.
        view.mraidBridge.resize("{\"width\":100,\"height\":50,\"customClosePosition\":\"top-right\","
                + "\"offsetX\":0,\"offsetY\":0,\"allowOffscreen\":false}");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Resize adds a new layer as the decor view's last child instead of moving the view itself
        // there.
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        assertNotSame(view, layer);
        assertEquals(150, ((FrameLayout.LayoutParams) layer.getLayoutParams()).leftMargin);
    }

    /**
     * A single ACTION_DOWN event whose down time and event time are the same, with meta state 0.
     */
    private static MotionEvent touchAt(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
