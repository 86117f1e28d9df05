/*
 * Returns true only while the page's UI type is NORMAL; ContentScrollerBuilder uses it to decide
 * whether the research section is shown.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

internal class NormalUiTypeCondition(
    private val page: QSStockDetailTipsConfigPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.getUiType() == TipsUIType.NORMAL
    }
}
