/*
 * Renders one broker account card as a header and a footer, with optional background art and a
 * current-broker badge layered over the same box. The card's security (hidden amounts) flag is
 * read from shared preferences under a key built from the broker's dealer_code, both at creation
 * and on refresh, and written back whenever the header reports an eye toggle. Both children
 * receive that flag as an attribute. The footer reports how asset loading ended through
 * onAssetLoadFinished, which sets three observable flags. Those flags decide whether the header
 * shows the eye and whether tapping the card opens the broker-switch route.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.BoxShadow
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundHasBindBrokerItem
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.TradeBridge
import com.tencent.qqstock.kuikly.widget.basic.addImage
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * 新卡片样式：标题区域 BrokerCardHeaderView；内容区域（xx资金账号、资产） BrokerCardFooterView
 */
class BrokerCardNewView : QSBaseComposeView<BrokerCardNewViewAttr, BrokerCardNewViewEvent>() {

    /**
     * Set by the ref callbacks in body(), so they stay null until the children are built; a
     * refresh() before then only re-reads the security flag.
     */
    private var brokerCardHeaderViewRef: ViewRef<BrokerCardHeaderView>? = null
    private var brokerCardFooterViewRef: ViewRef<BrokerCardFooterView>? = null

    // 是否进入安全模式，标题种小眼睛点击后改变
    private var isSecurityMode: Boolean by observable(false)

    // 资产加载完成：需要密码或正常展示时，卡片点击切换券商；无资金账号时，卡片点击不做处理
    private var isAssetVerifyPassword: Boolean by observable(false)

    /**
     * Set only together with the other two asset flags by the footer callback; it widens eye
     * visibility but does not make the card tappable.
     */
    private var isAssetNoFund: Boolean by observable(false)

    private var isAssetNormal: Boolean by observable(false)

    override fun created() {
        super.created()
        // refreshSecurity reads attr.brokerItemModel, so the model must already be assigned here;
        // with a null model the key ends in the text "null".
        refreshSecurity()
    }

    // 刷新安全模式，来源于本地标记
    private fun refreshSecurity() {
        // The flag is on only when the stored value is exactly "1", so a missing key or "0" means
        // off; for dealer_code ABC the key is BROKER_EYE_DID_CLOSE_ABC.
        isSecurityMode =
            (pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
                .getItem("BROKER_EYE_DID_CLOSE_${attr.brokerItemModel?.dealer_code}") == "1")
    }

    /**
     * Children refresh through their refs first; the security flag is then re-read, and because it
     * is observable, any change is pushed to both children's attributes.
     */
    fun refresh() {
        brokerCardHeaderViewRef?.view?.refresh()
        brokerCardFooterViewRef?.view?.refresh()
        refreshSecurity()
    }

    /**
     * 点击小眼睛切换金额安全模式
     * @param securityMode Boolean
     */
    private fun onEyeClick(securityMode: Boolean) {
        // Writes "1" or "0" under the same key refreshSecurity reads, so the choice survives
        // re-creation of the card.
        if (securityMode) {
            pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule").setItem("BROKER_EYE_DID_CLOSE_${this.attr.brokerItemModel?.dealer_code}", "1")
        } else {
            pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule").setItem("BROKER_EYE_DID_CLOSE_${this.attr.brokerItemModel?.dealer_code}", "0")
        }
        // Assigning the observable after persisting re-renders the header and footer with the new
        // mode.
        isSecurityMode = securityMode
        KLog.d("BrokerCardFooterTipsView", "交易 点击小眼睛 isSecurityMode = $isSecurityMode")
    }

    /**
     * 点击整卡，切换当前券商
     */
    private fun onCardClick() {
        // Taps are ignored for a no-fund account and before the footer has reported anything,
        // since all flags start false.
        if (isAssetNormal || isAssetVerifyPassword) {
            switchToBroker()
        }
    }

    // 是否展示小眼睛，根据状态判断
    // 可以看到眼睛情况：资产正常加载、资产查询需要密码、无资金账号无资产、已切换为安全模式（即使无资产也显示）
    // 纯权证账户：不显示小眼睛
    private fun canShowEye(): Boolean {
        // Example: with noFund true and a GetBoundHasBindBrokerItem whose account_mode is "1", the
        // result is false; a model of another type yields null, which differs from "1", so the eye
        // shows.
        return if (!(isAssetNormal || isAssetNoFund || isAssetVerifyPassword || isSecurityMode)) {
            // 未开户或者未登录、接口失败等状况，不显示小眼睛
            false
        } else {
            // 如果加载出来显示纯权证，不显示小眼睛
            val rlt = (this.attr.brokerItemModel as? GetBoundHasBindBrokerItem)?.account_mode != "1"
            rlt
        }
    }

