/*
 * Sets up the market list modal by applying its attributes and adding its body view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.View

class MarketListModal(
    private val list: UserCenterMarketList
) : Function1<ModalView, Unit> {
    override fun invoke(modal: ModalView) {
        modal.attr(MarketListModalAttr(list))
        modal.View(MarketListModalBody(list))
    }
}
