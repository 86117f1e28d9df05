/*
 * Renders a search-result section header as three stacked views: an optional 6-unit separator
 * band, a 45-unit row holding the bold title, and a half-unit divider beneath it. Sizes go through
 * the density and gear scaling helpers, and all colors come from the theme. The
 * SearchResultModuleHeader extension adds an instance to any container and applies the caller's
 * init block to it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchResultModuleHeaderView : QSBaseComposeView<SearchResultModuleHeaderViewAttr, SearchResultModuleHeaderViewEvent>() {


    override fun createAttr(): SearchResultModuleHeaderViewAttr = SearchResultModuleHeaderViewAttr()
    override fun createEvent(): SearchResultModuleHeaderViewEvent = SearchResultModuleHeaderViewEvent()

    override fun body(): ViewBuilder {
        // Captured as ctx because inside the nested attr and addText lambdas, this refers to the
        // child being built, not to this header.
        val ctx = this
        return {
            // Reading showTopDivider inside a lambda lets vif add or remove the separator whenever
            // the observable flag changes.
            vif({ ctx.attr.showTopDivider }) {
                View {
                    attr {
                        height(ctx.scaleIntForDensity(6))
                        backgroundColor(ctx.theme.separator)
                    }
                }
            }
            View {
                attr {
                    height(ctx.scaleIntForDensity(45))
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(ctx.scaleForDensity(15f))
                    backgroundColor(ctx.theme.contentLayer)
                }
                addText {
                    attr {
                        text(ctx.attr.title)
                        fontSize(ctx.scaleWithGear3(15f))
                        color(ctx.theme.heavyGray)
                        fontWeightBold()
                    }
                }
            }
            View {
                attr {
                    backgroundColor(ctx.theme.lightDivider)
                    height(ctx.scaleForDensity(0.5f))
                }
            }
        }
    }
}

/**
 * The init block runs on the new header, so callers set attr.title and attr.showTopDivider there.
 */
fun ViewContainer<*, *>.SearchResultModuleHeader(init: SearchResultModuleHeaderView.() -> Unit) {
    addChild(SearchResultModuleHeaderView(), init)
}
