/*
 * Shows statistics for a selected price interval of one stock as a vertical panel. Construction
 * inflates the layout, binds the child views and applies fixed colors and right alignment. While
 * attached, the view observes the statData of a SectionStatViewModel shared through the view tree,
 * and each emission reaches updateUI, which formats and colors every field. The close button sends
 * a local broadcast carrying the stock code, and cancelStatView hides the panel, either at once or
 * after sliding it down by its own height.
 */
package com.tencent.portfolio.graphics.sectionstatistics.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tencent.appconfig.PConfigurationCore
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.sectionstatistics.SectionStatData
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatLog
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatUtil
import com.tencent.portfolio.graphics.sectionstatistics.viewmodel.SectionStatViewModel
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil
import com.tencent.portfolio.widget.IconfontTextView
import com.tencent.portfolio.widget.PureSingleLineTextView

class VerticalSectionStatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Supplies the stock code for the close broadcast; while it is null, tapping the close button
     * does nothing.
     */
    var mStockData: BaseStockData? = null

    private lateinit var sectionZdfTv: DesignSpecificationTextView
    private lateinit var tradePeriodTv: TextView
    private lateinit var tradeDaysTv: TextView
    private lateinit var startPriceTv: PureSingleLineTextView
    private lateinit var endPriceTv: PureSingleLineTextView
    private lateinit var highestPriceTv: PureSingleLineTextView
    private lateinit var lowestPriceTv: PureSingleLineTextView
    private lateinit var cjlValTv: PureSingleLineTextView
    private lateinit var cjeValTv: PureSingleLineTextView
    private lateinit var hslValTv: PureSingleLineTextView
    private lateinit var zfValTv: PureSingleLineTextView
    private lateinit var closeBtn: IconfontTextView

    /**
     * Resolved on first access, so a ViewTreeViewModelStoreOwner must be set on this view or an
     * ancestor by then, otherwise the !! throws; views under the same owner get the same
     * SectionStatViewModel instance.
     */
    val viewModel: SectionStatViewModel by lazy {
        ViewModelProvider(ViewTreeViewModelStoreOwner.get(this)!!)
            .get(SectionStatViewModel::class.java)
    }

    /**
     * initView must run first, because the other two steps use the lateinit fields it assigns.
     */
    init {
        initView(context)
        initImmutableColor()
        initAlignment()
    }

    private fun initView(ctx: Context) {
        LayoutInflater.from(ctx).inflate(
            R.layout.stockdetails_vertical_section_stat_view,
            this, true
        )
        sectionZdfTv = findViewById(R.id.section_zdf_val_tv)
        tradePeriodTv = findViewById(R.id.period_tv)
        tradeDaysTv = findViewById(R.id.trade_days_tv)
        startPriceTv = findViewById(R.id.start_price_val_tv)
        endPriceTv = findViewById(R.id.end_price_val_tv)
        highestPriceTv = findViewById(R.id.highest_price_val_tv)
        lowestPriceTv = findViewById(R.id.lowest_price_val_tv)
        cjlValTv = findViewById(R.id.cjl_val_tv)
        cjeValTv = findViewById(R.id.cje_val_tv)
        hslValTv = findViewById(R.id.hsl_val_tv)
        zfValTv = findViewById(R.id.zf_val_tv)

        closeBtn = findViewById(R.id.close_btn)
        // Only broadcasts the close request, with action "intent_close_stat_view" and the stock
        // code as an extra; hiding is left to whichever receiver handles it.
        closeBtn.setOnClickListener(OnClickListener {
            mStockData?.run {
                Intent().run {
                    putExtra("intent_data_key_stockcode", stockCodeStr)
                    action = "intent_close_stat_view"
                    LocalBroadcastManager
                        .getInstance(PConfigurationCore.sApplicationContext)
                        .sendBroadcast(this)
                }
            }
        })

        // A clickable view consumes the touches it receives, so taps on empty parts of the panel
        // do not reach views underneath.
        isClickable = true
    }

    /**
     * These five fields keep this one gray for the view's lifetime; updateUI recolors only the
     * interval change, end, highest and lowest prices.
     */
    private fun initImmutableColor() {
        @ColorInt
        val grayColor: Int = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray)
        startPriceTv.setTextColor(grayColor)
        hslValTv.setTextColor(grayColor)
        zfValTv.setTextColor(grayColor)
        cjlValTv.setTextColor(grayColor)
        cjeValTv.setTextColor(grayColor)
    }

    private fun initAlignment() {
        startPriceTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        endPriceTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        highestPriceTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        lowestPriceTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        cjlValTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        cjeValTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        hslValTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
        zfValTv.setAlignment(PureSingleLineTextView.ALIGN.RIGHT)
    }

    /**
     * Called at the start of every updateUI, so each value field starts from FIELD_TEXT_SIZE again
     * before its new text is set.
     */
    private fun resetTextSize() {
        startPriceTv.setTextSize(FIELD_TEXT_SIZE)
        endPriceTv.setTextSize(FIELD_TEXT_SIZE)
        highestPriceTv.setTextSize(FIELD_TEXT_SIZE)
        lowestPriceTv.setTextSize(FIELD_TEXT_SIZE)
        cjlValTv.setTextSize(FIELD_TEXT_SIZE)
        cjeValTv.setTextSize(FIELD_TEXT_SIZE)
        hslValTv.setTextSize(FIELD_TEXT_SIZE)
        zfValTv.setTextSize(FIELD_TEXT_SIZE)
    }

    fun onDestroy() {
    }

    /**
     * Held in a field so that onDetachedFromWindow can remove the exact instance that
     * onAttachedToWindow registered.
     */
    private val statObserver = Observer<SectionStatData> { data ->
        updateUI(data)
    }

    /**
     * The observer is added on attach and removed on detach, so a view that is detached and
     * re-attached under the same lifecycle owner receives updateUI once per update.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ViewTreeLifecycleOwner.get(this)?.run {
            viewModel.statData.observe(this, statObserver)
        }
    }

    /**
     * The lifecycle owner is looked up here only as a guard; if none is found, removeObserver is
     * not called.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ViewTreeLifecycleOwner.get(this)?.run {
            viewModel.statData.removeObserver(statObserver)
        }
    }

    /**
     * The sign of each price relative to startPrice picks its color, so an interval with endPrice
     * 10.5 and startPrice 10.0 colors the end price with the value for +0.5.
     */
    fun updateUI(data: SectionStatData) {
        SectionStatLog.d(TAG, "updateUI: data[$data]")

        resetTextSize()

        @ColorInt val sectionZdfColor = TextViewUtil.getColorByValue(data.sectionZdf)
        sectionZdfTv.setTextColor(sectionZdfColor)
        sectionZdfTv.text = doublePStringP(data.sectionZdf, 2)

        startPriceTv.setText(doubleString(data.startPrice, data.bits))
        endPriceTv.setText(doubleString(data.endPrice, data.bits))
        endPriceTv.setTextColor(TextViewUtil.getColorByValue(data.endPrice - data.startPrice))

        highestPriceTv.setText(doubleString(data.highestPrice, data.bits))
        highestPriceTv.setTextColor(TextViewUtil.getColorByValue(data.highestPrice - data.startPrice))
        lowestPriceTv.setText(doubleString(data.lowestPrice, data.bits))
        lowestPriceTv.setTextColor(TextViewUtil.getColorByValue(data.lowestPrice - data.startPrice))

        // Both endpoints go through the same formatter with data.regId, and the result is shown as
        // "start ~ end".
        val startTimeFormat = SectionStatUtil.formatDateStr(
            data.regId,
            data.startYear, data.startMonth, data.startDay, data.startHour, data.startMinute
        )
        val endTimeFormat = SectionStatUtil.formatDateStr(
            data.regId,
            data.endYear, data.endMonth, data.endDay, data.endHour, data.endMinute
        )
        val periodFormat = String.format("%s ~ %s", startTimeFormat, endTimeFormat)
        tradePeriodTv.text = periodFormat
        // The trade-day text is wrapped in parentheses, for example "(text)".
        val tradeDaysFormat = String.format(
            "(%s)",
            SectionStatUtil.formatTradePeriodsStr(data.regId, data.tradeDays, true)
        )
        tradeDaysTv.text = tradeDaysFormat

        // A negative cjl, cje or hsl is shown as DEFAULT_STR "--"; zero or more is formatted with
        // its unit.
        cjlValTv.setText(if (data.cjl >= 0.0) CJLNumTextUtil.getInstance()
            .formatAmountWithUnit(data.cjl.toFloat(), data.cjlUnit, true) else DEFAULT_STR)
        cjeValTv.setText(if (data.cje >= 0.0) CJLNumTextUtil.getInstance()
            .formatAmountWithUnit(data.cje.toFloat(), data.cjeUnit, true) else DEFAULT_STR)
        hslValTv.setText(if (data.hsl >= 0.0) doubleStringP(data.hsl, 2) else DEFAULT_STR)
        // zf has no negative check, so a value of -1.5 shows as "-1.50%".
        zfValTv.setText(doubleStringP(data.zf, 2))
    }

    /**
     * bits sets the number of decimals, so 12.3456 with bits 2 gives "12.35"; String.format uses
     * the default locale, so the decimal separator can differ between locales.
     */
    private fun doubleString(number: Double, bits: Int): String {
        return String.format("%." + bits + "f", number)
    }

    private fun doubleStringP(number: Double, bits: Int): String {
        return doubleString(number, bits) + "%"
    }

    // Positive values get an explicit "+" sign
    private fun doublePString(number: Double, bits: Int): String {
        val sb = StringBuilder()
        // A value must exceed about 1e-6 to get the plus sign, so 0.0 gives "0.00" and 0.0000005
        // gives "0.00" without a sign, while 1.234 with 2 bits gives "+1.23".
        if (number > 0.000001f) {
            sb.append("+")
        }
        sb.append(doubleString(number, bits))
        return sb.toString()
    }

    private fun doublePStringP(number: Double, bits: Int): String {
        return doublePString(number, bits) + "%"
    }

    fun onThemeUpdate() {

    }

    /**
     * Same as cancelStatView(true), so the panel slides out with animation.
     */
    fun cancelStatView() {
        cancelStatView(true)
    }

    /**
     * Does nothing unless the view is VISIBLE; without animation it becomes GONE at once.
     */
    fun cancelStatView(withAnim: Boolean) {
        if (visibility == View.VISIBLE) {
            if (withAnim) {
                // measuredHeight is read when the posted runnable runs, and the view moves from
                // translationY 0 down by that height over 300 ms.
                post {
                    val translationYAnim: ObjectAnimator =
                        ObjectAnimator.ofFloat(this, "translationY", 0f, measuredHeight.toFloat())
                    translationYAnim.duration = 300
                    translationYAnim.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // GONE is set only after the slide finishes; the translationY reached
                            // at the end is not reset here.
                            visibility = GONE
                        }
                    })
                    translationYAnim.start()
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    companion object {
        const val TAG = "SectionStat.View.V"
        const val DEFAULT_STR = "--"
        /**
         * Converted from 13sp to pixels once, when the companion object is initialized, and shared
         * by every instance.
         */
        private val FIELD_TEXT_SIZE = JarEnv.sp2px(13f)
    }
}