    // 切换当前券商
    private fun switchToBroker() {
        // 切换券商
        val brokerJson = Json.encodeToString(BrokerItemModel.serializer().nullable, attr.brokerItemModel)
        // The payload sent is the serialized model plus market "hs", wrapped as
        // {"edittype":"detail","data":…}.
        val dataObj = JSONObject(brokerJson)
        dataObj.put("market", "hs")
        val brokerObj = JSONObject()
        brokerObj.put("edittype", "detail")
        brokerObj.put("data", dataObj)
        TradeBridge.openStockerRoute(pager, brokerObj)
        KLog.d("BrokerCardFooterTipsView", "交易 切换当前券商 ${attr.brokerItemModel?.dealer_code}")

        // The switch notification is posted after openStockerRoute, so listeners react once the switch
        // request has been sent.
        acquireModule<NotifyModule>("KRNotifyModule").postNotify(
            "onBrokerSwitch",
            JSONObject()
        )
    }

    /**
     * Attribute lambdas read ctx fields rather than copied values, so later changes to observables
     * and attrs reach the children.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    borderRadius(ctx.scaleIntForDensity(8))
                    boxShadow(
                        BoxShadow(
                            0f,
                            ctx.scaleIntForDensity(8),
                            ctx.scaleIntForDensity(8),
                            Color(0x0A000000L)
                        )
                    )
                    paddingTop(ctx.scaleIntForDensity(16))
                    paddingBottom(ctx.scaleIntForDensity(16))
                    paddingLeft(ctx.scaleIntForDensity(12))
                    paddingRight(ctx.scaleIntForDensity(12))
                    backgroundColor(ctx.theme.contentLayer)
                }
                event {
                    click {
                        ctx.onCardClick()
                    }
                }
                // The background needs both a model and showBrokerBg; an empty flex-1 view fills
                // the left half so the image covers only the right half.
                vif({
                    ctx.attr.brokerItemModel != null && ctx.attr.showBrokerBg
                }) {
                    View {
                        attr {
                            // 左右结构，整卡铺满背景
                            absolutePositionAllZero()
                            flexDirectionRow()
                        }
                        // 占位
                        View {
                            attr {
                                alignSelfStretch()
                                flex(1f)
                            }
                        }
                        addImage {
                            attr {
                                alignSelfStretch()
                                flex(1f)
                                val dealerCode = ctx.attr.brokerItemModel?.dealer_code
                                // The image name combines a theme-dependent suffix with the dealer
                                // code, giving one asset per broker and theme.
                                src("https://cdn.example/image/mp-broker/trade/broker-account-app-bg${ctx.theme.value("", "-dark")}-${dealerCode}.png")
                            }
                        }
                    }
                }
                // The badge sits absolutely at the top-right, 2 scaled units in from each edge,
                // and is sized with scaleIntLimitedGear5 rather than scaleIntForDensity.
                vif({
                    ctx.attr.showCurrentFlag
                }) {
                    View {
                        attr {
                            positionAbsolute()
                            right(ctx.scaleIntForDensity(2))
                            top(ctx.scaleIntForDensity(2))
                            flexDirectionRow()
                            justifyContentFlexEnd()
                            size(ctx.scaleIntLimitedGear5(88), ctx.scaleIntLimitedGear5(24))
                        }
                        addImage {
                            attr {
                                src(ImageUri.a("broker_current_flag.png"))
                                size(ctx.scaleIntLimitedGear5(88), ctx.scaleIntLimitedGear5(24))
                            }
                        }
                    }
                }

                BrokerCardHeader {
                    ref {
                        ctx.brokerCardHeaderViewRef = it
                    }

                    attr {
                        showMore = ctx.attr.showMore
                        isSecurityMode = ctx.isSecurityMode
                        // canShowEye reads the observable flags, so the header's eye visibility
                        // updates whenever the footer reports a new load result.
                        showEye = ctx.canShowEye()
                        isCurrentBindBroker = ctx.attr.isCurrentBindBroker
                        showCurrentFlag = ctx.attr.showCurrentFlag
                        brokerItemModel = ctx.attr.brokerItemModel
                    }

                    event {
                        onEyeClick = { securityMode ->
                            ctx.onEyeClick(securityMode)
                        }
                    }
                }
                View {
                    attr {
                        flexDirectionColumn()
                        justifyContentFlexEnd()
                    }
                    BrokerCardFooter {
                        ref {
                            ctx.brokerCardFooterViewRef = it
                        }
                        attr {
                            isSecurityMode = ctx.isSecurityMode
                            isCurrentBindBroker = ctx.attr.isCurrentBindBroker
                            brokerItemModel = ctx.attr.brokerItemModel
                        }
                        event {
                            // The callback parameters arrive as normal, password-needed, no-fund,
                            // and are assigned by name rather than in that order.
                            onAssetLoadFinished = { normal, vmPswd, noFund ->
                                ctx.isAssetNormal = normal
                                ctx.isAssetNoFund = noFund
                                ctx.isAssetVerifyPassword = vmPswd
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val BROKER_EYE_DID_CLOSE = "BROKER_EYE_DID_CLOSE"
    }

    override fun createAttr(): BrokerCardNewViewAttr {
        return BrokerCardNewViewAttr()
    }

    override fun createEvent(): BrokerCardNewViewEvent {
        return BrokerCardNewViewEvent()
    }

}

/**
 * DSL entry point that adds a new card to the container and applies init to configure its attr,
 * event and ref.
 */
fun ViewContainer<*, *>.BrokerCardNew(init: BrokerCardNewView.() -> Unit) {
    addChild(BrokerCardNewView(), init)
}
