/*
 * Gets a title builder from page.buildSectionTitle and applies it straight away to the given
 * ConditionView; taps go to RelatedFundSectionClickAction.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.directives.ConditionView

/**
 * 构建“相关场内基金”分区标题，鸿蒙平台下不显示箭头。
 */
internal class RelatedFundSectionBuilder(private val page: BaseFundTabPage) :
    (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        page.buildSectionTitle(
            "相关场内基金",
            !page.pageData.isOhOs(),
            RelatedFundSectionClickAction(page),
        )(it)
    }
}
