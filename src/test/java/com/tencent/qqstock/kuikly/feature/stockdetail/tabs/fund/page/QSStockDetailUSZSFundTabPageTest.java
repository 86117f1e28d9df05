/*
 * Opens the US index fund tab through BridgeManager with its params holding inner funds and
 * overseas ETFs. The first test records each network request's url and callback id. It then
 * triggers a sort on the ETF header through the header's sort callback and answers the latest
 * request through FIRE_CALLBACK. Rows are identified by the code in each row's stock title view,
 * collected in tree order. The second test uses params without inner funds to check that the ETFs
 * are listed only once.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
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
 * The US index fund tab opened by its registered name "QSStockDetailUSZSFundTabPage": the inner
 * funds and the overseas ETFs of its params each get their rows; picking the ETF header's price
 * column asks the ETF board in that order, and the answer reorders the ETF rows.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailUSZSFundTabPageTest {

    /**
     * Set by each test to its own fixed id before the page is created; the teardown destroys that
     * id.
     */
    private String pagerId;

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Collects every view of the given type in pre-order, including the root, and returns the list
     * it was given.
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
     * Codes of all rank rows in tree order, each read from the first stock title view in its row.
     */
    private static List<String> codes(DeclarativeBaseView<?, ?> page) {
        List<String> out = new ArrayList<>();
        for (QSRankListRowView row : find(page, QSRankListRowView.class, new ArrayList<>())) {
            out.add(find(row, QSRankListStockTitleView.class, new ArrayList<>()).get(0).getAttr().getCode());
        }
        return out;
    }

    /**
     * One board item as JSON built by concatenation; arguments go in unescaped, so they must hold
     * no quotes.
     */
    private static String item(String code, String name, String zdf, String zxj) {
        return "{\"code\":\"" + code + "\",\"name\":\"" + name + "\",\"zdf\":\"" + zdf + "\",\"zxj\":\"" + zxj + "\"}";
    }

    @Test
    public void theParamsRowsShowAndAnETFHeaderPickReordersThem() {
        pagerId = "uszs_fund_1";
        // Kept as parallel lists: the i-th url belongs to the i-th callback id.
        List<String> urls = new ArrayList<>();
        List<Object> callbacks = new ArrayList<>();
        NativeBridge bridge = new NativeBridge();
        // Only network requests are recorded; every other call is answered with null.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                urls.add(new JSONObject((String) arg3).optString("url"));
                callbacks.add(arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailUSZSFundTabPage", QSStockDetailUSZSFundTabPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailUSZSFundTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"usSPX\",\"data\":{"
                        + "\"inner_rank_list\":[" + item("sh513500", "标普500ETF", "0.5", "1.8") + "],"
                        + "\"rank_list\":[" + item("usSPY.AM", "SPDR标普500", "1.25", "") + ","
                        + item("usVOO.AM", "Vanguard标普500", "-0.3", "410.2") + "]}}}",
                null, null, null);
        // Params are handled during creation, so rows exist as soon as the pager is registered.
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);

        List<String> codes = codes(page);
        // The inner fund row comes first, then the two ETF rows in the order of rank_list.
        assertEquals("[sh513500, usSPY.AM, usVOO.AM]", codes.subList(0, 3).toString());
        // The second row overall is the first ETF.
        QSRankListRowView etf = find(page, QSRankListRowView.class, new ArrayList<>()).get(1);
        List<QSRankListValueView> values = find(etf, QSRankListValueView.class, new ArrayList<>());
        // Its zxj is empty, so the price in the first value view shows "--".
        assertEquals("--", values.get(0).getAttr().getValue());
        // zdf 1.25 appears as "+1.25%" in the colored value.
        assertEquals("+1.25%", values.get(1).getAttr().getColoredValue());

        // the ETF list's header is the one after the inner funds' header
        QSRankListHeaderView header = find(page, QSRankListHeaderView.class, new ArrayList<>()).get(1);
        ((QSRankListHeaderEvent) header.getEvent()).getOnSortTypeChanged().invoke(1, QSSortType.ASC, "zxj");
        // The sort must have sent a new request; the newest url is the one it caused.
        String url = urls.get(urls.size() - 1);
        // Column 1 ascending on zxj becomes sort_type=price and direct=up. board_type is the stock
        // code with _ETF appended, and the window is offset 0 with count 100.
        assertTrue(url, url.contains("rank/us/getList?board_type=usSPX_ETF&sort_type=price&direct=up&offset=0&count=100"));

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The answer lists the two ETFs in the opposite order.
        answer.put("data", "{\"code\":0,\"data\":{\"rank_list\":[" + item("usVOO.AM", "Vanguard标普500", "-0.3", "410.2") + ","
                + item("usSPY.AM", "SPDR标普500", "1.25", "500.1") + "]}}");
        // The newest callback id belongs to the sort request checked above.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbacks.get(callbacks.size() - 1),
                answer.toString(), null, null, null);
        // The inner fund row stays first, and the ETF rows now follow the answer's order.
        assertEquals("[sh513500, usVOO.AM, usSPY.AM]", codes(page).subList(0, 3).toString());
    }

    @Test
    public void overseasETFsWithoutInnerFundsShowOnce() {
        pagerId = "uszs_fund_2";
        // A bridge with no delegate; this test only reads the rendered rows.
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, new NativeBridge());
        // Registering the route again under the same name lets this test run alone or after the
        // other.
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailUSZSFundTabPage", QSStockDetailUSZSFundTabPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailUSZSFundTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{\"stockCode\":\"usSPX\",\"data\":{"
                        + "\"rank_list\":[" + item("usSPY.AM", "SPDR标普500", "1.25", "") + ","
                        + item("usVOO.AM", "Vanguard标普500", "-0.3", "410.2") + "]}}}",
                null, null, null);
        ViewContainer<?, ?> page = (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);

        // Without inner_rank_list only the two ETF rows exist, each listed once.
        assertEquals("[usSPY.AM, usVOO.AM]", codes(page).toString());
    }
}
