/*
 * Builds a rounded guide card asking the user to follow a WeChat official account. The card has a
 * one-line title, then a row with instruction text and a copy button on the left and an image on
 * the right. Tapping the button reports a click event, then asks the app module to copy the
 * account name to the clipboard. A result whose code is "0" runs the event's copyHandler; any
 * other result shows a toast asking the user to type the name by hand. Sizes are scaled with
 * scaleLimitedGear5, scaleWithGear5 or scaleForDensity, and colors and the image come from the
 * theme.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterH5GuideView : QSBaseComposeView<UserCenterH5GuideViewAttr, UserCenterH5GuideViewEvent>() {

    override fun createAttr() = UserCenterH5GuideViewAttr()

    override fun createEvent() = UserCenterH5GuideViewEvent()

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas, the receiver is whichever child view is being
        // configured, so the card's theme, scaling helpers and event object are reached through
        // this captured reference.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                // The card has no fixed size here, so its width and placement come from the
                // container the caller adds it to.
                borderRadius(ctx.scaleLimitedGear5(8f))
            }
            // title
            addAutoFitTextView {
                attr {
                    text("关注微信公众号，接收重要行情推送")
                    fontWeightMedium()
                    color(ctx.theme.heavyGray)
                    fontSize(ctx.scaleWithGear5(16f))
                    lineHeight(ctx.scaleLimitedGear5(22f))
                    marginTop(ctx.scaleLimitedGear5(16f))
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                    // 单行固定
                    lines(1)
                }
            }
            // content
            View {
                attr {
                    flex(1f)
                    // The row gets a fixed scaled height, and the image on its right stretches to
                    // fill this height.
                    height(ctx.scaleLimitedGear5(99f))
                    flexDirectionRow()
                    alignSelfStretch()
                    justifyContentSpaceBetween()
                    // Space-between pushes the text column to the left edge and the image to the
                    // right edge. Flex-start keeps the text column pinned to the top instead of
                    // centering it vertically.
                    alignItemsFlexStart()
                    marginTop(ctx.scaleLimitedGear5(10f))
                    marginLeft(ctx.scaleForDensity(15f))
                }
                View {
                    View {
                        attr {
                            // The wrapper and the rich text share the same 170 width, so the
                            // sentence wraps at the same point on every line and the column's
                            // width stays predictable.
                            width(ctx.scaleLimitedGear5(170f))
                        }
                        addRichText {
                            attr {
                                width(ctx.scaleLimitedGear5(170f))
                                fontSize(ctx.scaleWithGear5(12f))
                            }
                            // The five spans read as one sentence. The account name and the search
                            // action use the heavier color and medium weight, so they stand out
                            // from the surrounding mid-gray text.
                            addSpan {
                                text("复制\"")
                                color(ctx.theme.midGray)
                            }
                            addSpan {
                                text("自选股微信版｜微证券")
                                color(ctx.theme.heavyGray)
                                fontWeightMedium()
                            }
                            addSpan {
                                text("\"，")
                                color(ctx.theme.midGray)
                            }
                            addSpan {
                                text("并前往微信")
                                color(ctx.theme.midGray)
                            }
                            addSpan {
                                text("搜索关注")
                                color(ctx.theme.heavyGray)
                                fontWeightMedium()
                            }
                        }
                    }
                    View {
                        attr {
                            alignItemsCenter()
                            flexDirectionRow()
                            height(ctx.scaleLimitedGear5(24f))
                            paddingLeft(ctx.scaleLimitedGear5(8f))
                            paddingRight(ctx.scaleLimitedGear5(8f))
                            borderRadius(ctx.scaleLimitedGear5(4f))
                            border(Border(ctx.scaleLimitedGear5(1f), BorderStyle.SOLID, ctx.theme.primary))
                            marginTop(ctx.scaleLimitedGear5(16f))
                        }
                        event {
                            click {
                                // The report is sent on every tap, before the copy is attempted,
                                // so a click is counted whether or not the copy succeeds.
                                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("base.new_profile.wzq_ad_copy_btn_click")
                                // The copied string repeats the name shown in the rich text
                                // and in the failure toast, so changing the account name means
                                // updating all three literals.
                                ctx.acquireModule<TPAppModule>("KuiklyBridgeAppModule").copyToClipboard("自选股微信版｜微证券") {
                                    // The safe call makes a null result compare unequal to "0", so
                                    // a missing response takes the failure branch. On success,
                                    // nothing happens if no copyHandler has been set.
                                    if (it?.optString("code") == "0") {
                                        ctx.event.copyHandler?.invoke()
                                    } else {
                                        bridgeModule.toast("复制失败，请在微信的搜索框手动输入\"自选股微信版｜微证券\"")
                                    }
                                }
                            }
                        }
                        addText {
                            attr {
                                text("一键复制")
                                color(ctx.theme.primary)
                                fontSize(ctx.scaleWithGear5(12f))
                                fontWeightMedium()
                                alignSelfCenter()
                                textAlignCenter()
                            }
                        }
                    }
                }
                // image
                addImage {
                    attr {
                        // Flex 1 gives the image all the width the text column leaves over.
                        // Contain scaling keeps the picture's aspect ratio inside that stretched
                        // box.
                        flex(1f)
                        alignSelfStretch()
                        resizeContain()
                        src(ctx.theme.pageSkinImageAsset("user_center_h5_guide.png"))
                    }
                }
            }
        }
    }
}

/**
 * Lets a parent's builder DSL add the guide card by this name. The init block runs on the new
 * view, which is where callers set copyHandler through its event.
 */
fun ViewContainer<*, *>.UserCenterH5Guide(init: UserCenterH5GuideView.() -> Unit) {
    addChild(UserCenterH5GuideView(), init)
}
