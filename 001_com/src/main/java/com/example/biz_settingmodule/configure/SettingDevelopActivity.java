/*
 * Developer screen that fills an editable field with the server configuration text from the
 * configuration manager singleton. The left button opens the check screen. The right button passes
 * whatever text is in the field to the manager's test method.
 */
package com.example.biz_settingmodule.configure;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.biz_settingmodule.R;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SettingDevelopActivity extends TPBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each i call is paired with an o call using the same id at the method's end, bracketing
        // the body for tracing.
        AppMethodBeat.i(27141);

        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with the transparent dialog style.
        this.setTheme(R.style.activity_dialog_transparent);
        setContentView(R.layout.setting_develop_activity);

        // The field is final so the right-button listener can read it later.
        final EditText et = (EditText) findViewById(R.id.serverEdit);
        et.setText(AppConfigureSynManager.INSTANCE.getServerConfigureData());


        findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(27139);
                showLocalConfigure();
                AppMethodBeat.o(27139);
            }
        });

        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(27140);
                // The text is read at click time, so edits made after the screen opened are
                // included.
                String content = et.getText().toString();
                AppConfigureSynManager.INSTANCE.testUseServerData(content);
                AppMethodBeat.o(27140);
            }
        });

        AppMethodBeat.o(27141);
    }

    public void showLocalConfigure() {
        AppMethodBeat.i(27142);
        TPActivityUtil.getSingleton().getTopActivity();
        TPActivityHelper.showActivity(this, SettingDevelopCheckActivity.class, null, 102, 101);
        AppMethodBeat.o(27142);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports focus changes to the tracer.
        AppMethodBeat.at(this, hasFocus);
    }
}
