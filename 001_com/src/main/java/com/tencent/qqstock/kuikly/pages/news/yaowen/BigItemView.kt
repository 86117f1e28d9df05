/*
 * Renders one large news entry as a vertical card: a two-line title, a wide picture, a row with
 * the source, an optional comment count, the publish time and an optional view tag, and a thin
 * divider at the bottom. All content is read from the yaoWenItemModel on the attr object. Clicks
 * go out through the event object's mainItemClickHandler. The same click sets hasRead on the attr,
 * and the title reads that flag to pick its color, so the read state is kept on the attr, not on
 * the model.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.BaseUtil
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class BigItemView : QSBaseComposeView<BigItemViewAttr, BigItemViewEvent>() {

    /**
     * These overrides hand the base class a fresh BigItemViewAttr and BigItemViewEvent, built by
     * newAttr and newEvent.
     */
    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()

    fun newEvent(): BigItemViewEvent {
        return BigItemViewEvent()
    }

    fun newAttr(): BigItemViewAttr {
        return BigItemViewAttr()
    }

    override fun body(): ViewBuilder {
        // Inside the builder lambdas, this refers to each nested receiver, so every read of attr,
        // event and theme goes through ctx instead.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                marginLeft(16f)
                marginRight(16f)
                marginTop(12.5f)
            }

            event {
                click {
                    // The handler runs before hasRead is set. When no handler is set, the safe
                    // call skips it, and the entry is still marked as read.
                    ctx.event.mainItemClickHandler?.invoke()
                    ctx.attr.hasRead = true
                }
            }

            addText {
                attr {
                    text(ctx.attr.yaoWenItemModel.title)
                    lines(2)
                    fontSize(ctx.scaleLimitedGear5(17f))
                    lineHeight(ctx.scaleLimitedGear5(24f))
                    fontWeight400()
                    color(
                        if (ctx.attr.hasRead) {
                            ctx.theme.lightGray2
                        } else {
                            ctx.theme.heavyGray
                        }
                    )
                }
            }
            addImage {
                attr {
                    // The 32f taken off matches the card's 16f left and right margins, so on a
                    // page 375 wide the image is 343 wide and a fixed 203 high.
                    width(pagerData.pageViewWidth - 32f)
                    height(203f)
                    ctx.attr.yaoWenItemModel.apply {
                        src(focus_img)
                    }
                    borderRadius(4f)
                    marginTop(8.4f)
                }
            }

            View {
                attr {
                    marginTop(4f)
                    flexDirectionRow()
                }
                addText {
                    attr {
                        text(ctx.attr.yaoWenItemModel.source)
                        lineHeight(ctx.scaleLimitedGear5(18f))
                        fontSize(ctx.scaleLimitedGear5(13f))
                        color(ctx.theme.lightGray2)
                    }
                }

                // Comment counts under 20 show nothing. With 19 the text is left out, and with 20
                // it appears as formatted by BaseUtil.formatCount.
                vif({ ctx.attr.yaoWenItemModel.comment_num >= 20 }) {
                    addText {
                        attr {
                            lineHeight(ctx.scaleLimitedGear5(18f))
                            fontSize(ctx.scaleLimitedGear5(13f))
                            marginLeft(8f)
                            color(ctx.theme.lightGray2)
                            text(BaseUtil.formatCount(ctx.attr.yaoWenItemModel.comment_num))
                        }
                    }
                }

                addText {
                    attr {
                        ctx.attr.yaoWenItemModel.apply {
                            // Inside apply, publish_time resolves on the model, and formatTime
                            // receives it together with pager.
                            text(BaseUtil.formatTime(pager, publish_time))
                        }
                        lineHeight(ctx.scaleLimitedGear5(18f))
                        fontSize(ctx.scaleLimitedGear5(13f))
                        color(ctx.theme.lightGray2)
                        marginLeft(8f)
                    }
                }

                // Bordered tag with the view count
                vif({ ctx.attr.yaoWenItemModel.view_num > 0.0 }) {
                    View {
                        attr {
                            border(Border(0.7f, BorderStyle.SOLID, ctx.theme.color(0x8098A0B3L, 0x8069738CL)))
                            borderRadius(2f)
                            paddingLeft(4f)
                            paddingRight(4f)
                            marginLeft(8f)
                            alignSelfCenter()
                        }
                        addText {
                            attr {
                                lineHeight(ctx.scaleLimitedGear5(14.7f))
                                fontSize(ctx.scaleLimitedGear5(10.5f))
                                color(ctx.theme.lightGray2)
                                // view_num is a Double, so its toString supplies the number before
                                // the suffix. For example, 1.5 gives 1.5万阅读.
                                text(ctx.attr.yaoWenItemModel.view_num.toString() + "万阅读")
                            }
                        }
                    }
                }
            }

            // Divider line
            View {
                attr {
                    // The 0.6 high strip is filled with lightDivider and sits 16 below the meta
                    // row.
                    height(0.6f)
                    marginTop(16f)
                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }
    }
}
