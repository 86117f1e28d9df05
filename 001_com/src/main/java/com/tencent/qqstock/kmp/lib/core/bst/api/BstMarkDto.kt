/*
 * Holds the trade-mark state for one query. The status flags and end date are serialized, while
 * the history and today lists of basic and special marks are transient and are read back as merged
 * views. The history lists grow through the append methods, and reset returns every field to its
 * default.
 */
package com.tencent.qqstock.kmp.lib.core.bst.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class BstMarkDto(
    /**
     * 当前 bstSDKStatus 状态接口返回的 status是否开启打点功能
     */
    var bstStatus: Boolean = false,
    /**
     * bstSDKStatus 状态接口返回的 bstExist
     */
    var bstExist: Boolean? = null,
    var noMoreData: Boolean = false,
    var endDate: String? = null,

    @Transient
    internal var historyBst: List<BstBasicDataDto> = emptyList(),
    @Transient
    internal var todayBst: List<BstBasicDataDto> = emptyList(),

    @Transient
    internal var historyBstSpec: List<BstSpecDataDto> = emptyList(),
    @Transient
    internal var todayBstSpec: List<BstSpecDataDto> = emptyList(),

    @Transient
    internal var firstRequestTime: Long = 0

){
    /**
     * Recomputed on each read, with history entries before today's and no duplicate removal across
     * the two lists.
     */
    val dailyBst: List<BstBasicDataDto>
        get() = historyBst + todayBst
    val specBst: List<BstSpecDataDto>
        get() = historyBstSpec + todayBstSpec
    fun hasBstExist(): Boolean {
        // A null bstExist still counts as existing when any of the four lists holds marks.
        return bstExist == true
                || historyBst.isNotEmpty()
                || todayBst.isNotEmpty()
                || historyBstSpec.isNotEmpty()
                || todayBstSpec.isNotEmpty()
    }

    /**
     * 需要重置的属性：
     * bstStatus bstSDKStatus 状态接口返回的 status是否开启打点功能
     * bstExist：bstSDKStatus 状态接口返回的 bstExist 是否有交易
     * noMoreData：是否还有交易
     * endDate：是否超过了有交易的那一天
     * historyBst/todayBst：普通打点数据
     * historyBstSpec/todayBstSpec：特殊打点数据
     * firstRequestTime：首次请求时间
     */
    internal fun reset() {
        bstStatus = false
        bstExist = null
        noMoreData = false
        endDate = null
        historyBst = listOf()
        todayBst = listOf()
        historyBstSpec = listOf()
        todayBstSpec =  listOf()
        firstRequestTime = 0
    }


    internal fun appendHistoryBstData(newBst: List<BstBasicDataDto>) {
        // distinctBy keeps the first entry for each date, so an existing history entry beats a new
        // one: old A plus new A and B gives old A, then B.
        val tmp = historyBst.toMutableList()
        tmp.addAll(newBst)
        // 日期去重后升序
        historyBst = tmp
            .distinctBy { it.date }
            .sortedBy { it.date }
    }
    internal fun appendHistoryBstSpecData(newBstSpec: List<BstSpecDataDto>) {
        // Nothing is deduplicated, so appending the same batch twice doubles it. Entries that
        // share a date are ordered by matchedTime.
        val tmp = historyBstSpec.toMutableList()
        tmp.addAll(newBstSpec)
        // 日期升序 + 同一天的信息，符合正常成交时间线的升序
        historyBstSpec = tmp
            .sortedWith(compareBy({ it.date }, { it.matchedTime }))
    }
}
