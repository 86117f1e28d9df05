/*
 * Drives the search page headlessly through the Kuikly bridge, with the test acting as the host
 * app. Each test opens a new pager over a NativeBridge whose delegate answers URL encoding at once
 * and records the callbacks of key changes, broker look-ups and search requests. The test then
 * answers them in the order the page asks: key change, the 500 ms delay run on the main looper,
 * broker info, then the search request. Found views are read through their attributes. pagerId and
 * the four lists are shared state, and closePage destroys the pager after each test.
 */
package com.tencent.qqstock.kuikly.feature.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.InputView;
import com.tencent.kuikly.core.views.TabItemView;
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView;
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooterView;
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView;
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView;
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The search page opened by its registered name "CSearchPage" builds its search box; typing a key
 * into it (the input's text change, passed on by the app module) switches the body to the result
 * tabs, whose "all" view searches after the page's 500 ms delay. The answer's stocks become the
 * stock module, cut to the answer's indexShowNum, with the "more" footer because the answer holds
 * more stocks than it shows; an answer for an earlier key that arrives after the latest key's answer
 * is dropped, and after a failed answer tapping the "all" tab again searches the key again. With no key the page lists the cached history stocks and the hot
 * stocks the server answers, three to a row.
 */
@RunWith(RobolectricTestRunner.class)
public class CSearchPageTest {

    /**
     * Static so pager ids stay distinct across the test objects JUnit builds per test: csearch_1,
     * csearch_2 and so on.
     */
    private static int nextPage = 0;

    private String pagerId;

    /**
     * Filled by the delegate in call order; each entry is a callback id to fire.
     */
    private final List<Object> keyCallbacks = new ArrayList<>();
    private final List<Object> brokerCallbacks = new ArrayList<>();
    /**
     * Kept in step with requestCallbacks: index i of one belongs to index i of the other.
     */
    private final List<JSONObject> requests = new ArrayList<>();
    private final List<Object> requestCallbacks = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that returns out, so a call can be read in place; a matching container is
     * still searched below.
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

    private void fire(Object callbackId, String data) {
        // callbackId is the id recorded by the delegate, and data is the JSON string the page's
        // callback receives.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbackId, data, null, null, null);
    }

    /** Opens the search page on a new pager over the given bridge. */
    private ViewContainer<?, ?> openPage(NativeBridge bridge) {
        // Pre-increment, so the first page opened gets csearch_1.
        pagerId = "csearch_" + (++nextPage);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("CSearchPage", CSearchPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "CSearchPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        // The pager itself is the root of the view tree the tests search.
        return (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
    }

    /**
     * Opens the search page over a bridge that encodes keys as they are and records the key-change
     * callbacks, the broker look-ups, and the search requests whose body holds every one of
     * requestParts.
     */
    private ViewContainer<?, ?> openPageRecordingSearches(String... requestParts) {
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                // urlEncode is a synchronous call, and returning the content unchanged lets the
                // request URL hold the key as typed.
                if ("KuiklyBridgeCryptionModule".equals(arg1) && "urlEncode".equals(arg2)) {
                    return new JSONObject((String) arg3).optString("content");
                } else if ("KuiklyBridgeAppModule".equals(arg1) && "notifySearchKeyChanged".equals(arg2)) {
                    keyCallbacks.add(arg4);
                } else if ("KuiklyBridgeTradeModule".equals(arg1) && "getSelectedBrokerInfo".equals(arg2)) {
                    brokerCallbacks.add(arg4);
                } else if ("KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)
                        && Arrays.stream(requestParts).allMatch(((String) arg3)::contains)) {
                    requests.add(new JSONObject((String) arg3));
                    requestCallbacks.add(arg4);
                }
            }
            // Every other module call, synchronous ones included, gets null.
            return null;
        });
        return openPage(bridge);
    }

    @Test
    public void aKeyTypedInTheSearchBoxShowsTheStockModuleOfTheAllView() {
        ViewContainer<?, ?> page = openPageRecordingSearches("smartbox/search/get");
        List<InputView> inputs = find(page, InputView.class, new ArrayList<>());
        assertEquals(1, inputs.size());
        assertEquals("搜索股票/板块/基金/资讯/选股", inputs.get(0).getAttr().getProp("placeholder"));
        // No result view exists before a key is typed.
        assertTrue(find(page, CSearchAllView.class, new ArrayList<>()).isEmpty());

        // Setting the text raises the key change once, and the page waits for the host's answer.
        inputs.get(0).setText("maotai");
        assertEquals(1, keyCallbacks.size());
        // consumed false leaves the key to the page, which then switches its body to the result
        // tabs.
        fire(keyCallbacks.get(0), "{\"consumed\":false}");
        List<CSearchAllView> allViews = find(page, CSearchAllView.class, new ArrayList<>());
        assertEquals(1, allViews.size());

        // Runs main-looper tasks due within 500 ms, which is when the delayed search fires its
        // broker look-up.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, brokerCallbacks.size());
        // The search request is only sent once the broker look-up is answered, here with an empty
        // object.
        fire(brokerCallbacks.get(0), "{}");
        assertEquals(1, requests.size());
        String url = requests.get(0).optString("url");
        // Holds maotai unchanged because the delegate's urlEncode returns its input.
        assertTrue(url, url.contains("q=maotai&t=all"));

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // Each stock row is code, market, name, an empty field, then type; indexShowNum 2 with
        // three stocks means two cells and a more footer.
        answer.put("data", "{\"code\":0,\"data\":{\"indexShowNum\":2,\"stock\":["
                + "[\"600519\",\"sh\",\"贵州茅台\",\"\",\"GP-A\"],"
                + "[\"000858\",\"sz\",\"五粮液\",\"\",\"GP-A\"],"
                + "[\"000568\",\"sz\",\"泸州老窖\",\"\",\"GP-A\"]],\"tabList\":[\"stock\"]}}");
        fire(requestCallbacks.get(0), answer.toString());

        List<WholeStockModuleView> modules = find(allViews.get(0), WholeStockModuleView.class, new ArrayList<>());
        assertEquals(1, modules.size());
        assertEquals("个股", modules.get(0).getAttr().getTitle());
        List<SearchStockCellView> cells = find(modules.get(0), SearchStockCellView.class, new ArrayList<>());
        assertEquals(2, cells.size());
        // The cell's code joins code and market: 600519 plus sh gives 600519sh.
        assertEquals("600519sh", cells.get(0).getAttr().getStock().getStockCode());
        assertEquals("五粮液", cells.get(1).getAttr().getStock().getStockName());
        assertEquals(1, find(modules.get(0), SearchResultModuleFooterView.class, new ArrayList<>()).size());
    }

    @Test
    public void anAnswerForAnEarlierKeyArrivingLastDoesNotReplaceTheResultsOfTheLatestKey() {
        ViewContainer<?, ?> page = openPageRecordingSearches("smartbox/search/get");
        InputView input = find(page, InputView.class, new ArrayList<>()).get(0);
        input.setText("maotai");
        fire(keyCallbacks.get(0), "{\"consumed\":false}");
        CSearchAllView allView = find(page, CSearchAllView.class, new ArrayList<>()).get(0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        fire(brokerCallbacks.get(0), "{}");
        input.setText("wuliangye");
        fire(keyCallbacks.get(1), "{\"consumed\":false}");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        fire(brokerCallbacks.get(1), "{}");
        assertEquals(2, requestCallbacks.size());

        JSONObject latest = new JSONObject();
        latest.put("success", 1);
        latest.put("data", "{\"code\":0,\"data\":{\"stock\":[[\"000858\",\"sz\",\"五粮液\",\"\",\"GP-A\"]],"
                + "\"tabList\":[\"stock\"]}}");
        // The latest key's answer arrives first and holds one stock with no indexShowNum.
        fire(requestCallbacks.get(1), latest.toString());
        JSONObject earlier = new JSONObject();
        earlier.put("success", 1);
        earlier.put("data", "{\"code\":0,\"data\":{\"indexShowNum\":2,\"stock\":[[\"600519\",\"sh\",\"贵州茅台\",\"\",\"GP-A\"],"
                + "[\"600520\",\"sh\",\"文一科技\",\"\",\"GP-A\"],[\"600521\",\"sh\",\"华海药业\",\"\",\"GP-A\"]],"
                + "\"tabList\":[\"stock\"]}}");
        // The earlier key's answer arrives last; were it applied, it would show two cells and a
        // footer.
        fire(requestCallbacks.get(0), earlier.toString());

        List<WholeStockModuleView> modules = find(allView, WholeStockModuleView.class, new ArrayList<>());
        assertEquals(1, modules.size());
        List<SearchStockCellView> cells = find(modules.get(0), SearchStockCellView.class, new ArrayList<>());
        // One cell and no footer show that the latest key's single stock is still what the module
        // holds.
        assertEquals(1, cells.size());
        assertEquals("000858sz", cells.get(0).getAttr().getStock().getStockCode());
        assertEquals(0, find(modules.get(0), SearchResultModuleFooterView.class, new ArrayList<>()).size());
    }

    @Test
    public void afterAFailedSearchTappingTheAllTabAgainSearchesTheKeyAgain() {
        // Recording only requests holding both parts limits the count to searches that carry
        // news=1.
        ViewContainer<?, ?> page = openPageRecordingSearches("smartbox/search/get", "news=1");
        find(page, InputView.class, new ArrayList<>()).get(0).setText("maotai");
        fire(keyCallbacks.get(0), "{\"consumed\":false}");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        fire(brokerCallbacks.get(0), "{}");
        assertEquals(1, requestCallbacks.size());
        // A failed envelope with empty data.
        fire(requestCallbacks.get(0), "{\"success\":0,\"errorMsg\":\"timeout\",\"data\":\"\"}");

        List<TabItemView> tabs = find(page, TabItemView.class, new ArrayList<>());
        // Clicking tab 1 and then tab 0 moves away from the all tab and back, which starts a new
        // search for the same key.
        tabs.get(1).getViewEvent().onFireEvent("click", null);
        tabs.get(0).getViewEvent().onFireEvent("click", null);
        // The new callbacks are copied first, so look-ups recorded while firing do not change the
        // list being walked; the first, already answered, is skipped.
        for (Object callback : new ArrayList<>(brokerCallbacks.subList(1, brokerCallbacks.size()))) {
            fire(callback, "{}");
        }
        // Exactly one more request follows the failed one.
        assertEquals(2, requestCallbacks.size());
    }

    @Test
    public void aThemeEtfGroupOfTheAnswerIsBuiltByItsModuleAfterTheStocks() {
        ViewContainer<?, ?> page = openPageRecordingSearches("smartbox/search/get");
        find(page, InputView.class, new ArrayList<>()).get(0).setText("hs300");
        fire(keyCallbacks.get(0), "{\"consumed\":false}");
        CSearchAllView allView = find(page, CSearchAllView.class, new ArrayList<>()).get(0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        fire(brokerCallbacks.get(0), "{}");

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // tabList orders the modules: stocks first, then the indexETF group with its title and
        // three funds.
        answer.put("data", "{\"code\":0,\"data\":{\"stock\":[[\"000300\",\"sh\",\"沪深300\",\"\",\"ZS\"]],"
                + "\"stockRelatedFund\":{\"indexETF\":{\"title\":\"沪深300指数ETF\",\"etf\":["
                + "{\"code\":\"sh510300\",\"name\":\"300ETF\",\"stockType\":\"ETF\",\"holdPercent\":\"5%\",\"priceRatio\":\"1.2%\"},"
                + "{\"code\":\"sz159919\",\"name\":\"300ETF易\",\"stockType\":\"ETF\"},"
                + "{\"code\":\"sh510330\",\"name\":\"300ETF华\",\"stockType\":\"ETF\"}]}},"
                + "\"tabList\":[\"stock\",\"indexETF\"]}}");
        fire(requestCallbacks.get(0), answer.toString());

        List<WholeStockModuleView> modules = find(allView, WholeStockModuleView.class, new ArrayList<>());
        // One module per tabList entry, in tabList order.
        assertEquals(2, modules.size());
        assertEquals("个股", modules.get(0).getAttr().getTitle());
        WholeStockModuleView etfModule = modules.get(1);
        assertEquals("沪深300指数ETF", etfModule.getAttr().getTitle());
        List<SearchStockCellView> cells = find(etfModule, SearchStockCellView.class, new ArrayList<>());
        // Two of the three funds are shown.
        assertEquals(2, cells.size());
        assertEquals("sh510300", cells.get(0).getAttr().getStock().getStockCode());
        // The answer gave 5%, yet the cell's stock holds an empty holdPercent, so the value is not
        // carried into the cell.
        assertEquals("", cells.get(0).getAttr().getStock().getHoldPercent());
        List<SearchResultModuleFooterView> footers = find(etfModule, SearchResultModuleFooterView.class, new ArrayList<>());
        assertEquals(1, footers.size());
        // The ETF module's footer carries its own title, not the generic more label.
        assertEquals("查看指数专题", footers.get(0).getAttr().getTitle());
    }

    @Test
    public void withNoKeyThePageListsTheHistoryAndTheHotStocks() {
        List<Object> hotCacheCallbacks = new ArrayList<>();
        List<Object> hotCallbacks = new ArrayList<>();
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                // The history list is read synchronously, so the one cached stock is there as soon
                // as the page builds.
                if ("KuiklyBridgeCacheModule".equals(arg1) && "objectForKey".equals(arg2)
                        && ((String) arg3).contains("history.list")) {
                    return "[{\"stockName\":\"贵州茅台\",\"stockCode\":\"sh600519\",\"stockType\":\"GP-A\"}]";
                } else if ("KuiklyBridgeCacheModule".equals(arg1) && "objectForKeyAsync".equals(arg2)
                        && ((String) arg3).contains("hotStocks.list")) {
                    hotCacheCallbacks.add(arg4);
                } else if ("KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)
                        && ((String) arg3).contains("getHotStock2")) {
                    hotCallbacks.add(arg4);
                }
            }
            return null;
        });
        ViewContainer<?, ?> page = openPage(bridge);

        // The only stock cell on a new page is the history entry, and no hot stocks view exists
        // until the server answers.
        List<SearchStockCellView> history = find(page, SearchStockCellView.class, new ArrayList<>());
        assertEquals(1, history.size());
        assertEquals("贵州茅台", history.get(0).getAttr().getStock().getStockName());
        assertTrue(find(page, HotStocksView.class, new ArrayList<>()).isEmpty());

        assertEquals(1, hotCacheCallbacks.size());
        // An empty cached object makes the page request hot stocks from the server.
        fire(hotCacheCallbacks.get(0), "{\"object\":\"\"}");
        assertEquals(1, hotCallbacks.size());
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // Hot rows are name, code, type and are not in search row order; the first row's extra
        // field does not change its place.
        answer.put("data", "{\"data\":{\"stock\":[[\"五粮液\",\"sz000858\",\"GP-A\",\"hot\"],"
                + "[\"泸州老窖\",\"sz000568\",\"GP-A\"],[\"山西汾酒\",\"sh600809\",\"GP-A\"],"
                + "[\"洋河股份\",\"sz002304\",\"GP-A\"]]}}");
        fire(hotCallbacks.get(0), answer.toString());

        List<HotStocksView> hot = find(page, HotStocksView.class, new ArrayList<>());
        assertEquals(1, hot.size());
        // Four stocks at three to a row give two rows: the first row starts with sz000858, and the
        // second holds only 洋河股份.
        assertEquals(2, hot.get(0).getAttr().getHotStocks().size());
        assertEquals("sz000858", hot.get(0).getAttr().getHotStocks().get(0).get(0).getStockCode());
        assertEquals("洋河股份", hot.get(0).getAttr().getHotStocks().get(1).get(0).getStockName());
    }
}
