/*
 * Hub screen showing the current main-chart indicator and the indicators of four sub-chart zones.
 * Each row opens a picker screen, and the main row's picker gets no extras. Each sub row's picker
 * receives its zone number in a bundle. Labels are filled in onResume rather than onCreate, so
 * returning from a picker shows the updated names. Zone index 0 is the main chart and indices 1 to
 * 4 are the sub zones, both for the bundle extra and for getIndicatorMode.
 */
package com.tencent.portfolio.settings.kline.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.graphics.indicator.IndicatorConstants
import com.tencent.portfolio.settings.HSIndicatorTypeSettingActivity
import com.tencent.portfolio.settings.HSMainIndicatorTypeSettingActivity
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

/**
 * 主副图设置主页
 */
class MainSubGraphSettingActivity : TPBaseActivity() {

    private lateinit var mMainIndicatorTv: TextView
    private lateinit var mIndicatorTvArray: Array<TextView>
    private lateinit var backBtn: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_sub_graph_setting)
        initViews()
    }

    /**
     * 初始化视图及点击跳转
     */
    private fun initViews() {
        mMainIndicatorTv = findViewById(R.id.setting_main_indicator_default_tv)

        var mainIndicatorSettingView: View = findViewById(R.id.setting_main_indicator_setting)
        // The row's height is scaled through ContainerGearHeightUtil, the same as the four
        // sub-chart rows below.
        ContainerGearHeightUtil.scaleHeight(mainIndicatorSettingView)
        mainIndicatorSettingView.setOnClickListener {
            TPActivityHelper.showActivity(
                this,
                HSMainIndicatorTypeSettingActivity::class.java,
                null,
                null,
                0,
                102,
                110
            )
        }


        // The label order must match the row order in mIndicatorRl. Label i shows zone i + 1.
        mIndicatorTvArray = arrayOf(
            findViewById(R.id.setting_cjekline_show_first_indicator_tv),
            findViewById(R.id.setting_cjekline_show_second_indicator_tv),
            findViewById(R.id.setting_cjekline_show_third_indicator_tv),
            findViewById(R.id.setting_cjekline_show_fourth_indicator_tv)
        )
        val mIndicatorRl = arrayOf<View>(
            findViewById(R.id.setting_cjekline_show_first_indicator_rl),
            findViewById(R.id.setting_cjekline_show_second_indicator_rl),
            findViewById(R.id.setting_cjekline_show_third_indicator_rl),
            findViewById(R.id.setting_cjekline_show_fourth_indicator_rl)
        )
        for (i in mIndicatorRl.indices) {
            ContainerGearHeightUtil.scaleHeight(mIndicatorRl[i])
            mIndicatorRl[i].setOnClickListener {
                val bundle = Bundle().apply {
                    // The value is offset by one because zone 0 is the main chart. For example,
                    // the third row (i = 2) sends 3, which matches getIndicatorMode(3) used for
                    // its label in onResume. Each lambda captures its own i, because the for loop
                    // variable is a fresh val on each pass.
                    putInt("indicator_zone_index", i + 1)
                }
                TPActivityHelper.showActivity(
                    this,
                    HSIndicatorTypeSettingActivity::class.java,
                    null,
                    bundle,
                    0,
                    102,
                    110
                )
            }
        }

        backBtn = findViewById(R.id.qqsotck_common_back_btn)
        // This closes through TPActivityHelper, the same path the back key uses in onBackPressed.
        backBtn.setOnClickListener { TPActivityHelper.closeActivity(this) }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here runs on first display and again after each picker screen returns, so the
        // labels always reflect the current modes.
        mMainIndicatorTv.text =
            IndicatorConstants.getName(StockPageRunningStatus.getInstance().getIndicatorMode(0))
        // Label i shows zone i + 1, the same offset used for the bundle extra above.
        for (i in mIndicatorTvArray.indices) {
            val tv = mIndicatorTvArray[i]
            tv.text = IndicatorConstants.getName(
                StockPageRunningStatus.getInstance().getIndicatorMode(i + 1)
            )
        }
    }

    override fun onBackPressed() {
        // super is not called. The back key goes through TPActivityHelper.closeActivity, the same
        // as the on-screen back button.
        TPActivityHelper.closeActivity(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook runs before the base class handles the result.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // The monitor hook runs before the base class handles the new intent.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }
}
