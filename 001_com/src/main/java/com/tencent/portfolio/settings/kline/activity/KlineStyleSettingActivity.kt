/*
 * Lets the user choose between two K-line chart styles, average-line first or K-line first, and
 * stores the choice when the screen pauses. The choice is read once from StockPageRunningStatus
 * into mOrgKlineStyleSwitch and copied into mKlineStyleSwitch as the pending value. Taps on either
 * option's image container or select layout call selectStyleJunxianFirst or selectStyleKlineFirst.
 * Each of these restyles both options at once and sets the pending flag. onThemeUpdate re-applies
 * the same styling, and onPause writes the flag back only if it differs from the value read on
 * entry. onCreate must bind every lateinit view before the listeners and the styling use them.
 */
package com.tencent.portfolio.settings.kline.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor

class KlineStyleSettingActivity : TPBaseActivity() {

    private lateinit var mBackBtn: View
    private lateinit var mJunxianFirstImgContainer: ViewGroup// 均线优先线样式图片
    private lateinit var mJunxianFirstImg: ImageView// 均线优先线样式图片
    private lateinit var mJunxianFirstSelectBox: IconfontTextView// 均线优先线样式复选框
    private lateinit var mJunxianFirstSelectLayout: View// 均线优先线样式布局
    private lateinit var mKlineFirstImgContainer: ViewGroup // K线优先样式图片
    private lateinit var mKlineFirstImg: ImageView // K线优先样式图片
    private lateinit var mKlineFirstSelectBox: IconfontTextView// K线优先样式复选框
    private lateinit var mKlineFirstSelectLayout: View// K线优先样式布局
    private lateinit var mKlineStyleDescTv: DesignSpecificationTextView// K线样式描述
    private lateinit var mKlineStyleBollDescTv: DesignSpecificationTextView// K线样式布林线描述

