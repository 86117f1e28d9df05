/*
 * Component for opening a broker account: a callback can be registered up front or passed with
 * each openBroker call.
 */
package com.example.libinterfacemodule.modules.trade

import android.content.Context
import com.example.libinterfacemodule.IComponent

interface IStockBrokerComponent : IComponent {
    /**
     * 设置证券开户回调
     */
    fun setBrokerCallback(callback: (Any?) -> Unit)

    /**
     * 打开证券开户
     */
    fun openBroker(context: Context, jumpUrl: String?, callback: (Any?) -> Unit)
}
