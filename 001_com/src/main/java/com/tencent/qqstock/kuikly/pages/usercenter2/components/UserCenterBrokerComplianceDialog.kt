/*
 * Shows a full-screen compliance prompt with a title, an explanatory paragraph and two buttons,
 * and reports what the user does through optional callbacks on its event object. didInit first
 * fires onShow, then builds the view tree into this virtual view. The layout sits in a centered
 * modal: a tinted mask covers the screen, and a fixed-width card holds the text and a button row.
 * The left button calls onCancel and the right one calls onConfirm. Nothing here removes the
 * dialog, so the callers' callbacks must do it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.BaseTheme
import com.tencent.qqstock.kuikly.widget.basic.addText

class UserCenterBrokerComplianceDialog :
    VirtualView<UserCenterBrokerComplianceDialogAttr, UserCenterBrokerComplianceDialogEvent>() {

    /**
     * Re-read on every access, so the colors below come from the theme as it is when the attr
     * blocks run. This fails with a cast exception if the hosting pager is not a BasePager.
     */
    private val theme: BaseTheme
        get() = (pager as BasePager).theme

    private val contentLayerColor: Color
        get() = theme.contentLayer

    private val heavyGrayColor: Color
        get() = theme.heavyGray

    private val midGrayColor: Color
        get() = theme.midGray

    private val maskColor: Color
        get() = theme.mask

    private val lightDividerColor: Color
        get() = theme.lightDivider

    /**
     * Unlike the other colors, this is not a named theme slot. The theme picks it from these two
     * literal values.
     */
    private val cancelTextColor: Color
        get() = theme.color(0xFF262E40, 0xFFFFFFFF)

    override fun createAttr(): UserCenterBrokerComplianceDialogAttr = newAttrObj()

    override fun createEvent(): UserCenterBrokerComplianceDialogEvent = newEventObj()

    fun newAttrObj(): UserCenterBrokerComplianceDialogAttr = UserCenterBrokerComplianceDialogAttr()

    fun newEventObj(): UserCenterBrokerComplianceDialogEvent = UserCenterBrokerComplianceDialogEvent()

    /**
     * onShow is invoked before any child views exist. buildBody returns a builder lambda, and
     * calling it with this as the receiver adds the modal tree under this view.
     */
    override fun didInit() {
        super.didInit()
        event.onShow?.invoke()
        buildBody()(this)
    }

    /**
     * Safe-call on the callback: with no onCancel set, a tap does nothing and the dialog stays up.
     */
    private fun fireCancel() {
        event.onCancel?.invoke()
    }

    /**
     * Same as fireCancel: with no onConfirm set, a tap has no effect.
     */
    private fun fireConfirm() {
        event.onConfirm?.invoke()
    }

    /**
     * Every size goes through scaleForDensity, so the design values below (a card 300 wide) scale
     * together and keep their ratios.
     */
    private fun buildBody(): ViewBuilder {
        return {
            Modal(true) {
                attr {
                    allCenter()
                }

                View {
                    attr {
                        absolutePositionAllZero()
                        backgroundColor(maskColor)
                    }
                    // Empty handler consumes taps on the mask
                    event {
                        click { }
                    }
                }

                // The card is 300 wide and its texts are 252, which leaves 24 on each side. The
                // column centers each child on the horizontal axis.
                View {
                    attr {
                        flexDirectionColumn()
                        justifyContentCenter()
                        alignItemsCenter()
                        backgroundColor(contentLayerColor)
                        width(this@UserCenterBrokerComplianceDialog.scaleForDensity(300f))
                        borderRadius(this@UserCenterBrokerComplianceDialog.scaleForDensity(4f))
                    }
                    // An empty click handler, as on the mask, so taps on the card's text or
                    // padding do nothing. Only the two buttons react.
                    event {
                        click { }
                    }

                    addText {
                        attr {
                            text("将进入第三方证券开户服务")
                            fontSize(this@UserCenterBrokerComplianceDialog.scaleForDensity(18f))
                            width(this@UserCenterBrokerComplianceDialog.scaleForDensity(252f))
                            textAlignCenter()
                            marginTop(this@UserCenterBrokerComplianceDialog.scaleForDensity(24f))
                            marginBottom(this@UserCenterBrokerComplianceDialog.scaleForDensity(8f))
                            lineHeight(this@UserCenterBrokerComplianceDialog.scaleForDensity(25f))
                            fontWeight600()
                            color(heavyGrayColor)
                        }
                    }

                    addText {
                        attr {
                            text("根据中国证券登记结算有限公司、沪深交易所、三方存管银行及监管机构要求，开立证券账户需要您向第三方证券公司提供个人身份信息和个人账户信息，包括但不限于姓名、性别、联系方式、住址、身份证照、证件号码、证件类型、证件有效期、职业信息、学历信息、婚姻状态、征信信息、银行账户信息、财务状况信息。")
                            fontSize(this@UserCenterBrokerComplianceDialog.scaleForDensity(14f))
                            width(this@UserCenterBrokerComplianceDialog.scaleForDensity(252f))
                            lineHeight(this@UserCenterBrokerComplianceDialog.scaleForDensity(21f))
                            textAlignLeft()
                            color(midGrayColor)
                        }
                    }

                    // The divider spans the full 300-wide card, not the 252 text width, so it runs
                    // edge to edge above the buttons.
                    View {
                        attr {
                            marginTop(this@UserCenterBrokerComplianceDialog.scaleForDensity(20f))
                            width(this@UserCenterBrokerComplianceDialog.scaleForDensity(300f))
                            height(this@UserCenterBrokerComplianceDialog.scaleForDensity(1f))
                            backgroundColor(lightDividerColor)
                        }
                    }

                    // Row widths add up to the card: 149.5 + 1 + 149.5 = 300. With flex(1f) on
                    // both labels, the two halves stay equal.
                    View {
                        attr {
                            flexDirectionRow()
                        }

                        addText {
                            attr {
                                text("取消")
                                flex(1f)
                                color(cancelTextColor)
                                fontSize(this@UserCenterBrokerComplianceDialog.scaleForDensity(18f))
                                textAlignCenter()
                                width(this@UserCenterBrokerComplianceDialog.scaleForDensity(149.5f))
                                fontWeight500()
                                // A line height of 48 sets the button's tap height, matching the
                                // 48-high vertical divider beside it.
                                lineHeight(this@UserCenterBrokerComplianceDialog.scaleForDensity(48f))
                            }
                            event {
                                click { fireCancel() }
                            }
                        }

                        View {
                            attr {
                                height(this@UserCenterBrokerComplianceDialog.scaleForDensity(48f))
                                width(this@UserCenterBrokerComplianceDialog.scaleForDensity(1f))
                                backgroundColor(lightDividerColor)
                            }
                        }

                        addText {
                            attr {
                                text("同意")
                                flex(1f)
                                // A fixed literal color, not from the theme, so it does not change
                                // with the theme.
                                color(Color(0xFF3077EC))
                                fontSize(this@UserCenterBrokerComplianceDialog.scaleForDensity(18f))
                                textAlignCenter()
                                width(this@UserCenterBrokerComplianceDialog.scaleForDensity(149.5f))
                                fontWeight500()
                                lineHeight(this@UserCenterBrokerComplianceDialog.scaleForDensity(48f))
                            }
                            event {
                                click { fireConfirm() }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Entry point for the declarative builder: it adds a new dialog as a child of this container and
 * runs init on it, where callers set attrs and the onShow, onCancel and onConfirm callbacks.
 */
fun ViewContainer<*, *>.UserCenterBrokerComplianceDialog(init: UserCenterBrokerComplianceDialog.() -> Unit) {
    addChild(UserCenterBrokerComplianceDialog(), init)
}
