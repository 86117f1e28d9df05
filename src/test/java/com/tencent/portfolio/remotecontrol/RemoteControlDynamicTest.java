/*
 * setUp saves the center's three data objects and the HTTP DNS flag. It installs static data
 * matching the reply's static version 3 and adds a listener; tearDown restores all of these and
 * empties the stored white list. replyArrives parses a reply with the request's own parser and
 * passes the result to center.onRequestComplete as a finished request. The second test calls the
 * parser alone to see which replies give null or a partly filled object.
 */
package com.tencent.portfolio.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.BaseAppSetup;
import com.tencent.foundation.JarConfig;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;
import com.tencent.portfolio.utils.TPMultiProSharedPreferenceUtil;
import com.tencent.portfolio.webview.WebViewJSWhiteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The remote control's dynamic configuration: the server's reply is parsed on the request's
 * thread and applied by RemoteControlAgentCenter: the listeners get it, the HTTP DNS switch takes
 * effect and the web pages' JS bridge white list is what the web view checks pages against.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlDynamicTest {

    private RemoteControlAgentCenter center;
    private RomoteCtrlData savedAll;
    private RomoteCtrlStaticData savedStatic;
    private RomoteCtrlDynamicData savedDynamic;
    /**
     * _use_http_dns is a process-wide static, so its value is saved here and restored after each
     * test.
     */
    private boolean savedHttpDns;
    /**
     * Set by the listener's complete callback and compared by identity with center.dynamicData.
     */
    private RomoteCtrlDynamicData delivered;
    private final RemoteControlAgentCenter.RemoteControlDynamicListener listener = new RemoteControlAgentCenter.RemoteControlDynamicListener() {
        @Override
        public void onSyncRemoteDynamicDataComplete(RomoteCtrlDynamicData result) {
            delivered = result;
        }

        @Override
        public void onSyncRemoteDynamicDataFailed(int req, int conn) {
        }
    };

    @Before
    public void setUp() {
        BaseAppSetup.attach();
        center = RemoteControlAgentCenter.getInstance();
        savedAll = center.remoteCtrlData;
        savedStatic = center.staticData;
        savedDynamic = center.dynamicData;
        savedHttpDns = JarConfig._use_http_dns;
        // static data of this version is held already, so no static request follows the reply
        center.staticData = new RomoteCtrlStaticData();
        center.staticData.staticVersion = 3;
        // The key joins the app version and the static version with "_": version "1.0" gives
        // "1.0_3". This matches the reply's static_api version 3.
        center.staticData.clientVer_staticVer = PConfigurationCore.sAppVersion + "_3";
        center.appendDynamicListener(listener);
    }

    @After
    public void tearDown() {
        center.removeDynamicListener(listener);
        center.remoteCtrlData = savedAll;
        center.staticData = savedStatic;
        center.dynamicData = savedDynamic;
        JarConfig._use_http_dns = savedHttpDns;
        // The white list is kept in shared preferences, so it is emptied for later tests.
        TPMultiProSharedPreferenceUtil.putString2("jsbridge_whitelist", "");
    }

    private void replyArrives(String reply) {
        // The request object is built with a null argument and used only for its parser;
        // ONLINE_DATA marks the reply as coming from the server.
        Object parsed = new AsyncRemoteCtrlDynamicRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA, reply);
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.reqHashCode = 274;
        request.reqResultObj = parsed;
        center.onRequestComplete(request);
    }

    @Test
    public void theDynamicReplyReachesTheListenersAndSetsTheSwitchesAndWhiteList() {
        // The white list has three entries, one of them empty.
        replyArrives("{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"static_api\":{\"version\":3},"
                + "\"httpDns\":{\"switch\":1},"
                + "\"jsBridgeWhiteList\":{\"data\":[\"partner.example\",\"\",\".trusted.example\"]}}}");

        assertSame(center.dynamicData, delivered);
        // Size 2: the empty entry is dropped, leaving "partner.example" and ".trusted.example".
        assertEquals(2, delivered.mJsBridgeWhiteList.size());
        assertTrue(JarConfig._use_http_dns);
        // A plain entry matches its own host. The leading-dot entry matches the subdomain
        // m.trusted.example. A host on neither entry is refused.
        assertTrue(WebViewJSWhiteUtil.isUrlInWhiteList("https://partner.example/page"));
        assertTrue(WebViewJSWhiteUtil.isUrlInWhiteList("https://m.trusted.example/x"));
        assertFalse(WebViewJSWhiteUtil.isUrlInWhiteList("https://other.example/"));
        // the static data held is current: no static request went out
        assertFalse(ReflectionHelpers.<Boolean>getField(center, "staticRequesting"));
    }

    @Test
    public void aReplyWithAFailureCodeOrNoDataIsNotTakenAsConfiguration() {
        // A failure code gives null even though data holds a valid switch.
        assertNull(new AsyncRemoteCtrlDynamicRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA,
                "{\"code\":\"-1\",\"msg\":\"busy\",\"data\":{\"httpDns\":{\"switch\":1}}}"));
        // data as an array instead of an object also gives null.
        assertNull(new AsyncRemoteCtrlDynamicRequest(null).inThreadParseResponseData(TPAsyncRequest.ONLINE_DATA,
                "{\"code\":\"0\",\"msg\":\"ok\",\"data\":[]}"));
        // a bad switch stops the parse there: what follows keeps its default
        RomoteCtrlDynamicData partial = (RomoteCtrlDynamicData) new AsyncRemoteCtrlDynamicRequest(null).inThreadParseResponseData(
                TPAsyncRequest.ONLINE_DATA, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"httpDns\":{\"switch\":\"on\"},"
                        + "\"jsBridgeWhiteList\":{\"data\":[\"partner.example\"]}}}");
        // The string "on" for the switch ends the parse. The switch stays false, and
        // "partner.example" is never read, so the white list stays empty.
        assertFalse(partial.mHttpDnsOpen);
        assertEquals(0, partial.mJsBridgeWhiteList.size());
    }
}
