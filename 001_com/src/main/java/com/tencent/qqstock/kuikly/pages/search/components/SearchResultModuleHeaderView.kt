package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleByGearPlainOrTable
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.shared.widget.QSText

class SearchResultModuleHeaderView : QSBaseComposeView<SearchResultModuleHeaderViewAttr, SearchResultModuleHeaderViewEvent>(){
    override fun createAttr(): SearchResultModuleHeaderViewAttr {
        return SearchResultModuleHeaderViewAttr()
    }
    override fun createEvent(): SearchResultModuleHeaderViewEvent {
        return SearchResultModuleHeaderViewEvent()
    }
    override fun body(): ViewBuilder {
        // Captured so the nested builder lambdas reach this view's attr and theme rather than the
        // receiver of each attr block.
        val ctx = this
        return {
            // The divider is built only while showTopDivider is true, which it is by default;
            // changing the observable adds or removes it.
            vif({ ctx.attr.showTopDivider }){
                View {
                    attr {
                        // Spacing sizes scale with screen density, while the title font below
                        // scales by the gear setting instead.
                        height(ctx.scaleDensity(6f))
                        backgroundColor(ctx.theme.separator)
                    }
                }
            }
            View {
                attr {
                    height(ctx.scaleDensity(45f))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(ctx.scaleDensity(15f))
                    backgroundColor(ctx.theme.contentLayer)
                }

                QSText {
                    attr {
                        // An empty title still keeps the 45-unit row, so the header height does
                        // not depend on the text.
                        text(ctx.attr.title)
                        fontSize(ctx.scaleByGearPlainOrTable(15f))
                        color(ctx.theme.heavyGray)
                        fontWeightBold()
                    }
                }
            }
        }
    }
}
