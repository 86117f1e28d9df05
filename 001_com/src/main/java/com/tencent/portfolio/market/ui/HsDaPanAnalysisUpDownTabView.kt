/*
 * Shows three counts in one text line, coloured as up, unchanged and down, inside a shadowed tab
 * card. Construction inflates the layout, finds the inner tab and the text view, scales the tab
 * height and sets the shadow offset and radius directly. setZPD rebuilds the whole text on every
 * call, and setTabSelect switches both the tab background and the shadow colour. Unlike the other
 * tab cards, this one keeps no copy of its values, so doThemeUpdate refreshes only the tab
 * background.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import com.tencent.basedesignspecification.TextGearStrategy
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.widget.widget.ShadowLayout
import com.tencent.portfolio.x2c.X2C

class HsDaPanAnalysisUpDownTabView : ShadowLayout {

    private lateinit var tabView: HsDaPanAnalysisTabView
    private lateinit var zpdView: TextView

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        // context!! throws if a constructor received a null context.
        X2C.inflate(context!!, R.layout.market_05_listview_header_sczl_tab_updown, this)
        tabView = findViewById(R.id.dapan_analysis_zdp_layout)
        zpdView = findViewById(R.id.dapan_analysis_text)

        ContainerGearHeightUtil.scaleHeight(
            this.tabView, TextGearStrategy.GEAR12333
        )

        setDx(2)
        setDy(6)
        setShadowRadius(8)
    }

    /**
     * Each count becomes its own SpannableString with one colour span over its full length, and
     * the three are appended in order. For example, z = 1200, p = 50 and d = 3000 give
     * 1200:50:3000, where each colon belongs to the piece before it and takes that piece's colour.
     */
    fun setZPD(z: Int, p: Int, d: Int) {
        val zStr = z.toString() + ":"
        val zSpan = SpannableString(zStr)
        val zSpanColor = ForegroundColorSpan(ColorFontStyle.getUpColor())
        zSpan.setSpan(zSpanColor, 0, zSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val pStr = p.toString() + ":"
        val pSpan = SpannableString(pStr)
        val pSpanColor = ForegroundColorSpan(DesignSpecificationColorUtil.getColor(TPColor.Ping))
        pSpan.setSpan(pSpanColor, 0, pSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val dStr = d.toString()
        val dSpan = SpannableString(dStr)
        val dSpanColor = ForegroundColorSpan(ColorFontStyle.getDownColor())
        dSpan.setSpan(dSpanColor, 0, dSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val srBuilder = SpannableStringBuilder()
        srBuilder.append(zSpan)
        srBuilder.append(pSpan)
        srBuilder.append(dSpan)

        zpdView.text = srBuilder
    }

    fun setTabSelect(isSelect: Boolean) {
        tabView.setSelect(isSelect)
        if (isSelect) {
            setShadowColor(Color.parseColor("#20000000"))
        } else {
            setShadowColor(Color.TRANSPARENT)
        }
    }

    fun isTabSelect(): Boolean {
        return tabView.isTabSelect
    }

    /**
     * The count colours stay as they were resolved in the last setZPD call; calling setZPD again
     * applies the current theme's colours.
     */
    fun doThemeUpdate() {
        tabView.doThemeUpdate()
    }

}
