/*
 * Search response page of social users, with a total count, a snapshot id and a nullable user
 * list.
 */
package com.tencent.portfolio.searchbox.data

import com.tencent.portfolio.connect.TPDataModelBase

class SearchSocialUserData: TPDataModelBase() {
    var total = 0
    var snapshotId: String? = null
    /**
     * 用户数据
     */
    var users: List<SearchSocialUserDataInfo>? = null
}
