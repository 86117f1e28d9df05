/*
 * Opens the price-distribution page for a stock code and name and checks the single ranking
 * request it sends. That request is then answered, and the views built from the answer are
 * inspected. The fake bridge keeps each httpRequest's params and callback id, and the id routes
 * the canned answer back to the page. The find walk collects the summary header, the per-price
 * rows and the text views in tree order. Row order therefore reflects how the page lays rows out,
 * not their order in the answer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaDetailItemView;
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaSummaryHeaderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The price-distribution detail page opened by its registered name "FenJiaDetailPage": it asks
 * for the stock's level-2 distribution, and the answer shows the summary header and one row per
 * price, the largest volume first.
 */
@RunWith(RobolectricTestRunner.class)
public class FenJiaDetailPageTest {

    /**
     * Page counter shared across tests so each test gets a fresh pager id.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk that adds each view of type before its descendants, descending only through
     * containers, so results follow tree order.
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

    @Test
    public void theAnswerShowsTheSummaryAndTheRowsByVolume() {
        pagerId = "fenjia_detail_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // Kept as a pair: index 0 is the params JSON, index 1 the callback id used to
                // answer.
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("FenJiaDetailPage", FenJiaDetailPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "FenJiaDetailPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sz000001\",\"stockName\":\"PAYH\"}}",
                null, null, null);

        // Creation sends exactly one request. Its url carries the stock code, a downward direction
        // and total volume as the sort type, with count left empty.
        assertEquals(1, requests.size());
        assertEquals("https://proxy.finance.qq.com/cgi/cgi-bin/trade-detail/hs/rank"
                        + "?code=sz000001&direct=down&type=TotalVolume&count=",
                new JSONObject(requests.get(0)[0]).optString("url"));

        // The list arrives unsorted, with totals 1000, 3000 and 2000 at prices 10.40, 10.50 and
        // 10.45. The index block feeds the summary header.
        String data = "{\"code\":0,\"data\":{"
                + "\"qt\":{\"price\":\"10.50\",\"zdf\":\"1.20\",\"zde\":\"0.12\"},"
                + "\"index\":{\"total_volume\":6000,\"buy_volume\":3500,\"sell_volume\":2000,"
                + "\"mid_volume\":500,\"trade_count\":80,\"avg_price\":\"10.45\"},"
                + "\"list\":[{\"price\":\"10.40\",\"total_volume\":1000,\"buy_rate\":40,\"volume_rate\":16.67},"
                + "{\"price\":\"10.50\",\"total_volume\":3000,\"buy_rate\":60,\"volume_rate\":50},"
                + "{\"price\":\"10.45\",\"total_volume\":2000,\"buy_rate\":55,\"volume_rate\":33.33}]}}";
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        // Firing the recorded callback id delivers the answer to the page's pending request.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, requests.get(0)[1],
                answer.toString(), null, null, null);

        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
        List<FenjiaSummaryHeaderView> headers = new ArrayList<>();
        find(page, FenjiaSummaryHeaderView.class, headers);
        assertEquals(1, headers.size());
        // Header values come from index and are read as doubles: buy_volume 3500 and trade_count
        // 80, compared with zero tolerance.
        assertEquals(3500.0, headers.get(0).getAttr().getBuyVolume(), 0.0);
        assertEquals(80.0, headers.get(0).getAttr().getTradeCount(), 0.0);

        List<FenjiaDetailItemView> rows = new ArrayList<>();
        find(page, FenjiaDetailItemView.class, rows);
        // One row per list entry.
        assertEquals(3, rows.size());
        // Rows are ordered by total volume, largest first: 3000 at 10.50, then 2000 at 10.45, then
        // 1000 at 10.40.
        assertEquals("10.50", rows.get(0).getAttr().getBargainPrice());
        assertEquals("10.45", rows.get(1).getAttr().getBargainPrice());
        assertEquals("10.40", rows.get(2).getAttr().getBargainPrice());

        List<TextView> texts = new ArrayList<>();
        find(page, TextView.class, texts);
        List<String> shown = new ArrayList<>();
        // String.valueOf keeps null text props as the string null rather than throwing.
        for (TextView text : texts) {
            shown.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        // The stock name from params appears in a text made of the name, a space and a fixed
        // suffix.
        assertTrue(shown.toString(), shown.contains("PAYH 逐笔"));
    }
}
