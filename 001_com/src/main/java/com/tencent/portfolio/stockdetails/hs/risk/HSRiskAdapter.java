/*
 * Renders a stock's risk scan page as a one-row list adapter. loadStockData requests the risk
 * index. onRequestSuccess stores the response's index info and exception item, then chains a
 * valuation request whose result is pushed into the estimate panel. getView inflates or reuses a
 * single view holder and either shows the no-data layout or fills every operation, finance,
 * opinion and quote sub-view from riskIndexInfo before handing the holder to the presenter.
 * Request ids, the expand flag, the last bound holder and a load state code are shared between
 * these callbacks and the public methods. cancelAll drops both pending requests and releases the
 * presenter.
 */
package com.tencent.portfolio.stockdetails.hs.risk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.request.HSDiagnosisDataCallCenter;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskExceptionItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfo;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskGeneralInfoTagItem;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskIndexInfo;
import com.tencent.portfolio.stockdetails.hs.risk.data.HsRiskResponse;
import com.tencent.portfolio.stockdetails.hs.risk.request.HSRiskDataCallCenter;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskAuditLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceChartLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceItemResultView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceLeverageLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskFinanceZValueLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskOperationItemView;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskOperationLawSuitLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskOpinionItemLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskOverviewInfoPanel;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteEstimateLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteLiftSaleLayout;
import com.tencent.portfolio.stockdetails.hs.risk.view.RiskQuoteTipsItemLayout;

import java.util.Locale;

/**
 * Plays three roles at once: it receives risk index results through onRequestSuccess and
 * onRequestFailed, receives valuation results through onSuccess2 and onFailed2, and acts as the
 * IRiskView the presenter drives through showLoading and hideLoading.
 */
public class HSRiskAdapter extends BaseAdapter implements HSDiagnosisDataCallCenter.IGetSessionThreeDelegate, IRiskView, HSRiskDataCallCenter.IGetRiskIndexDelegate {
    
    private Context context;
    
    private IRequestNotify requestNotify;

    /**
     * Passed back through requestNotify.onRequestCode after every risk response, so the host can
     * tell which page finished loading.
     */
    private int pageIndex;
    
    /**
     * Holder of the most recently bound row. The valuation callback, recycle, refreshQuoteEstimate
     * and the IRiskView methods work on it; it stays null until getView first runs.
     */
    private HSRiskViewHolder viewHolder;
    
    /**
     * Load state read through getState. It is set to 0 when a load starts with no data yet, 1
     * after a risk response, and 2 or 3 after a failure while nothing has been loaded, depending
     * on whether the failure code is nonzero.
     */
    private int state = 0;
    
    private BaseStockData stockData = null;
    
    /**
     * -1 means no risk request has been issued; both loadStockData and cancelRiskRequest check for
     * it before cancelling.
     */
    private int riskRequestId = -1;
    
    /**
     * -1 until the first valuation request is issued after a successful risk response.
     */
    private int diagnosisRequestId = -1;
    
    /**
     * Passed unchanged as the type argument of every requestSessionThree call.
     */
    private int diagnosisType = 5;
    
    /**
     * Kept on the adapter rather than the holder, so a rebound or reused row shows the same expand
     * state the user last chose.
     */
    private boolean expanded = false;
    
    /**
     * Set by markOverviewDirty and consumed by the next hideLoading, so the highlight animation
     * runs at most once per mark.
     */
    private boolean overviewDirty;
    
    private HsRiskExceptionItem exceptionItem;
    
    private HsRiskIndexInfo riskIndexInfo;
    
    /**
     * Cached so that getView can reapply the valuation when the row is rebound after the valuation
     * callback has already arrived.
     */
    private HsDiagnosisValuationItem valuation;
    
    private LayoutInflater inflater;
    
    private IRiskPresenter presenter;

