/*
 * Per-key chart state: a period index that can be set and read back, plus a timestamp kept for
 * each key and index.
 */
package com.example.libinterfacemodule.modules.graphic

import com.example.libinterfacemodule.IComponent

interface GraphicComponent : IComponent {

    /**
     * 上次退出分时周期
     */
    fun getGraphicIndex(key: String): Int

    fun setGraphicIndex(key: String, index: Int)

    /**
     * 上次数据更新时间
     */
    fun getGraphicTimestamp(key: String, index: Int): Long

    fun resetGraphic(key: String, index: Int)
}
