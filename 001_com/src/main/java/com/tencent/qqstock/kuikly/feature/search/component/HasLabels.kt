/*
 * Returns true when the fund's labels are non-empty; state.fund must be set when this runs,
 * because the !! throws on null.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class HasLabels(private val view: SearchRelatedFundCellView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.state.fund!!.labels.length > 0
    }
}
