/*
 * Builds a developer screen that shows patch metadata (Tinker id and version from manifest
 * meta-data, channel id, target and min SDK) and lets the user flip two switches and trigger patch
 * actions. onCreate inflates the layout, binds the annotated views, fills in labels and listeners
 * in setupViews, then sets the switches from stored state in refreshToggleStates. Both switches go
 * through applyToggleChange, which writes shared static flags
 * (PConfigurationCore.is_use_local_tinker_patch and the develop-device setting in
 * TinkerConfigUtil) and rewrites the matching label. The load button applies the local patch file
 * only while the local-patch flag is on.
 */
package com.tencent.portfolio.settings;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.bugly.beta.Beta;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.appinit.TinkerConfigUtil;
import com.tencent.portfolio.widget.SwitchButton;

public class TinkerSettingActivity extends TPBaseActivity {
    @BindView(R.id.load_tinker_patch_local_btn)
    Button mLoadTinkerButton;
    @BindView(R.id.min_sdk_version_text_view)
    TextView mMinSdkAPITextView;
    @BindView(R.id.target_api_version_text_view)
    TextView mTargetAPITextView;
    @BindView(R.id.channel_id_text_view)
    TextView mTinkerChannelTextView;
    @BindView(R.id.develop_tinker_id_text_view)
    TextView mTinkerIdTextView;
    @BindView(R.id.tinker_patch_local_text)
    TextView mTinkerLocalTextView;
    @BindView(R.id.switch_button_tinker_patch_local)
    SwitchButton mTinkerPatchLocal;
    @BindView(R.id.develop_tinker_version_text_view)
    TextView mTinkerVersionTextView;
    @BindView(R.id.trade_debug_text_view)
    TextView mTradeDebugTextView;
    @BindView(R.id.trade_solid_text_view)
    TextView mTradeSolidTextView;
    @BindView(R.id.switch_button_tinker_develop_device)
    SwitchButton switchButtonTinkerDevelopDevice;
    @BindView(R.id.tinker_develop_device)
    TextView tinkerDevelopDeviceText;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tinker_setting);
        // Must follow setContentView because the binding looks views up in the inflated layout,
        // and must precede setupViews, which dereferences the bound fields.
        ButterKnife.bind(this);
        setupViews();
        // Runs after setupViews so the switches show the current static flag values, which persist
        // across visits to this screen.
        refreshToggleStates();
    }

    private void setupViews() {
        // The close button is looked up directly rather than bound, so it has no field here.
        findViewById(R.id.developers_options__close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(TinkerSettingActivity.this);
            }
        });
        String readTinkerId = readTinkerId();
        TextView textView = this.mTinkerIdTextView;
        textView.setText("当前TinkerID：" + readTinkerId);
        String readTinkerVersion = readTinkerVersion();
        TextView textView2 = this.mTinkerVersionTextView;
        textView2.setText("当前Tinker内核版本：" + readTinkerVersion);
        String channelId = getChannelId();
        TextView textView3 = this.mTinkerChannelTextView;
        textView3.setText("当前渠道号：" + channelId);
        // Each ApplicationInfo read has its own try block so a failure on the target API line
        // still leaves the min SDK label filled.
        try {
            this.mTargetAPITextView.setText("Target API版本：" + getApplicationInfo().targetSdkVersion);
        } catch (Exception e) {
            Log.e("QQStockException", "getApplicationInfo cause exception:" + e.toString());
        }
        try {
            String minSdkText = "min SDK版本：";
            // minSdkVersion is only available on ApplicationInfo from API 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StringBuilder sb = new StringBuilder();
                sb.append(minSdkText);
                sb.append(getApplicationInfo().minSdkVersion);
                minSdkText = sb.toString();
            } else {
                minSdkText = minSdkText + "当前手机系统暂不支持查看";
            }
            this.mMinSdkAPITextView.setText(minSdkText);
        } catch (Exception e2) {
            Log.e("QQStockException", "getApplicationInfo cause exception:" + e2.toString());
        }
        // Both listeners pass the switch itself so applyToggleChange can branch on its view id.
        this.mTinkerPatchLocal.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                TinkerSettingActivity tinkerSettingActivity = TinkerSettingActivity.this;
                tinkerSettingActivity.applyToggleChange(tinkerSettingActivity.mTinkerPatchLocal, isOn);
            }
        });
        this.switchButtonTinkerDevelopDevice.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isOn) {
                TinkerSettingActivity tinkerSettingActivity = TinkerSettingActivity.this;
                tinkerSettingActivity.applyToggleChange(tinkerSettingActivity.switchButtonTinkerDevelopDevice, isOn);
            }
        });
        this.mLoadTinkerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TinkerSettingActivity.this.applyLocalPatch();
            }
        });
        // Labels are built from the current flags here and rebuilt by applyToggleChange whenever a
        // switch changes.
        this.tinkerDevelopDeviceText.setText(getDeviceTypeText());
        this.mTinkerLocalTextView.setText(getLocalPatchText());
        // These two labels are fixed text and do not reflect any state.
        this.mTradeSolidTextView.setText("安全容器已加固(新加固方案)，发版模式");
        this.mTradeDebugTextView.setText("安全容器禁止调试，发版模式");
    }

    /**
     * A view with any other id is ignored. Each branch writes the flag before rebuilding its
     * label, because the label getters read that same flag.
     */
    private void applyToggleChange(View view, boolean isOn) {
        int id = view.getId();
        if (id == R.id.switch_button_tinker_develop_device) {
            TinkerConfigUtil.setDevelopDevice(isOn);
            this.tinkerDevelopDeviceText.setText(getDeviceTypeText());
        } else if (id == R.id.switch_button_tinker_patch_local) {
            PConfigurationCore.is_use_local_tinker_patch = isOn;
            this.mTinkerLocalTextView.setText(getLocalPatchText());
        }
    }

    /**
     * Copies the two stored flags onto the switches; it writes no flag itself.
     */
    private void refreshToggleStates() {
        if (PConfigurationCore.is_use_local_tinker_patch) {
            this.mTinkerPatchLocal.setToggleOn();
        } else {
            this.mTinkerPatchLocal.setToggleOff();
        }
        if (TinkerConfigUtil.isDevelopDevice()) {
            this.switchButtonTinkerDevelopDevice.setToggleOn();
        } else {
            this.switchButtonTinkerDevelopDevice.setToggleOff();
        }
    }

    /**
     * Applies a patch with a fixed file name from the external storage root. With the flag off it
     * only shows a toast asking the user to turn on the local-patch switch, so that switch gates
     * this button.
     */
    private void applyLocalPatch() {
        if (PConfigurationCore.is_use_local_tinker_patch) {
            Beta.applyTinkerPatch(getApplicationContext(), TPPathUtil.getExternalStorageRootFilePath() + "/patch_signed_7zip.apk");
            return;
        }
        Toast.makeText(this, "请打开本地调试Tinker补丁开关", Toast.LENGTH_LONG).show();
    }

    /**
     * Attached to btn_download_manual by the binding class. Clearing Beta.canAutoDownloadPatch
     * before downloading keeps the download manual; the flag is static and nothing in this class
     * sets it back.
     */
    @OnClick
    public void onDownloadPatchManualClick() {
        Beta.canAutoDownloadPatch = false;
        Beta.downloadPatch();
    }

    /**
     * Returns an empty string when the info or its bundle is null or any lookup throws. If the
     * TINKER_ID key is absent, getString gives null and String.valueOf turns it into the text
     * "null".
     */
    private String readTinkerId() {
        String str = "";
        try {
            // Without PackageManager.GET_META_DATA metaData is null and this method always returns
            // an empty string.
            ApplicationInfo applicationInfo = JarEnv.sApplicationContext.getPackageManager().getApplicationInfo(JarEnv.mApplication.getPackageName(), PackageManager.GET_META_DATA);
            return (applicationInfo == null || applicationInfo.metaData == null) ? str : String.valueOf(applicationInfo.metaData.getString("TINKER_ID"));
        } catch (PackageManager.NameNotFoundException unused) {
            QLog.de("TinkerSettingActivity", "readTinkerId: cause NameNotFoundException!!!");
            return str;
        } catch (Exception unused2) {
            QLog.de("TinkerSettingActivity", "readTinkerId: cause exception!!!");
            return str;
        }
    }

    /**
     * Same lookup as readTinkerId but for the tinker_version key, with the same empty-string and
     * "null" results.
     */
    private String readTinkerVersion() {
        String str = "";
        try {
            ApplicationInfo applicationInfo = JarEnv.mApplication.getPackageManager().getApplicationInfo(JarEnv.mApplication.getPackageName(), PackageManager.GET_META_DATA);
            return (applicationInfo == null || applicationInfo.metaData == null) ? str : String.valueOf(applicationInfo.metaData.getString("tinker_version"));
        } catch (PackageManager.NameNotFoundException unused) {
            QLog.de("TinkerSettingActivity", "read tinkerVersion: cause NameNotFoundException!!!");
            return str;
        } catch (Exception unused2) {
            QLog.de("TinkerSettingActivity", "read tinkerVersion: cause exception!!!");
            return str;
        }
    }

    private String getDeviceTypeText() {
        return TinkerConfigUtil.isDevelopDevice() ? "当前设备为Tinker开发设备" : "当前设备为普通设备";
    }

    private String getLocalPatchText() {
        return PConfigurationCore.is_use_local_tinker_patch ? "使用本地的Tinker补丁patch文件" : "不使用本地的Tinker补丁patch文件";
    }

    /**
     * Read from the static field on each call, so it reflects whatever value is current when
     * setupViews runs.
     */
    private String getChannelId() {
        return PConfiguration.sChannelID;
    }
}
