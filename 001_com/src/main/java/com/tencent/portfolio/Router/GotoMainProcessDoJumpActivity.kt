/*
 * A short-lived activity that reads a JSON page-info extra. When its "actionId" is
 * "GoToMainProcessDoJump" in any letter case, it URL-decodes the "originScheme" field and jumps to
 * that scheme from itself. The intent must first pass SdConfiguration.handleHippyIntent, or
 * nothing is done. Whatever happens, the finally block schedules a silent quit, so the activity
 * lives only long enough to forward the jump.
 */
package com.tencent.portfolio.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sd.router.RouterFactory
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.shdynamic.util.SdConfiguration
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import org.json.JSONException
import org.json.JSONObject

class GotoMainProcessDoJumpActivity : TPBaseActivity() {

    companion object {
        const val TAG = "GotoMainProcessDoJump"
        /**
         * Delay passed to the silent quit at the end of onCreate.
         */
        const val DELAY_QUIT = 500
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val intent = intent
            if (intent == null || !SdConfiguration.handleHippyIntent(intent)) return
            val intentStr = intent.getStringExtra(RouterFactory.getInstance().getPageInfoParamName())
            QLog.dd(TAG, "intent: $intentStr")
            val js = JSONObject(intentStr!!)
            if ("GoToMainProcessDoJump".equals(js.getString("actionId"), ignoreCase = true)) {
                var originUrl = js.optString("originScheme")
                // Uri.decode turns percent escapes back into characters, so "%3A" becomes ":"
                // before the scheme is handed to the router.
                originUrl = Uri.decode(originUrl)
                RouterFactory.getInstance().jumpToScheme(this , originUrl)
            }
        } catch (je: JSONException) {
            je.printStackTrace()
        } finally {
            // This runs even after the early return, so a rejected intent also closes the
            // activity.
            TPActivityHelper.delaySilentQuitActivity(this, DELAY_QUIT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Lets MethodMonitor see the result before the normal handling.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
