/*
 * Drives the two fund tab pages through BridgeManager, with a new native bridge registered per
 * pager id; the test casts both pages to BaseFundTabPage. The bridge delegate records tracking
 * events and openPage routes. It answers urlEncode by returning the content unchanged, so urls can
 * be built without a host. Each test opens a page with its params, then inspects typed views found
 * by recursive search: rank rows, their stock title views and their value views. It then fires
 * host updates or click events and checks what follows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.views.DivView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRowView;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitleView;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The fund tab pages opened by their registered names: the HK/US page builds one row per fund of
 * its params and reports its exposure under the stock code without its exchange suffix; the
 * index page takes its rows from the first FUND_TAB_DATA_EVENT only.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailHKUSFundTabPageTest {

    /**
     * Shared by every instance in the JVM so each opened page gets an id new to the singleton
     * registries.
     */
    private static int nextPage = 0;

    private String pagerId;

    /**
     * Params of each trackCustomEvent call, parsed as JSON, in the order they were sent.
     */
    private final List<JSONObject> reports = new ArrayList<>();

    /**
     * Each openPage call's params as a string, in order.
     */
    private final List<String> opened = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Collects every view of the given type in pre-order, including the root itself, and returns
     * the same list it was given so calls can be chained.
     */
    private static <T> List<T> find(DeclarativeBaseView<?, ?> view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, out);
            }
        }
        return out;
    }

    /**
     * A row's code is read from the first stock title view inside it.
     */
    private static String code(QSRankListRowView row) {
        return find(row, QSRankListStockTitleView.class, new ArrayList<>()).get(0).getAttr().getCode();
    }

    /**
     * Builds one fund item as JSON by concatenation. Arguments are inserted without escaping, so
     * they must hold no quotes. turnover is fixed at "0", and labels is raw JSON placed as is.
     */
    private static String fund(String code, String name, String fundName, String zdf, String cfgzb, String labels) {
        return "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"fund_name\":\"" + fundName
                + "\",\"zdf\":\"" + zdf + "\",\"cfgzb\":\"" + cfgzb + "\",\"turnover\":\"0\",\"labels\":" + labels + "}";
    }

    /**
     * Both routes are registered on every open, so either page name can be created with whatever
     * param JSON is given.
     */
    private BaseFundTabPage open(String pageName, String param) {
        pagerId = "fund_tab_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeReportModule".equals(arg1) && "trackCustomEvent".equals(arg2)) {
                reports.add(new JSONObject((String) arg3));
            }
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeRouterModule".equals(arg1) && "openPage".equals(arg2)) {
                opened.add(String.valueOf(arg3));
            }
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeCryptionModule".equals(arg1) && "urlEncode".equals(arg2)) {
                // Returning the input unchanged makes the built route predictable enough to check
                // by substring.
                return new JSONObject((String) arg3).optString("content");
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailHKUSFundTabPage", QSStockDetailHKUSFundTabPage::new);
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailZSInnerFundTabPage", QSStockDetailZSInnerFundTabPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, pageName,
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":" + param + "}",
                null, null, null);
        // The cast fails the test if the pager isn't a BaseFundTabPage.
        return (BaseFundTabPage) PagerManager.INSTANCE.getPager(pagerId);
    }

    @Test
    public void theHKUSPageShowsTheFundsOfItsParamsAndReportsTheBareCode() {
        // Funds come in the params under data.inner_rank_list, so rows exist right after creation.
        BaseFundTabPage page = open("QSStockDetailHKUSFundTabPage", "{\"stockCode\":\"AAPL.OQ\",\"data\":{\"inner_rank_list\":["
                + fund("usQQQ.OQ", "", "纳指ETF", "1.25", "12.3", "[{\"label\":1,\"name\":\"\"},{\"label\":2,\"name\":\"指数\"}]")
                + "]}}");

        List<QSRankListRowView> rows = find(page, QSRankListRowView.class, new ArrayList<>());
        assertEquals(1, rows.size());
        QSRankListStockTitleView title = find(rows.get(0), QSRankListStockTitleView.class, new ArrayList<>()).get(0);
        assertEquals("纳指ETF", title.getAttr().getName());
        // The tag shows "指数", the name of the second label; the first label's name is empty.
        assertEquals("指数", title.getAttr().getTagText());
        List<QSRankListValueView> values = find(rows.get(0), QSRankListValueView.class, new ArrayList<>());
        // zdf 1.25 becomes "+1.25%", with a sign, in the colored value; cfgzb 12.3 only gains a
        // percent sign.
        assertEquals("+1.25%", values.get(0).getAttr().getColoredValue());
        assertEquals("12.3%", values.get(1).getAttr().getValue());

        // Telling the page it is showing is followed by exactly one exposure report.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "SHOWING_ON_THE_SCREEN",
                "{\"showing\":true}", null, null, null);
        assertEquals(1, reports.size());
        assertEquals("hq.gegu_xiangqingye.innerfund_tab", reports.get(0).optString("event"));
        // stockid is "AAPL.OQ" cut at the dot.
        assertEquals("AAPL", reports.get(0).optString("stockid"));

        // the body's section title over the funds opens the related fund page
        DivView titleRow = null;
        // Keeps the last div in tree order that both contains the section title text and has a
        // click handler. Nested divs all contain the text, so this picks the last clickable one.
        for (DivView div : find(page, DivView.class, new ArrayList<>())) {
            for (TextView text : find(div, TextView.class, new ArrayList<>())) {
                if ("相关场内基金".equals(text.getViewAttr().getProp("text")) && div.getEvent().handlerOf("click") != null) {
                    titleRow = div;
                }
            }
        }
        assertNotNull(titleRow);
        // The click adds the "more" event as the second report and opens exactly one route. That
        // route's url carries the related fund scheme and HKUSInnerJJ.
        titleRow.getEvent().onFireEvent("click", null);
        assertEquals("hq.gegu_xiangqingye.inner_fund_more_click", reports.get(1).optString("event"));
        assertEquals(1, opened.size());
        assertTrue(opened.get(0), opened.get(0).contains("qqstock://RelatedFund?info="));
        assertTrue(opened.get(0), opened.get(0).contains("HKUSInnerJJ"));
    }

    @Test
    public void theIndexPageTakesOnlyTheFirstFundTabDataEvent() {
        // This page gets no funds in its params, so it has no rows until the host sends
        // FUND_TAB_DATA_EVENT.
        BaseFundTabPage page = open("QSStockDetailZSInnerFundTabPage", "{\"stockCode\":\"sh000300\"}");
        assertEquals(0, find(page, QSRankListRowView.class, new ArrayList<>()).size());

        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "FUND_TAB_DATA_EVENT",
                "{\"data\":{\"inner_rank_list\":[" + fund("sh510300", "沪深300ETF", "", "-0.5", "", "[]") + ","
                        + fund("sz159919", "300ETF", "", "0.2", "3", "[]") + "]}}", null, null, null);
        // A second event with a different fund is ignored.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "FUND_TAB_DATA_EVENT",
                "{\"data\":{\"inner_rank_list\":[" + fund("sh510500", "500ETF", "", "1", "1", "[]") + "]}}",
                null, null, null);

        List<QSRankListRowView> rows = find(page, QSRankListRowView.class, new ArrayList<>());
        // The rows still hold only the first event's two funds, in its order.
        assertEquals(2, rows.size());
        assertEquals("sh510300", code(rows.get(0)));
        assertEquals("sz159919", code(rows.get(1)));
    }
}
