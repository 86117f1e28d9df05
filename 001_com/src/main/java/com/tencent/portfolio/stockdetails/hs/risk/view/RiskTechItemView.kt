/*
 * One titled technical-indicator group: a title line plus a column of RiskTechItemEntryView rows
 * that are added one at a time.
 */
package com.tencent.portfolio.stockdetails.hs.risk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tencent.basedesignspecification.DesignSpecificationTextView
import com.tencent.portfolio.biz_stockdetails.R

class RiskTechItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation has to precede the findViewById initializers that follow it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.stockdetails_hs_risk_deal_tech_item_view, this, true)
    }

    private val titleTv = findViewById<DesignSpecificationTextView>(R.id.hs_risk_tech_title)
    private val entryRoot = findViewById<LinearLayout>(R.id.hs_risk_tech_entry_root)

    fun setTitle(title: String) {
        titleTv.text = title
    }

    /**
     * Each call appends a new row and nothing is ever removed, so calling it again for the same
     * data duplicates rows.
     */
    fun addEntry(comment: String, trigger: String) {
        val view = RiskTechItemEntryView(context)
        view.updateContent(comment, trigger)
        entryRoot.addView(view)
    }

}
