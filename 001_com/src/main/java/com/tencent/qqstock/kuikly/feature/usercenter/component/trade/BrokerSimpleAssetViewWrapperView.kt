/*
 * Wraps a QSSCBrokerAssetView that shows a broker's asset summary. It passes in theme colours and
 * the broker data from the attributes, and keeps a ref so refresh() can reload the native view.
 * The view stays fully transparent until its first onLoadFinished callback sets didInit, and also
 * whenever security is true. Each load result code is mapped to one of the event callbacks.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

class BrokerSimpleAssetViewWrapperView : QSBaseComposeView<BrokerSimpleAssetViewWrapperViewAttr, BrokerSimpleAssetViewWrapperViewEvent>() {

    /**
     * Filled in by the ref block during body(); until then refresh() does nothing.
     */
    private var simpleAssetViewRef: ViewRef<QSSCBrokerAsset>? = null
    /**
     * 首次加载
     */
    private var didInit: Boolean by observable(false)

    override fun created() {
        super.created()
    }

    fun refresh() {
        simpleAssetViewRef?.view?.refreshNative()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            QSSCBrokerAssetView {
                ref {
                    ctx.simpleAssetViewRef = it
                }

                attr {
                    minHeight(ctx.scaleIntForDensity(30))
                    color("#" + a(ctx.theme.heavyGray.hexColor))
                    riseColor("#" + a(ctx.theme.priceUp.hexColor))
                    fallColor("#" + a(ctx.theme.priceDown.hexColor))
                    brokerData(ctx.attr.brokerInfo)
                    marginTop(ctx.scaleIntForDensity(2))
                    // Opacity is 0 until the first load finishes and whenever security is set; for
                    // example, didInit=true with security=false gives 1.0.
                    opacity(if (ctx.didInit && !ctx.attr.security) 1.0f else 0f)
                }

                event {
                    onLoadFinished {
                        // Maps the load result code to a callback. Every branch, including unknown
                        // codes, marks the first load as done, so the view becomes visible.
                        when (it.errmsg) {
                            "NETWORK-PASSWORD-VERIFY", "NETWORK-COOKIE-INVALID", "NETWORK-COOKIE-EXPIRED" -> {
                                ctx.event.onSessionInvalid?.invoke()
                                ctx.didInit = true
                            }
                            "ASSET-FUND-EMPTY" -> {
                                ctx.event.onFundEmpty?.invoke()
                                ctx.didInit = true
                            }
                            "NETWORK-SUCCEED" -> {
                                ctx.event.onSucceed?.invoke()
                                ctx.didInit = true
                            }
                            "NETWORK-REQUEST-FAILED", "NETWORK-BROKER-DATA-INVALID" -> {
                                ctx.event.onFailed?.invoke()
                                ctx.didInit = true
                            }
                            else -> {
                                ctx.didInit = true
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createEvent(): BrokerSimpleAssetViewWrapperViewEvent {
        return BrokerSimpleAssetViewWrapperViewEvent()
    }

    override fun createAttr(): BrokerSimpleAssetViewWrapperViewAttr {
        return BrokerSimpleAssetViewWrapperViewAttr()
    }
}

/**
 * DSL builder that adds a new wrapper as a child and applies init to it.
 */
fun ViewContainer<*, *>.brokerSimpleAssetViewWrapper(init: BrokerSimpleAssetViewWrapperView.() -> Unit) {
    addChild(BrokerSimpleAssetViewWrapperView(), init)
}
