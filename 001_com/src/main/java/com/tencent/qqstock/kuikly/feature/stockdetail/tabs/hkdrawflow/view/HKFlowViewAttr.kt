/*
 * Stores the flow rows handed to the view and calls a registered callback whenever a newly
 * assigned list differs from the current one.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * HKFlowView的Attr
 * 存储VM → View 的数据
 */
class HKFlowViewAttr : QSBaseComposeAttr() {

    /**
     * 绘制流水数据
     */
    var flowData: List<List<String>> = emptyList()
        set(value) {
            // This uses structural list equality, so a new list with equal contents fires no
            // callback.
            val changed = field != value

            // 1. 先赋值新数据（list传引用，无拷贝）
            field = value

            if (changed) {
                // 2. 数据变化时通知回调
                val cb = _dataVersionCallback
                // The callback runs after the field is set, so it sees the new data.
                cb?.invoke()
            }
        }

    // 内部回调句柄，数据变化时通知绑定的视图
    internal var _dataVersionCallback: (() -> Unit)? = null
}
