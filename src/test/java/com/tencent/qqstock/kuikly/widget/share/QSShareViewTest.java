/*
 * Checks that the share panel drops the YB target from its first line once the host answers the
 * install query with false. The test creates a page through the bridge manager with a delegate
 * that records every host call, then adds the panel with WX and YB. It finds the recorded
 * isYBInstalled call on KuiklyBridgeAppModule and fires that call's callback with isInstalled
 * false.
 */
package com.tencent.qqstock.kuikly.widget.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.qqstock.kuikly.base.BasePager;
import com.tencent.qqstock.kuikly.demo.ObserverListPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/**
 * The share panel put on an open page with its share targets; the host says whether the
 * Yuanbao app is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class QSShareViewTest {

    /**
     * Fixed id; the after-hook destroys the page, so the same id is free for the next run.
     */
    private final String pagerId = "share_view";
    /** module, method, params, callbackId of each call the page made to the host. */
    private final List<Object[]> hostCalls = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    @Test
    public void yuanbaoTargetIsDroppedWhenHostSaysNotInstalled() {
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            // Only arg1 to arg4 are kept; returning null gives the page no synchronous answer, so
            // the install result arrives only through the callback fired below.
            hostCalls.add(new Object[]{arg1, arg2, arg3, arg4});
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("ObserverList", ObserverListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "ObserverList",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        BasePager page = (BasePager) PagerManager.INSTANCE.getPager(pagerId);
        QSShareView share = new QSShareView();
        page.addChild(share, view -> {
            view.attr(attr -> {
                attr.setFirstShareItems(new ShareType[]{ShareType.WX, ShareType.YB});
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Before the host answers, both targets are listed in the order given.
        assertEquals(Arrays.asList(ShareType.WX, ShareType.YB), share.getViewAttr().getFirstLineItems());

        Object[] call = null;
        // If the query was made more than once, the last recorded call wins.
        for (Object[] c : hostCalls) {
            if ("KuiklyBridgeAppModule".equals(c[0]) && "isYBInstalled".equals(c[1])) {
                call = c;
            }
        }
        assertNotNull(call);
        // FIRE_CALLBACK with the recorded callback id, element 3, delivers the reply JSON to the
        // pending install query.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                "{\"isInstalled\":false}", null, null, null);

        // After the false answer only WX remains.
        assertEquals(Arrays.asList(ShareType.WX), share.getViewAttr().getFirstLineItems());
    }
}
