/*
 * Sets up and feeds a privacy-compliance monitor from the PMonitor library through a lazily
 * created singleton. initMonitor runs a fixed order: it registers rules on PMonitor's config,
 * initialises the SDK, then sets app properties. The allow policy and device properties are set
 * only when privacy was accepted and the stored scan-only flag is off. syncUserId keeps the
 * monitor's user id in step with login by sending a SHA-256 hex digest of the access token rather
 * than the raw token.
 */
package com.tencent.portfolio.appinit;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.monitor.base.PMonitorInitParam;
import com.tencent.qmethod.monitor.config.GeneralRule;
import com.tencent.qmethod.monitor.config.GlobalConfigType;
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;

public class PMonitorManager {

    private void prepare() {
    }

    /**
     * privacyAccept is passed through to initSdk, where it works together with a stored flag to
     * decide whether the allow policy and device properties are set.
     */
    public void initMonitor(final Application app , boolean privacyAccept) {

        prepare();

        // Rules are submitted before PMonitor.init runs inside initSdk. App properties are set
        // only after init, in setAppInfo.
        configureRules();

        initSdk(app, privacyAccept);

        setAppInfo();
    }

    /**
     * Adds one global compliance config, then one rule per API group. Each chain names a group,
     * lists API identifiers, picks a GeneralRule and ends with submitRule. The network, sensor and
     * location groups get BACK_CACHE_ONLY_AND_FRONT_CACHE, while both appinfo entries get
     * BACK_NORMAL_AND_FRONT_NORMAL.
     */
    private void configureRules() {
        PMonitor.getConfig().addGlobalConfig(GlobalConfigType.COMPLIANCE_TEST);

        PMonitor.getConfig()
            .updateRuleForAPI("network",
                "WI#G_SSID", "WI#G_BSSID", "NI#GET_EXT_INFO", "WI#TO_STR")
            .a(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE)
            .submitRule();


        PMonitor.getConfig()
            .updateRuleForAPI("sensor", "SM#G_DS#I", "SM#G_DS#IB", "SM#G_SL#I")
            .a(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE)
            .submitRule();


        PMonitor.getConfig()
            .updateRuleForAPI("appinfo", "AM#G_RN_A_PC")
            .a(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL)
            .submitRule();

        // Same group and rule as the call above, submitted separately for a second identifier.
        PMonitor.getConfig()
            .updateRuleForAPI("appinfo", "AM#G_RN_TA")
            .a(GeneralRule.BACK_NORMAL_AND_FRONT_NORMAL)
            .submitRule();


        PMonitor.getConfig()
            .updateRuleForAPI("location", "WM#G_CON_INFO")
            .a(GeneralRule.BACK_CACHE_ONLY_AND_FRONT_CACHE)
            .submitRule();
    }

    private void setAppInfo() {
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_VERSION, "11.38.1.1809");
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_RDM_UUID, "1809");
    }

    private void initSdk(Application app, boolean privacyAccept) {
        PMonitorInitParam.Builder builder = new PMonitorInitParam.Builder("YOUR_APP_ID",
                "YOUR_APP_KEY", app);

        // Builder options are set before build(): the MMKV strategy is on, API invoke analysis is
        // off, and the auto-start listener's callback does nothing.
        builder.setUseMMKVStrategy(true);
        builder.setIsOpenApiInvokeAnalyse(false);
        builder.setAutoStartListener(
                new AutoStartMonitor.ComponentStartListener() {
                    @Override
                    public void onFirstStart(AutoStartMonitor.AutoStartBean info,
                                             Object instance, Object[] args) {
                    }
                });
        PMonitor.init(builder.build());

        // The flag is read after init. If the user chose scan-only mode, device details are
        // withheld even when privacyAccept is true. Example: privacyAccept true with the flag true
        // skips the whole block and leaves the allow policy unset here.
        boolean m = TPMmkvUtil.getBoolean("user_only_scan_mode");
        if (privacyAccept && !m) {
            PMonitor.setAllowPolicy(true);
            PMonitor.updateAppProperty(PMonitorInitParam.Property.SYS_MODEL, DeviceInfoMonitor.getModel());
            PMonitor.updateAppProperty(PMonitorInitParam.Property.SYS_BRAND, Build.BRAND);
            PMonitor.updateAppProperty(PMonitorInitParam.Property.SYS_VERSION_INT, Integer.toString(Build.VERSION.SDK_INT));
        }
    }


    /**
     * Registers the login listener first and then pushes the current value, so the id is set right
     * away and again on each later login state change.
     */
    public void syncUserId() {
        final LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        loginComponent.addLoginStateListener(new PortfolioLoginStateListener() {
            @Override
            public void onPortfolioLoginStateChanged(int newLoginState) {
                // On login changes a digest of the token is sent, which can be empty. The "anonymous"
                // fallback is used only for the initial value.
                updateUserId(digestToken(loginComponent.getAccessToken()));
            }
        });
        String token = !TextUtils.isEmpty(loginComponent.getAccessToken()) ?
                digestToken(loginComponent.getAccessToken()) : "anonymous";
        updateUserId(token);
    }

    /**
     * Returns null or empty input unchanged. Otherwise it hashes the UTF-8 bytes with SHA-256 and
     * writes each of the 32 bytes as two lowercase hex digits, giving 64 characters. %02x prints a
     * byte's unsigned value, so -1 becomes "ff" and 10 becomes "0a".
     */
    private static String digestToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return token;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "anonymous";
        }
    }

    public void updateUserId(String strUserId) {
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_USER_ID, strUserId);
    }

    public void updateUniqueId(String strUniqueId) {
        PMonitor.updateAppProperty(PMonitorInitParam.Property.APP_UNIQUE_ID, strUniqueId);
    }


    private static volatile PMonitorManager instance;

    /**
     * Double-checked locking. The volatile field means a thread that sees a non-null instance also
     * sees it fully constructed, and the second null check inside the lock stops two threads that
     * both passed the first check from each creating an object.
     */
    public static PMonitorManager getInstance() {
        if (instance == null) {
            synchronized (PMonitorManager.class) {
                if (instance == null) {
                    instance = new PMonitorManager();
                }
            }
        }

        return instance;
    }

}
