/*
 * Builds the ZiXuan page body when applied to a DivView, and reads all state and styling from the
 * shared ZiXuanPageView. If ZiXuanBodyViewCondition holds, ZiXuanBodyViewContentBlock is rendered.
 * Otherwise a menu title row is shown. For logged-in users that row also gets a collapse control,
 * and clicking it clears page.dropDownMenuShowing and reports a custom tracking event.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView
internal class ZiXuanBodyViewBlock(private val page: ZiXuanPageView) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        // The container attributes are set outside the vif/velse pair, so they apply whichever
        // branch is shown.
        view.attr(ZiXuanBodyViewAttrBlock(page))
        view.vif(ZiXuanBodyViewCondition(page), ZiXuanBodyViewContentBlock(page))
        // velse is the fallback branch of the vif just above, so no other child should be placed
        // between the two.
        view.velse {
            View {
                attr(ZiXuanMenuTitleAttrBlock(page))
                addText {
                    attr(ZiXuanMenuTitleTextAttrBlock(page))
                }
            }
            // The collapse button is only offered to logged-in users
            vif({ page.isLogin }) {
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            text("收起")
                            // Every size goes through scaleForDensity, so the 14f font and 21f
                            // line height keep their 1.5 ratio at any density.
                            fontSize(page.scaleForDensity(14f))
                            lineHeight(page.scaleForDensity(21f))
                            color(page.theme.primary)
                            fontWeight400()
                        }
                    }
                    addText {
                        attr {
                            // Icon glyph from the news icon font
                            fontFamily(QQStockNewsFamily)
                            text("\ue600")
                            color(page.theme.primary)
                            // The glyph is drawn at 6f, far smaller than the 14f label, and the
                            // small top margin offsets it within the centered row.
                            fontSize(page.scaleForDensity(6f))
                            marginLeft(page.scaleForDensity(4f))
                            marginTop(page.scaleForDensity(2f))
                            marginRight(page.scaleForDensity(16f))
                        }
                    }
                    event {
                        click {
                            // The page flag is cleared first, and then the click is reported
                            // through the module fetched by its registered name.
                            page.dropDownMenuShowing = false
                            page.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                .trackCustomEvent("news.zixuntab_zixuantab.shouqi_click")
                        }
                    }
                }
            }
        }
    }
}
