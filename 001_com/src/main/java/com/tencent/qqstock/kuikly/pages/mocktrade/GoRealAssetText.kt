/*
 * Init block for the row's text view; its only step is applying GoRealAssetTextAttr, bound to the
 * same home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

/**
 * 去实战文字 QSText init
 */
internal class GoRealAssetText(private val home: MockTradeHome) : Function1<TextView, Unit> {
    override fun invoke(attr: TextView) {
        attr.attr(GoRealAssetTextAttr(home))
    }
}
