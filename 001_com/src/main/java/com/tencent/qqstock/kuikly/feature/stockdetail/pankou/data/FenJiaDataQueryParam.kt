/*
 * Integer codes for the column a price-level list is sorted by, and for the sort direction.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

object FenJiaDataQueryParam {
    const val SORT_BY_BARGAINPRICE = 1 //成交价格
    const val SORT_BY_VOLUME = 2 //成交量
    const val SORT_BY_BIDRATE = 3
    const val SORT_BY_PROPORTION = 4
    const val ORDER_AESC = 2   // 升序
    const val ORDER_DESC = 1   //降序
}
