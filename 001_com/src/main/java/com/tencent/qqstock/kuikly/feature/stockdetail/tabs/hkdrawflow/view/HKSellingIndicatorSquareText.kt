package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

/**
 * HKSellingView 方块内的图例文字标签。
 *
 * @param label 标签文字
 * @param view 所属 HKSellingView 实例，用于字号换算和获取主题颜色
 */
internal class HKSellingIndicatorSquareText(private val label: String, private val view: HKSellingView) : (TextView) -> Unit
{
    override fun invoke(qsText: TextView)
    {
        with(qsText)
        {
            // Each call builds a fresh attr callback, so repeated calls apply the same label, size
            // and colour.
            attr(HKSellingIndicatorSquareTextAttr(label, view))
        }
    }
}
