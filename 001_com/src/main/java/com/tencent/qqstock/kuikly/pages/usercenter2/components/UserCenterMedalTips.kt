/*
 * Shows a full-screen medal popup. `showTips` takes the "medaltype" object from the given JSON and
 * raises the visibility flag. Both fields are observable, so the `vif` and the bound text and
 * image attributes re-render when they change. Tapping the dimmed backdrop hides the popup and
 * fires `onCloseMedal`, while taps on the blue card are swallowed. Missing medal fields render as
 * empty strings.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Adds no attributes of its own; it exists only to fill the generic slot of the base compose view.
 */
class UserCenterMedalTipsAttr : QSBaseComposeAttr()

class UserCenterMedalTipsEvent : ComposeEvent(){
    /**
     * Called only after a backdrop tap, once the popup has already hidden itself; if left null,
     * closing is silent.
     */
    var onCloseMedal: (() -> Unit)? = null
}


class UserCenterMedalTips : QSBaseComposeView<UserCenterMedalTipsAttr,UserCenterMedalTipsEvent>() {
    /**
     * Observable, so toggling it makes the `vif` in `body` add or remove the whole modal tree.
     */
    private var dialogIsVisible by observable(false)
    /**
     * Stays null until `showTips` runs; it is also null if the data has no "medaltype" object,
     * because `optJSONObject` returns null then.
     */
    private var medal by observable<JSONObject?>(null)

    override fun createAttr() : UserCenterMedalTipsAttr {
        return UserCenterMedalTipsAttr()
    }

    override fun createEvent(): UserCenterMedalTipsEvent {
        return UserCenterMedalTipsEvent()
    }

    /**
     * The medal is assigned before the flag is raised, so the popup appears already bound to the
     * new medal. Calling this again while the popup is open just swaps the medal in place.
     */
    fun showTips(data : JSONObject){
        medal = data.optJSONObject("medaltype")
        dialogIsVisible = true
    }

    /**
     * The popup is hidden before the callback runs, so the callback sees it already closed. The
     * backdrop tap is the only path here that hides the popup.
     */
    private fun clickMadelView(){
        dialogIsVisible = false
        event.onCloseMedal?.invoke()
    }

    /**
     * Falls back to an empty string when there is no medal or no "medal_url" key, so `src` always
     * gets a non-null value.
     */
    private fun imageURL() = medal?.optString("medal_url","")?:""
    /**
     * Uses ARGB order, where the 0x8C alpha gives a semi-transparent black over the page.
     */
    private val madelWrapperBackgroundColor: Long
        get() = 0x8C000000L

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // While the flag is false, no modal views exist at all.
            vif({ ctx.dialogIsVisible }) {
                Modal(true) {
                    attr {
                        // Covers the page width and the window height, so the backdrop can catch
                        // taps anywhere on screen.
                        width(pagerData.pageViewWidth)
                        height(ctx.pager.screenSetting.windowHeight)
                    }
                    /// 勋章对话框
                    View {
                        attr {
                            // `flex(1f)` stretches this backdrop to fill the modal, making it the
                            // tap target that closes the popup.
                            flex(1f)
                            flexDirectionColumn()
                            justifyContentFlexStart()
                            backgroundColor(Color(ctx.madelWrapperBackgroundColor))
                        }
                        event {
                            click {
                                ctx.clickMadelView()
                            }
                        }
                        View {
                            attr {
                                // All sizes pass through `scaleForDensity`, so the card keeps its
                                // proportions across screen densities.
                                marginLeft(ctx.scaleForDensity(56.5f))
                                marginRight(ctx.scaleForDensity(56.5f))
                                marginTop(ctx.scaleForDensity(218f))
                                borderRadius(ctx.scaleForDensity(8f))
                                backgroundColor(0xFF3077ECL)

                                flexDirectionColumn()
                            }
                            // 拦截点击，避免关闭弹窗
                            event {
                                click { }
                            }
                            View {
                                attr {
                                    flexDirectionRow()
                                    marginLeft(ctx.scaleForDensity(18f))
                                    marginRight(ctx.scaleForDensity(18f))
                                    marginTop(ctx.scaleForDensity(12f))
                                    marginBottom(ctx.scaleForDensity(14f))
                                    justifyContentFlexStart()
                                    alignItemsCenter()
                                }
                                addImage {
                                    attr {
                                        // The image is re-read from the observable medal on each
                                        // update, so it changes whenever `showTips` supplies new
                                        // data.
                                        src(ctx.imageURL())
                                        width(ctx.scaleForDensity(28f))
                                        height(ctx.scaleForDensity(32f))
                                    }
                                }

                                View {
                                    attr {
                                        marginLeft(ctx.scaleForDensity(16f))
                                        flexDirectionColumn()
                                        justifyContentCenter()
                                        alignItemsFlexStart()
                                    }
                                    addText {
                                        attr {
                                            text(ctx.medal?.optString("medal_name","")?:"")
                                            fontSize(ctx.scaleForDensity(18f))
                                            color(0xFFFFFFFFL)
                                            lineHeight(ctx.scaleForDensity(25f))
                                        }
                                    }
                                    addText {
                                        attr {
                                            text(ctx.medal?.optString("medal_condition","")?:"")
                                            fontSize(ctx.scaleForDensity(14f))
                                            lineHeight(ctx.scaleForDensity(20f))
                                            color(0xFFFFFFFFL)
                                            marginTop(ctx.scaleForDensity(2f))
                                            // The right margin keeps long condition text from
                                            // running to the card's edge.
                                            marginRight(ctx.scaleForDensity(18f))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
