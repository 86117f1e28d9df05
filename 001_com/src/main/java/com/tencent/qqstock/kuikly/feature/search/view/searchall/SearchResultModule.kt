/*
 * Defines the contract for each section of the all-results search page. parse copies data onto the
 * shared CSearchAllView, shouldShow reads that stored state, and render draws the section at its
 * position; contentReport and footer handling are optional.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * 搜索结果「全部」页的单个业务模块（股票列表、AI、板块、ETF 等）。
 */
abstract class SearchResultModule(val view: CSearchAllView) {

    /** 模块名 */
    abstract val name: String

    /** 从 [data] 中取数写入 view */
    abstract fun parse(data: SearchDataBean)

    /**
     * Visibility comes from view state that parse wrote, so parse must run first.
     */
    abstract fun shouldShow(): Boolean

    /** 渲染该模块视图 */
    abstract fun render(scope: ViewContainer<*, *>, index: Int)

    /** 曝光上报 JSON，可选 */
    open fun contentReport(): JSONObject? = null

    /** 尾部/footer 点击时的处理，可选 */
    open fun onFooterClick() {}
}
