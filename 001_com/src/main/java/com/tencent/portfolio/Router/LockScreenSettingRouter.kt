/*
 * Wraps an optional ILockScreenSettingRouter and calls execute on it only when one is set.
 */
package com.tencent.portfolio.router

class LockScreenSettingRouter(var router: ILockScreenSettingRouter?) {

    fun handleRouter(){
        router?.execute()
    }

    interface ILockScreenSettingRouter{
        fun execute()
    }
}
