/*
 * Styles each result row as a column with the theme's content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr

/**
 * 搜索/自选股结果行样式设置闭包
 */
internal class ResultRowAttr(
    private val stockView: SearchStockView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(stockView.theme.contentLayer)
    }
}
