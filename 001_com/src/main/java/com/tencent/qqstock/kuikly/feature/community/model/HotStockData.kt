/*
 * Serializable record of one stock entry; all fields are nullable, and only stock_id is fixed
 * after construction.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class HotStockData(val stock_id: String?,
                        var type: String?,
                        var reason: String?,
                        var content:String?,
                        var name:String?)
