/*
 * Keeps one stock's drawn shapes for one tab in a list, loading any saved JSON through
 * PaintShapeDataParser when the object is built. Every read or change of the list runs inside
 * synchronized(lock). Each change sets dataNeedSync or marks a shape dirty, so a caller can check
 * shapeNeedSync, save, then call resetShapeNeedSync. Hit tests walk the list from the end, so
 * later entries win.
 */
package com.tencent.portfolio.graphics.paint.data

import com.tencent.portfolio.graphics.paint.data.parser.PaintShapeDataParser
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.stockpage.data.StockUserSetting

import java.util.Collections

import kotlin.math.max

import org.json.JSONObject

class StockTabShapeInfo(val stockCode: String, val tabType: Int) {

    private val shapeList: MutableList<Shape> = mutableListOf()
    var timeStamp = -1L
    /**
     * Highest layer handed out so far; addShape and pullShapeToTop increment it before assigning,
     * so a new or raised shape is placed above every loaded layer.
     */
    @Volatile var maxLayer = 0  // 最大层级

    @Volatile
    private var dataNeedSync = false
    /**
     * Stays true until a load finds at least one shape; other code changes it through
     * setNoDataSinceLastSync.
     */
    private var noDataSinceLastSync = true

    val lock = Any()

    // 构造方法，解析本地数据并创建StockTabShapeInfo
    init {
        try {
            // The key is TAB_NAME_PREFIX plus the tab's name, the same form tabIdFromShapeKey
            // parses back. With no stored value the list stays empty and timeStamp stays -1.
            val shapeData = StockUserSetting.getUserSetting(stockCode, PaintShapeDataParser.TAB_NAME_PREFIX + TabNameEnum.idToName(tabType))
            if (shapeData != null) {
                loadShapeListFromLocal(shapeData)
            }
        } catch (e: Exception) {
            // A read or JSON failure is only printed, so construction never throws.
            e.printStackTrace()
        }
    }

    private fun loadShapeListFromLocal(shapeDataJsonStr: String) {
        synchronized(lock) {
            val shapeJsonObj = JSONObject(shapeDataJsonStr)
            // If there is no "data" array, the parser returns null and the list, timeStamp and
            // flags are left unchanged.
            PaintShapeDataParser.parseStockTabData(shapeJsonObj)?.let {
                shapeList.clear()
                for (shape in it) {
                    shapeList.add(shape)
                    maxLayer = max(maxLayer, shape.layer)
                }
                // Loaded shapes are sorted with Shape's own ordering, while later additions are
                // appended without re-sorting.
                shapeList.sort()
                timeStamp = shapeJsonObj.optLong("timestamp", -1)
                noDataSinceLastSync = shapeList.isNullOrEmpty()
            }
        }
    }

    /********************************************** 数据操作相关 **********************************************/
    // 返回当前tab下画线列表的只读视图
    fun getShapeList() : List<Shape> {
        synchronized(lock) {
            // This is a read-only view of the live list rather than a snapshot, so it shows later
            // adds and removals.
            return Collections.unmodifiableList(shapeList)
        }
    }

    fun shapeNeedSync() : Boolean {
        synchronized(lock) {
            for (shape in shapeList) {
                if (shape.dirty) {
                    return true
                }
            }
            return dataNeedSync
        }
    }

    fun resetShapeNeedSync() {
        synchronized(lock) {
            dataNeedSync = false
            for (shape in shapeList) {
                shape.dirty = false
            }
        }
    }

    fun getNoDataSinceLastSync() : Boolean {
        synchronized(lock) {
            return noDataSinceLastSync
        }
    }

    fun setNoDataSinceLastSync(noData: Boolean) {
        synchronized(lock) {
            this.noDataSinceLastSync = noData
        }
    }

    fun selectWhichShape(x: Float, y: Float) : Shape? {
        synchronized(lock) {
            // Walks from the last entry down, so among overlapping shapes the later one is picked.
            // For example, with [A, B] both hit, B is returned.
            for (i in shapeList.size-1 downTo 0) {
                if (shapeList[i].selectThisShape(x, y)) {
                    return shapeList[i]
                }
            }
            return null
        }
    }

    fun dragWhichShapeElement(x: Float, y: Float) : AbstractShapeElement? {
        synchronized(lock) {
            for (i in shapeList.size-1 downTo 0) {
                // Unlike selectWhichShape, this skips hidden shapes.
                if (shapeList[i].visible) {
                    shapeList[i].dragWhichShapeElement(x, y)?.let {
                        return it
                    }
                }
            }
            return null
        }
    }

    fun pullShapeToTop(shape: Shape) {
        synchronized(lock) {
            // Acts when the shape is below maxLayer or is not already last. For example, with
            // maxLayer 5, a shape at layer 2 gets layer 6 and moves to the end. A shape not in the
            // list is left untouched.
            if (shape.layer < maxLayer || (shapeList.size>0 && shapeList[shapeList.size-1]!=shape)) {
                if (shapeList.remove(shape)) {
                    maxLayer++
                    shape.layer = maxLayer
                    shape.dirty = true
                    shapeList.add(shape)
                    dataNeedSync = true
                }
            }
        }
    }

    // 画线通过此方法添加
    fun addShape(shape: Shape) {
        synchronized(lock) {
            maxLayer++
            shape.layer = maxLayer
            shapeList.add(shape)
            dataNeedSync = true
        }
    }

    // 画线通过此方法删除
    fun removeShape(shape: Shape) {
        synchronized(lock) {
            val size = shapeList.size
            for (i in 0 until size) {
                if (shape == shapeList[i]) {
                    shapeList.remove(shape)
                    dataNeedSync = true
                    return
                }
            }
        }
    }

    // 此方法仅限删除整个Tab画线列表时使用
    fun removeAllShape() {
        synchronized(lock) {
            val size = shapeList.size
            shapeList.clear()
            // Clearing an already empty list does not flag a change.
            dataNeedSync = size > 0
        }
    }
}
