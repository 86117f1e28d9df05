/*
 * Shows a broker's historical trade fills for a user-chosen date range, loaded page by page into a
 * list. Two text fields hold the start and end dates as yyyy/MM/dd, and each opens one shared date
 * picker. The mIsStartDateBt flag tells the picker's listener which field to check and which
 * year/month/day list to update. requestDatas reads both fields and builds the request; it either
 * restarts from the first page by clearing mHistoryDealData or continues from the last loaded
 * row's position. The delegate callbacks replace or append to mHistoryDealData, push it to the
 * adapter and update the footer, whose has-more state drives the scroll listener's next-page
 * request.
 */
package com.tencent.portfolio.transaction.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPShowDialogHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.data.HistoryDealData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.widget.SocialListViewFooterView;
import com.tencent.portfolio.widget.widget.MyDatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 历史成交界面：输入时间查询
 *
 */
public class HistoryDealActivity extends TransactionBaseFragmentActivity
        implements PullToRefreshBase.OnRefreshListener<ListView>, 
                    TransactionCallCenter.GetHistoryDealDelegate{

    public static final String TAG = "TodayDealActivity";

    /**
     * Request code passed to showRequestFail when the history request fails.
     */
    public static final int CODE_REQUEST_HISTORYDATA = 2; // 历史成交结果

    private ViewGroup mLayout; // 主布局
    private PullToRefreshListView mRefreshListView; // listview
    private HistoryDealAdapter mHistoryDealAdapter; // adapter
    private SocialListViewFooterView mFooterView; // footer
    /**
     * Accumulated result across pages. A first-page request sets it to null, the first response
     * replaces it, and later responses extend it; its mIsHasMore decides whether more pages are
     * fetched.
     */
    private HistoryDealData mHistoryDealData; // 当前listview数据

    private TextView mDateStartTx; //日期范围：开始
    private TextView mDateEndTx; //日期范围：结束
    private Button mDateSearchBt; // 查询按钮
    private MyDatePickerDialog mDatePickerDialog; //日期选择
    /**
     * Set by the date field that opened the shared picker and read by mDateSetListener to choose
     * which bounds apply and which field to update.
     */
    private boolean mIsStartDateBt = true; // 是否是选择开始 时间

    /**
     * Each list holds year, zero-based month (as Calendar and DatePicker use) and day at indices 0
     * to 2. The picker listener checks against these lists and overwrites them in place, so each
     * must keep three elements.
     */
    private ArrayList<Integer> mStartDateList = new ArrayList<Integer>(); // 起始日期
    private ArrayList<Integer> mEndDateList = new ArrayList<Integer>(); // 截至日期

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_historydeal_activity);
        initViews();
    }

    /**
     * Pull gestures are turned off by setMode(DISABLED) in initViews, so further pages are loaded
     * through the scroll listener instead.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void initViews(){
        mLayout = (ViewGroup)findViewById(R.id.historydeal_activity);
        findViewById(R.id.transaction_historydeal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(HistoryDealActivity.this);
            }
        });

        mDateStartTx = (TextView)findViewById(R.id.transaction_historydeal_date_start);
        mDateEndTx = (TextView)findViewById(R.id.transaction_historydeal_date_end);

        // The default range runs from 8 days before today to yesterday. Each field's list and its
        // shown text are computed separately from the same day offset, so the two must be changed
        // together.
        mStartDateList = getBeforeDates(8); // 默认8天
        mDateStartTx.setText(getBeforeDate(8));
        mDateStartTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsStartDateBt = true;
                // The size check ensures all three date parts exist before indices 0 to 2 are
                // read.
                if(mStartDateList != null && mStartDateList.size() >= 3) {
                    // One dialog is built lazily and reused by both date fields; updateDate moves
                    // it to the stored date of whichever field was tapped.
                    if (mDatePickerDialog == null) {
                        mDatePickerDialog = new MyDatePickerDialog(view.getContext(), R.style.DatePickerThemeDialog, mDateSetListener,
                                mStartDateList.get(0), mStartDateList.get(1), mStartDateList.get(2));
                    } else {
                        mDatePickerDialog.updateDate(mStartDateList.get(0), mStartDateList.get(1), mStartDateList.get(2));
                    }
                    mDatePickerDialog.setCancelable(true);
                    mDatePickerDialog.setTitle("起始日期");
                    TPShowDialogHelper.show(mDatePickerDialog);
                }
            }
        });

        mEndDateList = getBeforeDates(1); // 默认1天
        mDateEndTx.setText(getBeforeDate(1));
        mDateEndTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsStartDateBt = false;
                if(mEndDateList != null && mEndDateList.size() >= 3) {
                    if (mDatePickerDialog == null) {
                        mDatePickerDialog = new MyDatePickerDialog(view.getContext(), R.style.DatePickerThemeDialog, mDateSetListener,
                                mEndDateList.get(0), mEndDateList.get(1), mEndDateList.get(2));
                    } else {
                        mDatePickerDialog.updateDate(mEndDateList.get(0), mEndDateList.get(1), mEndDateList.get(2));
                    }
                    mDatePickerDialog.setCancelable(true);
                    mDatePickerDialog.setTitle("结束日期");
                    TPShowDialogHelper.show(mDatePickerDialog);
                }
            }
        });

        mDateSearchBt = (Button)findViewById(R.id.transaction_historydeal_date_search);
        mDateSearchBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search restarts from the first page and scrolls the list back to the top, so the
                // new range's results are seen from their start.
                showTransactionProgressDialog(0);
                requestDatas(true);
                if(mRefreshListView != null && mRefreshListView.getRefreshableView() != null){
                    mRefreshListView.getRefreshableView().setSelection(0);
                }
            }
        });

        // The footer is created here but is only attached to the list in setRefreshListViewFooter,
        // after a response arrives.
        mFooterView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterWhiteInPanda);
        mRefreshListView = (PullToRefreshListView)findViewById(R.id.transaction_historydeal_listview);
        mRefreshListView.setCrashTag(mRefreshListView.getRefreshableView(), "HistoryDealActivity");
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setPullToRefreshOverScrollEnabled(false);
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ListView mview = mRefreshListView.getRefreshableView();
        mHistoryDealAdapter = new HistoryDealAdapter(this);
        mview.setAdapter(mHistoryDealAdapter);

        mRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A next page is requested only when the list has rows, the footer reports that
                // the last item is visible, and the footer is not marked ended. The footer learns
                // visibility from the positions fed in onScroll and learns the ended state from
                // the last response's has-more flag. While the request runs, the footer swaps its
                // wording for a loading indicator.
                if (mHistoryDealAdapter != null && mHistoryDealAdapter.getCount() != 0
                        && mFooterView.getIsVisiableItemEnd() && !mFooterView.getIsAllItemsEnd()) {
                    mFooterView.stopShowFooterWording();
                    mFooterView.startShowFooterLoading();
                    requestDatas(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Feeds scroll positions to the footer, which uses them to decide whether the last
                // item is visible.
                mFooterView.setOnScrollParamsMethod(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent clears the shown rows; onStart then refetches them.
        if(mHistoryDealAdapter != null) {
            mHistoryDealAdapter.setHistoryDealDatas(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return to the activity, so the list is always refetched
        // from the first page with the current date range.
        showTransactionProgressDialog(0);
        requestDatas(true);
    }

    /**
     * 获取历史成交数据
     * */
    private void requestDatas(boolean isClickBt){
        // Nothing is requested until broker info is available.
        if(mBrokerInfoData == null) return;
        String currStartData  = mDateStartTx.getText().toString();
        if(currStartData != null){
            // Strips the slashes so the shown yyyy/MM/dd text becomes the yyyyMMdd form the
            // request takes.
            currStartData = currStartData.replaceAll("/", "");
        }
        String currEndData  = mDateEndTx.getText().toString();
        if(currEndData != null){
            currEndData = currEndData.replaceAll("/", "");
        }
        String currPosition = null;
        if(isClickBt){
            // Clearing the accumulated data makes onGetHistoryDealComplete treat the response as a
            // fresh first page instead of appending it.
            mHistoryDealData = null;
        }else{
            if(mHistoryDealData != null && mHistoryDealData.mHistoryDealDataList != null){
                int listSize = mHistoryDealData.mHistoryDealDataList.size();
                // Paging continues from the position string of the last loaded row. When nothing
                // has loaded yet, pos stays null.
                currPosition = mHistoryDealData.mHistoryDealDataList.get(listSize - 1).mPos;
            }
        }

        /**
         * qsId:券商id
         * startDate:开始时间, 格式"yyyyMMdd"
         * endDate:结束时间, 格式"yyyyMMdd"
         * number:请求返回的条数
         * pos:位置, 取当前列表最后一条数据的定位串
         **/
        TransactionCallCenter.GetHistoryDealParams params = new TransactionCallCenter.GetHistoryDealParams();
        params.qsId =  mBrokerInfoData.mBrokerID;
        params.startDate = currStartData;
        params.endDate = currEndData;
        // Each page asks for 10 rows.
        params.number = "10";
        params.pos = currPosition;
        // Any earlier history request is cancelled first, so a new request replaces an earlier one
        // rather than running beside it.
        TransactionCallCenter.shared().cancelGetHistoryDealList();
        boolean isSuccess = TransactionCallCenter.shared().executeGetHistoryDealList(params, this);
        // A false return means the request was not sent. The progress dialog is closed here, and
        // the login prompt is offered when the user is not logged in.
        if(!isSuccess) {
            dismissTransactionProgressDialog();
            //判断是否需要登录
            if (!((PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin())
                showPortfolioLoginDialog();
        }
    }

    /**
     * 更新adapter数据
     * */
    private void updateAdapterDatas(){
        // With no data the adapter is cleared, so an empty first page leaves no rows from an
        // earlier range.
        if(mHistoryDealData == null || mHistoryDealData.mHistoryDealDataList == null){
            if(mHistoryDealAdapter != null) {
                mHistoryDealAdapter.setHistoryDealDatas(null);
            }
            return;
        }
        if(mHistoryDealAdapter != null) {
            mHistoryDealAdapter.setHistoryDealDatas(mHistoryDealData.mHistoryDealDataList);
        }
    }

    /**
     * 展示吐司
     * */
    private void showToast(String content){
        if(mLayout != null) {
            TPToast.showToast(mLayout, content, 2.0f, -3);
        }
    }

    /**
     * DatePickerDialog接口实现
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int currYear, int currMonth, int currDay) {
                    // For the start date, the pick must be no earlier than 90 days before today
                    // and no later than the current end date; a pick equal to either bound is
                    // accepted.
                    if(mIsStartDateBt){
                        // 90天之内
                        ArrayList<Integer> maxDateList = getBeforeDates(90);
                        ArrayList<Integer> minDateList = mEndDateList;
                        if(maxDateList == null || minDateList == null){
                            return;
                        }
                        // These checks compare year, then month, then day, which amounts to a date
                        // comparison. Example: with a bound of [Y, 2, 10], a pick of [Y, 2, 9]
                        // passes the year and month checks and fails on the day.
                        if(currYear < maxDateList.get(0)){
                            showToast("最长支持昨日之前90天内");
                            return;
                        }
                        if(currYear == maxDateList.get(0) && currMonth < maxDateList.get(1)){
                            showToast("最长支持昨日之前90天内");
                            return;
                        }
                        if(currYear == maxDateList.get(0) && currMonth == maxDateList.get(1)
                                && currDay < maxDateList.get(2)){
                            showToast("最长支持昨日之前90天内");
                            return;
                        }

                        // Uses the same year/month/day comparison against the end date. A start
                        // equal to the end passes, which gives a one-day range.
                        if(currYear > minDateList.get(0)){
                            showToast("开始时间须早于结束时间");
                            return;
                        }
                        if(currYear == minDateList.get(0) && currMonth > minDateList.get(1)){
                            showToast("开始时间须早于结束时间");
                            return;
                        }
                        if(currYear == minDateList.get(0) && currMonth == minDateList.get(1)
                                && currDay > minDateList.get(2)){
                            showToast("开始时间须早于结束时间");
                            return;
                        }

                        // The stored parts and the shown text change only after every check
                        // passes; a rejected pick leaves both as they were.
                        mStartDateList.set(0, currYear); // 开始年
                        mStartDateList.set(1, currMonth); // 开始月
                        mStartDateList.set(2, currDay); // 开始日
                        updateDisplay(mDateStartTx, currYear, currMonth, currDay);
                    }else{
                        // For the end date, the pick must be no earlier than the current start
                        // date and no later than yesterday. Here maxDateList holds the lower bound
                        // and minDateList the upper bound.
                        ArrayList<Integer> maxDateList = mStartDateList;
                        ArrayList<Integer> minDateList = getBeforeDates(1);
                        if(maxDateList == null || minDateList == null){
                            return;
                        }

                        if(currYear < maxDateList.get(0)){
                            showToast("结束时间须晚于开始时间");
                            return;
                        }
                        if(currYear == maxDateList.get(0) && currMonth < maxDateList.get(1)){
                            showToast("结束时间须晚于开始时间");
                            return;
                        }
                        if(currYear == maxDateList.get(0) && currMonth == maxDateList.get(1)
                                && currDay < maxDateList.get(2)){
                            showToast("结束时间须晚于开始时间");
                            return;
                        }

                        if(currYear > minDateList.get(0)){
                            showToast("结束时间必须早于今日");
                            return;
                        }
                        if(currYear == minDateList.get(0) && currMonth > minDateList.get(1)){
                            showToast("结束时间必须早于今日");
                            return;
                        }
                        if(currYear == minDateList.get(0) && currMonth == minDateList.get(1)
                                && currDay > minDateList.get(2)){
                            showToast("结束时间必须早于今日");
                            return;
                        }
                        mEndDateList.set(0, currYear); // 结束年
                        mEndDateList.set(1, currMonth); // 结束月
                        mEndDateList.set(2, currDay); // 结束日
                        updateDisplay(mDateEndTx, currYear, currMonth, currDay);
                    }
                }
            };

    /**
     * 刷新展示的日期
     */
    private void updateDisplay(TextView mDateTextView, int currYear, int currMonth, int currDay) {
        if(mDateTextView == null) return;
        Calendar c = Calendar.getInstance();
        // The month is the zero-based value from the picker, which Calendar.set expects as is.
        // Formatting with the MM pattern then prints it one-based.
        c.set(currYear, currMonth, currDay); // 年，月从0开始
        String strCurrData  = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(c.getTime());
        mDateTextView.setText(strCurrData);
    }

    /**
     * 获取当前日期往前推XXX天日期
     * */
    private String getBeforeDate(int beforeDateNum){
        Calendar currCal = Calendar.getInstance();
        // Calendar.add handles month and year rollover. For example, going 8 days back from day 3
        // of a month lands in the previous month.
        currCal.add(Calendar.DATE, -beforeDateNum);
        String result  = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(currCal.getTime());
        return result;
    }

    /**
     * 获取当前日期往前推XXX天日期，返回数组包含该日期 年/月/日
     * */
    private ArrayList<Integer> getBeforeDates(int beforeDateNum){
        ArrayList<Integer> tempList = new ArrayList<Integer>();
        Calendar currCal = Calendar.getInstance();
        currCal.add(Calendar.DATE, -beforeDateNum);
        tempList.add(currCal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, the same form that DatePicker and updateDisplay use.
        tempList.add(currCal.get(Calendar.MONTH));
        tempList.add(currCal.get(Calendar.DAY_OF_MONTH));
        return tempList;
    }

    /**
     * 控制：展示或者隐藏全局蒙层
     * */
    private void showMasker(boolean isShow){
        // The mask covers the list when there is nothing to show; the callbacks decide when it
        // appears.
        View mMaskerView = findViewById(R.id.transaction_historydeal_mask);
        if(isShow){
            mMaskerView.setVisibility(View.VISIBLE);
        }else{
            mMaskerView.setVisibility(View.GONE);
        }
    }

    /**
     * listview添加、刷新Footerview
     */
    private void setRefreshListViewFooter() {
        //加载到底部
        if (mRefreshListView != null && mRefreshListView.getRefreshableView().getFooterViewsCount() < 2) {
            // The footer is added only while fewer than two footers are attached.
            mRefreshListView.getRefreshableView().addFooterView(mFooterView.getSocialListViewFooterView());
        }
        // When no more pages remain, the footer is marked ended, shows its end wording and is then
        // removed. Otherwise it stays attached with loading stopped, ready for the scroll
        // listener.
        boolean isNoDate = true;
        if(mHistoryDealData != null && mHistoryDealData.mIsHasMore){
            isNoDate = false;
        }else{
            isNoDate = true;
        }
        mFooterView.setIsAllItemsEnd(isNoDate);
        mFooterView.stopShowFooterLoading();
        mFooterView.startShowFooterWording(isNoDate);

        if (isNoDate && mRefreshListView != null)
            mRefreshListView.getRefreshableView().removeFooterView(mFooterView.getSocialListViewFooterView());
    }

    /**
     * listview移除footerview
     */
    private void stopRefreshListViewFooter(){
        // After a failure the footer is marked ended, which stops the scroll listener from asking
        // for more pages until a later response reports more data.
        mFooterView.setIsAllItemsEnd(true);
        mFooterView.stopShowFooterLoading();
        mFooterView.startShowFooterWording(true);
        if (mRefreshListView != null)
            mRefreshListView.getRefreshableView().removeFooterView(mFooterView.getSocialListViewFooterView());
    }

    /**
     * 登录模块处理回调
     * */
    @Override
    protected void onLoginResult(int loginResult){
        super.onLoginResult(loginResult);
        // A successful login restarts the query from the first page.
        if (loginResult == 2){// 登录成功
            showTransactionProgressDialog(0);
            requestDatas(true);
        }
    }

    // ==========TransactionCallCenter.GetHistoryDealDelegate 实现 BEGIN==========
    /**
     * 券商发起获取历史成交请求,返回数据
     */
    @Override
    public void onGetHistoryDealComplete(HistoryDealData data, boolean isFromCache, long dataTime) {
        QLog.d(TAG, "onGetHistoryDealComplete");

        // 获取到数据，停止listview刷新状态
        mRefreshListView.onRefreshComplete();
        // The progress dialog and refresh state are closed before the result is handled, whether
        // it is a first page or a later one.
        dismissTransactionProgressDialog();
        showMasker(false);
        // A null accumulator marks a first-page request, as set in requestDatas. In that case the
        // response replaces the data, and the mask shows when no rows came back. Otherwise,
        // non-empty new rows are appended to the existing list.
        if(mHistoryDealData == null){
            mHistoryDealData = data;
            if(mHistoryDealData == null || mHistoryDealData.mHistoryDealDataList == null
                    || mHistoryDealData.mHistoryDealDataList.size() == 0) {
                showMasker(true);
            }else{
                showMasker(false);
            }
        }else{
            if(data != null && data.mHistoryDealDataList != null && data.mHistoryDealDataList.size() > 0){
                mHistoryDealData.mHistoryDealDataList.addAll(data.mHistoryDealDataList);
            }
        }

        if(data != null) {
            // The has-more flag follows the latest non-null page; setRefreshListViewFooter reads
            // it to end or continue paging.
            mHistoryDealData.mIsHasMore = data.mIsHasMore; // 是否还有更多数据
        }

        updateAdapterDatas(); // refresh current listview
        setRefreshListViewFooter(); // refresh listfooterview
    }

    /**
     * 券商发起获取历史成交请求,返回数据失败
     */
    @Override
    public void onGetHistoryDealFailed(int start, int type, int error, String msg) {
        QLog.d(TAG, "onGetHistoryDealFailed");

        // 停止刷新listview转菊花
        mRefreshListView.onRefreshComplete();
        dismissTransactionProgressDialog();
        // The mask appears only when nothing has loaded, so a failed later page keeps the earlier
        // rows visible.
        if(mHistoryDealData == null || mHistoryDealData.mHistoryDealDataList == null
                || mHistoryDealData.mHistoryDealDataList.size() == 0) {
            showMasker(true);
        }else{
            showMasker(false);
        }
        stopRefreshListViewFooter();
        // Passes the failure details with this screen's request code to the base class's failure
        // handling.
        showRequestFail(start, type, error, msg, CODE_REQUEST_HISTORYDATA, FAILED_TYPE_CODE_DEFAULT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消请求
        TransactionCallCenter.shared().cancelGetHistoryDealList();
        // 取消弹出框
        if (mDatePickerDialog != null) {
            // When the activity is destroyed, any pending history request is cancelled and the
            // shared picker is closed and released.
            mDatePickerDialog.cancel();
            mDatePickerDialog.dismiss();
            mDatePickerDialog = null;
        }
    }

    // ==========TransactionCallCenter.GetHistoryDealDelegate 实现 END==========
    @Override
    protected void resetUIBySwitchBroker() {
        //取消请求
        TransactionCallCenter.shared().cancelGetHistoryDealList();
        // 取消弹出框
        if (mDatePickerDialog != null) {
            // On a broker switch the pending request and the picker are dropped and the rows are
            // cleared. The date fields and their stored parts are left as they were.
            mDatePickerDialog.cancel();
            mDatePickerDialog.dismiss();
            mDatePickerDialog = null;
        }
        
        if(mHistoryDealAdapter != null) {
            mHistoryDealAdapter.setHistoryDealDatas(null);
        }
    }

    @Override
    protected void requestDataBySwitchBroker() {
        // Reloads the first page for the current broker and range and scrolls to the top, the same
        // steps the search button takes.
        showTransactionProgressDialog(0);
        requestDatas(true);
        if(mRefreshListView != null && mRefreshListView.getRefreshableView() != null){
            mRefreshListView.getRefreshableView().setSelection(0);
        }
    }
}
