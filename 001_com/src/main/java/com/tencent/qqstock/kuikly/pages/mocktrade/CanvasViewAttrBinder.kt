/*
 * Copies seven values from MockTradeHome onto a CanvasViewAttr each time the attribute block runs,
 * so the canvas mirrors the home's current fields.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.CanvasViewAttr

class CanvasViewAttrBinder(private val home: MockTradeHome) : (CanvasViewAttr) -> Unit {
    override fun invoke(attr: CanvasViewAttr) {
        attr.snapShot(home.snapShot)
        attr.showShare(home.showShare)
        attr.profitStatus(home.profitStatus)
        attr.urank(home.urank)
        attr.isAct(home.inAct)
        attr.cardTitleArr(home.cardTitleArr)
        attr.baseConfig(home.baseConfig)
    }
}
