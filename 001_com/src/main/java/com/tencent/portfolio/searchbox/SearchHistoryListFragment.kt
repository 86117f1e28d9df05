/*
 * Search history screen that refreshes the history header and hot stocks as the page becomes
 * visible. onAppear asks HotStockDataKeeper for hot stocks and redraws the history header from the
 * in-memory history. onResume redraws the history again, expands the hot-search header and leaves
 * edit mode. onDestroyView unregisters this fragment from the hot-stock keeper, cancels pending
 * hot-stock updates and drops the activity listener before the base class tears down its views.
 */
package com.tencent.portfolio.searchbox

import android.view.View
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.huodong.SearchHuodongManager
import com.tencent.portfolio.searchbox.hotstock.HotStockDataKeeper

class SearchHistoryListFragment : SearchHistoryListBaseFragment() {

    companion object {
        private const val TAG = "SearchHistoryListFragment"
        const val yOffSize = 6
    }

    /**
     * Redraws only when edit mode was on, so calling it repeatedly costs nothing.
     */
    fun updateViewUnEdit() {
        if (isEdit) {
            isEdit = false
            super.updateView()
        }
    }

    override fun onAppear() {
        super.onAppear()
        QLog.dd(TAG, "-> onAppear")
        // 请求热股
        HotStockDataKeeper.INSTANCE.requestHotStocks()
        // 更新历史记录列表控件
        SearchHistoryListViewHelper.updateHistoryView(
            memoryHistoryData,
            mHistoryHeaderMainView as View,
            mHistoryHeaderView,
            mAdapter
        )
    }

    override fun onResume() {
        super.onResume()
        QLog.dd(TAG, " -> onResume")
        // 更新历史记录列表控件
        SearchHistoryListViewHelper.updateHistoryView(
            memoryHistoryData,
            mHistoryHeaderMainView as View,
            mHistoryHeaderView,
            mAdapter
        )
        // Throws if the header view has not been created before onResume runs.
        val headerView: HotSearchHeaderView = mHeaderView!!
        headerView.setExpanded(true)
        updateViewUnEdit()
    }

    override fun onDestroyView() {
        HotStockDataKeeper.INSTANCE.removeHotStockUpdateListener(this)
        HotStockDataKeeper.INSTANCE.cancelUpdateHotStocks()
        if (huodongChangeListenter != null) {
            SearchHuodongManager.getInstance().removeListener(huodongChangeListenter)
            huodongChangeListenter = null
        }
        super.onDestroyView()
    }

    override fun onThemeUpdate() {
        if (mHeaderView != null) {
            mHeaderView!!.updateTheme()
        }
    }
}
