/*
 * Serializable holder for a searched user list; users stays null when the JSON omits that key.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import com.tencent.qqstock.kuikly.common.network.TPJsonBaseModel
import kotlinx.serialization.Serializable

@Serializable
class SearchUsersModal: TPJsonBaseModel() {
    var users: List<SearchUserBean>? = null
}
