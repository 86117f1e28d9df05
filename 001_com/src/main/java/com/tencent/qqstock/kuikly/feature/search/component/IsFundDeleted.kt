package com.tencent.qqstock.kuikly.feature.search.component

// Status "D" marks a delisted fund.
internal class IsFundDeleted(private val view: SearchRelatedFundCellView) : Function0<Boolean> {
    /**
     * Runs only while a fund is set; a null fund throws here instead of hiding the badge.
     */
    override fun invoke(): Boolean {
        return view.state.fund!!.status == "D"
    }
}
