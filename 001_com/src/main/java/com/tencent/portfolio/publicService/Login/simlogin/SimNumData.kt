/*
 * Pairs a masked mobile number with an integer carrier type.
 */
package com.tencent.portfolio.publicservice.login.simlogin

data class SimNumData(val maskMobile: String, val carrierType: Int)
