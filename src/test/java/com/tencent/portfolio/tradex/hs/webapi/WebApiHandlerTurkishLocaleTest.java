package com.tencent.portfolio.tradex.hs.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
 * On a phone set to Turkish, a granted call whose name starts with a lowercase i still reaches
 * its handler.
 */
@RunWith(RobolectricTestRunner.class)
public class WebApiHandlerTurkishLocaleTest {

    private final List<String> answers = new ArrayList<>();
    private Locale savedLocale;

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
        JarConfig.sApplicationContext = RuntimeEnvironment.getApplication();
        PConfigurationCore.initConfig(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TPUtilsConfig.init(RuntimeEnvironment.getApplication());
        MDMG.setModuleManager(new ModuleManagerImpl());
        new InitKmpTask().run();
        TPMmkvUtil.putString("trade_jsbridge_whitelist_api", "{\".open.example\":{}}");
        savedLocale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
        ((KmpComponentImpl) MDMG.getComponent(IKmpComponent.class)).shutdown();
        MDMG.setModuleManager(null);
    }

    @Test
    public void callStartingWithLowercaseIReachesItsHandler() {
        WebApiHandler handler = new WebApiHandler(RuntimeEnvironment.getApplication());
        handler.invoke("m.open.example", "isTradeTabFocus", new JSONObject(), new JSONObject(), callback);

        // The handler itself then reads the app's tab state, which this test's app does not set
        // up; what counts here is that the name found its handler class.
        assertEquals(answers.toString(), 1, answers.size());
        assertFalse(answers.get(0), answers.get(0).contains("Not found webApi handler"));
    }
}
