/*
 * Draws a broker card footer row, with a left group holding the "总资产(元)" label and a tappable
 * refresh icon, and a "今日盈亏" label on the right. A tap sets the observable rotation flag and then
 * fires the optional onRefreshStart callback. The flag turns the icon to 180 degrees and is passed
 * to its animate call. The icon's animationCompletion handler clears the flag, which sets the
 * transform back to 0 degrees. The extension function at the end attaches this view to any
 * container.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Rotate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class BrokerCardFooterInfoView : QSBaseComposeView<BrokerCardFooterInfoViewAttr, BrokerCardFooterInfoViewEvent>() {

    /**
     * 刷新按钮旋转动画标识，点击刷新时，需要点击按钮后旋转半周 -> 180 deg
     */
    private var rotateAnimationFlag by observable(false)

    override fun created() {
        super.created()
    }

    /**
     * The flag is set before the callback runs, so the icon turns even when no onRefreshStart
     * listener is set, because the null-safe invoke then does nothing.
     */
    private fun onRefreshClick() {
        rotateAnimationFlag = true
        event.onRefreshStart?.invoke()
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
    }

    override fun createAttr(): BrokerCardFooterInfoViewAttr = BrokerCardFooterInfoViewAttr()

    override fun createEvent(): BrokerCardFooterInfoViewEvent = BrokerCardFooterInfoViewEvent()

    /**
     * The outer row uses space-between, so the asset group sits at the left edge and the today's
     * profit label at the right edge.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                    alignItemsCenter()
                }
                // 总资产
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            text("总资产(元)")
                            fontSize(scaleIntLimitedGear5(12))
                            color(theme.lightGray)
                        }
                    }
                    // The tap target is a fixed 60 by 24 box. The 12-wide icon plus its 8 left
                    // margin fills only 20 of those 60 units, and flex-start packs it to the left,
                    // so the rest of the box still takes clicks.
                    View {
                        attr {
                            width(scaleIntLimitedGear5(60))
                            height(scaleIntLimitedGear5(24))
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentFlexStart()
                        }
                        event {
                            click {
                                this@BrokerCardFooterInfoView.onRefreshClick()
                            }
                        }
                        addImage {
                            attr {
                                size(scaleIntLimitedGear5(12), scaleIntLimitedGear5(12))
                                src(ImageUri.a("broker_refresh.png"))
                                marginLeft(scaleIntLimitedGear5(8))
                                // Reading the flag here ties the rotation to it: true gives 180
                                // degrees and false gives 0 degrees.
                                if (rotateAnimationFlag) {
                                    transform(Rotate(180f))
                                } else {
                                    transform(Rotate(0f))
                                }
                                animate(
                                    Animation.b(1f, 0.8f, 0.8f),
                                    rotateAnimationFlag,
                                ) // 使用 animate 开启动画
                            }
                            event {
                                animationCompletion {
                                    // Clearing the flag returns the icon to 0 degrees, so the next
                                    // tap can turn it from 0 to 180 again.
                                    rotateAnimationFlag = false
                                }
                            }

                        }
                    }
                }

                // 今日盈亏
                addText {
                    attr {
                        text("今日盈亏")
                        fontSize(scaleIntLimitedGear5(12))
                        color(theme.lightGray)
                    }
                }

            }
        }
    }
}

/**
 * Builds a new footer view, and addChild runs init against it.
 */
fun ViewContainer<*, *>.BrokerCardFooterInfo(init: BrokerCardFooterInfoView.() -> Unit) {
    addChild(BrokerCardFooterInfoView(), init)
}
