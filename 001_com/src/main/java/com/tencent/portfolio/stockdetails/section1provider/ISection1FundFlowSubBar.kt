/*
 * Lets a fund-flow sub-bar read offsets from a provider, and names its bar positions.
 */
package com.tencent.portfolio.stockdetails.section1provider

interface ISection1FundFlowSubBar {
    fun setOffsetProvider(offsetProvider: IOffsetProvider?)

    interface IOffsetProvider {
        fun getOffset(): Int
        fun getOffsetAt(index: Int): Int
    }

    object BarIndex {
        /**
         * Equals the number of indexes 0 to 3 defined below.
         */
        const val INDEX_MAX_NUM = 4
        const val ZLZJ_INDEX = 0
        const val RZRQ_INDEX = 1
        const val LHB_INDEX = 2
        const val DZJY_INDEX = 3
    }
}
