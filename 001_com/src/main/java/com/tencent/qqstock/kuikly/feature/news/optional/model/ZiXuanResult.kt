/*
 * Holds one page of watchlist news: paging and status fields, the news items and a separate stock
 * info list.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.model

import java.util.ArrayList

internal class ZiXuanResult {
    var has_next = 0
    var importance_num = 0
    var last_score = ""
    var offset = 0
    var req_session = ""
    var retCode = 0
    var total_num = 0
    var total_page = 0
    var retMessage = ""
    var ziXuanItemList: ArrayList<ZiXuanItemModel> = arrayListOf()
    var stockInfoList: ArrayList<StockInfo> = arrayListOf()


}
