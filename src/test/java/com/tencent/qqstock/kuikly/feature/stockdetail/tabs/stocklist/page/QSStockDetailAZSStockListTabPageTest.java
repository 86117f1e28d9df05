/*
 * Checks the A-share index constituents tab by going straight through BridgeManager: the test
 * registers its own bridge and page router, creates the page and pushes a two-stock first page as
 * NATIVE_DATA_INIT_UPDATE. It then walks the pager's view tree for rank-list rows and the value
 * views inside them. The bridge's delegate answers every call with null, so the rows come from the
 * pushed data alone.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowView;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-share index constituents tab opened by its registered name "QSStockDetailAZSStockListTabPage":
 * the host's initial data builds one four-column row per stock, with the change signed and the
 * turnover rate given a percent sign.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailAZSStockListTabPageTest {

    /**
     * Shared across instances and bumped by each test run, so every run creates its pager under a
     * fresh id.
     */
    private static int nextPage = 0;

    /**
     * Set inside the test before creation; the teardown destroys whatever id it holds.
     */
    private String pagerId;

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Collects every view of the given type in pre-order, the root included, so list order follows
     * the tree's child order.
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
    public void theInitialDataBuildsOneRowPerStock() {
        pagerId = "azs_list_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        // The bridge is registered under this pager id before the page is created, so calls from
        // the page reach the null-returning delegate.
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        // Maps the page name to its constructor; CREATE_INSTANCE below resolves the page through
        // this name.
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailAZSStockListTabPage", QSStockDetailAZSStockListTabPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailAZSStockListTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"sh000300\"}}",
                null, null, null);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"total\":2,\"offset\":0,\"rank_list\":["
                        + "{\"name\":\"贵州茅台\",\"code\":\"sh600519\",\"zxj\":\"1500.00\",\"zdf\":\"1.23\",\"hsl\":\"0.50\"},"
                        + "{\"name\":\"宁德时代\",\"code\":\"sz300750\",\"zxj\":\"180.00\",\"zdf\":\"-0.8\",\"hsl\":\"\"}]}}",
                null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<QSRankListRowView> rows = new ArrayList<>();
        find(page, QSRankListRowView.class, rows);
        // The pushed rank_list has two entries, so exactly two rows are expected.
        assertEquals(2, rows.size());
        // The row has four columns, yet only three value views are found inside it, so one column
        // carries no QSRankListValueView.
        assertEquals(4, rows.get(0).getAttr().getColumns().size());

        List<QSRankListValueView> values = new ArrayList<>();
        find(rows.get(0), QSRankListValueView.class, values);
        assertEquals(3, values.size());
        assertEquals("1500.00", values.get(0).getAttr().getValue());
        // A positive zdf of 1.23 gains a plus sign and a percent sign in coloredValue; hsl 0.50
        // gains only the percent sign.
        assertEquals("+1.23%", values.get(1).getAttr().getColoredValue());
        assertEquals("0.50%", values.get(2).getAttr().getValue());

        values.clear();
        find(rows.get(1), QSRankListValueView.class, values);
        assertEquals("-0.8%", values.get(1).getAttr().getColoredValue());
        // The second stock's negative change keeps its own minus sign, and an empty hsl renders as
        // --.
        assertEquals("--", values.get(2).getAttr().getValue());
    }
}
