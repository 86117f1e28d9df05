/*
 * Runs a native-mode Kuikly render view on a router page and checks that the page's modules call
 * through to the host modules exported under matching names. The delegate exports the host's app
 * and utils modules, and onAttach creates the page, which is then found by the view's pager id.
 * The page acquires its modules by name and calls them, and onDetach ends the page.
 */
package com.tencent.portfolio.func_kuiklymodule.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.pager.IPager;
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode;
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator;
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate;
import com.tencent.qqstock.kuikly.app.RouterPage;
import com.tencent.qqstock.kuikly.module.TPAppModule;
import com.tencent.qqstock.kuikly.module.TPUtilsModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A page's bridge modules reach the host's modules registered under the same names: the app
 * module answers the page's callback, the utils module's measured width comes back as the call's
 * reply.
 */
@RunWith(RobolectricTestRunner.class)
public class KRTPAppModuleTest {

    @Test
    public void pageModulesReachTheHostModulesByName() {
        // Registers RouterPage under "router", the page name that onAttach passes below.
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        KuiklyRenderViewDelegator renderView = new KuiklyRenderViewDelegator(new KuiklyRenderViewDelegatorDelegate() {
            @Override
            public KuiklyRenderCoreExecuteMode a() {
                return KuiklyRenderCoreExecuteMode.NATIVE;
            }

            @Override
            public void b(IKuiklyRenderExport export) {
                // Host modules are exported under the names the page side acquires; the utils name
                // is the same string passed to acquireModule below.
                export.moduleExport("KuiklyBridgeAppModule", KRTPAppModule::new);
                export.moduleExport("KuiklyBridgeUtilsModule", KRTPUtilsModule::new);
            }

            @Override
            public void a(IKuiklyRenderExport export) {
            }
        });
        // Attaching to a fresh FrameLayout creates the "router" page; from here on the view's
        // pager id names a live pager.
        renderView.onAttach(new FrameLayout(RuntimeEnvironment.getApplication()), "", "router", new HashMap<>());
        IPager page = PagerManager.INSTANCE.getPager(renderView.getPagerId());

        List<String> answers = new ArrayList<>();
        TPAppModule app = page.acquireModule(TPAppModule.MODULE_NAME);
        // The reply must arrive synchronously, because the answers are checked right after the
        // call with no looper idling.
        app.getSystemInfo(info -> {
            answers.add(info.optString("deviceType"));
            return kotlin.Unit.INSTANCE;
        });
        // Exactly one answer with deviceType "android" shows the callback fired once.
        assertEquals("[android]", answers.toString());

        TPUtilsModule utils = page.acquireModule("KuiklyBridgeUtilsModule");
        // Both strings use the same font size and width limit, so only the text length differs,
        // and ten digits must measure wider than one.
        float narrow = utils.calculateSingleLineWidth("1", 14f, 400f);
        float wide = utils.calculateSingleLineWidth("1111111111", 14f, 400f);
        assertTrue(wide > narrow);
        // Detaches the view so the page ends before the next test.
        renderView.onDetach();
    }
}
