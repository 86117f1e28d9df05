/*
 * Drives the earnings disclosure list page under Robolectric through the bridge manager singleton.
 * The test registers a native bridge whose delegate records each network request, registers the
 * page constructor under its route name, and creates an instance. It then answers the recorded
 * callback id by hand through FIRE_CALLBACK. Rendered text is collected by a depth-first walk of
 * the pager's view tree, so every assertion depends on the order of text views in that tree. The
 * instance is destroyed after the test.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * The US earnings disclosure list opened by its registered name
 * "QSStockDetailUSEarningsDisclosureListPage": it asks for the first page of the stock's symbol
 * (the code without its market prefix), and the answer lists one row per disclosure object with
 * its month and day, while more pages remain to load.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailUSEarningsDisclosureListPageTest {

    /**
     * Shared by every test instance in the JVM. Incrementing it before each open gives each page a
     * pager id not used before, because the bridge and pager managers are singletons keyed by that
     * id.
     */
    private static int nextPage = 0;

    /**
     * Set when the test opens its page, and read again by the teardown to destroy that same
     * instance.
     */
    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() {
        // Destroys the instance created under pagerId; the trailing nulls fill argument slots this
        // bridge call doesn't use.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Appends the text prop of each TextView in pre-order, a parent before its children, and skips
     * views whose text is unset. A container is always recursed into, so nested rows keep their
     * on-screen order.
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            Object text = ((TextView) view).getViewAttr().getProp("text");
            if (text != null) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    @Test
    public void theFirstPageListsTheDisclosuresWithTheirDates() {
        // The id is built before anything is registered under it.
        pagerId = "us_earnings_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // The delegate receives every call from the page to the host. Only the network module's
        // httpRequest calls are kept: arg3 is the JSON params string and arg4 the callback id.
        // Returning null answers every other call with nothing.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailUSEarningsDisclosureListPage",
                QSStockDetailUSEarningsDisclosureListPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId,
                "QSStockDetailUSEarningsDisclosureListPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"usAAPL\",\"stockName\":\"Apple\"}}",
                null, null, null);

        // Creating the instance must already have sent exactly one request. The expected url drops
        // the "us" prefix from usAAPL and asks for page 1 with n=20.
        assertEquals(1, requests.size());
        assertEquals("https://api.stockdata.example/appstock/us/usfin/sliders?symbol=AAPL&page=1&n=20",
                new JSONObject(requests.get(0)[0]).optString("url"));

        // totalPage 3 means pages remain after this one. The middle entry is a bare string rather
        // than an object. The last entry's time carries no month or day.
        String data = "{\"code\":0,\"data\":{\"totalPage\":3,\"disclosures\":["
                + "{\"title\":\"Q2 2024 Earnings\",\"time\":\"2024-08-01 16:30:00\",\"id\":\"7\"},"
                + "\"not an object\","
                + "{\"title\":\"10-K\",\"time\":\"2024\"}]}}";
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        // The response is wrapped as success 1 with the body string under data, then fired at the
        // callback id recorded with the request.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, requests.get(0)[1],
                answer.toString(), null, null, null);

        List<String> shown = new ArrayList<>();
        // The pager itself is the root of the walk, so texts from every section of the page are
        // included.
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        // Each row shows its date as three text views ahead of its title: month, separator, day.
        // "2024-08-01 16:30:00" therefore traces to "08", the separator, "01".
        int first = shown.indexOf("Q2 2024 Earnings");
        assertTrue(shown.toString(), first >= 3);
        assertEquals(List.of("08", "月", "01"), shown.subList(first - 3, first));
        int second = shown.indexOf("10-K");
        // With time "2024" neither a month nor a day can be taken, so both parts come out as empty
        // strings around the separator.
        assertEquals(List.of("", "月", ""), shown.subList(second - 3, second));
        // The last text in tree order is the load-more footer, since only page 1 of 3 has been
        // loaded.
        assertEquals("加载更多", shown.get(shown.size() - 1));
    }
}
