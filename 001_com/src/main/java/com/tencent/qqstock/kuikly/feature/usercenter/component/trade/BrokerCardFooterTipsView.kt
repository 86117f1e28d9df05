/*
 * Shows the footer row of a broker card: a status message chosen from the attribute flags, plus an
 * optional action button whose label and tap action come from the same flags. A tap leads to one
 * of several trade flows through TradeBridge. The no-fund case for a broker that is not the
 * current one first sends an HTTP request to set the default broker, then asks native to switch.
 * It opens the transfer page only when the native switch event arrives. That listener's handle
 * lives in onSwitchBrokerEventCallbackRef and is released once the event is handled and when the
 * view is destroyed.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.ToastUtils
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.TradeBridge
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * 卡片底部提示视图，可能是提示，也可能是按钮
 */

class BrokerCardFooterTipsView: QSBaseComposeView<BrokerCardFooterTipsViewAttr, BrokerCardFooterTipsViewEvent>() {
    /**
     * Handle returned by subscribeEvent for the native switch-broker listener. It stays null until
     * a default-broker request succeeds, and unsubscriptSwitchBroker hands it back to
     * unSubscribeEvent.
     */
    private var onSwitchBrokerEventCallbackRef: String? = null

    override fun viewDestroyed() {
        // Removes any listener still waiting for the switch event, so it is not left registered
        // once this view is gone.
        super.viewDestroyed()
        unsubscriptSwitchBroker()
    }
    /**
     * Flags are tested in this order and the first match wins, e.g. showVerifying and showNoFund
     * both true give "在线开户". showUnderMaintain has no label, so maintenance alone shows text but
     * no button. The empty string is the no-button signal that body checks with isNotEmpty.
     */
    private fun buttonText(): String {
        if (attr.showVerifying) return "在线开户"
        if (attr.showRecover || attr.showNotSupportShowAsset) return "去查看"
        if (attr.showVerifyPassword) return "验证密码"
        if (attr.showNoFund) return "资金转入"
        return ""
    }

    /**
     * "在线开户" and the review-failed "去查看" lead to goApply; the unsupported-asset "去查看" and "验证密码"
     * lead to switchToBroker; "资金转入" takes one of two transfer paths. With no flag set nothing
     * runs, and the button is not shown then anyway.
     */
    private fun onFunctionButtonClick() {
        if (attr.showVerifying || attr.showRecover) {
            goApply()
        } else if (attr.showNotSupportShowAsset || attr.showVerifyPassword) {
            switchToBroker()
        } else if (attr.showNoFund) {
            // An already active broker can open the transfer page directly; any other broker must
            // be made the default and switched to first.
            if (attr.isCurrentBindBroker) {
                goTransferIn()
                KLog.d("BrokerCardFooterTipsView", "交易 当前是无资金状态且当前激活券商，跳转出入金 ${attr.brokerItemModel?.dealer_code}")
            } else {
                goTransferInWithSwitchBroker()
            }
        }
    }

    /**
     * Opens the stocker route in quick-open-account mode. The broker model is serialized with
     * kotlinx Json and reparsed into a JSONObject so that a "market" key of "hs" can sit beside
     * its fields.
     */
    private fun goApply() {
        val jsonParam = JSONObject()
        jsonParam.put("edittype", "quickopenaccount")
        jsonParam.put("data", JSONObject(Json.encodeToString<BrokerItemModel?>(attr.brokerItemModel)).apply {
            put("market", "hs")
        })
        val pagerRef = pager as IPager
        TradeBridge.openStockerRoute(pagerRef, jsonParam)
        KLog.d("BrokerCardFooterTipsView", "交易 进入开户流程  ${attr.brokerItemModel?.dealer_code}")
    }

    private fun switchToBroker() {
        // Builds the same model-plus-market payload as goApply, but sends it with edittype
        // "detail" instead.
        val param = JSONObject(Json.encodeToString<BrokerItemModel?>(attr.brokerItemModel)).apply {
            put("market", "hs")
        }
        val jsonParam = JSONObject()
        jsonParam.put("edittype", "detail")
        jsonParam.put("data", param)
        val pagerRef = pager as IPager
        TradeBridge.openStockerRoute(pagerRef, jsonParam)
        KLog.d("BrokerCardFooterTipsView", "交易 切换当前券商 ${attr.brokerItemModel?.dealer_code}")
        // The switch notification is posted right after openStockerRoute is requested. It does not wait
        // for the detail page to finish anything.
        val notifyModule = this.acquireModule<NotifyModule>("KRNotifyModule")
        // Listeners of onBrokerSwitch receive an empty JSONObject, so they learn only that a
        // switch happened, not which broker.
        notifyModule.postNotify(
            "onBrokerSwitch",
            JSONObject(),
        )
    }

