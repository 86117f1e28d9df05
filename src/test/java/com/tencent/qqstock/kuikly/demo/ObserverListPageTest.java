/*
 * Opens ObserverListPage as the host would, records every bridge call, and answers only a
 * contentMd5 request. Tests walk the view tree by index to check the rows. They then drive the
 * page with FIRE_CALLBACK on the recorded getSystemInfo call and with UPDATE_INSTANCE events,
 * reading theme, tab bar height and screen setting back from the page.
 */
package com.tencent.qqstock.kuikly.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.base.theme.DarkTheme;
import com.tencent.qqstock.kuikly.base.theme.LightTheme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A demo page opened the way the host opens it (through BridgeManager), with a recording host
 * on the other side of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverListPageTest {

    /**
     * Static so each test gets a new pager id, observer_list_1 and so on.
     */
    private static int nextPage = 0;

    /** module, method, params, callbackId of each call the page made to the host. */
    private final List<Object[]> hostCalls = new ArrayList<>();
    private String pagerId;

    @Before
    public void openPage() {
        pagerId = "observer_list_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            // Every call is recorded whatever its method id, so hostCall may also match a
            // non-module call whose args 1 and 2 fit.
            hostCalls.add(new Object[]{arg1, arg2, arg3, arg4});
            // the host's md5 answer for the image labels
            return "contentMd5".equals(arg2) ? "d41d8cd9" : null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    private ObserverListPage page() {
        return (ObserverListPage) PagerManager.INSTANCE.getPager(pagerId);
    }

    /**
     * Returns the first match in call order, or null when no such call was made.
     */
    private Object[] hostCall(String module, String method) {
        for (Object[] call : hostCalls) {
            if (module.equals(call[0]) && method.equals(call[1])) {
                return call;
            }
        }
        return null;
    }

    @Test
    public void buildsOneLabelledRowPerListItem() {
        // Child 0 of the page is the list, and its child 0 holds the rows; exactly ten are
        // expected.
        ViewContainer<?, ?> list = (ViewContainer<?, ?>) page().getChildren().get(0);
        ViewContainer<?, ?> loop = (ViewContainer<?, ?>) list.getChildren().get(0);
        assertEquals(10, loop.getChildren().size());

        // The row at index 3 must show "3" both as its text and as its debugName.
        ViewContainer<?, ?> row = (ViewContainer<?, ?>) loop.getChildren().get(3);
        DeclarativeBaseView<?, ?> text = row.getChildren().get(0);
        DeclarativeBaseView<?, ?> image = row.getChildren().get(1);
        assertTrue(text instanceof TextView);
        assertEquals("3", text.getViewAttr().getProp("text"));
        // addText labels Android text views with their text, addImage with the host's md5 of the src
        assertEquals("3", text.getViewAttr().getProp("debugName"));
        assertTrue(image instanceof ImageView);
        // The image's debugName must equal the contentMd5 answer the delegate above returns.
        assertEquals("d41d8cd9", image.getViewAttr().getProp("debugName"));
    }

    @Test
    public void hostSystemInfoSetsSkinAndColourMode() {
        // Before any host answer, the page starts on DarkTheme.
        assertTrue(page().getTheme() instanceof DarkTheme);
        Object[] call = hostCall("KuiklyBridgeAppModule", "getSystemInfo");
        assertNotNull(call);

        // Fires the getSystemInfo callback by the id at index 3. Theme blue must give LightTheme,
        // flucShowMode greenup must turn isUpRedDownGreen off, and tabBarHeight 60 and
        // globalFontMode 3 must give 60 and Gear3.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                "{\"theme\":\"blue\",\"flucShowMode\":\"greenup\",\"tabBarHeight\":60,\"globalFontMode\":3}",
                null, null, null);

        assertTrue(page().getTheme() instanceof LightTheme);
        assertFalse(page().getTheme().isUpRedDownGreen());
        assertEquals(60, page().getTabBarHeight());
        assertEquals("Gear3", page().getScreenSetting().getGear().name());
    }

    @Test
    public void rootViewSizeEventUpdatesWindowSize() {
        // Sends rootViewSizeChanged with 600 by 900; the window size is read back as floats.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "rootViewSizeChanged",
                "{\"windowWidth\":600,\"windowHeight\":900}", null, null, null);

        assertEquals(600f, page().getScreenSetting().getWindowWidth(), 0.001f);
        assertEquals(900f, page().getScreenSetting().getWindowHeight(), 0.001f);
    }

    @Test
    public void themeChangeEventKeepsColourModeAndUnknownThemeIsIgnored() {
        // Colour mode is sent first and the theme after it, to show that a theme change keeps
        // greenup.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "onFlucShowModeChange",
                "{\"flucShowMode\":\"greenup\"}", null, null, null);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "onThemeChange",
                "{\"theme\":\"blue\"}", null, null, null);
        assertTrue(page().getTheme() instanceof LightTheme);
        assertFalse(page().getTheme().isUpRedDownGreen());

        // An unknown theme name leaves the current LightTheme in place.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "onThemeChange",
                "{\"theme\":\"purple\"}", null, null, null);
        assertTrue(page().getTheme() instanceof LightTheme);
    }
}
