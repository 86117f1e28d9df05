/*
 * Builds the search screen's start page: a pull-to-refresh list whose inner ListView carries a
 * hot-search header (hot stocks, event entry, AI entry) and a search-history header above the
 * history rows. onCreateView inflates the layout and wires the list in initView, then shows cached
 * hot stocks, registers for updates and starts the hot-stock and AI requests; results come back
 * through onDataUpdated, onRequestSuccess and onRequestFail. A second copy of the history header
 * lives outside the list and is shown pinned at the top once the list scrolls far enough. Both
 * copies share the single isEdit flag, which updateView applies to each of them and to the
 * adapter. The hot-stock and event listeners added in onCreateView are removed in onDestroyView.
 */
package com.tencent.portfolio.searchbox

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.libinterfacemodule.MDMG
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle
import com.tencent.basedesignspecification.dialog.builder.ContentStyle
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener
import com.tencent.basedesignspecification.toast.DesignSpecificationToast
import com.tencent.foundation.framework.TPBaseFragment
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.R
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.huodong.SearchHuodongManager
import com.tencent.portfolio.searchbox.ai.SearchAiIndexHelper
import com.tencent.portfolio.searchbox.ai.data.SearchAiEntryQuestion
import com.tencent.portfolio.searchbox.hotstock.HotStockDataKeeper
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData

import java.util.ArrayList

/**
 * Acts as the header's event listener, the AI request callback and the hot-stock update listener
 * at once, so all three report back into this one view tree.
 */
