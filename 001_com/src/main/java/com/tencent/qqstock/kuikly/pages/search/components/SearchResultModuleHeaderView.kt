/*
 * Draws the header of one search result module: an optional separator strip stacked above a row
 * that shows the title in bold. Both pieces read showTopDivider and title from the attr, which
 * default to true and an empty string. Heights and padding go through scaleForDensity, and the
 * title size goes through scaleWithGear3. Colors come from the theme.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchResultModuleHeaderView : QSBaseComposeView<SearchResultModuleHeaderViewAttr, SearchResultModuleHeaderViewEvent>(){
    override fun createAttr(): SearchResultModuleHeaderViewAttr {
        return SearchResultModuleHeaderViewAttr()
    }
    override fun createEvent(): SearchResultModuleHeaderViewEvent {
        return SearchResultModuleHeaderViewEvent()
    }
    override fun body(): ViewBuilder {
        // Inside the builder lambdas `this` is the inner receiver, so ctx keeps access to this
        // component's attr and theme.
        val ctx = this
        return {
            // The strip is built only while showTopDivider is true, and the flag is passed as a
            // lambda so the current value is read.
            vif({ ctx.attr.showTopDivider }){
                View {
                    attr {
                        height(ctx.scaleForDensity(6f))
                        backgroundColor(ctx.theme.separator)
                    }
                }
            }
            View {
                attr {
                    height(ctx.scaleForDensity(45f))
                    // The row places the title horizontally and centers it vertically, with only
                    // left padding added.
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
        }
    }
}
