/*
 * Tab positions used by FjChicangSubBar, where INDEX_MAX_NUM equals its two-tab count.
 */
package com.tencent.portfolio.stockdetails.fj.data.chicang

object FjChicangSubIndex {
    const val REALTIME = 0
    const val SEASON = 1

    const val INDEX_MAX_NUM = 2
}
