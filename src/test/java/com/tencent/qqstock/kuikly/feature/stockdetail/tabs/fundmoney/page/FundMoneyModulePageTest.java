/*
 * Creates the fund-money module page through the bridge, with the rows passed inside the create
 * params. The test then walks the built view tree for money-flow sections and checks the one it
 * finds. Each test gets a fresh pager id from a static counter and registers a native bridge whose
 * delegate answers every call with null. The @After hook destroys that pager by the same id, so no
 * instance outlives its test.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.MoneyFlowView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The fund-money module page opened by its registered name "FundMoneyModulePage" with the parsed
 * data in its params: the money-flow section is built with the rows and dated by the last row.
 */
@RunWith(RobolectricTestRunner.class)
public class FundMoneyModulePageTest {

    /**
     * Static because JUnit builds a new test instance per method, so an instance counter would
     * restart at zero and reuse ids within one run.
     */
    private static int nextPage = 0;

    private String pagerId;

    @After
    public void closePage() {
        // The test sets pagerId, so this destroys exactly the instance that test created.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Depth-first and pre-order: a matching view is added before its children are searched, so out
     * keeps tree order and a matching container comes before its nested matches.
     */
    private static <T> void find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, out);
            }
        }
    }

    @Test
    public void theMoneyFlowSectionShowsTheRowsOfTheParams() {
        pagerId = "fund_money_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // With every native call answered by null, the page's content can come only from the
        // create params below.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // The route has to be registered before CREATE_INSTANCE, which looks the page up by this
        // same name.
        BridgeManager.INSTANCE.registerPageRouter("FundMoneyModulePage", FundMoneyModulePage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "FundMoneyModulePage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{"
                        + "\"stockCode\":\"sz159915\",\"data\":{\"cwjsg\":{\"desc\":\"场外资金\",\"data\":["
                        + "{\"date\":\"2024-01-02\",\"af_shares_chg\":\"1.5\",\"last\":\"2.1\"},"
                        + "{\"date\":\"2024-01-03\",\"af_shares_chg\":\"-0.4\",\"last\":\"2.0\"}]}}}}",
                null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<MoneyFlowView> views = new ArrayList<>();
        find(page, MoneyFlowView.class, views);
        assertEquals(1, views.size());
        // Both rows of the data array reach the section unchanged in number.
        assertEquals(2, views.get(0).getAttr().getDataList().size());
        assertEquals("场外资金", views.get(0).getAttr().getDesc());
        // The update time is the last row's date with the suffix appended, so of the two rows the
        // second one's date is expected, not the first.
        assertEquals("2024-01-03更新", views.get(0).getUpdateTime());
    }
}
