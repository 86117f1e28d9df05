/*
 * True when the current tab title is either "场内基金" or "场外基金", on any platform.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class InnerOrOuterFundCondition(private val view: CSearchFundView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.attr.curItemConfig.title == "场内基金" || view.attr.curItemConfig.title == "场外基金";
    }

}
