/*
 * A short-lived activity that reads the "param_page_info" JSON extra and opens either a SHY page
 * frame or the in-app browser from the current top activity. Without the extra, with a "p_type"
 * other than "shy", or when parsing throws, the browser opens with this activity's own extras. A
 * "p_url" containing any listed pattern stops the jump entirely. Every path ends in the finally
 * block's silent quit with a delay of 500.
 */
package com.tencent.portfolio.router

import android.content.Intent
import android.os.Bundle
import com.sd.router.RouterFactory
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.webview.CustomBrowserActivity
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import org.json.JSONObject

class WebBrowserJumpRouter : TPBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var log = intent.getStringExtra("param_page_info")
        try {
            if(log == null) {
                jumpH5Browser()
            } else {
                var json = JSONObject(log)
                var pType = json.optString("p_type")
                var pUrl = json.optString("p_url")
                // Returning from inside try still runs finally, so a rejected URL closes the
                // activity without opening anything.
                if(isSuspiciousUrl(pUrl)) return
                if ("shy" == pType) {
                    var bundle = Bundle()
                    bundle.putString("shyPageFrameUrl", pUrl)
                    RouterFactory.getInstance().jumpToSchemeWithCodes(TPActivityUtil.getSingleton().topActivity, "qqstock://SHY", bundle, 102, 101)
                } else {
                    jumpH5Browser()
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
            jumpH5Browser()
        } finally {
            TPActivityHelper.delaySilentQuitActivity(this, 500)
        }
    }

    /**
     * Forwards the incoming extras unchanged to CustomBrowserActivity, so whatever the caller put
     * in the intent reaches the browser.
     */
    fun jumpH5Browser() {
        TPActivityHelper.showActivity(
            TPActivityUtil.getSingleton().topActivity,
            CustomBrowserActivity::class.java, intent.extras, 102, 110
        )
    }

    /**
     * Plain substring checks against a fixed list rebuilt on each call; a null URL never matches
     * and gives false.
     */
    private fun isSuspiciousUrl(url: String?): Boolean {
        val suspiciousPatterns = ArrayList<String>()
        suspiciousPatterns.add("qq.com.evil.com")
        suspiciousPatterns.add("qq.com:80@evil.com")
        suspiciousPatterns.add("evil.com/qq.com")
        suspiciousPatterns.add("qqqq.com")
        suspiciousPatterns.add("javascript://qq.com")
        suspiciousPatterns.add("qq.com.test1.com")
        for (pattern in suspiciousPatterns) {
            if (url != null && url.contains(pattern)) {
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