    /**
     * Opens the HS trade browser at the transfer-in route. The request carries no broker identity,
     * which is why the non-active-broker path switches brokers before calling this.
     */
    private fun goTransferIn() {
        val jsonParam = JSONObject()
        jsonParam.put("p_url", "#/transfer/in")
        jsonParam.put("p_title", "出金入金")
        val pagerRef = pager as IPager
        TradeBridge.openTradeHsBrowser(pagerRef, jsonParam)
        KLog.d("BrokerCardFooterTipsView", "交易 进入出入金流程  ${attr.brokerItemModel?.dealer_code}")
    }
    /**
     * Runs in two stages. A GET request sets the default broker by dealer_code. On success the
     * code subscribes and asks native to switch, and the transfer page then opens only from the
     * event callback. On failure a toast is shown and nothing else happens.
     */
    private fun goTransferInWithSwitchBroker() {
        val param = JSONObject().apply {
            put("dealer_code", attr.brokerItemModel?.dealer_code)
        }
        val networkModule = this.pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.httpRequest(
            url = "https://api.trade.example/cgi-bin/zt_setdefaultqs.fcgi",
            isPost = false,
            query = param,
            body = null,
            headers = null,
        ) { data, isSuccess, cacheData ->
            if (isSuccess) {
                // Subscribing before switchBroker means the switch notification cannot arrive before a
                // listener exists. Otherwise goTransferIn would never run for this flow.
                subscriptSwitchBroker()
                val jsonParam = JSONObject()
                // "KuiklyGoTransfer" is the tag the Android branch of the event callback compares
                // against. Both strings must stay identical, or the transfer page never opens on
                // Android.
                jsonParam.put("type", "bind")
                jsonParam.put("bizType", "KuiklyGoTransfer")
                val pagerRef = pager as IPager
                TradeBridge.switchBroker(pagerRef, jsonParam)
            } else {
                val pagerRef = pager as IPager
                ToastUtils.showToast(pagerRef, "切换券商失败，请稍后重试")
            }
        }
        KLog.d("BrokerCardFooterTipsView", "交易 当前是无资金状态且非激活券商，先切换券商再跳转出入金  ${attr.brokerItemModel?.dealer_code}")
    }


    /**
     * 订阅原生通知监听券商切换
     */
    private fun subscriptSwitchBroker() {
        // 重复订阅前先注销
        unsubscriptSwitchBroker()
        val eventModule = this.acquireModule<EventModule>("KuiklyBridgeEventModule")
        // The returned handle is stored so that unsubscriptSwitchBroker removes exactly this
        // callback and no other subscriber of the same event.
        onSwitchBrokerEventCallbackRef = eventModule.subscribeEvent(
            this.pager as IPager,
            switchBrokerEventName()) callback@ { dataMap: JSONObject? ->
            KLog.d("Native SwitchBroker Event", "通知中收到数据" + dataMap.toString())
            // On Android the broadcast is shared by other senders, so only events tagged with
            // bizType "KuiklyGoTransfer" (the value passed to switchBroker) lead to the transfer page.
            // On other platforms any event of this name does.
            if (this.pager.pageData.isAndroid) {
                // With a null dataMap, bizType is null. An Android event without a payload is
                // therefore ignored, and the listener stays registered.
                val bizType = dataMap?.optString("bizType")
                if (bizType == "KuiklyGoTransfer") {
                    goTransferIn()
                    // Unsubscribing right after handling makes the listener one-shot, so a later
                    // broker switch from elsewhere does not reopen the transfer page.
                    unsubscriptSwitchBroker()
                }
            } else {
                goTransferIn()
                unsubscriptSwitchBroker()
            }
        }
    }

    private fun unsubscriptSwitchBroker() {
        onSwitchBrokerEventCallbackRef?.let {
            val eventModule = this.acquireModule<EventModule>("KuiklyBridgeEventModule")
            eventModule.unSubscribeEvent(this.pager as IPager, switchBrokerEventName(), it)
        }
    }

