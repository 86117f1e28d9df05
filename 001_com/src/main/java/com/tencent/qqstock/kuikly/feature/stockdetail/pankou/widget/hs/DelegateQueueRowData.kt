/*
 * Holds one queue row (index, item array and big-order threshold) and overrides equality so that
 * rows with equal array contents match.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

/**
 * 委托队列单行数据
 */
data class DelegateQueueRowData(
    val rowIndex: Int,
    val items: IntArray,
    val bigOrderMinVolume: Long // 大单阈值
) {
    // Compare the array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DelegateQueueRowData) return false
        return rowIndex == other.rowIndex &&
            items.contentEquals(other.items) &&
            bigOrderMinVolume == other.bigOrderMinVolume
    }

    /**
     * Mixes the fields with multiplier 31 and uses the content hash of items, so rows that are
     * equal under equals also hash alike.
     */
    override fun hashCode(): Int {
        var result = rowIndex
        result = 31 * result + items.contentHashCode()
        result = 31 * result + bigOrderMinVolume.hashCode()
        return result
    }
}
