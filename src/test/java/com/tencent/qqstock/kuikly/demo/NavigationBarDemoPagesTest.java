/*
 * Each test opens one demo page under its router name over a bridge that records module calls,
 * then finds the NavigationBarView among the page's direct children. The UseCompose test gathers
 * every TextView text under the bar to find the title. It then invokes the bar's click handler and
 * expects a module call whose params carry the back-tap message. The rank list test reads the
 * bar's title and back icon from its attr, and the page's stock list size.
 */
package com.tencent.qqstock.kuikly.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo pages the router lists under "UseCompose" and "QSRankListDemoPage", opened by those
 * names: each starts with the navigation bar showing its title.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarDemoPagesTest {

    private static int nextPage = 0;

    /**
     * Set by open and read by closePage, so every test must call open before it ends.
     */
    private String pagerId;
    /**
     * Holds args 1 to 3 of each module call: module, method and params.
     */
    private final List<Object[]> moduleCalls = new ArrayList<>();

    /**
     * Registers the given page factory under the name it then opens. It returns Object, so the
     * caller casts to the concrete page class.
     */
    private Object open(String name, kotlin.jvm.functions.Function0<com.tencent.kuikly.core.pager.IPager> page) {
        pagerId = "navbar_demo_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                moduleCalls.add(new Object[] {arg1, arg2, arg3});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter(name, page);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, name,
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        return PagerManager.INSTANCE.getPager(pagerId);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Looks only at direct children and returns the first match, or null, which the tests reject
     * with assertNotNull.
     */
    private static NavigationBarView navBar(ViewContainer<?, ?> page) {
        for (DeclarativeBaseView<?, ?> child : page.getChildren()) {
            if (child instanceof NavigationBarView) {
                return (NavigationBarView) child;
            }
        }
        return null;
    }

    /**
     * Depth-first walk that adds each TextView's text prop as a string, so a missing text shows up
     * as "null".
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getViewAttr().getProp("text")));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    @Test
    public void useComposePageShowsItsTitleAndLogsTheBackTap() {
        UseComposePage page = (UseComposePage) open("UseCompose", UseComposePage::new);
        NavigationBarView bar = navBar(page);
        assertNotNull(bar);
        List<String> shown = new ArrayList<>();
        texts(bar, shown);
        assertTrue(shown.toString(), shown.contains("使用ComposeView的界面"));

        // Clears the calls made while opening, so index 0 below is the first call the tap causes.
        moduleCalls.clear();
        bar.getEvent().getClickHandler().invoke();
        // The call count is the failure message.
        assertTrue(String.valueOf(moduleCalls.size()), moduleCalls.size() >= 1);
        // Index 2 of that first call is its params string.
        assertTrue(String.valueOf(moduleCalls.get(0)[2]),
                String.valueOf(moduleCalls.get(0)[2]).contains("点击了左上角的返回按钮"));
    }

    @Test
    public void rankListDemoStartsWithTwentyRowsUnderItsTitledBar() {
        QSRankListDemoPage page = (QSRankListDemoPage) open("QSRankListDemoPage", QSRankListDemoPage::new);
        assertEquals(20, page.getStockList().size());
        NavigationBarView bar = navBar(page);
        assertNotNull(bar);
        assertEquals("排行榜列表 Demo", bar.getAttr().getTitle());
        // This page's bar must show the back icon.
        assertTrue(bar.getAttr().getShowBackIcon());
    }
}
