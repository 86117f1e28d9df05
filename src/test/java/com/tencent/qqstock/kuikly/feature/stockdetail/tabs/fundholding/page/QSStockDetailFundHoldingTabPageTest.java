/*
 * Runs the fund holding tab through a KuiklyCoreEntry whose delegate records every module call as
 * module, method, params and callback id, and echoes urlEncode content back. Each test calls open,
 * which creates the page for an ETF code and pushes the holdings JSON with
 * NATIVE_DATA_INIT_UPDATE. Views are then read as text views in pre-order and tapped by walking up
 * from a text view to the ancestor that takes the click. Host calls are checked by searching the
 * log from its newest entry. Asynchronous steps such as a selector choice or a holdings request
 * are completed by firing the recorded callback id with a hand-built result.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The fund holding tab opened through the page registry by its name for an ETF: the host's holdings
 * show the realtime tab (the tab row with the update time, the realtime stocks); its quarterly tab
 * shows the quarter's sections in order (asset allocation, stocks, bonds, commodities, heavy
 * assets, industries), and picking another report date asks for that quarter's holdings, whose
 * answer the sections then show. Without realtime holdings there is no tab row: the quarter shows
 * under the history hint with its report date.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailFundHoldingTabPageTest {

    /**
     * Shared by every instance in the JVM so each open uses an id new to the pager registry.
     */
    private static int nextPage = 0;

    /**
     * One entry per test instance; the delegate, every call into the page and the teardown all go
     * through it.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /** module, method, params and callback id of each module call the page sent to the host. */
    private final List<String[]> calls = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Gathers the TextView objects themselves, in pre-order, so callers can both read their text
     * and walk up to their parents.
     */
    private static void find(DeclarativeBaseView<?, ?> view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, out);
            }
        }
    }

    /**
     * Re-reads the tree on each call, so it reflects the latest update, tap or answer.
     */
    private List<TextView> textViews() {
        List<TextView> views = new ArrayList<>();
        find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), views);
        return views;
    }

    /**
     * String.valueOf turns an unset text into "null", keeping one entry per text view.
     */
    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        for (TextView view : textViews()) {
            shown.add(String.valueOf(view.getViewAttr().getProp("text")));
        }
        return shown;
    }

    /**
     * A tab label or the report date is clicked through its direct parent.
     */
    private void tapParentOf(String text) {
        tapAncestorOf(text, 1);
    }

    /** Taps the view {@code levels} up from the text (a list row is two up from its name). */
    private void tapAncestorOf(String text, int levels) {
        for (TextView view : textViews()) {
            if (text.equals(String.valueOf(view.getViewAttr().getProp("text")))) {
                DeclarativeBaseView<?, ?> tapped = view;
                for (int i = 0; i < levels; i++) {
                    tapped = tapped.getParent();
                }
                // Only the first text view with that text in tree order is used; a text shown
                // twice taps its first occurrence.
                tapped.getViewEvent().onFireEvent("click", null);
                return;
            }
        }
        // A missing text fails the test and lists everything shown.
        throw new AssertionError(text + " not in " + shown());
    }

    /**
     * Walks the log backwards and returns the newest call to the method whose params contain the
     * given text. Returns null if there is none, which callers turn into a failure listing all
     * calls.
     */
    private String[] last(String method, String contains) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (method.equals(calls.get(i)[1]) && calls.get(i)[2].contains(contains)) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** Opens the tab for an ETF and hands it the host's holdings. */
    private void open(String holdings) throws Exception {
        // A fresh id per open; the teardown destroys the last one assigned.
        pagerId = "fund_holding_" + (++nextPage);
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            // Every module call is logged, not only network ones, so openPage and showSelectorView
            // can be checked too.
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                calls.add(new String[] {(String) arg1, (String) arg2, String.valueOf(arg3), (String) arg4});
                if ("KuiklyBridgeCryptionModule".equals(arg1) && "urlEncode".equals(arg2)) {
                    // The encode answer is the input content unchanged.
                    return new JSONObject((String) arg3).optString("content");
                }
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailFundHoldingTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sh510300\",\"stockType\":\"JJ\"}}", null, null, null);
        // The holdings reach the page only through this update, after creation.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", holdings,
                null, null, null);
    }

    @Test
    public void realtimeTabThenAnotherQuarterFromItsRequest() throws Exception {
        // Quarterly fields sit beside the realtime ones prefixed pr_, and pr_date is the realtime
        // update time.
        open("{\"data\":{\"selector\":[\"2024-09-30\",\"2024-06-30\"],\"selected\":\"0\","
                + "\"stock\":[{\"name\":\"MOUTAI\",\"ratio\":\"5.2\",\"jump_code\":\"sh600519\"}],"
                + "\"total_stock\":\"60.5\","
                + "\"bond\":[{\"name\":\"GZ2401\",\"ratio\":\"1.1\",\"jump_code\":\"sh019001\"}],"
                + "\"total_bond\":\"1.1\","
                + "\"commodity\":[{\"name\":\"AU9999\",\"ratio\":\"1.5\",\"jump_code\":\"sh518880\"}],"
                + "\"asset\":[{\"name\":\"EQUITY\",\"ratio\":\"95.0\"}],\"total_money\":\"1000\","
                + "\"product\":[{\"name\":\"GOLD ETF\",\"ratio\":\"2.0\"}],\"total_product\":\"2.0\","
                + "\"industry\":[{\"name\":\"BANKS\",\"ratio\":\"20.1\"}],"
                + "\"pr_date\":\"2024-12-13\","
                + "\"pr_stock\":[{\"name\":\"CATL\",\"ratio\":\"3.3\",\"jump_code\":\"sz300750\"}],"
                + "\"pr_total_stock\":\"80.2\"}}");

        List<String> shown = shown();
        int tabs = shown.indexOf("实时持仓");
        assertTrue(shown.toString(), tabs >= 0);
        // With realtime holdings present, the tab row reads: realtime tab, quarterly tab, then the
        // update time built from pr_date.
        assertEquals(List.of("实时持仓", "季度持仓", "更新时间 2024-12-13"), shown.subList(tabs, tabs + 3));
        int stocks = shown.indexOf("重仓股票");
        assertTrue(shown.toString(), stocks > tabs);
        // The realtime tab is open at first: pr_total_stock 80.2 and the pr_stock list show, while
        // the quarterly stock MOUTAI does not.
        assertTrue(shown.toString(), shown.containsAll(List.of("80.2%", "CATL", "3.3%")));
        assertFalse(shown.toString(), shown.contains("MOUTAI"));
        // A stock row is two levels above its name text; tapping it opens a page carrying the
        // row's jump_code.
        tapAncestorOf("CATL", 2);
        assertNotNull(calls.toString(), last("openPage", "sz300750"));

        // Switching tabs drops the realtime stocks and the update time.
        tapParentOf("季度持仓");
        shown = shown();
        assertFalse(shown.toString(), shown.contains("CATL"));
        assertFalse(shown.toString(), shown.contains("更新时间 2024-12-13"));
        // The report date shown is selector entry 0, as "selected" is "0", and it comes after the
        // tabs.
        int date = shown.indexOf("2024-09-30");
        assertTrue(shown.toString(), date > shown.indexOf("季度持仓"));
        int assets = shown.indexOf("资产配置");
        int stock = shown.indexOf("MOUTAI");
        int bonds = shown.indexOf("重仓债券");
        int products = shown.indexOf("重仓资产");
        int industries = shown.indexOf("行业组合");
        // Beyond the section order, the commodity item AU9999 falls after the bond item and before
        // the heavy asset title, so commodities share the bond section.
        assertTrue(shown.toString(), assets > date && stock > assets && bonds > stock
                && shown.indexOf("GZ2401") > bonds && shown.indexOf("AU9999") > shown.indexOf("GZ2401")
                && products > shown.indexOf("AU9999") && shown.indexOf("GOLD ETF") > products
                && industries > products && shown.indexOf("BANKS") > industries);
        // total_stock 60.5 is shown with a percent sign.
        assertTrue(shown.toString(), shown.contains("60.5%"));
        // Commodity rows open their jump_code like stock rows.
        tapAncestorOf("AU9999", 2);
        assertNotNull(calls.toString(), last("openPage", "sh518880"));

        // Tapping the date asks the host for a selector holding the report dates; the recorded
        // call carries the selector's callback id.
        tapParentOf("2024-09-30");
        String[] selector = last("showSelectorView", "2024-06-30");
        assertNotNull(calls.toString(), selector);
        // Picking index 1 comes back through that callback, and the page then requests the
        // quarter.
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, selector[3], "{\"selectedIndex\":1}",
                null, null, null);
        String[] request = last("httpRequest", "/fund/baseInfo/asset");
        assertNotNull(calls.toString(), request);
        String url = new JSONObject(request[2]).optString("url");
        // The request carries the fund's code and the chosen index.
        assertTrue(url, url.contains("code=sh510300") && url.contains("index=1"));
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The answer has no bond list, and "selected" "1" points at the second date.
        answer.put("data", "{\"code\":0,\"data\":{\"selector\":[\"2024-09-30\",\"2024-06-30\"],\"selected\":\"1\","
                + "\"stock\":[{\"name\":\"WULIANGYE\",\"ratio\":\"4.4\",\"jump_code\":\"sz000858\"}],"
                + "\"total_stock\":\"58.0\","
                + "\"pr_date\":\"2024-12-13\","
                + "\"pr_stock\":[{\"name\":\"CATL\",\"ratio\":\"3.3\",\"jump_code\":\"sz300750\"}]}}");
        // Answered at the callback id stored with the holdings request.
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, request[3], answer.toString(), null, null, null);

        shown = shown();
        assertTrue(shown.toString(), shown.containsAll(List.of("2024-06-30", "WULIANGYE", "58.0%")));
        // The new quarter replaces the old stocks and drops the bond section, which the answer no
        // longer has.
        assertFalse(shown.toString(), shown.contains("MOUTAI"));
        assertFalse(shown.toString(), shown.contains("重仓债券"));
    }

    @Test
    public void withoutRealtimeHoldingsTheQuarterShowsUnderTheHistoryRow() throws Exception {
        // No pr_ fields, so there are no realtime holdings.
        open("{\"data\":{\"selector\":[\"2024-09-30\",\"2024-06-30\"],\"selected\":\"0\","
                + "\"stock\":[{\"name\":\"MOUTAI\",\"ratio\":\"5.2\",\"jump_code\":\"sh600519\"}],"
                + "\"total_stock\":\"60.5\"}}");

        List<String> shown = shown();
        // Without realtime holdings no tab row is drawn.
        assertFalse(shown.toString(), shown.contains("实时持仓"));
        int history = shown.indexOf("可切换查看历史持仓信息");
        assertTrue(shown.toString(), history >= 0);
        // The history hint is directly followed by the report date text.
        assertEquals("2024-09-30", shown.get(history + 1));
        assertTrue(shown.toString(), shown.indexOf("MOUTAI") > history);
    }

    @Test
    public void holdingsAfterAnEmptyRecordReplaceTheEmptyState() throws Exception {
        // An empty data object shows the empty state.
        open("{\"data\":{}}");
        assertTrue(shown().toString(), shown().contains("暂无相关数据"));

        // A later update to the same page replaces the empty state with the holdings.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"selector\":[\"2024-09-30\"],\"selected\":\"0\","
                        + "\"stock\":[{\"name\":\"MOUTAI\",\"ratio\":\"5.2\",\"jump_code\":\"sh600519\"}],"
                        + "\"total_stock\":\"60.5\"}}", null, null, null);
        List<String> shown = shown();
        assertFalse(shown.toString(), shown.contains("暂无相关数据"));
        assertTrue(shown.toString(), shown.contains("MOUTAI"));
    }
}
