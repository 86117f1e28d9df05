/*
 * Opens the router page through BridgeManager as the host does. The native bridge's delegate
 * records every module method call. The test then walks the view tree for rows that show demo page
 * names and fires a click on one. Each test gets a new pager id, registers the bridge and page
 * router under it, creates the instance, and destroys it afterwards.
 */
package com.tencent.qqstock.kuikly.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.DivView;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The "router" page opened by its registered name: it lists the demo pages, and tapping one asks
 * the native router to open that page by name.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterPageTest {

    /**
     * Static, because JUnit builds a new test object for each test; the counter keeps pager ids
     * unique within one JVM.
     */
    private static int nextPage = 0;

    private String pagerId;
    private final List<Object[]> moduleCalls = new ArrayList<>();

    @Before
    public void openRouterPage() {
        pagerId = "router_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Only CALL_MODULE_METHOD calls are kept; going by the assertions, arg1 is the module,
        // arg2 the method and arg3 the params. The delegate returns null for every bridge call.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                moduleCalls.add(new Object[] {arg1, arg2, arg3});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // The name registered here must be the one passed to CREATE_INSTANCE below.
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        // The creation JSON gives the root view size, the platform and an empty page param.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "router",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * A row is a DivView with a direct TextView child. Row and text are added together, so their
     * indexes match, and a div with two text children appears twice. The recursion reaches every
     * depth of the tree.
     */
    private static void rowsByText(DeclarativeBaseView<?, ?> view, List<DivView> rows, List<String> texts) {
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                if (view instanceof DivView && child instanceof TextView) {
                    rows.add((DivView) view);
                    texts.add((String) ((TextView) child).getViewAttr().getProp("text"));
                }
                rowsByText(child, rows, texts);
            }
        }
    }

    @Test
    public void tappingARowOpensThatPageByName() {
        RouterPage page = (RouterPage) PagerManager.INSTANCE.getPager(pagerId);
        List<DivView> rows = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        rowsByText(page, rows, texts);
        // indexOf takes the first row whose text matches.
        int row = texts.indexOf("ListViewDemoPage");
        assertTrue(texts.toString(), row >= 0);

        // Drops calls made while the page was built, so only calls from the click are counted.
        moduleCalls.clear();
        rows.get(row).getViewEvent().onFireEvent("click", null);

        assertEquals(1, moduleCalls.size());
        assertEquals("KuiklyBridgeRouterModule", moduleCalls.get(0)[0]);
        assertEquals("openPage", moduleCalls.get(0)[1]);
        // The params are compared as a string, by looking for the pageName entry inside it.
        assertTrue(String.valueOf(moduleCalls.get(0)[2]),
                String.valueOf(moduleCalls.get(0)[2]).contains("\"pageName\":\"ListViewDemoPage\""));
    }
}
