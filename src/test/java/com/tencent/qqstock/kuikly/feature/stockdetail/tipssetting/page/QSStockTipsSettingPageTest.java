/*
 * Tests the alert list page through BridgeManager, with a NativeBridge registered per pager id.
 * Setup opens the page for a signed-in user and answers the list load and then the quote request
 * for two stocks, one with four alerts and one with a single alert. The delegate logs every module
 * call and answers urlEncode synchronously with its content unchanged. Helpers answer the latest
 * call to a method through its callback id. find, texts and cellOf walk the pager's view tree in
 * pre-order to read each stock's cell. Tests act by firing view events directly.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.InputView;
import com.tencent.kuikly.core.views.RefreshView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.kuikly.core.views.compose.ButtonView;
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component.SearchStockView;
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The stock alert list opened by its registered name "QSStockTipsSettingPage": for a signed-in
 * user it lists each stock's alerts from the server's answer under a header with the stock's name,
 * code, edit and delete and its quote's price and change, folds a stock
 * with more than three alerts until it is unfolded, and a delete confirmed in the dialog is sent
 * and the list reloaded; adding an alert opens the stock search, whose typed key is searched and whose
 * picked result opens that stock's alert config page.
 */
@RunWith(RobolectricTestRunner.class)
public class QSStockTipsSettingPageTest {

    /**
     * Static, so each test's setup registers a bridge and instance under an id not used before.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** module, method, params and callback id of each module call the page sent to the host. */
    private final List<String[]> calls = new ArrayList<>();

