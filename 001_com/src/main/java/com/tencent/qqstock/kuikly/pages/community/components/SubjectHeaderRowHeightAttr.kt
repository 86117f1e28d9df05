package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

/**
 * 用户信息行：固定高度、横向拉伸、子项垂直居中。
 */
internal fun subjectHeaderRowHeightAttr(ctx: SubjectHeaderComposeView): DivAttr.() -> Unit = {
    height(ctx.scaleLimitedGear5(19f))
    alignSelfStretch()
    alignItemsCenter()
}
