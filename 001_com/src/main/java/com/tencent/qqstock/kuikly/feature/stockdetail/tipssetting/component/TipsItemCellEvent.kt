package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * TipsItemCell 组件事件
 */
class TipsItemCellEvent : ComposeEvent() {
    /** 点击编辑按钮 */
    var onEdit: (() -> Unit)? = null

    /** 点击删除按钮 */
    var onDelete: (() -> Unit)? = null

    /** 点击展开/收起按钮 */
    var onToggleExpand: (() -> Unit)? = null

    /** 点击股票单元格区域 */
    var onCellClick: (() -> Unit)? = null
}
