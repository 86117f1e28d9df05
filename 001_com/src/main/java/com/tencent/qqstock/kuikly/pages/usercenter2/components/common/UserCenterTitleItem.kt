/*
 * Builds one reactive title row for the user center screen. The row shows a title on the left,
 * with an optional dot after it. On the right it shows an optional image, a tips text and an
 * optional trailing icon. The attr fields title, showreddot, showimg, tips and hidearrow drive
 * what is drawn, and each optional piece is wrapped in vif so it follows its flag. Text colors
 * come from the theme, and sizes go through two different scaling helpers. The extension function
 * at the end lets a parent's DSL add the row as a child.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5By375
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * The view declares no fields of its own; all of its content comes from UserCenterTitleItemAttr,
 * and createAttr and createEvent return fresh instances for the base class hooks.
 */
class UserCenterTitleItem : QSBaseComposeView<UserCenterTitleItemAttr, UserCenterTitleItemEvent>()  {

    override fun createAttr(): UserCenterTitleItemAttr {
        return UserCenterTitleItemAttr()
    }

    override fun createEvent(): UserCenterTitleItemEvent {
        return UserCenterTitleItemEvent()
    }

    /**
     * The color is read from theme on every call, so each attr block takes the theme color current
     * when it runs.
     */
    private fun heavyGray(): Color {
        return theme.heavyGray
    }

    private fun lightGray(): Color {
        return theme.lightGray
    }

    /**
     * ctx is captured because inside the nested DSL lambdas this is the inner view, and ctx keeps
     * access to the item's attr, theme and scaling helpers.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    // Space-between with two children pushes the title group to the start and the
                    // right-hand group to the end.
                    justifyContentSpaceBetween()
                    // Row height, title height and font sizes use scaleLimitedGear5By375, while
                    // margins and small fixed sizes use scaleForDensity.
                    height(ctx.scaleLimitedGear5By375(22.5f))
                    marginTop(ctx.scaleForDensity(0f))
                    marginLeft(ctx.scaleForDensity(0f))
                    backgroundColor(0L)
                }
                // Left side: title with optional red dot
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        height(ctx.scaleLimitedGear5By375(22.5f))
                    }
                    // This column centers the title text vertically within the 22.5-unit row.
                    View {
                        attr {
                            flex(0f)
                            marginLeft(ctx.scaleForDensity(0f))
                            flexDirectionColumn()
                            justifyContentCenter()
                            alignItemsFlexStart()
                        }
                        addText {
                            attr {
                                text(ctx.attr.title)
                                marginLeft(ctx.scaleForDensity(15f))
                                fontWeight500()
                                fontSize(ctx.scaleLimitedGear5By375(16F))
                                height(ctx.scaleLimitedGear5By375(22.5f))
                                textAlignCenter()
                                color(ctx.heavyGray())
                            }
                        }
                    }

                    // vif re-evaluates the lambda, so the dot's subtree exists only while
                    // showreddot is true.
                    vif({ ctx.attr.showreddot }) {
                        View {
                            attr {
                                flex(0f)
                                marginLeft(ctx.scaleForDensity(0f))
                                flexDirectionColumn()
                                justifyContentCenter()
                                alignItemsFlexStart()
                            }
                            View {
                                attr {
                                    flex(0f)
                                    marginLeft(ctx.scaleForDensity(5f))
                                    // Width, height and border radius are all 7, and the radius is
                                    // at least half the side, so the dot renders as a circle.
                                    width(ctx.scaleForDensity(7f))
                                    height(ctx.scaleForDensity(7f))
                                    borderRadius(ctx.scaleForDensity(7f))
                                    backgroundColor(Color(0xFFE63535))
                                }
                            }
                        }
                    }
                }

                // Right side: optional image, tips and optional arrow
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }

                    // The image subtree is created only while showimg is true.
                    vif({ ctx.attr.showimg }) {
                        View {
                            attr {
                                flex(0f)
                                flexDirectionColumn()
                                justifyContentCenter()
                            }
                            addImage {
                                attr {
                                    src("https://dlied5.qq.com/zixuangu/pkg/hybrid/22bb212cefde9ff28f5a014808665dd0.png")
                                    // The side is itemHeight() = 44 through scaleForDensity, not
                                    // the limited scaling used for the 22.5 row height, so the
                                    // image keeps a square size of its own.
                                    width(ctx.scaleForDensity(ctx.itemHeight()))
                                    height(ctx.scaleForDensity(ctx.itemHeight()))
                                    marginTop(ctx.scaleForDensity(0f))
                                    backgroundColor(0L)
                                }
                            }
                        }
                    }

                    View {
                        attr {
                            flex(0f)
                            flexDirectionColumn()
                            justifyContentCenter()
                        }
                        // Tips text is always present, with no vif, so an empty tips value still
                        // takes a slot in the right-hand row.
                        addText {
                            attr {
                                text(ctx.attr.tips)
                                flex(0f)
                                marginRight(ctx.scaleForDensity(2f))
                                fontSize(ctx.scaleLimitedGear5By375(14F))
                                color(ctx.lightGray())
                            }
                        }
                    }

                    // The negated flag means the trailing icon is drawn whenever hidearrow is
                    // false.
                    vif({ !ctx.attr.hidearrow }) {
                        View {
                            attr {
                                flex(0f)
                                flexDirectionColumn()
                                justifyContentCenter()
                            }
                            addImage {
                                attr {
                                    src("https://dlied5.qq.com/zixuangu/pkg/hybrid/22bb212cefde9ff28f5a014808665dd0.png")
                                    width(ctx.scaleForDensity(11F))
                                    height(ctx.scaleForDensity(11F))
                                    // The 13-unit right margin keeps the icon off the row's right
                                    // edge, and the tips' 2-unit margin separates the text from
                                    // it.
                                    marginRight(ctx.scaleForDensity(13F))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A fixed 44 that feeds only the optional image's width and height.
     */
    private fun itemHeight(): Float {
        return 44f
    }

}

/**
 * Creates a new item, adds it to the receiver container, and runs init on it so the caller can set
 * attr and event.
 */
fun ViewContainer<*, *>.UserCenterTitleItem(init: UserCenterTitleItem.() -> Unit) {
    addChild(UserCenterTitleItem(), init)
}
