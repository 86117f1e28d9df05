/*
 * Opens a router page over a fake native bridge that records module calls, builds a
 * MarketQuoteService on that pager, and plays the host's side of its network requests. Each
 * fetchQuote sends an httpRequest through the bridge. The test reads it back with lastHttpRequest,
 * checks its url, then fires the request's callback through answer with an 83-slot field array
 * built by fields. Both callbacks append name, price, premium rate and validity to one list, so
 * the final assertion also checks the order the answers arrived in. The page must exist before the
 * service is built, since the service takes the pager looked up by its id.
 */
package com.tencent.qqstock.kuikly.common.quote;

import static org.junit.Assert.assertEquals;

import com.tencent.kuikly.core.manager.BridgeManager;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.nvi.NativeBridge;
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray;
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject;
import com.tencent.qqstock.kuikly.app.RouterPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A quote fetched through the page's network bridge: the sqt url for the code goes out, the answer's
 * field array is read by the market's layout (an ETF on sh also reads its premium rate), and a
 * quote without a price reaches the caller flagged invalid.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketQuoteServiceTest {

    /**
     * Static so the count survives the new instance JUnit makes for each test, giving each test
     * its own pager id such as marketquote_1, then marketquote_2.
     */
    private static int nextPage = 0;

    private String pagerId;
    /**
     * Each entry holds delegate args 1 to 4 of a module call: index 1 is matched as the method
     * name, index 2 parsed as the request's JSON params, and index 3 used as the callback id.
     */
    private final List<Object[]> moduleCalls = new ArrayList<>();

    @Before
    public void openPage() {
        pagerId = "marketquote_" + (++nextPage);
        NativeBridge bridge = new NativeBridge();
        // Only CALL_MODULE_METHOD calls are recorded, and every bridge call gets null back, so
        // responses reach the service only through answer.
        bridge.setDelegate((methodId, arg0, arg1, arg2, arg3, arg4, arg5) -> {
            if (methodId == NativeBridge.CALL_MODULE_METHOD) {
                moduleCalls.add(new Object[] {arg1, arg2, arg3, arg4});
            }
            return null;
        });
        BridgeManager.INSTANCE.registerNativeBridge(pagerId, bridge);
        BridgeManager.INSTANCE.registerPageRouter("router", RouterPage::new);
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.CREATE_INSTANCE, pagerId, "router",
                "{\"rootViewWidth\":375,\"rootViewHeight\":700,\"platform\":\"android\",\"param\":{}}",
                null, null, null);
    }

    @After
    public void closePage() {
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.DESTROY_INSTANCE, pagerId, null, null, null, null, null);
    }

    /**
     * Searches from the newest call backward, so after the second fetch it returns the second
     * request; it fails the test when none was sent.
     */
    private Object[] lastHttpRequest() {
        for (int i = moduleCalls.size() - 1; i >= 0; i--) {
            if ("httpRequest".equals(moduleCalls.get(i)[1])) {
                return moduleCalls.get(i);
            }
        }
        throw new AssertionError("no httpRequest sent");
    }

    /**
     * Wraps the data as a string under "data" with success 1 and fires it by the callback id held
     * in call[3].
     */
    private void answer(Object[] call, JSONObject data) {
        JSONObject result = new JSONObject();
        result.put("success", 1);
        result.put("data", data.toString());
        BridgeManager.INSTANCE.callKotlinMethod(BridgeManager.FIRE_CALLBACK, pagerId, call[3],
                result.toString(), null, null, null);
    }

    /**
     * Fills indexes 0 through 82 with empty strings, then sets the name at 1, price at 3, type at
     * 61 and premium at 77; every other slot stays empty.
     */
    private static JSONArray fields(String name, String price, String type, String premium) {
        JSONArray array = new JSONArray();
        for (int i = 0; i <= 82; i++) {
            array.put("");
        }
        array.put(1, name);
        array.put(3, price);
        array.put(61, type);
        array.put(77, premium);
        return array;
    }

    @Test
    public void fetchQuoteReadsTheStandardLayoutAndFlagsAQuoteWithoutPrice() {
        MarketQuoteService service = new MarketQuoteService(PagerManager.INSTANCE.getPager(pagerId));
        List<String> got = new ArrayList<>();

        service.fetchQuote("sh510300", 30, (quote, valid) -> {
            got.add(quote.getName() + "|" + quote.getLatestPrice() + "|" + quote.getPremiumRate() + "|" + valid);
            return kotlin.Unit.INSTANCE;
        });
        Object[] sent = lastHttpRequest();
        JSONObject params = new JSONObject((String) sent[2]);
        assertEquals("https://sqt.gtimg.cn/utf8/q=sh510300?fmt=json", params.optString("url"));
        JSONObject data = new JSONObject();
        // The answer keys the field array by the same code the request asked for.
        data.put("sh510300", fields("300ETF", "3.912", "ETF", "0.05"));
        answer(sent, data);

        service.fetchQuote("sh600000", 30, (quote, valid) -> {
            got.add(quote.getName() + "|" + quote.getLatestPrice() + "|" + quote.getPremiumRate() + "|" + valid);
            return kotlin.Unit.INSTANCE;
        });
        JSONObject halted = new JSONObject();
        // Price left empty and type GP-A: the expected PFYH|||false shows that price and premium
        // both come back blank, so the 9.99 at index 77 is not used, and the quote is flagged
        // invalid.
        halted.put("sh600000", fields("PFYH", "", "GP-A", "9.99"));
        answer(lastHttpRequest(), halted);

        assertEquals("[300ETF|3.912|0.05|true, PFYH|||false]", got.toString());
    }
}
