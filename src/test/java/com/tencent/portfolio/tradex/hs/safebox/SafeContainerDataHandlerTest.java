/*
 * Installs a map-backed module manager and a call center component that parks each login-code
 * delegate in pending instead of answering it. This lets the test decide when and how each request
 * ends. The test asks the safe container handler for a code, then fails the parked request. It
 * checks that the container's response heard exactly one answer: a success-shaped result carrying
 * the error code and a getCode:fail message. tearDown clears the manager so the fake does not
 * reach other tests.
 */
package com.tencent.portfolio.tradex.hs.safebox;

import static org.junit.Assert.assertEquals;

import com.example.libinterfacemodule.IComponent;
import com.example.libinterfacemodule.IModuleManager;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.TransactionCallCenterComponent;
import com.tencent.portfolio.tradex.safecontainer.core.QSSCIResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The safe container asks the host for a login code; whatever the call center answers, the
 * container hears back, so its page does not wait for ever.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeContainerDataHandlerTest {

    /**
     * Delegates handed to requestLoginCode, in call order. A delegate's index here is the id
     * returned for it.
     */
    private final List<GetLoginCodeDelegate> pending = new ArrayList<>();
    /**
     * Each answer the container's response got, as text, so a missing or doubled answer shows in
     * the count.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        final Map<Class<?>, IComponent> components = new HashMap<>();
        MDMG.setModuleManager(new IModuleManager() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends IComponent> T getComponent(Class<T> type) {
                // Gives null for any type that was not put in the map.
                return (T) components.get(type);
            }

            @Override
            public <T extends IComponent> void setComponent(Class<T> type, T componentInstance) {
                components.put(type, componentInstance);
            }
        });
        MDMG.putComponent(TransactionCallCenterComponent.class, new TransactionCallCenterComponent() {
            @Override
            public void init() {
            }

            @Override
            public int requestLoginCode(GetLoginCodeDelegate delegate, String clientId) {
                pending.add(delegate);
                // The id is the delegate's index in pending, so the first request gets 0.
                return pending.size() - 1;
            }

            @Override
            public void setLoginCodeMode(int id) {
            }

            @Override
            public void cancelGetLoginCode(int id) {
            }
        });
    }

    @After
    public void tearDown() {
        MDMG.setModuleManager(null);
    }

    @Test
    public void failedLoginCodeRequestIsAnswered() throws Exception {
        new SafeContainerDataHandler().getCode("client", new QSSCIResponse() {
            @Override
            public void onFail(String data, String msg) {
                answers.add("fail " + data);
            }

            @Override
            public void onSuccess(JSONObject data) {
                answers.add("result " + data.optInt("err_code") + " " + data.optString("err_msg"));
            }
        });
        // The handler must have asked the call center exactly once before the failure is played
        // back.
        assertEquals(1, pending.size());

        // The third argument, 1001, is what ends up as err_code in the answer. The server message
        // does not appear there; err_msg carries getCode:fail instead.
        pending.get(0).onGetLoginCodeFailed(1, 2, 1001, "server busy");

        assertEquals(answers.toString(), 1, answers.size());
        // A failed request reaches onSuccess, not onFail, with err_code 1001 and err_msg
        // getCode:fail in its data.
        assertEquals("result 1001 getCode:fail", answers.get(0));
    }
}
