package com.tencent.qqstock.kuikly.feature.search.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooterView;
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView;
import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleView;
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The search page opened by its registered name "CSearchPage". Its body joins none of its views
 * yet, so the "all" results view is put on the page directly and searches through the page's
 * bridge: the answer's stocks become the stock module, cut to the answer's indexShowNum, with the
 * "more" footer because the answer holds more stocks than it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CSearchPageTest {

    private static int nextPage = 0;

    private String pagerId;

    @After
    public void closePage() {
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

    @Test
    public void theSearchAnswerBuildsTheStockModuleOfTheAllView() {
        pagerId = "csearch_" + (++nextPage);
        List<Object> brokerCallbacks = new ArrayList<>();
        List<JSONObject> requests = new ArrayList<>();
        List<Object> requestCallbacks = new ArrayList<>();
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                if ("KuiklyBridgeTradeModule".equals(arg1) && "getSelectedBrokerInfo".equals(arg2)) {
                    brokerCallbacks.add(arg4);
                } else if ("KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                    requests.add(new JSONObject((String) arg3));
                    requestCallbacks.add(arg4);
                }
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("CSearchPage", CSearchPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "CSearchPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        CSearchAllView allView = new CSearchAllView();
        page.addChild(allView, v -> Unit.INSTANCE);
        allView.searchOnLineWithKey("maotai");

        assertEquals(1, brokerCallbacks.size());
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, brokerCallbacks.get(0),
                "{}", null, null, null);
        assertEquals(1, requests.size());
        String url = requests.get(0).optString("url");
        assertTrue(url, url.contains("smartbox/search/get") && url.contains("t=all"));

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"code\":0,\"data\":{\"indexShowNum\":2,\"stock\":["
                + "[\"600519\",\"sh\",\"贵州茅台\",\"\",\"GP-A\"],"
                + "[\"000858\",\"sz\",\"五粮液\",\"\",\"GP-A\"],"
                + "[\"000568\",\"sz\",\"泸州老窖\",\"\",\"GP-A\"]],\"tabList\":[\"stock\"]}}");
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, requestCallbacks.get(0),
                answer.toString(), null, null, null);

        List<WholeStockModuleView> modules = new ArrayList<>();
        find(allView, WholeStockModuleView.class, modules);
        assertEquals(1, modules.size());
        assertEquals("个股", modules.get(0).getAttr().getTitle());
        List<SearchStockCellView> cells = new ArrayList<>();
        find(modules.get(0), SearchStockCellView.class, cells);
        assertEquals(2, cells.size());
        assertEquals("600519sh", cells.get(0).getAttr().getStock().getStockCode());
        assertEquals("五粮液", cells.get(1).getAttr().getStock().getStockName());
        List<SearchResultModuleFooterView> footers = new ArrayList<>();
        find(modules.get(0), SearchResultModuleFooterView.class, footers);
        assertEquals(1, footers.size());
    }
}
