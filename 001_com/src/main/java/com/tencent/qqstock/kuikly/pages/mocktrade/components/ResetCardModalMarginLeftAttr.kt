/*
 * Gives the action area a left margin of 12, passed through scaleForDensity, to separate it from
 * the content beside it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 操作区：与左侧文案拉开间距 */
internal class ResetCardModalMarginLeftAttr(private val modal: ResetCardModal) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(modal.scaleForDensity(12f))
    }
}
