/*
 * An activity for developer settings that reads a host and a port from two text fields. On confirm
 * it sets up NSLoggerHelper with the application context, points it at that address, and turns on
 * QLog's remote logging. The views and the close button's link to click() come from the matching
 * _ViewBinding class, so ButterKnife.bind must run before anything touches the fields.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.remotelog.NSLoggerHelper;
import com.tencent.portfolio.R;

public class NsLoggeerDevelopOptionActivity extends TPBaseActivity {
    @BindView(R.id.ip_edit_text)
    EditText mIpEditText;
    @BindView(R.id.port_edit_text)
    EditText mPortEditText;
    @BindView(R.id.nslogger_network_confirm_button)
    Button mConfirmButton;

    /**
     * ButterKnife calls this when the close button is tapped; the _ViewBinding class ties it to
     * developers_options__close_button.
     */
    @OnClick
    void click() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TPActivityHelper.closeActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ns_loggeer_develop_option);
        ButterKnife.bind(this);
        // The listener only reads the fields when it is clicked, so the binding that set them on
        // the line above has already run.
        mConfirmButton.setOnClickListener(view -> {
            // Both fields must be non-empty; text made only of spaces still passes this check.
            if (mIpEditText.getText() != null && !TextUtils.isEmpty(mIpEditText.getText().toString())
                    && mPortEditText.getText() != null && !TextUtils.isEmpty(mPortEditText.getText().toString())) {
                String ip = mIpEditText.getText().toString();
                // Used when the port input is not a valid number
                int port = 50008;
                try {
                    // For example, "80a", or a number too large for an int, throws here; the
                    // exception is caught and the port stays at 50008.
                    port = Integer.parseInt(mPortEditText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The helper is set up with the application context first, and only then given the
                // remote host.
                NSLoggerHelper.init(PConfigurationCore.sApplicationContext, false);
                NSLoggerHelper.setRemoteHost(ip, port,true);
                QLog.sLogToRemote = true;
                DesignSpecificationToast.INSTANCE.showToast(this, "初始化NSLogger成功！");
            } else {
                DesignSpecificationToast.INSTANCE.showToast(this, "IP或HOST设置错误，请重试！");
            }
        });
    }

}
