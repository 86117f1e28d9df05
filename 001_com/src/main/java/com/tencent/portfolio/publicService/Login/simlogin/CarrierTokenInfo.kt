/*
 * Pairs a carrier channel number with a token string as one immutable value.
 */
package com.tencent.portfolio.publicservice.login.simlogin

data class CarrierTokenInfo(val channel: Int, val data: String)
