/*
 * Draws a one-row section header followed by an optional full-width divider line. body reads every
 * setting from CommonTitleViewAttr as it builds: a bold main title, an optional tips icon, a
 * right-aligned subtitle that fills the leftover width, and an optional arrow. The CommonTitle
 * extension adds the view as a child and runs the caller's init block on it, so callers set the
 * attr fields there.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class CommonTitleView : ComposeView<CommonTitleViewAttr, CommonTitleViewEvent>() {

    /**
     * The row is inset 12 on the left and right and 10 on the top and bottom from its parent.
     */
    companion object{
        // 与左右边距的距离
        const val MARGIN_LEFT_RIGHT_VALUE = 12f

        //上下边距，与父控件的距离，共10
        const val MARGIN_TOP_BOTTOM_VALUE = 10f
    }


    /**
     * The event declares no events, so this view sends nothing to its parent.
     */
    override fun createEvent(): CommonTitleViewEvent {
        return CommonTitleViewEvent()
    }

    /**
     * 创建属性实例
     *
     */
    override fun createAttr(): CommonTitleViewAttr {
        return CommonTitleViewAttr()
    }

    /**
     * 构建视图 body
     */
    override fun body(): ViewBuilder {
        // ctx keeps a handle on this view so the nested attr blocks read its settings and not the
        // attr of the child being built.
        val ctx = this
        return {
            View{
                attr {
                    marginLeft(MARGIN_LEFT_RIGHT_VALUE)
                    marginRight(MARGIN_LEFT_RIGHT_VALUE)
                    marginTop(MARGIN_TOP_BOTTOM_VALUE)
                    marginBottom(MARGIN_TOP_BOTTOM_VALUE)
                    // The children sit left to right in this order: main title, tips icon,
                    // subtitle, arrow.
                    flexDirectionRow()
                }
                
                // 主标题
                addText {
                    attr {
                        text(ctx.attr.mainTitleStr)
                        color(Color(0xFF262E40L))
                        fontSize(16f)
                        fontWeight600()
                    }
                }

                // 展示小图标
                addImage {
                    attr {
                        src(ImageUri.b("icon_info.png"))
                        size(12f,12f)
                        marginLeft(4f)
                        alignSelfCenter()
                        // The icon shows only when showTipsIcon is true, and it defaults to false.
                        visibility(ctx.attr.showTipsIcon)
                    }
                }

                // 子标题，靠右对齐
                addText {
                    attr {
                        text(ctx.attr.subTitleStr)
                        // flex 1 lets the subtitle take all remaining row width, which pushes the
                        // arrow to the right edge, and right alignment keeps the text next to the
                        // arrow.
                        flex(1.0f)
                        color(Color(0xFF7A8499L))
                        fontSize(14f)
                        textAlignRight()
                        alignSelfFlexEnd()
                    }
                }

                // 展示向右的箭头图标
                addImage {
                    attr {
                        src(ImageUri.b("icon_arrow.png"))
                        size(10f,12f)
                        marginLeft(4f)
                        alignSelfCenter()
                        visibility(ctx.attr.showArrow)
                    }
                }

            }

            // 底部分割线
            if (ctx.attr.showBottomDividerLine){
                View{
                    attr {
                        backgroundColor(Color(0xFFE9EBF0L))
                        width(pagerData.pageViewWidth)
                        height(0.6f)
                    }
                }
            }

        }
    }
}

/**
 * Adds a CommonTitleView to this container and applies init to it.
 */
fun ViewContainer<*, *>.CommonTitle(init: CommonTitleView.() -> Unit) {
    addChild(CommonTitleView(), init)
}
