/*
 * Drives the all-functions page through the Kuikly bridge under Robolectric. A fake native bridge
 * records the callback id of each getSearchFuncList module call, and the page is created by its
 * router name. That callback is then fired with a two-tab answer, and the resulting view tree is
 * walked. The page must ask exactly once during creation, because the answer goes through the
 * first recorded id. The walk collects module and row views by class in tree order, so the checks
 * depend only on the tree built after the callback and not on layout.
 */
package com.tencent.qqstock.kuikly.feature.search.page;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.feature.search.component.SearchAllFuncListModuleRowView;
import com.tencent.qqstock.kuikly.feature.search.component.SearchAllFuncListModuleView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The all-functions page opened by its registered name "SearchAllFuncPage": it asks the host for
 * the function list and, with the host's answer (the tabs as JSON text under "data"), builds one
 * titled module per tab with rows of four functions.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAllFuncPageTest {

    /**
     * Counts pages across this class so each test gets a fresh pager id; it is static because
     * JUnit makes a new instance for each test.
     */
    private static int nextPage = 0;

    /**
     * Set by the test before creation and read by closePage, so teardown destroys the same
     * instance that was created.
     */
    private String pagerId;
    /** callback id of each getSearchFuncList call. */
    private final List<Object> listCalls = new ArrayList<>();

    /**
     * Runs after each test and destroys the page through the same bridge entry point that created
     * it.
     */
    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Depth-first pre-order walk: the view itself is added when it is of type, then only container
     * children are visited. Matches therefore come out parents before children and in child order,
     * which lets callers index results by position.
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
     * Builds JSON array text of n objects named f0 to f(n-1), with the comma skipped before the
     * first, so funcs(0) gives [] and funcs(2) gives two objects, f0 then f1.
     */
    private static String funcs(int n) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"functionName\":\"f").append(i).append("\"}");
        }
        return sb.append("]").toString();
    }

    @Test
    public void theHostsListBuildsOneModulePerTab() {
        pagerId = "all_func_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Sees every native call the page makes. Only the search module's list request is
        // recorded, arg4 being its callback id, and every call gets null back.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeSearchModule".equals(arg1) && "getSearchFuncList".equals(arg2)) {
                listCalls.add(arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("SearchAllFuncPage", SearchAllFuncPage::new);
        // Creation runs synchronously, so the list request has already reached the delegate by the
        // next assert.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "SearchAllFuncPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
        assertEquals(1, listCalls.size());

        JSONObject answer = new JSONObject();
        // data holds the tabs as JSON text rather than a nested array: two tabs, with 2 and 5
        // functions.
        answer.put("data", "[{\"name\":\"行情\",\"list\":" + funcs(2) + "},{\"name\":\"交易\",\"list\":" + funcs(5) + "}]");
        // Firing the first recorded callback id hands the answer to the page's pending request.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, listCalls.get(0),
                answer.toString(), null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<SearchAllFuncListModuleView> modules = new ArrayList<>();
        find(page, SearchAllFuncListModuleView.class, modules);
        assertEquals(2, modules.size());
        assertEquals("行情", modules.get(0).getAttr().getTitle());
        assertEquals("交易", modules.get(1).getAttr().getTitle());
        List<SearchAllFuncListModuleRowView> rows = new ArrayList<>();
        // Rows are counted inside the second module only: 5 functions at four per row give 4 + 1,
        // so two rows.
        find(modules.get(1), SearchAllFuncListModuleRowView.class, rows);
        assertEquals(2, rows.size());
    }
}
