/*
 * Debug screen for trade features. ButterKnife fills the two switch fields and wires the click
 * handlers, and initViews then sets up three controls. A URL field is persisted in MMKV, a no-host
 * switch is tied to server environment 2, and a safe-mode switch is stored in preferences. The
 * click handlers start a face-liveness check, two video-recording flows gated on camera then audio
 * permission, and a phone dialog fed with a sample broker JSON. They also open a bank-card OCR
 * route and log URL conversions. A recording that returns a path with RESULT_OK is opened in the
 * video viewer.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.sensetime.interactive.ui.InteractiveActivity;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.tradex.hs.dispatch.TradeHSRouter;
import com.tencent.portfolio.tradex.hs.openaccount.TPTradeVideoV2Activity;
import com.tencent.portfolio.tradex.hs.view.RequestPhoneDialog;
import com.tencent.portfolio.tradex.model.FaceLiveRequest;
import com.tencent.portfolio.tradex.util.TradeUI;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;
import com.tencent.portfolio.widget.SwitchButton;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeDebugActivity extends TPBaseActivity {
    /**
     * Filled by the generated binding during ButterKnife.bind, and set back to null by its unbind.
     */
    @BindView(R.id.switch_no_host)
    SwitchButton mNoHostSetting;
    @BindView(R.id.switch_safe_mode)
    SwitchButton mSwitchSafeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_trade_activity);
        // Must run before initViews, because the init methods call toggle methods on the bound
        // switches.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initTradeUrl();
        initNoHostSetting();
        initSafeModeSetting();
    }

    private void initTradeUrl() {
        // The last URL that was opened, or empty on first use.
        String testUrl = TPMmkvUtil.getString("test_trade_url", "");
        final EditText input = (EditText) findViewById(R.id.et_trade_url);
        // Focusing selects the whole old URL, so typing replaces it.
        input.setSelectAllOnFocus(true);
        input.setText(testUrl);
        findViewById(R.id.tv_trade_go).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TradeDebugActivity.this.goToTrade(input, view);
            }
        });
    }

    private void goToTrade(EditText input, View v) {
        if (input.getText() != null) {
            String link = input.getText().toString();
            if (link.startsWith("https://") || link.startsWith("http://")) {
                TradeHSRouter.openPageWithTitle(this, link, "\u6caa\u6df1\u5b89\u5168\u5bb9\u5668");
                TPMmkvUtil.putString("test_trade_url", link);
            }
        }
    }

    /**
     * The bare annotation carries no id. The generated binding class ties this method to the close
     * button.
     */
    @OnClick
    public void onBackButtonClick() {
        TPActivityHelper.closeActivity(this);
    }

    @OnClick
    public void checkLiveCheck() {
        // Every request field is a fixed literal, and 11 is passed to open along with the request.
        FaceLiveRequest request = new FaceLiveRequest();
        request.setAppId("YOUR_APP_ID");
        request.setBestImage("false");
        request.setMode("4");
        request.setHost("https://broker-one.example");
        request.setTransmitData("");
        InteractiveActivity.open(this, request, 11);
    }

    @OnClick
    public void videoV1() {
        // Audio is requested only after camera is granted. Denying either permission does nothing,
        // so recording starts only when both are granted.
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        Bundle b = new Bundle();
                        b.putString(TradeUI.fromWhereKey, "camera");
                        b.putString(TradeUI.videoMaxLengthKey, "8");
                        b.putString(TradeUI.videoCodeKey, "\u8fd9\u662f\u4e00\u4e2a\u6d4b\u8bd5\u6587\u672c");
                        b.putString(TradeUI.videoDurationKey, "8");
                        b.putString(TradeUI.videoLevelKey, "2");
                        Intent i = new Intent(TradeDebugActivity.this, TPTradeVideoV2Activity.class);
                        i.putExtras(b);
                        // Request code 0. onActivityResult checks only the result code and the
                        // returned path, not this code.
                        TradeDebugActivity.this.startActivityForResult(i, 0);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
            }
        });
    }

    @OnClick
    public void videoV2() {
        SoulPermission.getInstance().checkAndRequestPermission("android.permission.CAMERA", new CheckRequestPermissionListener() {
            @Override
            public void onPermissionOk(Permission permission) {
                SoulPermission.getInstance().checkAndRequestPermission("android.permission.RECORD_AUDIO", new CheckRequestPermissionListener() {
                    @Override
                    public void onPermissionOk(Permission permission) {
                        Bundle b = new Bundle();
                        // Video options as a JSON string, including voice prompt texts, their
                        // lengths and a countdown.
                        b.putString(TradeUI.videoOptionsKey, "{\"from\":\"camera\",\"useLevel\":\"1\",\"level\":\"1\",\"faceVerifyAAA\":\"0\",\"version\":\"3\",\"voiceUrl\":\"https:\\/\\/static.example\\/resources\\/broker\\/open-account\\/voice\\/sample.mp3\",\"voice1\":{\"text\":\"\u8bf7\u95ee\u60a8\u662f\u5426\u5df2\u9605\u8bfb\u5e76\u7406\u89e3\u5f00\u6237\u534f\u8bae\uff0c\u77e5\u6653\u8bc1\u5238\u5e02\u573a\u98ce\u9669\uff0c\u81ea\u613f\u5728XX\u8bc1\u5238\u5f00\u6237\",\"length\":9},\"voice2\":{\"text\":\"\u8bf7\u60a8\u5728\u201c\u5600\u201d\u58f0\u540e\u5927\u58f0\u56de\u7b54\u201c\u662f\u201d\u6216\u201c\u4e0d\u662f\u201d\",\"length\":5},\"voiceCountdown\":3}");
                        b.putString(TradeUI.videoVersionKey, "3");
                        // The numeric arguments are passed straight to the helper.
                        TPActivityHelper.showActivity(TradeDebugActivity.this, TPTradeVideoV2Activity.class, b, 1080, 102, 110);
                    }

                    @Override
                    public void onPermissionDenied(Permission permission) {
                    }
                });
            }

            @Override
            public void onPermissionDenied(Permission permission) {
            }
        });
    }

    @OnClick
    public void showGetPhoneDialog() {
        try {
            // If the literal fails to parse, the exception is printed and no dialog is shown.
            JSONObject obj = new JSONObject("{\"under_maintain\":\"0\",\"need_jump_wzq\":\"0\",\"image_definition\":\"1\",\"video_definition\":\"1\",\"is_default\":\"1\",\"trade_logo\":\"https:\\/\\/static.example\\/resource\\/wzq\\/broker\\/15900.png\",\"dealer_code\":\"15900\",\"market\":\"hs\",\"_buildh5ver\":\"202302231603\",\"entry\":\"https:\\/\\/broker-two.example\\/mp\\/v2\\/index.html#\\/apply\\/guide\",\"intro\":\"\u884c\u4e1a\u4e00\u6d41|\u6781\u901f\u6761\u4ef6\u5355|\u5168\u56fd\u901a\u529e\",\"container_type\":\"0\",\"name\":\"\u793a\u4f8b\u8bc1\u5238\",\"commission\":\"\u4e072.5\",\"container_appid\":\"\",\"jumph5\":\"1\",\"new_logo\":\"https:\\/\\/static.example\\/resource\\/wzq\\/broker\\/15900.png\",\"support_auto_get_tel\":\"1\",\"desc\":\"\u6392\u540d\u524d\u5217\u4f18\u8d28\u5238\u5546\",\"status\":\"1\"}");
            RequestPhoneDialog dialog = new RequestPhoneDialog(this, "");
            dialog.setData(obj);
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void onOcrTest() {
        // If a put fails, the exception is printed and the route below still opens with whatever
        // the object holds.
        JSONObject object = new JSONObject();
        try {
            object.put("host", "broker-one.example");
            object.put("callback", "testCallbackId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is URL-encoded before it is appended as the info query parameter.
        RouterFactory.getInstance().jumpToScheme(this, "qqstock://BankCardOcr?info=" + RouterUtil.encode(object.toString()));
    }

    @OnClick
    public void onTradeAppendCommonParamsTest() {
        new TradeDebugTestUtil().logUrlConversions();
    }

    private void initNoHostSetting() {
        // The stored switch state, false if it was never saved.
        boolean isNoHostOpen = TPPreferenceUtil.getBoolean("trade_no_host", false);
        boolean isTestServer = true;
        // Counts as a test server only when the current environment value is 2.
        if (2 != PConfiguration.__current_server_swtich) {
            isTestServer = false;
        }
        // The switch shows on only if it was saved as on and the environment is 2. Otherwise the
        // stored flag is reset. Example: saved true on environment 1 shows off and stores false.
        if (!isNoHostOpen || !isTestServer) {
            this.mNoHostSetting.toggleOff();
            TPPreferenceUtil.commitBoolean("trade_no_host", Boolean.valueOf(false));
        } else {
            this.mNoHostSetting.toggleOn();
        }
        this.mNoHostSetting.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public final void onToggle(boolean on) {
                TradeDebugActivity.this.onNoHostToggled(on);
            }
        });
    }

    /**
     * Stores the new state either way. When not on environment 2, toggling in either direction
     * launches login and then switches to 2. DomainManager is updated and the choice is persisted
     * under "server_configure".
     */
    private void onNoHostToggled(boolean on) {
        TPPreferenceUtil.commitBoolean("trade_no_host", Boolean.valueOf(on));
        if (2 != PConfiguration.__current_server_swtich) {
            requestLogin();
            PConfiguration.__current_server_swtich = 2;
            DomainManager.INSTANCE.setCurrentEnvironment(PConfiguration.__current_server_swtich);
            TPPreferenceUtil.commitInt("server_configure", PConfiguration.__current_server_swtich);
        }
    }

    private void initSafeModeSetting() {
        // Defaults to on when never saved.
        boolean isOpen = TPPreferenceUtil.getBoolean("trade_hk_safe_mode", true);
        if (isOpen) {
            this.mSwitchSafeMode.toggleOn();
        } else {
            this.mSwitchSafeMode.toggleOff();
        }
        this.mSwitchSafeMode.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public final void onToggle(boolean on) {
                TradeDebugActivity.setSafeMode(on);
            }
        });
    }

    /**
     * Static because it only writes the preference and touches no activity state.
     */
    private static void setSafeMode(boolean on) {
        TPPreferenceUtil.commitBoolean("trade_hk_safe_mode", Boolean.valueOf(on));
    }

    private void requestLogin() {
        MDMG.getComponent(LoginComponent.class).launchLogin(this, 8);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same close path as the close button.
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Any request code qualifies as long as a non-empty "video_path" comes
        // back, and that path is handed to the viewer.
        if (resultCode == -1 && !TextUtils.isEmpty(data.getStringExtra("video_path"))) {
            Intent intent = new Intent(this, TradeDebugVideoViewActivity.class);
            intent.putExtra("path", data.getStringExtra("video_path"));
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent);
    }
}
