/*
 * Lets a diagnose sub-bar receive a provider of its overall and per-index offsets.
 */
package com.tencent.portfolio.stockdetails.section1provider

interface ISection1DiagnoseSubBar {
    fun setOffsetProvider(offsetProvider: IOffsetProvider?)

    interface IOffsetProvider {
        fun getOffset(): Int
        fun getOffsetAt(index: Int): Int
    }
}
