/*
 * Represents one deal row as text fields, with "--" meaning no value, and parses a comma-separated
 * quote string into such rows; dataValid then tells whether a row holds a usable price or volume.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

// 盘口成交数据
data class PankouDealData(var price: String = "--", var volume: String = "--",
                      var orderCount: String = "--") {
    
    // 检查成交数据是否有效
    fun dataValid(): Boolean {
        // Unparsable text counts as 0.0, so "abc" fails just like "0".
        val priceValid = (price.isNotEmpty() && price != "--" &&
                                                 (price.toDoubleOrNull() ?: 0.0) >= 0.000001)
        val volumeValid = (volume.isNotEmpty() && volume != "--" &&
                                                  (volume.toDoubleOrNull() ?: 0.0) > 0.0)
        // One valid field is enough: price "--" with volume "200" passes.
        return priceValid || volumeValid
    }
    
    companion object {
        // 解析成交数据，格式为 "价格/成交量/笔数" 以逗号分隔
        fun parseDealList(quoteStr: String): List<PankouDealData> {
            val dealList = mutableListOf<PankouDealData>()
 
            if (quoteStr.isEmpty()) {
                return dealList
            }
            
            // "10.5/200/3,,11/100" yields two entries, and the empty one is dropped.
            val arrInfo = quoteStr.split(",").filter { it.isNotEmpty() }
            arrInfo.forEach { info ->
                val arrData = info.split("/").filter { it.isNotEmpty() }
                // Fields are counted after empty ones are removed, so "11/100" and "10.5//3" are
                // both skipped; fields after the third are ignored.
                if (arrData.size >= 3) {
                    PankouDealData(arrData[0],
                        arrData[1],
                        arrData[2]).let {
                            dealList.add(it)
                    }
                }
            }
            return dealList;
        }
    }
}
