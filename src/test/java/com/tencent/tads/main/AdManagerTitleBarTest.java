/*
 * Checks that the title bar object handed out by AdManager keeps the view and the webview process
 * callback set on it, and returns those same instances through the getters of the concrete
 * CommonLPTitleBar.
 */
package com.tencent.tads.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTitleBarTest {

    @Test
    public void lookedUpTitleBarHandsTheRegisteredBarAndCallbackToTheLandingPage() {
        ICommonLPTitleBar bar = AdManager.getCommonLPTitleBar();
        assertNotNull(bar);
        View titleBar = new View(RuntimeEnvironment.getApplication());
        // The callback does nothing, because only its identity is checked.
        ICommonLPTitleBar.OnWebviewProcess callBack = status -> { };
        bar.setTitleBar(titleBar);
        bar.setWebviewProcessCallBack(callBack);

        // the landing page reads them back through the concrete class
        assertTrue(bar instanceof CommonLPTitleBar);
        // assertSame checks identity, so a copy or a wrapped object would fail here.
        assertSame(titleBar, ((CommonLPTitleBar) bar).getTitleBar());
        assertSame(callBack, ((CommonLPTitleBar) bar).getWebviewProcessCallBack());
    }
}
