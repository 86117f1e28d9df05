/*
 * Builds one list row for a user center screen: a themed, horizontally padded container holding a
 * single horizontal row and an optional thin divider beneath it. The row shows, left to right, a
 * title that fills the free width, a run of small icons, a description, an optional second
 * description and an optional arrow glyph. All text, icons and flags come from the attr object,
 * and the click callback comes from the event object. The body lambda reads both through a
 * captured reference to the component, so which optional parts appear depends on attr values. The
 * userCenterRowItem extension adds a fresh instance to a container and runs the caller's init on
 * it, which is where attr and event get filled in.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterRowItemView : QSBaseComposeView<UserCenterRowItemViewAttr, UserCenterRowItemViewEvent>() {

    override fun createAttr(): UserCenterRowItemViewAttr = newAttr()

    override fun createEvent(): UserCenterRowItemViewEvent = newEvent()


    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the component so the returned lambda, whose receiver is the container, can
        // still reach attr, event and theme.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(ctx.scaleForDensity(12f))
                paddingRight(ctx.scaleForDensity(12f))
            }
            addRow {
                attr {
                    height(ctx.scaleLimitedGear5(55f))
                    alignItemsCenter()
                }

                event {
                    click {
                        // Only rows that show an arrow react to clicks.
                        if (ctx.attr.showArrow) {
                            // clickHandler is nullable, so a row that shows an arrow but has no
                            // handler set does nothing when tapped.
                            ctx.event.clickHandler?.invoke()
                        }
                    }
                }


                addText {
                    attr {
                        // Flex 1 lets the title take all width the trailing parts leave, which
                        // pushes the icons, descriptions and arrow to the right edge.
                        flex(1f)
                        text(ctx.attr.title)
                        fontSize(ctx.scaleWithGear5(16f))
                        color(ctx.theme.heavyGray)
                    }
                }

                // Adds one 18 by 18 image per entry of iconUrlList, in list order, each with a
                // 2-unit gap on its right; an empty list adds no images.
                vforIndex({
                    ctx.attr.iconUrlList
                }) { url, _, _ ->
                    addImage {
                        attr {
                            size(ctx.scaleLimitedGear5(18f), ctx.scaleLimitedGear5(18f))
                            src(url)
                            marginRight(ctx.scaleLimitedGear5(2f))
                        }
                    }
                }


                addText {
                    attr {
                        text(ctx.attr.desc)
                        fontSize(ctx.scaleWithGear5(14f))
                        color(ctx.theme.lightGray)

                    }
                }

                // The second description is added only when desc2 is non-empty. Its size falls
                // back to 14 and its color to lightGray when unset, and a background is applied
                // only when desc2BgColor is given.
                vif({
                    ctx.attr.desc2.isNotEmpty()
                }) {
                    addText {
                        attr {
                            text(ctx.attr.desc2)
                            fontSize(
                                ctx.scaleWithGear5(ctx.attr.desc2TxtSize ?: 14f)
                            )
                            color(ctx.attr.desc2Color ?: ctx.theme.lightGray)
                            ctx.attr.desc2BgColor?.let {
                                backgroundColor(it)
                            }
                            marginLeft(ctx.scaleLimitedGear5(2f))
                        }
                    }
                }

                vif({
                    ctx.attr.showArrow
                }) {
                    addText {
                        attr {
                            fontFamily(iconFontFamily)
                            fontSize(ctx.scaleWithGear5(12f))
                            // This character is drawn with iconFontFamily set above, so it renders
                            // as the intended icon only with that font.
                            text("\ue603")
                            color(ctx.theme.icon2)
                            marginLeft(ctx.scaleLimitedGear5(10f))
                        }
                    }
                }
            }

            // The divider sits outside the 55-unit row, so it adds to the total height and spans
            // the container width inside its 12-unit side padding.
            vif({
                ctx.attr.showBottomDivider
            }) {
                View {
                    attr {
                        height(ctx.scaleLimitedGear5(0.5f))
                        backgroundColor(ctx.theme.lightDivider)
                    }
                }
            }
        }
    }


    /**
     * createAttr and createEvent both delegate to these two factories.
     */
    fun newAttr(): UserCenterRowItemViewAttr = UserCenterRowItemViewAttr()

    fun newEvent(): UserCenterRowItemViewEvent = UserCenterRowItemViewEvent()
}

/**
 * Callers set title, flags and clickHandler inside init, which runs on the new child as it is
 * added.
 */
fun ViewContainer<*, *>.userCenterRowItem(init: UserCenterRowItemView.() -> Unit) {
    addChild(UserCenterRowItemView(), init)
}
