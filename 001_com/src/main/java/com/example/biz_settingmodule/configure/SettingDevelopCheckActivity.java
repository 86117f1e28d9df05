/*
 * Opens a dialog-style screen whose text field shows the locally stored configuration data from
 * the sync manager. The theme is set before setContentView, so the layout is inflated with that
 * style.
 */
package com.example.biz_settingmodule.configure;

import android.os.Bundle;
import android.widget.EditText;

import com.example.biz_settingmodule.R;
import com.tencent.foundation.framework.TPBaseActivity;

public class SettingDevelopCheckActivity extends TPBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.activity_dialog_transparent);

        setContentView(R.layout.setting_develop_check_activity);

        EditText editText = findViewById(R.id.serverEdit);
        editText.setText(AppConfigureSynManager.INSTANCE.getLocalConfigureData());
    }
}
