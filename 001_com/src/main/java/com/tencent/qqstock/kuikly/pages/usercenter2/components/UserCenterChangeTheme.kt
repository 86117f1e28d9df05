/*
 * Shows a bottom sheet inside a full-window modal with two rows: one closes the sheet and then
 * opens the background setting page, and the other just closes it. Tapping the dimmed area outside
 * the sheet also closes it. Visibility is driven by the observable dialogIsVisible, which show()
 * turns on. clickMarketView() is the close path used by both rows and the mask: it turns
 * dialogIsVisible off on a zero-delay timer and then fires onCloseAnimation. changeTheme() relies
 * on that order, waiting 250 ms before navigating.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.widget.basic.addText

private const val DURATION = 250

fun ViewContainer<*, *>.UserCenterChangeTheme(init: UserCenterChangeTheme.() -> Unit) {
    // The new instance is passed along with init, so callers configure attr and event, such as
    // onCloseAnimation, inside that block.
    addChild(UserCenterChangeTheme(), init)
}

class UserCenterChangeTheme : QSBaseComposeView<UserCenterChangeThemeAttr, UserCenterChangeThemeEvent>() {
    private var supportedOrientations: List<String> by observable(listOf("portrait"))
    /**
     * Readable within the module but set only inside this class, by show() and clickMarketView().
     * Because it is observable, the vif in body() re-evaluates when it changes.
     */
    internal var dialogIsVisible: Boolean by observable(false)
        private set
    private var duration: Long by observable(250L)
    private var playing: Boolean by observable(true)
    private var marketData: Map<String, Any> by observable(mapOf())
    private var animateionShow: Boolean by observable(true)

    override fun createEvent(): UserCenterChangeThemeEvent {
        return UserCenterChangeThemeEvent()
    }

    override fun createAttr(): UserCenterChangeThemeAttr {
        return UserCenterChangeThemeAttr()
    }

    private val maxHeight: Float
        get() {
            return if (this.playing) {
                this.scaleForDensity(52F) + (if(pager.pagerData.isIphoneX){this.scaleForDensity(17F)}else{0F})
            }else{
                this.scaleForDensity(0F)
            }
        }

    internal fun changeTheme(){
        this.clickMarketView()
        // The 250 ms delay is longer than clickMarketView's 0 ms timer, so the dialog is hidden
        // and onCloseAnimation has run before the new page opens. If pager is not a BasePager, the
        // as? cast yields null and nothing opens.
        setTimeout(250) {
            (pager as? BasePager)?.openKuiklyPage(
                "UserCenterBgSetting", "", JSONObject().apply {
                    put("p_showStatusBar", "false")
                }
            )
        }
    }

    internal fun cancel() {
        this.clickMarketView()
    }

    /**
     * Sets all three flags together; calling it while the sheet is already open leaves the state
     * unchanged.
     */
    fun show(){
        this.playing = true
        this.animateionShow = true
        this.dialogIsVisible = true
    }

    internal fun clickMarketView() {
        // This flag is cleared at once, while playing, dialogIsVisible and the callback follow on
        // a 0 ms timer. As a result, onCloseAnimation always fires after the modal's vif condition
        // has turned false.
        this.animateionShow = false
        setTimeout(0) {
            this.playing = false
            this.dialogIsVisible = false
            // Null-checked, so closing still works when no listener was set.
            this.event.onCloseAnimation?.invoke()
        }
    }

    /**
     * These colour properties are getters, so each read asks theme again rather than caching a
     * value.
     */
    internal val themeBackgroundColor: com.tencent.kuikly.core.base.Color get() = theme.mask

    internal val containerBackgroundColor: com.tencent.kuikly.core.base.Color get() = theme.color(0xffffffff, 0xff171D28)

    internal val titleColor: com.tencent.kuikly.core.base.Color get() = theme.heavyGray

    internal val dividerColor: com.tencent.kuikly.core.base.Color get() = theme.lightDivider

    override fun body(): ViewBuilder {
        return {
            // The whole modal is built only while dialogIsVisible is true and is removed when it
            // turns false.
            vif({ this@UserCenterChangeTheme.dialogIsVisible }) {
                Modal(true){
                    attr {
                        width(pagerData.pageViewWidth)
                        // Page width and window height make the modal cover the full window.
                        height(this@UserCenterChangeTheme.pager.screenSetting.windowHeight)
                    }
                    View {
                        attr {
                            flex(1f)
                            flexDirectionColumn()
                            // A column layout justified to the end pushes the sheet to the bottom
                            // of the dimmed mask.
                            justifyContentFlexEnd()
                            backgroundColor(this@UserCenterChangeTheme.themeBackgroundColor)
                        }
                        event {
                            click {
                                // Any tap on the mask outside the sheet closes the dialog the same
                                // way the cancel row does.
                                this@UserCenterChangeTheme.clickMarketView()
                            }
                        }
                        View {
                            attr {
                                width(pagerData.pageViewWidth)
                                backgroundColor(this@UserCenterChangeTheme.containerBackgroundColor)
                                flexDirectionColumn()
                            }
                            event {
                                // A no-op handler gives the sheet its own tap target, separate
                                // from the mask, whose handler closes the dialog.
                                click {  }
                            }
                            View {
                                attr {
                                    height(this@UserCenterChangeTheme.scaleForDensity(52F))
                                    justifyContentCenter()
                                    alignItemsCenter()
                                }
                                event {
                                    click {
                                        // The first row closes the sheet, then navigates after the
                                        // delay in changeTheme().
                                        this@UserCenterChangeTheme.changeTheme()
                                    }
                                }
                                addText(){
                                    attr {
                                        text("更换个人中心背景图")
                                        fontSize(this@UserCenterChangeTheme.scaleForDensity(17F))
                                        color(this@UserCenterChangeTheme.titleColor)
                                    }
                                }
                            }
                            View {
                                attr {
                                    height(this@UserCenterChangeTheme.scaleForDensity(0.5F))
                                    marginLeft(this@UserCenterChangeTheme.scaleForDensity(15F))
                                    marginRight(this@UserCenterChangeTheme.scaleForDensity(15F))
                                    backgroundColor(this@UserCenterChangeTheme.dividerColor)
                                }
                            }
                            View {
                                attr {
                                    height(this@UserCenterChangeTheme.scaleForDensity(52F))
                                    justifyContentCenter()
                                    alignItemsCenter()
                                }
                                event {
                                    click {
                                        // The second row only closes the sheet, with no
                                        // navigation.
                                        this@UserCenterChangeTheme.cancel()
                                    }
                                }
                                addText() {
                                    attr {
                                        text("取消")
                                        fontSize(this@UserCenterChangeTheme.scaleForDensity(17F))
                                        color(this@UserCenterChangeTheme.titleColor)
                                    }
                                }
                            }
                            // Adds a 17-unit filler in the sheet colour at the bottom only when
                            // isIphoneX is set. This grows the sheet from 104.5 to 121.5 scaled
                            // units (52 + 0.5 + 52 + 17).
                            vif({ this@UserCenterChangeTheme.pager.pagerData.isIphoneX }) {
                                View {
                                    attr {
                                        height(
                                            this@UserCenterChangeTheme.scaleForDensity(
                                                17F
                                            )
                                        )
                                        backgroundColor(this@UserCenterChangeTheme.containerBackgroundColor)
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
