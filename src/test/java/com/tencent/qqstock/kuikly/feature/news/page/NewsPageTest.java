/*
 * Drives the news page headlessly through the Kuikly bridge, with the test acting as the host app.
 * Each test opens a new pager over a NativeBridge whose delegate records every module call in
 * hostCalls. The test then answers the recorded calls by firing their callback ids, in the order
 * the page makes them. The page's view tree is walked from the pager root to read what it shows.
 * pagerId and hostCalls are the state the helpers share, and closePage destroys the pager after
 * each test.
 */
package com.tencent.qqstock.kuikly.feature.news.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.news.view.LoginGuidView;
import com.tencent.qqstock.kuikly.widget.news.QSNewsTabsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The news page opened by its registered name "NewsPage" for a signed-in user with no stored tabs:
 * it asks the server for the user's tabs, stores the answer and its version, and the tab bar shows
 * the selected tabs of the answer in order; when that request fails and nothing is stored, the bar
 * shows the four built-in default tabs. The watchlist tab ("自选") builds its body from its pieces:
 * the login guide for a signed-out user, the empty notice for a signed-in user with no news.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

    /**
     * Static because JUnit builds a new test object for each test, so only a shared counter keeps
     * pager ids distinct within one run: news_1, news_2 and so on.
     */
    private static int nextPage = 0;

    /**
     * Set when a page is opened; every bridge call, callback firing and pager look-up is keyed by
     * it.
     */
    private String pagerId;
    /** {module, method, params, callback id} of each host call. */
    private final List<Object[]> hostCalls = new ArrayList<>();

    @After
    public void closePage() {
        // Destroys the pager this test created, so its registration does not linger into the next
        // test.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order depth-first walk: a view is added before its descendants, so out follows tree
     * order, and a matching container is still searched below.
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

    /**
     * Keeps recording order, so index 0 is the earliest matching call; c[0] is the module and c[1]
     * the method, as stored by the delegate.
     */
    private List<Object[]> calls(String module, String method) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] c : hostCalls) {
            if (module.equals(c[0]) && method.equals(c[1])) {
                found.add(c);
            }
        }
        return found;
    }

    private void fire(Object[] call, String data) {
        // call[3] is the callback id the delegate recorded, and data is the JSON string the page's
        // callback receives.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3], data, null, null, null);
    }

    private static String tab(String id, String name, int selected) {
        // id and name are pasted in without escaping, so they must hold no quote or backslash;
        // selected is 1 or 0.
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"desc\":\"\",\"reportid\":\"\",\"isSelected\":"
                + selected + ",\"isConst\":1,\"version\":0}";
    }

    /**
     * Plays the host through startup in the order the page asks: who is signed in, then stored
     * tabs, then the tab query. It returns the still-unanswered query call.
     */
    private Object[] openSignedInWithNoStoredTabs() {
        // Pre-increment, so the first page opened gets news_1.
        pagerId = "news_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Only module calls are recorded, and returning null gives every synchronous module call a
        // null result.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                hostCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("NewsPage", NewsPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "NewsPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        // At startup the page asks exactly once who is signed in; answering with type wx makes it
        // act for a signed-in user.
        List<Object[]> userInfo = calls("KuiklyBridgeLoginModule", "getUserInfoWithCallback");
        assertEquals(1, userInfo.size());
        fire(userInfo.get(0), "{\"type\":\"wx\"}");
        // The stored-tabs read only comes after the user answer, and the empty object answers it
        // with no stored tabs.
        List<Object[]> stored = calls("KuiklyStorageModule", "getItem");
        assertEquals(1, stored.size());
        assertEquals("local_user_tabs", stored.get(0)[2]);
        fire(stored.get(0), "{}");

        Object[] query = null;
        // The last matching request wins; if none matches, query stays null and the next line
        // throws NullPointerException.
        for (Object[] c : calls("KuiklyBridgeNetworkModule", "httpRequest")) {
            if (new JSONObject((String) c[2]).optString("url").contains("usercol/query")) {
                query = c;
            }
        }
        assertEquals("GET", new JSONObject((String) query[2]).optString("method"));
        return query;
    }

    private JSONArray shownTabs() {
        // The pager itself is the root container of the view tree.
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<QSNewsTabsView> bars = new ArrayList<>();
        find(page, QSNewsTabsView.class, bars);
        assertEquals(1, bars.size());
        // tabInfo is a JSON string property of the bar, and its navs array holds only the tabs the
        // bar shows.
        return new JSONObject((String) bars.get(0).getAttr().getProp("tabInfo")).optJSONArray("navs");
    }

    /** Opens signed in with no stored tabs and answers the tab query (version 7) with the given tabs. */
    private void openWithServerTabs(String... tabs) {
        Object[] query = openSignedInWithNoStoredTabs();
        // The network module's envelope: success 1, with data carrying the server body as a
        // string, so the body is JSON inside a JSON string.
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"retcode\":0,\"retmsg\":\"\",\"data\":{\"col_ver\":\"7\",\"col_list\":["
                + String.join(",", tabs) + "]}}");
        fire(query, answer.toString());
    }

    /** The tab answer holds 自选 and 要闻, selected, with 行业, unselected, between them. */
    private void openWithTheThreeServerTabs() {
        openWithServerTabs(tab("stock_guanzhu_v2", "自选", 1), tab("stock_hangye_v2", "行业", 0),
                tab("stock_yaowen_v2", "要闻", 1));
    }

    @Test
    public void theServerTabsOfASignedInUserAreStoredAndShown() {
        openWithTheThreeServerTabs();

        List<String> puts = new ArrayList<>();
        // Each putItem params object holds key and value, and value is JSON whose data field is
        // the stored payload; with version 7 the entries read local_user_tabs=[...] then
        // local_user_tabs_ver=7.
        for (Object[] c : calls("KuiklyStorageModule", "putItem")) {
            JSONObject put = new JSONObject((String) c[2]);
            puts.add(put.optString("key") + "=" + new JSONObject(put.optString("value")).opt("data"));
        }
        assertEquals(2, puts.size());
        assertEquals("local_user_tabs_ver=7", puts.get(1));
        // Stripping the key prefix leaves the stored array, which keeps all three tabs, the
        // unselected 行业 included, though only two are shown.
        JSONArray storedTabs = new JSONArray(puts.get(0).substring("local_user_tabs=".length()));
        assertEquals(3, storedTabs.length());

        JSONArray navs = shownTabs();
        assertEquals(2, navs.length());
        assertEquals("自选", navs.optJSONObject(0).optString("name"));
        assertEquals("要闻", navs.optJSONObject(1).optString("name"));
    }

    @Test
    public void theBarOpensOnTheHeadlineTabCountedAmongTheSelectedTabs() {
        openWithTheThreeServerTabs();

        // 要闻 is third in the answer but second among the selected tabs, since 行业 has isSelected 0,
        // so currentIndex 1 counts shown tabs only.
        assertEquals(1, shown(QSNewsTabsView.class).get(0).getAttr().getProp("currentIndex"));
        assertEquals("要闻", shownTabs().optJSONObject(1).optString("name"));
    }

    @Test
    public void aFailedTabRequestWithNothingStoredFallsBackToTheFourDefaultTabs() {
        // success 0 is the envelope of a failed request.
        fire(openSignedInWithNoStoredTabs(), "{\"success\":0,\"errorMsg\":\"timeout\"}");
        // The fallback reads the stored tabs twice more (fallbackUserTabs, then getTabConfig).
        List<Object[]> stored = calls("KuiklyStorageModule", "getItem");
        // Each stored-tabs read must be answered before the page makes the next, so the count
        // grows from two to three only after the second answer.
        assertEquals(2, stored.size());
        fire(stored.get(1), "{}");
        stored = calls("KuiklyStorageModule", "getItem");
        assertEquals(3, stored.size());
        fire(stored.get(2), "{}");

        JSONArray navs = shownTabs();
        assertEquals(4, navs.length());
        assertEquals("自选", navs.optJSONObject(0).optString("name"));
        assertEquals("要闻", navs.optJSONObject(1).optString("name"));
        assertEquals("快讯", navs.optJSONObject(2).optString("name"));
        assertEquals("社区", navs.optJSONObject(3).optString("name"));
    }

    /** The tab answer puts the watchlist tab first; that tab then asks who is signed in. */
    private List<Object[]> openWithTheWatchlistTabFirst() {
        // Both tabs are selected, so the watchlist tab is shown first and builds its body at once.
        openWithServerTabs(tab("stock_guanzhu_v2", "自选", 1), tab("stock_yaowen_v2", "要闻", 1));
        List<Object[]> userInfo = calls("KuiklyBridgeLoginModule", "getUserInfoWithCallback");
        // Call 0 is the startup question already answered while opening; any later ones come from
        // the tabs.
        assertTrue(userInfo.size() > 1);
        return userInfo.subList(1, userInfo.size());
    }

    /** Every question the tabs ask about the signed-in user gets the same answer. */
    private void answerUser(List<Object[]> questions, String user) {
        // Questions are answered in the order they were asked.
        for (Object[] question : questions) {
            fire(question, user);
        }
    }

    private <T> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        // Walks the whole page from the pager root, so views in every tab are found.
        find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), type, found);
        return found;
    }

    private boolean showsText(String text) {
        for (TextView view : shown(TextView.class)) {
            // Exact match on the text property, so a longer text holding the wanted words does not
            // count.
            if (text.equals(view.getViewAttr().getProp("text"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWatchlistTabShowsTheLoginGuideToASignedOutUser() {
        // type none is the answer for a signed-out user.
        answerUser(openWithTheWatchlistTabFirst(), "{\"type\":\"none\"}");
        assertEquals(1, shown(LoginGuidView.class).size());
        assertFalse(showsText("暂无自选新闻"));
    }

    @Test
    public void theWatchlistTabOfASignedInUserWithNoNewsShowsItsEmptyNotice() {
        answerUser(openWithTheWatchlistTabFirst(), "{\"type\":\"wx\",\"openid\":\"o1\"}");
        assertEquals(0, shown(LoginGuidView.class).size());
        assertTrue(showsText("暂无自选新闻"));
    }

    @Test
    public void theWatchlistNewsHeaderShowsThePullHintUntilARefreshRuns() {
        answerUser(openWithTheWatchlistTabFirst(), "{\"type\":\"wx\",\"openid\":\"o1\"}");
        // One group, 全部 with id g1, is the answer the watchlist news waits for before its search
        // request is answered below.
        fire(calls("KuiklyBridgeStockModule", "getStockGroupId").get(0),
                "{\"success\":1,\"data\":[{\"groupName\":\"全部\",\"groupId\":\"g1\"}]}");
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"data\":{\"data\":[{\"id\":\"n1\",\"title\":\"t1\",\"time\":\"2024-01-02 09:30:00\"}]}}");
        // Every recorded news search request gets the same one-item answer, whatever order they
        // were made in.
        for (Object[] c : calls("KuiklyBridgeNetworkModule", "httpRequest")) {
            if (new JSONObject((String) c[2]).optString("url").contains("news/info/search")) {
                fire(c, answer.toString());
            }
        }
        assertTrue(showsText("t1"));
        // With items loaded and no refresh run, the header holds the pull hint and not the
        // refreshing text.
        assertTrue(showsText("下拉刷新"));
        assertFalse(showsText("正在为您刷新关注内容"));
    }
}
