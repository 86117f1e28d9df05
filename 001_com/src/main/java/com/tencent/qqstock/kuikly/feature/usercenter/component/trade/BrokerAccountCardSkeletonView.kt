/*
 * Draws a fixed loading placeholder shaped like the broker account card. It is a padded, rounded,
 * shadowed column that holds a header row and then a block of two metric rows. Each bar is filled
 * with the theme's card colour over the contentLayer background. No attribute or event value
 * reaches body, which reads only the theme and three screen scaling helpers, so the placeholder is
 * drawn the same way every time. Container spacing goes through scaleIntForDensity, bar widths
 * through scaleIntToPageWidth, and bar heights and the logo through scaleIntLimitedGear5, so
 * editing one helper resizes only that group.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleIntToPageWidth

/**
 * 券商账户卡片骨架屏组件
 */
class BrokerAccountCardSkeletonView : QSBaseComposeView<BrokerAccountCardSkeletonViewAttr, BrokerAccountCardSkeletonViewEvent>() {
    override fun createAttr(): BrokerAccountCardSkeletonViewAttr {
        return BrokerAccountCardSkeletonViewAttr()
    }

    override fun createEvent(): BrokerAccountCardSkeletonViewEvent {
        return BrokerAccountCardSkeletonViewEvent()
    }

    override fun body(): ViewBuilder {
        // Inside the nested View and attr lambdas, this names the inner builder receivers, so the
        // component is captured as ctx to reach its theme and scaling helpers at any depth.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    // 阴影
                    borderRadius(ctx.scaleIntForDensity(8))
                    // The shadow has zero horizontal offset and a vertical offset equal to its
                    // blur, both scaled from 8, matching the corner radius set just above.
                    boxShadow(BoxShadow(0f, ctx.scaleIntForDensity(8), ctx.scaleIntForDensity(8), Color(0x0A000000L)))
                    paddingTop(ctx.scaleIntForDensity(16))
                    paddingBottom(ctx.scaleIntForDensity(16))
                    paddingLeft(ctx.scaleIntForDensity(12))
                    paddingRight(ctx.scaleIntForDensity(12))
                    backgroundColor(ctx.theme.contentLayer)
                }
                //头部骨架屏
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    // Logo骨架
                    View {
                        attr {
                            // The radius of 18 is half the side of 36, and both pass through the
                            // same helper, so the logo placeholder stays a circle; change size and
                            // radius together.
                            size(ctx.scaleIntLimitedGear5(36), ctx.scaleIntLimitedGear5(36))
                            borderRadius(ctx.scaleIntLimitedGear5(18))
                            backgroundColor(ctx.theme.card)
                        }
                    }
                    // 信息骨架
                    View {
                        attr {
                            // Flex 1 gives the text column all the row width left after the logo
                            // and its 10 margin, so both bars start just right of the logo.
                            flex(1f)
                            flexDirectionColumn()
                            justifyContentCenter()
                            marginLeft(ctx.scaleIntLimitedGear5(10))
                        }
                        View {
                            attr {
                                // The widths of the two text bars (80 and 50) are scaled to page
                                // width, while their heights (20 and 12) and gap (6) use the
                                // limited helper.
                                width(ctx.scaleIntToPageWidth(80))
                                height(ctx.scaleIntLimitedGear5(20))
                                backgroundColor(ctx.theme.card)
                            }
                        }
                        View {
                            attr {
                                width(ctx.scaleIntToPageWidth(50))
                                height(ctx.scaleIntLimitedGear5(12))
                                marginTop(ctx.scaleIntLimitedGear5(6))
                                backgroundColor(ctx.theme.card)
                            }
                        }
                    }
                }
                // 指标卡骨架屏
                View {
                    attr {
                        // This density-scaled gap of 21 separates the metrics block from the
                        // header.
                        marginTop(ctx.scaleIntForDensity(21))
                        flexDirectionColumn()
                    }
                    // 第一行指标
                    View {
                        attr {
                            flexDirectionRow()
                            // Space-between pushes the two equal bars to the left and right edges
                            // of the row and leaves the free space between them.
                            justifyContentSpaceBetween()
                        }
                        // 指标1
                        View {
                            attr {
                                width(ctx.scaleIntToPageWidth(60))
                                height(ctx.scaleIntLimitedGear5(17))
                                backgroundColor(ctx.theme.card)
                            }
                        }
                        // 指标2
                        View {
                            attr {
                                width(ctx.scaleIntToPageWidth(60))
                                height(ctx.scaleIntLimitedGear5(17))
                                backgroundColor(ctx.theme.card)
                            }
                        }
                    }
                    // 第二行指标
                    View {
                        attr {
                            flexDirectionRow()
                            justifyContentSpaceBetween()
                            // The second row's bars are larger than the first row's (100 by 24
                            // versus 60 by 17), and the row sits a density-scaled 8 below the
                            // first.
                            marginTop(ctx.scaleIntForDensity(8))
                        }
                        // 指标3
                        View {
                            attr {
                                width(ctx.scaleIntToPageWidth(100))
                                height(ctx.scaleIntLimitedGear5(24))
                                backgroundColor(ctx.theme.card)
                            }
                        }
                        // 指标4
                        View {
                            attr {
                                width(ctx.scaleIntToPageWidth(100))
                                height(ctx.scaleIntLimitedGear5(24))
                                backgroundColor(ctx.theme.card)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * This DSL entry passes a new skeleton view and the init block to addChild, so a parent container
 * can write BrokerAccountCardSkeleton { } like other views.
 */
fun ViewContainer<*, *>.BrokerAccountCardSkeleton(init: BrokerAccountCardSkeletonView.() -> Unit) {
    addChild(BrokerAccountCardSkeletonView(), init)
}
