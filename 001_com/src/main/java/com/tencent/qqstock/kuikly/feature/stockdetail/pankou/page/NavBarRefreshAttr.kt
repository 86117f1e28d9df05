package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.refresh.RefreshButtonAttr

/** 意图: 导航栏刷新按钮的尺寸配置
 * 输入: 页面上下文
 * 输出: RefreshButtonAttr 的尺寸与图标属性
 * 定位: feature/stockdetail/pankou/page 的导航栏刷新按钮样式
 * 关键逻辑: 使用 density 缩放按钮与图标大小
 */
internal class NavBarRefreshAttr(private val ctx: FenJiaDetailPage) : (RefreshButtonAttr) -> Unit {
    /**
     * Button and icon sizes use density scaling, so the 44f to 25f ratio stays the same on every
     * screen.
     */
    override fun invoke(p1: RefreshButtonAttr) {
        // 意图：设定刷新按钮尺寸。
        // 输入：p1 RefreshButtonAttr。
        // 输出：无。
        // 关键逻辑：1. 尺寸；2. 图标大小；
        p1.apply { buttonSize = ctx.scaleForDensity(44f) }
        p1.apply { iconSize = ctx.scaleForDensity(25f) }
    }
}
