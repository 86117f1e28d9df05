/*
 * Applies NewLogoImageAttr, bound to the same context, as the attribute block of the new badge
 * image view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 新徽章图片构建器
 */
internal class NewLogoImageBuilder(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.views.ImageView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.ImageView) {
        // 设置新徽章图片属性
        view.attr(NewLogoImageAttr(ctx))
    }
}
