/*
 * Debug form for opening a Hippy page. The user enters an app name, a bundle URL and JSON params
 * and sets the switches. openPage then builds a WebPageBean, saves it through
 * HippyDevelopCacheManager, refills the form and jumps to the Hippy router scheme with the bean as
 * encoded JSON. onCreate fills the form from the cache, so the last opened page comes back. A QR
 * scan, shown only when the feature flag is on, returns a URL into the bundle URL field through
 * onActivityResult. The debug switch passes its state to SdHippy through applyDebugMode.
 */
package com.tencent.portfolio.shdynamic.develop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.DataConvertUtil;
import com.tencent.portfolio.settings.DevelopH5InforActivity;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qbar.QbarCameraActivity;
import com.tencent.sd.core.SdHippy;
import com.tencent.sd.core.SdOption;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.core.helper.SdMapCfgHelper;
import com.tencent.sd.core.model.SdHippyMapItem;
import com.tencent.sd.core.model.WebPageBean;

import java.util.HashMap;

/**
 * hippy调试选项<br>
 * 1、appName<br>
 * 2、bundleUrl<br>
 * 3、params<br>
 */
public class HippyDevelopOptionActivity extends TPBaseActivity {
    /**
     * appName
     */
    private EditText appNameInput;
    /**
     * bundleurl
     */
    private EditText bundleUrlInput;
    /**
     * params
     */
    private EditText paramsInput;
    /**
     * 是否显示导航栏
     */
    private SwitchButton showNavSwitch;
    /**
     * debug mode
     */
    private SwitchButton debugModeSwitch;
    /**
     * 强制refresh
     */
    private SwitchButton forceRefreshSwitch;
    /**
     * 二维码
     */
    private Button qrCodeButton;
    /**
     * 打开
     */
    private Button openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hippy_develop_option_activity);

        appNameInput = (EditText) findViewById(R.id.hippy_dev_appName);
        bundleUrlInput = (EditText) findViewById(R.id.hippy_dev_bundleurl);
        paramsInput = (EditText) findViewById(R.id.hippy_dev_params);

        showNavSwitch = (SwitchButton) findViewById(R.id.hippy_dev_show_nav);
        debugModeSwitch = (SwitchButton) findViewById(R.id.hippy_dev_debug_mode);
        forceRefreshSwitch = (SwitchButton) findViewById(R.id.hippy_dev_forcerefresh);

        qrCodeButton = (Button) findViewById(R.id.hippy_dev_qrcode);
        openButton = (Button) findViewById(R.id.hippy_dev_open);

        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission is checked and, if needed, requested through SoulPermission
                // before the scanner opens.
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        Intent intent = new Intent(HippyDevelopOptionActivity.this, QbarCameraActivity.class);
                        // Request code 1000 is the value onActivityResult matches to read the scan
                        // result; the extra value 100 is passed to QbarCameraActivity as is.
                        intent.putExtra("qbar_camera_from_where", 100);
                        HippyDevelopOptionActivity.this.startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                        // On denial a long toast tells the user where to grant the permission, and
                        // the scanner is not opened.
                        Toast.makeText(HippyDevelopOptionActivity.this, "请在手机“设置-应用权限管理-示例应用”中打开录制视频使用权限。", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // 仅当shy二维码开关时才显示
        if (PConfigurationCore.is_shy_QRCode_on)
            qrCodeButton.setVisibility(View.VISIBLE);
        else
            qrCodeButton.setVisibility(View.GONE);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPage();
            }
        });

        // The listener is attached before the initial debug state is set below.
        debugModeSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                applyDebugMode(on);
            }
        });

        // The switch and the SdHippy option both start from SdHippy.isDebugEnabled. applyDebugMode
        // is called directly with the same value, so the option matches the switch from the start.
        if (SdHippy.isDebugEnabled()) {
            debugModeSwitch.setToggleOn(false);
            applyDebugMode(true);
        } else {
            debugModeSwitch.setToggleOff(false);
            applyDebugMode(false);
        }

        findViewById(R.id.setting_title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(HippyDevelopOptionActivity.this);
            }
        });

        // The cached bean, or the default from getCacheData, fills the form last, so the cached
        // p_debug decides the debug switch's final displayed state.
        final WebPageBean cacheData = HippyDevelopCacheManager.INSTANCE.getCacheData();
        fillForm(cacheData);
    }

    /**
     * 是否开启调试模式<br>
     * 设置Hippy Debug模式<br>
     */
    private void applyDebugMode(final boolean debugEnabled) {
        // Each call builds a fresh SdOption with only enabled set and hands it to the SdHippy
        // singleton.
        final SdHippy instance = SdHippy.getInstance();
        final SdOption option = new SdOption();
        option.setEnabled(debugEnabled);
        instance.setOption(option);
    }

    /**
     * 填充表单数据
     */
    private void fillForm(final WebPageBean data) {
        // A null bean leaves the form and the navigation button listeners unchanged.
        if (data == null) {
            return;
        }

        // 填入表单
        appNameInput.setText(data.p_key);
        // The app name field gets p_key; beans built by openPage carry p_key only when the URL was
        // empty.
        bundleUrlInput.setText(data.p_url);
        // Select-all on focus lets typing replace the whole old URL at once.
        bundleUrlInput.setSelectAllOnFocus(true);

        // 填入params
        if (data.p_param != null) {
            // When p_param is null, the params field keeps its current text.
            paramsInput.setText(data.p_param.toString());
        }

        // 是否显示NavigationBar
        if (data.p_showNav) {
            showNavSwitch.setToggleOn();
        } else {
            showNavSwitch.toggleOff();
        }

        // 是否开启debug
        if (data.p_debug) {
            // The debug switch follows the bean's p_debug, overriding the state set from SdHippy
            // earlier in onCreate.
            debugModeSwitch.setToggleOn();
        } else {
            debugModeSwitch.toggleOff();
        }

        // 从params中取
        if (data.p_param != null) {
            // Reads the p_forcerefresh key that openPage writes; only a Boolean true turns the
            // switch on, and a null p_param leaves the switch as it was.
            Object val = data.p_param.get("p_forcerefresh");
            if (val instanceof Boolean && (Boolean) val) {
                forceRefreshSwitch.setToggleOn();
            } else {
                forceRefreshSwitch.toggleOff();
            }
        }

        // shy debug
        findViewById(R.id.setting_title_shy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HippyDevelopOptionActivity.this, ShyDevelopOptionActivity.class);
                HippyDevelopOptionActivity.this.startActivity(intent);
                // Starting the next screen before closing keeps the app on that screen rather than
                // returning to the previous one.
                TPActivityHelper.closeActivity(HippyDevelopOptionActivity.this);
            }
        });

        // shy debug
        findViewById(R.id.bottom_btn_shy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HippyDevelopOptionActivity.this, ShyDevelopOptionActivity.class);
                HippyDevelopOptionActivity.this.startActivity(intent);
                TPActivityHelper.closeActivity(HippyDevelopOptionActivity.this);
            }
        });

        // h5 debug
        findViewById(R.id.bottom_btn_h5_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HippyDevelopOptionActivity.this, DevelopH5InforActivity.class);
                HippyDevelopOptionActivity.this.startActivity(intent);
                TPActivityHelper.closeActivity(HippyDevelopOptionActivity.this);
            }
        });

        // router debug
        findViewById(R.id.bottom_btn_router_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HippyDevelopOptionActivity.this, RouterDevelopOptionActivity.class);
                HippyDevelopOptionActivity.this.startActivity(intent);
                TPActivityHelper.closeActivity(HippyDevelopOptionActivity.this);
            }
        });

        // preload debug
        findViewById(R.id.bottom_btn_router_preload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the preload and memory options screen.
                Intent intent = new Intent(HippyDevelopOptionActivity.this, HybridDevelopOptionActivity.class);
                HippyDevelopOptionActivity.this.startActivity(intent);
                TPActivityHelper.closeActivity(HippyDevelopOptionActivity.this);
            }
        });

        // 记录二维码入口为hippy调试页
        HybridDevelopOptionUtils.setQRCodeLastEntry(true);
    }

    /**
     * 打开调试页面
     */
    private void openPage() {
        final String appName = appNameInput.getText().toString();
        final String bundleUrl = bundleUrlInput.getText().toString();
        final boolean showNavigationBar = showNavSwitch.isToggleOn();
        final String paramsString = paramsInput.getText().toString();
        // The params text is parsed before validation; the result becomes the base of p_param.
        HashMap<String, Object> paramsHash = DataConvertUtil.parseJsonStringToHashMap(paramsString);
        // 如果appName为空, 则使用bundleUrl中的appName数据
        String appNameTmp = appName;
        // Example: an empty app name with a URL whose query has appName=Demo resolves appNameTmp
        // to Demo.
        if (TextUtils.isEmpty(appNameTmp)) {
            appNameTmp = RouterUtil.getQueryParam(bundleUrl, "appName");
        }
        // Rejected only when both the resolved app name and the URL are empty.
        if (TextUtils.isEmpty(appNameTmp) && TextUtils.isEmpty(bundleUrl)) {
            TPToast.showToastInRoot(bundleUrlInput, "appName|url 不能同时为空");
            return;
        }

        // Empty params text is allowed and gives null params; non-empty text whose parse result is
        // null or empty is rejected.
        if (!TextUtils.isEmpty(paramsString) && (paramsHash == null || paramsHash.isEmpty())) {
            TPToast.showToastInRoot(paramsInput, "params 不合法");
            return;
        }

        // 对入参进行处理
        final WebPageBean pageData = new WebPageBean();
        // p_key is set only when there is no URL, so a URL takes precedence over lookup by app
        // name.
        if (TextUtils.isEmpty(bundleUrl)) {
            pageData.p_key = appNameTmp;
        }
        pageData.p_url = bundleUrl;
        // The title is the resolved name plus a fixed suffix.
        pageData.p_title = appNameTmp + "-测试";
        pageData.p_showNav = showNavigationBar;
        pageData.p_debug = debugModeSwitch.isToggleOn();
        pageData.p_param = paramsHash;

        // 合并bundleUrl中的参数到params中
        if (pageData.p_param == null) {
            // Ensures a map exists to hold the URL query params and the force-refresh flag.
            pageData.p_param = new HashMap<String, Object>();
        }
        if (!TextUtils.isEmpty(bundleUrl)) {
            // putAll lets URL query params overwrite the same keys typed in params. Example:
            // params {"a":1} with a URL query appName=Demo&a=2 leaves a from the URL plus appName.
            // p_forcerefresh is written after this, so it always comes from the switch.
            pageData.p_param.putAll(RouterUtil.parseQueryParams(bundleUrl));
        }
        // 在p_param中加入forceRefresh数据记录
        pageData.p_param.put("p_forcerefresh", forceRefreshSwitch.isToggleOn());

        /********** DEBUG LOG start **********/
        // 打印mapping缓存数据
        final SdHippyMapItem mappingItem = SdMapCfgHelper.getMapItem(this, pageData.p_key);
        // The mapping lookup by p_key is only logged.
        SdLog.debug("HippyDevelopOptionActivity", "hippy页面调试数据: " + mappingItem);

        // 打印bundleUrl
        final String bundleUrlTmp = SdMapCfgHelper.buildRenderUrl(this, pageData.p_key, pageData.p_url);
        // The render URL built from p_key and p_url is only logged; the jump below uses the bean's
        // JSON instead.
        SdLog.debug("HippyDevelopOptionActivity", "hippy页面文件: " + bundleUrlTmp);
        /********** DEBUG LOG end **********/

        // 缓存渲染数据
        HippyDevelopCacheManager.INSTANCE.saveCache(pageData);

        // 每次便利参数的改变, 重新填充一下表单数据
        fillForm(pageData);

        // 点击会自动跳转
        RouterFactory.getInstance()
                .jumpToScheme(this, "qqstock://Hippy?info=" + RouterUtil.encode(pageData.toJson()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as a cancelled scan, is ignored.
        if (data == null) {
            return;
        }
        // Matches the QR request code; a non-empty scan result only fills the URL field, and the
        // page opens only when Open is pressed.
        if (requestCode == 1000) {
            String bundleUrl = data.getStringExtra("qbar_camera_result_scancode");
            if (!TextUtils.isEmpty(bundleUrl)) {
                bundleUrlInput.setText(bundleUrl);
            }
        }
    }
}
