/*
 * Shows a single flow figure inside a shadowed tab card: a signed amount with a unit suffix, a
 * fixed closed-market label, or a dash placeholder. Construction inflates the layout, finds the
 * inner HsDaPanAnalysisTabView and the text view, scales the tab height and sets the shadow
 * geometry. Callers then fill the text with setFlow or setEmpty, and use setTabSelect to switch
 * both the tab background and the shadow colour. The isEmpty flag records whether the placeholder
 * is showing, so doThemeUpdate can repaint it in the new theme's colour.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.basedesignspecification.TextGearStrategy
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.skin.utils.DynamicViewUtils
import com.tencent.portfolio.widget.widget.ShadowLayout
import com.tencent.portfolio.x2c.X2C
import kotlin.math.abs

class HsDaPanAnalysisNorthFlowTabView : ShadowLayout {

    /**
     * Starts true and is cleared by either setFlow branch; only setEmpty sets it back, and
     * doThemeUpdate reads it to decide whether to reapply the placeholder.
     */
    private var isEmpty = true

    private lateinit var tabView: HsDaPanAnalysisTabView
    private lateinit var flowView: DesignSpecificationTextView

    private val shadowDx = 2
    private val shadowDy = 7
    private val shadowRadius = 8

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
        // context!! throws if a null context reaches any constructor, even though every
        // constructor accepts a nullable one.
        X2C.inflate(context!!, R.layout.market_05_listview_header_sczl_tab_northflow, this)
        tabView = findViewById(R.id.dapan_analysis_northflow_layout)
        flowView = findViewById(R.id.dapan_analysis_northflow_text)

        ContainerGearHeightUtil.scaleHeight(
            this.tabView, TextGearStrategy.GEAR12333
        )

        setDx(shadowDx)
        setDy(shadowDy)
        setShadowRadius(shadowRadius)
    }

    fun setEmpty() {
        isEmpty = true
        flowView.text = "--"
        flowView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray))
    }

    /**
     * The closed-market branch returns before the sign and unit logic, so z is ignored whenever
     * marketClose is true.
     */
    fun setFlow(z: Double, marketClose: Boolean) {
        if (marketClose) {
            DynamicViewUtils.setDynamicTextColor(context, flowView, R.color.tp_color_mid_gray)
            flowView.text = "暂停交易"
            isEmpty = false
            return
        }
        val symbol: String
        when {
            z > 0 -> {
                flowView.setTextColor(ColorFontStyle.getUpColor())
                symbol = "+"
            }
            z < 0 -> {
                flowView.setTextColor(ColorFontStyle.getDownColor())
                symbol = "-"
            }
            else -> {
                flowView.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.Ping))
                symbol = ""
            }
        }
        // Magnitudes above 10000 are divided by 10000 and shown with the larger unit, e.g. z =
        // -25000 gives "-2.50" plus that suffix; exactly 10000 is not above the threshold and
        // prints as 10000.00 with the smaller unit.
        if (abs(z) > 10000) {
            val pFlow = z / 10000f
            flowView.text = String.format("%s%.2f亿", symbol, abs(pFlow))
        } else {
            flowView.text = String.format("%s%.2f万", symbol, abs(z))
        }
        isEmpty = false
    }

    /**
     * A transparent shadow colour removes the shadow when the tab is unselected.
     */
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
     * The colours of a shown flow value are not recomputed here; only the placeholder is
     * reapplied.
     */
    fun doThemeUpdate() {
        tabView.doThemeUpdate()
        if (isEmpty) { setEmpty() }
    }

}
