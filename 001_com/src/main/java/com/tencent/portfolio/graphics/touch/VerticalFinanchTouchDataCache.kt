/*
 * Keeps vertical chart touch state in companion-object fields shared by all callers. Stock and
 * date can only be set here, never read back; only the validity flag and the shared rect are
 * readable.
 */
package com.tencent.portfolio.graphics.touch

import android.graphics.RectF
import com.tencent.portfolio.common.data.BaseStockData

class VerticalFinanchTouchDataCache {
    companion object {

        private var baseStockData: BaseStockData? = null

        // 触点数据是否有效
        private var dataValid = false

        //当前周期所代表的日期
        private var date: String? = null

        /**
         * The single RectF handed out by rectf; callers mutate it rather than replace it.
         */
        private var mRectf = RectF()
        val rectf: RectF
            get() = mRectf

        fun setBaseStockData(baseStockData: BaseStockData?) {
            Companion.baseStockData = baseStockData
        }

        fun isDataValid(): Boolean {
            return dataValid
        }

        fun setDataValid(dataValid: Boolean) {
            this.dataValid = dataValid
        }

        fun setDate(date: String?) {
            Companion.date = date
        }
    }
}
