/*
 * Draws a square tappable box that shows a refresh icon until it is tapped, then swaps the icon
 * for a spinning activity indicator. The observable rotateAnimationFlag drives which child is
 * shown. A tap sets the flag and then fires the event's onRefreshClick callback. The owner must
 * call stopRefreshAnimation when its refresh ends. Sizes, icon source, tint and alpha come from
 * RefreshButtonAttr.
 */
package com.tencent.qqstock.kuikly.widget.refresh

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage

//刷新按钮
internal class RefreshButton: QSBaseComposeView<RefreshButtonAttr,RefreshButtonEvent>(){
    //是否刷新动画
    private var rotateAnimationFlag: Boolean by observable(false)

    override fun created() {
        super.created()
    }

    fun startAnimation(){
        if (!rotateAnimationFlag){
            rotateAnimationFlag = true
        }
    }

    fun stopRefreshAnimation(){
        // Unless this is called, the spinner stays visible and every later tap is ignored.
        rotateAnimationFlag = false
    }

    //点击刷新
    private fun onRefreshClick(){
        // Ignores taps while spinning, so onRefreshClick fires at most once per refresh until
        // stopRefreshAnimation resets the flag.
        if (rotateAnimationFlag){
            return
        }
        // The flag is set before the callback runs, so a callback that calls stopRefreshAnimation
        // synchronously leaves the icon showing.
        startAnimation()
        event.onRefreshClick?.invoke()
    }

    override fun viewDestroyed() {
        super.viewDestroyed()

    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    width(this@RefreshButton.attr.buttonSize)
                    height(this@RefreshButton.attr.buttonSize)
                    justifyContentCenter()
                    alignItemsCenter()
                }
                event {
                    click {
                        onRefreshClick()

                    }
                }

                // This condition and the one below are exact opposites, so only one of icon or
                // spinner is in the tree at a time.
                vif({ !rotateAnimationFlag }) {
                    //刷新图标
                    addImage {
                        attr {
                            width(this@RefreshButton.attr.iconSize)
                            height(this@RefreshButton.attr.iconSize)

                            // An empty iconSrc, the default, falls back to the theme's shared
                            // navigation bar refresh image.
                            if (this@RefreshButton.attr.iconSrc.isNotEmpty()) {
                                src(this@RefreshButton.attr.iconSrc)
                            } else {
                                src(theme.commonSkinImageAssert("common_navigationbar_refresh_button.png"))
                            }

                            // Tint is applied only when a color was set, since the default is
                            // null.
                            this@RefreshButton.attr.iconTintColor?.let {
                                tintColor(it)
                            }
                            opacity(this@RefreshButton.attr.iconAlpha)
                        }
                    }
                }
                vif({ rotateAnimationFlag }) {
                    //刷新动画
                    ActivityIndicator {
                        attr {
                            isGrayStyle(theme.value(true,false))
                        }
                    }
                }
            }

        }
    }

    override fun createAttr(): RefreshButtonAttr {
        return RefreshButtonAttr()
    }

    override fun createEvent(): RefreshButtonEvent {
        return RefreshButtonEvent()
    }
}
