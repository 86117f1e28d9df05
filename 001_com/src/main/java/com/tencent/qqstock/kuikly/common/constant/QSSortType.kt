/*
 * Defines sort states with two cycles: next() runs NORMAL, DESC, ASC and back to NORMAL, while
 * unusualNext() never returns to NORMAL.
 */
package com.tencent.qqstock.kuikly.common.constant

/**
 *  排序类型
 */
enum class QSSortType {
    // 无排序
    NORMAL,

    // 降序
    DESC,

    // 升序
    ASC;

    /**
     * 下个切换的sortType
     */
    fun next(): QSSortType {
        return when (this) {
            NORMAL -> {
                DESC
            }

            DESC -> {
                ASC
            }

            ASC -> {
                NORMAL
            }
        }
    }

    /**
     * 异动下个切换
     */
    fun unusualNext(): QSSortType {
        return when (this) {
            NORMAL -> {
                DESC
            }

            DESC -> {
                ASC
            }

            // From ASC this goes back to DESC, so once sorting starts it only alternates.
            ASC -> {

                DESC
            }
        }
    }
}
