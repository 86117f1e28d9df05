/*
 * Opens the related-fund page with a holding bean passed as JSON text in its params and checks the
 * view tree built straight from that bean. No host answers are needed, because the delegate
 * returns null to every call. openWithFunds does the shared setup: it wraps the caller's fund
 * objects in a bean whose symbol array carries the code, short code and name, then returns the
 * pager as a container. The find walk collects navigation bars, fund cells and text views in tree
 * order, so cells can be checked by position against the bean's fund order.
 */
package com.tencent.qqstock.kuikly.feature.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView;
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The related-fund list opened by its registered name "SearchMoreRelatedFundPage" with the
 * holding bean in its params: the title names the held stock and there is one fund cell per fund,
 * the last one without its bottom divider.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreRelatedFundPageTest {

    /**
     * Page counter shared across tests so each opened page gets its own pager id; static because
     * JUnit makes a new instance per test.
     */
    private static int nextPage = 0;

    /**
     * Holds the id assigned by openWithFunds, which closePage destroys after each test.
     */
    private String pagerId;

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that adds each view of type before its descendants, descending only through
     * ViewContainer children, so results follow tree order.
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

    /** Opens the page for 贵州茅台 (sh600519) holding the given fund objects, joined by commas. */
    private ViewContainer<?, ?> openWithFunds(String funds) {
        pagerId = "related_fund_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Every native call is answered with null, since the page builds from its params alone.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> null);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("SearchMoreRelatedFundPage", SearchMoreRelatedFundPage::new);
        JSONObject param = new JSONObject();
        // The bean goes in as a string, not a nested object. funds is spliced into the array as
        // given, so callers pass comma-joined objects without brackets.
        param.put("relatedFundBean", "{\"symbol\":[\"sh600519\",\"600519\",\"贵州茅台\"],\"fund\":[" + funds + "]}");
        JSONObject pageData = new JSONObject();
        pageData.put("rootViewWidth", 375);
        pageData.put("rootViewHeight", 700);
        pageData.put("platform", "android");
        // Putting the bean through JSONObject escapes its quotes when the page data is serialised
        // below.
        pageData.put("param", param);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "SearchMoreRelatedFundPage",
                pageData.toString(), null, null, null);
        return (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
    }

    @Test
    public void theBeanBuildsOneCellPerFundUnderTheHeldStocksTitle() {
        ViewContainer<?, ?> page = openWithFunds(
                "{\"jjdm\":\"jj161725\",\"jjjc\":\"白酒指数\",\"smartbox_type\":\"jj\",\"cgbl\":\"9.8\",\"kjy\":true},"
                + "{\"jjdm\":\"jj001632\",\"jjjc\":\"食品饮料\",\"smartbox_type\":\"jj\",\"cgbl\":\"7.1\",\"kjy\":false},"
                + "{\"jjdm\":\"jj110022\",\"jjjc\":\"消费行业\",\"smartbox_type\":\"jj\",\"cgbl\":\"5.0\"}");
        List<NavigationBarView> bars = new ArrayList<>();
        find(page, NavigationBarView.class, bars);
        // The title wraps the held stock's name, the third symbol entry, in quotes.
        assertEquals("持仓\"贵州茅台\"的基金", bars.get(0).getAttr().getTitle());

        List<SearchRelatedFundCellView> cells = new ArrayList<>();
        find(page, SearchRelatedFundCellView.class, cells);
        assertEquals(3, cells.size());
        // jjdm maps to the fund's stock code and jjjc to its stock name.
        assertEquals("jj161725", cells.get(0).getAttr().getFund().getStockCode());
        assertEquals("食品饮料", cells.get(1).getAttr().getFund().getStockName());
        // The middle cell keeps its bottom divider while the last one, index 2, drops it.
        assertTrue(cells.get(1).getAttr().getShowBottomDivider());
        assertFalse(cells.get(2).getAttr().getShowBottomDivider());
    }

    @Test
    public void exactlyFiftyFundsAreAllShownSoTheFooterSaysNoMore() {
        StringBuilder funds = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            // Fifty funds coded jj10000 to jj100049 and named with their index; only the first has
            // no leading comma.
            funds.append(i == 0 ? "" : ",").append("{\"jjdm\":\"jj1000").append(i).append("\",\"jjjc\":\"基金").append(i)
                    .append("\",\"smartbox_type\":\"jj\"}");
        }
        ViewContainer<?, ?> page = openWithFunds(funds.toString());
        List<SearchRelatedFundCellView> cells = new ArrayList<>();
        find(page, SearchRelatedFundCellView.class, cells);
        // All 50 render, so fifty is within the number the page shows.
        assertEquals(50, cells.size());
        List<String> texts = new ArrayList<>();
        List<TextView> views = new ArrayList<>();
        find(page, TextView.class, views);
        for (TextView text : views) {
            // getProp may give null for a text view without text; String.valueOf turns that into
            // the string null instead of throwing.
            texts.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        // At exactly fifty funds the footer shows the no-more text and not the fifty-record limit
        // notice.
        assertTrue(texts.contains("没有更多了"));
        assertFalse(texts.contains("仅展示50条搜索记录"));
    }
}
