/*
 * Builds a column that stacks two images at its bottom, centered horizontally: a theme-dependent
 * brand image loaded from a URL, then a skin image taken from the theme. Every size and margin
 * goes through scaleForDensity, so the design values follow screen density. The extension function
 * at the end is how a parent container adds this component.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * 我的
 * Logo 区域
 */
class UserCenterLogo : QSBaseComposeView<UserCenterLogoAttr, UserCenterLogoEvent>() {

    private var logoViewHeight by observable(192)

    override fun createAttr(): UserCenterLogoAttr {
        return UserCenterLogoAttr()
    }

    override fun createEvent(): UserCenterLogoEvent {
        return UserCenterLogoEvent()
    }

    override fun body(): ViewBuilder {
        // The alias keeps this component reachable inside the builder lambdas, where this refers
        // to the view being configured.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    // With content packed at the flex end, the images sit at the bottom of the
                    // column and any extra height goes above them.
                    justifyContentFlexEnd()
                    alignItemsCenter()
                    backgroundColor(0L)
                }
                addImage {
                    attr {
                        // The file name suffix is chosen by theme.value from two candidate
                        // strings, so the image follows the current theme.
                        val imageUrl = "https://static.example/resource/zixuangu/usercenter/souyisou_brand_${ctx.theme.value("blue","black")}.png"
                        src(imageUrl)
                        marginTop(ctx.scaleForDensity(24.5f))
                        width(ctx.scaleForDensity(175f))
                        height(ctx.scaleForDensity(38.75f))
                    }
                }

                addImage {
                    attr {
                        src(ctx.theme.commonSkinImageAssert("tencentlogo.png"))
                        width(ctx.scaleForDensity(94f))
                        height(ctx.scaleForDensity(13f))
                        // Vertical spacing before scaling is 24.5 above the first image, 85.75
                        // between the two and 30 below the last.
                        marginTop(ctx.scaleForDensity(85.75f))
                        marginBottom(ctx.scaleForDensity(30f))
                    }

                }
            }
        }
    }
}

fun ViewContainer<*, *>.userCenterLogo(init: UserCenterLogo.() -> Unit) {
    // The init block configures the new component, such as its attributes and events.
    addChild(UserCenterLogo(), init)
}
