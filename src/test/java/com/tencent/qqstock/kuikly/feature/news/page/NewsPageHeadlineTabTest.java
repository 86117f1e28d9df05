/*
 * Opens the news page with a fake bridge that logs every module call. openOnTheHeadlineTab plays
 * the host through startup: it answers user info, a storage read with an empty object, and a tab
 * list holding one headline column. It then answers the tab's own user-info and system-info calls,
 * after which the tab's first-page request is in the log. Each test answers that request with
 * news, an empty list or a failure. It then reads the tab's item views and the loading indicator's
 * visibility. Lookups take the latest matching call, because user info is asked for more than
 * once.
 */
package com.tencent.qqstock.kuikly.feature.news.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.ActivityIndicatorView;
import com.tencent.kuikly.core.views.DivView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView;
import com.tencent.qqstock.kuikly.feature.news.headline.view.YaoWenItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The news page opened by its registered name "NewsPage" with the headline (要闻) tab selected: the
 * tab asks for its first page of news, shows one item per news of the answer and drops its loading
 * mask; when that first request fails, the mask goes too and the network error view shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPageHeadlineTabTest {

    /**
     * Static so pager ids stay unique across test instances.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** {module, method, params, callback id} of each host call. */
    private final List<Object[]> hostCalls = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that also descends into views that matched.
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

    private static <T> List<T> find(DeclarativeBaseView<?, ?> view, Class<T> type) {
        List<T> out = new ArrayList<>();
        find(view, type, out);
        return out;
    }

    /**
     * Returns the latest matching call, or null; fire on a null call throws a NullPointerException
     * at call[3].
     */
    private Object[] last(String module, String method) {
        Object[] found = null;
        for (Object[] c : hostCalls) {
            if (module.equals(c[0]) && method.equals(c[1])) {
                found = c;
            }
        }
        return found;
    }

    private void fire(Object[] call, String data) {
        // data is passed through as it is, so callers build any success wrapper themselves.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3], data, null, null, null);
    }

    /**
     * Returns the latest httpRequest whose url contains urlPart, or null.
     */
    private Object[] request(String urlPart) {
        Object[] found = null;
        for (Object[] c : hostCalls) {
            if ("KuiklyBridgeNetworkModule".equals(c[0]) && "httpRequest".equals(c[1])
                    && new JSONObject((String) c[2]).optString("url").contains(urlPart)) {
                found = c;
            }
        }
        return found;
    }

    /** Opens the page for a signed-in user whose tabs are 要闻 alone; returns the headline tab. */
    private YaoWenPageView openOnTheHeadlineTab() {
        pagerId = "news_headline_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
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
        // The page's first user-info call is answered with a signed-in user, and its storage read
        // with an empty object.
        fire(last("KuiklyBridgeLoginModule", "getUserInfoWithCallback"), "{\"type\":\"wx\",\"openid\":\"o1\"}");
        fire(last("KuiklyStorageModule", "getItem"), "{}");
        JSONObject tabs = new JSONObject();
        tabs.put("success", 1);
        tabs.put("data", "{\"retcode\":0,\"retmsg\":\"\",\"data\":{\"col_ver\":\"7\",\"col_list\":["
                + "{\"id\":\"stock_yaowen_v2\",\"name\":\"要闻\",\"desc\":\"\",\"reportid\":\"\",\"isSelected\":1,"
                + "\"isConst\":1,\"version\":0}]}}");
        // The tab list holds one column, selected and fixed, so exactly one headline tab is built.
        fire(request("usercol/query"), tabs.toString());

        List<YaoWenPageView> tab = find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), YaoWenPageView.class);
        // Exactly one headline tab view after the tab list is answered.
        assertEquals(1, tab.size());
        // the tab's first page: user, then system info, then the request
        fire(last("KuiklyBridgeLoginModule", "getUserInfoWithCallback"), "{\"type\":\"wx\",\"openid\":\"o1\"}");
        // Once the tab's user-info and system-info calls are answered, its first-page request is
        // in the log.
        fire(last("KuiklyBridgeAppModule", "getSystemInfo"), "{\"deviceType\":\"android\",\"devId\":\"d1\"}");
        return tab.get(0);
    }

    /**
     * One news item with a numeric type and title "t" plus the id.
     */
    private static String news(String id, int type) {
        return "{\"id\":\"" + id + "\",\"type\":" + type + ",\"title\":\"t" + id
                + "\",\"source\":\"s\",\"publish_time\":\"2024-01-01 10:00:00\"}";
    }

    /** The full-screen loading mask's indicator (the pull-to-refresh header has one too, always there). */
    private static Object loadingShown(YaoWenPageView tab) {
        // Counts only indicators that carry a visibility prop and asserts there is exactly one.
        // The returned value is that indicator's visibility: true while the mask is up.
        List<Object> shown = new ArrayList<>();
        for (ActivityIndicatorView indicator : find(tab, ActivityIndicatorView.class)) {
            if (indicator.getAttr().getProps().containsKey("visibility")) {
                shown.add(indicator.getAttr().getProp("visibility"));
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void theFirstPageShowsOneItemPerNewsAndDropsTheLoadingMask() {
        YaoWenPageView tab = openOnTheHeadlineTab();
        // Before the first page is answered, the mask is up.
        assertEquals(true, loadingShown(tab));
        Object[] firstPage = request("snpgw_yaowen_recom");
        // The first page's url carries refresh=1.
        assertTrue(new JSONObject((String) firstPage[2]).optString("url").contains("refresh=1"));
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"msg\":\"\",\"session_id\":\"s9\",\"data\":{\"list\":["
                + news("n1", 1) + "," + news("n2", 2) + "]},\"top_market_data\":[],\"new_stock_info_pos\":3}");
        fire(firstPage, answer.toString());

        // Two news in the answer give two items.
        assertEquals(2, find(tab, YaoWenItemView.class).size());
        assertEquals(false, loadingShown(tab));
    }

    @Test
    public void anEmptyFirstPageShowsNoItemsAndDropsTheLoadingMask() {
        YaoWenPageView tab = openOnTheHeadlineTab();
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"msg\":\"\",\"session_id\":\"s9\",\"data\":{\"list\":[]},"
                + "\"top_market_data\":[],\"new_stock_info_pos\":3}");
        // An empty list still counts as an answer: no items, and the mask goes.
        fire(request("snpgw_yaowen_recom"), answer.toString());

        assertEquals(0, find(tab, YaoWenItemView.class).size());
        assertEquals(false, loadingShown(tab));
    }

    @Test
    public void aFailedFirstPageDropsTheLoadingMaskAndShowsTheNetworkError() {
        YaoWenPageView tab = openOnTheHeadlineTab();
        // A reply with success 0 stands for the failed request.
        fire(request("snpgw_yaowen_recom"), "{\"success\":0,\"errorMsg\":\"timeout\"}");

        assertEquals(0, find(tab, YaoWenItemView.class).size());
        assertEquals(false, loadingShown(tab));
        Object errorShown = null;
        // Looks through every DivView for a direct TextView child showing "网络异常" and takes that
        // div's visibility; the last such div found wins.
        for (DivView div : find(tab, DivView.class)) {
            for (DeclarativeBaseView<?, ?> child : div.getChildren()) {
                if (child instanceof TextView && "网络异常".equals(((TextView) child).getAttr().getProp("text"))) {
                    errorShown = div.getAttr().getProp("visibility");
                }
            }
        }
        assertEquals(true, errorShown);
    }
}
