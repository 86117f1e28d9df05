/*
 * Applies CaizhangdieImageAttr, bound to the same context, as the attribute block of the
 * caizhangdie image view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * caizhangdie 图片构建器
 */
internal class CaizhangdieImageBuilder(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.views.ImageView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.ImageView) {
        // 设置 caizhangdie 图片属性
        view.attr(CaizhangdieImageAttr(ctx))
    }
}
