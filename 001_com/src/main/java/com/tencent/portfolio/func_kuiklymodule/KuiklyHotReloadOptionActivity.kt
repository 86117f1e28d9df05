/*
 * Developer screen for Kuikly dex-mode control. One switch moves KuiklyHotReloader between
 * hot-reload and hot-fix mode, and two buttons fetch or clear the local hot-reload bundle.
 * initViews sets the switch from the stored mode before it attaches the listener. The activity
 * handles both button clicks itself in onClick, choosing the action by view id.
 */
package com.tencent.portfolio.func_kuiklymodule

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyDexMode
import com.tencent.portfolio.func_kuiklymodule.dynamic.KuiklyHotReloader
import com.tencent.portfolio.utils.TPMmkvUtil
import com.tencent.portfolio.widget.SwitchButton
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * kuikly 热更新控制
 */
class KuiklyHotReloadOptionActivity : TPBaseActivity(), View.OnClickListener {

    private lateinit var hotReloadSwitch: SwitchButton

    private lateinit var fetchHotReloadBundle: Button
    private lateinit var cleanHotReloadBundle: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kuikly_hotreload_option)

        initViews()
    }

    private fun initViews() {
        hotReloadSwitch = findViewById(R.id.kuikly_hotreload_switch)
        // The stored mode is compared by enum ordinal. With nothing stored the default is
        // HOTRELOAD, so the switch starts on. This screen reads the kuikly_dex_mode key but never
        // writes it.
        if (TPMmkvUtil.getInt("kuikly_dex_mode", KuiklyDexMode.HOTRELOAD.ordinal) == KuiklyDexMode.HOTRELOAD.ordinal) {
            hotReloadSwitch.setToggleOn()
        } else {
            hotReloadSwitch.setToggleOff()
        }
        // The listener is attached only after the initial state is set. Each later toggle calls
        // straight into KuiklyHotReloader with no confirmation step.
        hotReloadSwitch.setOnToggleChanged {
            if (it) {
                KuiklyHotReloader.switchToHotReloadMode()
            } else {
                KuiklyHotReloader.switchToHotFixMode()
            }
        }

        fetchHotReloadBundle = findViewById(R.id.fetch_kuikly_hotreload_bundle)
        cleanHotReloadBundle = findViewById(R.id.clean_kuikly_hotreload_bundle)

        fetchHotReloadBundle.setOnClickListener(this)
        cleanHotReloadBundle.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Clicks from any other view, or a null view, fall through to the empty branch and do
        // nothing.
        when (v?.id) {
            R.id.fetch_kuikly_hotreload_bundle -> {
                KuiklyHotReloader.tryToLoadContextCode()
            }
            R.id.clean_kuikly_hotreload_bundle -> {
                KuiklyHotReloader.cleanLocalHotReloadBundle()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent);
        super.onNewIntent(intent)
    }
}
