package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer

// 气泡尖角高度
private const val ARROW_HEIGHT = 7f

/**
 * 弹窗文案
 */
internal val popText = mapOf<String, String>(
    "mocktrade" to "进行一笔模拟交易，得奖励",
    "mocksearch1" to "点击搜索股票",
    "mocksearch2" to "搜索或查看任意一只股票"
)

/**
 * 扩展函数：在容器中添加气泡组件
 * 
 * 使用示例：
 * Bubble {
 *     // 组件配置
 * }
 */
fun ViewContainer<*, *>.Bubble(
    init: Bubble.() -> Unit
) {
    // Bubble() resolves to the component class, not this function, because the parameter lists
    // differ.
    addChild(Bubble(), init)
}
