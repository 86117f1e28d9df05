/*
 * Builds the single-row body of a stock diagnosis page and drives the chain of network requests
 * that fills it. requestSummary starts the chain. The summary callback stores the first-screen
 * item and, when that item reports success, requests the second-screen data and the Bollinger
 * drawing data. The second-screen callback then requests the valuation data, which is requested
 * again whenever the fundamental panel switches data mode. Each result is cached in a field, so
 * getView/bindViews can rebuild the row at any time. Data that arrives after a bind is pushed
 * straight into currentHolder, the holder bound most recently.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.SessionOneTabMemory;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisBollingDrawData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisExceptionItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisSessionOneItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisSessionTwoItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.request.HSDiagnosisDataCallCenter;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisFundamentalInfoPanel;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisLyricalInfoPanel;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisMainCapitalFlowPanel;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisOverviewInfoPanel;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisPressSupportPanel;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisQuoteChangePanel2;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisRiskInfoPanel;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisShortIndicatorPanelView;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.DiagnosisViewUtil;
import com.tencent.portfolio.stockdetails.hs.diagnosis.view.IOverviewClickListener;
import com.tencent.portfolio.widget.JustifyTextView;

/**
 * 沪深个股诊断页adapter
 */
public class HSDiagnosisAdapter extends BaseAdapter implements View.OnClickListener, IDiagnosisView,
        HSDiagnosisDataCallCenter.IGetBollingDrawDataDelegate, HSDiagnosisDataCallCenter.IGetLastFourPartDelegate,
        HSDiagnosisDataCallCenter.IGetSessionThreeDelegate, HSDiagnosisDataCallCenter.IGetSummaryTechnicalDelegate,
        DiagnosisFundamentalInfoPanel.IDataModeChangeListener, IOverviewClickListener
{
    private final static String TAG = "HSDiagnosisAdapter";

    // 各模块tips类型
    private static final int TECHNOLOGY_TIPS_IMAGE_VIEW = 1001;
    /**
     * Tip codes are only passed to showTipsPage and buildScoreText, and each switch there matches
     * them exactly. An unknown code makes showTipsPage do nothing and makes buildScoreText return
     * null.
     */
    private static final int FINANCE_TIPS_IMAGE_VIEW = 1002;
    private static final int LYRICAL_TIPS_IMAGE_VIEW = 1003;
    private static final int FUNDAMENTAL_TIPS_IMAGE_VIEW = 1004;
    private static final int RISK_TIPS_IMAGE_VIEW = 1005;
    private static final int SHORT_TERM_TIPS_IMAGE_VIEW = 1006;
    private static final int SUPPORT_PRESS_TIPS_IMAGE_VIEW = 1007;

    // 各section类型，用于上报section高度
    private static final int SUMMARY_SECTION = 1000;
    /**
     * Section codes are only handed to presenter.onSectionHeightChanged, from the measuring
     * runnables posted in bindViews. They reuse numbers from the tip codes above (1001 to 1004),
     * but the two sets never appear in the same call.
     */
    private static final int TECHNOLOGY_SECTION = 1001;
    private static final int FINANCE_SECTION = 1002;
    private static final int LYRICAL_SECTION = 1003;
    private static final int FUNDAMENTAL_SECTION = 1004;

    /**
     * Kept for string lookups in bindViews. The constructor also uses it to get the LayoutInflater
     * and to build the presenter.
     */
    private Context context;
    /**
     * Host callback. It is told after each first- or second-screen success, after a first-screen
     * failure, and when the risk jump is tapped. Every use is null-checked.
     */
    private IRequestNotify requestNotify;
    private int pageType;
    /**
     * Created once in the constructor, with this adapter as its view. The null checks around its
     * uses therefore only matter if a subclass or a later change clears it.
     */
    private IDiagnosisPresenter presenter;
    private LayoutInflater layoutInflater;
    /**
     * Holder of the row bound last by getView, and null until the first getView. Late callbacks
     * (valuation, Bollinger) and bindTechnologyComment write into this holder, not into a holder
     * passed to them.
     */
    private HSDiagnosisStockHolder currentHolder;
    /**
     * Gates the whole list: while null, getCount returns 0 and no row is built. It is replaced on
     * every successful summary callback and never cleared here.
     */
    private HsDiagnosisSessionOneItem sessionOneItem;
    private HsDiagnosisSessionTwoItem sessionTwoItem;
    /**
     * Cached so that a bind happening after the valuation callback can still apply the data to the
     * fundamental panel.
     */
    private HsDiagnosisValuationItem valuationItem;
    /**
     * Cached so that a bind happening after the Bollinger callback can still apply it. bindViews
     * and onSuccess4 cover the two possible orders.
     */
    private HsDiagnosisBollingDrawData bollingDrawData;

    // HSDiagnosisAdapter状态：0 - 未初始化（未执行任何数据请求回调）；1 - 当前有数据；2 - 异常；3 - 当次请求无数据
    private int sessionState = 0;

    /**
     * Set only by requestSummary. It is then reused by every follow-up request and by the panels,
     * so requestSummary must run before any of them.
     */
    private BaseStockData stockData = null;

    // 数据请求id
    private int summaryRequestId = -1;
    /**
     * Each id starts at -1 and is overwritten by the request that uses it. A -1 id can still reach
     * cancelRequest when a callback fires before its request was issued.
     */
    private int lastFourPartRequestId = -1;
    private int valuationRequestId = -1;        // 市盈率/市净率数据
    private int bollingRequestId = -1;          // 布林线数据

    // 市盈率/市净率请求的数据周期类型，随数据模式切换
    private int dataPeriodType = 5;

    /**
     * The ExpandableListView and fragment are only passed on to the presenter. This adapter itself
     * never touches them.
     */
    public HSDiagnosisAdapter(Context context, IRequestNotify requestNotify, int pageType, ExpandableListView expandableListView, StockDetailsFragment StockDetailsFragment) {
        this.context = context;
        this.requestNotify = requestNotify;
        this.pageType = pageType;
        layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        presenter = new HsDiagnosisPresenterImpl(this.context, pageType, expandableListView, this, StockDetailsFragment);
    }

    /**
     * Returns 0 before any summary callback, 1 once first-screen data is held, 2 after a failure
     * with a non-zero error code and no data, and 3 for an empty or foreign result.
     */
    public int getSessionState() {
        return sessionState;
    }

    /**
     * Starts the request chain and remembers the stock for the follow-up requests. A refresh for a
     * stock that already has first-screen data keeps the previous state instead of resetting it to
     * 0.
     */
    public void requestSummary(BaseStockData stockData) {
        this.stockData = stockData;
        summaryRequestId = HSDiagnosisDataCallCenter.getInstance()
                .requestSummaryTechnical(stockData, this);

        // 尚无第一屏数据时置为未加载
        if (sessionOneItem == null) {
            sessionState = 0;
        }
    }

    /**
     * Reports true when either the press/support panel says touch is ready or the fundamental
     * panel says its valuation panel is ready. It returns false when there is no bound holder.
     */
    public boolean isAnyPanelBusy() {
        boolean supportPressBusy = false;
        boolean valuationPanelBusy = false;
        if (currentHolder != null) {
            if (currentHolder.pressSupportPanel != null) {
                supportPressBusy = currentHolder.pressSupportPanel.isTouchReady();
            }

            if (currentHolder.fundamentalPanel != null) {
                valuationPanelBusy = currentHolder.fundamentalPanel.isValuationPanelReady();
            }
        }
        return supportPressBusy || valuationPanelBusy;
    }

    /**
     * Forwards the pager's scroll state to the presenter unchanged.
     */
    public void onPageSelected(int currentState) {
        if (presenter != null) {
            presenter.setScrollState(currentState);
        }
    }

    /**
     * Only unregisters the presenter's scroll listener. Cached data and request ids are left as
     * they are.
     */
    public void refreshPresenter() {
        if (presenter != null) {
            // 释放滚动监听的回调
            presenter.unregisterScrollListener();
        }
    }

    /**
     * 清理panel
     */
    public void clearPanels() {
        // Acts only on the last bound holder. It recolours the overview, resets the press/support
        // panel and resets the valuation part; the cached data fields are untouched, so the next
        // bind fills the panels again.
        if (currentHolder != null) {
            if (currentHolder.overviewPanel != null) {
                currentHolder.overviewPanel.refreshColors();
            }

            if (currentHolder.pressSupportPanel != null) {
                currentHolder.pressSupportPanel.reset();
            }

            if (currentHolder.fundamentalPanel != null) {
                // 重置市盈率市净率panel
                currentHolder.fundamentalPanel.resetValuation();
            }
        }
    }

    /**
     * The page is at most one row. It appears as soon as first-screen data exists, even before any
     * second-screen data arrives.
     */
    @Override
    public int getCount() {
        return sessionOneItem != null ? 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        return sessionOneItem;
    }

    /**
     * Each position is its own id. With at most one row, the only value returned is 0.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // 复用
        if (view != null && view.getTag() instanceof HSDiagnosisStockHolder) {
            // Reuse applies only when the recycled view carries this holder type. Any other view,
            // or null, falls through to a fresh inflate.
            QLog.dd(TAG, "复用HSDiagnosisStockHolder");
            currentHolder = (HSDiagnosisStockHolder) view.getTag();
        }
        // 新建
        else {
            QLog.dd(TAG, "创建新的HSDiagnosisStockHolder");
            currentHolder = new HSDiagnosisStockHolder();

            // The layout is inflated without a parent, so layout params from its root are not
            // resolved against the list.
            view = layoutInflater.inflate(R.layout.stockdetails_hs_diagnosis_layout, null);

            currentHolder.mainLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_layout);

            //无数据显示
            currentHolder.noDataLayout = (RelativeLayout) view.findViewById(R.id.main_hs_diagnosis_no_data_layout);
            currentHolder.noDataText = view.findViewById(R.id.main_hs_diagnosis_no_data_str_text);

            // 综合评述
            currentHolder.summaryLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_summary_layout);
            currentHolder.summaryDividerLayout = view.findViewById(R.id.main_hs_diagnosis_summary_divider_layout);
            currentHolder.overviewPanel = (DiagnosisOverviewInfoPanel) view.findViewById(R.id.diagnosis_overview_info_panel);
            currentHolder.updateTimeText = view.findViewById(R.id.hs_diagnosis_summary_update_time_text);
            currentHolder.stockPkArrow = view.findViewById(R.id.hs_diagnosis_summary_stock_pk_arrow);
            // Overview clicks come back through onOverviewClick, which scrolls to the chosen
            // section. The listener is set only when the holder is created.
            currentHolder.overviewPanel.setOverviewClickListener(this);

            // 技术
            currentHolder.techLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_tech_layout);
            currentHolder.techScoreText = (TextView) view.findViewById(R.id.main_hs_diagnosis_tech_score_text);
            currentHolder.techSummaryText = (JustifyTextView) view.findViewById(R.id.main_hs_diagnosis_tech_summary_text);
            currentHolder.technologyTipsImage = (ImageView) view.findViewById(R.id.technology_tips_image);
            currentHolder.techDividerLayout = view.findViewById(R.id.main_hs_diagnosis_tech_divider_layout);

            currentHolder.quoteChangePanel = (DiagnosisQuoteChangePanel2) view.findViewById(R.id.diagnosis_quote_change_panel_main_view);

            currentHolder.pressSupportPanel = (DiagnosisPressSupportPanel) view.findViewById(R.id.diagnosis_press_support_panel_view);
            currentHolder.supportPressTipsImage = view.findViewById(R.id.support_press_tips_image);
            currentHolder.pressSupportNoDataText = view.findViewById(R.id.diagnosis_press_support_no_data_text_view);

            // 短线指标
            currentHolder.shortTermTipsTag = view.findViewById(R.id.short_term_tips_text_tag);
            currentHolder.shortTermTipsImage = view.findViewById(R.id.short_term_tips_image);
            currentHolder.shortIndicatorPanel = (DiagnosisShortIndicatorPanelView) view.findViewById(R.id.short_term_indicator_panel_view);

            // 资金
            currentHolder.financeLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_finance_layout);
            currentHolder.financeDividerLayout = view.findViewById(R.id.main_hs_diagnosis_finance_divider_layout);
            currentHolder.capitalFlowPanel = (DiagnosisMainCapitalFlowPanel) view.findViewById(R.id.main_today_money_flow_main_view);
            currentHolder.financeScoreText = view.findViewById(R.id.main_hs_diagnosis_finance_score_text);
            currentHolder.financeTipsImage = view.findViewById(R.id.finance_tips_image);

            // 舆情
            currentHolder.lyricalLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_lyrical_layout);
            currentHolder.lyricalDividerLayout = view.findViewById(R.id.main_hs_diagnosis_lyrical_divider_layout);
            currentHolder.lyricalPanel = (DiagnosisLyricalInfoPanel) view.findViewById(R.id.main_hs_diagnosis_lyrical_main_view);
            currentHolder.lyricalScoreText = view.findViewById(R.id.main_hs_diagnosis_lyrical_score_text);
            currentHolder.lyricalTipsImage = view.findViewById(R.id.lyrical_tips_image);

            // 基本面
            currentHolder.fundamentalLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_fundamental_layout);
            currentHolder.fundamentalDividerLayout = view.findViewById(R.id.main_hs_diagnosis_fundamental_divider_layout);
            currentHolder.fundamentalPanel = (DiagnosisFundamentalInfoPanel) view.findViewById(R.id.main_hs_diagnosis_fundamental_main_view);
            currentHolder.basicScoreText = view.findViewById(R.id.main_hs_diagnosis_basic_score_text);
            currentHolder.fundamentalTipsImage = view.findViewById(R.id.fundamental_tips_image);

            // 避雷值
            currentHolder.riskLayout = (LinearLayout) view.findViewById(R.id.main_hs_diagnosis_risk_layout);
            currentHolder.riskPanel = (DiagnosisRiskInfoPanel) view.findViewById(R.id.main_hs_diagnosis_risk_main_view);
            currentHolder.riskScoreText = view.findViewById(R.id.main_hs_diagnosis_risk_score_text);
            currentHolder.riskTipsImage = view.findViewById(R.id.risk_tips_image);
            currentHolder.riskJumpButton = view.findViewById(R.id.risk_jump_btn);
            currentHolder.riskJumpArrow = view.findViewById(R.id.risk_jump_arrow);

            currentHolder.bottomText = view.findViewById(R.id.main_hs_diagnosis_bottom_text);
            currentHolder.feedbackText = view.findViewById(R.id.question_feed_back_text);

            // The holder is stored as the tag so that a recycled view can be recognised by the
            // instanceof check above.
            view.setTag(currentHolder);
        }

        // 绑定
        if (presenter != null) {
            // Saves the presenter's scroll distance before bindViews changes section visibility
            // and heights.
            presenter.saveScrollDistance();
        }

        // Rebinds every section from the cached fields on each call, so calling getView again
        // after any callback reflects all data received so far.
        bindViews(currentHolder);
        return view;
    }

    /**
     * session1回调
     * @param object HsDiagnosisSessionOneItem
     */
    @Override
    public void onSuccess(Object object) {
        // Callback for the summary request.
        QLog.de(TAG, "OnGetSessionOneComplete: 拉取第一屏的诊股页卡数据成功");

        if (null != object) {
            if (object instanceof HsDiagnosisSessionOneItem) {
                sessionOneItem = (HsDiagnosisSessionOneItem) object;
                // State 1 is set before the success check, so an item that reports failure still
                // counts as data held and still shows a row.
                sessionState = 1;

                // Follow-up requests fire only when the item reports success. The second-screen
                // and Bollinger requests then run in parallel.
                if (sessionOneItem.isSuccess()) {
                    lastFourPartRequestId = HSDiagnosisDataCallCenter.getInstance().requestLastFourPart(stockData, this);
                    bollingRequestId = HSDiagnosisDataCallCenter.getInstance().requestBollingDrawData(stockData, this);
                }
            } else {
                // A non-null result of another type leaves the cached item unchanged but marks
                // this request as empty (state 3). The host is still notified.
                sessionState = 3;
            }

            if (requestNotify != null) {
                requestNotify.onRequestCode(pageType);
            }
        } else {
            // A null result sends no notification and only cancels the summary request.
            cancelRequest(summaryRequestId);
        }
    }

    /**
     * session1失败回调
     * @param errorCode 失败code
     * @param subErrCode 子错误code
     * @param isAutoRefresh 是否为自动刷新
     */
    @Override
    public void onFailed(int errorCode, int subErrCode, boolean isAutoRefresh) {
        // Callback for a failed summary request.
        QLog.de(TAG, "OnGetSummaryTechnicalFailed: 拉取第一屏的诊股页卡数据失败");

        cancelRequest(summaryRequestId);

        // When earlier data exists, the state stays at 1, so a failed refresh keeps the old
        // content instead of switching to an error state.
        if (sessionOneItem == null) {
            // For example, errorCode 5 gives state 2 and errorCode 0 gives state 3.
            if (errorCode != 0) {
                sessionState = 2;
            } else {
                sessionState = 3;
            }
        }

        if (requestNotify != null) {
            requestNotify.onRequestResult(pageType, errorCode, subErrCode);
        }
    }

    /**
     * session2回调
     * @param object HsDiagnosisSessionTwoItem
     */
    @Override
    public void onSuccess3(Object object) {
        // Second-screen callback.
        QLog.de(TAG, "OnGetSessionTwoComplete: 拉取第二屏的诊股页卡数据成功");

        if (null != object) {
            if (object instanceof HsDiagnosisSessionTwoItem) {
                sessionTwoItem = (HsDiagnosisSessionTwoItem) object;
                // Any valuation request still in flight is cancelled before a new one is made with
                // the current dataPeriodType, so only the latest response should arrive.
                cancelRequest(valuationRequestId);
                valuationRequestId = HSDiagnosisDataCallCenter.getInstance().requestSessionThree(stockData, dataPeriodType, this);
            }

            if (requestNotify != null) {
                requestNotify.onRequestCode(pageType);
            }
        } else {
            // A null result only cancels the second-screen request and does not notify the host.
            cancelRequest(lastFourPartRequestId);
        }
    }

    /**
     * session2失败回调
     * @param errorCode 失败code
     * @param subErrCode 子错误code
     * @param isAutoRefresh 是否为自动刷新
     */
    @Override
    public void onFailed3(int errorCode, int subErrCode, boolean isAutoRefresh) {
        // Second-screen failure. It cancels the request and leaves the previous second-screen data
        // and state as they are.
        QLog.de(TAG, "OnGetSessionTwoFailed: 拉取第二屏的诊股页卡数据失败");

        cancelRequest(lastFourPartRequestId);
    }

    /**
     * 市盈率/市净率部分请求回调
     * @param object HsDiagnosisValuationItem
     */
    @Override
    public void onSuccess2(Object object) {
        // Valuation callback.
        QLog.de(TAG, "OnGetSessionThreeComplete: 拉取市盈率/市净率的诊股页卡数据成功");

        if (null != object) {
            if (object instanceof HsDiagnosisValuationItem) {
                valuationItem = (HsDiagnosisValuationItem) object;
                // Pushed into the bound holder at once, because no host notification follows. If
                // no row is bound yet, the cached value is applied by the next bindViews.
                if (currentHolder != null && currentHolder.fundamentalPanel != null) {
                    currentHolder.fundamentalPanel.setHsDiagnosisValuation(valuationItem);
                }
            }
        } else {
            // A null result cancels the valuation request and keeps any earlier cached valuation.
            cancelRequest(valuationRequestId);
        }
    }

    /**
     * 市盈率/市净率部分请求失败回调
     * @param errorCode 失败code
     * @param subErrCode 子错误code
     * @param isAutoRefresh 是否为自动刷新
     */
    @Override
    public void onFailed2(int errorCode, int subErrCode, boolean isAutoRefresh) {
        QLog.de(TAG, "OnGetSessionThreeFailed: 拉取市盈率/市净率部分的诊股页卡数据失败");

        // Valuation failure only cancels the request and keeps the cached valuation.
        cancelRequest(valuationRequestId);
    }

    /**
     * 布林线部分请求回调
     * @param object HsDiagnosisBollingDrawData
     */
    @Override
    public void onSuccess4(Object object) {
        // Bollinger (press/support) callback.
        QLog.de(TAG, "onSuccess4: 拉取压力位/支撑位部分的诊股页卡数据成功");

        if (null != object) {
            if (object instanceof HsDiagnosisBollingDrawData) {
                bollingDrawData = (HsDiagnosisBollingDrawData) object;
                // As with valuation, there is no notification here. The data goes straight to the
                // bound panel, or waits in bollingDrawData for the next bind.
                if (currentHolder != null && currentHolder.pressSupportPanel != null) {
                    currentHolder.pressSupportPanel.setHsQuoteChangeData(bollingDrawData);
                }
            }
        } else {
            cancelRequest(bollingRequestId);
        }
    }

    /**
     * 布林线部分请求失败回调
     * @param errorCode 失败code
     * @param subErrCode 子错误code
     * @param isAutoRefresh 是否为自动刷新
     */
    @Override
    public void onFailed4(int errorCode, int subErrCode, boolean isAutoRefresh) {
        QLog.de(TAG, "onFailed4: 拉取压力位/支撑位部分的诊股页卡数据失败");

        // Bollinger failure only cancels the request and keeps the cached data.
        cancelRequest(bollingRequestId);
    }

    @Override
    public void onClick(View view) {
        // Registered on the tip icons in bindViews. Views with any other id fall through to
        // default and are ignored.
        switch (view.getId()) {
            // 点击技术-短线指标部分的tips界面
            case R.id.short_term_tips_image: {
                showTipsPage(SHORT_TERM_TIPS_IMAGE_VIEW);
                break;
            }

            // 点击技术-压力位/支撑位部分的tips界面
            case R.id.support_press_tips_image: {
                showTipsPage(SUPPORT_PRESS_TIPS_IMAGE_VIEW);
                break;
            }

            // 点击技术面部分的tips界面
            case R.id.technology_tips_image: {
                showTipsPage(TECHNOLOGY_TIPS_IMAGE_VIEW);
                break;
            }

            // 点击资金面部分的tips界面
            case R.id.finance_tips_image: {
                showTipsPage(FINANCE_TIPS_IMAGE_VIEW);
                break;
            }

            // 点击舆情面部分的tips界面
            case R.id.lyrical_tips_image: {
                showTipsPage(LYRICAL_TIPS_IMAGE_VIEW);
                break;
            }

            // 点击基本面部分的tips界面
            case R.id.fundamental_tips_image: {
                showTipsPage(FUNDAMENTAL_TIPS_IMAGE_VIEW);
                break;
            }

            // 点击风险部分的tips界面
            case R.id.risk_tips_image: {
                showTipsPage(RISK_TIPS_IMAGE_VIEW);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDataModeChanged(int dataMode) {
        // 取消市盈率/市净率的请求，按新的数据模式重新请求
        cancelRequest(valuationRequestId);
        // Mode 0 maps to period type 1 and mode 1 maps to period type 5, which is also the initial
        // value. Any other mode returns after the cancel and makes no new request.
        switch (dataMode) {
            case 0: {
                dataPeriodType = 1;
                break;
            }
            case 1: {
                dataPeriodType = 5;
                break;
            }
            default:
                return;
        }

        // A request made before requestSummary runs uses a null stockData.
        valuationRequestId = HSDiagnosisDataCallCenter.getInstance().requestSessionThree(stockData, dataPeriodType, this);
    }

    /**
     * 点击综述的相应部分跳转到对应section
     * @param section 目标section
     */
    @Override
    public void onOverviewClick(int section) {
        // Section numbers come from the overview panel and are passed through unchanged.
        if (presenter != null) {
            presenter.scrollToSection(section);
        }
    }

    @Override
    public void playRadarAnimation() {
        // Needs a bound holder. Before the first getView the call does nothing.
        if (currentHolder != null && currentHolder.overviewPanel != null) {
            currentHolder.overviewPanel.startScanAnimation();
        }
    }

    /**
     * 点击技术面部分、资金面部分、基本面部分、舆情面部分、风险部分的tips界面
     * @param type 模块区分类型
     */
    private void showTipsPage(int type) {
        // Without a presenter, tip clicks do nothing.
        if (presenter == null) {
            return;
        }

        switch (type) {
            case TECHNOLOGY_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了技术面部分的投教页icon");

                // Section indexes passed to openTeachPage are 0 technical, 1 capital, 2 public
                // opinion, 3 fundamental and 4 risk. Every call also sends the comma-joined score
                // list.
                presenter.openTeachPage(0, buildScoreSummary(), null);
                break;
            }

            case FINANCE_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了资金面部分的投教页icon");

                presenter.openTeachPage(1, buildScoreSummary(), null);
                break;
            }

            case LYRICAL_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了舆情面部分的投教页icon");

                presenter.openTeachPage(2, buildScoreSummary(), null);
                break;
            }

            case FUNDAMENTAL_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了基本面部分的投教页icon");

                presenter.openTeachPage(3, buildScoreSummary(), null);
                break;
            }

            case RISK_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了避雷值部分的投教页icon");

                presenter.openTeachPage(4, buildScoreSummary(), null);
                break;
            }

            case SHORT_TERM_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了技术--短线指标部分的投教页icon");

                // The short-term and press/support tips both open index 0 and differ only in the
                // extra key ("dxzb" or "ylw"). The other tips pass null there.
                presenter.openTeachPage(0, buildScoreSummary(), "dxzb");
                break;
            }

            case SUPPORT_PRESS_TIPS_IMAGE_VIEW: {
                QLog.d(TAG, "onClickMainModuleTipsView: 点击了技术--压力位/支撑位部分的投教页icon");

                presenter.openTeachPage(0, buildScoreSummary(), "ylw");
                break;
            }
        }
    }

    /**
     * 获取模块评分文字内容
     * @param type 模块类型
     * @return 对应模块评分文字内容
     */
    private SpannableString buildScoreText(int type) {
        // Returns null when there is no summary data or the code is not a scoring section. Callers
        // then leave the score text unchanged.
        if (sessionOneItem == null || sessionOneItem.getSummaryData() == null) {
            return null;
        }

        HSDiagnosisSummaryData data = sessionOneItem.getSummaryData();
        int score;
        switch (type) {
            case TECHNOLOGY_TIPS_IMAGE_VIEW: {
                score = data.getTechnicalScore();
                break;
            }

            case FINANCE_TIPS_IMAGE_VIEW: {
                score = data.getCapitalScore();
                break;
            }

            case LYRICAL_TIPS_IMAGE_VIEW: {
                score = data.getPublicOpinionScore();
                break;
            }

            case FUNDAMENTAL_TIPS_IMAGE_VIEW: {
                score = data.getFundamentalScore();
                break;
            }

            case RISK_TIPS_IMAGE_VIEW: {
                score = data.getRiskScore();
                break;
            }

            default:
                return null;
        }

        // A score of 85 gives "85分", three characters long, so the span from 0 to 3 colours the
        // whole string with the skin's red.
        String scoreText = score + "分";
        int len = scoreText.length();
        int color = SkinResourcesUtils.getColor(R.color.tp_color_red);
        SpannableString spannableString = new SpannableString(scoreText);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Delegates to the shared call center using whichever id is passed, including the initial -1.
     */
    private void cancelRequest(int requestId) {
        HSDiagnosisDataCallCenter.getInstance().cancelRequest(requestId);
    }

    /**
     * 绑定数据
     * @param holder 所属的holder
     */
    private void bindViews(final HSDiagnosisStockHolder holder) {
        // First-screen part. When sessionOneItem is null, these sections keep whatever visibility
        // the holder had before.
        if (sessionOneItem != null) {   // session1数据绑定

            if (sessionOneItem.getExceptionItem() != null) {
                HsDiagnosisExceptionItem exceptionItem = sessionOneItem.getExceptionItem();

                // 显示无数据页
                if (exceptionItem.isSessionExpired()) {
                    // Only an expired-session exception shows the no-data layout and hides the
                    // bottom and feedback texts. This method never hides that layout again.
                    holder.noDataLayout.setVisibility(View.VISIBLE);
                    holder.bottomText.setVisibility(View.GONE);
                    holder.feedbackText.setVisibility(View.GONE);

                    // Only these four return codes change the message. Any other code shows the
                    // layout with whatever text it already had.
                    if ("1037320001".equals(exceptionItem.getReturnCode())) {
                        holder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_new_stock_no_data_str));
                    }
                    else if ("1037320002".equals(exceptionItem.getReturnCode())) {
                        holder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_no_relative_data_str));
                    }
                    else if ("30000178".equals(exceptionItem.getReturnCode())) {
                        holder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_no_relative_data_str));
                    }
                    else if ("-1".equals(exceptionItem.getReturnCode())) {
                        holder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_un_known_data_str));
                    }
                }
            }

            // 综合评述
            if (sessionOneItem.getSummaryData() != null) {
                holder.summaryLayout.setVisibility(View.VISIBLE);
                holder.summaryDividerLayout.setVisibility(View.VISIBLE);
                holder.overviewPanel.setSummaryData(sessionOneItem.getSummaryData(), stockData);

                // Only a 19-character time string is shown (cut to 16 characters). Any other
                // length shows an empty string.
                holder.updateTimeText.setText(formatUpdateTime(sessionOneItem.getSummaryData().getUpdateTime()));
                // A new listener replaces the old one on every bind. It reads the stockData field
                // when clicked, not the value at bind time.
                holder.stockPkArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.openStockPk(stockData);
                        }
                    }
                });

                // Posted so that the height is read after this bind has been laid out. The
                // presenter needs measured heights to scroll to sections.
                holder.summaryLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int summaryLayoutHeight = holder.summaryLayout.getMeasuredHeight();
                        if (presenter != null) {
                            presenter.onSectionHeightChanged(SUMMARY_SECTION, summaryLayoutHeight);
                        }
                    }
                });
            } else {
                holder.summaryLayout.setVisibility(View.GONE);
                holder.summaryDividerLayout.setVisibility(View.GONE);
            }

            // 技术面
            if (sessionOneItem.getTechnologyData() != null) {
                holder.techLayout.setVisibility(View.VISIBLE);
                holder.techDividerLayout.setVisibility(View.VISIBLE);

                // 有新股点评时显示点评文字，隐藏压力位/支撑位panel
                if (sessionOneItem.getTechnologyData().getNewStockComment() != null
                        && sessionOneItem.getTechnologyData().getNewStockComment().length() > 2) {
                    // Comments of 0 to 2 characters count as absent. For example, "ab" keeps the
                    // press/support panel visible, while "abc" replaces it with the text.
                    holder.pressSupportNoDataText.setText(sessionOneItem.getTechnologyData().getNewStockComment());
                    holder.pressSupportNoDataText.setVisibility(View.VISIBLE);
                    holder.pressSupportPanel.setVisibility(View.GONE);
                } else {
                    holder.pressSupportNoDataText.setVisibility(View.GONE);
                    holder.pressSupportPanel.setVisibility(View.VISIBLE);
                }

                // The stock is set on the quote-change panel before its data.
                holder.quoteChangePanel.setCurrentBaseStockData(stockData);
                holder.quoteChangePanel.setHsQuoteChangeData(sessionOneItem.getTechnologyData());

                // The Bollinger data may arrive before or after this bind. When it came first, it
                // is applied here; otherwise onSuccess4 applies it to
                // currentHolder.
                if (bollingDrawData != null) {
                    holder.pressSupportPanel.setHsQuoteChangeData(bollingDrawData);
                }

                holder.shortIndicatorPanel.setTechnologyData(sessionOneItem.getTechnologyData());

                // This writes to currentHolder, not holder. In getView both refer to the same
                // object.
                bindTechnologyComment(sessionOneItem.getTechnologyData());

                // The technical score comes from the summary data, not from the technology data,
                // so it stays blank when summary data is missing.
                SpannableString scoreText = buildScoreText(TECHNOLOGY_TIPS_IMAGE_VIEW);
                if (scoreText != null) {
                    holder.techScoreText.setText(scoreText);
                }
                holder.techSummaryText.setText(sessionOneItem.getTechnologyData().getTechnicalComment());

                holder.supportPressTipsImage.setOnClickListener(this);
                holder.technologyTipsImage.setOnClickListener(this);
                holder.shortTermTipsImage.setOnClickListener(this);

                // Same deferred measurement as the summary section, reported as
                // TECHNOLOGY_SECTION.
                holder.techLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int summaryLayoutHeight = holder.techLayout.getMeasuredHeight();
                        if (presenter != null) {
                            presenter.onSectionHeightChanged(TECHNOLOGY_SECTION, summaryLayoutHeight);
                        }
                    }
                });
            } else {
                holder.techLayout.setVisibility(View.GONE);
                holder.techDividerLayout.setVisibility(View.GONE);
            }
        }
        
        // Second-screen part. Each sub-section is shown only when its own data is non-null, and
        // each score again comes from the first-screen summary.
        if (sessionTwoItem != null) {   // session2数据绑定
            // 资金面
            if (sessionTwoItem.getFinanceData() != null) {
                holder.financeLayout.setVisibility(View.VISIBLE);
                holder.financeDividerLayout.setVisibility(View.VISIBLE);
                holder.financeTipsImage.setOnClickListener(this);
                // The capital flow panel also receives the stock.
                holder.capitalFlowPanel.setData(sessionTwoItem.getFinanceData(), stockData);

                SpannableString scoreText = buildScoreText(FINANCE_TIPS_IMAGE_VIEW);
                if (scoreText != null) {
                    holder.financeScoreText.setText(scoreText);
                }
                // Posted so that the finance height is reported after layout, as FINANCE_SECTION.
                holder.financeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int summaryLayoutHeight = holder.financeLayout.getMeasuredHeight();
                        if (presenter != null) {
                            presenter.onSectionHeightChanged(FINANCE_SECTION, summaryLayoutHeight);
                        }
                    }
                });
            } else {
                holder.financeLayout.setVisibility(View.GONE);
                holder.financeDividerLayout.setVisibility(View.GONE);
            }

            // 舆情面
            if (sessionTwoItem.getLyricalData() != null) {
                holder.lyricalLayout.setVisibility(View.VISIBLE);
                holder.lyricalDividerLayout.setVisibility(View.VISIBLE);
                // The lyrical panel also receives the stock.
                holder.lyricalPanel.setDiagnosisData(sessionTwoItem.getLyricalData(), stockData);
                holder.lyricalTipsImage.setOnClickListener(this);

                SpannableString scoreText = buildScoreText(LYRICAL_TIPS_IMAGE_VIEW);
                if (scoreText != null) {
                    holder.lyricalScoreText.setText(scoreText);
                }
                // Reports the lyrical section height as LYRICAL_SECTION after layout.
                holder.lyricalLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int summaryLayoutHeight = holder.lyricalLayout.getMeasuredHeight();
                        if (presenter != null) {
                            presenter.onSectionHeightChanged(LYRICAL_SECTION, summaryLayoutHeight);
                        }
                    }
                });
            } else {
                holder.lyricalLayout.setVisibility(View.GONE);
                holder.lyricalDividerLayout.setVisibility(View.GONE);
            }

            // 基本面
            if (sessionTwoItem.getFundamentalData() != null) {
                holder.fundamentalLayout.setVisibility(View.VISIBLE);
                holder.fundamentalDividerLayout.setVisibility(View.VISIBLE);
                holder.fundamentalPanel.setHSDiagnosisFundamentalData(sessionTwoItem.getFundamentalData());
                // The listener is set so that mode changes reach onDataModeChanged, which
                // re-requests valuation data.
                holder.fundamentalPanel.setDataModeChangeListener(this);
                holder.fundamentalTipsImage.setOnClickListener(this);

                SpannableString scoreText = buildScoreText(FUNDAMENTAL_TIPS_IMAGE_VIEW);
                if (scoreText != null) {
                    holder.basicScoreText.setText(scoreText);
                }

                // 绑定市盈率/市净率部分
                if (valuationItem != null && holder.fundamentalPanel != null) {
                    // Re-applies a valuation that arrived before this bind. Valuation arriving
                    // later goes through onSuccess2.
                    holder.fundamentalPanel.setHsDiagnosisValuation(valuationItem);
                }
                // Reports the fundamental height after layout. The risk section below reports no
                // height.
                holder.fundamentalLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int summaryLayoutHeight = holder.fundamentalLayout.getMeasuredHeight();
                        if (presenter != null) {
                            presenter.onSectionHeightChanged(FUNDAMENTAL_SECTION, summaryLayoutHeight);
                        }
                    }
                });
            } else {
                holder.fundamentalLayout.setVisibility(View.GONE);
                holder.fundamentalDividerLayout.setVisibility(View.GONE);
                // The listener is set even while the section is hidden.
                holder.fundamentalPanel.setDataModeChangeListener(this);
            }

            // 风险面
            if (sessionTwoItem.getRiskData() != null) {
                holder.riskLayout.setVisibility(View.VISIBLE);
                // Risk data goes to the risk panel. Its score uses RISK_TIPS_IMAGE_VIEW.
                holder.riskPanel.setHSDiagnosisLyricalData(sessionTwoItem.getRiskData());
                holder.riskTipsImage.setOnClickListener(this);

                SpannableString scoreText = buildScoreText(RISK_TIPS_IMAGE_VIEW);
                if (scoreText != null) {
                    holder.riskScoreText.setText(scoreText);
                }
            } else {
                holder.riskLayout.setVisibility(View.GONE);
            }

            // The feedback link is wired only once second-screen data exists.
            if (holder.feedbackText != null) {
                holder.feedbackText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.openFeedback();
                        }
                    }
                });
            }

            if (holder.riskJumpButton != null && holder.riskJumpArrow != null) {
                // One listener serves both the button and the arrow, so tapping either behaves the
                // same.
                View.OnClickListener OnRiskJumpClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestNotify != null) {
                            // The event is reported and the pending flag is set before the host is
                            // told. Nothing happens at all when requestNotify is null.
                            CBossReporter.reportEventName("sd_zhengu_saolei_more");
                            SessionOneTabMemory.getInstance().setPending(true);
                            // The arguments 3 and true are passed to the host unchanged.
                            requestNotify.onRequestFinished(3, true);
                        }
                    }
                };

                holder.riskJumpButton.setOnClickListener(OnRiskJumpClickListener);
                holder.riskJumpArrow.setOnClickListener(OnRiskJumpClickListener);
            }
        }
        else {  // 无session2数据
            // 资金面
            holder.financeLayout.setVisibility(View.GONE);
            // With no second-screen data, all four second-screen sections are hidden, including
            // any left visible by an earlier bind of this holder.
            holder.financeDividerLayout.setVisibility(View.GONE);

            // 舆情面
            holder.lyricalLayout.setVisibility(View.GONE);
            holder.lyricalDividerLayout.setVisibility(View.GONE);

            // 基本面
            holder.fundamentalLayout.setVisibility(View.GONE);
            holder.fundamentalDividerLayout.setVisibility(View.GONE);

            // 风险面
            holder.riskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For example, a 19-character string keeps its first 16 characters. A null string or one of 18
     * or 20 characters gives "".
     */
    private String formatUpdateTime(String updateTime) {
        if (updateTime != null && updateTime.length() == 19) {
            return updateTime.substring(0, 16);
        }
        return "";
    }

    /**
     * 绑定短线指标信息
     */
    private void bindTechnologyComment(HSDiagnosisTechnologyData techData) {
        // Returns early when any link in the chain from technology data to the indicator comment
        // is null.
        if (techData == null || techData.getTechIndicator() == null
                || techData.getTechIndicator().getSummaryComment() == null) {
            return;
        }

        HSDiagnosisTechnologyData.TechIndicatorBean.SummaryComment summaryComment
                = techData.getTechIndicator().getSummaryComment();

        // The tag is filled only when the view exists. The short indicator panel itself is bound
        // separately in bindViews.
        if (currentHolder.shortTermTipsTag != null) {
            currentHolder.shortTermTipsTag.setText(summaryComment.getName());

            DiagnosisViewUtil.Evaluation evaluation;
            // Only trend 1 counts as GOOD. Any other value, such as 0 or -1, uses the BAD colours
            // and background.
            if (summaryComment.getTrend() == 1) {
                evaluation = DiagnosisViewUtil.Evaluation.GOOD;
            } else {
                evaluation = DiagnosisViewUtil.Evaluation.BAD;
            }

            currentHolder.shortTermTipsTag.setTextColor(DiagnosisViewUtil.getEvaluationTextColor(evaluation));
            currentHolder.shortTermTipsTag.setBackground(DiagnosisViewUtil.getEvaluationBackground(evaluation));
        }
    }

    /**
     * 拼装分数,用逗号隔开
     */
    private String buildScoreSummary() {
        // Returns null without summary data. openTeachPage then receives null as the score list.
        if (sessionOneItem == null || sessionOneItem.getSummaryData() == null) {
            return null;
        }

        HSDiagnosisSummaryData summaryData = sessionOneItem.getSummaryData();

        // The order is technical, capital, public opinion, fundamental, risk. For example, scores
        // 70, 60, 80, 50 and 90 give "70,60,80,50,90".
        return summaryData.getTechnicalScore() + "," + summaryData.getCapitalScore() + "," +
                summaryData.getPublicOpinionScore() + "," + summaryData.getFundamentalScore() + "," + summaryData.getRiskScore();
    }

    /**
     * Holds the views found once per inflate, so a reused row skips the findViewById calls.
     * getView assigns every field, and bindViews reads them.
     */
    private static class HSDiagnosisStockHolder {
        LinearLayout mainLayout;
        /**
         * Shown only for an expired-session exception, in bindViews.
         */
        RelativeLayout noDataLayout;
        TextView noDataText;

        LinearLayout summaryLayout;
        LinearLayout summaryDividerLayout;
        DiagnosisOverviewInfoPanel overviewPanel;
        TextView updateTimeText;
        ImageView stockPkArrow;

        LinearLayout techLayout;
        TextView techScoreText;
        JustifyTextView techSummaryText;
        ImageView technologyTipsImage;
        LinearLayout techDividerLayout;

        DiagnosisQuoteChangePanel2 quoteChangePanel;
        /**
         * Receives Bollinger data from both bindViews and onSuccess4. clearPanels resets it, and
         * isAnyPanelBusy reads its touch state.
         */
        DiagnosisPressSupportPanel pressSupportPanel;
        ImageView supportPressTipsImage;
        /**
         * Takes the press/support panel's place when a new-stock comment longer than 2 characters
         * exists.
         */
        TextView pressSupportNoDataText;

        /**
         * Filled by bindTechnologyComment with the comment name and trend colours.
         */
        TextView shortTermTipsTag;
        ImageView shortTermTipsImage;
        DiagnosisShortIndicatorPanelView shortIndicatorPanel;

        LinearLayout financeLayout;
        LinearLayout financeDividerLayout;
        DiagnosisMainCapitalFlowPanel capitalFlowPanel;
        TextView financeScoreText;
        ImageView financeTipsImage;

        LinearLayout lyricalLayout;
        LinearLayout lyricalDividerLayout;
        DiagnosisLyricalInfoPanel lyricalPanel;
        TextView lyricalScoreText;
        ImageView lyricalTipsImage;

        LinearLayout fundamentalLayout;
        LinearLayout fundamentalDividerLayout;
        /**
         * Receives fundamental data and valuation data separately. It also reports mode changes
         * back to this adapter.
         */
        DiagnosisFundamentalInfoPanel fundamentalPanel;
        TextView basicScoreText;
        ImageView fundamentalTipsImage;

        LinearLayout riskLayout;
        DiagnosisRiskInfoPanel riskPanel;
        TextView riskScoreText;
        ImageView riskTipsImage;
        /**
         * Shares its click listener with riskJumpArrow. It is wired only when both views exist.
         */
        TextView riskJumpButton;
        TextView riskJumpArrow;

        JustifyTextView bottomText;
        TextView feedbackText;
    }
}
