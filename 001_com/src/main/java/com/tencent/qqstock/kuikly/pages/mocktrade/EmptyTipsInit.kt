/*
 * Stateless configurator that hands EmptyTips its text attribute through EmptyTipsTextAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTips

internal object EmptyTipsInit: Function1<EmptyTips, Unit> {
    override fun invoke(tips: EmptyTips) {
        tips.attr(EmptyTipsTextAttr)
    }

}
