/*
 * Builds the fund-manager search area as extensions on CSearchFundView: an empty leading view,
 * then a list whose body switches between a loading placeholder, a no-result image and manager
 * rows. Each condition and block property returns a fresh lambda that reads the view's
 * requestLoading, hadSendFirstRequest and managers fields when it runs.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ScrollerAttr
import com.tencent.kuikly.core.views.ScrollerEvent
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchFuncManagerCell
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

/**
 * Captures the receiver as ctx so the nested builders, whose own receivers are the list, cells and
 * attrs, can still reach the search view's state.
 */
val CSearchFundView.vifView: ConditionView.() -> Unit get() {
    val ctx = this
    return {
        View(ctx.vifDivBlock)
        List {
            attr(ctx.listAttr)
            event(ctx.listEventBlock)
            // Checked in order: loading wins, then the no-result image, then the manager rows when
            // managers is non-empty.
            vif(ctx.loadingCondition, ctx.loadingBlock)
            velseif(ctx.emptyCondition, ctx.emptyBlock)
            // 有基金经理数据：列表 + 底部提示 + 留白
            velseif(ctx.managersCondition) {
                vfor({ ctx.managers }) { manager ->
                    SearchFuncManagerCell {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleLimitedGear5(60f))
                            this.manager = manager
                        }
                        event {
                            click {
                                // Rows whose manager id is null do nothing when clicked.
                                manager.id?.let { ctx.gotoManagerDetail(it) }
                            }
                        }
                    }
                }
                SearchContentFooter {
                    attr {
                        val managers = ctx.managers
                        // With 50 managers the footer shows the capped "only showing 50" text;
                        // with 49 or fewer it shows the no-more text.
                        info = if (managers.size >= 50) "仅展示 ${managers.size} 条搜索结果" else "没有更多了"
                        tips = "去基金首页，帮你有方法的选择基金"
                    }
                    event {
                        tipsClicked {
                            // Tapping the footer tip routes through the pager to the app-location
                            // scheme with path hangqing/xuanji.
                            RouterJumpUtil.jumpTo(
                                ctx.pager,
                                "qqstock://GotoAppLocation",
                                JSONObject().apply {
                                    put("path", "hangqing/xuanji")
                                }
                            )
                        }
                    }
                }
                View {
                    attr {
                        height(24f)
                    }
                }
            }
        }
    }
}

/**
 * Same stretch-and-fill layout as CSearchFundViewScrollerAttr, written as a receiver lambda.
 */
val CSearchFundView.listAttr: (ScrollerAttr.() -> Unit) get() = {
    alignSelfStretch()
    flex(1f)
}

// 拖动列表时让输入框失去焦点
val CSearchFundView.listEventBlock: (ScrollerEvent.() -> Unit) get() = {
    scroll { scrollParams ->
        if (scrollParams.isDragging) {
            searchAttr.inputRef?.view?.d()
        }
    }
}

/**
 * 加载中
 */
val CSearchFundView.loadingCondition: () -> Boolean get() = {
    requestLoading
}

/**
 * A 200-unit-tall centered row with no children, so loading shows blank space.
 */
val CSearchFundView.loadingBlock: ConditionView.() -> Unit get() = {
    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentCenter()
            height(200f)
        }
    }
}

// region:: searchGuide
val CSearchFundView.emptyCondition: () -> Boolean get() = {
    hadSendFirstRequest && !requestLoading && managers.isEmpty()
}

/**
 * Shown only after a request was sent, with nothing loading and no managers; the image is centered
 * at a fixed 123 by 100.
 */
val CSearchFundView.emptyBlock: ConditionView.() -> Unit get() = {
    Image {
        // 空，暂无搜索结果
        attr {
            src("https://static.example/search/noresult.png")
            alignSelfCenter()
            size(123f, 100f)
        }
    }
} // endregion


val CSearchFundView.managersCondition: () -> Boolean get() = {
    managers.isNotEmpty()
}

/**
 * Sets no attributes, so the leading View in vifView keeps default styling.
 */
val CSearchFundView.vifDivBlock: DivView.() -> Unit get() = {
}
