package com.tencent.portfolio.publicservice.login.simlogin

/**
 * 对外提供获取加密手机号的数据结构
 * [getNumSuccess]
 * [getNumFail]
 */
interface SimNumInterface {

    /**
     * 获取加密手机号成功
     */
    fun getNumSuccess(errCode: Int, errMsg: String?)

    /**
     * 获取加密手机号失败
     */
    fun getNumFail(errCode: Int, errMsg: String?)
}
