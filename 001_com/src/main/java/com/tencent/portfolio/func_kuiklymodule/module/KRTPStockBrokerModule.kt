/*
 * Bridges two Kuikly method names to the stock broker component obtained from MDMG. call routes
 * each name to a private handler. Each handler forwards the component's result to the optional
 * render callback. Names that do not match fall through to the base class.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.trade.IStockBrokerComponent
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

/**
 * 券商 Kuikly Module
 */
class KRTPStockBrokerModule : KuiklyRenderBaseModule() {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeStockBrokerModule"
        const val METHOD_UNBIND_STOCK_BROKER = "unbindStockBroker"
        const val METHOD_GET_BINDING_HK_STOCK_BROKER = "getBindingHKStockBroker"
    }

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            // Both handlers return Unit, so call returns Unit for these names, and results reach
            // the caller only through callback.
            METHOD_UNBIND_STOCK_BROKER -> unbindStockBroker(params, callback)
            METHOD_GET_BINDING_HK_STOCK_BROKER -> getBindingHKStockBroker(callback)
            else -> super.call(method, params, callback)
        }
    }

    /** 解绑券商 */
    private fun unbindStockBroker(params: String?, callback: KuiklyRenderCallback?) {
        val component = MDMG.getComponent(IStockBrokerComponent::class.java) as IStockBrokerComponent
        // context!! throws when no context is attached. params is passed on as given, possibly
        // null, and a null callback discards the result.
        component.openBroker(context!!, params) { result ->
            callback?.invoke(result)
        }
    }

    /** 获取已绑定的港股券商信息 */
    private fun getBindingHKStockBroker(callback: KuiklyRenderCallback?) {
        val component = MDMG.getComponent(IStockBrokerComponent::class.java) as IStockBrokerComponent
        // params are not used. The result arrives whenever the component invokes the registered
        // lambda.
        component.setBrokerCallback { result ->
            callback?.invoke(result)
        }
    }

}
