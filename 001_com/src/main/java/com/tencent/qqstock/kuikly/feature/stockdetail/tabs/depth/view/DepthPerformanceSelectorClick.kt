/*
 * Handles a tap on the period selector. It asks a native list-selector module to show the titles
 * from the parent view's selectorItems, anchored to the native view saved by
 * DepthPerformanceSelectorRef. When the callback returns an in-range index, it clears the
 * long-press state, stores the index, sets yieldViewModel's title1 and starts a load for the
 * chosen item's tag. Because the anchor ref is dereferenced with !!, it must be set before any
 * click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.Pager
import com.tencent.qqstock.kuikly.module.TDListSelectorModule
import com.tencent.qqstock.kuikly.module.TPReportModule

/**
 * [DepthPerformanceSelectorClick] — 期间选择器的原生选择面板触发。
 *
 * 通过 Kuikly 的原生桥接模块 [TDListSelectorModule] 弹出选择面板。
 *
 * 回调中通过 JSON 的 "selectedIndex" 获取用户选择的索引，更新：
 * - [ETFDepthPerformanceView.curSelectorIndex]
 * - [ETFDepthPerformanceView.longPressTouchModel] = null（清除长按状态）
 * - [ETFDepthPerformanceView.yieldViewModel] title1（更新期间标签文字）
 * - 从缓存/服务端加载新 tag 对应的数据
 */
internal class DepthPerformanceSelectorClick(private val view: ETFDepthPerformanceView) : (ClickParams) -> Unit {
    override fun invoke(clickParams: ClickParams) {
        // 获取原生选择面板模块，传入当前选中索引、选项列表和锚点视图
        val selectorModule = view.acquireModule<TDListSelectorModule>("KuiklyBridgeListSelectorModule")
        // Titles are passed in selectorItems order, so the index returned by the panel maps back
        // into the same list.
        selectorModule.showSelectorView(
            view.curSelectorIndex,
            view.selectorItems.map { it.title },
            view.selectorViewEntry!!.view!!.nativeRef
        ) { arg: JSONObject? ->
            arg?.let {
                val selectedIndex = arg.optInt("selectedIndex")
                // An out-of-range index, such as -1 or selectorItems.size, leaves all state
                // unchanged, but the report below still fires.
                if (selectedIndex in 0 until view.selectorItems.size) {
                    // 用户选择了新的期间类型
                    view.longPressTouchModel = null
                    // The load call below reads curSelectorIndex, so this assignment must come
                    // before it.
                    view.curSelectorIndex = selectedIndex
                    // 更新选中项的标题显示
                    view.yieldViewModel.title1 = view.selectorItems[selectedIndex].title
                    // 从缓存/服务端请求对应 tag 的数据
                    view.curViewModel.loadDataFromCacheORServer(
                        view.stockCode,
                        view.selectorItems[view.curSelectorIndex].tag,
                        view.pager as Pager
                    )
                }
                // 上报选择事件
                view.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                    "hq.gegu_xiangqingye.deepth_tab_yjbx_changedate",
                    JSONObject().also {
                        it.put("stockid", view.stockCode)
                    }
                )
            }
            // The callback's return value is Unit, whatever the let block produced.
            Unit
        }
    }
}
