/*
 * Content of a conditional view that, when rendered, adds one image whose setup is handed to
 * CaizhangdieImageBuilder with the shared context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * caizhangdie 条件渲染块
 */
internal class CaizhangdieConditionBlock(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.directives.ConditionView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.directives.ConditionView) {
        // 渲染 caizhangdie 图片
        view.addImage(CaizhangdieImageBuilder(ctx))
    }
}
