/*
 * Search component contract for handling a typed search key for an activity.
 */
package com.tencent.portfolio.searchbox

import android.app.Activity
import com.example.libinterfacemodule.IComponent

interface ISearchComponent: IComponent {
    fun handleSearchKey(activity: Activity?, key: String): Boolean
}
