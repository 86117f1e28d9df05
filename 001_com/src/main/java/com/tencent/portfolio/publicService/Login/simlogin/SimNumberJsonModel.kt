/*
 * Holds a parsed response with an integer code, a SimNumData payload and a message.
 */
package com.tencent.portfolio.publicservice.login.simlogin

data class SimNumberJsonModel(
        val code: Int,
        val data: SimNumData,
        val msg: String
)
