/*
 * Component that checks a URL against configured domains and whether trading is enabled for it.
 */
package com.example.libinterfacemodule.modules.trade

import com.example.libinterfacemodule.IComponent

interface ITradeDomainCompont: IComponent {

    /**
     * 校验域名是否在后台配置中
     */
    fun isDomainValid(curUrl: String): Boolean

    fun isTradeEnabled(curUrl: String):Boolean
}
