/*
 * Shows a label and a broker account row, and decides from the native view's load results whether
 * to show the real account view or a "--" placeholder. Three observable flags drive the choice:
 * didInit, alreadySucceed and currentFailed. The native view is first built transparent. Its
 * onLoadFinished callback updates the flags and can raise onSessionInvalid. The vif branches then
 * re-evaluate. refresh() reaches the native view through a ref captured when it is built.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class BrokerAccountViewWrapperView : QSBaseComposeView<BrokerAccountViewWrapperViewAttr, BrokerAccountViewWrapperViewEvent>() {
    /**
     * Filled in by the ref block once the native view is built; while null, refresh() does
     * nothing.
     */
    private var accountViewRef: ViewRef<QSSCBrokerAccount>? = null
    /**
     * The flags are observable so that changing them re-runs the vif conditions and the opacity
     * lambdas in body().
     */
    private var didInit by observable(false) // 标记是否初始化过
    private var alreadySucceed by observable(false) // 标记是否之前成功过
    private var currentFailed by observable(false) // 标记目前是否失败

    override fun created() {
        super.created()
        KLog.d(TAG, "交易账户wrapper组件开始创建")
    }

    /**
     * Asks the native account view to reload; the new result comes back through onLoadFinished and
     * updates the flags again.
     */
    fun refresh() {
        KLog.d(TAG, "交易账户组件刷新")
        accountViewRef?.view?.refreshNative()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The row is built only when under_maintain is not "1"; a null brokerInfo also passes,
            // since null != "1".
            vif({ ctx.attr.brokerInfo?.under_maintain != "1" }) {
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }

                    addText {
                        attr {
                            // The label text is chosen by dealer_code; a null brokerInfo gets the
                            // second label.
                            text("${if (ctx.attr.brokerInfo?.dealer_code == "10800") "牛卡号" else "资金账号"}: ")
                            fontSize(ctx.scaleIntLimitedGear5(12))
                            color(ctx.theme.lightGray)
                        }
                    }
                    // 未初始化过或之前成功过时，显示原生账户组件
                    vif({ !ctx.didInit || ctx.alreadySucceed }) {
                        // Before the first result, didInit is false, so this view shows. Once a
                        // result arrives, it stays only if some load has succeeded. For example, a
                        // first result of NETWORK-REQUEST-FAILED gives didInit true and
                        // alreadySucceed false, which switches to the placeholder.
                        QSSCBrokerAccountView {
                            ref {
                                ctx.accountViewRef = it
                            }
                            attr {
                                flex(1f)
                                marginLeft(ctx.scaleIntForDensity(8))
                                height(ctx.scaleIntLimitedGear5(20))
                                color("#${ctx.theme.lightGray.hexColor.a()}")
                                security(ctx.attr.security)
                                brokerData(ctx.attr.brokerInfo)
                                // Kept transparent until the first load result, so the space is
                                // laid out but nothing is visible yet.
                                opacity(if (!ctx.didInit) 0f else 1f)
                            }
                            event {
                                // Only NETWORK-SUCCEED sets alreadySucceed, and nothing resets it,
                                // so later failures keep the native view. Session errors also
                                // notify the outer event. Unknown messages only count as failure.
                                onLoadFinished { params ->
                                    when (params.errmsg) {
                                        "NETWORK-SUCCEED" -> {
                                            // 标记成功过
                                            ctx.alreadySucceed = true
                                        }
                                        "NETWORK-REQUEST-FAILED", "NETWORK-UNDER-MAINTAIN" -> {
                                            // 网络问题暂不标记
                                        }
                                        "NETWORK-PASSWORD-VERIFY", "NETWORK-COOKIE-INVALID", "NETWORK-COOKIE-EXPIRED" -> {
                                            // 会话失效，通知外部
                                            ctx.event.onSessionInvalid?.invoke()
                                        }
                                    }
                                    // 标记目前是否失败
                                    ctx.currentFailed = !(params.errmsg == "NETWORK-SUCCEED")
                                    // Setting this ends the hidden first-load state; from here on,
                                    // the branch depends on alreadySucceed alone.
                                    ctx.didInit = true
                                }
                            }
                        }
                    }
                    // 已初始化过且从未成功过
                    velse {
                        // Reached only when didInit is true, so the opacity below always works out
                        // to 1 here.
                        addText {
                            attr {
                                text("--")
                                flex(1f)
                                marginLeft(ctx.scaleIntForDensity(8))
                                color(ctx.theme.lightGray)
                                fontSize(ctx.scaleIntLimitedGear5(12))
                                opacity(if (!ctx.didInit) 0f else 1f)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createAttr(): BrokerAccountViewWrapperViewAttr {
        return BrokerAccountViewWrapperViewAttr()
    }

    override fun createEvent(): BrokerAccountViewWrapperViewEvent {
        return BrokerAccountViewWrapperViewEvent()
    }

    companion object {
        const val TAG = "BrokerAccountViewWrapperView"
    }
}

/**
 * Adds a new wrapper as a child and runs init on it, which is where the caller sets attr and
 * event.
 */
fun ViewContainer<*, *>.brokerAccountViewWrapper(init: BrokerAccountViewWrapperView.() -> Unit) {
    addChild(BrokerAccountViewWrapperView(), init)
}