    /**
     * The inflater is fetched before the presenter is built because the presenter receives it
     * together with this adapter as its IRiskView.
     */
    public HSRiskAdapter(Context mContext, IRequestNotify requestNotify, int pageIndex, ExpandableListView listView, StockDetailsFragment activity) {
        this.context = mContext;
        
        this.requestNotify = requestNotify;
        this.pageIndex = pageIndex;
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        presenter = new HsRiskPresenterImpl(context, pageIndex, listView, this, activity, inflater);
    }
    
    
    @Override
    public int getCount() {
        // Zero rows until a risk response has set either the index info or the exception item, so
        // the list stays empty while the first load is pending; after that there is exactly one
        // row.
        if (riskIndexInfo == null && exceptionItem == null) {
            return 0;
        }
        
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns riskIndexInfo for every position, since the adapter never has more than one row.
        return riskIndexInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A recycled view is reused only when its tag is this adapter's holder; any other view is
        // ignored and a fresh layout is inflated. The layout is not attached to the parent here
        // because the list attaches it itself.
        if (convertView != null && convertView.getTag() instanceof HSRiskViewHolder) {
            viewHolder = (HSRiskViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.stockdetails_hs_risk_layout, parent, false);

            viewHolder = new HSRiskViewHolder();
            
            viewHolder.noDataLayout = (RelativeLayout) convertView.findViewById(R.id.main_hs_risk_no_data_layout);
            viewHolder.noDataText = (TextView) convertView.findViewById(R.id.main_hs_risk_no_data_str_text);
            
            viewHolder.summaryLayout = convertView.findViewById(R.id.main_hs_risk_summary_layout);
            viewHolder.overviewPanel = (RiskOverviewInfoPanel) convertView.findViewById(R.id.hs_risk_overview_info_panel);
            viewHolder.collapseLayout = convertView.findViewById(R.id.hs_risk_overview_collapse_layout);
            viewHolder.collapseTipsText = (TextView) convertView.findViewById(R.id.hs_risk_overview_expand_collapse_tips);
            viewHolder.expandCollapseText = (TextView) convertView.findViewById(R.id.hs_risk_overview_expand_collapse_text);
            viewHolder.expandArrow = (ImageView) convertView.findViewById(R.id.hs_risk_overview_expand_collapse_arrow);
            
            viewHolder.operationLayout = convertView.findViewById(R.id.main_hs_risk_operation_layout);
            viewHolder.stockRightLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_stock_right_layout);
            viewHolder.lawSuitLayout = (RiskOperationLawSuitLayout) convertView.findViewById(R.id.hs_risk_law_suit_layout);
            viewHolder.reduceItemView = (RiskOperationItemView) convertView.findViewById(R.id.hs_risk_operation_reduce_layout);
            viewHolder.changeItemView = (RiskOperationItemView) convertView.findViewById(R.id.hs_risk_operation_change_layout);
            
            viewHolder.financeLayout = convertView.findViewById(R.id.main_hs_risk_finance_layout);
            viewHolder.operationResultLayout = (RiskFinanceItemResultView) convertView.findViewById(R.id.hs_risk_finance_result_layout);
            viewHolder.goodwillLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_finance_goodwill_layout);
            viewHolder.zValueLayout = (RiskFinanceZValueLayout) convertView.findViewById(R.id.hs_risk_finance_zvalue_layout);
            viewHolder.auditLayout = (RiskAuditLayout) convertView.findViewById(R.id.hs_risk_finance_audit_layout);
            viewHolder.badLoanLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_finance_bad_loan_layout);
            viewHolder.operationCashLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_finance_operation_cash_layout);
            viewHolder.receivableAccountLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_finance_receivable_account_layout);
            viewHolder.financialLeverageLayout = (RiskFinanceLeverageLayout) convertView.findViewById(R.id.hs_risk_finance_financial_leverage_layout);
            
            viewHolder.opinionLayout = convertView.findViewById(R.id.main_hs_risk_opinion_layout);
            viewHolder.opinionItemLayout = (RiskOpinionItemLayout) convertView.findViewById(R.id.hs_risk_opinion_item_layout);
            
            viewHolder.quoteLayout = convertView.findViewById(R.id.main_hs_risk_quote_layout);
            viewHolder.quoteLiftSaleLayout = (RiskQuoteLiftSaleLayout) convertView.findViewById(R.id.hs_risk_quote_liftsale_main_layout);
            viewHolder.mainFlowLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_quote_flow_main_layout);
            viewHolder.lgtFlowLayout = (RiskFinanceChartLayout) convertView.findViewById(R.id.hs_risk_quote_flow_lgt_layout);
            viewHolder.quoteEstimateLayout = (RiskQuoteEstimateLayout) convertView.findViewById(R.id.hs_risk_quote_estimate_layout);
            viewHolder.historyVolatilityLayout = (RiskQuoteTipsItemLayout) convertView.findViewById(R.id.hs_risk_quote_history_volatitity_layout);
            viewHolder.maxDrawLayout = (RiskQuoteTipsItemLayout) convertView.findViewById(R.id.hs_risk_quote_max_draw_layout);
            viewHolder.avgVolume20DaysLayout = (RiskQuoteTipsItemLayout) convertView.findViewById(R.id.hs_risk_quote_20days_layout);
            
            viewHolder.tipsLayout = convertView.findViewById(R.id.main_hs_risk_tips_layout);
            
            viewHolder.feedbackText = (TextView) convertView.findViewById(R.id.question_feed_back_text);
            
            // Storing the holder as the tag is what lets the next getView call skip all the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        }
        
        // An exception item with an error replaces the whole page with the no-data message;
        // otherwise every section is made visible and filled from riskIndexInfo.
        if (exceptionItem != null && exceptionItem.hasException()) {
            showNoDataLayout();
        } else {
            showContentLayout();

            // The root view is kept on the holder, which the share action below receives as a
            // whole.
            viewHolder.rootView = (ViewGroup) convertView;

            viewHolder.overviewPanel.setZixuanRiskInfo(riskIndexInfo.zixuan_risk_info);

            viewHolder.overviewPanel.setOverviewInfo(riskIndexInfo.general);
            // Tag clicks are only forwarded to the presenter; this adapter does not handle them
            // itself.
            viewHolder.overviewPanel.setRiskTagClickListener(new RiskOverviewInfoPanel.OnRiskTagListener() {

                @Override
                public void onTagClick(HsRiskGeneralInfoTagItem item) {
                    if (presenter != null) {
                        presenter.onGeneralInfoTagClick(item);
                    }
                }
            });

            // Posted to the panel, so this second onDataRefreshed call runs after the current
            // binding has returned, in addition to the direct call at the end of this branch.
            viewHolder.overviewPanel.post(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        presenter.onDataRefreshed();
                    }
                }
            });

            viewHolder.overviewPanel.setRiskShareClickListener(new RiskOverviewInfoPanel.OnRiskShareListener() {
                @Override
                public void onShare() {
                    // Reads riskIndexInfo and stockData when the user taps share, not when the
                    // listener is created, so it shares whatever data is current at that moment.
                    HsRiskShareUtils.getInstance().shareRiskPage(
                            context
                            , stockData
                            , viewHolder
                            , isSelfRiskFree()
                            , riskIndexInfo.general.update_time
                    );
                    CBossReporter.reportEventName("hq.gegu_xiangqingye.risk_share");
                }
            });

            // Sets the risk-count text and the expand/collapse control from the general info and
            // the current expanded flag.
            bindOverview(viewHolder, riskIndexInfo.general);

            // The reduce item gets the stock code first, formatted through toString(1), before its
            // reduce info is set two lines below.
            viewHolder.reduceItemView.setStockCode(stockData.mStockCode.toString(1));

            viewHolder.stockRightLayout.setStockRight(riskIndexInfo.operation.stock_right);

            viewHolder.lawSuitLayout.setSuitInfo(riskIndexInfo.operation.lawsuit, stockData);

            viewHolder.reduceItemView.setReduceInfo(riskIndexInfo.operation.exec_reduce);

            viewHolder.changeItemView.setChangeInfo(riskIndexInfo.operation.exec_change);

            viewHolder.operationResultLayout.setResultInfo(riskIndexInfo.finance.operation_result);

            viewHolder.goodwillLayout.setGoodWillInfo(riskIndexInfo.finance.goodwill);

            viewHolder.zValueLayout.setZValueInfo(riskIndexInfo.finance.z_value);

            viewHolder.auditLayout.setAudit(riskIndexInfo.finance.audit);

            viewHolder.badLoanLayout.setBadLoan(riskIndexInfo.finance.bad_loan);

            viewHolder.operationCashLayout.setOperationCashInfo(riskIndexInfo.finance.operation_cash);

            viewHolder.receivableAccountLayout.setReceivableAccount(riskIndexInfo.finance.receivable_account);

            viewHolder.financialLeverageLayout.setFinanceLeverage(riskIndexInfo.finance.financial_leverage);

            viewHolder.opinionItemLayout.setOpinionInfo(riskIndexInfo.opinion);

            viewHolder.quoteLiftSaleLayout.setQuoteLiftSaleInfo(riskIndexInfo.quote.lift_sale);

            // The second argument tells the shared chart layout which flow it is showing: 0 for
            // the main flow here and 1 for the other flow below.
            viewHolder.mainFlowLayout.setQuoteInfoFlow(riskIndexInfo.quote.main_flow, 0);

            // The second flow chart is filled only when its data exists and show_module is
            // nonzero; otherwise it is hidden.
            if (riskIndexInfo.quote.lgt_flow != null && riskIndexInfo.quote.lgt_flow.show_module != 0) {
                viewHolder.lgtFlowLayout.setQuoteInfoFlow(riskIndexInfo.quote.lgt_flow, 1);
            } else {
                viewHolder.lgtFlowLayout.setVisibility(View.GONE);
            }

            viewHolder.quoteEstimateLayout.setQuoteEstimateInfo(riskIndexInfo.quote.estimate);
            // Applied here only when the valuation callback has already completed; if it arrives
            // later, onSuccess2 pushes it into the same layout.
            if (valuation != null) {
                viewHolder.quoteEstimateLayout.setHsDiagnosisValuation(valuation);
            }

            // The indices 0, 1 and 2 passed to the three tip layouts distinguish which tip item
            // each one renders.
            viewHolder.historyVolatilityLayout.setItemInfo(riskIndexInfo.quote.hist_volatitity, 0);

            viewHolder.maxDrawLayout.setItemInfo(riskIndexInfo.quote.max_draw, 1);

            viewHolder.avgVolume20DaysLayout.setItemInfo(riskIndexInfo.quote.avg_volumn_past_20days, 2);

            // The feedback text is null-checked here because its id is looked up without a section
            // prefix, unlike the other views.
            if (viewHolder.feedbackText != null) {
                viewHolder.feedbackText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.onFeedbackClick();
                        }
                    }
                });
            }

            if (presenter != null) {
                // The presenter gets the holder before onDataRefreshed so it works on the views just
                // filled.
                presenter.bindRiskViewHolder(viewHolder);
                presenter.onDataRefreshed();
            }
        }
        
        return convertView;
    }
    
    /**
     * True only when data has been loaded and the count of the stock's own risks is 0. For
     * example, self_risk_num 3 gives false, and no loaded data also gives false.
     */
    private boolean isSelfRiskFree() {
        return riskIndexInfo != null && riskIndexInfo.general.self_risk_num == 0;
    }
    
    /**
     * With a null item the method returns early, leaving the previous count text and click
     * listener on a reused holder.
     */
    private void bindOverview(final HSRiskViewHolder holder, HsRiskGeneralInfo item) {
        if (item == null) {
            return;
        }

        // For example, total_risk_num 12 gives "共计扫描了12个风险项".
        holder.collapseTipsText.setText(
                String.format(Locale.getDefault(), "共计扫描了%d个风险项", item.total_risk_num)
        );

        // A new listener is created on each bind and captures this holder, so its toggle always
        // updates the views of the row that was bound last.
        View.OnClickListener collapseClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first so that the label, the arrow and every sub-view all
                // read the new value. The reported property is "1" after expanding and "0" after
                // collapsing.
                expanded = !expanded;

                holder.expandCollapseText.setText(expanded
                        ? R.string.hs_risk_overview_collapse_all_text
                        : R.string.hs_risk_overview_expand_all_text
                );

                holder.expandArrow.setImageDrawable(SkinResourcesUtils.getDrawable(expanded
                        ? R.drawable.hs_risk_overview_arrow_collapse
                        : R.drawable.hs_risk_overview_arrow_expand
                ));

                applyExpandState(holder);

                CBossReporter.reportSingleProperty("sd_saolei_expand_all_click", "expand", expanded ? "1" : "0");
            }
        };

        holder.collapseLayout.setOnClickListener(collapseClick);


        // Sets the initial label and arrow from the current flag, so a rebound row matches the
        // expand state that applyExpandState last pushed to its sub-views.
        holder.expandCollapseText.setText(expanded
                ? R.string.hs_risk_overview_collapse_all_text
                : R.string.hs_risk_overview_expand_all_text
        );

        holder.expandArrow.setImageDrawable(SkinResourcesUtils.getDrawable(expanded
                ? R.drawable.hs_risk_overview_arrow_collapse
                : R.drawable.hs_risk_overview_arrow_expand
        ));
    }
    
    /**
     * Pushes the one shared flag to all twenty collapsible sub-views. A new collapsible section
     * must be added here, or it will ignore the expand-all control.
     */
    private void applyExpandState(HSRiskViewHolder holder) {
        holder.stockRightLayout.setExpanded(expanded);
        holder.lawSuitLayout.setExpanded(expanded);
        holder.reduceItemView.setExpanded(expanded);
        holder.changeItemView.setExpanded(expanded);
        holder.operationResultLayout.setExpanded(expanded);
        holder.goodwillLayout.setExpanded(expanded);
        holder.zValueLayout.setExpanded(expanded);
        holder.auditLayout.setExpanded(expanded);
        holder.badLoanLayout.setExpanded(expanded);
        holder.operationCashLayout.setExpanded(expanded);
        holder.receivableAccountLayout.setExpanded(expanded);
        holder.financialLeverageLayout.setExpanded(expanded);
        holder.opinionItemLayout.setExpanded(expanded);
        holder.quoteLiftSaleLayout.setExpanded(expanded);
        holder.mainFlowLayout.setExpanded(expanded);
        holder.lgtFlowLayout.setExpanded(expanded);
        holder.quoteEstimateLayout.setExpanded(expanded);
        holder.historyVolatilityLayout.setExpanded(expanded);
        holder.maxDrawLayout.setExpanded(expanded);
        holder.avgVolume20DaysLayout.setExpanded(expanded);
    }
    
    /* 风险数据异常时展示无数据提示 */
    private void showNoDataLayout() {
        // The same check the caller makes is repeated here, so the method does nothing unless the
        // exception is set.
        if (exceptionItem != null && exceptionItem.hasException()) {
            viewHolder.noDataLayout.setVisibility(View.VISIBLE);
            viewHolder.summaryLayout.setVisibility(View.GONE);
            viewHolder.collapseLayout.setVisibility(View.GONE);
            viewHolder.operationLayout.setVisibility(View.GONE);
            viewHolder.financeLayout.setVisibility(View.GONE);
            viewHolder.opinionLayout.setVisibility(View.GONE);
            viewHolder.quoteLayout.setVisibility(View.GONE);
            viewHolder.tipsLayout.setVisibility(View.GONE);
            viewHolder.feedbackText.setVisibility(View.GONE);

            // Three specific return codes each select a different message. Any other code leaves
            // whatever text the reused view held before.
            if ("1037324220".equals(exceptionItem.getRetCode())) {
                viewHolder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_new_stock_no_data_str));
            } else if ("1037324221".equals(exceptionItem.getRetCode())) {
                viewHolder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_no_relative_data_str));
            } else if ("-1".equals(exceptionItem.getRetCode()))  {
                viewHolder.noDataText.setText(context.getString(R.string.hs_diagnosis_summary_un_known_data_str));
            }
        }
    }

    /* 风险数据风格为正常内容 */
    private void showContentLayout() {
        // Each visibility is written only when it differs, which restores exactly the containers
        // that showNoDataLayout hid.
        if (viewHolder.noDataLayout.getVisibility() == View.VISIBLE) {
            viewHolder.noDataLayout.setVisibility(View.GONE);
        }

        if (viewHolder.summaryLayout.getVisibility() != View.VISIBLE) {
            viewHolder.summaryLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.collapseLayout.getVisibility() != View.VISIBLE) {
            viewHolder.collapseLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.operationLayout.getVisibility() != View.VISIBLE) {
            viewHolder.operationLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.financeLayout.getVisibility() != View.VISIBLE) {
            viewHolder.financeLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.opinionLayout.getVisibility() != View.VISIBLE) {
            viewHolder.opinionLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.quoteLayout.getVisibility() != View.VISIBLE) {
            viewHolder.quoteLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.tipsLayout.getVisibility() != View.VISIBLE) {
            viewHolder.tipsLayout.setVisibility(View.VISIBLE);
        }

        if (viewHolder.feedbackText.getVisibility() != View.VISIBLE) {
            viewHolder.feedbackText.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The state goes back to 0 only when nothing has been loaded yet, so reloading a page that
     * already shows data keeps state 1 while the new request runs.
     */
    public void loadStockData(BaseStockData stockData) {
        this.stockData = stockData;
        
        if (riskIndexInfo == null) {
            state = 0;
        }
        
        // Any pending risk request is cancelled before the new one is issued, so only the latest
        // request's callback is expected.
        if (riskRequestId != -1) {
            HSRiskDataCallCenter.getInstance().cancelRequest(riskRequestId);
        }
        
        riskRequestId = HSRiskDataCallCenter.getInstance().requestRiskIndex(this.stockData, this);
    }

    public int getState() {
        return state;
    }

    /**
     * Cancels the risk request and the valuation request, then releases the presenter.
     */
    public void cancelAll() {
        cancelRiskRequest();
        cancelDiagnosisRequest();

        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * 隐藏时回收: the overview's risk-count animation stops, as the diagnosis adapter resets its
     * panels when the section hides.
     */
    public void recycle() {
        // Safe to call before the first bind, when there is no holder or panel yet.
        if (viewHolder != null && viewHolder.overviewPanel != null) {
            viewHolder.overviewPanel.stopRiskNumAnimation();
        }
    }

    private void cancelRiskRequest() {
        if (riskRequestId != -1) {
            HSRiskDataCallCenter.getInstance().cancelRequest(riskRequestId);
        }
    }
    
    private void cancelDiagnosisRequest() {
        if (diagnosisRequestId != -1) {
            HSDiagnosisDataCallCenter.getInstance().cancelRequest(diagnosisRequestId);
        }
    }
    
    /**
     * Does nothing until a row has been bound and its estimate layout exists.
     */
    public void refreshQuoteEstimate() {
        if (viewHolder != null && viewHolder.quoteEstimateLayout != null) {
            viewHolder.quoteEstimateLayout.refreshPanel();
        }
    }
    
    /**
     * Returns false before the first bind; after that it reports whatever the estimate panel says
     * about whether it is ready.
     */
    public boolean isQuoteEstimateActive() {
        return viewHolder != null && viewHolder.quoteEstimateLayout != null
                ? viewHolder.quoteEstimateLayout.isPanelReady()
                : false;
    }

    @Override
    public void onRequestSuccess(Object obj) {
        // Both the index info and the exception item are overwritten from the response, even when
        // they are null. The valuation request is chained only when index info arrived, after
        // cancelling any earlier valuation request.
        if (obj instanceof HsRiskResponse) {
            HsRiskResponse riskResponse = (HsRiskResponse) obj;
            riskIndexInfo = riskResponse.indexInfo;
            exceptionItem = riskResponse.exceptionItem;
            
            if (riskIndexInfo != null) {
                cancelDiagnosisRequest();
                diagnosisRequestId = HSDiagnosisDataCallCenter.getInstance().requestSessionThree(stockData, diagnosisType, this);
            }
            
            state = 1;
        } else {
            if (riskIndexInfo == null) {
                state = 2;
            }
        }
        
        // The host is notified in both branches so that it can read getState and refresh the list.
        if (requestNotify != null) {
            requestNotify.onRequestCode(pageIndex);
        }
    }

    @Override
    public void onRequestFailed(int code, int subCode, boolean isUpdate) {
        // A failure changes the state only when nothing has been loaded yet. A nonzero code gives
        // 2 and a zero code gives 3.
        if (riskIndexInfo == null) {
            if (code != 0) {
                state = 2;
            } else {
                state = 3;
            }
        }
        
        if (requestNotify != null) {
            requestNotify.onRequestCode(pageIndex);
        }
    }
    
    
    /** session3回调：市盈率、市净率  */
    @Override
    public void onSuccess2(Object obj) {
        // A non-null result of any other type is ignored. A null result cancels the valuation
        // request instead.
        QLog.de("HSRiskAdapter", "OnGetSessionThreeComplete: 拉取市盈率/市净率的诊股页卡数据成功");

        if (obj != null) {
            if (obj instanceof HsDiagnosisValuationItem) {
                valuation = (HsDiagnosisValuationItem) obj;
                // The valuation is cached before the null check, so a row bound later still picks
                // it up in getView.
                if (viewHolder != null && viewHolder.quoteEstimateLayout != null) {
                    viewHolder.quoteEstimateLayout.setHsDiagnosisValuation(valuation);
                }
            }
        } else {
            cancelDiagnosisRequest();
        }
    }
    
    /** session3回调：市盈率、市净率失败  */
    @Override
    public void onFailed2(int code, int subCode, boolean isUpdate) {
        QLog.de("HSRiskAdapter", "OnGetSessionThreeFailed: 拉取市盈率/市净率部分的诊股页卡数据失败");
        // The failure leaves any earlier cached valuation in place, and the estimate layout keeps
        // showing it.
        cancelDiagnosisRequest();
    }

    /**
     * Forwards the position to the presenter as its scroll state.
     */
    public void setSelectedPosition(int position) {
        if (presenter != null) {
            presenter.setScrollState(position);
        }
    }


    @Override
    public void showLoading() {
        // Needs a bound holder: it dereferences viewHolder without a null check, unlike recycle.
        viewHolder.overviewPanel.stopRiskNumAnimation();
    }

    @Override
    public void hideLoading() {
        // The highlight runs only when markOverviewDirty was called since the last run, and the
        // flag is cleared so the next hide does not replay it.
        if (overviewDirty) {
            viewHolder.overviewPanel.startHighlightAnimation();
            overviewDirty = false;
        }
    }

    public void markOverviewDirty() {
        overviewDirty = true;
    }

    /**
     * Groups the views by section. The section containers are switched by showNoDataLayout and
     * showContentLayout, while the child views inside them are refilled on every content bind.
     */
    static class HSRiskViewHolder {

        /**
         * Set only in the content branch of getView, so it stays null for a holder that has only
         * shown the no-data layout.
         */
        ViewGroup rootView;

        RelativeLayout noDataLayout;
        TextView noDataText;
        
        View summaryLayout;
        RiskOverviewInfoPanel overviewPanel;
        View collapseLayout;
        TextView collapseTipsText;
        TextView expandCollapseText;
        ImageView expandArrow;
    
        View operationLayout;
        RiskFinanceChartLayout stockRightLayout;
        RiskOperationLawSuitLayout lawSuitLayout;
        RiskOperationItemView reduceItemView;
        RiskOperationItemView changeItemView;
    
        View financeLayout;
        RiskFinanceItemResultView operationResultLayout;
        RiskFinanceChartLayout goodwillLayout;
        RiskFinanceZValueLayout zValueLayout;
        RiskAuditLayout auditLayout;
        RiskFinanceChartLayout badLoanLayout;
        RiskFinanceChartLayout operationCashLayout;
        RiskFinanceChartLayout receivableAccountLayout;
        RiskFinanceLeverageLayout financialLeverageLayout;
    
        View opinionLayout;
        RiskOpinionItemLayout opinionItemLayout;
    
        View quoteLayout;
        RiskQuoteLiftSaleLayout quoteLiftSaleLayout;
        RiskFinanceChartLayout mainFlowLayout;
        RiskFinanceChartLayout lgtFlowLayout;
        RiskQuoteEstimateLayout quoteEstimateLayout;
        RiskQuoteTipsItemLayout historyVolatilityLayout;
        RiskQuoteTipsItemLayout maxDrawLayout;
        RiskQuoteTipsItemLayout avgVolume20DaysLayout;
        
        View tipsLayout;
        TextView feedbackText;

    }
}
