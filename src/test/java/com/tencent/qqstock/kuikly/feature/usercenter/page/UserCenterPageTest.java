/*
 * Tests for the user center page. openWithAssetsShown creates the page, then answers its system
 * info call with the personalAssetsShown switch and its user info call with a logged-in user. The
 * bridge records every module call's callback id under "module.method" and every httpRequest's
 * under its url, and fire() sends JSON back through FIRE_CALLBACK. The tests check the broker
 * requests and the bound model, the broker choice sheet, the rows that depend on the switch, and
 * the stock alert count across a logout and a login.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.module.NotifyCenter;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterRowItemView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserLoginHeaderView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserUnLoginHeaderView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerSelectActionSheetView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.UserCenterBrokerCardNewView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user center page opened by its registered name "UserCenterPage": once the host has given the
 * system info and a logged-in user, it asks the trade server for the broker lists (unless the
 * personal assets are switched off) and keeps the bound brokers of the answer. Its scroller builds
 * the logged-in header, the fund account row (only with the personal assets shown), the "my
 * services" rows and the "more services" rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterPageTest {

    /**
     * Url of the broker list request, matched exactly against the recorded request urls.
     */
    private static final String QS_LIST = "https://trade.example/cgi-bin/zt_getqslist.fcgi";
    /**
     * Url of the bound brokers request.
     */
    private static final String GET_BOUND = "https://trade.example/cgi-bin/zt_getbound.fcgi";

    /**
     * Static so pager ids stay unique across test instances.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** callback id of each module call the page sent, by "module.method". */
    private final Map<String, String> calls = new HashMap<>();
    /** callback id of each httpRequest the page sent, by url. */
    private final Map<String, String> requests = new HashMap<>();

    /**
     * Destroys this test's pager.
     */
    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Depth-first pre-order walk that appends matches and returns out for chaining.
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
     * Titles of every row view in tree order.
     */
    private static List<String> rowTitles(UserCenterPage page) {
        List<String> titles = new ArrayList<>();
        for (UserCenterRowItemView row : find(page, UserCenterRowItemView.class, new ArrayList<>())) {
            titles.add(row.getAttr().getTitle());
        }
        return titles;
    }

    /**
     * Sends data as it is: module answers are passed raw, while httpRequest answers are wrapped by
     * the callers in success and data.
     */
    private void fire(String callbackId, JSONObject data) {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, callbackId,
                data.toString(), null, null, null);
    }

    /**
     * Order matters: the page has to exist before its system info and user info calls can be
     * answered, and the system info goes first. A call the page never made leaves calls.get
     * returning null.
     */
    private UserCenterPage openWithAssetsShown(boolean assetsShown) {
        pagerId = "user_center_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                // Keyed by "module.method", so a repeated call keeps only its latest callback id.
                calls.put(arg1 + "." + arg2, (String) arg4);
                if ("KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                    requests.put(new JSONObject((String) arg3).optString("url"), (String) arg4);
                }
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("UserCenterPage", UserCenterPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "UserCenterPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        JSONObject serviceStatus = new JSONObject();
        // The only service flag sent; it decides whether the fund account row and the broker
        // requests appear.
        serviceStatus.put("personalAssetsShown", assetsShown);
        JSONObject systemInfo = new JSONObject();
        systemInfo.put("serviceStatus", serviceStatus);
        fire(calls.get("KuiklyBridgeAppModule.getSystemInfo"), systemInfo);
        JSONObject user = new JSONObject();
        user.put("type", "qq");
        user.put("openid", "o_1");
        // A user with a type and an openid counts as logged in, and this triggers the broker and
        // alert requests.
        fire(calls.get("KuiklyBridgeLoginModule.getUserInfoWithCallback"), user);
        return (UserCenterPage) PagerManager.INSTANCE.getPager(pagerId);
    }

    @Test
    public void aLoggedInUserGetsTheBrokerListsAndKeepsTheBoundBrokers() {
        UserCenterPage page = openWithAssetsShown(true);
        // With the assets shown, both broker requests are sent after login.
        assertTrue(requests.keySet().toString(), requests.containsKey(QS_LIST));
        assertTrue(requests.keySet().toString(), requests.containsKey(GET_BOUND));

        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", "{\"retcode\":\"0\",\"has_bind\":[{\"dealer_code\":\"10800\",\"is_default\":\"1\"}],"
                + "\"can_bind\":[]}");
        fire(requests.get(GET_BOUND), answer);

        // The logged-in header is built and the logged-out one is not.
        assertEquals(1, find(page, UserLoginHeaderView.class, new ArrayList<>()).size());
        assertTrue(find(page, UserUnLoginHeaderView.class, new ArrayList<>()).isEmpty());
        List<String> titles = rowTitles(page);
        // The fund account row appears only because the assets are shown.
        assertTrue(titles.toString(), titles.contains("基金账户"));
        assertTrue(titles.toString(), titles.contains("通用设置"));
        assertTrue(titles.toString(), titles.contains("帮助与反馈"));

        assertNotNull(page.getGetBoundModel());
        assertEquals(1, page.getGetBoundModel().getHas_bind().size());
        // The model keeps has_bind in server order.
        assertEquals("10800", page.getGetBoundModel().getHas_bind().get(0).getDealer_code());
    }

    @Test
    public void openingAnAccountOffersTheListedBrokers() {
        UserCenterPage page = openWithAssetsShown(true);
        JSONObject bound = new JSONObject();
        bound.put("success", 1);
        bound.put("data", "{\"retcode\":\"0\",\"has_bind\":[],\"can_bind\":[{\"dealer_code\":\"11000\"}]}");
        fire(requests.get(GET_BOUND), bound);
        JSONObject qsList = new JSONObject();
        qsList.put("success", 1);
        qsList.put("data", "{\"retcode\":\"0\",\"qs_list\":[{\"dealer_code\":\"10200\",\"status\":\"1\"},"
                + "{\"dealer_code\":\"10300\",\"status\":\"2\"}]}");
        fire(requests.get(QS_LIST), qsList);
        // No sheet exists before the card's open-account tap.
        assertTrue(find(page, BrokerSelectActionSheetView.class, new ArrayList<>()).isEmpty());

        // the broker card's open-account tap opens the broker choice on the open list
        UserCenterBrokerCardNewView card = find(page, UserCenterBrokerCardNewView.class, new ArrayList<>()).get(0);
        // Fires the card's open-account callback directly, with no click event.
        card.getEvent().getOnApplyClick().invoke();
        List<BrokerSelectActionSheetView> sheets = find(page, BrokerSelectActionSheetView.class, new ArrayList<>());
        assertEquals(1, sheets.size());
        List<String> logos = new ArrayList<>();
        for (ImageView image : find(sheets.get(0), ImageView.class, new ArrayList<>())) {
            String src = String.valueOf(image.getAttr().getProp("src"));
            if (src.contains("asset-logo-")) {
                // Keeps the text after the last '-', so ".../asset-logo-10200.png" becomes
                // "10200.png".
                logos.add(src.substring(src.lastIndexOf('-') + 1));
            }
        }
        // Both listed brokers appear in list order, whatever their status.
        assertEquals("[10200.png, 10300.png]", logos.toString());
    }

    @Test
    public void withThePersonalAssetsSwitchedOffNoBrokerListIsAskedFor() {
        UserCenterPage page = openWithAssetsShown(false);
        // With the assets off, the fund account row is left out.
        assertFalse(rowTitles(page).toString(), rowTitles(page).contains("基金账户"));
        // The user was still asked for, so the missing requests below are not down to a missing
        // login.
        assertTrue(calls.toString(), calls.containsKey("KuiklyBridgeLoginModule.getUserInfoWithCallback"));
        assertFalse(requests.keySet().toString(), requests.containsKey(QS_LIST));
        assertFalse(requests.keySet().toString(), requests.containsKey(GET_BOUND));
    }

    /**
     * Callback id of the stock alert request, or null if none was sent; if several urls match,
     * which one wins follows the HashMap's iteration order.
     */
    private String alertRequest() {
        String alerts = null;
        for (String url : requests.keySet()) {
            if (url.contains("/other/tips/getall/queryDetail")) {
                alerts = requests.get(url);
            }
        }
        return alerts;
    }

    /**
     * Desc of the first row with that title, or null if no row has it.
     */
    private static String rowDesc(UserCenterPage page, String title) {
        for (UserCenterRowItemView row : find(page, UserCenterRowItemView.class, new ArrayList<>())) {
            if (title.equals(row.getAttr().getTitle())) {
                return row.getAttr().getDesc();
            }
        }
        return null;
    }

    @Test
    public void loggingOutClearsTheStockAlertCountOfTheAccount() {
        UserCenterPage page = openWithAssetsShown(true);
        String alerts = alertRequest();
        assertNotNull(requests.keySet().toString(), alerts);
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        // Two tips in the answer.
        answer.put("data", "{\"data\":{\"tips\":[{\"code\":\"sh600036\"},{\"code\":\"hk00700\"}]}}");
        fire(alerts, answer);
        // The count of tips becomes the desc of the stock alert row.
        assertEquals("2个提醒", rowDesc(page, "股票提醒"));

        // Logout is delivered through NotifyCenter, as the host would post it.
        NotifyCenter.INSTANCE.post("onLogout", new JSONObject());

        // The count is cleared to an empty string rather than kept from the old account.
        assertEquals("", rowDesc(page, "股票提醒"));

        // the next login asks for the count of the new account
        requests.clear();
        // requests was cleared first, so alertRequest can only find a request made after this
        // login.
        NotifyCenter.INSTANCE.post("onLogin", new JSONObject());
        alerts = alertRequest();
        assertNotNull(requests.keySet().toString(), alerts);
        // put replaces the earlier data in the same envelope, leaving one tip.
        answer.put("data", "{\"data\":{\"tips\":[{\"code\":\"sz000001\"}]}}");
        fire(alerts, answer);
        // The row now shows the new account's count of 1.
        assertEquals("1个提醒", rowDesc(page, "股票提醒"));
    }
}
