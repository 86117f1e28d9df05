/*
 * Checks the clear button on the search history header as the pinned list uses it: the header
 * comes from getView and is never attached. A real down and up touch pair is sent, the main looper
 * is drained, and the onListViewFooterClicked calls on a proxy listener are counted.
 */
package com.tencent.portfolio.searchbox;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.foundation.BaseAppSetup;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * The search history's clear button: a tap on the pinned copy of the header, which the pinned list
 * makes with getView and never attaches, asks to clear the history once.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBoxHistoryAdapterTest {

    @Test
    public void aTapOnThePinnedHeaderAsksToClearOnce() {
        BaseAppSetup.attach();
        int[] clears = new int[1];
        // A dynamic proxy stands in for the listener interface. It counts onListViewFooterClicked
        // calls and answers false to any method that returns boolean and null to the rest.
        SearchBoxViewEventListener listener = (SearchBoxViewEventListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {SearchBoxViewEventListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onListViewFooterClicked")) {
                        clears[0]++;
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        SearchBoxHistoryAdapter adapter = new SearchBoxHistoryAdapter(RuntimeEnvironment.getApplication(), listener, null, 0);
        adapter.setItems(new ArrayList<BaseStockData>());
        // With an empty item list the header is fetched at position 0. The FrameLayout is passed
        // only as the parent argument.
        View header = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        View clearBtn = header.findViewById(R.id.history_clearBtn);

        long now = SystemClock.uptimeMillis();
        // Down and up at one point, 50 ms apart, make a tap, so the button's own touch handling
        // decides whether a click happens, unlike performClick.
        clearBtn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        clearBtn.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A click the view posts runs only once the main looper is idled.
        ShadowLooper.idleMainLooper();

        assertEquals(1, clears[0]);
    }
}
