/*
 * Builds the body of a ZiXuanPageView into the given DivView. It applies the root attributes, then
 * shows one branch while zixuanVisibleCondition holds and a fallback branch otherwise. The
 * fallback shows a title text. While ctx.isLogin is true, it also shows a row with a "收起" label
 * and an icon-font glyph; a click on that row closes the drop-down menu and reports a tracking
 * event. Sizes scale through ctx's density helpers, and colours follow ctx.theme.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ZiXuanPageViewBody1_1(private val ctx: ZiXuanPageView) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(zixuanRootAttr(this.ctx))
        view.vif(zixuanVisibleCondition(this.ctx), zixuanVisibleBranch(this.ctx))
        // velse pairs with the vif just above, so it must stay directly after that call.
        view.velse {
            View {
                attr(zixuanTitleAttr(ctx))
                addText {
                    attr(zixuanTextAttr(ctx))
                }
            }
            // This nested vif has no velse, so logged-out users see only the title.
            vif({ ctx.isLogin }) {
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            text("收起")
                            fontSize(ctx.scaleLimitedGear5(14f))
                            lineHeight(ctx.scaleForDensity(21f))
                            color(ctx.theme.primary)
                            fontWeight400()
                        }
                    }
                    addText {
                        attr {
                            fontFamily(QQStockNewsFamily)
                            text("\ue600")
                            color(ctx.theme.primary)
                            fontSize(ctx.scaleLimitedGear5(6f))
                            marginLeft(ctx.scaleForDensity(4f))
                            marginTop(ctx.scaleForDensity(2f))
                            marginRight(ctx.scaleForDensity(16f))
                        }
                    }
                    // The click handler sits on the whole row, so tapping the label or the glyph
                    // both collapse the menu.
                    event {
                        click {
                            ctx.dropDownMenuShowing = false
                            // The module is looked up by name on each click rather than kept in a
                            // field.
                            ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("news.zixuntab_zixuantab.shouqi_click")
                        }
                    }
                }
            }
        }
    }
}
