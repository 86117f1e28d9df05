package com.tencent.portfolio.tradex.hs.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.kmp.IKmpComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarConfig;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.appinit.application.InitKmpTask;
import com.tencent.portfolio.func_kmpmodule.KmpComponentImpl;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The trade page's JS calls: a call from a page on the stored white list reaches its native
 * handler by name; a call the page's domain is not granted, or from a domain off the list, is
 * refused before any handler runs; on a phone set to Turkish, a granted call whose name starts
 * with a lowercase i still reaches its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiHandlerTest {

    private final List<String> answers = new ArrayList<>();

    private final WebApiCallback callback = new WebApiCallback() {
        @Override
        public void onSuccess(String functionName, JSONObject object) {
            answers.add("ok " + functionName + " " + object);
        }

        @Override
        public void onFail(String functionName, JSONObject object) {
            answers.add("fail " + functionName + " " + object);
        }
    };

    @Before
    public void setUp() {
        // The contexts the application's start hands to the foundation and utilities, and the
        // KMP core its start task brings up.
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
        MDMG.setModuleManager(new ModuleManagerImpl());
        new InitKmpTask().run();
        TPMmkvUtil.putString("trade_jsbridge_whitelist_api",
                "{\"trade.broker.example\":{\"jsApi\":[\"getNetworkType\"]},\".open.example\":{}}");
    }

    @After
    public void tearDown() {
        ((KmpComponentImpl) MDMG.getComponent(IKmpComponent.class)).shutdown();
        MDMG.setModuleManager(null);
    }

    @Test
    public void callsPassTheDomainWhiteListBeforeReachingTheirHandler() {
        WebApiHandler handler = new WebApiHandler(RuntimeEnvironment.getApplication());
        handler.invoke("trade.broker.example", "getNetworkType", new JSONObject(), new JSONObject(), callback);
        handler.invoke("trade.broker.example", "vibrate", new JSONObject(), new JSONObject(), callback);
        handler.invoke("other.example", "getNetworkType", new JSONObject(), new JSONObject(), callback);
        // A key with a leading dot covers its subdomains; listed without an API list, they may call
        // anything there is a handler for.
        handler.invoke("m.open.example", "noSuchApi", new JSONObject(), new JSONObject(), callback);

        assertEquals(answers.toString(), 4, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("ok getNetworkType") && answers.get(0).contains("networkType"));
        assertTrue(answers.get(1), answers.get(1).startsWith("fail vibrate") && answers.get(1).contains("not permitted"));
        assertTrue(answers.get(2), answers.get(2).startsWith("fail getNetworkType") && answers.get(2).contains("not permitted"));
        assertTrue(answers.get(3), answers.get(3).startsWith("fail noSuchApi") && answers.get(3).contains("Not found webApi handler"));
    }

    @Test
    public void callStartingWithLowercaseIReachesItsHandlerUnderATurkishLocale() {
        WebApiHandler handler = new WebApiHandler(RuntimeEnvironment.getApplication());
        Locale savedLocale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            handler.invoke("m.open.example", "isTradeTabFocus", new JSONObject(), new JSONObject(), callback);
        } finally {
            Locale.setDefault(savedLocale);
        }

        // The handler itself then reads the app's tab state, which this test's app does not set
        // up; what counts here is that the name found its handler class.
        assertEquals(answers.toString(), 1, answers.size());
        assertFalse(answers.get(0), answers.get(0).contains("Not found webApi handler"));
    }
}
