/*
 * Holds touch state for a horizontal chart in companion-object fields, so every caller reads and
 * writes the same stock, validity flag, date string and rect, and a setter's change is seen
 * everywhere.
 */
package com.tencent.portfolio.graphics.touch

import android.graphics.RectF
import com.tencent.portfolio.common.data.BaseStockData

class HorizontalFinanchTouchDataCache {
    companion object {
        private var baseStockData: BaseStockData? = null

        // 触点数据是否有效
        private var dataValid = false

        //当前周期所代表的日期
        var date: String? = null

        /**
         * Created once; rectf always returns this same instance, so callers change its bounds in
         * place.
         */
        private var mRectf = RectF()
        val rectf: RectF
            get() = mRectf

        fun getBaseStockData(): BaseStockData? {
            return baseStockData
        }

        fun setBaseStockData(baseStockData: BaseStockData?) {
            Companion.baseStockData = baseStockData
        }

        fun isDataValid(): Boolean {
            return dataValid
        }

        fun setDataValid(dataValid: Boolean) {
            this.dataValid = dataValid
        }
    }
}
