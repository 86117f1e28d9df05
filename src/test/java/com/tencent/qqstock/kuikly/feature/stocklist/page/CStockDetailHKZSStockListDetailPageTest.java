/*
 * Tests for the HK index constituents page. Each test builds its own bridge inline and records
 * request urls and callback ids in two parallel lists, so urls index n pairs with callbacks index
 * n. find returns its list so a call can be chained with get(0), and texts reads every TextView's
 * "text" in tree order. The first test checks how an answer is drawn, the delay note, the header
 * columns, and a re-sort that scrolls the list back to the top. The second test checks that an
 * answer to a superseded request is dropped.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.directives.LoopDirectivesView;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.ListView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.common.constant.QSSortType;
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig;
import com.tencent.qqstock.kuikly.widget.list.QSStaticListSortHeaderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HK index constituents page opened by its registered name "CStockDetailHKZSStockListDetailPage":
 * without HK level 2 it asks for the delayed board's first 200 rows by change; the answer's total
 * sizes the list (a row per stock sent, placeholders for the rest) and its meta shows the delay
 * note; picking another header column asks again in that order and scrolls the list to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class CStockDetailHKZSStockListDetailPageTest {

    /**
     * A fixed id is set at the start of each test so closePage can destroy that pager.
     */
    private String pagerId;

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Same depth-first pre-order walk, appending to out and returning it.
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
     * Row and page texts in tree order; String.valueOf turns a missing prop into "null" rather
     * than failing.
     */
    private static List<String> texts(DeclarativeBaseView<?, ?> view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class, new ArrayList<>())) {
            out.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        return out;
    }

    @Test
    public void theAnswerBuildsTheRowsAndAHeaderPickAsksAgain() {
        // Fixed id, different from the second test's id.
        pagerId = "hkzs_detail_1";
        List<String> urls = new ArrayList<>();
        List<Object> callbacks = new ArrayList<>();
        NativeBridge bridge = new NativeBridge();
        // Records only network httpRequest calls; the page gets null for every call.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                urls.add(new JSONObject((String) arg3).optString("url"));
                callbacks.add(arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("CStockDetailHKZSStockListDetailPage", CStockDetailHKZSStockListDetailPage::new);
        // stockCode HKZS_HSI is the board the page asks for.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "CStockDetailHKZSStockListDetailPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"HKZS_HSI\"}}",
                null, null, null);

        assertEquals(1, urls.size());
        // board_type is the stockCode with "_delay" appended, and the sort matches the AZS page:
        // priceRatio, down, 0, 200.
        assertTrue(urls.get(0), urls.get(0).contains("board_type=HKZS_HSI_delay&sort_type=priceRatio&direct=down&offset=0&count=200"));
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        // No ListView exists until an answer arrives.
        assertEquals(0, find(page, ListView.class, new ArrayList<>()).size());

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // total 3 with two rows, meta.delay true, and a turnover field per row in place of hsl.
        answer.put("data", "{\"code\":0,\"data\":{\"total\":3,\"offset\":0,\"meta\":{\"delay\":true},\"rank_list\":["
                + "{\"name\":\"腾讯控股\",\"code\":\"hk00700\",\"zxj\":\"380.00\",\"zdf\":\"1.23\",\"turnover\":\"12.5亿\"},"
                + "{\"name\":\"美团\",\"code\":\"hk03690\",\"zxj\":\"120.00\",\"zdf\":\"-0.8\",\"turnover\":\"8亿\"}]}}");
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(0),
                answer.toString(), null, null, null);

        List<ListView> lists = find(page, ListView.class, new ArrayList<>());
        assertEquals(1, lists.size());
        LoopDirectivesView loop = find(lists.get(0), LoopDirectivesView.class, new ArrayList<>()).get(0);
        // Three children, following total.
        assertEquals(3, loop.getChildren().size());
        List<String> first = texts((DeclarativeBaseView<?, ?>) loop.getChildren().get(0));
        // The row texts come out as name, code, price, change and turnover, all verbatim; "1.23"
        // gets no sign or percent here.
        assertEquals("[腾讯控股, hk00700, 380.00, 1.23, 12.5亿]", first.toString());
        // The third child is a placeholder showing "--" in all five cells.
        assertEquals("[--, --, --, --, --]", texts((DeclarativeBaseView<?, ?>) loop.getChildren().get(2)).toString());
        // The delay note set by meta.delay is looked for anywhere on the page.
        assertTrue(texts(page).contains("延时行情"));

        QSStaticListSortHeaderView header = find(page, QSStaticListSortHeaderView.class, new ArrayList<>()).get(0);
        List<String> titles = new ArrayList<>();
        QSSortItemConfig turnover = null;
        // The header's configs are reached through the Companion's attrOf.
        for (QSSortItemConfig config : QSStaticListSortHeaderView.Companion.attrOf(header).getSortConfigs()) {
            titles.add(config.getTitle());
            // The selected column has to match the first request: priceRatio, DESC.
            if (config.getSelected()) {
                assertEquals("priceRatio", config.getTag());
                assertEquals(QSSortType.DESC, config.getSortType());
            }
            if ("turnover".equals(config.getTag())) {
                turnover = config;
            }
        }
        // The header has to offer these three column titles.
        assertTrue(titles.toString(), titles.contains("换手率") && titles.contains("成交额") && titles.contains("市盈率"));

        // Scrolls to y 300 without animation, so that resetting to the top can be seen.
        lists.get(0).setContentOffset(0f, 300f, false, null);
        // The sort type is set on the config itself, because the event passes the config and the
        // page reads the new order from it.
        turnover.setSortType(QSSortType.ASC);
        QSStaticListSortHeaderView.Companion.eventOf(header).getSortTypeChanged().invoke(turnover);
        assertEquals(2, urls.size());
        // ASC becomes direct=up, and the request starts again from offset 0.
        assertTrue(urls.get(1), urls.get(1).contains("sort_type=turnover&direct=up&offset=0&count=200"));
        // The pick scrolled the list back to y 0.
        assertEquals(0f, lists.get(0).getContentOffsetY(), 0f);
    }

    @Test
    public void aPickBeforeTheFirstAnswerAsksAgainAndOnlyTheNewOrderFillsTheList() {
        // Separate id so this test's pager is kept apart from the first test's.
        pagerId = "hkzs_detail_2";
        List<String> urls = new ArrayList<>();
        List<Object> callbacks = new ArrayList<>();
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                urls.add(new JSONObject((String) arg3).optString("url"));
                callbacks.add(arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("CStockDetailHKZSStockListDetailPage", CStockDetailHKZSStockListDetailPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "CStockDetailHKZSStockListDetailPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"HKZS_HSI\"}}",
                null, null, null);
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);

        // the header is picked while the first request is still out and no list is built yet
        QSStaticListSortHeaderView header = find(page, QSStaticListSortHeaderView.class, new ArrayList<>()).get(0);
        // Only the turnover config is changed and fired; the other columns are left alone.
        for (QSSortItemConfig config : QSStaticListSortHeaderView.Companion.attrOf(header).getSortConfigs()) {
            if ("turnover".equals(config.getTag())) {
                config.setSortType(QSSortType.ASC);
                QSStaticListSortHeaderView.Companion.eventOf(header).getSortTypeChanged().invoke(config);
            }
        }
        // The pick sent a second request before the first was answered.
        assertEquals(2, urls.size());
        assertTrue(urls.get(1), urls.get(1).contains("sort_type=turnover&direct=up&offset=0&count=200"));

        // the first request's answer, in the old order, comes late and is not shown
        JSONObject old = new JSONObject();
        old.put("success", 1);
        old.put("data", "{\"code\":0,\"data\":{\"total\":1,\"offset\":0,\"rank_list\":["
                + "{\"name\":\"腾讯控股\",\"code\":\"hk00700\",\"zxj\":\"380.00\",\"zdf\":\"1.23\",\"turnover\":\"12.5亿\"}]}}");
        // The superseded request's answer is fired first.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(0),
                old.toString(), null, null, null);
        // The stale answer built no list, so it was dropped outright rather than shown and then
        // replaced.
        assertEquals(0, find(page, ListView.class, new ArrayList<>()).size());

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"data\":{\"total\":1,\"offset\":0,\"rank_list\":["
                + "{\"name\":\"美团\",\"code\":\"hk03690\",\"zxj\":\"120.00\",\"zdf\":\"-0.8\",\"turnover\":\"8亿\"}]}}");
        // Answer to the turnover request.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(1),
                answer.toString(), null, null, null);
        List<ListView> lists = find(page, ListView.class, new ArrayList<>());
        assertEquals(1, lists.size());
        LoopDirectivesView loop = find(lists.get(0), LoopDirectivesView.class, new ArrayList<>()).get(0);
        // total 1 gives one child and no placeholder.
        assertEquals(1, loop.getChildren().size());
        // The only row is the turnover-ordered answer's stock, with its texts verbatim.
        assertEquals("[美团, hk03690, 120.00, -0.8, 8亿]", texts((DeclarativeBaseView<?, ?>) loop.getChildren().get(0)).toString());
    }
}
