package com.tencent.portfolio.graphics.paint.data

import com.tencent.portfolio.graphics.paint.shape.Shape

import java.util.concurrent.ConcurrentHashMap

class StockShapeInfo(val stockCode: String) {

    // 根据shape所属tab的唯一性设置map{key: tabType, value: TabData}
    val stockShapeMap = ConcurrentHashMap<Int, StockTabShapeInfo>()

    /***********************************************画线管理相关*******************************************/
    // 获取某个tab下的StockTabShapeInfo，不存在时创建
    fun getTabShapeInfo(tabType: Int): StockTabShapeInfo? {
        // The null check and the put are two separate steps, so putIfAbsent keeps the first
        // instance stored for the tab and any other created instance is dropped.
        if (stockShapeMap[tabType] == null) {
            stockShapeMap.putIfAbsent(tabType, StockTabShapeInfo(stockCode, tabType))
        }
        // Reads the map again rather than keeping the created instance, so the result is whatever
        // instance is stored at that moment.
        return stockShapeMap[tabType]
    }

    // 将某个tab的画线列表数据保存至stockShapeMap
    fun saveStockTabShapeInfo(tabType: Int, stockTabShapeInfo: StockTabShapeInfo) {
        stockShapeMap[tabType] = stockTabShapeInfo
    }

    // 画线通过此方法添加，tabType指明了画线所属的tab
    fun addShape(tabType: Int, shape: Shape) {
        getTabShapeInfo(tabType)?.addShape(shape)
    }

    // 画线通过此方法删除
    fun removeShape(tabType: Int, shape: Shape) {
        getTabShapeInfo(tabType)?.removeShape(shape)
    }

    // 此方法仅用于删除某个tab下的所有画线
    fun removeAllShape(tabType: Int) {
        getTabShapeInfo(tabType)?.removeAllShape()
    }

    // 删除整个tab，包括其中保存的画线信息
    public fun removeTab(tabType: Int) : StockTabShapeInfo? {
        // Returns null when the tab was never created; a later getTabShapeInfo call will create it
        // again and reload it from local storage.
        return stockShapeMap.remove(tabType)
    }

}
