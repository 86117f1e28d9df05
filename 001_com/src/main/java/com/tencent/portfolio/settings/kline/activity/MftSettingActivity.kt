/*
 * Configures the base indicator settings screen for an indicator that has no adjustable
 * parameters. The parameter count is zero, and every array of view ids and values is empty. The
 * reset button is hidden, the screen uses its own layout, and saving does nothing.
 */
package com.tencent.portfolio.settings.kline.activity

import android.content.Intent
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class MftSettingActivity : BaseIndicatorSettingActivity() {
    override fun titleStr(): String = "主力趋势"

    /**
     * Zero must agree with the lengths of the arrays below, which are all empty.
     */
    override fun paramCount(): Int = 0

    override fun editTextResIds(): IntArray = intArrayOf()

    override fun seekbarResIds(): IntArray = intArrayOf()

    override fun paramDefaultValues(): IntArray = intArrayOf()

    override fun paramMinValues(): IntArray = intArrayOf()

    override fun paramMaxValues(): IntArray = intArrayOf()

    override fun paramCurrentValues(): IntArray = intArrayOf()

    override fun showResetBtn(): Boolean = false

    override fun layoutId(): Int = R.layout.mft_setting_activity

    /**
     * This is empty because there are no parameters to store.
     */
    override fun saveSetting() {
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