    /**
     * Subscribe and unsubscribe both take the name from here, so for a given pager they always use
     * the same platform-specific event name.
     */
    private fun switchBrokerEventName(): String {
        return if (pager.pageData.isAndroid) {
            "com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION"
        } else {
            "TRADE_DID_SWITCH_BROKER"
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx keeps a reference to this view, because inside the nested DSL blocks this points to
        // the builders being configured.
        val ctx = this
        KLog.d("BrokerCardFooterTipsView", "交易 底部条状态  ${attr.showRecover} ${attr.showVerifying} ${attr.showNoFund} ${attr.showVerifyPassword} ${attr.showUnderMaintain}")
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    marginTop(ctx.scaleIntLimitedGear5(16))
                }
                // 资料审核未通过
                vif({ ctx.attr.showRecover }) {
                    View {
                        attr {
                            flex(1f)
                            flexDirectionRow()
                            alignItemsCenter()
                            justifyContentFlexStart()
                        }
                        // The three texts form one sentence, and only the middle word "未通过" gets
                        // its own color.
                        addText {
                            attr {
                                text("您的资料审核")
                                textAlignCenter()
                                fontSize(ctx.scaleIntLimitedGear5(14))
                                color(ctx.theme.heavyGray)
                            }
                        }
                        addText {
                            attr {
                                text("未通过")
                                textAlignCenter()
                                fontSize(ctx.scaleIntLimitedGear5(14))
                                color(Color.c())
                            }
                        }
                        addText {
                            attr {
                                text("，需重新提交")
                                textAlignCenter()
                                fontSize(ctx.scaleIntLimitedGear5(14))
                                color(ctx.theme.heavyGray)
                            }
                        }
                    }
                }
                // 其他提示信息
                velseif({
                    ctx.attr.showVerifying || ctx.attr.showUnderMaintain || ctx.attr.showNotSupportShowAsset
                        || ctx.attr.showVerifyPassword || ctx.attr.showNoFund
                }) {
                    addText {
                        attr {
                            // The branch order matches the velseif condition, so exactly one
                            // message is set whenever that branch is shown.
                            if (ctx.attr.showVerifying) {
                                this.text("您的资料在审核中，请耐心等待")
                            } else if (ctx.attr.showUnderMaintain) {
                                this.text("券商维护中，数据暂未同步")
                            } else if (ctx.attr.showNotSupportShowAsset) {
                                this.text("该券商暂不支持展示，请前往交易页")
                            } else if (ctx.attr.showVerifyPassword) {
                                this.text("查看账户，请输入交易密码")
                            } else if (ctx.attr.showNoFund) {
                                this.text("机会需有准备，入金开启投资")
                            }
                            // Two lines with flex 1 let the message take the width left beside the
                            // button and wrap instead of pushing the button out.
                            this.lines(2)
                            fontSize(ctx.scaleIntLimitedGear5(14))
                            color(ctx.theme.heavyGray)
                            flex(1f)
                        }
                    }
                }
                // 功能按钮
                vif({ ctx.buttonText().isNotEmpty() }) {
                    Button {
                        attr {
                            width(ctx.scaleLimitedGear5(64f))
                            height(ctx.scaleLimitedGear5(28f))
                            border(Border(ctx.scaleIntForDensity(1), BorderStyle.SOLID, ctx.theme.heavyDivider))
                            borderRadius(ctx.scaleIntForDensity(4))
                            allCenter()
                            titleAttr {
                                // The title calls buttonText again, so it uses the same precedence
                                // that decided whether the button exists.
                                text(ctx.buttonText())
                                color(ctx.theme.heavyGray)
                                fontWeight500()
                                fontSize(ctx.scaleLimitedGear5(12f))
                            }
                            backgroundColor(ctx.theme.contentLayer)
                        }
                        event {
                            click {
                                // The click is forwarded to onFunctionButtonClick, which reads the
                                // flags at tap time rather than when the button was built.
                                ctx.onFunctionButtonClick()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createAttr(): BrokerCardFooterTipsViewAttr {
        return BrokerCardFooterTipsViewAttr()
    }

    override fun createEvent(): BrokerCardFooterTipsViewEvent {
        return BrokerCardFooterTipsViewEvent()
    }
}

fun ViewContainer<*, *>.BrokerCardFooterTips(init: BrokerCardFooterTipsView.() -> Unit) {
    // Adds a new footer view as a child and applies init to it, e.g. BrokerCardFooterTips { attr {
    // ... } }.
    addChild(BrokerCardFooterTipsView(), init)
}
