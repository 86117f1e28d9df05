/*
 * Developer screen for checking how privacy APIs are handled. One button switches the stored
 * user_only_scan_mode flag from browse-only to granted. Three other buttons read the device model,
 * the Android ID and MAC addresses through the qmethod monitor wrappers, and each writes its
 * result into the tapped button's own text. The mode button's text comes from MMKV at creation and
 * is updated after a switch. onActivityResult and onNewIntent notify MethodMonitor before the
 * default handling.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.qmethod.monitor.PMonitor;
import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.qmethod.pandoraex.monitor.LocationMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.NetworkMonitor;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.Method;
import java.net.NetworkInterface;

public class PrivacyApiManagerOptionActivity extends TPBaseActivity {

    /**
     * Mode button text while user_only_scan_mode is false; also the toast text when a switch to
     * browse-only mode is refused.
     */
    public static final String GRANT_MODE_STR = "授权模式，可以正常调用隐私API接口";
    /**
     * Mode button text while user_only_scan_mode is true.
     */
    public static final String SCAN_MODE_STR = "仅浏览模式，不收集任何隐私相关API(点击该按钮可授权)";
    private Button userModeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_api_manager_option);
        findViewById(R.id.developers_options_close_button).setOnClickListener(this::onCloseButtonClick);
        userModeButton = findViewById(R.id.btn_user_model);
        userModeButton.setOnClickListener(this::onUserModeButtonClick);
        refreshModeText();
        // A static method reference works here because the handler needs only the clicked view and
        // no activity state.
        findViewById(R.id.btn_get_model).setOnClickListener(PrivacyApiManagerOptionActivity::onGetModelClick);
        findViewById(R.id.btn_get_android_id).setOnClickListener(this::onGetAndroidIdClick);
        findViewById(R.id.btn_get_mac_address).setOnClickListener(this::onGetMacAddressClick);
    }

    private void onCloseButtonClick(View view) {
        TPActivityHelper.closeActivity(this);
    }

    private void onUserModeButtonClick(View view) {
        toggleScanMode();
    }

    private static void onGetModelClick(View view) {
        Button button = (Button) view;
        button.setText("获取设备型号:" + Build.MANUFACTURER + "-" + DeviceInfoMonitor.getModel());
    }

    private void refreshModeText() {
        // 根据当前模式刷新按钮文字
        boolean isScanMode = TPMmkvUtil.getBoolean("user_only_scan_mode");
        String modeStr = isScanMode ? SCAN_MODE_STR : GRANT_MODE_STR;
        userModeButton.setText(modeStr);
    }

    /**
     * One-way switch: only a true flag is cleared, which sets the grant text, shows a toast and
     * lets PMonitor allow privacy calls. In grant mode a tap just shows a toast and the flag stays
     * false.
     */
    private void toggleScanMode() {
        boolean isScanMode = TPMmkvUtil.getBoolean("user_only_scan_mode");
        String modeStr;
        if (isScanMode) {
            TPMmkvUtil.putBoolean("user_only_scan_mode", false);
            modeStr = GRANT_MODE_STR;
            userModeButton.setText(modeStr);
            DesignSpecificationToast.INSTANCE.showToast(this, "切换为授权模式");
            // 切换为授权模式后，允许调用隐私接口
            PMonitor.setAllowPolicy(true);
        } else {
            // 不支持切换仅浏览模式
            DesignSpecificationToast.INSTANCE.showToast(this, GRANT_MODE_STR);
        }
    }

    /**
     * The ID is read through DeviceInfoMonitor rather than Settings.Secure directly, then shown in
     * the button's text.
     */
    private void onGetAndroidIdClick(View view) {
        Button button = (Button) view;
        String androidId;

        androidId = DeviceInfoMonitor.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        button.setText(String.format("调用getString,androidId：%s", androidId));
    }


    /**
     * Shows two MAC readings. The first comes from WifiInfo through the monitors and stays
     * 02:00:00:00:00:00 if that call throws. The second is the hardware address of the interface
     * named by the wifi.interface property, or wlan0 when that property is empty.
     */
    private void onGetMacAddressClick(View view) {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        String mac = "02:00:00:00:00:00";
        try {
            WifiInfo connectionInfo = LocationMonitor.getConnectionInfo(wifiManager);
            mac = NetworkMonitor.getMacAddress(connectionInfo);
        } catch (Exception e) {
            QLog.e("PrivacyApiManager", "WifiManager get mac_address exception is ", e);
        }

        String wifiInterface = getSystemPropByReflect("wifi.interface");
        if (TextUtils.isEmpty(wifiInterface)) wifiInterface = "wlan0";

        String realMac = getMacByApi(wifiInterface);

        StringBuilder sbNameAndState = new StringBuilder();
        sbNameAndState.append(String.format("调用getMacAddress, mac：%s\n", mac))
                .append(String.format("调用getHardwareAddress, realMac：%s", realMac));
        Button btn = (Button) view;
        btn.setText(sbNameAndState);


    }


    /**
     * SystemProperties is not part of the public SDK, so it is reached by reflection. Its
     * get(String) is static, hence the null receiver passed to ReflectMonitor.invoke. A null
     * result and any Throwable both give an empty string.
     */
    private static String getSystemPropByReflect(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            get.setAccessible(true);
            String ret = (String) ReflectMonitor.invoke(get, null, name);
            if (ret == null) ret = "";
            return ret;
        } catch (Throwable t) {
            QLog.e("PrivacyApiManager", "getSysPropByReflect exception: ", t);
        }
        return "";
    }


    /**
     * Formats each byte as two lower-case hex digits plus a colon, then drops the trailing colon:
     * bytes 0x0a and 0xff become 0a:ff, because %02x prints a negative byte as its unsigned value.
     * A null address or any Throwable gives an empty string.
     */
    private static String getMacByApi(String name) {
        try {
            NetworkInterface netInterface = NetworkInterface.getByName(name);
            byte[] mac = NetworkMonitor.getHardwareAddress(netInterface);
            if (null == mac) {
                return "";
            } else {
                StringBuilder sbRet = new StringBuilder();
                for (byte b : mac) {
                    sbRet.append(String.format("%02x:", b));
                }

                // Guards the zero-length array, where no colon was appended.
                if (sbRet.length() > 0) {
                    sbRet.deleteCharAt(sbRet.length() - 1);
                }

                return sbRet.toString();
            }
        } catch (Throwable th) {
            QLog.e("PrivacyApiManager", "getMacByAPI exception: ", th);
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called before super, so MethodMonitor is notified ahead of the default result handling.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
