/*
 * Drives the BJ brief tab page through a Kuikly core entry under Robolectric and checks the texts
 * it renders. A host delegate records each network httpRequest the page sends. The test creates
 * the page by its registered name, pushes native init data, then triggers a manual refresh and
 * answers the recorded basic-info request by firing its callback. After each step the view tree is
 * walked depth-first and its text props are compared in order, so the assertions depend on the
 * order in which sections and rows are laid out.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page;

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
 * The BJ brief tab opened through the page registry by its name for a BJ stock: the native brief
 * shows the company section alone; a manual refresh asks for the basic info, and its answer adds the
 * share structure and one row per dividend with its plan.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailBJBriefTabPageTest {

    /**
     * Static counter shared across instances, so each run gets a fresh pager id; the pre-increment
     * makes the first id "bj_brief_1".
     */
    private static int nextPage = 0;

    private final KuiklyCoreEntry entry = new KuiklyCoreEntry();
    private String pagerId;
    /**
     * Each entry holds the request's params JSON at index 0 and its callback id at index 1, in the
     * order the page sent them.
     */
    private final List<String[]> requests = new ArrayList<>();

    @After
    public void closePage() throws Exception {
        // Destroys the pager created in the test so it does not stay registered in the pager
        // manager after the test.
        entry.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Pre-order walk: a TextView's text is added before its children are visited, so the list
     * follows layout order. The prop goes through String.valueOf, so an unset text appears as
     * "null".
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
        // The pager itself is the root container, so the cast lets the walk start from the page's
        // top view.
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    @Test
    public void theRefreshAnswerShowsSharesAndDividends() throws Exception {
        pagerId = "bj_brief_" + (++nextPage);
        entry.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // arg3 is kept as the params JSON, whose "url" is searched later, and arg4 as the
                // callback id passed back through FIRE_CALLBACK.
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            // Returning null answers no module call synchronously; a response arrives only when
            // the test fires a callback.
            return null;
        });
        entry.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailBJBriefTabPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"bj430047\",\"stockType\":\"GP\"}}", null, null, null);
        // This init data has no founding-date field, so that row shows "--", and tranmod "1" is
        // expected to show as "协议转让".
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "NATIVE_DATA_INIT_UPDATE",
                "{\"data\":{\"jianjie\":{\"compname\":\"诺思兰德\",\"listdate\":\"2020-11-12\",\"tranmod\":\"1\","
                        + "\"begmmdate\":\"2019-01-02\"}}}", null, null, null);
        List<String> shown = shown();
        assertTrue(shown.toString(), shown.contains("公司简介"));
        assertFalse(shown.toString(), shown.contains("股本结构"));
        // Labels and values alternate in the text list, so the eight entries starting at the name
        // label cover four label/value pairs.
        int name = shown.indexOf("公司名称");
        assertEquals(List.of("公司名称", "诺思兰德", "成立日期", "--", "上市日期", "2020-11-12", "交易方式", "协议转让"),
                shown.subList(name, name + 8));

        // The manual refresh is what makes the page send its basic-info request, which the loop
        // below looks for.
        entry.callKotlinMethod(BridgeManager.UPDATE_INSTANCE, pagerId, "REFRESH_INVOKED_BY_MANUAL", "{}", null, null, null);
        String[] info = null;
        for (String[] request : requests) {
            String url = new JSONObject(request[0]).optString("url");
            // The last matching request is kept if more than one was sent.
            if (url.contains("/Basicinfo/getBasicinfo") && url.contains("symbol=bj430047")) {
                info = request;
            }
        }
        assertNotNull(requests.toString(), info);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // The host answer wraps the server body as a string under "data" with success 1. The empty
        // preferred-share field is expected as "--", and the second dividend has empty dates and
        // only a transfer ratio.
        answer.put("data", "{\"code\":0,\"data\":{"
                + "\"jianjie\":{\"compname\":\"诺思兰德\",\"tranmod\":\"3\"},"
                + "\"sharestruct\":{\"date\":\"2024-06-30\",\"totalshare\":\"2.75亿\",\"circskamt\":\"2.1亿\","
                + "\"circaamt\":\"2.1亿\",\"preferskamt\":\"\"},"
                + "\"divident\":[{\"date\":\"2024-05-20\",\"xdrdate\":\"2024-05-28\",\"pretaxcashmindvcny\":\"1.49\","
                + "\"pretaxcashmaxdvcny\":\"2\",\"probonusrt\":\"2\",\"tranaddrt\":\"5\"},"
                + "{\"date\":\"\",\"xdrdate\":\"\",\"tranaddrt\":\"3\"}]}}");
        entry.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, info[1], answer.toString(), null, null, null);

        shown = shown();
        int shares = shown.indexOf("股本结构");
        assertTrue(shown.toString(), shares >= 0);
        assertEquals(List.of("股本结构", "2024-06-30", "总股本", "2.75亿", "流通股", "2.1亿", "流通A股", "2.1亿",
                "优先股", "--"), shown.subList(shares, shares + 10));
        int dividends = shown.indexOf("分红融资");
        assertTrue(shown.toString(), dividends > shares);
        // Each dividend row gives date, plan and ex-date. "10派1.49～2送2转5" joins the min and max
        // cash values, the bonus ratio and the transfer ratio. The second row shows "--" for both
        // empty dates and "10转3" as its plan.
        assertEquals(List.of("分红融资", "日期", "方案", "除权除息日",
                "2024-05-20", "10派1.49～2送2转5", "2024-05-28", "--", "10转3", "--"),
                shown.subList(dividends, dividends + 10));
    }
}
