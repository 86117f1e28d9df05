/*
 * Fills the given root with a column of six labelled info rows, each reading its value through a
 * lambda over the profile view's data. Missing or empty text falls back to "--", and share counts
 * go through convertValueUnit.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.DivView

/**
 * 信息区渲染（公司名称、上市日期、集团主席、网址、总股本、港股股本）
 */
internal class InfoSection(val view: HKBriefCompanyProfileView) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr {
            flexDirectionColumn()
            paddingTop(10f)
            paddingBottom(0f)
        }
        // 把 root 视为 ViewContainer 调用各个 InfoRow，让它们正确挂到 container 树上。
        val c = root as ViewContainer<*, *>
        // 公司名称
        c.InfoRow(view, "公司名称", { view.attr.data?.chiName?.takeIf { chiName -> chiName.isNotEmpty() } ?: "--" })
        // 上市日期
        c.InfoRow(view, "上市日期", { view.attr.data?.listedDate?.takeIf { listedDate -> listedDate.isNotEmpty() } ?: "--" })
        // 集团主席
        c.InfoRow(view, "集团主席", { view.attr.data?.chairman?.takeIf { chairman -> chairman.isNotEmpty() } ?: "--" })
        // 公司网址
        val webValue = { view.attr.data?.website?.takeIf { website -> website.isNotEmpty() } ?: "--" }
        // Unlike the value lambda, isLink and onClick are computed once, at the moment this
        // section runs. Without a website the row is plain "--" and has no click handler.
        c.InfoRow(
            ctx = view,
            label = "公司网址",
            valueProvider = webValue,
            isLink = !view.attr.data?.website.isNullOrEmpty(),
            onClick = if (!view.attr.data?.website.isNullOrEmpty()) {
                { view.event.onWebsiteClick?.invoke() }
            } else {
                null
            },
        )
        // 总股本
        c.InfoRow(view, "总股本", { convertValueUnit(view.attr.data?.stockSum) })
        // 港股股本（最后一行）
        c.InfoRow(view, "港股股本", { convertValueUnit(view.attr.data?.hkStockSum) }, isLast = true)
    }
}
