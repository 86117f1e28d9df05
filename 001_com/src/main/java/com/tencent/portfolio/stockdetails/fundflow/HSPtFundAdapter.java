/*
 * Drives one list screen for a sector's fund flows, with up to five kinds of row: a rank header,
 * today's flow with an intraday trend chart, a hot-stock header, hot-stock entries, and a history
 * trend chart. A timer callback runs every 5.0 units while the market is open and calls
 * requestFundFlow. The fund response then chains a signed POST for hot stocks, and only the
 * hot-stock response (or its failure) sets the final state and tells the IRequestNotify listener.
 * Row positions are not stored; each position is worked out again from whichever of fundListItem
 * and hotStockItem is non-null, so getCount, getItemViewType, getItem and getView must stay in
 * step.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.basedesignspecification.dialog.TPBaseSpecificationAlertDialog;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogLifeCycleListener;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuItemClickListener;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;
import com.tencent.portfolio.stockdetails.fundflow.data.HSPtFundHotStockItem;
import com.tencent.portfolio.stockdetails.fundflow.request.HSPtFundDataRequest;
import com.tencent.portfolio.stockdetails.fundflow.request.HSPtFundHotStockRequest;
import com.tencent.portfolio.stockdetails.hkFunds.HistoryFundModePopupWindow;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 沪深板块资金tab适配器
 */

public class HSPtFundAdapter extends BaseAdapter implements TPAsyncRequest.TPAsyncRequestCallback, TPTaskScheduler.TPTimerTaskDelegate {
    private Context context;
    private LayoutInflater inflater;
    // 请求数据 1今日资金趋势 2历史资金趋势 3热门股
    private HSPtFundDataRequest fundDataRequest;
    private HSPtFundHotStockRequest hotStockRequest;
    /**
     * Set false when a fund request starts and true only on its success; the hot-stock callbacks
     * read it to decide whether the round as a whole produced anything.
     */
    private boolean fundDataLoaded;
    private boolean hotStockLoaded;
    /**
     * Parsed result of the fund request. Being non-null adds both the today row and the history
     * row to the list.
     */
    private HSFundListItem fundListItem;
    //热门股列表数据
    private HSPtFundHotStockItem hotStockItem;
    private final int colorFlat = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    /**
     * Built by passing +1.0 and -1.0 to the sign-based color helper, so these hold the rising and
     * falling colors that the main-in and main-out texts use regardless of magnitude.
     */
    private final int colorUp = TextViewUtil.getColorByValue(1.0);
    private final int colorDown = TextViewUtil.getColorByValue(-1.0);
    /**
     * Receives onRequestCode on success and onRequestResult on a total failure. release nulls it,
     * so late callbacks after release notify no one.
     */
    private IRequestNotify requestNotify;
    private TPBaseSpecificationAlertDialog alertDialog;
    /**
     * Set to 0 only while no data of that kind is held yet, so a polling refresh does not put a
     * filled list back into the loading state. The failure path uses 2 when connectionCode is
     * non-zero and 3 otherwise, and 3 is also used for an unknown request tag.
     */
    public int state = 0;// 数据加载状态:0加载中,1成功,其它状态失败
    private int pageType;
    // 保存放今日资金流向的holder
    private TodayFundFlowHolder todayHolder;
    // 保存历史资金趋势的holder
    private HistoryFundFlowHolder historyHolder;
    // 历史资金趋势的模式控制
    private HistoryFundModePopupWindow modePopupWindow;
    /**
     * Index into modeLabels for the history chart. -1 means the user has not picked a mode yet,
     * and getHistoryFlowView then replaces it with the last label, which is the largest day count.
     */
    private int selectedIndex = -1;
    /**
     * Rebuilt from the length of the returned kline list on every fund response, holding one, two
     * or three of "5日", "10日" and "20日" in rising order.
     */
    private ArrayList<String> modeLabels = new ArrayList<>(5);
    /**
     * The sector being shown. Both request methods store it, and the polling callback, click
     * handlers and plate-type lookup read it later.
     */
    private BaseStockData stockData = null;

    /**
     * Polling is registered here, at construction time, so the adapter starts receiving
     * taskNeedDeduce ticks before loadStockData is ever called. Those early ticks do nothing
     * because stockData is still null.
     */
    public HSPtFundAdapter(Context context, IRequestNotify notify, int pageType) {
        super();
        this.context = context;
        this.requestNotify = notify;
        this.pageType = pageType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 开启轮询
        startPolling();
    }


    /**
     * 停止请求
     */
    public void stopRequests() {
        // Stops both in-flight requests and nulls them, so the next requestFundFlow or
        // requestHotStockData is allowed to start a new one.
        stopFundDataRequest();
        stopHotStockRequest();
    }

    /**
     * Nulling the request is what reopens the null guard in requestFundFlow. Both completion
     * callbacks call this, so each poll can start exactly one new fetch.
     */
    private void stopFundDataRequest() {
        if (null != fundDataRequest) {
            fundDataRequest.stop_working_thread();
            fundDataRequest = null;
        }
    }

    private void stopHotStockRequest() {
        if (null != hotStockRequest) {
            hotStockRequest.stop_working_thread();
            hotStockRequest = null;
        }
    }

    /**
     * 加载数据
     *
     * @param stockData
     */
    public void loadStockData(BaseStockData stockData) {
        // Only the fund request is started here; the hot-stock request follows from the fund
        // callback whether that request succeeds or fails.
        requestFundFlow(stockData);
    }

