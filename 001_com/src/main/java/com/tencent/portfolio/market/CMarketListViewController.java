/*
 * Drives a market section list page. It wires the back button, refresh button and title found
 * under the root view, asks the CMarketCallCenter singleton for one section's data, and feeds the
 * results into CMarketListView. Every package it receives is kept in the shared CMarketData map.
 * Calls must come in order: setContext, then onCreate (which stores the root view), then
 * setSectionInfo (which sets mCode and finds the list), and only then onResume or any request. A
 * scheduler task, named with a fixed prefix plus mCode, calls taskNeedDeduce, which re-requests
 * only for some table types and market-open states; mAutoRefreshEnabled gates those ticks. Results
 * and failures come back through onComplete and onFailed, which clear mRequesting, stop the
 * refresh animation and decide whether the list shows the data.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.request.CMarketCallCenter;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.utils.DateFormatUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own timer delegate, refresh-button listener and section callback, so timer ticks,
 * taps and network results all act on the same fields.
 */
public class CMarketListViewController implements TPTaskScheduler.TPTimerTaskDelegate, RefreshButton.CRefreshButtonOnClickListener, CMarketCallCenter.CMarketCallSectionCallback {

    //定制时间格式
    private final String mTimeFormat = " 最后更新 MM/dd HH:mm:ss ";


    /**
     * Read by onCreate to register views, by the animation paths and by onFailed; it must be set
     * through setContext before onCreate, and it must be an Activity when a manual refresh hits a
     * network error.
     */
    private Context mContext;
    //是否在请求数据
    public boolean mRequesting = false;
    //是否是沪深版块
    private boolean mIsHsBlock = false;
    /**
     * Holds the text after the "hs_data/0#" prefix, set only when splitting mCode yields exactly
     * two parts.
     */
    private String mBlockCode;
    //板块代号
    //表格缓存的KEY也是这个
    private String mCode = null;
    //板块名字
    private String mName = "";
    //等级信息
    private String mLevel = "";
    //板块排序是否逆序
    private boolean mAscending;
    //表格类型
    private int mType = 0;

    /**
     * Set through setTitle; when it is non-empty it is shown instead of mName each time
     * requestData rewrites the title.
     */
    private String mTitleText = "";

    private CMarketListView mListView = null;
    private RefreshButton mRefreshButton = null;
    private TextView mTitleView = null;
    /**
     * Set by every requestData call; onComplete shows the success toast only when this is true and
     * the result is not from cache, and onFailed shows error toasts only when this is true.
     */
    private boolean mManualRefresh = false;
    /**
     * Set in onCreate; setSectionInfo and closePage dereference it, so onCreate must run first.
     */
    private ViewGroup mRootView = null;
    /**
     * True from onResume (for codes not starting with "ccbd") until onPause, unless changed
     * through setAutoRefreshEnabled; while it is false, timer ticks do nothing.
     */
    private boolean mAutoRefreshEnabled = false;

