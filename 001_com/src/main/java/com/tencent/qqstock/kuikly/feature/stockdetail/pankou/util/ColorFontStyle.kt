package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util

object ColorFontStyle {

    /**
     * 颜色类型枚举
     */
    enum class ColorType {
        /**
         * Buy side and rising prices share one color.
         */
        RISE,     // 上涨/买入
        DECLINE,  // 下跌/卖出
        NEUTRAL   // 中性/不变
    }
    
    /**
     * 根据委托队列中的买卖方向获取颜色类型
     * @param bs 买卖方向字符 'B' 表示买入，'S' 表示卖出
     * @return 对应的颜色类型
     */
     fun getColorTypeFromBS(bs: Char): ColorType {
        // Matching ignores case, and any other character, including a blank, is shown as neutral.
        return when (bs) {
            'B', 'b' -> ColorType.RISE     // 买入方向，上涨
            'S', 's' -> ColorType.DECLINE  // 卖出方向，下跌
            else -> ColorType.NEUTRAL      // 中性
        }
    }
    
}
