/*
 * Holds one similar-security row as display strings, and derives a numeric change value and a
 * signed percent label from the raw changePercent text; formatChangePercent in the companion can
 * also be called on its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.zqsimilar.data

/**
 * 证券相似数据模型
 */
data class QSZQSimilarItemModel(
    val code: String,
    val name: String,
    val price: String,
    val changePercent: String,
    val turnover: String
) {
    /**
     * 获取涨跌幅的数值形式（用于判断正负）
     */
    val changePercentValue: Double
        get() = changePercent.toDoubleOrNull() ?: 0.0

    /**
     * 格式化涨跌幅显示（添加 "+" 前缀如果为正数）
     */
    val formattedChangePercent: String
        get() = formatChangePercent(changePercent)

    companion object {
        /**
         * 格式化涨跌幅显示
         * 如果输入是有效的数字，正数添加 "+" 前缀，负数保持原有 "-" 前缀
         * 如果输入是无效值（空格或包含字母），返回 "--"
         */
        fun formatChangePercent(zdf: String): String {
            // 处理空字符串
            if (zdf == "--" || zdf.isEmpty()) {
                return "--"
            }
            
            // Text that doesn't parse as a number gives "--". Only values above zero get a plus
            // sign: "1.5" becomes "+1.5%", "0" becomes "0%", and "-0.5" becomes "-0.5%".
            val value = zdf.toFloatOrNull() ?: return "--"
            // 正数添加 "+" 前缀，负数自带 "-" 前缀
            return if (value > 0) "+$zdf%" else "$zdf%"
        }
    }
}
