/*
 * Renders one news-list row from attr.newsItem: a tappable horizontal row with a text column on
 * the left and an optional thumbnail on the right, then a thin divider below it. The text column
 * stacks an optional tag badge and a two-line title above a meta line showing the source, the
 * comment count and the relative time. Each optional piece is wrapped in a vif whose condition
 * checks whether the matching field is empty or zero. A tap passes the item to
 * event.mainItemClickHandler and then sets attr.hasRead, which the title color reads.
 */
package com.tencent.qqstock.kuikly.feature.news.general.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.common.util.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class NormalItemView : QSBaseComposeView<NormalItemViewAttr, NormalItemViewEvent>() {

    override fun createEvent(): NormalItemViewEvent {
        return NormalItemViewEvent()
    }

    override fun createAttr(): NormalItemViewAttr {
        return NormalItemViewAttr()
    }

    /**
     * Returns a builder with two siblings: the content row and the divider, so the divider always
     * sits under the row.
     */
    override fun body():ViewBuilder{
        return {
            View(){
                attr{
                    flexDirectionRow()
                    padding(this@NormalItemView.scaleForDensity(15f))
                }
                event{
                    click{
                        // The handler runs before hasRead is set; if no handler is assigned, the
                        // safe call skips it but the item is still marked read.
                        this@NormalItemView.event.mainItemClickHandler?.invoke(this@NormalItemView.attr.newsItem)
                        this@NormalItemView.attr.hasRead = true
                    }
                }

                // flex(1f) lets the text column take whatever width the 98-unit thumbnail and its
                // 12-unit margin leave.
                View(){
                    attr {
                        flexDirectionColumn()
                        flex(1f)
                    }
                    View(){
                        attr {
                            flexDirectionRow()
                            alignItemsFlexStart()
                        }

                        // 带标签
                        vif({ this@NormalItemView.attr.newsItem.tag_bg.length > 0 || this@NormalItemView.attr.newsItem.tag_text.length > 0 }){

                            // The tag block appears when tag_bg or tag_text is non-empty, and each
                            // of the two is then gated again on its own, so a text-only tag shows
                            // with no background image.
                            View(){
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                    paddingTop(this@NormalItemView.scaleForDensity(4.5f))
                                }
                                vif({ this@NormalItemView.attr.newsItem.tag_bg.length > 0 }){
                                    addImage {
                                        attr {
                                            src(this@NormalItemView.attr.newsItem.tag_bg)
                                            width(this@NormalItemView.scaleForDensity(32f))
                                            height(this@NormalItemView.scaleForDensity(16f))
                                        }
                                    }
                                }
                                vif({ this@NormalItemView.attr.newsItem.tag_text.length > 0 }){
                                    addText {
                                        attr {
                                            // Absolute positioning overlays the text on the 32x16
                                            // background image instead of placing it after the
                                            // image in the row. A lineHeight of 16 units matches
                                            // the image height.
                                            positionAbsolute()
                                            left(this@NormalItemView.scaleForDensity(3f))
                                            text(this@NormalItemView.attr.newsItem.tag_text)
                                            fontSize(this@NormalItemView.scaleForView(12f))
                                            lineHeight(this@NormalItemView.scaleForDensity(16f))
                                            color(theme.white)
                                        }
                                    }
                                }
                            }
                        }

                        addText(){
                            attr {
                                flex(1f)
                                // Caps the title at two lines.
                                lines(2)
                                // With a thumbnail, the minimum height is 48, two lines at a
                                // lineHeight of 24, so the column keeps its space beside the
                                // 65-unit image. Without one, it is 24, a single line.
                                minHeight(if (this@NormalItemView.attr.newsItem.thumbnail.length > 0){this@NormalItemView.scaleLimitedGear5(48f)}else{this@NormalItemView.scaleLimitedGear5(24f)})
                                lineHeight(this@NormalItemView.scaleLimitedGear5(24f))
                                fontSize(this@NormalItemView.scaleWithGear5(17f))
                                text(this@NormalItemView.attr.newsItem.title)
                                // Read items use lightGray2, the same color as the meta line, and
                                // unread items use heavyGray.
                                color(if(this@NormalItemView.attr.hasRead) theme.lightGray2 else theme.heavyGray)
                            }
                        }

                    }
                    // Fixed-height meta row (20 units, 1 unit below the title); each entry carries
                    // a 6-unit right margin for spacing.
                    View(){
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            marginTop(this@NormalItemView.scaleForDensity(1f))
                            height(this@NormalItemView.scaleForDensity(20f))
                        }

                        addText {
                            attr {
                                text(this@NormalItemView.attr.newsItem.source)
                                color(theme.lightGray2)
                                fontSize(this@NormalItemView.scaleLimitedGear3(12f))
                                marginRight(this@NormalItemView.scaleForDensity(6f))
                            }
                        }

                        // A comment_num of zero or below hides the count entirely.
                        vif({ this@NormalItemView.attr.newsItem.comment_num > 0 }) {
                            addText {
                                attr {

                                    text(BaseUtil.formatCommentCount(this@NormalItemView.attr.newsItem.comment_num))
                                    color(theme.lightGray2)
                                    fontSize(this@NormalItemView.scaleLimitedGear3(12f))
                                    marginRight(this@NormalItemView.scaleForDensity(6f))
                                }
                            }
                        }

                        addText() {
                            attr {
                                // Gets its relative-time text from
                                // BaseUtil.formatFormattedTimeAgo, which receives the pager as
                                // well as the item's time.
                                text(BaseUtil.formatFormattedTimeAgo(this@NormalItemView.pager, this@NormalItemView.attr.newsItem.time))
                                color(theme.lightGray2)
                                fontSize(this@NormalItemView.scaleLimitedGear3(12f))
                                marginRight(this@NormalItemView.scaleForDensity(6f))
                            }
                        }
                    }
                }
                // The same non-empty thumbnail check also drives the title's minHeight.
                vif({ this@NormalItemView.attr.newsItem.thumbnail.length > 0 }){
                    addImage {

                        attr {
                            width(this@NormalItemView.scaleForDensity(98f))
                            height(this@NormalItemView.scaleForDensity(65f))
                            marginLeft(this@NormalItemView.scaleForDensity(12f))
                            marginTop(this@NormalItemView.scaleForDensity(3f))
                            borderRadius(this@NormalItemView.scaleForDensity(4f))
                            src(this@NormalItemView.attr.newsItem.thumbnail)
                        }
                    }
                }
            }
            // The divider is 0.6 units high and inset 15 units on both sides, matching the row's
            // padding.
            View(){
                attr {
                    height(this@NormalItemView.scaleForDensity(0.6f))
                    backgroundColor(theme.lightDivider)
                    marginLeft(this@NormalItemView.scaleForDensity(15f))
                    marginRight(this@NormalItemView.scaleForDensity(15f))
                }

            }

        }
    }

}

/**
 * Creates a NormalItemView and hands it to addChild together with the caller's init block, where
 * attr.newsItem and the click handler are expected to be set.
 */
internal fun ViewContainer<*, *>.NormalItem(init: NormalItemView.() -> Unit) {
    addChild(NormalItemView(), init)
}
