/*
 * Shows a tappable card with one price and one quantity taken from a RealtimeLongHS snapshot. The
 * init block inflates the layout into this view, caches the child views and sends taps on the main
 * area and the close button to an optional ViewOnClickListener. updateData formats and colours the
 * price and the quantity. onThemeUpdate reloads the skin resources and runs the last snapshot
 * through updateData again, so colours follow the current theme.
 */
package com.tencent.portfolio.graphics.pankou

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.func_GraphicModule.R
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.RealtimeLongHS
import com.tencent.portfolio.widget.IconfontTextView

class Lv2UnOpenedAllHqEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Last snapshot given to updateData, kept so onThemeUpdate can redraw it. Until the first
     * update it is null, and a theme change then only recolours the static text.
     */
    private var realtimeLongHS:RealtimeLongHS? = null
    private val contentTv: TextView
    private val rightArrow: IconfontTextView
    private val dadanLabelTv: TextView
    private val dadanPriceTv: TextView
    private val dadanNumTv: TextView
    /**
     * Only one listener is held. Until it is set, taps do nothing apart from the close button's
     * event report.
     */
    private var mClickListener: ViewOnClickListener? = null

    init {
        background =
            SkinResourcesUtils.getDrawable(R.drawable.lv2_unopened_all_hq_entry_view_bg)
        // attachToRoot is true, so the inflated children become children of this view; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.lv2_unopened_all_hq_entry_view_layout, this, true)
        contentTv = findViewById(R.id.content_tv)
        rightArrow = findViewById(R.id.right_arrow)
        dadanLabelTv = findViewById(R.id.dadan_label_tv)
        dadanPriceTv = findViewById(R.id.dadan_price_tv)
        dadanNumTv = findViewById(R.id.dadan_num_tv)

        findViewById<View>(R.id.main_content_view).setOnClickListener {
            mClickListener?.onMainContentClick()
        }
        findViewById<View>(R.id.close).setOnClickListener {
            // The event is reported before the listener runs, and it is reported even when no
            // listener is set.
            MDMG.getBossReportComponent().reportEvent("hq.gegu_xiangqingye.pankou_lv2_popularize_close")
            mClickListener?.onCloseClick()
        }
    }

    fun setOnContentClickListener(listener: ViewOnClickListener) {
        mClickListener = listener
    }

    fun updateData(realtimeLongHS: RealtimeLongHS) {
        this.realtimeLongHS = realtimeLongHS
        // The price shows "--" when it is null, not normal, or its size is below 0.000001. For
        // example, 0.0000004 shows "--" and 10.5 shows its TNumber string.
        dadanPriceTv.text = realtimeLongHS.dadanPrice?.let {
            if (!it.isNormal || Math.abs(it.doubleValue) < 0.000001) {
                "--"
            } else {
                it.toString()
            }
        } ?: "--"
        // Color the price against the previous close: up, down or neutral
        val dadanColor = if ("--" == dadanPriceTv.text) {
            SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)
        } else {
            // Both values must be present and normal to pick a direction. For example, price 10.5
            // against close 10.2 gives the up colour, and equal values give mid gray.
            if (realtimeLongHS.dadanPrice != null && realtimeLongHS.cqYesterday != null && realtimeLongHS.dadanPrice?.isNormal == true && realtimeLongHS.cqYesterday?.isNormal == true) {
                if (realtimeLongHS.dadanPrice!!.doubleValue > realtimeLongHS.cqYesterday!!.doubleValue) {
                    ColorFontStyle.getUpColor()
                } else if (realtimeLongHS.dadanPrice!!.doubleValue < realtimeLongHS.cqYesterday!!.doubleValue) {
                    ColorFontStyle.getDownColor()
                } else {
                    SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)
                }
            } else {
                SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)
            }
        }
        dadanPriceTv.setTextColor(dadanColor)
        // The label takes the same colour as the price, so both read as one unit.
        dadanLabelTv.setTextColor(dadanColor)
        // The size decides whether the quantity is shown, and the sign later picks the buy or sell
        // background. For example, -50 shows "--", while -300 shows a masked amount on the
        // sell-side background.
        val dadanNum = Math.abs(realtimeLongHS.dadanNum)
        if (dadanNum < 100) {
            dadanNumTv.text = "--"
            dadanNumTv.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            // The padding and background are reset here because an earlier update in the other
            // branch may have set 5dp padding and a tinted background on this same view.
            dadanNumTv.setPadding(dadanNumTv.paddingLeft, dadanNumTv.paddingTop, 0, dadanNumTv.paddingBottom)
            dadanNumTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_mid_gray))
            dadanNumTv.setBackgroundColor(Color.TRANSPARENT)
        } else {
            dadanNumTv.gravity = Gravity.CENTER
            dadanNumTv.setPadding(JarEnv.dp2px(5f).toInt(), dadanNumTv.paddingTop, JarEnv.dp2px(5f).toInt(), dadanNumTv.paddingBottom)
            // Mask the leading character of the formatted volume
            dadanNumTv.text = "*"+FormatCjlUtil.formatAmount(dadanNum.toDouble()).substring(1)
            dadanNumTv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray))
            // Only positive quantities count as buy. Zero cannot reach this point because the size
            // is at least 100.
            dadanNumTv.setBackgroundColor(getDaDanBgColor(realtimeLongHS.dadanNum > 0))
        }

    }

    // Buy/sell background colors are swapped when the show mode is not 0
    private fun getDaDanBgColor(isBuy: Boolean): Int {
        // In show mode 0, buy maps to the buy background resource and sell to the sell resource.
        return if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            if (isBuy) SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_buy_item_bg_color) else SkinResourcesUtils.getColor(
                R.color.hs_level_two_handicap_sell_item_bg_color
            )
        } else {
            if (isBuy) SkinResourcesUtils.getColor(R.color.hs_level_two_handicap_sell_item_bg_color) else SkinResourcesUtils.getColor(
                R.color.hs_level_two_handicap_buy_item_bg_color
            )
        }
    }

    fun onThemeUpdate(){
        // The background and static text colours are set again here because the skin may now
        // return different resources.
        background = SkinResourcesUtils.getDrawable(R.drawable.lv2_unopened_all_hq_entry_view_bg)
        val grayColor = SkinResourcesUtils.getColor(R.color.tp_color_mid_gray)
        contentTv.setTextColor(grayColor)
        rightArrow.setTextColor(grayColor)
        realtimeLongHS?.let {
            updateData(it)
        }
    }

    /**
     * Callbacks for the two tappable areas; each is called on the main thread from the click
     * handlers in init.
     */
    interface ViewOnClickListener {
        fun onMainContentClick()
        fun onCloseClick()
    }

    companion object {
        const val INVALID_STR = "--"
    }
}
