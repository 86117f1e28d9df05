/*
 * True only for the two titles FundItemTextAttr has captions for, so the caption row never appears
 * empty.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class InFundOrOutFundTitle(val view: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return view.attr.curItemConfig.title == "场内基金" || view.attr.curItemConfig.title == "场外基金"
    }
}
