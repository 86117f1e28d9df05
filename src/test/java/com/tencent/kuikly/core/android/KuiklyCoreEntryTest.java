package com.tencent.kuikly.core.android;

import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.render.android.IKuiklyRenderExport;
import com.tencent.kuikly.core.render.android.context.KuiklyRenderCoreExecuteMode;
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegator;
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewDelegatorDelegate;
import com.tencent.qqstock.kuikly.pages.HelloWorldPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The host opens a page by the name the registry gives it, through the registry's entry: the
 * entry registers its pages on its first call, and the page is built from the class the name
 * stands for; the pages the code opens by name are found under those names.
 */
@RunWith(RobolectricTestRunner.class)
public class KuiklyCoreEntryTest {

    @Test
    public void theHostOpensPagesByTheirRegisteredNames() {
        KuiklyRenderViewDelegator renderView = new KuiklyRenderViewDelegator(new KuiklyRenderViewDelegatorDelegate() {
            @Override
            public KuiklyRenderCoreExecuteMode a() {
                return KuiklyRenderCoreExecuteMode.NATIVE;
            }

            @Override
            public void b(IKuiklyRenderExport export) {
            }

            @Override
            public void a(IKuiklyRenderExport export) {
            }
        });
        renderView.onAttach(new FrameLayout(RuntimeEnvironment.getApplication()), "", "HelloWorld", new HashMap<>());
        assertTrue(PagerManager.INSTANCE.getPager(renderView.getPagerId()) instanceof HelloWorldPage);
        for (String name : new String[] {"QSStockDetailUSEarningsDisclosureListPage", "QSStockDetailTipsConfigPage",
                "QSStockTipsSettingPage", "CStockDetailAZSStockListDetailPage", "CStockDetailHKZSStockListDetailPage",
                "StockImporterHomePage", "StockImporterResultPage", "StockImporterExampleImportPage"}) {
            assertTrue(name, BridgeManager.INSTANCE.isPageExist(name));
        }
        renderView.onDetach();
    }
}
