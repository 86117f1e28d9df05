/*
 * Shows what share of stocks rose as a percentage, with a coloured level badge, inside a shadowed
 * tab card. Construction inflates the layout, finds the inner tab and its two text views, scales
 * the tab height and sets the shadow geometry. setRatio maps the truncated percentage onto five
 * bands, and each band gives a label and a colour that tint both the badge and the main text.
 * setEmpty hides the badge and shows a dash. The last raw ratio and the isEmpty flag are kept so
 * that doThemeUpdate can rebuild whichever state is showing with the current theme's colours.
 */
package com.tencent.portfolio.market.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.tencent.basedesignspecification.TextGearStrategy
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.utils.ResourceUtil
import com.tencent.portfolio.utils.ValueUtils
import com.tencent.portfolio.widget.widget.ShadowLayout
import com.tencent.portfolio.x2c.X2C

class HsDaPanAnalysisRatioTabView : ShadowLayout {

    private var isEmpty = true
    /**
     * Holds the unrounded ratio from the last setRatio call. Inside setRatio, the local ratioNum
     * shadows this field, so the field is only written through this.ratioNum.
     */
    private var ratioNum: Double = 0.0

    private lateinit var tabView: HsDaPanAnalysisTabView
    private lateinit var degree: TextView
    private lateinit var typeView: TextView

    private val shadowDx = 2
    private val shadowDy = 6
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
        // context!! throws if a constructor received a null context.
        X2C.inflate(context!!, R.layout.market_05_listview_header_sczl_tab_ratio, this)
        tabView = findViewById(R.id.dapan_analysis_ratio_layout)
        degree = tabView.findViewById(R.id.dapan_analysis_ratio_text)
        typeView = tabView.findViewById(R.id.dapan_analysis_ratio_type)

        ContainerGearHeightUtil.scaleHeight(
            this.tabView, TextGearStrategy.GEAR12333
        )

        setDx(shadowDx)
        setDy(shadowDy)
        setShadowRadius(shadowRadius)
    }

    fun setEmpty() {
        typeView.visibility = View.INVISIBLE
        degree.text = "--"
        degree.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.MidGray))
        isEmpty = true
    }

    fun setRatio(ratio: Double) {
        // toInt truncates toward zero, so 20.9 becomes 20 and lands in the first band, while 35.5
        // becomes 35 and lands in the second. The bands are checked in ascending order, so each
        // value takes the first bound it does not exceed.
        val ratioNum = ratio.toInt()
        val color: Int
        when {
            ratioNum <= 20 -> {
                typeView.text = "低"
                color = DesignSpecificationColorUtil.getColor(TPColor.Green)
            }
            ratioNum <= 35 -> {
                typeView.text = "偏低"
                color = Color.parseColor("#269194")
            }
            ratioNum <= 65 -> {
                typeView.text = "正常"
                color = DesignSpecificationColorUtil.getColor(TPColor.Primary)
            }
            ratioNum <= 80 -> {
                typeView.text = "偏高"
                color = DesignSpecificationColorUtil.getColor(TPColor.Orange)
            }
            else -> {
                typeView.text = "高"
                color = DesignSpecificationColorUtil.getColor(TPColor.Red)
            }
        }
        // The badge has to be made visible again because setEmpty hides it with INVISIBLE, which
        // still keeps its space in the layout.
        typeView.visibility = View.VISIBLE
        typeView.setTextColor(color)
        // The badge background is built from the same band colour, passed with a 0.4 alpha
        // argument, so the badge and the text always match.
        typeView.background = ResourceUtil.createRoundedDrawable(
            4,
            ValueUtils.colorWithAlpha(0.4f, color),
            false, 1
        )
        degree.setTextColor(color)
        // Shows the truncated whole number, e.g. a ratio of 42.7 gives "42" followed by the fixed
        // suffix.
        degree.text = String.format("%d", ratioNum) + "%家上涨"
        this.ratioNum = ratio
        isEmpty = false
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
     * Replaying setRatio with the stored raw value looks up the theme-dependent band colours and
     * badge drawable again.
     */
    fun doThemeUpdate() {
        tabView.doThemeUpdate()
        if (!isEmpty) {
            setRatio(this.ratioNum)
        } else {
            setEmpty()
        }
    }

}
