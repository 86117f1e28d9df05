/*
 * Styles the main asset column as a flexible vertical container whose height can also be fixed.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetMainAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.backgroundColor(Color.e())
        // While the mock dialog shows or the user is logged out, a fixed height of 165, scaled by
        // scaleForDensity, is set next to flex.
        if (home.showMockDialog || !home.isLogin) {
            attr.height(home.scaleForDensity( 165f))
        }
    }
}
