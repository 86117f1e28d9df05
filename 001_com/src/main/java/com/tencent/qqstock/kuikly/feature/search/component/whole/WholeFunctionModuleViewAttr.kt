/*
 * Holds the search function grid's state and splits the flat data list into rows in rowDatas.
 * Assigning data rebuilds the rows at once, but expanded is a plain field, so a change to it takes
 * effect only after updateData is called again.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import kotlin.math.min

/**
 * @Description: 功能模块属性类
 * 支持2种显示模式：
 * 1. 折叠态：只显示一个四宫格
 * 2. 展开态：显示一个四宫格+多个五宫格
 */
class WholeFunctionModuleViewAttr : QSBaseComposeAttr() {

    // 顶部Divider是否显示
    var showTopDivider: Boolean by observable(false)

    // 宫格数据
    var rowDatas by observableList<List<SearchFuncBean>>()

    var expanded = false

    //  宫格原始数据
    var data: List<SearchFuncBean>? = null
        set(value) {
            field = value
            updateData()
        }

    var searchKey = ""

    // 按原始数据重新分行：不超过5个时一行显示，否则首行4个，展开后其余每行最多5个
    fun updateData() {
        // Clearing first means repeated calls replace the rows rather than adding to them.
        rowDatas.clear()
        data?.let {
            if (it.size <= 5) {
                rowDatas.add(it)
            } else {
                if (expanded) {
                    // Example with 12 items: the first row is [0,4), then [4,9) and [9,12),
                    // because min caps the last row at whatever remains.
                    var start = 4
                    var end = 4
                    rowDatas.add(data!!.subList(0, start))
                    while (end < data!!.size) {
                        end = start + min(5, data!!.size - start)
                        rowDatas.add(data!!.subList(start, end))
                        start = end
                    }
                } else {
                    rowDatas.add(data!!.subList(0, 4))
                }
            }
        }
    }
}
