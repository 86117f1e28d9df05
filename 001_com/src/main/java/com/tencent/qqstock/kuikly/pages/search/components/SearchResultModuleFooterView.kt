/*
 * Draws a footer for a search result module: an optional thin divider, then a centred row with a
 * title and an arrow glyph. The row reads title, targetTabName and showTopDivider from attr, and
 * the tap handler from the event object. A tap passes targetTabName to that handler.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class SearchResultModuleFooterView : QSBaseComposeView<SearchResultModuleFooterViewAttr, SearchResultModuleFooterViewEvent>() {

    override fun createAttr() = SearchResultModuleFooterViewAttr()

    override fun createEvent() = SearchResultModuleFooterViewEvent()

    override fun body(): ViewBuilder {
        return {
            attr {
                // The padding sits on the outer container, so both the divider and the row are
                // inset by the same amount.
                paddingLeft(this@SearchResultModuleFooterView.scaleForDensity(15f))
                paddingRight(this@SearchResultModuleFooterView.scaleForDensity(15f))
            }

            // The condition is a lambda, so the divider appears only while showTopDivider is true,
            // which is its default.
            vif({ this@SearchResultModuleFooterView.attr.showTopDivider }) {
                View {
                    attr {
                        height(this@SearchResultModuleFooterView.scaleForDensity(0.5f))
                        backgroundColor(this@SearchResultModuleFooterView.theme.lightDivider)
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    // The row has a fixed height, with title and arrow centred on both axes.
                    height(this@SearchResultModuleFooterView.scaleLimitedGear5(32f))
                    alignItemsCenter()
                    justifyContentCenter()
                    backgroundColor(this@SearchResultModuleFooterView.theme.contentLayer)
                }
                event {
                    click {
                        // The safe call means a tap does nothing if no handler was registered.
                        // targetTabName is read at tap time, so an unset name passes an empty
                        // string.
                        this@SearchResultModuleFooterView.event.footerClickHandler?.invoke(this@SearchResultModuleFooterView.attr.targetTabName)
                    }
                }
                addText {
                    attr {
                        text(this@SearchResultModuleFooterView.attr.title)
                        fontSize(this@SearchResultModuleFooterView.scaleWithGear3(14f))
                        color(this@SearchResultModuleFooterView.theme.lightGray)
                    }
                }
                // Arrow glyph from the icon font
                addText {
                    attr {
                        // Without this font family the code point would not show as the arrow
                        // glyph.
                        fontFamily("QQStockIcon")
                        text("\ue603")
                        color(this@SearchResultModuleFooterView.theme.lightGray)
                        fontSize(this@SearchResultModuleFooterView.scaleWithGear3(12f))
                        // The left margin keeps the arrow apart from the title text.
                        marginLeft(this@SearchResultModuleFooterView.scaleForDensity(5f))
                    }
                }
            }
        }
    }
}
