/*
 * Turns a chosen chart range, or the default range, into section statistics for one stock by
 * asking SectionStatResponsitory, then publishes the result through statData for observers.
 */
package com.tencent.portfolio.graphics.sectionstatistics.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.sectionstatistics.SectionStatData
import com.tencent.portfolio.graphics.sectionstatistics.responsitory.SectionStatResponsitory
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatLog

class SectionStatViewModel : ViewModel() {
    val TAG = "SectionStat.ViewModel"
    /**
     * Holds the latest statistics; a null repository result leaves the previous value unchanged
     * and notifies no observer.
     */
    val statData = MutableLiveData<SectionStatData>()

    /**
     * Both indices go to the repository unchanged; the log calls them the start and end of the
     * range.
     */
    fun onSectionDateChanged(stockData: BaseStockData, registerId: Int, vertical: Boolean, leftGraphIndex: Int, rightGraphIndex: Int) {
        val sectionStatData = SectionStatResponsitory.getSectionStatData(stockData, registerId, vertical, leftGraphIndex, rightGraphIndex)
        SectionStatLog.d(TAG,"onSectionDateChanged registerId:$registerId vertical:$vertical startIdx:$leftGraphIndex endIdx:$rightGraphIndex")
        sectionStatData?.let {
            SectionStatLog.d(TAG,"onSectionDateChanged null data")
            // Setting value directly requires running on the main thread, as LiveData enforces.
            statData.value = it
        }
    }

    fun onSectionDateToDefault(stockData: BaseStockData, registerId: Int, vertical: Boolean) {
        val sectionStatDataDefault = SectionStatResponsitory.getSectionStatDataDefault(stockData, registerId, vertical)
        SectionStatLog.d(TAG,"registerId:$registerId vertical:$vertical")
        sectionStatDataDefault?.let {
            SectionStatLog.d(TAG,"onSectionDateChanged null data")
            statData.value = it
        }
    }
}
