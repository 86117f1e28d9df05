/*
 * True only for the "场内基金" tab off OhOs, matching the inline test in FundSearchVifBlock.
 */
package com.tencent.qqstock.kuikly.feature.search.view

class InnerFundNotOhOsCondition(private val view: CSearchFundView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.attr.curItemConfig.title == "场内基金" && !view.pagerData.isOhOs();
    }
}