open class SearchHistoryListBaseFragment : TPBaseFragment(), SearchBoxViewEventListener, SearchAiIndexHelper.SearchAiCallback,
    HotStockDataKeeper.HotStockUpdateListener {

    /** 根视图及实际展示历史查询记录内容的列表 */
    var mHotSearchView: RelativeLayout? = null
    /**
     * Wrapper view from the layout; headers, adapter and scroll listener go on its inner list,
     * mRealDrawListView, taken from refreshableView in initView.
     */
    var mListView: PullToRefreshListView? = null
    var mRealDrawListView: ListView? = null

    /**
     * Created in initView with this fragment as listener, an add-stock callback,
     * mDeleStockCallback and the value 1.
     */
    var mAdapter: SearchHistoryListAdapter? = null

    // 正常展示的表头 @{
    var mHistoryHeaderView: View? = null
    var mEditAllDelete: TextView? = null
    var mEditComplete: TextView? = null
    var mCleanBtnView: RelativeLayout? = null
    var mCleanBlank: TextView? = null
    var mEditLine: LinearLayout? = null
    var mHistoryHeaderMainView: LinearLayout? = null
    var mCleanImg: ImageView? = null
    /**
     * First list header; the scroll listener also measures its view to slide the pinned history
     * header.
     */
    var mHeaderView: HotSearchHeaderView? = null
    // @}

    // 隐形的搜索历史表头 @{
    var mInvisibleHistoryHeaderView: View? = null
    /**
     * Looked up with the same ids as the in-list header fields, so both header copies must come
     * from layouts that share these ids.
     */
    var mInvEditAllDelete: TextView? = null
    var mInvEditComplete: TextView? = null
    var mInvCleanBtnView: RelativeLayout? = null
    var mInvEditLine: LinearLayout? = null
    var mInvHistoryHeaderMainView: LinearLayout? = null
    // @}

    /** 编辑查询记录的状态 */
    var isEdit = false
    /** 分会场更新监听 */
    var huodongChangeListenter: SearchHuodongManager.SearchHuodongChangeListenter? = null

    /**
     * Removes one stock from the stored history, then redraws the history from memoryHistoryData,
     * which is read again after the removal, and reports the row position and stock code.
     */
    private val mDeleStockCallback = SearchStockItemView.ViewDeleteStockCallBack { bindingData, position ->
        SearchBoxDataManager.getInstance().removeHistory(bindingData)
        SearchHistoryListViewHelper.updateHistoryView(memoryHistoryData, mHistoryHeaderMainView,
                mHistoryHeaderView, mAdapter)
        // 单个删除，数据打点
        MDMG.getBossReportComponent().reportEvent("base.search.history.delete.single.click",
                "index", "" + position,
                "stockid", bindingData.mStockCode.toString(12))
    }

    /**
     * initView must run first: setHotStocks dereferences mHeaderView with !!, and mHeaderView is
     * only created inside initView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        QLog.dd(TAG, "onCreateView")
        mHotSearchView = inflater.inflate(R.layout.search_history_fragment, container, false) as RelativeLayout
        initView()

        // 先展示缓存中的热门搜索数据，待请求完成后更新视图
        setHotStocks(getHotStocks())
        // 添加热门搜索的数据监听
        HotStockDataKeeper.INSTANCE.addHotStockUpdateListener(this)
        // The listener is added before the request so the update it brings reaches onDataUpdated;
        // until then the cached data set just above stays visible.
        HotStockDataKeeper.INSTANCE.requestHotStocks()
        // AI指数
        SearchAiIndexHelper.getInstance().requestSearchAiData(this)
        // Draws the stored history once at creation; later changes redraw it from the delete and
        // clear paths.
        SearchHistoryListViewHelper.updateHistoryView(memoryHistoryData, mHistoryHeaderMainView, mHistoryHeaderView, mAdapter)

        // Created only once and kept in the field, so the listener removed in onDestroyView is the
        // same instance added here, even when the view is rebuilt.
        if (huodongChangeListenter == null) huodongChangeListenter =
                SearchHuodongManager.SearchHuodongChangeListenter { mHeaderView?.refreshHuodong() }
        SearchHuodongManager.getInstance().addListener(huodongChangeListenter)

        return mHotSearchView
    }

    override fun onDestroyView() {
        HotStockDataKeeper.INSTANCE.removeHotStockUpdateListener(this)
        SearchHuodongManager.getInstance().removeListener(huodongChangeListenter)
        super.onDestroyView()
    }

    /**
     * Hides the keyboard when a touch scroll begins and keeps the pinned history header in step
     * with the list's scroll position.
     */
    var mainScrollListener: AbsListView.OnScrollListener = object : AbsListView.OnScrollListener {
        override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
            // 开始触摸滚动时
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                //滚动时隐藏键盘
                SearchHistoryListViewHelper.hideKeyboard(activity)
            }
        }

        override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
            QLog.dd("diana_scroll", "firstVisibleItem:" + firstVisibleItem + "  visibleItemCount:" + visibleItemCount + "  totalItemCount:" + totalItemCount)

            // From the third visible item on (index 2 or more) the pinned copy is shown; below
            // that it is hidden and its margin reset.
            if (firstVisibleItem >= 2) {  // 原本历史记录表头即将出现时显示隐藏的历史记录表头
                if (mInvisibleHistoryHeaderView!!.visibility != View.VISIBLE)
                    mInvisibleHistoryHeaderView!!.visibility = View.VISIBLE

                if (mHeaderView != null && mInvisibleHistoryHeaderView != null) {
                    val p = Point()
                    // Fills p with the offset of the hot-search header's visible part inside the
                    // list.
                    view.getChildVisibleRect(mHeaderView!!.getHeaderView(), Rect(), p)
                    val headHeight = mInvisibleHistoryHeaderView!!.height
                    // Only when p.y falls in (0, headHeight] is the pinned header pushed up by a
                    // negative top margin; e.g. headHeight 120 and p.y 40 give topMargin 40 - 120
                    // = -80. Outside that range the margin stays as it was.
                    if (p.y <= headHeight && p.y > 0) {
                        val headLp = mInvisibleHistoryHeaderView!!.layoutParams as LinearLayout.LayoutParams
                        headLp.topMargin = p.y - headHeight
                        mInvisibleHistoryHeaderView!!.layoutParams = headLp
                    }
                }

            } else {
                // Hidden and returned to a zero margin, so the next time it appears it starts from
                // its normal position.
                if (mInvisibleHistoryHeaderView!!.visibility != View.GONE)
                    mInvisibleHistoryHeaderView!!.visibility = View.GONE

                val headLp = mInvisibleHistoryHeaderView!!.layoutParams as LinearLayout.LayoutParams
                if (headLp.topMargin != 0) {
                    headLp.topMargin = 0
                    mInvisibleHistoryHeaderView!!.layoutParams = headLp
                }
            }
        }

    }

    /**
     * The history header is inflated with no parent, which the SuppressLint covers.
     */
    @SuppressLint("InflateParams")
    private fun initView() {
        mListView = mHotSearchView!!.findViewById(R.id.searchbox_stock_list_view) as PullToRefreshListView

        mHistoryHeaderView = LayoutInflater.from(context).inflate(R.layout.search_history_list_header, null, false)
        mInvisibleHistoryHeaderView = mHotSearchView!!.findViewById(R.id.history_inv_header_view)
        intHeaderAndInvisibleView()

        if (mListView != null) {
            mRealDrawListView = mListView!!.refreshableView

            mHeaderView = HotSearchHeaderView(context)
            mHeaderView?.setShowHuodongView(true)
            mHeaderView?.setShowSearchAiView(true)
            mHeaderView!!.setEventListener(this)
            mHeaderView!!.setShowHotSearchView(true)
            // Both headers are added before the adapter is set, which older ListView versions
            // require. The history header is added as not selectable, so taps on it do not count
            // as list item clicks.
            mRealDrawListView!!.addHeaderView(mHeaderView!!.getHeaderView())
            mRealDrawListView!!.addHeaderView(mHistoryHeaderView, null, false)

            // Pulling is turned off, so the wrapper only scrolls.
            mListView!!.mode = PullToRefreshBase.Mode.DISABLED
            mAdapter = SearchHistoryListAdapter(context,
                    this,
                    object : SearchStockItemView.ViewOperationCallBack {
                        override fun onAddMessage(tips: String) {
                            DesignSpecificationToast.INSTANCE.showToast(activity, tips)
                        }

                        override fun onAddComplete() {
                            // Redraws the rows once a stock has been added, so their state matches
                            // the data.
                            mAdapter!!.notifyDataSetChanged()
                        }

                        // 从历史查询记录中添加自选时，数据打点
                        override fun onAddStock(bindingData: BaseStockData, position: Int) {
                            MDMG.getBossReportComponent().reportEvent("jichu.sousuo_qishiye.add_from_history",
                                    "contentId", bindingData.stockCodeStr,
                                    "clickSerialNumber", position.toString())
                        }
                    },
                    mDeleStockCallback,
                    1)
            mRealDrawListView!!.adapter = mAdapter
            mRealDrawListView!!.divider = null
            // 对ListView添加滑动监听器
            mRealDrawListView!!.setOnScrollListener(mainScrollListener)
        }
    }

    /**
     * Wires the in-list header and its pinned copy to the same actions, so whichever one is
     * visible behaves the same.
     */
    private fun intHeaderAndInvisibleView() {
        mEditLine = mHistoryHeaderView!!.findViewById(R.id.history_edit_linea) as LinearLayout
        mEditAllDelete = mHistoryHeaderView!!.findViewById(R.id.history_edit_all_delete) as TextView
        mEditComplete = mHistoryHeaderView!!.findViewById(R.id.history_edit_complete) as TextView
        mCleanBtnView = mHistoryHeaderView!!.findViewById(R.id.history_clearBtn) as RelativeLayout
        mCleanImg = mHistoryHeaderView!!.findViewById(R.id.history_clearBtn_img) as ImageView
        mCleanBlank = mHistoryHeaderView!!.findViewById(R.id.history_clearblank) as TextView
        mHistoryHeaderMainView = mHistoryHeaderView!!.findViewById(R.id.header_view) as LinearLayout
        // Toggles edit mode, then applies it to both headers and the adapter through updateView.
        mCleanBtnView!!.setOnClickListener {
            isEdit = if (isEdit) {
                false
            } else {
                true
            }
            // 删除历史查询记录数据打点
            MDMG.getBossReportComponent().reportEvent("base.search.history.delete.click")
            // 更新视图
            updateView()
        }
        // Opens the delete-all confirmation; this event is reported on the tap, before the user
        // confirms or cancels.
        mEditAllDelete!!.setOnClickListener {
            onListViewFooterClicked()
            // 删除全部历史查询记录数据打点
            MDMG.getBossReportComponent().reportEvent("base.search.history.delete.all.click")
        }
        mEditComplete!!.setOnClickListener {
            isEdit = false
            updateView()
            // 不删除历史查询数据，点击完成数据打点
            MDMG.getBossReportComponent().reportEvent("base.search.history.finish.click")

        }

        mInvEditLine = mInvisibleHistoryHeaderView!!.findViewById(R.id.history_edit_linea) as LinearLayout
        mInvEditAllDelete = mInvisibleHistoryHeaderView!!.findViewById(R.id.history_edit_all_delete) as TextView
        mInvEditComplete = mInvisibleHistoryHeaderView!!.findViewById(R.id.history_edit_complete) as TextView
        mInvCleanBtnView = mInvisibleHistoryHeaderView!!.findViewById(R.id.history_clearBtn) as RelativeLayout
        mInvHistoryHeaderMainView = mInvisibleHistoryHeaderView!!.findViewById(R.id.header_view) as LinearLayout

        // An empty listener makes the pinned header clickable, so taps on it are consumed instead
        // of reaching the list rows beneath it.
        mInvHistoryHeaderMainView!!.setOnClickListener { }
        mInvCleanBtnView!!.setOnClickListener {
            isEdit = !isEdit
            updateView()
            // 删除历史查询记录数据打点
            MDMG.getBossReportComponent().reportEvent("base.search.history.delete.click")
        }
        mInvEditAllDelete!!.setOnClickListener {
            onListViewFooterClicked()
            // 删除全部历史查询记录数据打点
            MDMG.getBossReportComponent().reportEvent("base.search.history.delete.all.click")
        }
        mInvEditComplete!!.setOnClickListener {
            isEdit = false
            updateView()
            // 不删除历史查询数据，点击完成数据打点
            MDMG.getBossReportComponent().reportEvent("base.search.history.finish.click")
        }
    }


    /**
     * Applies isEdit to both header copies: edit mode hides the clear button and shows the
     * delete-all/done line, and normal mode does the reverse. Each visibility is set only when it
     * differs, and the adapter's delete mode follows the same flag.
     */
    fun updateView() {
        if (isEdit) {
            if (mCleanBtnView!!.visibility != View.GONE)
                mCleanBtnView!!.visibility = View.GONE
            if (mEditLine!!.visibility != View.VISIBLE)
                mEditLine!!.visibility = View.VISIBLE
            if (mInvCleanBtnView!!.visibility != View.GONE)
                mInvCleanBtnView!!.visibility = View.GONE
            if (mInvEditLine!!.visibility != View.VISIBLE)
                mInvEditLine!!.visibility = View.VISIBLE

            // 隐藏键盘
            SearchHistoryListViewHelper.hideKeyboard(activity)

        } else {
            if (mCleanBtnView!!.visibility != View.VISIBLE)
                mCleanBtnView!!.visibility = View.VISIBLE
            if (mEditLine!!.visibility != View.GONE)
                mEditLine!!.visibility = View.GONE
            if (mInvCleanBtnView!!.visibility != View.VISIBLE)
                mInvCleanBtnView!!.visibility = View.VISIBLE
            if (mInvEditLine!!.visibility != View.GONE)
                mInvEditLine!!.visibility = View.GONE
        }
        if (mAdapter != null) {
            mAdapter!!.setDeleteMode(isEdit)
        }
    }

    /**
     * Returns whatever the keeper holds at the moment, which may be null before any request has
     * finished.
     */
    private fun getHotStocks(): HotSearchData? {
        return HotStockDataKeeper.INSTANCE.getHotStocks()
    }

    /**
     * Needs mHeaderView to exist, so it may only be called after initView.
     */
    private fun setHotStocks(data: HotSearchData?) {
        mHeaderView!!.updateData(data)
    }

    /**
     * 获取历史查询记录数据
     */
    val memoryHistoryData: ArrayList<BaseStockData>
        get() = SearchBoxDataManager.getInstance().getHistory()

    /**
     * Ignores the passed data and reads the keeper again, so the view always shows the keeper's
     * current copy.
     */
    override fun onDataUpdated(data: HotSearchData) {
        setHotStocks(HotStockDataKeeper.INSTANCE.getHotStocks())
    }

    /**
     * Hot-search and history taps both go to the helper; fromHotSearch tells them apart.
     */
    override fun onListItemClicked(bindingData: BaseStockData, position: Int, fromHotSearch: Boolean) {
        SearchHistoryListViewHelper.handleStockClick(bindingData, position, activity, fromHotSearch)
    }

    /**
     * The hot-search header reports a tap without a row position; it is handled as a hot-search
     * tap (-1 for the position, not added to history).
     */
    override fun onListItemClicked(data: BaseStockData) {
        onListItemClicked(data, -1, true)
    }

    /**
     * Asks for confirmation before clearing everything. Cancel only reports the event. Confirm
     * clears the stored history and redraws it from an empty source.
     */
    override fun onListViewFooterClicked() {
        val clickListener = object : IDialogMenuClickListener {
            override fun onLeftClick() {
                QLog.d(TAG, "dialogLeftListener: 点击了左边的按钮")
                // 取消删除全部查询数据打点
                MDMG.getBossReportComponent().reportEvent("base.search.history.delete.cancel.click")
            }

            override fun onRightClick() {
                QLog.d(TAG, "dialogRightListener: 点击了右边的按钮")
                SearchBoxDataManager.getInstance().clearHistory()
                // Passes null rather than reading the history again, because it has just been
                // cleared.
                SearchHistoryListViewHelper.updateHistoryView(null, mHistoryHeaderMainView, mHistoryHeaderView, mAdapter)
                // 删除全部查询数据打点
                MDMG.getBossReportComponent().reportEvent("base.base.history.delete.confirm.click")
            }

        }
        val builder = PureTextDialogBuilder.Builder(context, false, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr("确认删除全部股票查询记录?")
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(true)
                .setMenuClickListener(clickListener)
                .setLifeCycleListener(null as IDialogLifeCycleListener?)
                .build()
        // build may give null, in which case nothing is shown.
        val dialog: TPBaseSpecificationAlertDialog? = builder.build()
        dialog?.show()
    }

    /**
     * Fresh data from the request is marked as network data (true).
     */
    override fun onRequestSuccess(q: SearchAiEntryQuestion) {
        updateSearchAiView(q, true)
    }

    /**
     * Falls back to the helper's stored AI data, marked false, so the view can tell it apart from
     * fresh data.
     */
    override fun onRequestFail() {
        // 请求后台错误，使用缓存数据更新视图
        updateSearchAiView(SearchAiIndexHelper.getInstance().searchAiData(), false)
    }

    /**
     * 更新AI指数视图
     *
     * @param q SearchAiEntryQuestion?
     * @param networkData true->网络请求返回的数据，false->缓存中的数据
     */
    protected fun updateSearchAiView(q: SearchAiEntryQuestion?, networkData: Boolean) {
        // Does nothing if the header has not been created.
        mHeaderView?.updateSearchAiView(q, networkData)
    }

    /**
     * Log tag used by this fragment's QLog calls.
     */
    companion object {
        private const val TAG = "SearchHistoryListBaseFragment"
    }

}
