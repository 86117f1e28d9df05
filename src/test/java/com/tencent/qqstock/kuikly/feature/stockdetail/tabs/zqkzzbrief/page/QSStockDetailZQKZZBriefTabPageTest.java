/*
 * Drives the convertible-bond brief page through KuiklyCoreEntry the way a host would. It creates
 * the instance by its registered name, sends empty native data, triggers a manual refresh, and
 * answers the one httpRequest whose URL asks for the bond's brief. The delegate set on entry
 * records each network request's params and callback id into requests, and the test scans that
 * list after the refresh. Shown texts are gathered by a depth-first walk from the pager root, so
 * the assertions compare labels and values in tree order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqkzzbrief.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.android.KuiklyCoreEntry;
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
 * The convertible-bond brief tab opened through the page registry by its name: native data it
 * cannot parse leaves it empty; a manual refresh asks for the bond's brief, and the answer shows its
 * seven rows, a missing field as "--".
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailZQKZZBriefTabPageTest {

    /**
     * Static so it keeps counting across test instances, which gives each test a pager id of its
     * own.
     */
    private static int nextPage = 0;

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /** params and callback id of each httpRequest the page sent to the host. */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        // Destroys the instance the test created, so PagerManager does not keep it after the test
        // ends.
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Appends in pre-order: a view's own text comes before its children's texts, and children
     * follow getChildren order. A null prop is added as the string "null" by String.valueOf.
     */
    private static void texts(DeclarativeBaseView<?, ?> view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getViewAttr().getProp("text")));
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                texts(child, out);
            }
        }
    }

    private List<String> shown() {
        List<String> shown = new ArrayList<>();
        // Looks the pager up on each call, so the result reflects the tree after the latest update
        // or callback.
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    @Test
    public void theRefreshAnswerShowsTheBondRows() throws Exception {
        pagerId = "zqkzz_brief_" + (++nextPage);
        // Keeps only CALL_MODULE_METHOD calls to the network module's httpRequest. arg3 is the
        // request params JSON and arg4 is the callback id that is later passed to FIRE_CALLBACK.
        // Every bridge call returns null.
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailZQKZZBriefTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sh113050\",\"stockType\":\"ZQ\"}}",
                null, null, null);
        // The init data is empty, so until a request is answered the page shows its empty-state
        // text.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE", "{}", null, null, null);
        assertTrue(shown().toString(), shown().contains("暂无相关数据"));

        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] brief = null;
        // The last matching request wins, so if the brief was requested more than once, the newest
        // callback is the one answered.
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            if (url.contains("/ConvertibleBond/jiankuang") && url.contains("code=sh113050")) {
                brief = request;
            }
        }
        assertNotNull(requests.toString(), brief);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The server body is passed as a string under data, with success 1. The body has no field
        // for the seventh row, so that row shows "--".
        answer.put("data", "{\"code\":0,\"data\":{\"symbol\":\"113050\",\"longname\":\"NY Convertible Bond\","
                + "\"fxqs_date\":\"2021-06-15\",\"ssgg_date\":\"2021-07-09\",\"fxzl\":\"200.00\",\"fxjg\":\"100\"}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, brief[1], answer.toString(), null, null, null);

        List<String> shown = shown();
        assertFalse(shown.toString(), shown.contains("暂无相关数据"));
        // The slice starts at the first label, so any texts above the table do not shift it. Its
        // 14 entries are seven label-and-value pairs.
        int first = shown.indexOf("债券代码");
        assertTrue(shown.toString(), first >= 0);
        assertEquals(List.of("债券代码", "113050", "债券名称", "NY Convertible Bond", "发行日期", "2021-06-15",
                "上市日期", "2021-07-09", "发行总额", "200.00", "发行价格", "100", "证券类型", "--"),
                shown.subList(first, first + 14));
    }
}
