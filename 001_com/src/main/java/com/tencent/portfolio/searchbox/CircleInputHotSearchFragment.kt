/*
 * Shows the stock search history as a list in the circle post search screen and passes a tapped
 * stock back to the hosting SearchBoxActivity. onCreateView inflates the layout, initView connects
 * a SearchBoxHistoryAdapter to the pinned list and adds scroll handling, and
 * loadAndShowHistoryData fills the adapter from SearchBoxDataManager's history plus the system
 * group's items. The load repeats on every onResume, so changes made on other screens appear. The
 * fragment is also the adapter's event listener: row taps return the stock and may record history,
 * and the footer opens a confirm dialog that clears history and reloads. Clicks and deletions are
 * reported as analytics events.
 */
package com.tencent.portfolio.searchbox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.RelativeLayout

import com.example.libinterfacemodule.MDMG
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPBaseFragment
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.groups.logic.MyGroupsLogic

/**
 * 圈子发表页使用的热搜界面
 */
class CircleInputHotSearchFragment : TPBaseFragment(), SearchBoxViewEventListener {

    private var mListView:PullToRefreshPinnedListView? = null
    private var mNoSearchStockTips :View? = null
    private var mAdapter : SearchBoxHistoryAdapter? = null
    private var mHotSearchView:RelativeLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mHotSearchView must be set before initView reads views from it, and the adapter must
        // exist before loadAndShowHistoryData uses it with !!.
        mHotSearchView = inflater.inflate(R.layout.search_hotsearch_fragment, container, false) as RelativeLayout
        initView()
        loadAndShowHistoryData()
        return mHotSearchView
    }

    fun initView() {
        mListView = mHotSearchView!!.findViewById(R.id.searchbox_stock_list_view) as PullToRefreshPinnedListView?
        mListView?.mode = PullToRefreshBase.Mode.DISABLED

        // The callback shows add-stock messages as a toast, refreshes the rows once an add
        // completes, and reports which stock was added at which row position.
        mAdapter = SearchBoxHistoryAdapter(context,this,object : SearchStockItemView.ViewOperationCallBack{
            override fun onAddMessage(tips: String) {
                DesignSpecificationToast.INSTANCE.showToast(activity, tips)
            }
            override fun onAddComplete() {
                mAdapter?.notifyDataSetChanged()
            }
            override fun onAddStock(bindingData: BaseStockData, position: Int) {
                MDMG.getBossReportComponent().reportEvent("jichu.sousuo_qishiye.add_from_history",
                        "contentId", bindingData.stockCodeStr,
                        "clickSerialNumber", position.toString())

            }
        }, 7)
        mListView?.refreshableView?.adapter = mAdapter
        mListView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Scroll state 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL, so the keyboard closes
                // as soon as the user starts dragging the list.
                if (1 == scrollState) {
                    hideSoftKeyboard()
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int,
                                  visibleItemCount: Int, totalItemCount: Int) {
                if (firstVisibleItem > totalItemCount) {
                    QLog.d("CircleInputHotSearchFragment", "onScroll")
                }
            }
        })

        mNoSearchStockTips = mHotSearchView!!.findViewById(R.id.searchbox_no_stock_tips)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return to the fragment so that history added or cleared elsewhere is
        // shown. The first display loads twice, once in onCreateView and once here.
        loadAndShowHistoryData()
    }

    fun loadAndShowHistoryData() {
        var historyStockList = SearchBoxDataManager.getInstance().getHistory()
        mAdapter!!.setItems(historyStockList)
        var systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup()
        if (systemGroup != null) {
            mAdapter!!.setGroupItems(systemGroup.mGroupItems)
        }

        mAdapter!!.notifyDataSetChanged()
        // The no-result tip is hidden on every load, even when the history list is empty.
        mNoSearchStockTips?.visibility = View.GONE
    }

    private fun hideSoftKeyboard() {
        // Assumes the fragment is attached and hosted by a SearchBoxActivity, since the !! and the
        // cast throw otherwise. The keyboard is hidden only when some view in the activity has
        // focus, using that view's window token.
        var imm = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var activity = (context as SearchBoxActivity?)!!
        var view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Every non-null stock is first returned to the caller. For self-stock rows, it is added to
     * history only when the tap did not come from hot search and neither isHKPT nor isUSPT is set;
     * other rows only report a history-click event. Example: the one-argument overload passes
     * position -1 and fromHotSearch false, so the branch taken depends on what isSelfStockItem
     * returns for -1.
     */
    override fun onListItemClicked(bindingData: BaseStockData?, position: Int, fromHotSearch:Boolean) {
        if (bindingData != null) {
            //点击了某一个列表项，将其返回给调用者
            var context = context
            if (context is SearchBoxActivity) {
                context.returnStockDataToCaller(bindingData)
            }
            if (mAdapter!!.isSelfStockItem(position)) {
                if (!fromHotSearch) {
                    if (!bindingData.isHKPT && !bindingData.isUSPT) {
                        SearchBoxDataManager.getInstance().addHistory(bindingData)
                    }
                }
                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.editor_search_selfstock_click")
            } else {
                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.editor_search_history_click")
            }
        }
    }

    // The history adapter reports a row without its position: a tap on a history row.
    override fun onListItemClicked(data: BaseStockData) {
        onListItemClicked(data, -1, false)
    }

    override fun onListViewFooterClicked() {
        // The left button is cancel and only reports an event. The right button confirms, clears
        // the stored history and reloads at once so the list empties while the user watches.
        val listener = object :IDialogMenuClickListener{
            override fun onLeftClick() {
                MDMG.getBossReportComponent().reportEvent("base.search.history.delete.cancel.click")
            }
            override fun onRightClick() {
                SearchBoxDataManager.getInstance().clearHistory()
                loadAndShowHistoryData()
                MDMG.getBossReportComponent().reportEvent("base.base.history.delete.confirm.click")
            }
        }
        // The second build() yields the dialog itself, and show is reached through a safe call
        // because that result may be null.
        val dialog = PureTextDialogBuilder.Builder(context, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr("删除股票查询记录?")
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(true)
                .setMenuClickListener(listener).setLifeCycleListener(null)
                .build().build()
        dialog?.show()
    }
}
