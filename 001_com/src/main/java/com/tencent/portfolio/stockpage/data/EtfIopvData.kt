/*
 * Holds one iopv value with its tm string, and gets value equality as a data class.
 */
package com.tencent.portfolio.stockpage.data

import com.tencent.portfolio.common.data.TNumber

data class EtfIopvData(
    val tm: String,
    val iopv: TNumber
)
