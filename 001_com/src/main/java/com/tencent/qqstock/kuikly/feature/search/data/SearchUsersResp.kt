/*
 * Outer serializable response that wraps the user list in its data field, which stays null when
 * absent.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.Serializable

@Serializable
class SearchUsersResp : TPJsonBaseModel() {
    var data: SearchUsersModal? = null
}
