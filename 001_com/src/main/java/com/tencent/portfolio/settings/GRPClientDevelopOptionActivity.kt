/*
 * Developer-option screen with IP and port fields and a confirm button. ButterKnife binds all
 * three views once the layout is set, and the confirm button starts DorraViaUIAutoService without
 * reading either field.
 */
package com.tencent.portfolio.settings

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import com.dorravia.android.sdk.DorraViaUIAutoService
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class GRPClientDevelopOptionActivity : TPBaseActivity() {

    /**
     * These lateinit fields are filled by ButterKnife.bind, and reading one before binding throws.
     */
    @BindView(R.id.ip_edit_text)
    lateinit var ipEditText: EditText

    @BindView(R.id.port_edit_text)
    lateinit var portEditText: EditText

    @BindView(R.id.confirm_button)
    lateinit var confirmButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grpc_client_develop_option)
        // Must run after setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this)
        confirmButton.setOnClickListener {
            DorraViaUIAutoService.start()
        }
    }

    override fun onBackPressed() {
        // After the default back handling, the activity is also closed through TPActivityHelper.
        super.onBackPressed()
        TPActivityHelper.closeActivity(this);
    }

    /**
     * The monitor hook runs before the platform handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
