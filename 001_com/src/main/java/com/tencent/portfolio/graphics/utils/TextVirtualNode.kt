/*
 * Models a text element drawn inside a chart as a hit-testable node with its string, its bounds in
 * the parent, a description and an id.
 */
package com.tencent.portfolio.graphics.utils

import android.graphics.RectF

// 图表内文字元素的虚拟节点
class TextVirtualNode {

    // 返回坐标是否在当前Node的矩形范围内
    fun isInRect(x: Float, y: Float): Boolean {
        // With no bounds, no point is inside; points on an edge count as inside.
        rectInParent ?: return false
        return (x >= rectInParent!!.left && x <= rectInParent!!.right) &&
            (y >= rectInParent!!.top && y <= rectInParent!!.bottom)
    }

    //一个基于文字内容、文字坐标的hashcode
    fun generateId() {
        // Without bounds the id stays Int.MIN_VALUE; otherwise it is the text hash (0 for null)
        // plus the truncated center x.
        rectInParent ?: return
        id = text.hashCode() + rectInParent!!.centerX().toInt()
    }

    var text: String? = null

    //1.改文字元素在其parent内容中的左右上下坐标
    var rectInParent: RectF? = null

    // 2.文字元素的一些描述信息
    var desc: String? = null

    //    当前文字的hash值，
    var id: Int = Int.MIN_VALUE
}
