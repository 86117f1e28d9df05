/*
 * Draws one background-choice card: a rounded banner image inside a frame whose colour marks
 * selection, one of two overlay icons picked by the selection flag, and the config's name beneath.
 * Everything is read from the card's attr (width, index, selection flag, config) and the theme,
 * and a tap reports the attr index through the event's onCardClick. addBgCard creates a card and
 * attaches it to any container.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class BgCard : QSBaseComposeView<BgCardAttr, BgCardEvent>() {
    override fun createAttr(): BgCardAttr {
        return BgCardAttr()
    }

    override fun createEvent(): BgCardEvent {
        return BgCardEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The DSL lambdas below rebind this to the view being built, so the card itself is kept as
        // ctx to reach its attr, event and theme.
        val ctx = this
        return {
            View {
                attr {
                    backgroundColor(Color.g())
                    flexDirectionColumn()
                    justifyContentCenter()
                    alignItemsCenter()
                    flex(0f)
                }
                event {
                    click {
                        // The safe call makes a tap do nothing when no onCardClick handler is set.
                        ctx.event.onCardClick?.invoke(ctx.attr.index)
                    }
                }
                View {
                    attr {
                        width(ctx.attr.cardWidth)
                        height(ctx.cardHeight())
                        borderRadius(ctx.scaleForDensity(5f))
                        justifyContentCenter()
                        alignItemsCenter()
                        // The selected state uses a fixed blue frame; otherwise the frame colour
                        // is one of two values chosen by the theme.
                        if (ctx.attr.cardSelected) {
                            backgroundColor(Color(0xFF3077EC))
                        } else {
                            backgroundColor(ctx.theme.color(0xFFDCDFE6, 0xFF262E40))
                        }
                    }
                    addImage {
                        attr {
                            // The image is 2 scaled units smaller in each direction and centred,
                            // so a 1-unit frame of the background colour shows on every side; for
                            // a width of 100 the image is 98 wide.
                            width(ctx.attr.cardWidth - ctx.scaleForDensity(2f))
                            height(ctx.cardHeight() - ctx.scaleForDensity(2f))
                            borderRadius(ctx.scaleForDensity(4f))
                            src(ctx.bannerUrl())
                        }
                    }
                }

                // Both branches put an absolutely positioned 20-unit icon over the card; only its
                // source changes with selection.
                vif({ ctx.attr.cardSelected }) {
                    addImage {
                        attr {
                            width(ctx.scaleForDensity(20f))
                            height(ctx.scaleForDensity(20f))
                            positionAbsolute()
                            // This centres the icon horizontally: with a card width of 160 the
                            // left margin is (160 - 20) / 2 = 70, before density scaling.
                            marginLeft((ctx.attr.cardWidth - ctx.scaleForDensity(20f)) / 2f)
                            // Subtracting 32.5 rather than the icon's 20 places it 6.25 scaled
                            // units above the vertical centre.
                            marginTop((ctx.cardHeight() - ctx.scaleForDensity(32.5f)) / 2f)
                            src("https://static.example/resources/zixuangu/usercenter/banner/theme_bg_selected.png")
                        }
                    }
                }
                velse {
                    addImage {
                        attr {
                            width(ctx.scaleForDensity(20f))
                            height(ctx.scaleForDensity(20f))
                            positionAbsolute()
                            marginLeft((ctx.attr.cardWidth - ctx.scaleForDensity(20f)) / 2f)
                            marginTop((ctx.cardHeight() - ctx.scaleForDensity(32.5f)) / 2f)
                            src("https://static.example/resources/zixuangu/usercenter/banner/theme_bg_unselected.png")
                        }
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.config.name)
                        fontSize(ctx.scaleForDensity(14f))
                        lineHeight(ctx.scaleForDensity(20f))
                        marginTop(ctx.scaleForDensity(8f))
                        color(ctx.theme.color(0xFF262E40, 0xFFF0F1F5))
                    }
                }
            }
        }
    }

    // card height follows the banner image aspect ratio
    private fun cardHeight(): Float {
        // For example, a card width of 100 gives a height of 56.
        return attr.cardWidth * 0.56f
    }

    private fun bannerUrl(): String {
        // The URL folder is chosen by theme and the file name is the config key, so each key needs
        // an image under each theme folder.
        return "https://static.example/resources/zixuangu/usercenter/banner/" + theme.value("blue", "black") + "/" + attr.config.key + ".png"
    }
}

// The DSL entry the setting page's card rows add a card by.
fun ViewContainer<*, *>.addBgCard(init: BgCard.() -> Unit) {
    // init runs on the new card and is the place to set its attr and event.
    addChild(BgCard(), init)
}
