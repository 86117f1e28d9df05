/*
 * Opens the depth-quote page in two ways. With pageIndex 1, a fake bridge records each
 * httpRequest's params and callback id, and the big-deal request is picked out by its url. A
 * canned answer is fired back to that request and checked through the rendered texts in tree
 * order. With pageIndex 0, the page is opened on a NativeBridge with no delegate set. The texts
 * then show whether the unlock guide appears, depending on the level-2 flags appended to the
 * params.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
 * The depth-quote page opened by its registered name "FenJiaDaDanPage" on its big-deal tab: it
 * asks for the stock's big deals, and the answer shows one row per deal with its time, price,
 * volume and side; on its pankou tab the module view shows its unlock guide to users without Level2
 * rights only.
 */
@RunWith(RobolectricTestRunner.class)
public class FenJiaDaDanPageTest {

    /**
     * Page counter shared across tests so each opened page gets its own pager id.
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
     * Adds the text of every TextView in pre-order. A null prop becomes the string null instead of
     * being skipped, so positions stay stable and neighbouring texts can be read by offset.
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

    @Test
    public void theBigDealAnswerShowsOneRowPerDeal() {
        pagerId = "fenjia_dadan_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // Kept as a pair: index 0 is the params JSON, index 1 the callback id.
                requests.add(new String[] {(String) arg3, (String) arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("FenJiaDaDanPage", FenJiaDaDanPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "FenJiaDaDanPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sz000001\",\"stockName\":\"PAYH\",\"pageIndex\":1}}",
                null, null, null);

        // Creation may send several requests. The loop overwrites on each match, so the last one
        // hitting the big-deal url for this code is kept.
        String[] bigDeals = null;
        for (String[] request : requests) {
            if (new JSONObject(request[0]).optString("url").contains("/cgi/cgi-bin/yidong/getDadan?code=sz000001")) {
                bigDeals = request;
            }
        }
        // If nothing matched, the message lists every recorded request.
        assertNotNull(requests.toString(), bigDeals);

        // Each detail row holds time, price, volume, side and a fifth field; the two deals are a
        // buy, then a sell.
        String data = "{\"code\":0,\"data\":{\"summary\":{\"data\":{\"cje100\":\"0,0,0,0,500,300,200\"},"
                + "\"volume\":5000},\"detail\":[[\"14:56:03\",\"10.50\",\"300\",\"B\",\"11\"],"
                + "[\"14:55:01\",\"10.48\",\"200\",\"S\",\"10\"]]}}";
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, bigDeals[1],
                answer.toString(), null, null, null);

        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        // A row's texts sit next to each other in tree order: time cut to hours and minutes, then
        // price, then volume and side joined by a space. For example, 14:56:03, 10.50, 300 and B
        // give 14:56, 10.50 and 300 B.
        int first = shown.indexOf("14:56");
        assertTrue(shown.toString(), first >= 0);
        assertEquals("10.50", shown.get(first + 1));
        assertEquals("300 B", shown.get(first + 2));
        // The second deal follows directly after the first, so rows keep the answer's order.
        assertEquals("14:55", shown.get(first + 3));
        assertEquals("10.48", shown.get(first + 4));
        assertEquals("200 S", shown.get(first + 5));
    }

    /**
     * Opens the pankou tab with pageIndex 0. rights is spliced in just before the param object's
     * closing brace, so it must be empty or start with a comma. With no delegate, no host answers
     * arrive, and the texts come from creation alone.
     */
    private List<String> openPankouTab(String rights) {
        pagerId = "fenjia_dadan_" + (++nextPage);
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, new NativeBridge());
        BridgeManager.INSTANCE.registerPageRouter("FenJiaDaDanPage", FenJiaDaDanPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "FenJiaDaDanPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\","
                        + "\"param\":{\"stockCode\":\"sz000001\",\"stockName\":\"PAYH\",\"pageIndex\":0" + rights + "}}",
                null, null, null);
        List<String> shown = new ArrayList<>();
        texts((ViewContainer<?, ?>) PagerManager.INSTANCE.getPager(pagerId), shown);
        return shown;
    }

    @Test
    public void thePankouTabWithoutLevel2ShowsTheUnlockGuide() {
        // Empty rights leaves both level-2 flags out of the params, and the unlock guide is shown.
        List<String> shown = openPankouTab("");
        assertTrue(shown.toString(), shown.contains("待解锁Level2 查看千档盘口明细"));
    }

    @Test
    public void aLevel2MemberSeesNoUnlockGuide() {
        // With both flags true, the guide text is absent.
        List<String> shown = openPankouTab(",\"isLevel2Member\":true,\"canUseLevel2\":true");
        assertFalse(shown.toString(), shown.contains("待解锁Level2 查看千档盘口明细"));
    }
}