    public void onCreate(ViewGroup rootView) {
        QLog.d("CMarketListViewController——onCreate()");
        mRootView = rootView;
        View btnBack = mRootView.findViewById(R.id.Market_v2_List_NaviBtn_Back);
        if (btnBack != null) {
            View.OnClickListener backListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the refresh task and cancels the pending section call before the
                    // activity closes.
                    stopRequest();//停止请求
                    closePage();
                }
            };
            btnBack.setOnClickListener(backListener);
        }

        mRefreshButton = mRootView.findViewById(R.id.Market_v2_NaviBtn_Refresh);
        if (mRefreshButton != null) {
            mRefreshButton.setRefreshButtonOnClickListener(this);
        }

        if (mRefreshButton != null) {
            // When the context implements IDynamicNewView, the refresh icon's text and the
            // progress bar's indeterminate drawable are registered with it by attribute name and
            // resource.
            if (mContext instanceof IDynamicNewView) {
                ((IDynamicNewView) mContext).dynamicAddView(mRefreshButton.getIconView(), "text",
                        R.string.refresh);
                ((IDynamicNewView) mContext).dynamicAddView(mRefreshButton.getProgressBar(),
                        "indeterminateDrawable",
                        R.drawable.white_progress_bar_drawable);
            }
        }

        mTitleView = mRootView.findViewById(R.id.Market_v2_List_Navigation_Title);
    }

    protected void onResume() {
        QLog.d("CMarketListViewController——onResume()");
        // Passes true, so a fresh non-cache result after resuming also shows the update toast.
        requestData(true);
        // Codes starting with "ccbd" get no timer task and leave auto refresh off; this line
        // dereferences mCode, so setSectionInfo must have run first.
        if (!mCode.startsWith("ccbd")) {
            // The task name ends with mCode, so stopRequest, switchCode and removeRefreshTask must
            // build the same name from the same mCode to find the task.
            TPTaskScheduler.shared().addTask("market_v2_sencondPage_setting_timer_refresh" + mCode, this, AppRunningStatus.shared().autoRefreshInterval());
            mAutoRefreshEnabled = true;
        }
    }

    protected void onPause() {
        QLog.d("CMarketListViewController——onPause()");
        // Removes the timer task and cancels the call; mRequesting is left as it is, and clearing
        // the flag makes any tick that still arrives return early.
        stopRequest();
        mAutoRefreshEnabled = false;
    }

    public void onDestroy() {
        QLog.d("CMarketListViewController——onDestroy()");
        // Drops the code, name, list view and refresh button; the root view, title view and
        // context stay referenced.
        if (mCode != null) {
            mCode = null;
        }
        if (mName != null) {
            mName = null;
        }
        if (mListView != null) {
            mListView = null;
        }
        if (mRefreshButton != null) {
            mRefreshButton = null;
        }
    }

    public void refreshList() {
        // Needs the list view that setSectionInfo looks up; the field is null before that call and
        // after onDestroy.
        mListView.refresh();
    }


    /*RefreshButton-----start----*/

    @Override
    public boolean onRefreshButtonClick(View view) {
        // A tap counts as a manual refresh, so the success or error toast may follow.
        requestData(true);
        return false;
    }


    public void stopRequest() {
        // Unlike cancelRequest, this also drops the timer task, but it leaves mRequesting and the
        // animation untouched.
        TPTaskScheduler.shared().removeTask("market_v2_sencondPage_setting_timer_refresh" + mCode);
        CMarketCallCenter cr = CMarketCallCenter.getInstance();
        cr.cancelSection(mType, mCode);
    }

    public void cancelRequest() {
        // Keeps the timer task but resets the request state and stops the animation without
        // stamping a new update time.
        mRequesting = false;
        stopRefreshAnimation(false);
        CMarketCallCenter cr = CMarketCallCenter.getInstance();
        cr.cancelSection(mType, mCode);
    }

    private void closePage() {
        // The root view's context must be a CMarketListActivity, or this cast throws
        // ClassCastException.
        TPActivityHelper.closeActivity((CMarketListActivity) mRootView.getContext());//退出二级界面
    }


    public void setSectionInfo(int type, String code, String name, String level, boolean ascending) {
        // Invalid input (a null code or name, or a type outside 0 to 11) returns without touching
        // any state, so the previous section stays in effect.
        if (code == null || name == null || type >= 12 || type < 0)
            return;
        mCode = code;
        mName = name;
        mType = type;
        mLevel = level;
        mAscending = ascending;
        // The list view is looked up here, not in onCreate, and is given this controller.
        mListView = mRootView.findViewById(R.id.NewsV2ColumnView);
        if (mListView != null) {
            mListView.setController(this);
        }

        //判断是否是沪深版块
        if (mCode.startsWith("hs_data/0#")) {
            mIsHsBlock = true;
            // Example: "hs_data/0#abc" splits into "" and "abc", so mBlockCode becomes "abc"; any
            // other part count leaves mBlockCode unchanged.
            String[] array = mCode.split("hs_data/0#");
            if (array.length == 2) {
                mBlockCode = array[1];
            }
        } else {
            mIsHsBlock = false;
        }
    }

    public void setTitle(String text) {
        mTitleText = text;
        if (mTitleView != null) {
            mTitleView.setText(mTitleText);
        }
    }


    public String getCode() {
        return mCode;
    }


    private String buildCacheKey(String code, String level) {
        // The test reads the fields mType and mLevel, but the type 0 key uses the level argument,
        // and the other branch returns mCode rather than the code argument. Example: with mType 0,
        // mLevel "1", code "x" and level "2" the key is "x/level2"; with mType 3 the key is mCode
        // whatever code is passed.
        if (mType == 0 && !TextUtils.isEmpty(mLevel)) {
            return code + "/level" + level;
        } else {
            return mCode;
        }
    }

    public String getCacheKey() {
        // Key for the current page: with type 0 and level "1" it is mCode plus "/level1",
        // otherwise mCode alone.
        return buildCacheKey(mCode, mLevel);
    }


    public boolean isAscending() {
        return mAscending;
    }

    public int getType() {
        return mType;
    }

    public void startRefreshAnimation() {
        // Prefers the page's own refresh button; without one, a MarketHotBlockActivity context
        // animates the slot chosen by getHotBlockPosition, which may be -1.
        if (mRefreshButton != null)
            mRefreshButton.startAnimation();
        else if (mContext instanceof MarketHotBlockActivity) {
            int position = getHotBlockPosition();
            ((MarketHotBlockActivity) mContext).startAnimation(position);
        }
    }

    private int getHotBlockPosition() {
        // Maps the code prefix to a slot: "01/averatio" gives 0, "02/averatio" gives 1,
        // "03/averatio" gives 2, and null or anything else gives -1.
        if (mCode == null) {
            return -1;
        }
        if (mCode.startsWith("01/averatio")) {
            return 0;
        } else if (mCode.startsWith("02/averatio")) {
            return 1;
        } else if (mCode.startsWith("03/averatio")) {
            return 2;
        } else {
            return -1;
        }
    }

    /**
     * @param updateFlag 是否更新刷新时间
     */
    public void stopRefreshAnimation(boolean updateFlag) {
        if (mRefreshButton != null)
            mRefreshButton.stopRefreshAnimation();
        else if (mContext instanceof MarketHotBlockActivity) {
            int position = getHotBlockPosition();
            ((MarketHotBlockActivity) mContext).stopAnimation(position);
        }

        // Always ends the list's pull refresh; the timestamp is written only when updateFlag is
        // true.
        if (mListView != null)
            mListView.completeRefresh();
        if (mListView != null && updateFlag) {
            // The same formatted stamp goes to the list and, if a package is held under the
            // current key, into that package.
            String formatStr = DateFormatUtil.formatDate(mTimeFormat, new Date(), Locale.CHINA);
            mListView.setLastUpdateTime(formatStr);
            CNewStockData.CSectionPackage cachePackage = CMarketData.shared().mHashDataMap.get(getCacheKey());
            if (cachePackage != null) {
                cachePackage.lastUpdataTime = formatStr;
            }
        }

    }

    /*RefreshButton-----end----*/

    /*刷新请求数据*/
    public void requestData(boolean manualFlag) {
        // A request still marked in flight is cancelled first, so only the newest call is left
        // pending.
        if (mRequesting) {
            CMarketCallCenter cr = CMarketCallCenter.getInstance();
            cr.cancelSection(mType, mCode);
        }
        // Rewrites the title on each request, since switchCode and switchLevel may have swapped 涨
        // and 跌 in mName.
        if (mTitleView != null) {
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleView.setText(mTitleText);
            } else {
                mTitleView.setText(mName);
            }
        }
        // Recorded before the call even if requestSection declines, so the next result or failure
        // uses this flag.
        mManualRefresh = manualFlag;
        CMarketCallCenter cr = CMarketCallCenter.getInstance();
        // The page animates and counts as requesting only when requestSection returns true; a
        // false return leaves both as they were.
        if (cr.requestSection(mType, mCode, mName, mLevel, this)) {
            startRefreshAnimation();
            mRequesting = true;
        }
    }

    //切换板块代号后重新请求
    public void switchCode(String code, boolean manualFlag) {
        // The timer task is removed under the old code and re-added under the new one because its
        // name embeds mCode; this re-adds it even for codes starting with "ccbd".
        TPTaskScheduler.shared().removeTask("market_v2_sencondPage_setting_timer_refresh" + mCode);
        mCode = code;
        TPTaskScheduler.shared().addTask("market_v2_sencondPage_setting_timer_refresh" + mCode, this, AppRunningStatus.shared().autoRefreshInterval());
        //标题中的涨、跌互换
        if (mName.contains("涨") && !mName.contains("跌") && !mName.equals("昨日涨停"))
            mName = mName.replace("涨", "跌");
        else if (mName.contains("跌") && !mName.contains("涨") && !mName.equals("昨日涨停"))
            mName = mName.replace("跌", "涨");
        // requestData then shows the name with 涨 and 跌 swapped in the title.
        requestData(manualFlag);
    }

    public void switchLevel(String level, boolean manualFlag) {
        //标题中的涨、跌互换
        mLevel = level;
        // Example: "涨幅榜" becomes "跌幅榜" and back again; a name with both words or neither, or
        // exactly "昨日涨停", is kept. String.replace changes every occurrence.
        if (mName.contains("涨") && !mName.contains("跌") && !mName.equals("昨日涨停"))
            mName = mName.replace("涨", "跌");
        else if (mName.contains("跌") && !mName.contains("涨") && !mName.equals("昨日涨停"))
            mName = mName.replace("跌", "涨");
        requestData(manualFlag);

        // Level "1" reports one event name; any other level, including null, reports the other.
        if ("1".equals(level))
            CBossReporter.reportEventName("hq.bktab.swyjclick");
        else {
            CBossReporter.reportEventName("hq.bktab.swejclick");
        }

        // The key is fixed, so each switch overwrites the level stored by the last one.
        TPMmkvUtil.putString("hs_block_hotbang_industry_level", level);

    }

    /**
     * Each result is stored in the shared map before any check, even one for another code, another
     * level or a null section; only the current code and level update the screen.
     */
    @Override
    public void onComplete(String code, CNewStockData.CSectionPackage section, boolean cacheFlag) {
        // 获取当前的level
        String level = "";
        // The level comes from whichever of the two section types the package holds; a null
        // section or another type keeps level "", which fails the level check below whenever
        // mLevel is non-empty.
        if (section != null && section.sectionObject instanceof CNewStockData.CCollectionSection) {
            CNewStockData.CCollectionSection sectionColection = (CNewStockData.CCollectionSection) section.sectionObject;
            level = sectionColection.sectionLevel;
        } else if (section != null && section.sectionObject instanceof CNewStockData.CHangqingSection) {
            CNewStockData.CHangqingSection sectionObject = (CNewStockData.CHangqingSection) section.sectionObject;
            level = sectionObject.sectionLevel;
        }


        String key = buildCacheKey(code, level);
        // held must be read before the put: read afterwards, it would always find a package, and
        // every cached result would be dropped.
        boolean held = CMarketData.shared().mHashDataMap.get(key) != null;
        CMarketData.shared().mHashDataMap.put(key, section);
        //只刷新当前页面的数据显示
        if (TextUtils.equals(code, mCode)) {
            //node code一样但是level不一样，当前页面不刷新
            if (level != null && (mLevel != null) && !level.equals(mLevel)) {
                // Example: with mLevel "1", a result at level "2" is stored under its level-2 key
                // but not shown; this return, like the cache return below, leaves mRequesting and
                // the animation as they were.
                return;
            }

            // A cached result reaches the list only when no package was held under the key
            // before it arrived.
            if (cacheFlag && held) {
                return;
            }

            // Passes the key built for the result; it equals getCacheKey here because code and
            // level match the page's.
            if (mListView != null)
                mListView.updateSection(key, section);
            // Passing true stamps a new update time on the list and in the package just stored.
            stopRefreshAnimation(true);

            if (mListView != null)
                mListView.updateNoDataView();

            mRequesting = false;
            // HH:mm:ss is used only for the toast; the list's stamp uses mTimeFormat.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
            if (mManualRefresh && !cacheFlag && mListView != null) {
                //当手动更新后，在Toast中增加更新时间
                TPToast.showToast(mListView.getViewGroup(), mName + "数据更新成功" + formatter.format(new Date()), 2.0f);
            }
        }
    }

    /**
     * A failed cache read is ignored when a package already exists under the current key; a failed
     * network call is handled below even then.
     */
    @Override
    public void onFailed(String code, int errorCode, int parseCode, boolean cacheFlag) {
        //当请求数据失败的时候使用缓存的数据，当不存在的时候就显示出错页面
        if (cacheFlag && CMarketData.shared().mHashDataMap.get(getCacheKey()) != null) {
            return;
        }

        if (mListView != null) {
            // A network error takes precedence over a parse error, and neither toast appears for
            // timer refreshes; the network toast casts mContext to Activity.
            if (errorCode != 0 && mManualRefresh) {
                DesignSpecificationToast.INSTANCE.showToast((Activity) mContext, "网络错误，请检查网络设置");
            } else if (parseCode != 0 && mManualRefresh) {
                TPToast.showToast(mListView.getViewGroup(), "数据解析失败", 2.0f);
            }
            // Gives the list a null package for code, then stops the animation without a new
            // stamp.
            mListView.updateSection(code, null);
            stopRefreshAnimation(false);
            mListView.updateNoDataView();
        }
        // Cleared even when there is no list view, so the next requestData does not cancel a call
        // that has already ended.
        mRequesting = false;

    }

    /**
     * Runs on each scheduler tick; any task name starting with the refresh prefix is handled,
     * whatever code it ends with.
     */
    @Override
    public void taskNeedDeduce(String taskName) {

        if (taskName.startsWith("market_v2_sencondPage_setting_timer_refresh")) {
            if (!mAutoRefreshEnabled) {
                return;
            }

            //定时器的自动刷新，按表格类型和市场开市状态决定是否刷新
            boolean shMarketIsOpen = MarketsStatus.shared().mMarketOpen[1] || MarketsStatus.shared().mMarketOpen[2];

            // shMarketIsOpen is true when index 1 or 2 is open; shStockOpen (index 3) serves type
            // 5, hkOpen (index 0) serves the type 3 names, and cyOpen (index 4) serves type 7.
            boolean shStockOpen = MarketsStatus.shared().mMarketOpen[3];
            boolean hkOpen = MarketsStatus.shared().mMarketOpen[0]; //港股通
            boolean cyOpen = MarketsStatus.shared().mMarketOpen[4];


            // Timer refreshes pass false, so no toast appears. Nothing refreshes until the list
            // view exists, and types 1, 2, 4 and 9 to 11 never refresh on the timer.
            if (mListView != null) {

                //  1、沪深市场开市时刷新类型0
                if (shMarketIsOpen && mType == 0) {
                    requestData(false);
                }
                //  2、对应市场开市时刷新类型5
                else if (shStockOpen && mType == 5) {
                    requestData(false);
                } else if (mType == 3) {
                    //  3、标题为：“沪股通”、“港股通(沪)”、“深股通”、“港股通(深)”、“AH股”时，按对应市场开市状态刷新。
                    if (mName.equals("沪股通") && shMarketIsOpen) {
                        // Only these five exact names refresh, and any other type 3 name never
                        // does; AH股 refreshes when either of its two market flags is open.
                        requestData(false);
                    } else if (mName.equals("港股通(沪)") && hkOpen) {
                        requestData(false);
                    } else if (mName.equals("深股通") && shMarketIsOpen) {
                        requestData(false);
                    } else if (mName.equals("港股通(深)") && hkOpen) {
                        requestData(false);
                    } else if (mName.equals("AH股") && (hkOpen || shMarketIsOpen)) {
                        requestData(false);
                    }
                }
                //  4、类型6持续刷新
                else if (mType == 6) {
                    // Types 6 and 8 refresh on every tick, whatever the market state.
                    requestData(false);
                }
                //  5、类型8持续刷新
                else if (mType == 8) {
                    requestData(false);
                }
                //  6、类型7在对应市场开市时刷新
                else if (cyOpen && mType == 7) {
                    requestData(false);
                }
            }
        }
    }

    public void setAutoRefreshEnabled(boolean enable) {
        // Only gates ticks; it neither adds nor removes the scheduler task.
        this.mAutoRefreshEnabled = enable;
    }

    /**
     * 重新添加定时刷新任务
     */
    public void addRefreshTask() {
        // Pair this with removeRefreshTask under the same mCode, since the task name is the prefix
        // plus mCode.
        TPTaskScheduler.shared().addTask("market_v2_sencondPage_setting_timer_refresh" + mCode, this, AppRunningStatus.shared().autoRefreshInterval());
    }

    /**
     * 移除定时刷新任务
     */
    public void removeRefreshTask() {
        TPTaskScheduler.shared().removeTask("market_v2_sencondPage_setting_timer_refresh" + mCode);
    }

    public void setContext(Context context) {
        // Must be called before onCreate, which checks this context for IDynamicNewView.
        this.mContext = context;
    }
}
