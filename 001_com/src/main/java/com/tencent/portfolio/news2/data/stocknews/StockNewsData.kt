/*
 * Holds a stock's hot-spot block and two news item lists, newsList and newsJingXuanList; each
 * field stays null until assigned.
 */
package com.tencent.portfolio.news2.data.stocknews

import com.tencent.portfolio.news2.data.CEachNews2ListItem
import com.tencent.portfolio.news2.data.HsPtNewsData

import java.util.ArrayList

class StockNewsData {
    var hotSpotData: HsPtNewsData.HotSpotData? = null
    var newsList: ArrayList<CEachNews2ListItem>? = null
    var newsJingXuanList: ArrayList<CEachNews2ListItem>? = null
}
