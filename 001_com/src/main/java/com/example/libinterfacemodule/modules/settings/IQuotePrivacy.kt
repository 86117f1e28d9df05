/*
 * Component notified when the user opens and closes the quote data group.
 */
package com.example.libinterfacemodule.modules.settings

import com.example.libinterfacemodule.IComponent

interface IQuotePrivacy : IComponent {

    /**
     * 用户打开查看行情数据组件时执行
     */
    fun onGroupAppear()

    /**
     * 用户关闭查看行情数据组件时执行
     */
    fun onGroupDisAppear()
}