    /**
     * This is read once, when the activity object is constructed, and is never refreshed. onPause
     * compares against it to decide whether anything changed.
     */
    private val mOrgKlineStyleSwitch: Boolean =
        StockPageRunningStatus.getInstance().isKlinePriority// 进入页面时的K线样式
    /**
     * This holds the pending selection: true means K-line first and false means average-line
     * first. Only the two select methods change it, and it reaches storage only through onPause.
     */
    private var mKlineStyleSwitch: Boolean = mOrgKlineStyleSwitch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stockdetails_settings_kline_style)
        // 返回
        mBackBtn = findViewById(R.id.qqsotck_common_back_btn)
        // 均线优先线样式图片
        mJunxianFirstImgContainer =
            findViewById(R.id.kline_style_avg_line_first_container)
        // 均线优先线样式图片
        mJunxianFirstImg = findViewById(R.id.kline_style_avg_line_first)
        // 均线优先线样式复选框
        mJunxianFirstSelectBox = findViewById(R.id.avg_line_first_select_btn)
        // 均线优先线样式布局
        mJunxianFirstSelectLayout = findViewById(R.id.avg_line_first_layout)
        // K线优先样式图片
        mKlineFirstImgContainer =
            findViewById(R.id.kline_style_kline_first_container)
        // K线优先样式图片
        mKlineFirstImg = findViewById(R.id.kline_style_kline_first)
        // K线优先样式复选框
        mKlineFirstSelectBox = findViewById(R.id.kline_first_select_btn)
        // K线优先样式布局
        mKlineFirstSelectLayout = findViewById(R.id.kline_first_layout)
        // K线样式描述
        mKlineStyleDescTv = findViewById(R.id.kline_style_desc_tv)
        // K线样式布林线描述
        mKlineStyleBollDescTv = findViewById(R.id.kline_style_desc_boll_tv)

        // Both calls touch the lateinit views assigned above, so they must come after every
        // findViewById. Otherwise an UninitializedPropertyAccessException is thrown.
        initClickListener()
        initSelectLayoutView()
    }

    override fun onThemeUpdate() {
        super.onThemeUpdate()
        // This fetches the skin colours and drawables again for the new theme. It restyles from
        // the pending selection, so an unsaved choice survives a theme change.
        initSelectLayoutView()
    }

    override fun onPause() {
        super.onPause()
        // A write happens only when the selection differs from the entry value. For example,
        // entering with true and picking average-line first writes false. Switching back to K-line
        // first before leaving writes nothing. While the two values differ, every pause writes
        // again.
        if (mOrgKlineStyleSwitch != mKlineStyleSwitch) {
            StockPageRunningStatus.getInstance().setKlinePriority(mKlineStyleSwitch, true)
        }
    }

    /**
     * 选择均线优先样式
     **/
    private fun selectStyleJunxianFirst() {
        /* 均线优先 */
        // 均线优先复选框
        mJunxianFirstSelectBox.setText(R.string.circle_selected_fill)
        // 均线优先复选框颜色
        mJunxianFirstSelectBox
            .setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        // 均线优先样式图标
        mJunxianFirstImgContainer.setBackground(
            SkinResourcesUtils
                .getDrawable(R.drawable.stockdetails_kline_style_img_selected_bg)
        )
        // K线优先复选框
        mKlineFirstSelectBox.setText(R.string.circle)
        // K线优先复选框颜色
        mKlineFirstSelectBox
            .setTextColor(
                SkinResourcesUtils
                    .getColor(R.color.setting_tp_color_heavy_divider)
            )
        // K线优先样式图标
        mKlineFirstImgContainer.setBackground(
            SkinResourcesUtils.getDrawable(R.drawable.stockdetails_kline_style_img_bg)
        )
        // 更改说明文案
        mKlineStyleDescTv.setText(R.string.kline_style_avg_line_first_desc)
        // 布林线描述
        mKlineStyleBollDescTv.visibility = View.GONE
        // Marks average-line first as pending. Storage is updated only in onPause.
        mKlineStyleSwitch = false
    }

    /**
     * 选择K线优先样式
     **/
    private fun selectStyleKlineFirst() {
        /* K线优先 */
        // K线优先复选框
        mKlineFirstSelectBox.setText(R.string.circle_selected_fill)
        // K线优先复选框颜色
        mKlineFirstSelectBox
            .setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary))
        // 均线优先样式图标
        mJunxianFirstImgContainer.setBackground(
            SkinResourcesUtils.getDrawable(R.drawable.stockdetails_kline_style_img_bg)
        )
        // 均线优先复选框
        mJunxianFirstSelectBox.setText(R.string.circle)
        // 均线优先复选框颜色
        mJunxianFirstSelectBox
            .setTextColor(
                SkinResourcesUtils
                    .getColor(R.color.setting_tp_color_heavy_divider)
            )
        // K线优先样式图标
        mKlineFirstImgContainer.setBackground(
            SkinResourcesUtils
                .getDrawable(R.drawable.stockdetails_kline_style_img_selected_bg)
        )
        // 更改说明文案
        mKlineStyleDescTv.setText(R.string.kline_style_kline_first_desc)
        // 布林线描述
        mKlineStyleBollDescTv.visibility = View.VISIBLE
        // Marks K-line first as pending. This is also the only style in which the Bollinger
        // description stays visible.
        mKlineStyleSwitch = true
    }

    /**
     * 初始显示选中样式
     **/
    private fun initSelectLayoutView() {
        // Restyles from the pending flag rather than the stored setting. That keeps the user's
        // current choice both on first display and after a theme update.
        if (mKlineStyleSwitch) {
            selectStyleKlineFirst()
        } else {
            selectStyleJunxianFirst()
        }
    }

    /**
     * 初始化点击监听
     **/
    private fun initClickListener() {
        // 返回
        mBackBtn.setOnClickListener { finish() }
        // 均线优先图片
        mJunxianFirstImgContainer.setOnClickListener { selectStyleJunxianFirst() }
        // 均线优先选中框
        mJunxianFirstSelectLayout.setOnClickListener { selectStyleJunxianFirst() }
        // K线优先图片
        mKlineFirstImgContainer.setOnClickListener { selectStyleKlineFirst() }
        // K线优先选中框
        mKlineFirstSelectLayout.setOnClickListener { selectStyleKlineFirst() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The monitor hook receives the result before the base class handles it.
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        // The monitor hook sees the new intent before the base class processes it.
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
