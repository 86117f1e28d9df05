/*
 * Starts the core the way the host does and checks that opening trade history makes a single
 * navigation to a URL built from the bound broker. startCore sets the broker, trade router, log
 * and exception-report adapters on NativeBridgeHolder before KmpLauncher.initialize. stopCore
 * shuts the core down after each test. The adapters copy what the core hands them into the three
 * lists, which the test reads back after the call.
 */
package com.tencent.qqstock.kmp.lib.core.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto;
import com.tencent.qqstock.kmp.lib.core.broker.api.OpenAccountBrokerInfoDto;
import com.tencent.qqstock.kmp.lib.core.launch.KmpLauncher;
import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel;
import com.tencent.qqstock.kmp.lib.core.native_.NativeBridgeHolder;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BrokerBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BuglyBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRouterBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.Json;

/**
 * The KMP core started the way the host starts it: bridge adapters set on NativeBridgeHolder,
 * KmpLauncher.initialize(), services taken from CoreServices.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServicesTest {

    /**
     * Filled by navigateToTradeWeb, one entry per call; openedTitles is filled in the same call,
     * so both lists stay index for index.
     */
    private final List<String> openedUrls = new ArrayList<>();
    private final List<String> openedTitles = new ArrayList<>();
    /**
     * Each entry is the tag and the message joined by a space, so one line can be searched for
     * both the tag and the URL.
     */
    private final List<String> logLines = new ArrayList<>();

    @Before
    public void startCore() {
        // The broker is decoded from JSON so that the serializer fills every field it does not
        // name. dealerCode, brokerEntry and cdnDomainType are expected back as qsid, the URL base
        // and cdn_domain_type.
        BoundBrokerInfoDto broker = Json.Default.decodeFromString(BoundBrokerInfoDto.Companion.serializer(),
                "{\"dealerCode\":\"B1\",\"brokerEntry\":\"https://trade.example.com/h5/index.html\",\"cdnDomainType\":\"2\"}");
        NativeBridgeHolder.INSTANCE.setBrokerBridgeAdapter(new BrokerBridgeAdapter() {
            @Override public BoundBrokerInfoDto getBoundBrokerInfo() { return broker; }
            @Override public List<BoundBrokerInfoDto> getBoundBrokerInfoList() { return List.of(broker); }
            // No open-account brokers; null is returned rather than an empty list.
            @Override public List<OpenAccountBrokerInfoDto> getOpenAccountBrokerInfoList() { return null; }
        });
        NativeBridgeHolder.INSTANCE.setTradeRouterBridgeAdapter(new TradeRouterBridgeAdapter() {
            @Override public void navigateToTradeWeb(String url, String title, Object platformContext) {
                openedUrls.add(url);
                openedTitles.add(title);
            }
            // The theme is expected back in the query as t=black.
            @Override public String getAppTheme() { return "black"; }
            @Override public String getFlucShowMode() { return "1"; }
        });
        NativeBridgeHolder.INSTANCE.setLogBridgeAdapter(new LogBridgeAdapter() {
            @Override public void writeLog(LogLevel level, String tag, String message, Throwable throwable) {
                logLines.add(tag + " " + message);
            }
            @Override public String getCurrentThreadName() { return "main"; }
        });
        NativeBridgeHolder.INSTANCE.setBuglyBridgeAdapter(new BuglyBridgeAdapter() {
            // Reported exceptions are dropped.
            @Override public void reportException(Throwable throwable, String message, Map<String, String> extras) { }
        });
        KmpLauncher.INSTANCE.initialize();
    }

    @After
    public void stopCore() {
        // Shuts down after every test so that the next test's initialize starts from fresh
        // adapters.
        KmpLauncher.INSTANCE.shutdown();
    }

    @Test
    public void tradeHistoryOpensTheBrokersEntryWithCommonParamsAndHashRoute() {
        StockInfo stock = new StockInfo("sh600519", "Stock", null);

        // The trailing nulls leave the optional arguments unset.
        CoreServices.INSTANCE.getTradeRouterService().openTradeHistory(stock, "20240102", null, null);

        assertEquals(1, openedUrls.size());
        String url = openedUrls.get(0);
        // the current broker's entry, its common params in the query, the page as hash route
        assertTrue(url, url.startsWith("https://trade.example.com/h5/index.html?"));
        // The query is the text between the first '?' and the '#'. If the URL had no '#', indexOf
        // would return -1 and substring would throw, so this line also requires a hash route.
        String query = url.substring(url.indexOf('?') + 1, url.indexOf('#'));
        assertTrue(url, query.contains("qsid=B1"));
        assertTrue(url, query.contains("t=black"));
        assertTrue(url, query.contains("cdn_domain_type=2"));
        String route = url.substring(url.indexOf('#') + 1);
        assertTrue(url, route.startsWith("/trade/history?"));
        // The code loses its market prefix: sh600519 is expected as 600519.
        assertTrue(url, route.contains("code=600519"));
        assertTrue(url, route.contains("query_date=20240102"));
        // The title is a fixed page name that the service passes along with the URL.
        assertEquals("交易记录", openedTitles.get(0));
        // the static Log reaches the LogService the DI container built
        boolean logged = false;
        for (String line : logLines) {
            // The |= keeps the flag true once any single line holds both the tag and the whole
            // URL.
            logged |= line.contains("navigateToTradeWebWithConfig") && line.contains(url);
        }
        assertTrue(logLines.toString(), logged);
    }
}
