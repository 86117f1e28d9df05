/*
 * Renders a broker card footer that shows either an asset summary block, a tips block, or both.
 * Which blocks appear depends on the broker item's status fields and on the result the embedded
 * asset wrapper reports. Each of the wrapper's four callbacks sets all four observable flags and
 * forwards them through onAssetLoadFinished. Because the flags are observable, the vif conditions
 * and attr opacity that read them are evaluated again. When both blocks show, the tips block is
 * laid absolutely over the asset block, which turns transparent.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundHasBindBrokerItem
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.TradeSwitch

class BrokerCardFooterView : QSBaseComposeView<BrokerCardFooterViewAttr, BrokerCardFooterViewEvent>() {

    /**
     * Filled by the wrapper's ref block when the wrapper is built, and null before that, so
     * refresh does nothing until then.
     */
    private var brokerSimpleAssetWrapperRef: ViewRef<BrokerSimpleAssetViewWrapperView>? = null

    /**
     * Set true only by onSessionInvalid, and read by the tips block to show the password prompt.
     */
    private var shouldVerifyPassword by observable(false)

    /**
     * Set true only by onFundEmpty. While it is true, the asset block is transparent and the tips
     * block is shown.
     */
    private var isAssetNoFund by observable(false)

    /**
     * Only onSessionInvalid sets this false. onFailed sets it true, the same as success does.
     */
    private var isAssetNormal by observable(false)

    /**
     * Starts false so the asset block stays transparent until the first callback arrives. Every
     * callback sets it true, and nothing shown here resets it.
     */
    private var isAssetReady by observable(false)

    /**
     * Also triggered by BrokerCardFooterInfo's onRefreshStart. The call does nothing when either
     * the ref or its view is null.
     */
    fun refresh() {
        brokerSimpleAssetWrapperRef?.view?.refresh()
    }


    override fun body(): ViewBuilder {
        // Inner lambdas run with a view or attr receiver, so component state and attr are read
        // through ctx.
        val ctx = this
        return {
            //资产
            vif({
                shouldShowFooterAsset()
            }) {
                View {
                    attr {
                        flexDirectionColumn()
                        justifyContentFlexEnd()
                        marginTop(ctx.scaleIntForDensity(32 / 2))
                        // The block is opaque only after a callback, with no password check, no
                        // empty fund, and no tips. For example, after onFundEmpty isAssetNoFund is
                        // true, so opacity is 0 and the tips overlay shows instead.
                        if (ctx.isAssetReady && !ctx.shouldVerifyPassword && !ctx.isAssetNoFund && !shouldShowFooterTips()) {
                            KLog.d("BrokerCardFooterView", "交易 资产区域透明度为 1")
                            opacity(1f)
                        } else {
                            KLog.d("BrokerCardFooterView", "交易 资产区域透明度为 0")
                            opacity(0f)
                        }
                    }
                    BrokerCardFooterInfo {
                        event {
                            onRefreshStart = {
                                ctx.refresh()
                            }
                        }
                    }
                    View {
                        // The wrapper is hidden with opacity rather than vif, so it stays built
                        // and its ref and callbacks stay attached.
                        brokerSimpleAssetViewWrapper {
                            ref {
                                ctx.brokerSimpleAssetWrapperRef = it
                            }
                            attr {
                                marginTop(ctx.scaleForDensity(4f))
                                brokerInfo = ctx.attr.brokerItemModel
                                security = ctx.attr.isSecurityMode
                                // In security mode the numbers are transparent, and the security
                                // overlay below takes their place.
                                if (!ctx.attr.isSecurityMode && !ctx.shouldShowFooterTips()) {
                                    opacity(1f)
                                } else {
                                    opacity(0f)
                                }
                            }
                            event {
                                // Each callback assigns all four flags before invoking
                                // onAssetLoadFinished. Values are reported in the order normal,
                                // verify-password, no-fund.
                                onSucceed = {
                                    KLog.d("BrokerCardFooterView", "交易 资产组件回调获取数据正常")
                                    ctx.shouldVerifyPassword = false
                                    ctx.isAssetNoFund = false
                                    ctx.isAssetNormal = true
                                    ctx.isAssetReady = true
                                    ctx.event.onAssetLoadFinished?.invoke(ctx.isAssetNormal, ctx.shouldVerifyPassword, ctx.isAssetNoFund)
                                }
                                // Fund-empty counts as normal, but isAssetNoFund brings up the
                                // tips block.
                                onFundEmpty = {
                                    KLog.d("BrokerCardFooterView", "交易 资产组件回调无资金")
                                    ctx.isAssetNoFund = true
                                    ctx.shouldVerifyPassword = false
                                    ctx.isAssetNormal = true
                                    ctx.isAssetReady = true
                                    ctx.event.onAssetLoadFinished?.invoke(ctx.isAssetNormal, ctx.shouldVerifyPassword, ctx.isAssetNoFund)
                                }
                                // Only this path reports isAssetNormal as false.
                                onSessionInvalid = {
                                    KLog.d("BrokerCardFooterView", "交易 资产组件回调需验密")
                                    ctx.isAssetNoFund = false
                                    ctx.isAssetNormal = false
                                    ctx.shouldVerifyPassword = true
                                    ctx.isAssetReady = true
                                    ctx.event.onAssetLoadFinished?.invoke(ctx.isAssetNormal, ctx.shouldVerifyPassword, ctx.isAssetNoFund)
                                }
                                // Failure is reported with the same flags as success, so the asset
                                // block becomes opaque and no tips appear.
                                onFailed = {
                                    KLog.d("BrokerCardFooterView", "交易 资产组件回调请求失败")
                                    ctx.isAssetNoFund = false
                                    ctx.isAssetNormal = true
                                    ctx.shouldVerifyPassword = false
                                    ctx.isAssetReady = true
                                    ctx.event.onAssetLoadFinished?.invoke(ctx.isAssetNormal, ctx.shouldVerifyPassword, ctx.isAssetNoFund)
                                }
                            }
                        }
                        //安全模式下覆盖在资产上方
                        vif({
                            // The overlay is skipped while the tips block already covers the area
                            // for password or no-fund, and also when the broker is under
                            // maintenance.
                            ctx.attr.isSecurityMode && !ctx.shouldVerifyPassword && !ctx.isAssetNoFund && !ctx.isUnderMaintain()
                        }) {
                            View {
                                attr {
                                    positionAbsolute()
                                    left(0f)
                                    right(0f)
                                    top(0f)
                                    bottom(0f)
                                    flexDirectionColumn()
                                    justifyContentFlexEnd()
                                }
                                BrokerCardFooterSecurity {
                                }
                            }
                        }
                    }
                }
            }
            vif({
                shouldShowFooterTips()
            }) {
                View {
                    attr {
                        flexDirectionColumn()
                        justifyContentFlexEnd()
                        marginTop(ctx.scaleIntForDensity(64 / 2))
                        // Both blocks can be visible at once, for example with no fund or a
                        // password check. In that case the tips fill the asset block's bounds
                        // instead of stacking below it.
                        if (shouldShowFooterAsset()) {
                            positionAbsolute()
                            left(0f)
                            right(0f)
                            top(0f)
                            bottom(0f)
                        } else {
                            positionRelative()
                        }
                    }
                    //分割线
                    View {
                        attr {
                            height(ctx.scaleIntForDensity(1))
                            backgroundColor(ctx.theme.lightDivider)
                        }
                    }
                    BrokerCardFooterTips {
                        attr {
                            // These values are recomputed from the broker item each time this attr
                            // block runs.
                            showVerifying = isVerifying()
                            showRecover = isRecover()
                            showUnderMaintain = isUnderMaintain()
                            showNotSupportShowAsset = isNotSupportShowAsset()
                            showVerifyPassword = ctx.shouldVerifyPassword
                            showNoFund = ctx.isAssetNoFund
                            isCurrentBindBroker = ctx.attr.isCurrentBindBroker
                            brokerItemModel = ctx.attr.brokerItemModel
                        }
                    }
                }
            }



        }
    }

    private fun isVerifying(): Boolean {
        // A null item or null status gives false.
        return attr.brokerItemModel?.status == "2"
    }

    private fun isRecover(): Boolean {
        return attr.brokerItemModel?.status == "4"
    }

    private fun isUnderMaintain(): Boolean {
        // A null item or null under_maintain gives false.
        return attr.brokerItemModel?.under_maintain == "1"
    }

    private fun isNotSupportShowAsset(): Boolean {
        // Only a GetBoundHasBindBrokerItem can be marked unsupported. Any other type, or null,
        // returns false.
        val item = attr.brokerItemModel as? GetBoundHasBindBrokerItem
        item?: return false
        val dealerCode = item.dealer_code
        val accountMode = item.account_mode == "1"
        // This is true when the dealer code is in the TradeSwitch list, or when the dealer code is
        // "10100" and account_mode is "1".
        if (TradeSwitch.getNotSupportShowAsset().contains(dealerCode) || (dealerCode == "10100" && accountMode)) {
            KLog.d("BrokerCardFooterView", "交易当前券商不显示资产 $dealerCode")
            return true
        }
        return false
    }

    private fun shouldShowFooterTips(): Boolean {
        // This overlaps shouldShowFooterAsset for the no-fund and verify-password cases, which is
        // when the tips are drawn over the asset block.
        return isVerifying() || isAssetNoFund || isUnderMaintain() || isNotSupportShowAsset() || isRecover() || shouldVerifyPassword
    }

    private fun shouldShowFooterAsset(): Boolean {
        // This reads only broker item fields, never the load flags. The asset block's presence
        // therefore does not change when callbacks arrive; only its opacity does.
        return !isVerifying() && !isUnderMaintain() && !isRecover() && !isNotSupportShowAsset()
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
    }

    override fun createAttr(): BrokerCardFooterViewAttr = BrokerCardFooterViewAttr()

    override fun createEvent(): BrokerCardFooterViewEvent = BrokerCardFooterViewEvent()

}

/**
 * Creates a new footer view, adds it to this container, and applies init to configure its attr and
 * event.
 */
fun ViewContainer<*, *>.BrokerCardFooter(init: BrokerCardFooterView.() -> Unit) {
    addChild(BrokerCardFooterView(), init)
}
