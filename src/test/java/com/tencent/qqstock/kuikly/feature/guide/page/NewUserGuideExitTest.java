/*
 * Opens the choose page and then the newbie page, each under its own id with a fake bridge that
 * logs "module/method" for that page alone. It then clicks the skip text on the newbie page and
 * counts closePage calls for each page. The choose page's own log shows whether the exit notice
 * reached it. Every page opened is destroyed after the test.
 */
package com.tencent.qqstock.kuikly.feature.guide.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The new-user guide opened by its registered names: "跳过引导" on the newbie page closes that page
 * and, through the "exitNewUserGuide" notice, the choose page it was opened from.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserGuideExitTest {

    /**
     * Static so page ids stay unique across test instances.
     */
    private static int nextPage = 0;

    /** module/method of each call a page made to the host, by page id. */
    private final Map<String, List<String>> hostCalls = new HashMap<>();

    /**
     * The log list is made before the bridge so the delegate can close over it. The name is
     * registered before CREATE_INSTANCE looks it up, and the new id is returned.
     */
    private String open(String name, kotlin.jvm.functions.Function0<com.tencent.kuikly.core.pager.IPager> page) {
        String pagerId = "guide_" + (++nextPage);
        List<String> calls = new ArrayList<>();
        hostCalls.put(pagerId, calls);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                calls.add(arg1 + "/" + arg2);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter(name, page);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, name,
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        return pagerId;
    }

    @After
    public void closePages() {
        // The map's keys are exactly the pages this test opened.
        for (String pagerId : hostCalls.keySet()) {
            BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text prop equals shown, or null
     * when none does.
     */
    private static TextView text(DeclarativeBaseView<?, ?> view, String shown) {
        if (view instanceof TextView && shown.equals(((TextView) view).getViewAttr().getProp("text"))) {
            return (TextView) view;
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                TextView found = text(child, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts exact closePage calls logged for that page only.
     */
    private int closes(String pagerId) {
        int n = 0;
        for (String call : hostCalls.get(pagerId)) {
            if (call.equals("KuiklyBridgeRouterModule/closePage")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void skippingTheGuideClosesTheNewbieAndTheChoosePage() {
        String choose = open("NewUserGuideChoosePage", NewUserGuideChoosePage::new);
        String newbie = open("NewUserGuideNewbiePage", NewUserGuideNewbiePage::new);
        // Opening the newbie page must not close the choose page on its own.
        assertEquals(0, closes(choose));

        TextView skip = text((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(newbie), "跳过引导");
        assertNotNull(skip);
        // Fires the click event with a null param straight on the view, as a tap would.
        skip.getViewEvent().onFireEvent("click", null);

        assertEquals(1, closes(newbie));
        // Exactly one close per page: the newbie page closes itself, and the choose page closes
        // from the notice.
        assertEquals(1, closes(choose));
    }
}
