/*
 * Runs two similar-bond list pages through KuiklyCoreEntry using one shared helper.
 * refreshAndAnswer creates the page by name with a stock code, sends init data, triggers a manual
 * refresh, finds the list request by a path and a query parameter, and fires its callback with the
 * given body. The delegate stores each network httpRequest's params and callback id in requests.
 * The helper returns every QSRankListRowView from a depth-first walk of the pager, and row reads
 * each row's title and value views so the tests compare five shown fields per bond.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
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
 * The similar-bonds tabs opened through the page registry by their names: a manual refresh asks
 * for the list, and the answer shows one row per bond with its name, code, price, change and
 * turnover. The convertible-bond page reads rows as arrays and leaves out the bond being viewed;
 * the reverse-repo page reads rows as objects and leaves out a row missing any field.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailZQSimilarTabPageTest {

    /**
     * Static so each test instance takes the next number and never reuses the previous test's
     * pager id.
     */
    private static int nextPage = 0;

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        // Destroys the page created by refreshAndAnswer. Every test calls that helper first, so
        // pagerId is already set when this runs.
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Collects every view of the given type in pre-order, the view itself before its children. It
     * returns out so a caller can pass a new list inline.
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

    /** name, code, price, change and turnover that the row shows. */
    private static List<String> row(QSRankListRowView row) {
        // Uses the first title view in the row. If the row has none, get(0) throws
        // IndexOutOfBoundsException.
        QSRankListStockTitleView title = find(row, QSRankListStockTitleView.class, new ArrayList<>()).get(0);
        List<QSRankListValueView> values = find(row, QSRankListValueView.class, new ArrayList<>());
        // Value views are taken by their position in tree order: price, then change, then
        // turnover, matching the tests' expected lists. The change uses the colored value, which
        // adds the sign and percent: 1.50 becomes "+1.50%" and -0.80 becomes "-0.80%".
        return List.of(title.getAttr().getName(), title.getAttr().getCode(), values.get(0).getAttr().getValue(),
                values.get(1).getAttr().getColoredValue(), values.get(2).getAttr().getValue());
    }

    /** Opens the page, hands it its first native data, refreshes it and answers its request to path with param. */
    private List<QSRankListRowView> refreshAndAnswer(String pageName, String stockCode, String path, String param,
            String data) throws Exception {
        pagerId = "zq_similar_" + (++nextPage);
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, pageName,
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"" + stockCode + "\",\"stockType\":\"ZQ\"}}",
                null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{}", null, null, null);
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] list = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // A request must contain both substrings to match. The last match wins, so a repeated
            // request is answered through the newest callback id.
            if (url.contains(path) && url.contains(param)) {
                list = request;
            }
        }
        assertNotNull(requests.toString(), list);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, list[1], answer.toString(), null, null, null);
        // Walks the tree only after the callback has fired, so the rows reflect the answered data.
        return find((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), QSRankListRowView.class,
                new ArrayList<>());
    }

    @Test
    public void theConvertibleBondListLeavesOutTheBondViewed() throws Exception {
        // The answer has three array rows. The first carries the viewed code sh113050, so two rows
        // are expected, in the order they appear in the answer.
        List<QSRankListRowView> rows = refreshAndAnswer("QSStockDetailZQKZZSimilarTabPage", "sh113050",
                "/ConvertibleBondRank/index?", "order=1", "{\"code\":0,\"data\":["
                        + "[\"sh113050\",\"NY CB\",\"120.10\",\"0.50\",\"1.2亿\"],"
                        + "[\"sh110059\",\"PF CB\",\"105.20\",\"1.50\",\"3.4亿\"],"
                        + "[\"sz123001\",\"LX CB\",\"99.00\",\"-0.80\",\"5000万\"]]}");

        assertEquals(2, rows.size());
        assertEquals(List.of("PF CB", "sh110059", "105.20", "+1.50%", "3.4亿"), row(rows.get(0)));
        assertEquals(List.of("LX CB", "sz123001", "99.00", "-0.80%", "5000万"), row(rows.get(1)));
    }

    @Test
    public void theReverseRepoListLeavesOutRowsMissingAField() throws Exception {
        // The second object lacks zqqc, so only the first row remains. Its shown name is the zqjc
        // value, GC002.
        List<QSRankListRowView> rows = refreshAndAnswer("QSStockDetailZQNHGRSimilarTabPage", "sh204001",
                "/ReverseRepo/getsimilarstock?", "code=sh204001", "{\"code\":0,\"data\":{\"data\":["
                        + "{\"gpdm\":\"sh204002\",\"zqjc\":\"GC002\",\"zqqc\":\"2D repo\",\"zxj\":\"1.850\",\"zdf\":\"2.10\",\"cje\":\"12.5亿\"},"
                        + "{\"gpdm\":\"sh204003\",\"zqjc\":\"GC003\",\"zxj\":\"1.900\",\"zdf\":\"0.00\",\"cje\":\"3.1亿\"}]}}");

        assertEquals(1, rows.size());
        assertEquals(List.of("GC002", "sh204002", "1.850", "+2.10%", "12.5亿"), row(rows.get(0)));
    }
}
