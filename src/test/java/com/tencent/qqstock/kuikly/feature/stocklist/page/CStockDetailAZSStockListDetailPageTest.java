/*
 * Tests that drive the index constituents page the way a host would, through the Kuikly bridge.
 * open() registers a NativeBridge whose delegate records each network httpRequest's parsed body
 * and callback id, then creates the page instance. A test answers the n-th request by firing
 * callbacks.get(n) with FIRE_CALLBACK and then walks the view tree with find. requests and
 * callbacks grow together, so one index names both a request and its callback.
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
import com.tencent.qqstock.kuikly.common.constant.QSSortType;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderEvent;
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderView;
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
 * The index constituents page opened by its registered name "CStockDetailAZSStockListDetailPage":
 * it asks for the first 200 rows sorted by change, delayed for a user without HK level 2, and the
 * answer's total sizes the list, with a row of the stock's columns for each row sent and
 * placeholders for the rows not yet sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CStockDetailAZSStockListDetailPageTest {

    /**
     * Static because JUnit makes a new instance for each test, so the counter keeps pager ids
     * distinct across tests ("azs_detail_1", "azs_detail_2", ...).
     */
    private static int nextPage = 0;

    /**
     * Set by open() and read by closePage, so each test has to call open() first.
     */
    private String pagerId;

    /**
     * Parsed bodies in the order the page sent them; index n matches callbacks index n.
     */
    private final List<JSONObject> requests = new ArrayList<>();

    /**
     * Callback ids exactly as the delegate received them in arg4, to hand back with FIRE_CALLBACK.
     */
    private final List<Object> callbacks = new ArrayList<>();

    @After
    public void closePage() {
        // Runs after each test and destroys the pager created under this test's id.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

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

    /** Opens the page for sh000300 with a host that records each network request and its callback. */
    private void open() {
        // Pre-increment, so the first id ends in 1.
        pagerId = "azs_detail_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            // Only httpRequest calls on the network module are recorded; every other module call
            // just gets null back.
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // arg3 is the request's JSON text; the tests check only its "url".
                requests.add(new JSONObject((String) arg3));
                callbacks.add(arg4);
            }
            // No synchronous result; the page hears from the network only when a test fires the
            // recorded callback.
            return null;
        });
        // The bridge has to be registered before CREATE_INSTANCE, or the request the page sends
        // while being created would not reach this delegate.
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("CStockDetailAZSStockListDetailPage", CStockDetailAZSStockListDetailPage::new);
        // Root view of 375 by 700 on android; the page reads stockCode from param.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "CStockDetailAZSStockListDetailPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"sh000300\"}}",
                null, null, null);
    }

    @Test
    public void theFirstRequestsAnswerSizesTheList() {
        open();

        // Creating the page sends exactly one request.
        assertEquals(1, requests.size());
        String url = requests.get(0).optString("url");
        // Sort by priceRatio, direction down, starting at offset 0 with 200 rows, with hk_delay=1.
        assertTrue(url, url.contains("code=sh000300&sort_type=priceRatio&direct=down&offset=0&count=200&hk_delay=1"));
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<ListView> lists = new ArrayList<>();
        find(page, ListView.class, lists);
        // Until the first answer arrives there is no ListView at all.
        assertEquals(0, lists.size());

        // The answer envelope is success 1, with "data" holding the server body as a JSON string
        // rather than a nested object.
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // total is 3 but only two rows are sent, so the third row must be a placeholder.
        answer.put("data", "{\"code\":0,\"data\":{\"total\":3,\"offset\":0,\"rank_list\":["
                + "{\"name\":\"贵州茅台\",\"code\":\"sh600519\",\"zxj\":\"1500.00\",\"zdf\":\"1.23\",\"hsl\":\"0.50\"},"
                + "{\"name\":\"宁德时代\",\"code\":\"sz300750\",\"zxj\":\"180.00\",\"zdf\":\"-0.8\",\"hsl\":\"1.2\"}]}}");
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(0),
                answer.toString(), null, null, null);

        // lists was still empty, so it now holds only what this walk found.
        find(page, ListView.class, lists);
        assertEquals(1, lists.size());
        List<LoopDirectivesView> loops = new ArrayList<>();
        find(lists.get(0), LoopDirectivesView.class, loops);
        assertEquals(1, loops.size());
        // Three children: the count follows total (3), not the two rows actually sent.
        assertEquals(3, loops.get(0).getChildren().size());
        List<QSRankListRowView> rows = new ArrayList<>();
        find(loops.get(0), QSRankListRowView.class, rows);
        // Every loop child builds a row view, the placeholder included.
        assertEquals(3, rows.size());
        List<QSRankListStockTitleView> titles = new ArrayList<>();
        find(rows.get(0), QSRankListStockTitleView.class, titles);
        assertEquals("贵州茅台", titles.get(0).getAttr().getName());
        List<QSRankListValueView> values = new ArrayList<>();
        find(rows.get(0), QSRankListValueView.class, values);
        // Value view 1 shows zdf "1.23" as "+1.23%", with a sign added; value view 2 shows hsl
        // "0.50" as "0.50%".
        assertEquals("+1.23%", values.get(1).getAttr().getColoredValue());
        assertEquals("0.50%", values.get(2).getAttr().getValue());
    }

    @Test
    public void aHeaderPickBeforeTheFirstAnswerAsksAgainAndOnlyItsAnswerOrdersTheRows() {
        // Here the header is picked before any answer has arrived.
        open();
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);

        List<QSRankListHeaderView> headers = new ArrayList<>();
        // The invoke below passes 1, ASC and the tag "price" straight to the header's sort
        // callback.
        find(page, QSRankListHeaderView.class, headers);
        ((QSRankListHeaderEvent) headers.get(0).getEvent()).getOnSortTypeChanged().invoke(1, QSSortType.ASC, "price");
        // The pick sends a second request while the first is still unanswered.
        assertEquals(2, requests.size());
        String url = requests.get(1).optString("url");
        // ASC becomes direct=up, and the offset goes back to 0.
        assertTrue(url, url.contains("code=sh000300&sort_type=price&direct=up&offset=0&count=200"));

        JSONObject byPrice = new JSONObject();
        byPrice.put("success", 1);
        byPrice.put("data", "{\"code\":0,\"data\":{\"total\":2,\"offset\":0,\"rank_list\":["
                + "{\"name\":\"宁德时代\",\"code\":\"sz300750\",\"zxj\":\"180.00\",\"zdf\":\"-0.8\",\"hsl\":\"1.2\"},"
                + "{\"name\":\"贵州茅台\",\"code\":\"sh600519\",\"zxj\":\"1500.00\",\"zdf\":\"1.23\",\"hsl\":\"0.50\"}]}}");
        // The newer request is answered first, with the second stock on top.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(1),
                byPrice.toString(), null, null, null);
        // the answer to the first request, in the old order, comes last
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"data\":{\"total\":2,\"offset\":0,\"rank_list\":["
                + "{\"name\":\"贵州茅台\",\"code\":\"sh600519\",\"zxj\":\"1500.00\",\"zdf\":\"1.23\",\"hsl\":\"0.50\"},"
                + "{\"name\":\"宁德时代\",\"code\":\"sz300750\",\"zxj\":\"180.00\",\"zdf\":\"-0.8\",\"hsl\":\"1.2\"}]}}");
        // The stale first callback is fired last; the page is expected to ignore it.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(0),
                answer.toString(), null, null, null);
        List<QSRankListStockTitleView> titles = new ArrayList<>();
        find(page, QSRankListStockTitleView.class, titles);
        // The top title still comes from the price-ordered answer, so the late answer did not
        // overwrite it.
        assertEquals("宁德时代", titles.get(0).getAttr().getName());
    }
}
