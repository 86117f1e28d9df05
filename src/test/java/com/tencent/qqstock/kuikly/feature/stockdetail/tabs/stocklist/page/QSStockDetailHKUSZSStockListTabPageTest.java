/*
 * Covers the HK and US index constituents tabs with one helper. openAndAnswer creates the named
 * page with a recording host, pushes a one-row first page and triggers a manual refresh. It then
 * finds the rank-list request that the refresh sent, answers it with the given stocks and returns
 * the rank-list rows found in the pager. values reads each row's value views, preferring the
 * colored text, so each test compares a row as a plain list of strings. The two HK tests differ
 * only in turnover; the US test passes the US path and a stock with missing fields.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowView;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HK and US index constituents tabs opened through the page registry by their names: after the
 * host's first page, a manual refresh asks the market's rank list for the index, sorted by change, and the answer's stocks
 * become rows (HK: price, signed change and turnover in 亿/万; US: price and signed change).
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailHKUSZSStockListTabPageTest {

    /**
     * Shared across instances so each test run gets a distinct pager id.
     */
    private static int nextPage = 0;

    /**
     * One core entry per test instance, carrying the recording delegate.
     */
    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /**
     * Params and callback id of each httpRequest; a fresh list per test instance.
     */
    private final List<String[]> requests = new ArrayList<>();

    /**
     * Destroys the pager openAndAnswer created; pagerId is assigned there.
     */
    @After
    public void closePage() throws Exception {
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Collects every view of the given type in pre-order, the root included.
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

    /** Opens the page, refreshes it by hand, answers its rank-list request; returns the rows. */
    private List<QSRankListRowView> openAndAnswer(String name, String stockCode, String path, String rankList)
            throws Exception {
        // A fresh id per call, so a page from an earlier test never shares it.
        pagerId = "zs_list_" + (++nextPage);
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, name,
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"" + stockCode + "\"}}", null, null, null);
        // The host's first page of the list, which the refresh replaces.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"total\":1,\"offset\":0,\"rank_list\":[{\"name\":\"old\",\"code\":\"x\",\"zxj\":\"1\"}]}}",
                null, null, null);
        // The manual refresh is what sends the rank-list request searched for below.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] rank = null;
        // There is no break, so when several requests match, the last one recorded is answered.
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // A match needs the index code as board_type plus a descending sort by priceRatio.
            if (url.contains(path) && url.contains("board_type=" + stockCode) && url.contains("sort_type=priceRatio")
                    && url.contains("direct=down")) {
                rank = request;
            }
        }
        assertNotNull(requests.toString(), rank);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The body nests code 0 and the rank list under data, and goes in as a string field of the
        // response beside success 1.
        answer.put("data", "{\"code\":0,\"data\":{\"total\":2,\"offset\":0,\"rank_list\":" + rankList + "}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, rank[1], answer.toString(), null, null, null);

        List<QSRankListRowView> rows = new ArrayList<>();
        // Rows are gathered from the whole pager; the two-row assertions in the tests show the
        // refreshed answer replaced the first page's single row.
        find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), QSRankListRowView.class, rows);
        return rows;
    }

    /**
     * Takes coloredValue when present and non-empty, else value, so colored change columns and
     * plain columns read alike.
     */
    private static List<String> values(QSRankListRowView row) {
        List<QSRankListValueView> views = new ArrayList<>();
        find(row, QSRankListValueView.class, views);
        List<String> out = new ArrayList<>();
        for (QSRankListValueView view : views) {
            String colored = view.getAttr().getColoredValue();
            out.add(colored != null && !colored.isEmpty() ? colored : view.getAttr().getValue());
        }
        return out;
    }

    @Test
    public void theHKIndexListShowsTheAnsweredStocks() throws Exception {
        List<QSRankListRowView> rows = openAndAnswer("QSStockDetailHKZSStockListTabPage", "hkHSI", "/rank/hk/getList",
                "[{\"name\":\"腾讯控股\",\"code\":\"hk00700\",\"zxj\":\"380.20\",\"zdf\":\"1.5\",\"turnover\":\"12345678901\"},"
                        + "{\"name\":\"汇丰控股\",\"code\":\"hk00005\",\"zxj\":\"65.10\",\"zdf\":\"-0.3\",\"turnover\":\"56789\"}]");
        assertEquals(2, rows.size());
        // A turnover of 12345678901 is 123.45678901 in 亿 and rounds to 123.46亿; 56789 is 5.6789 in
        // 万 and rounds to 5.68万.
        assertEquals(List.of("380.20", "+1.5%", "123.46亿"), values(rows.get(0)));
        assertEquals(List.of("65.10", "-0.3%", "5.68万"), values(rows.get(1)));
    }

    @Test
    public void aTurnoverThatRoundsUpCarriesIntoTheWholePart() throws Exception {
        List<QSRankListRowView> rows = openAndAnswer("QSStockDetailHKZSStockListTabPage", "hkHSI", "/rank/hk/getList",
                "[{\"name\":\"腾讯控股\",\"code\":\"hk00700\",\"zxj\":\"380.20\",\"zdf\":\"1.5\",\"turnover\":\"19999\"},"
                        + "{\"name\":\"汇丰控股\",\"code\":\"hk00005\",\"zxj\":\"65.10\",\"zdf\":\"-0.3\",\"turnover\":\"56789\"}]");
        // A turnover of 19999 is 1.9999 in 万, which rounds at two decimals to 2.00万.
        assertEquals("2.00万", values(rows.get(0)).get(2));
    }

    @Test
    public void theUSIndexListShowsTheAnsweredStocks() throws Exception {
        List<QSRankListRowView> rows = openAndAnswer("QSStockDetailUSZSStockListTabPage", "us.DJI", "/rank/us/getList",
                "[{\"name\":\"Apple\",\"code\":\"usAAPL.OQ\",\"zxj\":\"190.5\",\"zdf\":\"2.1\"},"
                        + "{\"name\":\"Boeing\",\"code\":\"usBA.N\",\"zdf\":\"x\"}]");
        assertEquals(2, rows.size());
        // US rows have no turnover column, so each row holds two values.
        assertEquals(List.of("190.5", "+2.1%"), values(rows.get(0)));
        // A missing zxj and a non-numeric zdf both render as --.
        assertEquals(List.of("--", "--"), values(rows.get(1)));
    }
}
