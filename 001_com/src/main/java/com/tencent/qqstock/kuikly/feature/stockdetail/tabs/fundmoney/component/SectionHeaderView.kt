/*
 * Renders a single-row section header with a bold scaled title, a tappable info icon, a flexible
 * spacer and a right-aligned subtitle. Its text comes from SectionHeaderAttr, and taps on the icon
 * go out through SectionHeaderEvent's onInfoClick. The SectionHeaderView extension mounts it
 * inside any container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SectionHeaderView : QSBaseComposeView<SectionHeaderAttr, SectionHeaderEvent>() {

    override fun createAttr(): SectionHeaderAttr {
        return SectionHeaderAttr()
    }

    override fun createEvent(): SectionHeaderEvent {
        return SectionHeaderEvent()
    }

    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas, whose receivers are child views,
        // can still reach its attr, event and theme.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }

                // 标题（左侧）
                addText {
                    attr {
                        text(ctx.attr.title)
                        fontSize(ctx.scaleWithGear3(16f))
                        fontWeight600()
                        color(ctx.theme.heavyGray)
                    }
                }

                // 信息图标，点击时回调 onInfoClick
                addText {
                    attr {
                        marginLeft(4f)
                        // Icon glyph drawn with iconFontFamily; unlike the title and subtitle, its
                        // size is fixed rather than scaled.
                        text("\uE62A")
                        fontFamily(iconFontFamily)
                        fontSize(12f)
                        color(Color(0xFF868E9E))
                    }
                    event {
                        click {
                            // Does nothing when no callback has been set.
                            ctx.event.onInfoClick?.invoke()
                        }
                    }
                }

                // 弹性子视图，占据剩余所有空间
                View {
                    attr {
                        // A flex of 1 takes all leftover width, which pushes the subtitle to the
                        // right edge.
                        flex_2(1f)
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.subTitle)
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
    }
}

/**
 * Creates a header, adds it as a child, and runs init on it to set its attr and event.
 */
internal fun ViewContainer<*, *>.SectionHeaderView(init: SectionHeaderView.() -> Unit) {
    addChild(SectionHeaderView(), init)
}