    @Before
    public void openPageWithTwoStocks() {
        pagerId = "tips_setting_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                calls.add(new String[] {(String) arg1, (String) arg2, (String) arg3, (String) arg4});
                if ("KuiklyBridgeCryptionModule".equals(arg1) && "urlEncode".equals(arg2)) {
                    // Returns the content unencoded, so a typed key appears in the search URL as
                    // q=pf. Every other module call gets null.
                    return new JSONObject((String) arg3).optString("content");
                }
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("QSStockTipsSettingPage", QSStockTipsSettingPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "QSStockTipsSettingPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        // The signed-in answer comes first; the load request goes out only after it.
        answer(last("getUserInfoWithCallback"), "{\"type\":\"qq\"}");
        String load = new JSONObject(last("httpRequest")[2]).optString("url");
        assertTrue(load, load.startsWith("https://api.quotes.example/ifzqgtimg/other/tips/getall/queryDetail?r="));
        // The first stock sets high, low, updown and notice, which is four alerts; the second sets
        // only research. The page's quote request goes out after this answer, and that request is
        // what the next answerHttp replies to.
        answerHttp("{\"code\":0,\"data\":{\"tips\":["
                + "{\"code\":\"sh600000\",\"name\":\"PFYH\",\"high\":\"12.5\",\"low\":\"9.1\",\"updown\":\"5\",\"notice\":\"1\"},"
                + "{\"code\":\"hk00700\",\"name\":\"TENCENT\",\"research\":\"1\"}]}}");
        JSONObject quotes = new JSONObject();
        quotes.put("sh600000", quote("PFYH", "10.00", "1.20"));
        quotes.put("hk00700", quote("TENCENT", "380.0", "-0.50"));
        answerHttp(quotes.toString());
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Builds 83 empty strings and puts the name at index 1, the price at 3 and the change at 32,
     * so every index up to 82 exists.
     */
    private static JSONArray quote(String name, String price, String percent) {
        JSONArray array = new JSONArray();
        for (int i = 0; i <= 82; i++) {
            array.put("");
        }
        array.put(1, name);
        array.put(3, price);
        array.put(32, percent);
        return array;
    }

    /**
     * Searches backward from the newest call, so the latest call of the method is the one
     * answered. It throws with the log size if none exists.
     */
    private String[] last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (method.equals(calls.get(i)[1])) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no " + method + " in " + calls.size() + " calls");
    }

    /**
     * Counts calls over the whole log. Tests compare the count before and after an action to
     * detect a new login check.
     */
    private int count(String method) {
        int n = 0;
        for (String[] call : calls) {
            if (method.equals(call[1])) {
                n++;
            }
        }
        return n;
    }

    private void answer(String[] call, String result) {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3], result, null, null, null);
    }

    /**
     * Wraps the body as data with success 1 and answers only the most recent httpRequest.
     */
    private void answerHttp(String data) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", data);
        answer(last("httpRequest"), result.toString());
    }

    /**
     * Pre-order collection that returns out, so callers can pass a new list inline.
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

    private static List<String> texts(DeclarativeBaseView<?, ?> view) {
        List<String> out = new ArrayList<>();
        for (TextView text : find(view, TextView.class, new ArrayList<>())) {
            out.add(String.valueOf(text.getViewAttr().getProp("text")));
        }
        return out;
    }

    private ViewContainer<?, ?> page() {
        return (ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId);
    }

    /** The text shown in the view, the first one found. */
    private static TextView text(DeclarativeBaseView<?, ?> view, String shown) {
        // Returns the first match in pre-order. If nothing matches, the error lists every text in
        // the view.
        for (TextView text : find(view, TextView.class, new ArrayList<>())) {
            if (shown.equals(text.getViewAttr().getProp("text"))) {
                return text;
            }
        }
        throw new AssertionError("no text " + shown + " in " + texts(view));
    }

    /** The cell of the stock with this shown code: the code's top row, the cell's header, its column. */
    private ViewContainer<?, ?> cellOf(String code) {
        // Goes three parents up from the code's text: its row, the header, then the cell's column.
        // A different nesting would return the wrong container.
        return text(page(), code).getParent().getParent().getParent();
    }

    @Test
    public void eachStockListsItsAlertsWithItsQuoteAndFoldsPastThree() {
        // The cell's header: name, code, edit with the alert count and delete, over the price and change.
        List<String> first = texts(cellOf("600000.SH"));
        // "编辑(4)" counts all four alerts, but only three alert rows follow, then the fold glyph,
        // because more than three alerts fold. The change 1.20 shows as "+1.20%" and updown 5
        // shows as "5%".
        assertEquals(List.of("PFYH", "600000.SH", "编辑(4)", "删除", "10.00", "+1.20%",
                "价格涨至", "12.5", "价格跌至", "9.1", "日涨跌幅超", "5%", "\uE639"), first);
        // One research alert, shown as set. No glyph follows, since three or fewer alerts are not
        // folded.
        assertEquals(List.of("TENCENT", "00700.HK", "编辑(1)", "删除", "380.0", "-0.50%", "研报提醒", "已设置"),
                texts(cellOf("00700.HK")));

        ((DeclarativeBaseView<?, ?>) text(cellOf("600000.SH"), "\uE639").getParent()).getViewEvent()
                .onFireEvent("click", null);

        // Clicking the glyph's parent unfolds the cell: the fourth alert, notice, appears, and the
        // last text becomes the other glyph.
        List<String> unfolded = texts(cellOf("600000.SH"));
        assertTrue(unfolded.toString(), unfolded.contains("公告提醒"));
        assertEquals("\uE63A", unfolded.get(unfolded.size() - 1));
    }

    @Test
    public void aDeleteConfirmedInTheDialogIsSentAndTheListReloaded() {
        QSAlertDialogView dialog = find(page(), QSAlertDialogView.class, new ArrayList<>()).get(0);
        assertTrue(find(dialog, ButtonView.class, new ArrayList<>()).isEmpty());
        // The login count taken before the delete, so the reload after it shows up as a new check.
        int logins = count("getUserInfoWithCallback");

        // Delete opens the shared dialog with its warning and two buttons. The second button
        // confirms.
        text(cellOf("00700.HK"), "删除").getViewEvent().onFireEvent("click", null);
        assertTrue(texts(dialog).toString(), texts(dialog).contains("将删除该股票的全部提醒配置"));
        List<ButtonView> buttons = find(dialog, ButtonView.class, new ArrayList<>());
        assertEquals(2, buttons.size());
        buttons.get(1).getViewEvent().onFireEvent("click", null);

        // The delete is sent as a save for that code with all thresholds 0 and an empty type.
        String delete = new JSONObject(last("httpRequest")[2]).optString("url");
        assertTrue(delete, delete.startsWith("https://api.quotes.example/ifzqfinance/other/tips/modall/mod?"
                + "code=hk00700&high=0&low=0&updown=0&type=&r="));
        assertTrue(delete, delete.endsWith("&limit=1"));
        answerHttp("{\"code\":0,\"msg\":\"\"}");

        // After code 0, the page notifies through the tips module, starts a new load with a login
        // check, and the warning leaves the dialog.
        assertEquals("KuiklyBridgeTipsBizModule", last("notifyTipsConfigSaved")[0]);
        assertTrue(count("getUserInfoWithCallback") > logins);
        assertFalse(texts(dialog).contains("将删除该股票的全部提醒配置"));
    }

    @Test
    public void aStockSearchedAndPickedOpensItsAlertConfigPage() {
        // The search panel is not in the tree until the add row is clicked.
        assertTrue(find(page(), SearchStockView.class, new ArrayList<>()).isEmpty());
        ((DeclarativeBaseView<?, ?>) text(page(), "+ 添加股票提醒").getParent()).getViewEvent().onFireEvent("click", null);
        SearchStockView panel = find(page(), SearchStockView.class, new ArrayList<>()).get(0);

        find(panel, InputView.class, new ArrayList<>()).get(0).setText("pf");
        // Runs main-looper work posted up to 300 ms ahead, so the search for the typed key has
        // been requested before the log is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        String search = new JSONObject(last("httpRequest")[2]).optString("url");
        assertTrue(search, search.startsWith("https://api.quotes.example/ifzqgtimg/appstock/smartbox/search/get?")
                && search.contains("q=pf&"));
        // The panel shows the result's market and code joined as sh600000, under its name.
        answerHttp("{\"code\":0,\"data\":{\"stock\":[[\"sh\",\"600000\",\"PFYH\",\"pfyh\",\"GP-A\"]]}}");
        assertTrue(texts(panel).toString(), texts(panel).containsAll(List.of("搜索结果", "PFYH", "sh600000")));

        // Clicking two levels above the code text opens the config page through openPage with the
        // picked code and removes the panel.
        text(panel, "sh600000").getParent().getParent().getViewEvent().onFireEvent("click", null);
        String opened = last("openPage")[2];
        assertTrue(opened, opened.contains("QSStockDetailTipsConfigPage") && opened.contains("sh600000"));
        assertTrue(find(page(), SearchStockView.class, new ArrayList<>()).isEmpty());
    }

    @Test
    public void pullingTheListDownReloadsItFromTheServer() {
        RefreshView refresh = find(page(), RefreshView.class, new ArrayList<>()).get(0);
        int logins = count("getUserInfoWithCallback");

        // beginRefresh(true) shows the refreshing text and starts one new load with a login check.
        refresh.beginRefresh(true);
        assertTrue(texts(refresh).toString(), texts(refresh).contains("正在刷新..."));
        assertEquals(logins + 1, count("getUserInfoWithCallback"));
        answer(last("getUserInfoWithCallback"), "{\"type\":\"qq\"}");
        String load = new JSONObject(last("httpRequest")[2]).optString("url");
        assertTrue(load, load.startsWith("https://api.quotes.example/ifzqgtimg/other/tips/getall/queryDetail?r="));
        // The reload lists only the second stock, so the first stock's cell is gone once it is
        // answered. The change 0.30 shows as "+0.30%".
        answerHttp("{\"code\":0,\"data\":{\"tips\":["
                + "{\"code\":\"hk00700\",\"name\":\"TENCENT\",\"research\":\"1\"}]}}");
        JSONObject quotes = new JSONObject();
        quotes.put("hk00700", quote("TENCENT", "381.0", "0.30"));
        answerHttp(quotes.toString());

        List<String> shown = texts(page());
        assertTrue(shown.toString(), shown.containsAll(List.of("TENCENT", "00700.HK", "381.0", "+0.30%")));
        assertFalse(shown.toString(), shown.contains("600000.SH"));
    }
}
