/*
 * Each test starts a loopback HTTP server with three handlers and rewrites the app's domain-table
 * rows for three keys to point at it. It then wires configuration, storage and the login modules,
 * and drives a sign-in through real activities. The test thread polls the main looper until the
 * shared login model changes or the loop runs out. The handlers record what the app sent in
 * volatile fields. tearDown signs out, writes each rewritten row back and stops the server.
 */
package com.tencent.portfolio.publicservice.login;

import com.tencent.foundation.BaseAppSetup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.bossreport.BossReportComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.bossreport.BossReportModule;
import com.tencent.portfolio.login.ui.SettingLoginManagerActivity;
import com.tencent.portfolio.login.ui.WXQQLoginActivity;
import com.tencent.portfolio.publicservice.login.simlogin.SimLoginSmsActivity;
import com.example.bizloginsmodule.R.id;
import com.tencent.portfolio.appinit.application.InitPortfolioLoginTask;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;
import com.tencent.portfolio.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in and sign-out: WeChat sign-in from the QQ/WeChat sign-in page, SMS sign-in from the phone
 * number page the sign-in guide leads to, and sign-out from the account page. WeChat itself is the
 * stand-in (not installed); its answer, an auth code, reaches the app the way WeChat delivers it
 * (WXEntryActivity). The app's account servers are a local one started here.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * It is bound to port 0, so the system picks a free port; the URL built in setUp reads that
     * port back.
     */
    private HttpServer server;
    /**
     * Keys are the domain-table rows themselves, which compare by identity, and each value is that
     * row's original first element, so tearDown can put it back in place.
     */
    private final Map<String[], String> domains = new HashMap<>();
    /**
     * tokenCode and smsForm are written on the server's handler thread and read on the test
     * thread, which is why they are volatile.
     */
    private volatile String tokenCode;
    private volatile String smsForm;
    /**
     * Default reply of the token endpoint: code 0 with a token set. A test replaces it before the
     * flow starts, and the handler reads it at request time.
     */
    private volatile String tokenAnswer = "{\"code\":0,\"data\":{\"access_token\":\"at-1\",\"expires_in\":\"7200\","
            + "\"refresh_token\":\"rt-1\",\"openid\":\"open-1\",\"scope\":\"snsapi_userinfo,snsapi_friend\"}}";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/newstock/stockapp/WeixinAccess/getToken", exchange -> {
            // Keeps only the code parameter's value. For "a=1&code=code-1&b=2" the greedy ".*"
            // takes "a=1", the pattern matches "&code=", $2 is "code-1", and the tail is
            // swallowed. A query without code does not match and stays whole.
            tokenCode = exchange.getRequestURI().getQuery().replaceAll(".*(^|&)code=([^&]*).*", "$2");
            answer(exchange, tokenAnswer);
        });
        // A fixed profile. Its nickname and openid are what the WeChat test asserts; getUserUin is
        // expected to return the openid, not the uin field.
        server.createContext("/group/newstockgroup/user/userinfoWX", exchange ->
                answer(exchange, "{\"code\":0,\"data\":{\"nickname\":\"Investor\",\"uin\":\"10001\",\"openid\":\"open-1\","
                        + "\"headimgurl\":\"http://127.0.0.1/h.png\",\"fskey\":\"fs-1\"}}"));
        // Records the raw form body posted for SMS sign-in, so the test can check the verification
        // code it carried.
        server.createContext("/cgi/cgi-bin/login/mobile/loginbycode", exchange -> {
            smsForm = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer(exchange, "{\"code\":0,\"data\":{\"openid\":\"phone-1\",\"g_openid\":\"g-phone-1\",\"fskey\":\"fs-2\","
                    + "\"check\":\"13\",\"nickname\":\"Caller\"}}");
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        // This is the connection layer's DomainManager, a different class from the imported one.
        // Its private mDomainList is read by reflection so its rows can be rewritten as well.
        String[][] proxyDomains = ReflectionHelpers.getField(com.tencent.foundation.connection.domain.DomainManager.INSTANCE, "mDomainList");
        // In every row the last element is the key and the first is the URL. concat shares the
        // rows, so writing to row[0] changes the live tables.
        for (String[] row : concat(DomainManager.INSTANCE.getDomainList(), proxyDomains)) {
            String key = row[row.length - 1];
            if ("DOMAIN_ZIXUAN".equals(key) || "DOMAIN_GUPIAOQUAN".equals(key) || "DOMAIN_PROXY_COMMON".equals(key)) {
                // The original URL is saved before it is overwritten.
                domains.put(row, row[0]);
                int path = row[0].indexOf('/', "https://".length());
                row[0] = local + (path < 0 ? "" : row[0].substring(path));
            }
        }
        // what the app's start sets up for sign-in: the contexts, storage and the login task
        Application app = RuntimeEnvironment.getApplication();
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.initConfig(app);
        PConfigurationCore.sBuildTime = "build-1";
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        MMKV.initialize(app);
        BaseAppSetup.onWifi(app);
        SkinManager.getInstance().init(app);
        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule logins = new LoginsModule();
        logins.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, logins);
        ModuleManager.a(BossReportComponent.class, new BossReportModule());
        new InitPortfolioLoginTask().run();
    }

    @After
    public void tearDown() {
        // the sign-in is process-wide: later tests start signed out (the account page's sign-out)
        if (((PortfolioLogin) ModelService.INSTANCE.getModel(ModelService.COMPONENT_LOGIN)).isLogin()) {
            com.tencent.portfolio.publicService.Login.Imp.WXLoginManager.getInstance().logout(1282);
        }
        // The rows belong to process-wide tables. Without this, later tests would still be sent to
        // the stopped server.
        for (Map.Entry<String[], String> domain : domains.entrySet()) {
            domain.getKey()[0] = domain.getValue();
        }
        // stop(0) stops without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void weChatSignInReachesTheAppsLoginStateAndSignOutClearsIt() throws Exception {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel(ModelService.COMPONENT_LOGIN);
        // Precondition: the shared login model starts signed out.
        assertFalse(login.isLogin());

        WXQQLoginActivity page = Robolectric.buildActivity(WXQQLoginActivity.class).setup().get();
        page.findViewById(R.id.loginview_wx_part).performClick();
        // the stand-in WeChat is not installed: the page offers to install it
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        weChatAnswers("code-1");
        // Up to 200 rounds, each idling the main looper and then sleeping 25 ms, so at most about
        // 5 seconds. The loop ends as soon as the model reports a login.
        for (int i = 0; i < 200 && !login.isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("code-1", tokenCode);
        assertTrue(login.isLogin());
        assertTrue(page.isFinishing());
        assertEquals(11, login.getLoginType());
        assertEquals("Investor", login.getNickName());
        // The user's uin comes out as the openid "open-1", not the "10001" in the user-info reply.
        assertEquals("open-1", login.getUserUin());

        // sign-out from the account page
        SettingLoginManagerActivity account = Robolectric.buildActivity(SettingLoginManagerActivity.class).setup().get();
        // Tapping the account item shows a dialog. Clicking its left button, then idling the main
        // looper, must sign the user out.
        account.findViewById(R.id.loginviewPortfolioItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isLogin());
    }

    @Test
    public void refusedCodeLeavesTheUserSignedOut() throws Exception {
        // Makes the token endpoint refuse any code; the reply has no data.
        tokenAnswer = "{\"code\":-1,\"msg\":\"invalid code\"}";
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel(ModelService.COMPONENT_LOGIN);
        WXQQLoginActivity page = Robolectric.buildActivity(WXQQLoginActivity.class).setup().get();
        page.findViewById(R.id.loginview_wx_part).performClick();
        // Kept so the loop below can wait for a different dialog to replace it.
        Dialog install = ShadowDialog.getLatestDialog();

        weChatAnswers("code-2");
        // Ends when the latest dialog is no longer the install one, or after 200 rounds.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == install; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("code-2", tokenCode);
        assertFalse(login.isLogin());
        // the page tells the user and lets them try again
        assertTrue(ShadowDialog.getLatestDialog() != install && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        assertTrue(page.findViewById(R.id.loginview_wx_part).isEnabled());
        assertTrue(page.findViewById(R.id.loginview_qq_part).isEnabled());
    }

    @Test
    public void smsSignInFromTheGuideReachesTheAppsLoginState() throws Exception {
        PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel(ModelService.COMPONENT_LOGIN);
        // The guide is built first so the test can check that a finished SMS sign-in also finishes
        // it.
        QQWXLoginGuideActivity guide = Robolectric.buildActivity(QQWXLoginGuideActivity.class).setup().get();
        SimLoginSmsActivity sms = Robolectric.buildActivity(SimLoginSmsActivity.class).setup().get();
        ((EditText) sms.findViewById(id.sim_login_sms_phone_inputbox)).setText("13800000000");
        ((EditText) sms.findViewById(id.sim_login_sms_verify_inputbox)).setText("246810");
        // The agreement checkbox container is clicked before submit.
        sms.findViewById(id.guide_login_checkbox_container).performClick();
        sms.findViewById(id.sim_login_submit).performClick();
        for (int i = 0; i < 200 && !login.isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The form passed as the assertion message shows the whole posted body if the code is
        // missing.
        assertTrue(smsForm, smsForm.contains("code=246810"));
        assertTrue(login.isLogin());
        assertEquals(13, login.getLoginType());
        assertEquals("phone-1", login.getUserUin());
        assertEquals("Caller", login.getNickName());
        assertTrue(sms.isFinishing());
        assertTrue(guide.isFinishing());
    }

    /**
     * Copies first into an array with room for both tables, then appends second. Only the outer
     * array is new: the row arrays are shared with the source tables.
     */
    private static String[][] concat(String[][] first, String[][] second) {
        String[][] all = java.util.Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** WeChat answers the auth request with a code, through the app's WeChat entry activity. */
    private static void weChatAnswers(String code) {
        // Only create() runs on the entry activity, and onResp is then called on it directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a successful auth response; resp.code carries the code that the token
        // endpoint must receive.
        resp.errCode = 0;
        resp.code = code;
        entry.onResp(resp);
    }

    /**
     * The length sent is the UTF-8 byte count, not the character count. Closing the response body
     * in try-with-resources ends the exchange.
     */
    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
