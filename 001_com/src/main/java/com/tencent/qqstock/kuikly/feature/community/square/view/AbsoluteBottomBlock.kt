/*
 * Pins a div absolutely across the full width above the page bottom and centres its content.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal class AbsoluteBottomBlock(private val composeView: SquareComposeView) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            positionAbsolute()
        
            // A page view height of 800 gives a bottom offset of 200.
            bottom(composeView.pagerData.pageViewHeight / 4)
        
            left(0f)
        
            right(0f)
        
            allCenter()
        }
    }
}
