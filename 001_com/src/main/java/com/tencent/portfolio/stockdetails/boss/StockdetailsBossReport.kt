/*
 * Coordinates exposure reporting for the stock detail page. It owns one reporter for the main tab,
 * three for sub-tabs and three for detail tabs, and runs them over the page's list. The host calls
 * onFirstEnter or onPageSlideIn, which reset every reporter first, onScrollStateChanged when
 * scrolling stops, and onTabChanged after a switch; each path ends in reportData.
 * mStockDetailFragment must be assigned before any path reaches reportData.
 */
package com.tencent.portfolio.stockdetails.boss

import android.widget.AbsListView
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.biz_stockdetails.R
import com.tencent.portfolio.stockdetails.StockDetailsFragment

/**
 * 个股详情页曝光上报
 */
class StockdetailsBossReport {

    companion object {
        private val TAG: String = "stockdetailboss"

        fun getTag(): String {
            return TAG
        }
    }

    private val mMainTab = StockDetailBossMainTab()
    private val mZiXunSubTab = StockDetailBossSubTab(StockDetailsBossUtil.TAG_ZIXUN, R.string.stockdetail_subtab_zixun)
    private val mFundSubTab = StockDetailBossSubTab(StockDetailsBossUtil.TAG_ZIJIN, R.string.stockdetail_subtab_fund)
    private val mProfileSubTab = StockDetailBossSubTab(StockDetailsBossUtil.TAG_JIANKUANG, R.string.stockdetail_subtab_profile)
    private val mSaoLei = StockDetailsBossSaoLei()
    private val mAnalysis = StockDetailsBossAnalysis()
    private val mJiankuang = StockDetailsBossJianKuang()

    /**
     * Reading this lateinit before assignment throws UninitializedPropertyAccessException. The try
     * blocks catch it, but the getSelectedTabName call sits outside them.
     */
    lateinit var mStockDetailFragment: StockDetailsFragment

    // 列表滚动停止时上报
    fun onScrollStateChanged(listView: AbsListView?, scrollState: Int) {
        QLog.d(TAG, " scrollState:$scrollState");
        // Only the idle state triggers a report, so a fling produces a single report once it
        // settles.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
            reportData(listView);
        }
    }

    // 页面滑入显示
    fun onPageSlideIn(listView: AbsListView?) {
        QLog.d(TAG, "页面滑入显示")
        resetReportStatus();
        reportData(listView);
    }

    fun onFirstEnter(listView: AbsListView?){
        QLog.d(TAG, "第一次显示")
        resetReportStatus();
        reportData(listView);
    }

    // tab切换后延迟上报
    fun onTabChanged(listView: AbsListView?) {
        QLog.d(TAG, "tab切换")
        // Nothing is reset here, so reporters keep their state across the switch; the report runs
        // 500 ms later, after the new tab's views have had that long to lay out.
        TPThreadService.getInst().postDelayed({ reportData(listView) }, 500)
    }

    /**
     * Runs resetStatus on all seven reporters; it is called before reporting on first entry and
     * slide-in, never on scroll or tab change.
     */
    private fun resetReportStatus(){
        mMainTab.resetStatus()
        mZiXunSubTab.resetStatus()
        mFundSubTab.resetStatus()
        mProfileSubTab.resetStatus()
        mSaoLei.resetStatus()
        mAnalysis.resetStatus()
        mJiankuang.resetStatus()
    }

    private fun reportData(listView: AbsListView?){
        // The work goes to TPThreadService.runBackgroundTask, and a null list ends the task
        // without reporting.
        TPThreadService.getInst().runBackgroundTask {
            listView ?: return@runBackgroundTask
            // Each reporter has its own try block, so an exception in one is logged and the rest
            // still run.
            try {
                mMainTab.reportData(listView, mStockDetailFragment);
            }catch (e:Exception){
                QLog.d(TAG,"主tab上报异常:$e")
            }

            try {
                mZiXunSubTab.reportData(listView, mStockDetailFragment);
            }catch (e:Exception){
                QLog.d(TAG,"二级tab-资讯上报异常:$e")
            }

            try {
                mFundSubTab.reportData(listView, mStockDetailFragment);
            }catch (e:Exception){
                QLog.d(TAG,"二级tab-资金上报异常:$e")
            }

            try {
                mProfileSubTab.reportData(listView, mStockDetailFragment);
            }catch (e:Exception){
                QLog.d(TAG,"二级tab-简况上报异常:$e")
            }


            // At most one of the three detail-tab reporters runs, chosen by the selected main
            // tab's display name. Any other name adds nothing beyond the tab reports above.
            val selectedTabName = StockDetailBossMainTab.getSelectedTabName(listView, mStockDetailFragment);
            if("分析"  == selectedTabName){
                try {
                    mAnalysis.reportData(listView, mStockDetailFragment);
                }catch (e:Exception){
                    QLog.d(TAG,"分析tab上报异常:$e")
                }
            }else if("简况" == selectedTabName){
                try {
                    mJiankuang.reportData(listView, mStockDetailFragment);
                }catch (e:Exception){
                    QLog.d(TAG,"简况tab上报异常:$e")
                }
            }else if("扫雷" == selectedTabName){
                try {
                    mSaoLei.reportData(listView, mStockDetailFragment);
                }catch (e:Exception){
                    QLog.d(TAG,"扫雷tab上报异常:$e")
                }

            }
        }
    }
}
