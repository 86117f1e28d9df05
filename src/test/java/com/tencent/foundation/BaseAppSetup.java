package com.tencent.foundation;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JsPromptResult;

import com.example.bizloginsmodule.LoginsModule;
import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.qw.soul.permission.SoulPermission;
import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.mmkv.MMKV;
import com.tencent.portfolio.appinit.ModuleManagerImpl;
import com.tencent.portfolio.skin.loader.SkinManager;
import com.tencent.portfolio.tempModule.LoginModule;
import com.tencent.portfolio.utils.TPUtilsConfig;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * For the base part's tests: what the application's start does before any screen runs, in the
 * same calls (DelegateApplicationLike.initContext, QQStockApplicationLike's attach and loadModule):
 * the contexts the foundation reads, and the module manager with the login module.
 */
public final class BaseAppSetup {

    private BaseAppSetup() {
    }

    /**
     * The host's network as a device on Wi-Fi reports it: connected, with its type name
     * (Robolectric's default network has none, and the request code reads it).
     */
    public static void onWifi(Context context) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    public static Application attach() {
        Application app = RuntimeEnvironment.getApplication();
        SoulPermission.init(app);
        MMKV.initialize(app);
        onWifi(app);
        PConfiguration.sApplicationContext = app;
        PConfigurationCore.application = app;
        JarConfig.sApplicationContext = app;
        TPUtilsConfig.appContext = app;
        JarEnv.sApplicationContext = app;
        JarEnv.mApplication = app;
        PConfiguration.initConfig(app);
        PConfigurationCore.sChannelID = PConfiguration.sChannelID;
        PConfigurationCore.initConfig(app);
        PConfigurationCore.sBuildTime = "2021-02-01 22:02:53";
        JarConfig.initConfig(app);
        JarEnv.initEnv(app);
        TPUtilsConfig.init(app);

        SkinManager.getInstance().init(app);

        MDMG.setModuleManager(new ModuleManagerImpl());
        LoginsModule loginsModule = new LoginsModule();
        loginsModule.loginComponent = new LoginModule();
        ModuleManager.a(LoginComponent.class, loginsModule);
        return app;
    }

    /**
     * Signs a user in on the login module of attach(), with the given open id and access token;
     * the returned call signs out again, so that later tests of the run start signed out.
     */
    public static Runnable signIn(final String openId, final String accessToken) {
        final LoginsModule login = (LoginsModule) MDMG.getComponent(LoginComponent.class);
        final LoginComponent signedOut = login.loginComponent;
        login.loginComponent = new LoginModule() {
            @Override
            public boolean isLoggedIn() {
                return true;
            }

            @Override
            public String getOpenId() {
                return openId;
            }

            @Override
            public String getAccessToken() {
                return accessToken;
            }
        };
        return () -> login.loginComponent = signedOut;
    }

    /**
     * The platform's result of a page's prompt, answering to a receiver as the browser's own does:
     * each answer the app gives is added to answers.
     */
    public static JsPromptResult promptResult(List<Object> answers) throws Exception {
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, method, args) -> answers.add(args[0]));
        Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiverType);
        make.setAccessible(true);
        return make.newInstance(receiver);
    }
}
