/*
 * Lets the user choose the K-line chart's height as a percentage of its width, using a seek bar
 * whose progress is that percentage minus a minimum from the companion object. onCreate binds the
 * views, wires the three preset labels, reset and back, then syncs the bar to the stored ratio
 * from StockPageRunningStatus. Each progress change refreshes the header text, reset-button state
 * and preview image size. On back or onPause the chosen ratio is written back and a
 * "graph_height_changed" local broadcast is sent, but only if it differs from the ratio read at
 * startup.
 */
package com.tencent.portfolio.settings.kline.activity

import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.utils.VerticalGraphHeightMgr
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class GraphHeightSettingActivity : TPBaseActivity() , SeekBar.OnSeekBarChangeListener {

    /**
     * Ratio read in initSeekBar; saveSetting compares against it to decide whether anything
     * changed.
     */
    private var mOrgHeightRatio = 100
    /**
     * Captured once when the activity is constructed; reset and the reset-button check both use
     * this value.
     */
    private val mDefaultRatio = VerticalGraphHeightMgr.getDefaultHeightRatio()

    private lateinit var mBackBtn: View
    private lateinit var mResetBtn: TextView
    private lateinit var mHeaderTv: TextView
    private lateinit var mMinViewTv: DesignSpecificationTextView
    private lateinit var mNormalViewTv: DesignSpecificationTextView
    private lateinit var mMaxViewTv: DesignSpecificationTextView
    private lateinit var mSeekbar: SeekBar
    private lateinit var mButtonRoot: ViewGroup
    private lateinit var mTitleTv: TextView
    private lateinit var mSampleImv: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The big-screen check picks the layout here and also picks the min/normal/max ratios in
        // the companion, so both follow the same mode.
        if (JarEnv.isBigScreenStatus()) {
            setContentView(R.layout.graph_height_setting_activity_for_bigscreen)
        } else {
            setContentView(R.layout.graph_height_setting_activity)
        }
        mBackBtn = findViewById(R.id.indicator_setting_activity_back_icon)
        mTitleTv = findViewById(R.id.indicator_setting_activity_title)
        mResetBtn = findViewById(R.id.indicator_setting_activity_reset)
        mHeaderTv = findViewById(R.id.header_tv)
        mSeekbar = findViewById(R.id.graph_height_setting_seekbar)
        mMinViewTv = findViewById(R.id.min_view_tv)
        mNormalViewTv = findViewById(R.id.normal_view_tv)
        mMaxViewTv = findViewById(R.id.max_view_tv)
        mButtonRoot = findViewById(R.id.button_container)
        mSampleImv = findViewById(R.id.sample_graph_iv)

        mBackBtn.setOnClickListener {
            saveSetting()
            finish()
        }

        mMinViewTv.setOnClickListener {
            // Evaluates to progress 0, which maps to the minimum ratio.
            mSeekbar.progress = getMinHeightRatio() - getMinHeightRatio()
        }

        mNormalViewTv.setOnClickListener {
            mSeekbar.progress = getNormalHeightRatio() - getMinHeightRatio()
        }

        // Posted so the container has been measured before its width is read.
        mNormalViewTv.post {
            val containerWidth = mButtonRoot.measuredWidth
            val textWidth = mNormalViewTv.paint.measureText("100%(大多数用户选择)")
            val layoutParams = mNormalViewTv.layoutParams as RelativeLayout.LayoutParams
            // Centres the label's text on the point 38% across the container, e.g. width 1000 and
            // text width 200 give a start margin of 380 - 100 = 280.
            layoutParams.marginStart = (containerWidth * 0.38 - textWidth / 2).toInt()
            mNormalViewTv.requestLayout()
        }

        mMaxViewTv.setOnClickListener {
            mSeekbar.progress = getMaxHeightRatio() - getMinHeightRatio()
        }
        mSeekbar.setOnSeekBarChangeListener(this)
        mTitleTv.text = "K线图高度设置"
        mResetBtn.visibility = View.VISIBLE
        mResetBtn.setOnClickListener {
            onClickResetBtn()
        }
        // The order matters: the header, reset state and preview all read the seek bar progress
        // that initSeekBar sets.
        initSeekBar()
        updateHeaderTv()
        setResetBtnStatus()
        updateSampleGraph()
    }

    private fun initSeekBar() {
        val ratio = StockPageRunningStatus.getInstance().verticalHeightRatio
        // A non-positive stored ratio is treated as unset, so the default is both used and stored.
        if (ratio > 0) {
            mOrgHeightRatio = ratio
        } else {
            mOrgHeightRatio = VerticalGraphHeightMgr.getDefaultHeightRatio()
            StockPageRunningStatus.getInstance().setVerticalHeightRatio(mOrgHeightRatio, true)
        }

        // Converts the ratio to progress, e.g. ratio 120 with minimum 62 gives progress 58.
        if (mSeekbar.progress + getMinHeightRatio() != mOrgHeightRatio) {
            mSeekbar.progress = mOrgHeightRatio - getMinHeightRatio()
        }
    }

    private fun updateHeaderTv() {
        // Labels the ratio as below, equal to or above the normal ratio from the companion.
        val explanation = if (mSeekbar.progress + getMinHeightRatio() < getNormalHeightRatio()) {
            "高效浏览体验"
        } else if (mSeekbar.progress + getMinHeightRatio()  == getNormalHeightRatio()) {
            "标准绘图体验"
        } else {
            "极致盯盘体验"
        }
        val text = "K线图预览" + (mSeekbar.progress + getMinHeightRatio() ) + "%($explanation)"
        mHeaderTv.text = text
    }

    private fun updateSampleGraph() {
        // Posted so measuredWidth reflects a completed layout pass.
        mSampleImv.post {
            val params = mSampleImv.layoutParams
            if (params != null) {
                // Target width is the screen width minus 30dp converted to pixels.
                params.width = (JarEnv.sScreenWidth - JarEnv.dip2pix(30f)).toInt()
                val sampleImvWidth = mSampleImv.measuredWidth
                // Height follows the ratio, e.g. a measured width of 1000 and progress 38 (ratio
                // 100) give height 1000.
                params.height = sampleImvWidth * (mSeekbar.progress + getMinHeightRatio()) / 100
                mSampleImv.requestLayout()
            }
        }
    }

    private fun saveSetting() {
        // Nothing is written or broadcast when the chosen ratio equals the one read at startup.
        if (mOrgHeightRatio != mSeekbar.progress + getMinHeightRatio()) {
            StockPageRunningStatus.getInstance().setVerticalHeightRatio(mSeekbar.progress + getMinHeightRatio(), true)
            val intent = Intent("graph_height_changed")
            LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
        }
    }

    private fun onClickResetBtn() {
        // Writes the default immediately instead of waiting for saveSetting.
        StockPageRunningStatus.getInstance().setVerticalHeightRatio(mDefaultRatio, true)
        // Setting progress triggers onProgressChanged, which refreshes the preview as well.
        mSeekbar.progress = mDefaultRatio - getMinHeightRatio()
        updateHeaderTv()
        mResetBtn.isEnabled = false
    }

    private fun setResetBtnStatus() {
        if (seekBarDefaultValue()) {
            mResetBtn.isEnabled = false
        } else mResetBtn.isEnabled = true
    }

    private fun seekBarDefaultValue(): Boolean {
        // True when the progress maps to the default ratio captured at construction.
        return mSeekbar.progress == (mDefaultRatio - getMinHeightRatio())
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        mSeekbar.progress = progress
        // Vibrates briefly at each of the three stops, e.g. on a normal screen progress 0, 38 and
        // 100 map to 62, 100 and 162.
        if (getMinHeightRatio() + progress == getMinHeightRatio() ||
            getMinHeightRatio() + progress == getNormalHeightRatio() ||
            progress + getMinHeightRatio() == getMaxHeightRatio()) {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(30L)
        }
        updateHeaderTv()
        setResetBtnStatus()
        updateSampleGraph()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Saves whenever the screen leaves the foreground, not only through the back button.
     */
    override fun onPause() {
        super.onPause()
        saveSetting()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Calls the monitor hook before the superclass handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(data: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, data)
        super.onNewIntent(data)
    }

    // Height ratios in percent; the seek bar's progress is the ratio minus the minimum ratio.
    companion object {
        /**
         * Lowest ratio; all progress values are offsets from it, so the ratio range on a normal
         * screen runs over progress 0..100 (62..162), and on a big screen over 0..50 (50..100).
         */
        fun getMinHeightRatio() : Int {
            if (JarEnv.isBigScreenStatus()) {
                return 50
            } else {
                return 62
            }
        }

        fun getNormalHeightRatio() : Int {
            if (JarEnv.isBigScreenStatus()) {
                return 70
            } else {
                return 100
            }
        }

        fun getMaxHeightRatio() : Int {
            if (JarEnv.isBigScreenStatus()) {
                return 100
            } else {
                return 162
            }
        }
    }
}
