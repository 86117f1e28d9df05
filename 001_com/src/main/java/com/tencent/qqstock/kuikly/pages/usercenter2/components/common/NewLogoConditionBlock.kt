/*
 * Content of a conditional view that, when rendered, adds one image set up by NewLogoImageBuilder
 * with the shared context.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 新徽章条件渲染块
 */
internal class NewLogoConditionBlock(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.directives.ConditionView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.directives.ConditionView) {
        // 渲染新徽章图片
        view.addImage(NewLogoImageBuilder(ctx))
    }
}
