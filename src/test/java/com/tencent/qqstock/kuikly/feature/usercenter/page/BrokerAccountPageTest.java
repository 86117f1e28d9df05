/*
 * Test that opens the broker account page with a bridge that stores each httpRequest's callback id
 * by url. answer() replies to the two broker requests, and the test then checks the page's lists,
 * the two conditional sections in its scroller, the broker cards, and the add-account sheet from
 * opening to closing. Because ids are keyed by url, a later request to the same url would replace
 * the earlier id. find here collects untyped views, and callers cast what they get back.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.directives.ConditionView;
import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.ScrollerView;
import com.tencent.kuikly.core.views.TextView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNewView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerSelectActionSheetView;
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetListBrokerModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The broker account page opened by its registered name "BrokerAccountPage": it asks the trade
 * server for the broker list and the bound brokers; the brokers being opened (status "2", then
 * status "4") fill its opening list and show the opening section, titled with their count and one
 * broker card each, and the bound ones the bound section's cards (the default one flagged as current).
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerAccountPageTest {

    /**
     * Static so pager ids stay unique across test instances.
     */
    private static int nextPage = 0;

    private String pagerId;
    /** callback id of each httpRequest the page sent, by url. */
    private final Map<String, String> requests = new HashMap<>();

    @After
    public void closePage() {
        // Destroys the pager created under this test's id.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Depth-first pre-order collector; it appends and never clears.
     */
    private static void find(DeclarativeBaseView<?, ?> view, Class<?> type, List<DeclarativeBaseView<?, ?>> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewContainer) {
            for (DeclarativeBaseView<?, ?> child : ((ViewContainer<?, ?>) view).getChildren()) {
                find(child, type, out);
            }
        }
    }

    /**
     * Wraps the server body in the success-1 envelope and fires the callback stored for url; the
     * url has to have been requested, or the id passed is null.
     */
    private void answer(String url, String data) {
        JSONObject answer = new JSONObject();
        answer.put("success", 1);
        answer.put("data", data);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, requests.get(url),
                answer.toString(), null, null, null);
    }

    @Test
    public void theAnswersFillTheOpeningListAndTheBoundBrokers() {
        pagerId = "broker_account_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD
                    && "KuiklyBridgeNetworkModule".equals(arg1) && "httpRequest".equals(arg2)) {
                // A repeated url overwrites the stored callback id.
                requests.put(new JSONObject((String) arg3).optString("url"), (String) arg4);
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("BrokerAccountPage", BrokerAccountPage::new);
        // Empty param: the page needs no input to ask for both lists.
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "BrokerAccountPage",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);

        String qsList = "https://trade.example/cgi-bin/zt_getqslist.fcgi";
        String getBound = "https://trade.example/cgi-bin/zt_getbound.fcgi";
        // Both broker requests go out as soon as the page is created.
        assertTrue(requests.keySet().toString(), requests.containsKey(qsList));
        assertTrue(requests.keySet().toString(), requests.containsKey(getBound));

        BrokerAccountPage page = (BrokerAccountPage) PagerManager.INSTANCE.getPager(pagerId);
        List<DeclarativeBaseView<?, ?>> scrollers = new ArrayList<>();
        find(page, ScrollerView.class, scrollers);
        // Exactly one scroller holds the page's sections.
        assertEquals(1, scrollers.size());
        List<DeclarativeBaseView<?, ?>> branches = new ArrayList<>();
        find(scrollers.get(0), ConditionView.class, branches);
        // Two ConditionViews in tree order: the bound section first, then the opening section.
        assertEquals(2, branches.size());
        ConditionView bound = (ConditionView) branches.get(0);
        ConditionView opening = (ConditionView) branches.get(1);
        // Both sections stay hidden until the answers arrive.
        assertFalse(bound.isShowing());
        assertFalse(opening.isShowing());

        // Statuses 4, 1, 2 and 4 for dealers 10100, 10200, 10300 and 10400.
        answer(qsList, "{\"retcode\":\"0\",\"qs_list\":["
                + "{\"dealer_code\":\"10100\",\"status\":\"4\"},"
                + "{\"dealer_code\":\"10200\",\"status\":\"1\"},"
                + "{\"dealer_code\":\"10300\",\"status\":\"2\"},"
                + "{\"dealer_code\":\"10400\",\"status\":\"4\"}]}");
        // Two bound brokers, the first default with account_mode "1", plus one broker that can be
        // bound.
        answer(getBound, "{\"retcode\":\"0\",\"has_bind\":["
                + "{\"dealer_code\":\"10800\",\"is_default\":\"1\",\"account_mode\":\"1\"},"
                + "{\"dealer_code\":\"10900\",\"is_default\":\"0\"}],"
                + "\"can_bind\":[{\"dealer_code\":\"11000\"}]}");

        List<String> opened = new ArrayList<>();
        for (GetListBrokerModel item : page.getOpeningList()) {
            opened.add(item.getDealer_code());
        }
        // 10300 (status "2") comes first, then the status "4" brokers in list order, 10100 and
        // 10400; 10200 (status "1") is left out.
        assertEquals("[10300, 10100, 10400]", opened.toString());
        assertTrue(opening.isShowing());
        // The shown branch has one child wrapping the whole section.
        assertEquals(1, opening.getChildren().size());
        List<DeclarativeBaseView<?, ?>> cards = new ArrayList<>();
        find(opening, BrokerCardNewView.class, cards);
        // One card per opening broker, in the opening list's order.
        assertEquals(3, cards.size());
        assertEquals("10300", ((BrokerCardNewView) cards.get(0)).getAttr().getBrokerItemModel().getDealer_code());
        List<DeclarativeBaseView<?, ?>> texts = new ArrayList<>();
        find(opening, TextView.class, texts);
        // The first text is the section title with the count of opening brokers, 3.
        assertEquals("开户中(3)", ((TextView) texts.get(0)).getAttr().getProp("text"));

        assertTrue(bound.isShowing());
        List<DeclarativeBaseView<?, ?>> boundCards = new ArrayList<>();
        find(bound, BrokerCardNewView.class, boundCards);
        // One card per has_bind entry.
        assertEquals(2, boundCards.size());
        assertTrue(((BrokerCardNewView) boundCards.get(0)).getAttr().isBindBroker());
        // The first bound card is the default broker, so it carries the current flag.
        assertTrue(((BrokerCardNewView) boundCards.get(0)).getAttr().getShowCurrentFlag());

        assertEquals(2, page.getBindBrokers().size());
        assertEquals("10800", page.getBindBrokers().get(0).getDealer_code());
        assertEquals("1", page.getBindBrokers().get(0).getAccount_mode());
        // can_bind is kept on the model even though no card is built for it here.
        assertEquals(1, page.getGetBoundModel().getCan_bind().size());

        // 添加账户 opens the broker choice: open or bind; opening lists the brokers not being opened
        List<DeclarativeBaseView<?, ?>> sheets = new ArrayList<>();
        find(page, BrokerSelectActionSheetView.class, sheets);
        // No sheet exists until the add-account tap.
        assertTrue(sheets.isEmpty());
        // The click is fired on the text's parent view, where the tap is handled.
        text(page, "添加账户").getParent().getViewEvent().onFireEvent("click", null);
        find(page, BrokerSelectActionSheetView.class, sheets);
        assertEquals(1, sheets.size());
        DeclarativeBaseView<?, ?> sheet = sheets.get(0);
        // text() throws when the string is absent, so this call alone asserts that the bind option
        // exists.
        text(sheet, "已有券商");
        text(sheet, "新开券商").getParent().getViewEvent().onFireEvent("click", null);
        List<DeclarativeBaseView<?, ?>> images = new ArrayList<>();
        find(sheet, ImageView.class, images);
        List<DeclarativeBaseView<?, ?>> logos = new ArrayList<>();
        for (DeclarativeBaseView<?, ?> image : images) {
            // Picks out the logo of dealer 10200.
            if (String.valueOf(image.getAttr().getProp("src")).endsWith("asset-logo-10200.png")) {
                logos.add(image);
            }
        }
        assertEquals(1, logos.size());
        // Only one broker logo is offered: of the four listed, the three being opened are left
        // out, which leaves 10200.
        assertEquals(1, images.stream().filter(i -> String.valueOf(i.getAttr().getProp("src")).contains("asset-logo-")).count());

        // choosing a broker with no page to open closes the sheet
        logos.get(0).getParent().getViewEvent().onFireEvent("click", null);
        // 10200 has no page to open, so tapping it clears the sheet flag.
        assertFalse(page.getShowBrokerSelectView());
        // Cleared because find appends and the list still holds the earlier sheet.
        sheets.clear();
        find(page, BrokerSelectActionSheetView.class, sheets);
        assertTrue(sheets.isEmpty());
    }

    /**
     * Returns the first TextView in tree order whose text equals the given string, or throws an
     * AssertionError.
     */
    private static TextView text(DeclarativeBaseView<?, ?> root, String text) {
        List<DeclarativeBaseView<?, ?>> texts = new ArrayList<>();
        find(root, TextView.class, texts);
        for (DeclarativeBaseView<?, ?> view : texts) {
            if (text.equals(((TextView) view).getAttr().getProp("text"))) {
                return (TextView) view;
            }
        }
        throw new AssertionError(text + " not among the texts");
    }
}
