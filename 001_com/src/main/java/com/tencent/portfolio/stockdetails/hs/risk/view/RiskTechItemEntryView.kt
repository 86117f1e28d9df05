/*
 * Shows one comment and trigger pair inside a technical-indicator row. The trigger text turns gray
 * only when it is exactly "未触发"; any other value turns it red.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils

class RiskTechItemEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * This must come before the findViewById property initializers below, because Kotlin runs them
     * in declaration order and the child views exist only after inflation.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_deal_tech_item_entry_view, this, true)
    }

    private val commentTv = findViewById<DesignSpecificationTextView>(R.id.hs_risk_tech_comment)
    private val triggerTv = findViewById<DesignSpecificationTextView>(R.id.hs_risk_tech_trigger)
    /**
     * Both colors are looked up once at construction, not on each updateContent call.
     */
    private val triggerGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray)
    private val triggerRedColor = SkinResourcesUtils.getColor(R.color.tp_color_red)

    fun updateContent(comment: String, trigger: String) {
        commentTv.text = comment
        triggerTv.text = trigger
        triggerTv.setTextColor(if (trigger == "未触发") triggerGrayColor else triggerRedColor)
    }

}
