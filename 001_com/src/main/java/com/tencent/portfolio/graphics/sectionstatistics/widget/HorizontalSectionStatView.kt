/*
 * Shows statistics for a selected span of a stock chart: percentage change, the date span, trade
 * days, start, end, high and low prices, and volume, amount, turnover rate and amplitude. The
 * layout is inflated once in init. While the view is attached to a window, it observes statData on
 * a SectionStatViewModel taken from the view tree. Each SectionStatData it receives goes to
 * updateUI, which formats every field and colours the prices against the start price. Attaching
 * needs both a view-tree lifecycle owner and a ViewModelStore owner.
 */
package com.tencent.portfolio.graphics.sectionstatistics.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner

import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.control.TextViewUtil
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.sectionstatistics.SectionStatData
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatLog
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatUtil
import com.tencent.portfolio.graphics.sectionstatistics.viewmodel.SectionStatViewModel
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil
import com.tencent.portfolio.widget.PureSingleLineTextView

class HorizontalSectionStatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var sectionZdfTv: PureSingleLineTextView
    private lateinit var tradePeriodTv: PureSingleLineTextView
    private lateinit var tradeDaysTv: TextView
    private lateinit var startPriceTv: PureSingleLineTextView
    private lateinit var endPriceTv: PureSingleLineTextView
    private lateinit var highestPriceTv: PureSingleLineTextView
    private lateinit var lowestPriceTv: PureSingleLineTextView
    private lateinit var cjlValTv: PureSingleLineTextView
    private lateinit var cjeValTv: PureSingleLineTextView
    private lateinit var hslValTv: PureSingleLineTextView
    private lateinit var zfValTv: PureSingleLineTextView

    /**
     * Resolved on first access, so the view must already sit under a ViewModelStoreOwner, or the
     * !! throws NullPointerException. ViewModelProvider is keyed by class, so views sharing that
     * store owner get the same SectionStatViewModel instance.
     */
    val viewModel: SectionStatViewModel by lazy {
        ViewModelProvider(ViewTreeViewModelStoreOwner.get(this)!!).get(SectionStatViewModel::class.java)
    }
    var mStockData: BaseStockData? = null
    /**
     * A single instance is kept in a field so that onDetachedFromWindow removes exactly the
     * observer that onAttachedToWindow added.
     */
    private val statObserver = Observer<SectionStatData> { data -> updateUI(data) }

    init {
        initView(context)
        // Colours set here never depend on data. updateUI only recolours the percentage change and
        // the end, high and low prices.
        initImmutableColor()
    }

    private fun initView(context: Context) {
        val root = LayoutInflater.from(context).inflate(R.layout.stockdetails_horizontal_section_stat_view, this, true)
        sectionZdfTv = root.findViewById(R.id.section_zdf_val_tv)
        tradePeriodTv = root.findViewById(R.id.period_tv)
        tradeDaysTv = root.findViewById(R.id.trade_days_tv)
        startPriceTv = root.findViewById(R.id.start_price_val_tv)
        endPriceTv = root.findViewById(R.id.end_price_val_tv)
        highestPriceTv = root.findViewById(R.id.highest_price_val_tv)
        lowestPriceTv = root.findViewById(R.id.lowest_price_val_tv)
        cjlValTv = root.findViewById(R.id.cjl_val_tv)
        cjeValTv = root.findViewById(R.id.cje_val_tv)
        hslValTv = root.findViewById(R.id.hsl_val_tv)
        zfValTv = root.findViewById(R.id.zf_val_tv)
        // A clickable view consumes the touch events it receives, so taps on this panel are not
        // passed on to the parent.
        isClickable = true
    }

    private fun initImmutableColor() {
        val heavyGray = SkinResourcesUtils.a(R.color.tp_color_heavy_gray)
        tradePeriodTv.setTextColor(heavyGray)
        startPriceTv.setTextColor(heavyGray)
        hslValTv.setTextColor(heavyGray)
        zfValTv.setTextColor(heavyGray)
        cjlValTv.setTextColor(heavyGray)
        cjeValTv.setTextColor(heavyGray)
    }

    /**
     * Runs at the start of every updateUI, so each refresh starts from the companion sizes,
     * whatever was set on these views before.
     */
    private fun resetTextSize() {
        sectionZdfTv.setTextSize(SECTION_ZDF_TEXT_SIZE.toFloat())
        tradePeriodTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        startPriceTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        endPriceTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        highestPriceTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        lowestPriceTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        cjlValTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        cjeValTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        hslValTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
        zfValTv.setTextSize(FIELD_TEXT_SIZE.toFloat())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no lifecycle owner is found, nothing is observed, and the view keeps whatever text it
        // already has.
        ViewTreeLifecycleOwner.get(this)?.let { lifecycleOwner ->
            viewModel.statData.observe(lifecycleOwner, statObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Mirrors the attach step: the observer is removed only when a lifecycle owner is found,
        // which is when it was added.
        ViewTreeLifecycleOwner.get(this)?.let { viewModel.statData.removeObserver(statObserver) }
    }

    /**
     * Colours follow the sign of a value through TextViewUtil.getColorByValue. For example, with
     * start 10.00, end 10.50 and bits 2, the end field reads "10.50" and is coloured for +0.50.
     */
    internal fun updateUI(data: SectionStatData) {
        SectionStatLog.d(TAG, "updateUI: data[$data]")
        resetTextSize()

        sectionZdfTv.setTextColor(TextViewUtil.getColorByValue(data.sectionZdf))
        sectionZdfTv.text = doublePStringP(data.sectionZdf, 2)

        startPriceTv.text = doubleString(data.startPrice, data.bits)

        endPriceTv.text = doubleString(data.endPrice, data.bits)
        endPriceTv.setTextColor(TextViewUtil.getColorByValue(data.endPrice - data.startPrice))

        highestPriceTv.text = doubleString(data.highestPrice, data.bits)
        highestPriceTv.setTextColor(TextViewUtil.getColorByValue(data.highestPrice - data.startPrice))

        lowestPriceTv.text = doubleString(data.lowestPrice, data.bits)
        lowestPriceTv.setTextColor(TextViewUtil.getColorByValue(data.lowestPrice - data.startPrice))

        val startDateStr = SectionStatUtil.formatDateStr(
            data.regId, data.startYear, data.startMonth, data.startDay
        )
        val endDateStr = SectionStatUtil.formatDateStr(
            data.regId, data.endYear, data.endMonth, data.endDay
        )
        // Produces "start ~ end" with dates formatted per regId by SectionStatUtil, for example
        // two dates joined by " ~ ".
        val periods = String.format("%s ~ %s", startDateStr, endDateStr)
        tradePeriodTv.text = periods

        // The "%s" format passes the formatted trade-period string through unchanged.
        val daysStr = String.format(
            "%s", SectionStatUtil.formatTradePeriodsStr(
                data.regId, data.tradeDays, true
            )
        )
        // Only regIds accepted by GGraphDataRegister.isGroupThree (minute K-lines) get the hour:minute span before the day
        // count, as in "start~end (days)". All others show the day count alone.
        val finalStr = if (GGraphDataRegister.isGroupThree(data.regId)) {
            val detailedStr = SectionStatUtil.formatDateStr(
                data.regId, data.startHour, data.startMinute
            )
            val detailedEndStr = SectionStatUtil.formatDateStr(
                data.regId, data.endHour, data.endMinute
            )
            String.format("%s~%s (%s)", detailedStr, detailedEndStr, daysStr)
        } else {
            daysStr
        }
        tradeDaysTv.text = finalStr

        // A negative volume or amount stands for no value and shows "--". Zero still goes through
        // formatAmountWithUnit with its unit.
        cjlValTv.text = if (data.cjl >= 0) CJLNumTextUtil.getInstance().formatAmountWithUnit(
            data.cjl.toFloat(), data.cjlUnit, true
        ) else DEFAULT_STR
        cjeValTv.text = if (data.cje >= 0) CJLNumTextUtil.getInstance().formatAmountWithUnit(
            data.cje.toFloat(), data.cjeUnit, true
        ) else DEFAULT_STR

        // Turnover rate uses the same rule of negative meaning no value. Amplitude has no such
        // guard, so a negative zf is printed as it is.
        hslValTv.text = if (data.hsl >= 0) doubleStringP(data.hsl, 2) else DEFAULT_STR
        zfValTv.text = doubleStringP(data.zf, 2)

    }

    private fun doubleString(v: Double, bits: Int): String {
        // Builds a pattern such as "%.2f" from bits. The result uses the default locale, and bits
        // 3 turns 1.23456 into "1.235".
        return String.format("%." + bits + "f", v)
    }

    private fun doubleStringP(v: Double, bits: Int): String {
        return doubleString(v, bits) + "%"
    }

    private fun doublePString(v: Double, bits: Int): String {
        val builder = StringBuilder()
        // Only values above the 1E-6 threshold get "+". Zero and tiny positives get no sign, and
        // negatives get "-" from the format itself. For example, 3.14159 with bits 2 becomes
        // "+3.14", and 0.0000005 becomes "0.00".
        if (v > 1E-6f) {
            builder.append("+")
        }
        builder.append(doubleString(v, bits))
        return builder.toString()
    }

    private fun doublePStringP(v: Double, bits: Int): String {
        // Used for the percentage change, so 5.678 with bits 2 becomes "+5.68%".
        return doublePString(v, bits) + "%"
    }

    companion object {
        const val TAG = "SectionStat.View.H"
        const val DEFAULT_STR = "--"
        /**
         * Both sizes are converted with JarEnv.sp2px once, when the companion is initialised, and
         * are reused on every update.
         */
        private val SECTION_ZDF_TEXT_SIZE = JarEnv.sp2px(15f).toFloat()
        private val FIELD_TEXT_SIZE = JarEnv.sp2px(13f).toFloat()
    }

}
