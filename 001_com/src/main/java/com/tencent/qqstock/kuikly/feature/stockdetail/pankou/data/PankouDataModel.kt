/*
 * Keeps one PankouData per stock code in a single shared map, where callers allocate, read,
 * replace or partly free entries by code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

object PankouDataModel {
    private val mPankouRes: MutableMap<String, PankouData> = mutableMapOf()

    /**
     * Replaces any existing entry with defaults, and empty codes are refused.
     */
    fun allocStockPankouData(stockCode: String): Boolean {
        if (stockCode.isNotEmpty()) {
            var ress: PankouData = PankouData()
            mPankouRes[stockCode] = ress
            return true
        }
        return false
    }

    /**
     * Returns true for any non-empty code, even with no entry; copy makes a new object, so old
     * references keep their detail data.
     */
    fun freeStockPankouData(stockCode:String): Boolean {
        if (stockCode.isNotEmpty()) {
            stockPankouData(stockCode)?.let {
                // 保留其他数据，只释放明细交易数据
                mPankouRes[stockCode] = it.copy(mMxData = null)
            }
            return true
        }
        return false
    }

    fun stockPankouData(stockCode:String): PankouData? {
        return mPankouRes[stockCode]
    }

    fun updateStockPankouData(stockCode:String, data:PankouData) {
        mPankouRes[stockCode] = data
    }

    fun clearAllData() {
        mPankouRes.clear()
    }
}
