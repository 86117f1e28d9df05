/*
 * Shows the standalone AI section of the all-results search page. parse reads the ai field of the
 * search data and sets four flags on the shared CSearchAllView, so that at most one AI display is
 * on. It then stores the ai object. shouldShow and render read only the standalone flag.
 * contentReport builds an exposure record from the stored ai object.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultEmptyFeedback
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule

/**
 * 搜索結果「全部」页AI 单模块：从 [data] 取 ai，按 pos 设置各 AI 展示开关与 aiData，
 * 渲染 SearchResultEmptyFeedback。
 */
internal class AiAllModule(view: CSearchAllView) : SearchResultModule(view) {

    override val name: String = "ai"

    override fun parse(data: SearchDataBean) {
        val ai = data.ai
        // A missing or non-hit ai turns every flag off.
        if (ai != null && ai.hit) {
            // pos chooses the single flag that is on. "stock", "keyword" and "sector" each map to
            // their own flag. Any other value, such as "tabList", selects the standalone section.
            when (ai.pos) {
                "stock" -> {
                    view.isShowAiQuery = false
                    view.isShowAiStock = true
                    view.isShowAiPlate = false
                    view.isShowAiSingleModule = false
                }
                "keyword" -> {
                    view.isShowAiQuery = true
                    view.isShowAiStock = false
                    view.isShowAiPlate = false
                    view.isShowAiSingleModule = false
                }
                "sector" -> {
                    view.isShowAiQuery = false
                    view.isShowAiStock = false
                    view.isShowAiPlate = true
                    view.isShowAiSingleModule = false
                }
                else -> {
                    view.isShowAiQuery = false
                    view.isShowAiStock = false
                    view.isShowAiPlate = false
                    view.isShowAiSingleModule = true
                }
            }
        } else {
            view.isShowAiQuery = false
            view.isShowAiStock = false
            view.isShowAiPlate = false
            view.isShowAiSingleModule = false
        }
        // The ai object is stored even when it is null or not hit, so contentReport checks hit
        // again on its own.
        view.aiData = data.ai
    }

    override fun shouldShow(): Boolean = view.isShowAiSingleModule

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.SearchResultEmptyFeedback {
            attr {
                showTopDivider = index > 0
                input = view.preSearchKey
                isShowAiSinglePart = view.isShowAiSingleModule
                aiData = view.aiData
            }
        }
    }

    override fun contentReport(): JSONObject? {
        val ai = view.aiData
        // No record is made without a hit. This is the same case in which parse turned every flag
        // off.
        if (ai == null || !ai.hit) return null
        val res = JSONObject()
        res.put("module", "searchModuleAllAi")
        // contentId is "AIfeedback" when pos is "tabList". Otherwise it joins query and
        // expandQuery, so "a" and "b" give "ab". If either one is null or empty, it falls back to
        // an empty string.
        res.put(
            "contentId",
            if ("tabList" == view.aiData?.pos) {
                "AIfeedback"
            } else {
                val q = view.aiData?.query
                val exp = view.aiData?.expand?.expandQuery
                if (!q.isNullOrEmpty() && !exp.isNullOrEmpty()) q + exp else ""
            },
        )
        return res
    }
}
