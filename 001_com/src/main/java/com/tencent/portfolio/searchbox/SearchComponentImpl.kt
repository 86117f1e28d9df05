package com.tencent.portfolio.searchbox

import android.app.Activity

/**
 * Delegates key handling to SearchBackDoor; init needs no setup.
 */
class SearchComponentImpl: ISearchComponent {
    override fun init() {
    }

    override fun handleSearchKey(activity: Activity?, key: String): Boolean {
        return SearchBackDoor.handleKey(activity, key)
    }
}