    /**
     * 请求板块资金数据
     * 包括资金流向及历史资金趋势
     *
     * @param stockData stockData
     */
    public void requestFundFlow(BaseStockData stockData) {
        QLog.dd("HSPtFundAdapter", "沪深板块资金tab:requestHSPtFundData请求数据");
        // Skips the call while a fund request is still outstanding, so 5.0-interval polling cannot
        // stack overlapping requests on a slow network.
        if (null == fundDataRequest
                && null != stockData
                && null != stockData.mStockCode) {
            // Reset before sending so that, if this round fails, the hot-stock callbacks see that
            // no fund data arrived in this round.
            fundDataLoaded = false;
            this.stockData = stockData;
            // Asks for the historical flow, the today trend and the today flow in one call. It
            // requests 20 kline days, which is why "20日" is the largest history mode.
            String urlRequest = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/fundflow/hsfundtab?" +
                    "code=%s&type=historyFundFlow,todayFundTrend,todayFundFlow&klineNeedDay=20&stockType=BK", stockData.mStockCode.toString(12));
            TPAsyncRequest.AsyncRequestStruct asyncRequest = new TPAsyncRequest.AsyncRequestStruct();
            asyncRequest.url = PMIGReport.combineUrl(urlRequest);
            // The tag 0x1001 is how onRequestComplete and onReqeustFailed tell this fund response
            // apart from the hot-stock one (0x1002).
            asyncRequest.reqHashCode = 0x1001;
            fundDataRequest = new HSPtFundDataRequest(this);
            fundDataRequest.startHttpThread("hs_pt_fund_data_request");
            fundDataRequest.doRequest(asyncRequest);
            // Only show the loading state when nothing has been loaded yet; a refresh of existing
            // data keeps state unchanged.
            if (null == fundListItem) {
                state = 0;
            }
        }
    }

    /**
     * 请求板块热门股数据
     *
     * @param stockData stockData
     */
    public void requestHotStockData(BaseStockData stockData) {
        QLog.dd("HSPtFundAdapter", "沪深板块资金tab:requestHSPtFundHotStockData请求数据");
        // Same in-flight guard as the fund request. Because this is chained from the fund
        // callback, one fund round triggers at most one hot-stock request.
        if (null == hotStockRequest
                && null != stockData
                && null != stockData.mStockCode) {
            hotStockLoaded = false;
            this.stockData = stockData;
            String urlRequest = DomainManager.INSTANCE.getBiShengServer() + "/fcgi-bin/xg_plate_stocks.fcgi?";
            // The plate code sent is the stock code string without its first two characters.
            String p = stockData.getStockCodeStr().substring(2);
            long now_t = System.currentTimeMillis() / 1000;
            // Locale.US keeps %d in ASCII digits so the signed text matches the posted "r" value.
            // The parameters appear in alphabetical name order, and the same six values are then
            // posted below.
            String sign_before = String.format(Locale.US, "exchange=12&plate_code=%s&r=%d&source=zxg&stocks_type=1&user_type=4", p, now_t);
            sign_before = sign_before + "&key=" + "YOUR_SIGN_KEY";

            // The MD5 of the parameter string, with the key field appended, is lower-cased and
            // posted as "sign". If the hash is null, an empty sign is sent.
            String md5Out = TPMD5.md5String(sign_before);
            Hashtable<String, String> postPair = new Hashtable<>();
            postPair.put("exchange", "12");
            postPair.put("plate_code", p);
            postPair.put("r", String.valueOf(now_t));
            postPair.put("source", "zxg");
            postPair.put("stocks_type", "1");
            postPair.put("user_type", "4");
            postPair.put("sign", md5Out != null ? md5Out.toLowerCase() : "");

            TPAsyncRequest.AsyncRequestStruct asyncRequest = new TPAsyncRequest.AsyncRequestStruct();
            asyncRequest.url = PMIGReport.combineUrl(urlRequest);
            // The tag 0x1002 routes this response to the hot-stock branches of both callbacks.
            asyncRequest.reqHashCode = 0x1002;
            asyncRequest.postNamePair = postPair;
            hotStockRequest = new HSPtFundHotStockRequest(this);
            hotStockRequest.startHttpThread("hs_pt_fund_hot_stock_request");
            hotStockRequest.doRequest(asyncRequest);
            // As with the fund request, state returns to loading only when no hot-stock data has
            // been shown yet.
            if (null == hotStockItem) {
                state = 0;
            }
        }
    }

    /**
     * Tears down the requests, data, listener and polling timer. After this, getView has no
     * inflater, so the list must not ask for new rows.
     */
    public void release() {
        stopFundDataRequest();
        stopHotStockRequest();
        inflater = null;
        requestNotify = null;
        state = 0;
        if (null != fundListItem) {
            fundListItem = null;
        }
        if (null != hotStockItem) {
            hotStockItem = null;
        }
        stopPolling();
    }

    public int getState() {
        return state;
    }

    /**
     * Reports whether the user is currently touching either trend chart, using the holders from
     * the last bind of each row.
     */
    public boolean isTrendAnimating() {
        boolean todayFlag = (null != todayHolder && null != todayHolder.trendsPanel) && todayHolder.trendsPanel.isTouchActive();
        boolean historyFlag = (null != historyHolder && null != historyHolder.trendPanel) && historyHolder.trendPanel.isTouchActive();
        return todayFlag || historyFlag;
    }

    /**
     * The rank header is row 0 only when hot-stock data reports a total above zero; otherwise it
     * is absent (-1).
     */
    private int getRankHeaderPosition() {
        return (null != hotStockItem && hotStockItem.total > 0) ? 0 : -1;
    }

    /**
     * When fund data exists, the today row follows the rank header: position 1 with a rank header
     * and position 0 without one (-1 + 1).
     */
    private int getTodayFlowPosition() {
        return (null != fundListItem) ? getRankHeaderPosition() + 1 : -1;
    }

    /**
     * The hot-stock header sits after whichever of the rank row and today row exist. For example,
     * with both present it is at 2, with only fund data missing it is at 1, and it is -1 when
     * there is no hot-stock data at all.
     */
    private int getHotStockHeaderPosition() {
        int pos = 0;
        int rankPosition = getRankHeaderPosition();
        int todayFlowPosition = getTodayFlowPosition();
        if (null != hotStockItem) {
            if (rankPosition >= 0) {
                pos += 1;
            }
            if (todayFlowPosition >= 0) {
                pos += 1;
            }
        } else {
            return -1;
        }
        return pos;
    }

    /**
     * History is always the last row whenever fund data exists. For example, with fund data and no
     * hot stocks, getCount is 2, so history is at 1.
     */
    private int getHistoryFlowPosition() {
        return (null != fundListItem) ? getCount() - 1 : -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions are worked out fresh on each call. For example, with fund data, total 3 and a
        // non-empty stock list: rank=0, today=1, hot header=2, history=4, and position 3 falls to
        // the else branch as type 2, a hot-stock entry.
        int rankHeaderPos = getRankHeaderPosition();
        int todayFlowPos = getTodayFlowPosition();
        int hotStockHeaderPos = getHotStockHeaderPosition();
        int historyFlowPos = getHistoryFlowPosition();
        // Checked in this order, so a position matching no special row is treated as a hot-stock
        // entry.
        if (position == rankHeaderPos) {
            return 3;
        } else if (position == todayFlowPos) {
            return 0;
        } else if (position == hotStockHeaderPos) {
            return 1;
        } else if (position == historyFlowPos) {
            return 4;
        } else {
            return 2;
        }
    }

    /**
     * The count is 2 for fund data (today plus history), plus 1 for the hot-stock header, plus
     * getHotStockItemCount entries (0 or 1), plus 1 for the rank row when total > 0. For example,
     * with everything present the count is 2+1+1+1 = 5.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (null != fundListItem) {
            count += 2;
        }
        if (null != hotStockItem) {
            count++;//热门股header
            if (getHotStockItemCount() > 0) {
                count += getHotStockItemCount();
            }
            if (hotStockItem.total > 0) {
                count += 1;//排行
            }
        }
        return count;
    }

    /**
     * Both the rank row and the hot-stock header return the whole hotStockItem, and both fund rows
     * return fundListItem; bindRank relies on this.
     */
    @Override
    public Object getItem(int position) {
        int rankHeaderPos = getRankHeaderPosition();
        int todayFlowPos = getTodayFlowPosition();
        int hotStockHeaderPos = getHotStockHeaderPosition();
        int historyFlowPos = getHistoryFlowPosition();
        if (position == rankHeaderPos) {
            return hotStockItem;
        } else if (position == todayFlowPos) {
            return fundListItem;
        } else if (position == hotStockHeaderPos) {
            return hotStockItem;
        } else if (position == historyFlowPos) {
            return fundListItem;
        } else {
            // Entry rows are indexed from just after the hot-stock header. For example, position 3
            // with the header at 2 gives index 0, the first stock. Out-of-range or missing data
            // returns null instead of throwing.
            int index = position - hotStockHeaderPos - 1;
            return (null != hotStockItem && null != hotStockItem.stocks && index >= 0 && index < getHotStockItemCount()) ? hotStockItem.stocks.get(index) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView switches on the same type codes as getItemViewType (3, 0, 1, 4, 2), so changing
        // one means changing both.
        int type = getItemViewType(position);
        if (type == 3) {
            convertView = getRankView(position, convertView, parent);
        } else if (type == 0) {
            convertView = getTodayFlowView(position, convertView, parent);
        } else if (type == 1) {
            convertView = getHotStockHeaderView(position, convertView, parent);
        } else if (type == 4) {
            convertView = getHistoryFlowView(position, convertView, parent);
        } else if (type == 2) {
            convertView = getHotStockItemView(position, convertView, parent);
        }
        return convertView;
    }

    /**
     * Gives 1 when the stock list has any elements and 0 when it is null or empty, so at most one
     * hot-stock entry row is ever counted. The caller must already have checked that hotStockItem
     * is non-null.
     */
    private int getHotStockItemCount() {
        return (null != hotStockItem.stocks && hotStockItem.stocks.size() > 0) ? 1 : 0;
    }

    private View getRankView(int position, View convertView, ViewGroup parent) {
        HotStockRankViewHolder holder;
        // A recycled view may belong to another row type, so it is reused only when its tag is
        // this row's holder class; otherwise a fresh layout is inflated.
        if (null != convertView && convertView.getTag() instanceof HotStockRankViewHolder) {
            holder = (HotStockRankViewHolder) convertView.getTag();
        } else {
            holder = new HotStockRankViewHolder();
            convertView = inflater.inflate(R.layout.stockdetails_hs_pt_fundflow_rank_layout, parent, false);
            holder.rootView = convertView;
            holder.rankImage = convertView.findViewById(R.id.hotfund_rank_imv);
            holder.rankText = convertView.findViewById(R.id.hotfund_rank_tv);
            convertView.setTag(holder);
        }
        bindRank(holder, position);
        return convertView;
    }

    /**
     * Also stores the holder in the todayHolder field, which isTrendAnimating and
     * stopTrendAnimation read later.
     */
    private View getTodayFlowView(final int position, View convertView, ViewGroup parent) {
        if (null != convertView && convertView.getTag() instanceof TodayFundFlowHolder) {
            QLog.dd("HSPtFundAdapter", "复用FundFlowmTodayFundFlowHolder");
            todayHolder = (TodayFundFlowHolder) convertView.getTag();
        } else {
            todayHolder = new TodayFundFlowHolder();
            convertView = inflater.inflate(R.layout.stockdetails_hs_pt_fundflow_list_layout, parent, false);
            todayHolder.tipsImage = convertView.findViewById(R.id.calculate_tips_image);
            todayHolder.mainNetInText = convertView.findViewById(R.id.main_net_in_tv);
            todayHolder.mainInText = convertView.findViewById(R.id.main_in_tv);
            todayHolder.mainOutText = convertView.findViewById(R.id.main_out_tv);
            todayHolder.rankText = convertView.findViewById(R.id.rank_tv);
            todayHolder.trendsPanel = convertView.findViewById(R.id.today_funding_trends_view);
            convertView.setTag(todayHolder);
        }
        // The panel's drawing mode and labels are set again on every bind, not only at inflation,
        // so a reused panel is always set up for sector data.
        todayHolder.trendsPanel.setDrawMode(2001);
        todayHolder.trendsPanel.setLeftTopStrForModeMain("板块指数");
        todayHolder.trendsPanel.setBottomStr1ForModeMain("主力净流入");
        todayHolder.trendsPanel.setBottomStr2ForModeMain("板块指数");
        todayHolder.trendsPanel.setFormatTouchFundMoney(true);
        todayHolder.trendsPanel.setBreathPointEnabled(true);
        todayHolder.trendsPanel.setPtType(true);

        // Fills the texts and chart; nothing is shown there while fundListItem is null.
        bindTodayFlow(todayHolder);
        return convertView;
    }

    private View getHistoryFlowView(final int position, View convertView, ViewGroup parent) {
        // Like the today row, this keeps the latest holder in a field, and applyHistoryMode and
        // the popup always act on that one.
        if (null != convertView && convertView.getTag() instanceof HistoryFundFlowHolder) {
            historyHolder = (HistoryFundFlowHolder) convertView.getTag();
        } else {
            historyHolder = new HistoryFundFlowHolder();
            convertView = inflater.inflate(R.layout.stockdetails_hs_pt_fundtab_history_fundflow_layout, parent, false);
            historyHolder.dividerLayout = convertView.findViewById(R.id.historical_capital_trends_divider_layout);
            historyHolder.trendLayout = convertView.findViewById(R.id.historical_capital_trends_layout);
            historyHolder.trendPanel = convertView.findViewById(R.id.history_funding_trends_view);
            historyHolder.modeText = convertView.findViewById(R.id.change_history_trend_data_mode_value);
            historyHolder.arrowImage = convertView.findViewById(R.id.change_history_trend_data_arrow);
            // The listener is added once, at inflation, and reads the historyHolder field when
            // clicked, so it always targets the holder most recently bound.
            historyHolder.modeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModePopup(historyHolder);
                }
            });
            convertView.setTag(historyHolder);
        }
        // When no mode was picked, the default is the last label: for 8 klines the labels are
        // ["5日","10日"], so the default index is 1, giving 10 days. With no labels the index
        // becomes -1.
        if (null != historyHolder) {
            historyHolder.trendPanel.setIsHsPt(true);
        }
        // 重置历史资金趋势模式
        if (selectedIndex == -1) {
            // 如果没有选择过模式,默认选择最高的天数
            selectedIndex = modeLabels.size() - 1;
        }
        if (null != historyHolder && null != historyHolder.modeText) {
            // With a single label there is nothing to choose, so the mode text and arrow are
            // hidden and the popup cannot be opened.
            if (modeLabels.size() > 0) {
                // 有两种以上选项才显示箭头和模式title以可以响应悬浮窗
                if (modeLabels.size() >= 2) {
                    historyHolder.modeText.setVisibility(View.VISIBLE);
                    historyHolder.modeText.setText(modeLabels.get(selectedIndex));
                    historyHolder.arrowImage.setVisibility(View.VISIBLE);
                } else {
                    historyHolder.modeText.setVisibility(View.GONE);
                    historyHolder.arrowImage.setVisibility(View.GONE);
                }
            }
        }
        // Applies the chosen day count to the chart before the data is set; getModeDays returns -1
        // for an empty label list, and applyHistoryMode then leaves the panel unchanged.
        applyHistoryMode(selectedIndex);
        bindHistoryFlow(historyHolder);
        return convertView;
    }

    /**
     * The header is shown whenever hot-stock data exists. When there are no entries it switches to
     * its no-data layout instead of disappearing.
     */
    private View getHotStockHeaderView(int position, View convertView, ViewGroup parent) {
        HotStockHeaderHolder holder;
        if (null != convertView && convertView.getTag() instanceof HotStockHeaderHolder) {
            holder = (HotStockHeaderHolder) convertView.getTag();
        } else {
            holder = new HotStockHeaderHolder();
            convertView = inflater.inflate(R.layout.stockdetails_hs_pt_hotstock_header_layout, parent, false);
            holder.moreView = convertView.findViewById(R.id.hotstock_header_more);
            holder.contentRoot = convertView.findViewById(R.id.hs_pt_hotstock_header_content_root);
            holder.noDataRoot = convertView.findViewById(R.id.hs_pt_hotstock_header_nodata_root);
            convertView.setTag(holder);
        }
        // The "more" click opens a hybrid page for this sector. It builds the route from the plate
        // code (the code string without its first two characters) and the current time in seconds.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到沪深板块资金tab的热门股详情页
                long now_t = System.currentTimeMillis() / 1000;
                String format = String.format(Locale.getDefault(), "detail?code=%s&__btimestamp=%d",
                        stockData.getStockCodeStr().substring(2), now_t);
                Bundle bundle = new Bundle();
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_fund"));
                bundle.putString("shyRouterUrl", format);
                bundle.putString("shyAppID", "com.tencent.shy.stockcard_fund");
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                CBossReporter.reportSingleProperty("hangqing.geguye.pt_fundtab_hotstock_more_clicked", "stockid", (stockData != null ? stockData.getStockCodeStr() : ""));
            }
        });
        // The two roots are always shown as a pair, one visible and one gone, so a reused header
        // never shows both.
        if (null == hotStockItem || getHotStockItemCount() <= 0) {
            holder.contentRoot.setVisibility(View.GONE);
            holder.noDataRoot.setVisibility(View.VISIBLE);
        } else {
            holder.contentRoot.setVisibility(View.VISIBLE);
            holder.noDataRoot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Entry rows are bound with bindHotStockItem. The holder is not attached as the view's tag
     * here.
     */
    private View getHotStockItemView(final int position, View convertView, ViewGroup parent) {
        HotStockItemHolder holder;
        if (null != convertView && convertView.getTag() instanceof HotStockItemHolder) {
            holder = (HotStockItemHolder) convertView.getTag();
        } else {
            holder = new HotStockItemHolder();
            convertView = inflater.inflate(R.layout.stockdetails_hs_pt_hotstock_item_layout, parent, false);
            holder.tagsContainer = convertView.findViewById(R.id.tags_container);
            holder.rootView = convertView.findViewById(R.id.stock_info_root);
            holder.nameText = convertView.findViewById(R.id.stockname_tv);
            holder.codeText = convertView.findViewById(R.id.stockcode_tv);
            holder.priceText = convertView.findViewById(R.id.stock_price_tv);
            holder.changeText = convertView.findViewById(R.id.stock_zdf_tv);
            holder.addFollowContainer = convertView.findViewById(R.id.add_follow_container);
            holder.addIcon = convertView.findViewById(R.id.add_follow_icon);
            holder.addFollowText = convertView.findViewById(R.id.add_follow_text_tv);
            holder.graphView = convertView.findViewById(R.id.fundflow_graph_view);
            holder.mainNetInText = convertView.findViewById(R.id.fundflow_main_net_in_tv);
            holder.marketCapText = convertView.findViewById(R.id.zsz_tv);
            holder.descWrapper = convertView.findViewById(R.id.desc_tv);
            holder.hotPointsTitle = convertView.findViewById(R.id.hotpoints_title_tv);
            holder.hotPointsContainer = convertView.findViewById(R.id.hotpoints_container);
        }
        bindHotStockItem(holder, position);
        return convertView;
    }

    private void bindHotStockItem(HotStockItemHolder holder, int position) {
        if (!(null == hotStockItem || null == hotStockItem.stocks || getHotStockItemCount() <= 0)) {
            // The bean is looked up through getItem, so the position-to-index rule in getItem
            // decides which stock this row shows.
            Object item = getItem(position);
            if (item instanceof HSPtFundHotStockItem.HSPtFundHotStockBean) {
                HSPtFundHotStockItem.HSPtFundHotStockBean bean = (HSPtFundHotStockItem.HSPtFundHotStockBean) item;
                bindHotStockTags(holder, bean);
                bindHotStockText(holder, bean);
                holder.graphView.setData(bean.flowData);
                // 代码格式转换
                int dotIndex = bean.name.indexOf(".");
                // Turns "code.SUFFIX" into lower-case suffix followed by code. For example,
                // "000001.SZ" becomes "sz000001", the form used for the portfolio lookup and for
                // the details screen.
                String stockCode = bean.name.substring(dotIndex + 1).toLowerCase() + bean.name.substring(0, dotIndex);
                // A separate local BaseStockData for the clicked stock. It shadows the adapter's
                // sector stockData inside the listeners below.
                final BaseStockData stockData = new BaseStockData(bean.code, stockCode, "");
                // The follow button starts in the "added" state when the converted code is already
                // in the portfolio list.
                updateFollowButton(holder, MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockCode), stockData);
                // Tapping the row opens the stock details screen with a list holding just this
                // stock at index 0.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        ArrayList<BaseStockData> arrayList = new ArrayList<>();
                        arrayList.add(stockData);
                        bundle.putSerializable("simpledatalist", arrayList);
                        bundle.putInt("current", 0);
                        TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle,
                                102, 101);
                    }
                });
                bindHotPoints(holder, bean);
            }
        }

    }

    /**
     * Each numeric field falls back to "--" in the flat color when its string does not parse to a
     * normal TNumber, so bad server values never show as numbers.
     */
    private void bindHotStockText(HotStockItemHolder holder, HSPtFundHotStockItem.HSPtFundHotStockBean bean) {
        holder.nameText.setText(bean.code);
        holder.codeText.setText(bean.name);
        TNumber price = TNumber.stringToNumberWithDotNum(bean.price, 2);
        holder.priceText.setText(price.isNormal ? price.toString() : "--");
        TNumber zdf = TNumber.stringToNumberWithDotNum(bean.change, 2);
        // The change percentage takes its color from its own sign through getColorByValue.
        holder.changeText.setTextColor(zdf.isNormal ? TextViewUtil.getColorByValue(zdf.doubleValue) : colorFlat);
        holder.changeText.setText(zdf.isNormal ? zdf.toPStringP() : "--");
        TNumber net_in = TNumber.stringToNumber(bean.turnover);
        holder.mainNetInText.setTextColor(net_in.isNormal ? TextViewUtil.getColorByValue(net_in.doubleValue) : colorFlat);
        // The value shown as main net inflow comes from bean.turnover and is formatted with scale
        // 1, the same way formatAmount formats the today row.
        holder.mainNetInText.setText(net_in.isNormal ? StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(bean.turnover, 1) : "--");
        // The value labelled as total market cap is taken from bean.changeRate, rounded to one
        // decimal and given the "亿" suffix.
        TNumber zsz = TNumber.stringToNumberWithDotNum(bean.changeRate, 1);
        holder.marketCapText.setText(zsz.isNormal ? zsz.toString() + "亿" : "--");
        // The expandable description is hidden entirely when its text is empty.
        if (!TextUtils.isEmpty(bean.volume)) {
            holder.descWrapper.setVisibility(View.VISIBLE);
            holder.descWrapper.refresh();
            // The open or closed state is written back to bean.isHot, so the next bind of the same
            // bean restores it, either expanded or collapsed.
            holder.descWrapper.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
                @Override
                public void onOpen() {
                    //展开
                    bean.isHot = true;
                }

                @Override
                public void onClose() {
                    //收起
                    bean.isHot = false;
                }
            });
            holder.descWrapper.setVisibility(View.VISIBLE);
            if (!bean.isHot) {
                holder.descWrapper.setContent(bean.volume);
            } else {
                holder.descWrapper.showContent(bean.volume, false);
                holder.descWrapper.briefTextView.open();
            }
        } else {
            holder.descWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Clears old tags first so rebinding does not add them twice. Empty tag strings are skipped.
     */
    private void bindHotStockTags(HotStockItemHolder holder, HSPtFundHotStockItem.HSPtFundHotStockBean bean) {
        holder.tagsContainer.removeAllViews();
        if (bean.tags != null && bean.tags.length > 0) {
            for (int i = 0; i < bean.tags.length; i++) {
                if (!TextUtils.isEmpty(bean.tags[i])) {
                    HsPtFundHotStockTagView tagView = new HsPtFundHotStockTagView(context);
                    tagView.setText(bean.tags[i]);
                    // Tags containing "龙头" are drawn as type 0 and every other tag as type 1.
                    tagView.setType(bean.tags[i].contains("龙头") ? 0 : 1);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMarginEnd(JarEnv.dip2pix(5.f));
                    holder.tagsContainer.addView(tagView, params);
                }
            }
        }
    }

    /**
     * Each date becomes one hot-point view stacked with a 6dp top margin. With no dates, both the
     * title and the container are hidden and cleared.
     */
    private void bindHotPoints(HotStockItemHolder holder, HSPtFundHotStockItem.HSPtFundHotStockBean bean) {
        if (bean.dates != null && bean.dates.length > 0) {
            holder.hotPointsTitle.setVisibility(View.VISIBLE);
            holder.hotPointsContainer.removeAllViews();
            for (int i = 0; i < bean.dates.length; i++) {
                HsPtHotStockHotPointView pointView = new HsPtHotStockHotPointView(context);
                pointView.setContent(bean.dates[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = JarEnv.dip2pix(6.f);
                holder.hotPointsContainer.addView(pointView, params);
            }
        } else {
            holder.hotPointsTitle.setVisibility(View.GONE);
            holder.hotPointsContainer.removeAllViews();
        }
    }

    /**
     * Logged-in users pick a group in a dialog, and the button updates from that dialog's
     * callback. Otherwise the stock is added straight to the system group, and a failed add shows
     * the limit toast. The return value is true in every branch.
     */
    private boolean addStockToFollow(final BaseStockData stockData, final HotStockItemHolder holder) {
        LoginComponent module = ModuleManager.getModule(LoginComponent.class);//获取登录组件
        boolean result;
        if (module != null && module.isLoggedIn()) {
            showGroupChooser(holder, stockData);
            result = true;
        } else {
            // In the local path the button turns to "已添加" only after a SUCCESS result.
            PortfolioStockData data = new PortfolioStockData(stockData);
            result = MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), data).resultType == AddStockResultType.SUCCESS;
            if (!result) {
                TPToast.shortTimeShow("自选股数量已达到规定上限");
            } else {
                updateFollowButton(holder, true, stockData);
                showAddSuccessToast();
            }
        }
        return true;
    }

    /**
     * The cast works only when the context is a StockDetailsActivity; any exception, including a
     * failed cast, is swallowed, so the toast is simply skipped in other hosts.
     */
    private void showAddSuccessToast() {
        try {
            ((StockDetailsActivity) context).showAddSucessToast();
        } catch (Exception e) {
        }
    }

    /**
     * Sets the button's look and clickability together. Once added it cannot be clicked, so the
     * add flow can only start from the "自选" state.
     */
    private void updateFollowButton(HotStockItemHolder holder, boolean added, final BaseStockData stockData) {
        if (added) {
            holder.addFollowContainer.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_hs_pt_zijin_hotstock_add_follow_bg_followed));
            holder.addFollowText.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_add_follow_btn_followed_textcolor));
            holder.addFollowText.setText("已添加");
            holder.addIcon.setVisibility(View.GONE);
            holder.addFollowContainer.setClickable(false);
        } else {
            holder.addFollowContainer.setBackground(SkinResourcesUtils.getDrawable(R.drawable.stockdetails_hs_pt_zijin_hotstock_add_follow_bg));
            holder.addFollowText.setTextColor(SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_add_follow_btn_normal_textcolor));
            holder.addFollowText.setText("自选");
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.addFollowContainer.setClickable(true);
            holder.addFollowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addStockToFollow(stockData, holder);
                }
            });
        }
    }

    /**
     * Returns without a dialog when the adapter has no sector loaded; it checks this.stockData,
     * not the stock passed in.
     */
    private void showGroupChooser(final HotStockItemHolder holder, final BaseStockData stockData) {
        if (null == this.stockData) {
            return;
        }

        final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(context, 258, stockData);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // The result comes back as a text tip: a tip containing "成功" is taken as success and
        // updates the button, and any other non-null tip is shown as a toast.
        dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
            @Override
            public void onConfirm(String tip) {
                dialog.dismiss();
                if (tip != null) {
                    if (tip.contains("成功")) {
                        updateFollowButton(holder, true, stockData);
                        showAddSuccessToast();
                    } else {
                        TPToast.shortTimeShow(tip);
                    }
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any open popup is dismissed first, so at most one mode popup exists, and its dismiss
     * listener clears the field.
     */
    private void showModePopup(HistoryFundFlowHolder holder) {
        if (null != modePopupWindow) {
            modePopupWindow.dismiss();
            modePopupWindow = null;
        }
        modePopupWindow = new HistoryFundModePopupWindow(context, mode_item_click_listener, modeLabels, holder.modeText, selectedIndex);
        modePopupWindow.showPopup();
        modePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                modePopupWindow = null;
            }
        });
    }

    /**
     * The clicked position is an index into modeLabels. It becomes selectedIndex, so later rebinds
     * keep the choice.
     */
    private AdapterView.OnItemClickListener mode_item_click_listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (modePopupWindow != null) {
                modePopupWindow.dismiss();
                modePopupWindow = null;
            }
            selectedIndex = position;
            applyHistoryMode(position);
        }
    };

    /**
     * Converts the label at position to a day count and applies it to both the mode text and the
     * chart. Day counts other than 5, 10 and 20, including -1, leave both untouched.
     */
    private void applyHistoryMode(int position) {
        int mode = getModeDays(position);
        // Uses the historyHolder field, so this needs getHistoryFlowView to have run at least
        // once.
        if (historyHolder.trendPanel != null) {
            switch (mode) {
                case 5:
                case 10:
                case 20:
                    if (mode == 5) {
                        historyHolder.modeText.setText("5日");
                        historyHolder.trendPanel.setDataMode(5);
                    } else if (mode == 10) {
                        historyHolder.modeText.setText("10日");
                        historyHolder.trendPanel.setDataMode(10);
                    } else {
                        historyHolder.modeText.setText("20日");
                        historyHolder.trendPanel.setDataMode(20);
                    }
                    break;
            }
        }
    }

    /**
     * Offers only the modes the data can fill. For example, 3 klines give ["5日"], 8 give
     * ["5日","10日"], and 15 or more give all three. If the history list is missing, the previous
     * labels stay.
     */
    private void buildModeLabels(HSFundListItem fundListItem) {
        if (null != fundListItem
                && null != fundListItem.getHistoryFundFlow()
                && null != fundListItem.getHistoryFundFlow().getKlineList()) {
            int size = fundListItem.getHistoryFundFlow().getKlineList().size();
            modeLabels.clear();
            if (size <= 5) {
                modeLabels.add("5日");
            } else if (size <= 10) {
                modeLabels.add("5日");
                modeLabels.add("10日");
            } else {
                modeLabels.add("5日");
                modeLabels.add("10日");
                modeLabels.add("20日");
            }
        }
    }


    /**
     * Maps a label back to its day count; it returns -1 when there are no labels or the label is
     * not one of the three.
     */
    private int getModeDays(int position) {
        if (null != modeLabels && modeLabels.size() > 0) {
            switch (modeLabels.get(position)) {
                case "5日":
                    return 5;
                case "10日":
                    return 10;
                case "20日":
                    return 20;
            }
        }
        return -1;
    }

    /**
     * Both branches null out their request first, so the next poll or chained call can start a new
     * one.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct request) {
        if (null != request) {
            if (request.reqHashCode == 0x1001) {
                // The mode labels are rebuilt from each new fund result, while selectedIndex is
                // kept.
                fundListItem = (HSFundListItem) request.reqResultObj;
                buildModeLabels(fundListItem);
                // 资金请求成功
                fundDataLoaded = true;
                stopFundDataRequest();
                // Chaining here means the hot-stock request always runs after the fund data, and
                // only its callback reports the final state.
                requestHotStockData(stockData);
            } else if (request.reqHashCode == 0x1002) {
                hotStockItem = (HSPtFundHotStockItem) request.reqResultObj;
                // 热门股请求成功
                hotStockLoaded = true;
                stopHotStockRequest();
                // Getting here sets hotStockLoaded to true, so a completed hot-stock request
                // always gives state 1.
                if (fundDataLoaded || hotStockLoaded) {
                    state = 1;
                }
                if (null != requestNotify) {
                    requestNotify.onRequestCode(pageType);
                }
            } else {
                // A response with an unrecognised tag is treated as a data error: state 3 and
                // every request stopped.
                state = 3;
                stopRequests();
                if (null != requestNotify) {
                    requestNotify.onRequestCode(pageType);
                }
            }
        }
    }

    /**
     * The listener is told of failure only when both requests failed in the same round; any
     * success is reported as state 1 through onRequestCode.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
        if (null != request) {
            if (request.reqHashCode == 0x1001) {
                stopFundDataRequest();
                fundDataLoaded = false;
                // A failed fund request still goes on to load hot stocks, so the page can show hot
                // stocks alone.
                requestHotStockData(stockData);
            } else if (request.reqHashCode == 0x1002) {
                stopHotStockRequest();
                hotStockLoaded = false;
                // 资金数据请求都失败了，热门股请求也失败了，那就是加载失败吧
                if (fundDataLoaded || hotStockLoaded) {
                    // fundDataLoaded may still be true from this round's fund success, in which
                    // case the page shows what it has, with state 1.
                    state = 1;
                    if (null != requestNotify) {
                        requestNotify.onRequestCode(pageType);
                    }
                } else {
                    // A non-zero connection code gives state 2, and a zero code gives state 3; the
                    // codes themselves are passed to the listener unchanged.
                    if (request.connectionCode != 0) {
                        state = 2;
                    } else {
                        state = 3;
                    }
                    if (requestNotify != null) {
                        requestNotify.onRequestResult(pageType, request.connectionCode, request.requestCode);
                    }
                }
            }
        }
    }

    /**
     * Timer callback for the polling task. It acts only on its own task id and only after a sector
     * has been loaded.
     */
    @Override
    public void taskNeedDeduce(String tkid) {
        if (tkid.equals("hs_pt_fundtab_polling_task")) {
            QLog.dd("HSPtFundAdapter", "沪深板块资金tab:taskNeedDeduce: 轮询今日资金趋势部分的数据");
            if (null != stockData) {
                // Entries 1 and 2 of the shared market-open array decide whether to poll. When
                // both are false the tick is logged and no request is sent.
                boolean isSHSZMarketOpen = MarketsStatus.shared().mMarketOpen[1] ||
                        MarketsStatus.shared().mMarketOpen[2];
                if (isSHSZMarketOpen) {
                    requestFundFlow(stockData);
                } else {
                    QLog.dd("HSPtFundAdapter", "沪深市场已收盘，不进行实际的数据请求");
                }
            }
        }
    }

    /**
     * The total field is drawn both as a number and, for 1 to 3, as a medal image; any other value
     * hides the image and shows only the text.
     */
    private void bindRank(HotStockRankViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof HSPtFundHotStockItem) {
            HSPtFundHotStockItem data = (HSPtFundHotStockItem) item;
            switch (data.total) {
                case 1:
                    holder.rankImage.setVisibility(View.VISIBLE);
                    holder.rankImage.setImageResource(R.drawable.stockdetail_hs_pt_fund_rank_1st);
                    break;
                case 2:
                    holder.rankImage.setVisibility(View.VISIBLE);
                    holder.rankImage.setImageResource(R.drawable.stockdetail_hs_pt_fund_rank_2nd);
                    break;
                case 3:
                    holder.rankImage.setVisibility(View.VISIBLE);
                    holder.rankImage.setImageResource(R.drawable.stockdetail_hs_pt_fund_rank_3rd);
                    break;
                default:
                    holder.rankImage.setVisibility(View.GONE);
                    break;
            }
            holder.rankText.setText(String.valueOf(data.total));
        }
        // The click opens the hybrid sector overview page, passing the current time in
        // milliseconds as __btimestamp, and reports the sector code.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳沪深板块资金tab的看盘页
                long now_t = System.currentTimeMillis();
                String format = String.format(Locale.getDefault(), "index?__btimestamp=%d", now_t);
                Bundle bundle = new Bundle();
                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.stockcard_fund"));
                bundle.putString("shyRouterUrl", format);
                bundle.putString("shyAppID", "com.tencent.shy.stockcard_fund");
                TPActivityHelper.showActivity((Activity) context, SHYActivity.class, bundle, 102, 110);
                CBossReporter.reportSingleProperty("hangqing.geguye.pt_fundtab_fund_header_clicked", "stockid", (stockData != null ? stockData.getStockCodeStr() : ""));
            }
        });
    }

    /**
     * Nothing is bound while fund data is null. The tip dialog, the texts and the chart are all
     * filled from fundListItem.
     */
    private void bindTodayFlow(TodayFundFlowHolder holder) {
        if (null != fundListItem) {
            holder.tipsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap drops the old dialog reference before building a new one, and
                    // onDismiss clears it again.
                    alertDialog = null;
                    String title = "资金流向";
                    String content = context.getResources().getString(R.string.stock_detail_hs_pt_fundflow_tip_content);
                    String centerBtn = "知道了";

                    // 弹出框点击事件回调
                    IDialogMenuItemClickListener menuItemClickListener = new IDialogMenuItemClickListener() {
                        @Override
                        public void onItemClick(int index, String content) {
                            QLog.d("HSPtFundAdapter", "板块资金流向投教弹框--onMenuClick: 点击了第" + index + "个按钮，内容为：" + content);
                        }
                    };

                    // 弹出框生命周期监听
                    IDialogLifeCycleListener lifeCycleListener = new IDialogLifeCycleListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            QLog.d("HSPtFundAdapter", "板块资金流向投教弹框--onShow()");
                        }

                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            QLog.d("HSPtFundAdapter", "板块资金流向投教弹框--onDismiss()");
                            if (alertDialog != null) {
                                alertDialog = null;
                            }
                        }
                    };

                    IDialogBuilder iDialogBuilder = new PureTextDialogBuilder.Builder
                            (context, true,
                                    ContentStyle.MultiLine, BottomMenuStyle.Single)
                            .setTitleStr(title)
                            .setContentStr(content)
                            .setCenterBtnStr(centerBtn)
                            .setCancelable(true)
                            .setMenuItemClickListener(menuItemClickListener)
                            .setLifeCycleListener(lifeCycleListener)
                            .build();
                    // build() is called on the result of the Builder's own build(), and the dialog
                    // is shown only if that returns non-null.
                    alertDialog = iDialogBuilder.build();
                    if (alertDialog != null) {
                        alertDialog.show();
                    }
                }
            });
            // Without today's flow block, all three amounts show "--" in the flat color and the
            // rank shows its placeholder, while the trend chart below is still set.
            if (null != fundListItem.getTodayFundFlow()) {
                // Net inflow is colored by its sign, so a negative value such as "-1.2" gets the
                // falling color.
                int text_color = TextViewUtil.getColorByValue(TPDouble.parseDouble(fundListItem.getTodayFundFlow().getMainNetIn()));
                holder.mainNetInText.setTextColor(text_color);
                holder.mainNetInText.setText(formatAmount(fundListItem.getTodayFundFlow().getMainNetIn()));

                double doubleValue = TPDouble.parseDouble(fundListItem.getTodayFundFlow().getMainIn());
                // Main inflow uses the rising color and main outflow the falling color, unless the
                // value is within 1e-6 of zero. For example, "0" is shown in the flat color.
                holder.mainInText.setTextColor(Math.abs(doubleValue) < 1e-6 ? colorFlat : colorUp);
                holder.mainInText.setText(formatAmount(fundListItem.getTodayFundFlow().getMainIn()));

                doubleValue = TPDouble.parseDouble(fundListItem.getTodayFundFlow().getMainOut());
                holder.mainOutText.setTextColor(Math.abs(doubleValue) < 1e-6 ? colorFlat : colorDown);
                holder.mainOutText.setText(formatAmount(fundListItem.getTodayFundFlow().getMainOut()));

                // When the server gives no rank text, a placeholder is built from the plate type.
                // For example, a code with prefix "02" gives "概念排名 --/-->".
                holder.rankText.setText(!TextUtils.isEmpty(fundListItem.getTodayFundFlow().getRank())
                        ? fundListItem.getTodayFundFlow().getRank() :
                        String.format("%s排名 --/-->", getPlateTypeName()));
                holder.rankText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prefix of the code string decides which list tab opens: "02" opens
                        // HS_CONCEPT, "03" opens HS_AREA, and "01" or anything else opens
                        // HS_BLOCK.
                        String type = stockData.mStockCode.toString(11);
                        String curTab = "HS_BLOCK";//行业类
                        if (type != null && type.startsWith("01")) {
                            curTab = "HS_BLOCK";
                        } else if (type != null && type.startsWith("02")) {
                            curTab = "HS_CONCEPT";
                        } else if (type != null && type.startsWith("03")) {
                            curTab = "HS_AREA";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("tab", curTab);
                        bundle.putString("pt_code", stockData.getStockCodeStr());
                        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://DaPanMoneyFlows?", bundle);
                        CBossReporter.reportSingleProperty("hangqing.geguye.pt_fundtab_fund_rank_clicked", "stockid", (stockData != null ? stockData.getStockCodeStr() : ""));
                    }
                });
            } else {
                holder.mainNetInText.setTextColor(colorFlat);
                holder.mainNetInText.setText("--");

                holder.mainInText.setTextColor(colorFlat);
                holder.mainInText.setText("--");

                holder.mainOutText.setTextColor(colorFlat);
                holder.mainOutText.setText("--");

                holder.rankText.setText(String.format("%s排名 --/-->", getPlateTypeName()));
            }

            holder.trendsPanel.setTodayTrendData(fundListItem.getTodayFundTrend(), fundListItem.getPrecision());
        }
    }

    /**
     * Passes the history flow, precision and instrument code to the chart; the mode for the chart
     * was set earlier by applyHistoryMode.
     */
    private void bindHistoryFlow(HistoryFundFlowHolder holder) {
        if (null != fundListItem) {
            holder.trendPanel.setTrendData(fundListItem.getHistoryFundFlow(), fundListItem.getPrecision(),fundListItem.getInsCode());
        }
    }

    /**
     * Uses the same prefix rule as the rank click, "01", "02" or "03", and returns "" when no
     * sector is loaded or the prefix is unknown.
     */
    private String getPlateTypeName() {
        if (null != stockData) {
            String type = stockData.mStockCode.toString(11);
            if (type != null && type.startsWith("01")) {
                return "行业";
            } else if (type != null && type.startsWith("02")) {
                return "概念";
            } else if (type != null && type.startsWith("03")) {
                return "地域";
            }
        }
        return "";
    }

    /**
     * Shared by the three today amounts so they are formatted the same way with scale 1.
     */
    private String formatAmount(String amount) {
        return StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(amount, 1);
    }


    /**
     * Removes the timer by the same id that startPolling registered, so release stops the ticks.
     */
    private void stopPolling() {
        TPTaskScheduler.shared().removeTask("hs_pt_fundtab_polling_task");
    }

    private void startPolling() {
        // Registers this adapter as the delegate under "hs_pt_fundtab_polling_task" with interval
        // 5.0; taskNeedDeduce matches on that id.
        TPTaskScheduler.shared().addTask("hs_pt_fundtab_polling_task", HSPtFundAdapter.this, 5.0f);
    }

    /**
     * 停止今日及历史资金趋势面板的动画
     */
    public void stopTrendAnimation() {
        // Acts only on the holders from the most recent binds, and skips them if those rows were
        // never built.
        if (null != todayHolder && null != todayHolder.trendsPanel) {
            todayHolder.trendsPanel.stopAnimation();
        }
        if (null != historyHolder && null != historyHolder.trendPanel) {
            historyHolder.trendPanel.stopAnimation();
        }
    }

    /**
     * Views of the rank row, filled by bindRank; rootView is the whole inflated row and takes the
     * click.
     */
    private static final class HotStockRankViewHolder {
        View rootView;
        ImageView rankImage;
        TextView rankText;
    }

    /**
     * contentRoot and noDataRoot are switched against each other depending on whether there are
     * hot-stock entries.
     */
    private static class HotStockHeaderHolder {
        private View moreView;
        private View contentRoot;
        private View noDataRoot;
    }

    /**
     * Views of one hot-stock entry; addFollowContainer is the view whose background, clickability
     * and click listener updateFollowButton sets.
     */
    private static class HotStockItemHolder {
        private LinearLayout tagsContainer;
        private View rootView;
        private TextView nameText;
        private TextView codeText;
        private TextView priceText;
        private TextView changeText;
        View addFollowContainer;
        private IconfontTextView addIcon;
        private TextView addFollowText;
        private HsPtFundHotStockGraphView graphView;
        private TextView mainNetInText;
        private TextView marketCapText;
        private ExpandableTextViewWrapper descWrapper;
        private TextView hotPointsTitle;
        private LinearLayout hotPointsContainer;
    }

    /**
     * 今天资金流向holder
     */
    private static class TodayFundFlowHolder {
        /**
         * trendsPanel is the view read by isTrendAnimating and stopTrendAnimation for the today
         * row.
         */
        View tipsImage;
        TextView mainNetInText;
        TextView mainInText;
        TextView mainOutText;
        TextView rankText;
        HsTodayFundTrendsPanel trendsPanel;
    }

    /**
     * 历史资金趋势holder
     */
    private static class HistoryFundFlowHolder {
        /**
         * modeText shows the current mode label and opens the popup; arrowImage is hidden together
         * with it when only one mode exists.
         */
        LinearLayout dividerLayout;
        LinearLayout trendLayout;
        HsHistoryFundTrendPanel trendPanel;
        TextView modeText;
        ImageView arrowImage;
    }
}
