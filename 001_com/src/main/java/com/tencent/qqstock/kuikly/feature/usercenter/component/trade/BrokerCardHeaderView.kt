/*
 * Draws the header row of a broker card: a logo picked by dealer code, the broker name, an
 * optional margin badge, an optional eye toggle, an optional link to the full account list, and
 * below them either a current-broker tag or an account summary. What is shown depends on the
 * values in attr, checked through vif and velseif blocks. The eye click only reports the flipped
 * security flag through the event; the owner must write it back into attr before the icon changes.
 * refresh() reaches the account summary through a ref that body() fills in, so it does nothing
 * until that branch has been built.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundHasBindBrokerItem
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.TradeReporter
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.TradeBridge
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import java.util.HashMap

/**
 * #### 卡片头部控件
 */
class BrokerCardHeaderView : QSBaseComposeView<BrokerCardHeaderViewAttr, BrokerCardHeaderViewEvent>() {

    /**
     * Filled in by the ref block of the account summary and null until that branch is built, so
     * refresh() does nothing before then.
     */
    private var accountViewWrapperRef: ViewRef<BrokerAccountViewWrapperView>? = null

    override fun created() {
        super.created()
    }

    /**
     * Passes the refresh on to the account summary wrapper. The safe call makes it a no-op when
     * the ref or its view is null.
     */
    fun refresh() {
        KLog.d("BrokerCardNewView", "个人中心交易卡片刷新 refreshData")
        accountViewWrapperRef?.view?.run {
            refresh()
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
    }

    /**
     * Returns true only when the model is a GetBoundHasBindBrokerItem whose account_mode is not
     * "1". For example, "0" gives true and "1" gives false, and a null model or any other item
     * type gives false. It is used as the velseif condition, so it is checked only when the
     * current-broker tag is not shown.
     */
    internal fun shouldShowAccount() : Boolean {
        KLog.d("BrokerAccountCardView", "交易 开始检测canShowAsset")
        val brokerItemModel = attr.brokerItemModel
        (brokerItemModel as? GetBoundHasBindBrokerItem)?.run {
            val isMargin = account_mode == "1"
            KLog.d("BrokerAccountCardView", "交易 开始检测canShowAsset $isMargin")
            return !isMargin
        }
        return false
    }

    /**
     * Returns true only for a GetBoundHasBindBrokerItem with account_mode "1". This is not the
     * exact opposite of shouldShowAccount: for a null model or another item type, both return
     * false.
     */
    internal fun isMarginAccountMode() : Boolean {
        (attr.brokerItemModel as? GetBoundHasBindBrokerItem)?.run {
            return account_mode == "1"
        }
        return false
    }

    /**
     * Opens the broker account page through TradeBridge with the page key, a hidden nav bar and a
     * title, and then reports the click with an empty parameter map.
     */
    internal fun onMoreClick() {
        val params = JSONObject()
        params.put("p_key", "BrokerAccountPage")
        params.put("p_showNav", false)
        params.put("p_title", "券商账户")
        TradeBridge.openEncodedPage(pager, params)
        TradeReporter.trackEvent(pager, "base.new_profile.all_broker_account_click", HashMap())
    }

    /**
     * The component is saved in ctx because, inside the nested DSL lambdas, this refers to each
     * child view, not to this header.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // Square logo whose URL is built from the model's dealer_code.
                addImage {
                    attr {
                        src("https://cdn.example/image/mp-broker/trade/asset-logo-${ctx.attr.brokerItemModel?.dealer_code}.png")
                        size(ctx.scaleIntLimitedGear5(36), ctx.scaleIntLimitedGear5(36))
                    }
                }
                View {
                    attr {
                        flex(1f)
                        flexDirectionColumn()
                        justifyContentCenter()
                        marginLeft(ctx.scaleIntForDensity(10))
                    }
                    View {
                        attr {
                            flex(1f)
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        View {
                            attr {
                                flexDirectionRow()
                                alignItemsCenter()
                                flex(1f)
                            }
                            addText {
                                attr {
                                    // The text is set only when a model is present. A null name
                                    // shows as an empty string.
                                    ctx.attr.brokerItemModel?.let {
                                        text(it.name ?: "")
                                    }
                                    fontSize(ctx.scaleIntLimitedGear5(16))
                                    fontWeight500()
                                    color(ctx.theme.heavyGray)
                                }
                            }
                            // The margin badge is shown only when isMarginAccountMode() is true.
                            vif({
                                ctx.isMarginAccountMode()
                            }) {
                                addText {
                                    attr {
                                        size(ctx.scaleIntForDensity(13), ctx.scaleIntForDensity(13))
                                        text("融")
                                        textAlignCenter()
                                        fontSize(ctx.scaleIntForDensity(10))
                                        fontWeight500()
                                        marginLeft(ctx.scaleIntForDensity(6))
                                        color(Color.e())
                                        backgroundColor(ctx.theme.primary)
                                        borderRadius(ctx.scaleIntForDensity(2))
                                    }
                                }
                            }
                            // The eye toggle is shown only when attr.showEye is true. It sits
                            // inside the flex(1f) name row, so it stays right after the name and
                            // badge.
                            vif({
                                ctx.attr.showEye
                            }) {
                                View {
                                    attr {
                                        width(ctx.scaleIntLimitedGear5(60))
                                        flexDirectionRow()
                                        alignItemsCenter()
                                        justifyContentFlexStart()
                                    }
                                    event {
                                        click {
                                            // Sends the opposite of the current flag; for example,
                                            // true sends false. attr is not changed here, so the
                                            // icon stays the same until the owner updates
                                            // isSecurityMode.
                                            val isSecurityMode = ctx.attr.isSecurityMode
                                            ctx.event.onEyeClick?.invoke(!isSecurityMode)
                                        }
                                    }
                                    addImage {
                                        attr {
                                            // When security mode is on, the closed-eye icon is
                                            // used; otherwise the open-eye icon.
                                            src(ctx.theme.commonSkinImageAssert(
                                                if (ctx.attr.isSecurityMode) "icon_eye_close.png" else "icon_eye_open.png"
                                            ))
                                            size(ctx.scaleIntLimitedGear5(16), ctx.scaleIntLimitedGear5(16))
                                            marginLeft(ctx.scaleIntForDensity(8))
                                        }
                                    }
                                }
                            }
                        }
                        // The view-all link sits outside the flex(1f) name row, so it lines up at
                        // the right edge of the top line.
                        vif({
                            ctx.attr.showMore
                        }) {
                            View {
                                attr {
                                    flexDirectionRow()
                                    alignItemsCenter()
                                }
                                event {
                                    click {
                                        // Opens the broker account list and records the click, in
                                        // that order.
                                        ctx.onMoreClick()
                                    }
                                }
                                addText {
                                    attr {
                                        text("查看全部")
                                        fontSize(ctx.scaleIntLimitedGear5(14))
                                        color(ctx.theme.lightGray)
                                    }
                                }
                                addImage {
                                    attr {
                                        src(ImageUri.a("broker_right_arrow.png"))
                                        size(ctx.scaleIntLimitedGear5(16), ctx.scaleIntLimitedGear5(16))
                                    }
                                }
                            }
                        }
                    }
                    // The tag is shown when this is the currently bound broker and showCurrentFlag
                    // is false.
                    vif({
                        ctx.attr.isCurrentBindBroker && !ctx.attr.showCurrentFlag
                    }) {
                        View {
                            attr {
                                flexDirectionRow()
                                flex(1f)
                                justifyContentFlexStart()
                            }
                            View {
                                attr {
                                    flexDirectionRow()
                                    backgroundColor(ctx.theme.card)
                                    borderRadius(ctx.scaleIntForDensity(2))
                                    padding(ctx.scaleIntForDensity(4), ctx.scaleIntForDensity(2),
                                        ctx.scaleIntForDensity(4), ctx.scaleIntForDensity(2)
                                        )
                                    marginTop(ctx.scaleIntForDensity(6))
                                }
                                addText {
                                    attr {
                                        text("当前交易券商")
                                        fontSize(ctx.scaleIntLimitedGear5(10))
                                        color(ctx.theme.lightGray)
                                    }
                                }
                            }
                        }
                    }
                    // Pairs with the vif above, so the account summary appears only when the tag
                    // is hidden and shouldShowAccount() is true. A current broker with
                    // showCurrentFlag false never shows the summary here.
                    velseif({
                        ctx.shouldShowAccount()
                    }) {
                        View {
                            attr {
                                flex(1f)
                                flexDirectionColumn()
                                justifyContentFlexEnd()
                                marginTop(ctx.scaleIntForDensity(6))
                            }
                            // Saves the wrapper's ref so that refresh() can reach it later.
                            brokerAccountViewWrapper {
                                ref {
                                    ctx.accountViewWrapperRef = it
                                }
                                attr {
                                    // The wrapper gets the same model and security flag as the
                                    // header, so masking follows the eye toggle once the owner
                                    // updates attr.
                                    brokerInfo = ctx.attr.brokerItemModel
                                    security = ctx.attr.isSecurityMode
                                }
                                event {
                                    // session invalidation is ignored here
                                    onSessionInvalid = {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the attr object that body() reads as ctx.attr.
     */
    override fun createAttr(): BrokerCardHeaderViewAttr {
        return BrokerCardHeaderViewAttr()
    }

    /**
     * Supplies the event object whose onEyeClick the eye click calls.
     */
    override fun createEvent(): BrokerCardHeaderViewEvent {
        return BrokerCardHeaderViewEvent()
    }
}

/**
 * DSL entry point. It creates a new header view, applies init to set its attr and event, and adds
 * it as a child of this container.
 */
fun ViewContainer<*, *>.BrokerCardHeader(init: BrokerCardHeaderView.() -> Unit) {
    addChild(BrokerCardHeaderView(), init)
}
