/*
 * Checks that a refresh button placed on a live page sizes its clickable box and its icon from its
 * attributes. A tap reaches the click handler once, and further taps are ignored while the spinner
 * shows. Taps count again after stopRefreshAnimation. Each test creates its own page through the
 * bridge manager and adds the button with preset sizes and a counting handler. The after-hook
 * destroys the page, and a recursive search over the view tree finds the box, the icon and the
 * spinner by type.
 */
package com.tencent.qqstock.kuikly.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.ActivityIndicatorView;
import com.tencent.kuikly.core.views.DivView;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The refresh button sized by its owner: the box and the icon take the button's sizes, a tap
 * reports once and swaps the icon for the spinner until the owner stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshButtonTest {

    /**
     * Static so that ids keep rising across tests in the same JVM, e.g. refresh_button_1 for the
     * first test and refresh_button_2 for the next.
     */
    private static int nextPage = 0;

    private String pagerId;
    private RefreshButton button;
    /**
     * Counts handler calls; JUnit builds a new instance per test, so it starts at 0 in each test.
     */
    private int refreshes = 0;

    @Before
    public void openPageWithButton() {
        pagerId = "refresh_button_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Answers every native call with null, so the page can be created without a real host
        // behind the bridge.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        // The bridge and the route must be registered before the create call below, which names
        // both the pager id and the route "ObserverList".
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        // The params JSON gives a 375 by 700 root and the platform; the page must exist after this
        // call for getPager on the next line to return it.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        BasePager page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
        button = new RefreshButton();
        // Sizes and the handler are set before the button is added to the page, which is when its
        // child views are built.
        button.getViewAttr().setButtonSize(36f);
        button.getViewAttr().setIconSize(20f);
        button.getViewEvent().setOnRefreshClick(() -> {
            refreshes++;
            // Kotlin function types expect Unit back, so Java lambdas return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // The init block passed to addChild does nothing; all configuration happened above.
        page.addChild(button, view -> Unit.INSTANCE);
    }

    @After
    public void closePage() {
        // Destroys the page created for this test's pager id.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order depth-first collection of every view of the given type, including the root itself,
     * descending only into ViewContainer children. It fills and returns the list passed in, so
     * each call passes a new ArrayList.
     */
    private static <T> List<T> find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, found);
            }
        }
        return found;
    }

    @Test
    public void boxAndIconTakeTheButtonSizesAndTapSpinsUntilStopped() {
        // The first DivView in pre-order is the clickable box; its width prop carries buttonSize,
        // 36.
        DivView box = find(button, DivView.class, new ArrayList<>()).get(0);
        assertEquals(36f, (Float) box.getViewAttr().getProp("width"), 0f);
        // The icon's height prop carries iconSize, 20.
        ImageView icon = find(button, ImageView.class, new ArrayList<>()).get(0);
        assertEquals(20f, (Float) icon.getViewAttr().getProp("height"), 0f);

        box.getViewEvent().onFireEvent("click", null);
        // The second tap arrives while the first refresh is still spinning.
        box.getViewEvent().onFireEvent("click", null);

        // Only the first of the two taps reached the handler.
        assertEquals(1, refreshes);
        // While spinning, the icon is gone from the tree and exactly one ActivityIndicatorView
        // stands in its place.
        assertTrue(find(button, ImageView.class, new ArrayList<>()).isEmpty());
        assertEquals(1, find(button, ActivityIndicatorView.class, new ArrayList<>()).size());

        // After stopping, the same box instance fires the handler again, taking the count from 1
        // to 2.
        button.stopRefreshAnimation();
        box.getViewEvent().onFireEvent("click", null);
        assertEquals(2, refreshes);
    }
}
