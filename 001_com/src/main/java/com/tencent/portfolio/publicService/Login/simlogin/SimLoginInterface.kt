package com.tencent.portfolio.publicservice.login.simlogin

/**
 * ----------- Description -----------
 * 手机号登录过程，业务层监听登录成功与取消消息
 * ----------------------------------
 */
interface SimLoginInterface {

    /**
     * 1，登录成功
     */
     fun simLoginSuccess()

    /**
     * 2，登录取消
     */
     fun simLoginCancel()

}
