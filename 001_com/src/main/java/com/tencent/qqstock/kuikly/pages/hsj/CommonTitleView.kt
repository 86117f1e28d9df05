/*
 * Builds a title row that contains a bold main title, an optional info icon, a subtitle and an
 * optional arrow, laid out inside a container with margins. An optional thin divider can follow
 * the row. body() reads every setting from CommonTitleViewAttr. createAttr and createEvent give
 * the framework new default instances of the attr and event types.
 */
package com.tencent.qqstock.kuikly.pages.hsj

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 标题 +　＞
 */
internal class CommonTitleView: ComposeView<CommonTitleViewAttr, CommonTitleViewEvent>() {

    /**
     * The row gets 12 of margin on the left and right, and 10 on the top and bottom.
     */
    companion object {
        /**
         * 间距
         */
        const val MARGIN_LEFT_RIGHT_VALUE = 12f
        const val MARGIN_TOP_BOTTOM_VALUE = 10f
    }

    override fun createEvent(): CommonTitleViewEvent {
        return CommonTitleViewEvent()
    }

    override fun createAttr(): CommonTitleViewAttr {
        return CommonTitleViewAttr()
    }

    override fun body(): ViewBuilder {
        // Inside the nested attr blocks, attr refers to the child view, so ctx.attr is how this
        // component's own settings are reached.
        val ctx = this
        return {
            View {
                attr {
                    marginLeft(MARGIN_LEFT_RIGHT_VALUE)
                    marginRight(MARGIN_LEFT_RIGHT_VALUE)
                    marginTop(MARGIN_TOP_BOTTOM_VALUE)
                    marginBottom(MARGIN_TOP_BOTTOM_VALUE)
                    // The children are placed left to right in the order they are declared: title,
                    // info icon, subtitle, arrow.
                    flexDirectionRow()
                }
                addText {
                    attr {
                        text(ctx.attr.mainTitleStr)
                        color(Color(0xFF262E40))
                        fontSize(16f)
                        fontWeight600()
                    }
                }

                addImage {
                    attr {
                        src(ImageUri.b("icon_info.png"))
                        size(12f, 12f)
                        marginLeft(4f)
                        alignSelfCenter()
                        visibility(ctx.attr.showTipsIcon)
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.subTitleStr)
                        // flex(1f) lets the subtitle take the width that is left over, so
                        // textAlignRight puts its text next to the arrow.
                        flex(1f)
                        color(Color(0xFF7A8499))
                        fontSize(14f)
                        textAlignRight()
                        alignSelfFlexEnd()
                    }
                }

                addImage {
                    attr {
                        src(ImageUri.b("icon_arrow.png"))
                        size(10f, 12f)
                        marginLeft(4f)
                        alignSelfCenter()
                        visibility(ctx.attr.showArrow)
                    }
                }
            }

            // The divider sits after the row, outside its margins, and is drawn across the full
            // page width.
            if (ctx.attr.showBottomDividerLine) {
                View {
                    attr {
                        backgroundColor(Color(0xFFE9EBF0))
                        width(pagerData.pageViewWidth)
                        height(0.6f)
                    }
                }
            }
        }
    }
}
