/*
 * Builds a fixed, light-themed header for a new-user guide: a full-width background image, a close
 * button and a padded column of three single-line texts. The first text is fixed, and the other
 * two come from the attr's titleText and detailText. Clicking close only posts an
 * "exitNewUserGuide" notification with an empty JSON payload, so closing the guide is left to
 * whatever listens for it. NewUserGuidanceHeader is how containers add and configure this view.
 */
package com.tencent.qqstock.kuikly.feature.guide.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.base.theme.ThemeManager
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class GuidanceHeaderView : QSBaseComposeView<GuidanceHeaderViewAttr, GuidanceHeaderViewEvent>() {

    /**
     * The scheme and mode are both pinned to Light, so the background and every text color ignore
     * the app's current skin.
     */
    private val lightTheme = ThemeManager.createTheme(SkinScheme.Light, SkinMode.Light)

    override fun createEvent(): GuidanceHeaderViewEvent {
        return GuidanceHeaderViewEvent()
    }

    override fun createAttr(): GuidanceHeaderViewAttr {
        return GuidanceHeaderViewAttr()
    }

    override fun body(): ViewBuilder {
        // Inner attr blocks have the child view as their receiver, so this captured reference is
        // what reaches scaleForDensity and this view's own attr.
        val ctx = this
        return {

            attr {
                backgroundColor(lightTheme.background)
            }

            // 头部背景
            addImage {
                attr {
                    // Absolute positioning takes the image out of the layout flow, so the text
                    // column below starts at the top and overlaps it.
                    positionAbsolute()
                    left(0f)
                    top(0f)
                    right(0f)
                    src(ImageUri.a("user_guide_header_bg.png"))
                    // Height is the page width times 1.26 and is not density-scaled; a 375-wide
                    // page gives 472.5.
                    size(pagerData.pageViewWidth, pagerData.pageViewWidth * 1.26f)
                    resizeCover()
                }
            }

            // 关闭按钮
            addImage {
                attr {
                    positionAbsolute()
                    top(ctx.scaleForDensity(45f))
                    right(ctx.scaleForDensity(20f))
                    src(ImageUri.b("guide_close_btn.png"))
                    size(ctx.scaleForDensity(24f), ctx.scaleForDensity(24f))
                    resizeCover()
                }
                event {
                    click {
                        // The module is looked up on every click, and the view never removes
                        // itself.
                        val notifyModule = pager.acquireModule<NotifyModule>("KRNotifyModule")
                        notifyModule.postNotify("exitNewUserGuide", JSONObject())
                    }
                }
            }

            // This column is in normal flow, so the 85 top margin on its first text is what places
            // the text below the close button.
            View {
                attr {
                    paddingLeft(ctx.scaleForDensity(15f))
                    paddingRight(ctx.scaleForDensity(15f))
                }

                addText {
                    attr {
                        text("欢迎使用示例行情应用")
                        fontSize(18f)
                        lineHeight(25f)
                        color(lightTheme.heavyGray)
                        // Each text is held to one line, so longer strings are cut to fit.
                        lines(1)
                        marginTop(ctx.scaleForDensity(85f))
                    }
                }

                // 间距
                View {
                    attr {
                        height(ctx.scaleForDensity(36f))
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.titleText)
                        fontSize(24f)
                        lineHeight(34f)
                        color(lightTheme.heavyGray)
                        fontWeightSemiBold()
                        lines(1)
                    }
                }

                // 间距
                View {
                    attr {
                        height(ctx.scaleForDensity(2f))
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.detailText)
                        fontSize(14f)
                        lineHeight(20f)
                        color(lightTheme.lightGray)
                        lines(1)
                    }
                }
            }
        }
    }
}

/**
 * Creates a new header, adds it as a child and runs init on it, which is where callers set
 * titleText and detailText.
 */
fun ViewContainer<*, *>.NewUserGuidanceHeader(init: GuidanceHeaderView.() -> Unit) {
    addChild(GuidanceHeaderView(), init)
}
