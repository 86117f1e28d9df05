/*
 * Tests the single-stock alert page through BridgeManager directly. Each test registers a
 * NativeBridge for its pager id and a router entry for the page name, then creates the instance.
 * The delegate logs every module call as module, method, params and callback id, and the helpers
 * answer the latest call to a named method by firing its callback. Opening needs three answers in
 * order: user info, then the saved-alerts load, then a quote request. A save then needs a fresh
 * user info answer before its httpRequest appears.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.InputView;
import com.tencent.kuikly.core.views.SwitchView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The single-stock alert page opened by its registered name "QSStockDetailTipsConfigPage": for a
 * signed-in user it loads the stock's saved alerts into its rows, and an edit (research alerts
 * switched on) is saved with the stock's thresholds and alert types, after which the page closes;
 * a save the server refuses is told in the page's dialog instead.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockDetailTipsConfigPageTest {

    /**
     * Static, so each test gets its own pager id and its bridge registration does not collide with
     * an earlier one.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** module, method, params and callback id of each module call the page sent to the host. */
    private final List<String[]> calls = new ArrayList<>();

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Searches from the newest call backward, so when a method was called several times, the call
     * still waiting is the one returned. It throws if the page never made that call.
     */
    private String[] last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (method.equals(calls.get(i)[1])) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no " + method + " in " + calls.size() + " calls");
    }

    private void answer(String[] call, String result) {
        // call[3] is the callback id the page sent along with the module call.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3], result, null, null, null);
    }

    /**
     * Wraps the body as the string value of data with success 1, the shape the tests use for an
     * http answer. It answers the latest httpRequest.
     */
    private void answerHttp(String data) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", data);
        answer(last("httpRequest"), result.toString());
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

    private ViewContainer<?, ?> page() {
        return (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
    }

    /** The row holding the text shown. */
    private ViewContainer<?, ?> rowOf(String shown) {
        List<TextView> texts = new ArrayList<>();
        find(page(), TextView.class, texts);
        for (TextView text : texts) {
            if (shown.equals(text.getViewAttr().getProp("text"))) {
                return text.getParent();
            }
        }
        throw new AssertionError("no text " + shown);
    }

    /**
     * Requires exactly one switch in the row, so a wrong row from rowOf fails here instead of
     * reading some other control.
     */
    private static SwitchView switchIn(ViewContainer<?, ?> row) {
        List<SwitchView> switches = new ArrayList<>();
        find(row, SwitchView.class, switches);
        assertEquals(1, switches.size());
        return switches.get(0);
    }

    private static String inputIn(ViewContainer<?, ?> row) {
        List<InputView> inputs = new ArrayList<>();
        find(row, InputView.class, inputs);
        assertEquals(1, inputs.size());
        return String.valueOf(inputs.get(0).getViewAttr().getProp("text"));
    }

    /** Opens the page for a signed-in user whose saved alerts answer the load, then the quote. */
    private void openWithSavedAlerts() {
        pagerId = "tips_config_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                calls.add(new String[] {(String) arg1, (String) arg2, (String) arg3, (String) arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("QSStockDetailTipsConfigPage", QSStockDetailTipsConfigPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockDetailTipsConfigPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":"
                        + "{\"stockCode\":\"hk00700\",\"stockName\":\"TENCENT\",\"stockType\":\"GP\"}}",
                null, null, null);

        // The user info must be answered first; the load request, carrying the stock code in its
        // query, comes only after it.
        answer(last("getUserInfoWithCallback"), "{\"type\":\"qq\"}");
        String load = new JSONObject(last("httpRequest")[2]).optString("url");
        assertTrue(load, load.startsWith(
                "https://proxy.stocktips.example/ifzqfinance/other/tips/getall/query?code=hk00700&r="));
        // The saved values are high 12.5, low 0, change 5 and info type 2020. The test expects the
        // rise input to show 12.5, the fall input to be empty with its switch off, the change
        // input to show 5, announcement alerts on and research alerts off.
        answerHttp("{\"code\":0,\"data\":{\"price\":[[\"hk00700\",\"12.5\",\"0\",\"5\"]],"
                + "\"info\":[[\"hk00700\",\"2020\"]]}}");
        // Builds 83 empty strings and fills only indexes 1, 3 and 63, so every index from 0 to 82
        // exists in the quote.
        JSONArray quote = new JSONArray();
        for (int i = 0; i <= 82; i++) {
            quote.put("");
        }
        quote.put(1, "TENCENT");
        quote.put(3, "10.00");
        quote.put(63, "GP");
        JSONObject quoteData = new JSONObject();
        quoteData.put("hk00700", quote);
        answerHttp(quoteData.toString());
    }

    /** Switches research alerts on and saves: the save goes out for the signed-in user. */
    private String saveWithResearchOn() {
        // Fires the switch's change event directly on the view, then clicks the save row. The save
        // goes through a user info check again.
        switchIn(rowOf("研报提醒")).getViewEvent().onFireEvent("switchOnChanged", true);
        rowOf("保存").getViewEvent().onFireEvent("click", null);
        answer(last("getUserInfoWithCallback"), "{\"type\":\"qq\"}");
        // The save URL carries the loaded thresholds, and its types become 2020,2021 once research
        // alerts are on.
        return new JSONObject(last("httpRequest")[2]).optString("url");
    }

    @Test
    public void theSavedAlertsFillTheRowsAndAnEditIsSaved() {
        openWithSavedAlerts();
        assertEquals("12.5", inputIn(rowOf("股价涨到")));
        assertTrue(switchIn(rowOf("股价涨到")).isOn());
        assertEquals("", inputIn(rowOf("股价跌到")));
        assertTrue(!switchIn(rowOf("股价跌到")).isOn());
        assertEquals("5", inputIn(rowOf("日涨跌幅超过")));
        assertTrue(switchIn(rowOf("公告提醒")).isOn());
        assertTrue(!switchIn(rowOf("研报提醒")).isOn());

        String save = saveWithResearchOn();
        assertTrue(save, save.startsWith("https://proxy.stocktips.example/ifzqfinance/other/tips/modall/mod?"
                + "code=hk00700&high=12.5&low=0&updown=5&type=2020,2021&r="));
        assertTrue(save, save.endsWith("&limit=1"));
        // A code of 0 is accepted. The page then calls closePage on the router module and sends
        // notifyTipsConfigSaved.
        answerHttp("{\"code\":0,\"msg\":\"\"}");

        String[] close = last("closePage");
        assertEquals("KuiklyBridgeRouterModule", close[0]);
        assertNotNull(last("notifyTipsConfigSaved"));
    }

    @Test
    public void aSaveTheServerRefusesIsShownInTheDialogAndThePageStaysOpen() {
        openWithSavedAlerts();
        // The dialog view is in the tree from the start but has no buttons until the page opens
        // it.
        QSAlertDialogView dialog = find(page(), QSAlertDialogView.class).get(0);
        assertTrue(find(dialog, ButtonView.class).isEmpty());

        saveWithResearchOn();
        // A non-zero code refuses the save.
        answerHttp("{\"code\":-1,\"msg\":\"busy\"}");

        // After the refusal the dialog shows the failure text with exactly one button. Clicking
        // that button removes the buttons again.
        assertTrue(textsIn(dialog).toString(), textsIn(dialog).contains("修改设置失败"));
        List<ButtonView> buttons = find(dialog, ButtonView.class);
        assertEquals(1, buttons.size());
        buttons.get(0).getViewEvent().onFireEvent("click", null);
        assertTrue(find(dialog, ButtonView.class).isEmpty());
        // Scans the whole call log, so the test fails if closePage was sent at any point.
        for (String[] call : calls) {
            assertTrue(!"closePage".equals(call[1]));
        }
    }

    /**
     * Overload that starts a new list on each call.
     */
    private static <T> List<T> find(DeclarativeBaseView<?, ?> view, Class<T> type) {
        List<T> out = new ArrayList<>();
        find(view, type, out);
        return out;
    }

    private static List<String> textsIn(DeclarativeBaseView<?, ?> view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class)) {
            out.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        return out;
    }
}
