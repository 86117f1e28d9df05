/*
 * Debug screen with two buttons that simulate memory pressure by sending local broadcasts, one for
 * an extended memory limit and one for system low memory. Only receivers registered in this
 * process through LocalBroadcastManager for the same action string get them. The cancel button in
 * the title closes the screen.
 */
package com.tencent.portfolio.shdynamic.develop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.R
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class HybridMemoryDevelopOptionActivity : TPBaseActivity() {

    private var mRootView: ViewGroup? = null

    companion object {
        private const val TAG = "PreloadDevelopOptionActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hybrid_memory_develop_option_activity)
        mRootView = findViewById<ViewGroup>(R.id.root_layout)
        findViewById<View>(R.id.setting_title_cancel).setOnClickListener {
            TPActivityHelper.closeActivity(this@HybridMemoryDevelopOptionActivity)
        }

        findViewById<View>(R.id.preload_dev_memory_extlimit).setOnClickListener {
            // The action string is the only link to the listeners, because LocalBroadcastManager
            // matches on it exactly. Renaming it stops delivery without any error.
            val intent = Intent("Notify_Memory_Debug_Limit")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

        findViewById<View>(R.id.preload_dev_memory_system_lowmemory).setOnClickListener {
            val intent = Intent("Notify_Memory_Debug_LowMem")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The hook is called ahead of super so it sees the result before the base class handles
        // it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // Same ordering as onActivityResult: the monitor hook runs first, then the framework
        // handling.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
