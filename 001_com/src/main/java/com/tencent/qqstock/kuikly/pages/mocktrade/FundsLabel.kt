/*
 * Builds the funds label text view and takes all its styling from FundsLabelAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

// 模拟炒股资金文案
internal class FundsLabel(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(FundsLabelAttr(home))
        }
    }
}
