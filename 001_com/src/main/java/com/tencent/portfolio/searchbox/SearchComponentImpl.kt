package com.tencent.portfolio.searchbox

import android.app.Activity

/**
 * Delegates key handling to SearchBackDoor (its toasts anchor on the activity's content view); init
 * needs no setup.
 */
class SearchComponentImpl: ISearchComponent {
    override fun init() {
    }

    override fun handleSearchKey(activity: Activity?, key: String): Boolean {
        return SearchBackDoor.handleDebugCommand(activity, activity?.findViewById(android.R.id.content), key)
    }
}
