/*
 * BodyDivBuilder passes this to vif to decide whether TouchPanelBuilder's panel is rendered.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

/**
 * 触摸面板条件：touchModel 不为空时渲染。
 */
internal class TouchPanelCondition(private val owner: Lv2AllHqGraphView) : () -> Boolean {
    override fun invoke(): Boolean = this.owner.touchModel != null
}
