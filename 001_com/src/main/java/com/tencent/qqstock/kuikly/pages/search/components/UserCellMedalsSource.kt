/*
 * Supplies the list for the title row's vfor by returning the cell attribute's own observable
 * medalInfo list, so the loop follows that list.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellMedalsSource(private val view: SearchUserCellView) : () -> ObservableList<SearchUserBean.MedalInfoData> {

    override fun invoke(): ObservableList<SearchUserBean.MedalInfoData> {
        return view.attr.medalInfo
    }
}
