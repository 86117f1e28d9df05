/*
 * Developer screen that opens a SHY page either by app name and router path or by a scanned code,
 * and that also takes a special "SHY FIX" code to update a package version. In onCreate the fields
 * are bound, the camera scan is tied to a permission check, the debug switch is linked to SdHippy
 * options, and the form is filled from ShyDevelopCacheManager. openShyPage checks the form,
 * handles the fix command or starts SHYActivity with a Bundle, and then caches the form for the
 * next visit. Scan results come back through onActivityResult with request code 1000 and go into
 * the scan-code field, and bottom buttons switch to the other developer screens and close this
 * one.
 */
package com.tencent.portfolio.shdynamic.develop;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.packagemanage.SHYPackageManager;
import com.example.funcshymodule.utils.SHYHelper;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.settings.DevelopH5InforActivity;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qbar.QbarCameraActivity;
import com.tencent.sd.core.SdHippy;
import com.tencent.sd.core.SdOption;

public class ShyDevelopOptionActivity extends TPBaseActivity {

    private EditText appNameInput;
    private EditText bundleUrlInput;
    private EditText routerUrlInput;
    private EditText qbarScodeInput;
    private SwitchButton showNavSwitch;
    private SwitchButton debugModeSwitch;
    private Button qrCodeButton;
    private Button openButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shy_develop_option_activity);

        appNameInput = (EditText) findViewById(R.id.hippy_dev_appName);
        bundleUrlInput = (EditText) findViewById(R.id.hippy_dev_bundleurl);
        routerUrlInput = (EditText) findViewById(R.id.hippy_dev_routerUrl);
        qbarScodeInput = (EditText) findViewById(R.id.hippy_dev_qbarScode);

        showNavSwitch = (SwitchButton) findViewById(R.id.hippy_dev_show_nav);
        debugModeSwitch = (SwitchButton) findViewById(R.id.hippy_dev_debug_mode);

        qrCodeButton = (Button) findViewById(R.id.hippy_dev_qrcode);
        openButton = (Button) findViewById(R.id.hippy_dev_open);
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera is opened only once SoulPermission reports the CAMERA permission
                // granted; if it is refused, only a long toast is shown and no scan starts.
                SoulPermission.getInstance().
                        checkAndRequestPermission(Manifest.permission.CAMERA,new CheckRequestPermissionListener(){

                            @Override
                            public void onPermissionOk(Permission permission) {
                                Intent intent = new Intent(ShyDevelopOptionActivity.this, QbarCameraActivity.class);
                                intent.putExtra("qbar_camera_from_where", 100);
                                // Request code 1000 is what onActivityResult checks before it
                                // reads the scan code.
                                ShyDevelopOptionActivity.this.startActivityForResult(intent, 1000);
                            }

                            @Override
                            public void onPermissionDenied(Permission permission) {
                                Toast.makeText(ShyDevelopOptionActivity.this, "请在手机“设置-应用权限管理-示例应用”中打开录制视频使用权限。", Toast.LENGTH_LONG).show();
                            }
                        });

            }
        });

        if (PConfigurationCore.is_shy_QRCode_on) {
            qrCodeButton.setVisibility(View.VISIBLE);
        } else {
            qrCodeButton.setVisibility(View.GONE);
        }

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShyPage();
            }
        });

        // Debug模式开关初始化
        debugModeSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                SdHippy hippy = SdHippy.getInstance();
                SdOption option = new SdOption();
                option.setEnabled(isOn);
                hippy.setOption(option);
            }
        });
        // The switch first mirrors SdHippy's current debug state; fillForm below runs later and
        // sets it again from the cached bean, so the cached value is what ends up shown.
        if (SdHippy.isDebugEnabled()) {
            debugModeSwitch.setToggleOn(false);
        } else {
            debugModeSwitch.setToggleOff(false);
        }

        /* 顶部导航 */
        findViewById(R.id.setting_title_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(ShyDevelopOptionActivity.this);
            }
        });
        // Opens SHYActivity with the fixed scan code "test" and the same two extra arguments
        // openShyPage uses, without touching the form or the cache.
        findViewById(R.id.shy_test).setOnClickListener((view) -> {
            Bundle bundle = new Bundle();
            bundle.putString("scanCode","test");
            TPActivityHelper.showActivity(ShyDevelopOptionActivity.this, SHYActivity.class, bundle, 102, 110);
        });

        // getCacheData never returns null; on a first visit it gives a bean with navigation and
        // debug on and empty text fields.
        ShyPageBean data = ShyDevelopCacheManager.INSTANCE.getCacheData();
        fillForm(data);

        findViewById(R.id.setting_title_hippy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShyDevelopOptionActivity.this, HippyDevelopOptionActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(ShyDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_hippy_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShyDevelopOptionActivity.this, HippyDevelopOptionActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(ShyDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_h5_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShyDevelopOptionActivity.this, DevelopH5InforActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(ShyDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_router_debug).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShyDevelopOptionActivity.this, RouterDevelopOptionActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(ShyDevelopOptionActivity.this);
            }
        });

        findViewById(R.id.bottom_btn_router_preload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShyDevelopOptionActivity.this, HybridDevelopOptionActivity.class);
                startActivity(intent);
                TPActivityHelper.closeActivity(ShyDevelopOptionActivity.this);
            }
        });


        // Stores false under the QR-code last-entry flag in HybridDevelopOptionUtils every time
        // this screen is created.
        HybridDevelopOptionUtils.setQRCodeLastEntry(false);
    }

    /**
     * Fills the app name, router and scan-code fields and both switches from the bean; the bundle
     * URL field is left alone because the bean has no field for it.
     */
    private void fillForm(ShyPageBean data) {
        if (data == null) {
            return;
        }
        appNameInput.setText(data.p_appName);
        routerUrlInput.setText(data.p_router);
        qbarScodeInput.setText(data.p_qbarScode);

        if (data.p_showNav) {
            showNavSwitch.setToggleOn();
        } else {
            showNavSwitch.toggleOff();
        }

        if (data.p_debug) {
            debugModeSwitch.setToggleOn();
        } else {
            debugModeSwitch.toggleOff();
        }
    }

    private void openShyPage() {
        String appName = appNameInput.getText().toString();
        String bundleUrl = bundleUrlInput.getText().toString();
        String router = routerUrlInput.getText().toString();
        String qbarScode = qbarScodeInput.getText().toString();
        boolean showNav = showNavSwitch.isToggleOn();

        // At least one of app name or scan code is needed; with both empty, a toast is shown and
        // nothing opens or gets cached.
        if (TextUtils.isEmpty(appName) && TextUtils.isEmpty(qbarScode)) {
            TPToast.showToastInRoot(qbarScodeInput, "appName|扫码url 不能同时为空");
            return;
        }

        try {
            // The test is not case-sensitive but the split uses the original text, e.g. "shy
            // fix:news:12" splits into ["shy fix","news","12"], giving package id "news" and
            // version "12"; extra ":"-parts after the version are ignored.
            if (qbarScode.toUpperCase().contains("SHY FIX")) { // SHY FIX:packageid:version
                String[] split = qbarScode.split(":");
                String packageid = split[1];
                String version = split[2];
                // The version is first recorded with SHYPackageManager, then an update is
                // requested for it, and the method returns without opening a page or saving the
                // form.
                SHYPackageManager.shared().updatePackageVersion(packageid, version);
                updatePackage(packageid, version);
                TPToast.longTimeShow("更新shy包 包id：" + qbarScode);
                return;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        Bundle bundle = new Bundle();
        // A scan code takes precedence: when it is set, the app name and router are not put in the
        // Bundle at all.
        if (!TextUtils.isEmpty(qbarScode)) {
            bundle.putString("scanCode",qbarScode);
    } else {
        // The page frame path is looked up in SHYPackageDBManager by the app name and passed along
        // with the app id and the router path.
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath(appName));
        bundle.putString("shyAppID",appName);
        bundle.putString("navigateTo",router);
    }

        TPActivityHelper.showActivity(ShyDevelopOptionActivity.this, SHYActivity.class, bundle, 102, 110);

        // The form is cached only after the page is started, so the fix path and a failed check
        // leave the previous cache unchanged.
        ShyPageBean data = new ShyPageBean();
        data.p_appName = appName;
        data.p_router = router;
        data.p_qbarScode = qbarScode;
        data.p_showNav = showNav;
        data.p_debug = debugModeSwitch.isToggleOn();
        ShyDevelopCacheManager.INSTANCE.saveCache(data);
    }

    /**
     * Asks SHYPackageManager for update info on the given package and version; the result comes
     * back through the callback, and a toast is shown only in SHY debug mode.
     */
    private void updatePackage(String packageid,String version) {
        SHYPackageManager.shared().getPackageUpdateInfoEx(packageid, version, new SHYPackageManager.SHYPackageManagerUpdateInterface() {
            @Override
            public void packageUpdateSuccess(String packageName) {
                if (SHYHelper.isDebugMode()) {
                    // The toast is posted about 1000 ms later through a Handler made in the
                    // callback, and version is taken from the enclosing method's parameter.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TPToast.longTimeShow("更新成功 packageName " + packageName + "  version:" + version);
                        }
                    }, 1000);
                }
            }

            @Override
            public void packageUpdateFail(String packageName, String errmsg) {
                if (SHYHelper.isDebugMode()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TPToast.longTimeShow("更新失败 packageName " + packageName + "  version:" + version + " " + errmsg);
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns when the result carries no intent; resultCode is not checked, and only a
        // non-empty scan code for request 1000 overwrites the scan-code field.
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            String scanResult = data.getStringExtra("qbar_camera_result_scancode");
            if (!TextUtils.isEmpty(scanResult)) {
                qbarScodeInput.setText(scanResult);
            }
        }
    }
}
