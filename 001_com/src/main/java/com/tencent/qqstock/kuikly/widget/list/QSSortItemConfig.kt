/*
 * Describes one sort column with a fixed title, tag and width factor, plus a sort type and a
 * selection flag that reset clears.
 */
package com.tencent.qqstock.kuikly.widget.list

import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.common.constant.QSSortType

class QSSortItemConfig(
    val title: String = "",
    var sortable: Boolean = true,
    val tag: String = "",
    val widthFactor: Float = 1f,
) {

    // Reactive properties: changes trigger UI updates
    var sortType: QSSortType by a(QSSortType.NORMAL)

    var selected: Boolean by a(false)

    /**
     * Restores the same starting values the delegates are given: NORMAL and unselected.
     */
    fun reset() {
        sortType = QSSortType.NORMAL
        selected = false
    }

}
