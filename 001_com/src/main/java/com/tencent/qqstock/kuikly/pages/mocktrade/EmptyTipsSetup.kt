/*
 * Configures an EmptyTips component with the fixed text attributes from EmptyTipsTextAttr, and
 * keeps no state.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTips

internal object EmptyTipsSetup : (EmptyTips) -> Unit {

    override fun invoke(tips: EmptyTips) {
        tips.attr(EmptyTipsTextAttr)
    }
}
