/*
 * Drives trade requests through the TradeRequestService that the DI container builds. A fake
 * request adapter records each request and answers from a queue. Every test starts the core with
 * broker, login, request, log and exception-report adapters, and query() runs one POST to
 * trade/query to completion. The broker and code fields are read at call time, so a test can set
 * them to null between queries. codeDomains, sent, synced and cleared record which host hooks the
 * service called.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginStateListener;
import com.tencent.qqstock.kmp.lib.core.auth.api.UserInfoDto;
import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto;
import com.tencent.qqstock.kmp.lib.core.broker.api.OpenAccountBrokerInfoDto;
import com.tencent.qqstock.kmp.lib.core.di.inject.api.KoinContext;
import com.tencent.qqstock.kmp.lib.core.launch.KmpLauncher;
import com.tencent.qqstock.kmp.lib.core.log.api.LogLevel;
import com.tencent.qqstock.kmp.lib.core.native_.NativeBridgeHolder;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BrokerBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BuglyBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LoginBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TradeRequestBridgeAdapter;
import com.tencent.qqstock.kmp.lib.core.traderequest.api.HttpMethod;
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestParamsDto;
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestService;
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeResponseDto;
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeSessionDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

/**
 * Trade requests through the service the DI container builds: the login code is fetched when no
 * session is cached, an expired session is dropped and the login retried a bounded number of times,
 * and a request with no broker or no code stops before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeRequestServiceTest {

    /**
     * The retcode that the tests expect the service to treat as an expired session.
     */
    private static final String EXPIRED = "{\"retcode\":\"51001001\"}";
    /**
     * A successful reply whose two login keys are expected to become the kept session's cookie.
     */
    private static final String LOGGED_IN =
            "{\"retcode\":\"0\",\"login_info\":{\"qlskey\":\"k1\",\"wzq_qlskey\":\"w1\"},\"data\":1}";

    private BoundBrokerInfoDto broker;
    /**
     * Returned by getCode; setting it to null makes the code fetch fail.
     */
    private String code = "C1";
    private final Deque<String> responses = new ArrayDeque<>();
    private final List<TradeRequestParamsDto> sent = new ArrayList<>();
    private final List<String> codeDomains = new ArrayList<>();
    private final List<TradeSessionDto> synced = new ArrayList<>();
    /**
     * Counts clearSessionFromHost calls, one per dropped session.
     */
    private int cleared = 0;

    @Before
    public void startCore() {
        // The entry has a port and a hash route. The tests expect the code domain to be the bare
        // host without the port, and request URLs to keep scheme, host and port but take their own
        // path and no hash.
        broker = Json.Default.decodeFromString(BoundBrokerInfoDto.Companion.serializer(),
                "{\"dealerCode\":\"B1\",\"brokerEntry\":\"https://trade.example.com:8443/h5/index.html#/home\"}");
        NativeBridgeHolder.INSTANCE.setBrokerBridgeAdapter(new BrokerBridgeAdapter() {
            @Override public BoundBrokerInfoDto getBoundBrokerInfo() { return broker; }
            // A null broker also gives a null list, which the no-broker case relies on.
            @Override public List<BoundBrokerInfoDto> getBoundBrokerInfoList() { return broker == null ? null : List.of(broker); }
            @Override public List<OpenAccountBrokerInfoDto> getOpenAccountBrokerInfoList() { return null; }
        });
        NativeBridgeHolder.INSTANCE.setLoginBridgeAdapter(new LoginBridgeAdapter() {
            @Override public UserInfoDto getUserInfo() { return null; }
            // Always logged in, so any failure here comes from the broker or the code, not the
            // login state.
            @Override public boolean isLoggedIn() { return true; }
            @Override public void addLoginStateListener(LoginStateListener listener) { }
            @Override public void removeLoginStateListener(LoginStateListener listener) { }
        });
        NativeBridgeHolder.INSTANCE.setTradeRequestBridgeAdapter(new TradeRequestBridgeAdapter() {
            @Override public Object sendRequest(String brokerCode, TradeRequestParamsDto request, Continuation<? super String> c) {
                sent.add(request);
                // Polls while more than one response is queued and then only peeks, so the last
                // response repeats forever. For example, EXPIRED then LOGGED_IN gives EXPIRED on
                // the first send and LOGGED_IN on every send after.
                return responses.size() > 1 ? responses.poll() : responses.peek();
            }
            @Override public Object getCode(String brokerCode, String domain, Continuation<? super String> c) {
                codeDomains.add(domain);
                // Returning a value instead of COROUTINE_SUSPENDED completes the suspend call at
                // once, so the continuation is never used.
                return code;
            }
            // The host has no stored session, so the first request has to fetch a login code.
            @Override public TradeSessionDto getSessionFromHost(String brokerCode, String accountMode) { return null; }
            @Override public void syncSessionToHost(String brokerCode, String accountMode, TradeSessionDto session) { synced.add(session); }
            @Override public void clearSessionFromHost(String brokerCode, String accountMode) { cleared++; }
        });
        NativeBridgeHolder.INSTANCE.setLogBridgeAdapter(new LogBridgeAdapter() {
            @Override public void writeLog(LogLevel level, String tag, String message, Throwable throwable) { }
            @Override public String getCurrentThreadName() { return "main"; }
        });
        NativeBridgeHolder.INSTANCE.setBuglyBridgeAdapter(new BuglyBridgeAdapter() {
            @Override public void reportException(Throwable throwable, String message, Map<String, String> extras) { }
        });
        KmpLauncher.INSTANCE.initialize();
    }

    @After
    public void stopCore() {
        KmpLauncher.INSTANCE.shutdown();
    }

    /**
     * Looks the service up from Koin by its Kotlin class on every call. runBlocking then holds the
     * test thread until execute's continuation resumes with the response.
     */
    private TradeResponseDto query() throws InterruptedException {
        TradeRequestService service = KoinContext.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(TradeRequestService.class));
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (CoroutineScope scope, Continuation<? super TradeResponseDto> c) ->
                        service.newRequest().path("trade/query").method(HttpMethod.POST).execute(c));
    }

    @Test
    public void expiredSessionIsDroppedAndTheLoginRetriedThenTheSessionIsKept() throws Exception {
        responses.add(EXPIRED);
        responses.add(LOGGED_IN);

        // Trace: sent[0] carries a code and gets EXPIRED; the session is cleared once and a new
        // code is fetched; sent[1] gets LOGGED_IN, and the session from it is synced to the host.
        TradeResponseDto first = query();

        assertTrue(first.isSuccess());
        assertEquals(LOGGED_IN, first.getResponseJson());
        // the code is asked for the entry's domain, and sent with the request each time
        assertEquals(List.of("trade.example.com", "trade.example.com"), codeDomains);
        assertEquals(2, sent.size());
        // Port kept, path replaced by the request path, and the entry's hash route dropped.
        assertEquals("https://trade.example.com:8443/trade/query", sent.get(0).getUrl());
        assertEquals("C1", sent.get(1).getParams().get("code"));
        assertEquals(1, cleared);
        assertEquals(1, synced.size());
        // The cookie puts wzq_qlskey before qlskey, the reverse of their order in the reply JSON.
        assertEquals("wzq_qlskey=w1; qlskey=k1", synced.get(0).toCookieString());

        // the next request goes out with the kept session's cookie and no new code
        TradeResponseDto second = query();
        assertTrue(second.isSuccess());
        // Still two code fetches: the kept session spares the second query a new code.
        assertEquals(2, codeDomains.size());
        assertEquals("wzq_qlskey=w1; qlskey=k1", sent.get(2).getHeaders().get("Cookie"));
        // Passes whether the params are null or simply lack a code.
        assertFalse(sent.get(2).getParams() != null && sent.get(2).getParams().containsKey("code"));
    }

    @Test
    public void aSessionThatStaysExpiredGivesUpAfterThreeRetries() throws Exception {
        // A lone EXPIRED is repeated for every send.
        responses.add(EXPIRED);

        TradeResponseDto response = query();

        assertFalse(response.isSuccess());
        assertEquals("51001001", response.getErrorCode());
        // Four sends: the first try plus three retries, each of which expires.
        assertEquals(4, sent.size());
        // No login ever succeeded, so no session was synced to the host.
        assertTrue(synced.isEmpty());
    }

    @Test
    public void noBrokerOrNoCodeStopsBeforeSending() throws Exception {
        // With no code, the first query fails with GET_CODE_FAILED before anything is sent.
        code = null;
        responses.add(LOGGED_IN);
        TradeResponseDto noCode = query();
        assertFalse(noCode.isSuccess());
        assertEquals("GET_CODE_FAILED", noCode.getErrorCode());

        // With no broker, the query fails with NO_BROKER and carries no response JSON.
        broker = null;
        TradeResponseDto noBroker = query();
        assertFalse(noBroker.isSuccess());
        assertEquals("NO_BROKER", noBroker.getErrorCode());
        assertNull(noBroker.getResponseJson());

        // Neither failing query reached sendRequest.
        assertTrue(sent.isEmpty());
    }
}
