/*
 * Builds the page body inside the scroller, adding children in display order: the block, card and
 * rows sections, the H5 guide only while LoggedInCondition holds, then the logo.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal fun UserCenterPage.DivBuilder(): DivView.() -> Unit = {
    attr(EmptyDivAttr)
    View(UserCenterPageDivBlock(this@DivBuilder))
    View(UserCenterPageCardBuilder(this@DivBuilder))
    View(UserCenterPageRowsBlock(this@DivBuilder))
    // 登录后才显示 H5 引导
    vif(LoggedInCondition(), H5GuideVifBlock())

    addImage(LogoImageBuilder())
}
