/*
 * Drives the add/edit form for one stock's profit-loss trade record: it holds the share count,
 * price, fee rate and trade date, and pushes them to the view. Construction restores either the
 * passed record (edit mode) or the cached draft, then starts a quote refresh, a per-stock summary
 * request and, for a date other than the last trading day, a historical price request. Each
 * asynchronous callback writes into the shared fields and redraws the fee text and submit state.
 * The summary feeds the sellable-holding count for the chosen date. setAutoAdd sends the record to
 * ProfitLossDataManager, while onSubmit stores it as a draft that the next non-edit construction
 * reads back and then clears.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.appconfig.PConfiguration;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.HistoryProfitLossQuote;
import com.tencent.portfolio.profitloss2.v2.data.ProfitLossRecord;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryMainJson;
import com.tencent.portfolio.profitloss2.v2.data.StockProfitLossSummaryUIDate;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

class AddProfitLossPresenterImpl implements IAddProfitLossPresenter {
    private static final String TAG = "AddProfitLossPresenter";
    /**
     * Single key under which the draft is stored in the draft map, so only one draft record is
     * kept, whatever the stock.
     */
    private static final String CACHE_KEY = "profit_loss_draft_key";
    private IAddProfitLossView view;
    private PortfolioStockData stockData;
    /**
     * Current unit price; the stepper and setStockData round it to priceScale decimal places.
     */
    private double price;
    /**
     * Selected trade date; month is zero-based as in Calendar, so buildDateText adds one when
     * printing it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Last trading day parsed from the quote's update time; updateYear stays 0 until
     * applyUpdateTime succeeds, and isTodaySelected then falls back to the device date.
     */
    private int updateYear;
    private int updateMonth;
    private int updateDay;
    private boolean isEditMode = false;
    private ProfitLossRecord record;
    private StockProfitLossSummaryUIDate summaryData;
    private StockProfitLossSummaryJson.SummaryBean summaryBean = null;
    /**
     * Shares sellable on the selected date, set by refreshHoldingSell; setAutoAdd compares a
     * non-edit sell against it.
     */
    private int holdingCount = 0;
    private int shareCount = 0;
    /**
     * Step used by the price stepper, equal to ten to the power of minus priceScale; for example,
     * a scale of 2 gives 0.01.
     */
    private double priceUnit = 1;
    private int priceScale = 0;
    /**
     * -1 means the per-side buyRate and sellRate apply (HS market); any other value is one rate
     * used for both sides, read per mille except for US stocks, where it is shown as a flat
     * amount.
     */
    private double rate = -1;
    private boolean isInWatchlist = false;
    /**
     * After a successful save the stock is added to the system group only when isInWatchlist is
     * false and canAutoAdd is true.
     */
    private boolean canAutoAdd = false;
    /**
     * Defaults for the HS market; loadRateSettings replaces them with stored values when these
     * differ from the defaults.
     */
    private double buyRate = 1.5;
    private double sellRate = 2.5;
    /**
     * Read from the cache file during construction; saveDraft writes the whole map back on each
     * change.
     */
    private HashMap<String, ProfitLossRecord> draftMap;
    /**
     * Kept so that the pending request can be cancelled before a new one of the same kind is sent.
     */
    private TPAsyncCommonRequest priceRequest;
    private TPAsyncCommonRequest summaryRequest;
    /**
     * Handed to view.exitActivity after a successful add or edit.
     */
    private boolean finishOnExit;

    AddProfitLossPresenterImpl(IAddProfitLossView view, ProfitLossRecord record, boolean isEditMode,
                               BaseStockData stockData, boolean finishOnExit) {
        this.view = view;
        this.finishOnExit = finishOnExit;
        // The view must already work here, because initRecord and the load it starts call the view
        // synchronously.
        initRecord(record, isEditMode, stockData);
    }

    /**
     * The order matters: the draft map must exist before loadRecord reads it, initToday sets
     * today's date for loadRecord to override with a stored date, and pushDefaultDate then formats
     * whichever date is left.
     */
    private void initRecord(ProfitLossRecord record, boolean isEditMode, BaseStockData stockData) {
        draftMap = readDraftMap();
        // A null read result is replaced by an empty map, so that saveDraft can always put into
        // it.
        if (draftMap == null) {
            draftMap = new HashMap<>();
        }
        initToday();
        this.isEditMode = isEditMode;
        loadRecord(record, isEditMode, stockData);
        pushDefaultDate();
    }

    @Override
    public void addStock(BaseStockData stockData) {
        this.initToday();
        this.pushDefaultDate();
        requestStockRefresh(stockData, true, true);
        requestSummary(stockData);
        checkAutoAddState(stockData);
    }

    @Override
    public String formatDate(int year, int month, int day) {
        boolean dateChanged = false;
        if (this.year != year) {
            this.year = year;
            dateChanged = true;
            record.setHasUpdate(true);
        }
        // 月份选择列表默认从索引0开始
        if (this.month != month) {
            this.month = month;
            dateChanged = true;
            record.setHasUpdate(true);
        }
        if (this.day != day) {
            this.day = day;
            dateChanged = true;
            record.setHasUpdate(true);
        }
        StringBuilder curDate = buildDateText();
        curDate.append("(");
        // The weekday is taken from a Calendar set to the selected date, with the same zero-based
        // month.
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(this.year, this.month, this.day);
        curDate.append(getWeekdayName(tempCalendar));
        curDate.append(") ");

        // US stocks get an extra label marking the date as US Eastern time.
        if (stockData != null && stockData.isUSMarket()) {
            curDate.append("美东时间");
        }

        // A new date reloads the price: the last trading day (or today) takes a live quote that
        // also resets the count, and any other date fetches that day's historical price. The
        // sellable holding is then recomputed for the new date.
        if (dateChanged) {
            if (isTodaySelected()) {
                requestStockRefresh(stockData, true, true);
            } else {
                requestPriceHistory(stockData);

            }
            refreshHoldingSell();

            if (view != null) {
                view.showTotalRateView(getTotalRateText(), canSubmit());
            }
        }
        return curDate.toString();
    }

    @Override
    public int[] getSellDateParts() {
        return new int[]{year, month, day};
    }

    @Override
    public void onTypeSelected(int paramType, int operationType) {
        boolean viewNeedChange = false;

        // 1000: 股数，1001: 价格；2001: 增加，2002: 减少
        if (paramType == 1000) {
            if (operationType == 2001) {
                if (shareCount + 100 >= 100000000) {
                    if (view != null) {
                        view.showCommonToastStr("股数必须是小于一亿的正整数");
                    }
                } else {
                    shareCount += 100;
                    viewNeedChange = true;
                }
            } else if (operationType == 2002) {
                shareCount -= 100;
                viewNeedChange = true;
            }
            // Going below zero clamps the value to 0. The view is refreshed only when the count was
            // above zero before the decrease, so it is not refreshed at the floor.
            if (shareCount < 0) {
                viewNeedChange = shareCount > -100;
                shareCount = 0;
            }
        }

        else if (paramType == 1001) {
            if (operationType == 2001) {
                if (price + priceUnit >= 1000000.) {
                    if (view != null) {
                        view.showCommonToastStr("价格必须是小于百万的正数");
                    }
                } else {
                    price = price + priceUnit;
                    viewNeedChange = true;
                }
            } else if (operationType == 2002) {
                price = price - priceUnit;
                viewNeedChange = true;
            }
            // Unlike the share count, a price clamped to 0 never refreshes the view, even if it
            // was positive before the decrease.
            if (price < 0) {
                price = 0;
                viewNeedChange = false;
            }
            // Rounding removes floating-point drift from repeated steps; for example, 10.1 plus
            // 0.01 is stored as 10.11 at scale 2.
            price = NumberUtil.setScales(price, this.priceScale);
        }

        // Unknown codes, refused increases and decreases at the floor leave the record unmarked
        // and the view untouched.
        if (!viewNeedChange) {
            return;
        }
        record.setHasUpdate(true);
        if (view != null) {
            view.onChangeProfitLossInfo(shareCount, price, rate, priceScale);
            if (stockData != null) {
                view.showTotalRateView(getTotalRateText(), canSubmit());
            }
        }
    }

    @Override
    public boolean isAutoAddEnabled() {
        return !isEditMode && record != null && record.hasUpdate();
    }

    @Override
    public void onSubmit() {
        record.mAmount = String.valueOf(shareCount);
        record.mRates = String.valueOf(rate);
        record.mPrice = String.valueOf(price);
        record.rightNumScale = priceScale;
        record.mStockPriceMinUnit = priceUnit;
        TTime date = new TTime();
        date.year = (short) year;
        date.month = (byte) month;
        date.day = (byte) day;
        record.mDate = date;
        record.mPortfolioStockData = stockData;
        record.setHasUpdate(false);
        saveDraft(record);
    }

    @Override
    public void onInputChanged(int source, String data) {
        boolean change = false;
        // 1000: 股数，1001: 价格，1002: 费率
        if (source == 1000) {
            shareCount = TPInteger.parseStrToInteger(data);
            change = true;
        } else if (source == 1001) {
            price = TPDouble.parseDouble(data);
            change = true;
        } else if (source == 1002) {
            rate = TPDouble.parseDouble(data);
            change = true;
        }
        if (!change) {
            return;
        }
        record.setHasUpdate(true);

        if (view != null && stockData != null) {
            view.showTotalRateView(getTotalRateText(), canSubmit());
        }
    }

    @Override
    public void setAutoAdd(boolean isBuy) {

        if (!isBuy && !isEditMode) {
            if (shareCount > holdingCount) {
                if (view != null) {
                    view.showCommonToastStr("卖出数量大于持仓可卖！");
                    return;
                }
            }
        }

        if (view != null) {
            view.showLoadingOperation(true);
        }
        record.mPrice = String.valueOf(price);
        record.mAmount = String.valueOf(shareCount);
        // This local variable hides the field; a field value of -1 resolves to the side's own
        // rate, so an HS buy sends "1.5" with the default rates.
        String rate = String.valueOf(this.rate);
        if (this.rate == -1) {
            rate = String.valueOf(isBuy ? this.buyRate : this.sellRate);
        }
        record.mRates = rate;

        record.mPortfolioStockData = stockData;
        record.isBuyType = isBuy;
        record.showDate = buildDateText().toString();

        // The manager takes a list, so the single record is wrapped in one.
        ArrayList<ProfitLossRecord> editList = new ArrayList<>(2);
        editList.add(record);

        // 1001: 添加，1003: 编辑
        int operation = isEditMode ? 1003 : 1001;
        ProfitLossDataManager.getInstance().executeOperation(editList, operation,
                new ProfitLossDataManager.IEditProfitLossCallback() {
                    @Override
                    public void onOperationSuccess(int operation) {
                        // Asks the manager to reload the overall summary so that other screens see
                        // the change.
                        ProfitLossDataManager.getInstance().requestSummary(true);
                        String text = "";
                        switch (operation) {
                            case 1001:
                                // Only an add broadcasts the group change; an edit only shows its
                                // toast.
                                LocalBroadcastManager.getInstance(PConfiguration.sApplicationContext)
                                        .sendBroadcast(new Intent("com.tencent.portfolio.BROADCAST_PROFITLOSS_GROUP_CHANGE_TO_ALL"));
                                text = "添加成功";
                                break;
                            case 1003:

                                text = "编辑成功";
                                break;
                            default:
                                break;
                        }
                        if (view != null) {
                            view.showLoadingOperation(false);
                            if (!TextUtils.isEmpty(text)) {
                                view.showCommonToastStr(text);
                                // The screen closes only for the two known operations, because
                                // other codes leave the text empty.
                                view.exitActivity(finishOnExit,stockData);
                            }
                        }
                        if (!isInWatchlist && canAutoAdd) {
                            QLog.d(TAG, "execBuyOrSellOperation: 不在自选列表，且勾选了同步添加到自选列表，执行同步添加的操作");
                            MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(),stockData);
                        } else {
                            QLog.d(TAG, "execBuyOrSellOperation: 不需要执行同步添加的操作");
                        }
                        // Stores the used rate so that the next record for the same market starts
                        // with it.
                        saveRateSettings(isBuy);
                    }

                    @Override
                    public void onOperationFailed(String reason) {
                        // An empty failure reason is replaced by a generic message before it is
                        // shown.
                        if (view != null) {
                            view.showLoadingOperation(false);
                            if (TextUtils.isEmpty(reason)) {
                                reason = "操作失败";
                            }
                            view.showCommonToastStr(reason);

                        }
                    }
                });


    }

    @Override
    public void loadQuote() {
        canAutoAdd = !canAutoAdd;
        if (view != null) {
            view.showAutoAddLayout(isInWatchlist, canAutoAdd);
        }
    }

    @Override
    public int[] getCurrentDateParts() {
        return new int[]{updateYear, updateMonth, updateDay};
    }

    @Override
    public void reset() {
        this.stockData = null;
    }

    @Override
    public String getDateText() {
        return buyRate + "  (买)        " + sellRate + "  (卖)";
    }

    /**
     * 请求行情更新
     *
     * @param stockData      股票
     * @param clearHistory   是否把记录标记为已修改
     * @param cleanTradeRate 是否用行情结果更新股票信息，否则只更新最近交易日
     */
    private void requestStockRefresh(BaseStockData stockData, boolean clearHistory, boolean cleanTradeRate) {
        // Stocks without a code are skipped, so no request is sent for an empty selection.
        if (stockData == null || TextUtils.isEmpty(stockData.mStockCode.toString(12))) {
            return;
        }
        ArrayList<String> codes = new ArrayList<>(2);
        codes.add(stockData.mStockCode.toString(12));

        DataRequestCallCenter.Shared.refreshStockDataCommon(codes, false, new IReqRefreshStockDataCommonCallBack() {
            @Override
            public void onReqRefreshStockDataComplete(ArrayList<PortfolioStockData> resultSet) {
                // A null result is ignored; any exception while applying it is logged and not
                // rethrown.
                if (resultSet != null) {
                    try {
                        if (view == null) {
                            return;
                        }
                        // With cleanTradeRate false, only the stock and its last trading day are
                        // refreshed, so the price and counts restored from a draft or edited
                        // record are kept.
                        if (cleanTradeRate) {
                            view.getQuoteComplete(resultSet, null, false);
                            if (resultSet.size() > 0) {
                                // With clearHistory set, loading the quote counts as an edit, so
                                // isAutoAddEnabled becomes true.
                                if (clearHistory) {
                                    record.setHasUpdate(true);
                                }
                                // Replaces the count, price and price unit with quote defaults,
                                // then formats the trading-day date that setStockData has just
                                // applied.
                                setStockData(resultSet.get(0));
                                pushDefaultDate();
                            }
                            if (view != null) {
                                view.onChangeProfitLossInfo(shareCount, price, rate, priceScale);
                                view.showTotalRateView(getTotalRateText(), canSubmit());
                            }
                        } else {
                            if (resultSet.size() > 0) {
                                AddProfitLossPresenterImpl.this.stockData = resultSet.get(0);
                            }
                            // Only the last trading day is updated here; the selected date stays
                            // as it is.
                            applyUpdateTime(false);
                        }
                    } catch (Exception e) {
                        QLog.de(TAG, "onRequestComplete: cause exception!!!");
                    }
                }
            }

            @Override
            public void onReqRefreshStockDataFailed(int errCode, int failedCode) {
                // A failed refresh is only logged, so the form keeps its previous values.
                QLog.w(TAG, "onReqRefreshStockDataFailed, connectionError:" + errCode + ", dataError:" + failedCode);
            }
        });
    }


    /**
     * 设置股票信息
     *
     * @param stock 选股结果
     */
    private void setStockData(PortfolioStockData stock) {
        // Takes a quoted stock and resets the form: the default count, a price unit derived from
        // the quote's decimal length, the last traded price, the last trading day as the selected
        // date, and the market's fee rates.
        this.stockData = stock;
        // 设置默认股数
        this.shareCount = getDefaultShareStep(this.stockData);
        // 设置默认价格单位
        this.priceUnit = 1.0;
        // 更新最近交易日
        applyUpdateTime(true);

        if (this.stockData != null && stockData.mStockPrice != null) {
            this.priceScale = this.stockData.mStockPrice.rLength;
            // Divides by ten once per decimal digit; for example, an rLength of 3 gives 1.0 / 10 /
            // 10 / 10 = 0.001.
            for (int temp = this.stockData.mStockPrice.rLength; temp > 0; temp--) {
                this.priceUnit = this.priceUnit / 10.0;
            }
            this.price = this.stockData.mStockPrice.doubleValue;
            this.price = NumberUtil.setScales(this.price, this.priceScale);
        }

        // Must run after stockData is set, because the rate rules depend on the stock's market.
        loadRateSettings();

    }

    /**
     * 检查股票是否已在自选中，决定是否可以同步添加
     */
    private void checkAutoAddState(BaseStockData stockData) {
        // The sync checkbox starts checked only when the stock is not yet in any watchlist.
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }
        isInWatchlist = MyGroupsLogic.INSTANCE.isStockInPortfolioList(stockData.mStockCode.toString(12));
        canAutoAdd = !isInWatchlist;
        QLog.de(TAG, "showAutoAddToGroup: 是否在自选当中:" + isInWatchlist);
        QLog.de(TAG, "showAutoAddToGroup: 是否可以自动添加:" + canAutoAdd);
        if (view != null) {
            view.showAutoAddLayout(isInWatchlist, canAutoAdd);
        }
    }

    /**
     * 读取当前股票所属市场的交易费率
     */
    private void loadRateSettings() {
        // Chooses the fee rate by market: HS uses -1 with stored per-side rates, HK a single rate
        // defaulting to 3.7, and US a flat amount defaulting to 0. A stock matching none of these
        // keeps the previous rate.
        if (stockData == null) {
            return;
        }

        if (stockData.isHSMarket()) {
            rate = -1;
            // A stored value is parsed only when its string differs from the default, so a missing
            // key keeps the field's current value.
            if (!TPPreferenceUtil.getString("profit_loss_rate_hs_buy", String.valueOf(1.5)).equals(String.valueOf(1.5))) {
                buyRate = TPDouble.parseDouble(TPPreferenceUtil.getString("profit_loss_rate_hs_buy", String.valueOf(1.5)));
            }
            if (!TPPreferenceUtil.getString("profit_loss_rate_hs_sell", String.valueOf(2.5)).equals(String.valueOf(2.5))) {
                sellRate = TPDouble.parseDouble(TPPreferenceUtil.getString("profit_loss_rate_hs_sell", String.valueOf(2.5)));
            }
        }
        if (stockData.isHKMarket()) {
            rate = 3.7;
            if (!TPPreferenceUtil.getString("profit_loss_rate_hk_all", "default_rate_str").equals("default_rate_str")) {
                rate = TPDouble.parseDouble(TPPreferenceUtil.getString("profit_loss_rate_hk_all", "default_rate_str"));
            }
        }
        if (stockData.isUSMarket()) {
            rate = 0;
            if (TPPreferenceUtil.getString("profit_loss_rate_us_price", "default_rate_str") != "default_rate_str") {
                rate = TPDouble.parseDouble(TPPreferenceUtil.getString("profit_loss_rate_us_price", "default_rate_str"));
            }
        }
    }


    /**
     * 买入卖出交易费用的显示文本
     */

    private String getTotalRateText() {
        // Returns "buyFee/sellFee" rounded to priceScale. With rate -1 each side is shares × price
        // × side rate / 1000; for example, 100 shares at 10 with 1.5 and 2.5 gives 1.5 and 2.5. A
        // US rate is shown as it is on both sides, and any other rate is applied per mille to both
        // sides.
        int temp = priceScale;
        if (rate == -1) {
            double sell = shareCount * price * buyRate / 1000.;//买入成本
            double buy = shareCount * price * sellRate / 1000;//卖出成本
            return NumberUtil.setScales(sell, temp) + "/" + NumberUtil.setScales(buy, temp);
        } else {
            if (isUSStock()) {
                return NumberUtil.setScales(rate, temp) + "/" + NumberUtil.setScales(rate, temp);
            } else {
                double sell = shareCount * price * rate / 1000;
                return NumberUtil.setScales(sell, temp) + "/" + NumberUtil.setScales(sell, temp);
            }
        }

    }


    /**
     * 将配置的参数转为可显示的日期文字
     */
    private StringBuilder buildDateText() {
        if (month < 9) {
            if (day < 10) {
                return new StringBuilder().append(year).append("-")
                        .append(0).append(month + 1).append("-")
                        .append(0).append(day);
            } else {
                return new StringBuilder().append(year).append("-")
                        .append(0).append(month + 1).append("-")
                        .append(day);
            }

        } else {
            if (day < 10) {
                return new StringBuilder().append(year).append("-")
                        .append(month + 1).append("-")
                        .append(0).append(day);
            } else {
                return new StringBuilder().append(year).append("-")
                        .append(month + 1).append("-")
                        .append(day);
            }

        }
    }

    /**
     * 获取星期几
     */
    private String getWeekdayName(Calendar calendar) {
        // A null calendar, or any unmatched value, falls back to the Monday label.
        if (calendar == null) {
            return "星期一";
        }
        if (Calendar.MONDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期一";
        }
        if (Calendar.TUESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期二";
        }
        if (Calendar.WEDNESDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期三";
        }
        if (Calendar.THURSDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期四";
        }
        if (Calendar.FRIDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期五";
        }
        if (Calendar.SATURDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期六";
        }
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            return "星期日";
        }
        return "星期一";
    }

    /**
     * 查历史价格
     */
    private void requestPriceHistory(final BaseStockData stockData) {
        // Fetches the price of the selected past date. It is only sent when the user is logged in
        // and the stock has a code, and any earlier pending price request is cancelled first.
        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginManager.isLoggedIn()) {
            return;
        }
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }
        String date = buildDateText().toString();
        // The date sent with the request is also kept on the record for display.
        record.showDate = date;
        String url = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/ykhelpsymbolprice?" + "symbol=%s&date=%s", stockData.mStockCode.toString(12), date);
        if (null != priceRequest) {
            priceRequest.cancelRequest();
        }
        TPReqLoginStruct request = new TPReqLoginStruct(url);
        priceRequest = new TPAsyncCommonRequest();
        priceRequest.sendRequest(request, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HistoryProfitLossQuote>() {
            @Override
            public void commonRequestSuccess(HistoryProfitLossQuote result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                loadQuoteResult(result, requestStruct);
            }

            @Override
            public void commonRequestFail(int argStatus, int argResultCode, String argResultMsg,
                                          TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // On failure the view still receives a quote object carrying only the stock, so it
                // can show the stock without a price.
                if (view != null) {
                    HistoryProfitLossQuote quote = new HistoryProfitLossQuote();
                    quote.setBaseStockData(stockData);
                    view.getQuoteComplete(null, quote, true);
                }

            }

            public void loadQuoteResult(HistoryProfitLossQuote quote, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // On success the view gets the quote first, then applyQuote copies its last price
                // into the form.
                if (view == null || quote == null) {
                    return;
                }
                quote.setBaseStockData(stockData);
                view.getQuoteComplete(null, quote, true);
                applyQuote(quote);
            }
        });
    }

    /**
     * 返回是否是美股行情
     */
    private boolean isUSStock() {
        if (stockData != null) {
            return stockData.isUSMarket();
        }
        return false;
    }

    /**
     * 更新行情相关信息
     *
     * @param quote 行情
     */
    private void applyQuote(HistoryProfitLossQuote quote) {
        // Missing data leaves the current price untouched.
        if (quote == null || quote.getData() == null) {
            return;
        }
        // The last price of the requested date becomes the form price; the share count is kept.
        price = quote.getData().getLast();
        if (view != null) {
            view.onChangeProfitLossInfo(shareCount, price, rate, priceScale);
            view.showTotalRateView(getTotalRateText(), canSubmit());
        }

    }

    /**
     * 是否可以提交数据
     */
    private boolean canSubmit() {
        // Submission needs a stock, a price above zero and a share count above zero.
        boolean hasStock = stockData != null;
        boolean hasPrice = (stockData != null);
        boolean priceValid = price > 0;
        boolean countValid = shareCount > 0;
        return hasPrice && priceValid && countValid && hasStock;
    }


    private boolean isTodaySelected() {
        // "Today" means the last trading day from the quote when it is known, otherwise the device
        // date. For example, after a Friday quote the form opened on Saturday treats Friday as
        // today and uses the live quote.
        int[] dateParts = getCurrentDateParts();
        if (dateParts[0] == 0) {
            Calendar calendar = Calendar.getInstance(); // 系统时区的当前时间
            return year == calendar.get(Calendar.YEAR)
                    && month == calendar.get(Calendar.MONTH)
                    && day == calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            return year == dateParts[0]
                    && month == dateParts[1]
                    && day == dateParts[2];

        }
    }

    private void initToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void pushDefaultDate() {
        // Passes the stored date back into formatDate, so nothing counts as changed and only the
        // text is rebuilt and shown.
        String dateText = formatDate(year, month, day);
        if (view != null) {
            view.setDefaultDate(dateText);
        }
    }

    /**
     * 根据行情的updateTime设置最近交易日
     */
    private void applyUpdateTime(boolean resetDate) {
        // Expects a 14-character update time whose first eight characters are year, month and day;
        // any other length is ignored. The month is stored zero-based.
        if (stockData == null || stockData.mUpdateTime == null || stockData.mUpdateTime.length() != 14) {
            return;
        }
        String tempYear = stockData.mUpdateTime.substring(0, 4);
        String tempMonth = stockData.mUpdateTime.substring(4, 6);
        String tempDate = stockData.mUpdateTime.substring(6, 8);

        // With resetDate the selected date also moves to the trading day and is redrawn;
        // otherwise, if the selected date already equals the trading day, the view is given the
        // stored stock as the current quote.
        if (resetDate) {
            year = TPInteger.parseStrToInteger(tempYear);
            month = TPInteger.parseStrToInteger(tempMonth) - 1;
            day = TPInteger.parseStrToInteger(tempDate);
        }
        updateYear = TPInteger.parseStrToInteger(tempYear);
        updateMonth = TPInteger.parseStrToInteger(tempMonth) - 1;
        updateDay = TPInteger.parseStrToInteger(tempDate);
        if (resetDate) {
            pushDefaultDate();
        } else {
            if (isTodaySelected()) {
                if (view != null && stockData != null) {
                    ArrayList<PortfolioStockData> dataArray = new ArrayList<>(1);
                    dataArray.add(stockData);
                    view.getQuoteComplete(dataArray, null, false);
                }
            }
        }
    }


    /**
     * 请求汇总接口
     */
    private void requestSummary(BaseStockData stockData) {
        // Loads this stock's trade history and holding summary, only when the user is logged in.
        // The previous summary request is cancelled first, and a failure is ignored.
        PortfolioLogin loginManager = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (!loginManager.isLoggedIn()) {
            return;
        }
        if (stockData == null || stockData.mStockCode == null) {
            return;
        }
        String url = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yingkui/yksymboldetail?" + "symbol=%s",
                stockData.mStockCode.toString(12));
        if (null != summaryRequest) {
            summaryRequest.cancelRequest();
        }
        TPReqLoginStruct request = new TPReqLoginStruct(url);
        summaryRequest = new TPAsyncCommonRequest();
        summaryRequest.requestData(request, StockProfitLossSummaryMainJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                onSummaryLoaded((StockProfitLossSummaryMainJson) result, requestStruct);
            }

            @Override
            public void commonRequestFail(int argStatus, int argResultCode, String argResultMsg,
                                          TPAsyncRequest.AsyncRequestStruct requestStruct) {
            }

            public void onSummaryLoaded(StockProfitLossSummaryMainJson result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                // Results without a summary or trade list are dropped, so summaryData stays null
                // and the next refreshHoldingSell asks again.
                if (result == null || result.getData() == null || result.getData().getSummary() == null || result.getData() == null || result.getData().getYklist() == null) {
                    return;
                }
                summaryBean = result.getData().getSummary();

                summaryData = buildSummaryData(result.getData());
                // Recomputes the sellable count now that the history exists.
                refreshHoldingSell();
            }
        });
    }

    /**
     * 构建汇总数据
     */
    private StockProfitLossSummaryUIDate buildSummaryData(StockProfitLossSummaryJson data) {
        // Splits the trade list into groups: each "sxyk" item starts a new group as its head, and
        // when the list does not start with one, group 0 gets a "self_group_item" placeholder
        // head. Only buy and sell items follow a head; other types are dropped. For example, [buy,
        // sell, sxyk, buy] gives [placeholder, buy, sell] and [sxyk, buy].
        StockProfitLossSummaryUIDate result = new StockProfitLossSummaryUIDate();
        if (data.getYklist() == null) {
            return result;
        }
        int groupIndex = 0;
        for (int i = 0; i < data.getYklist().size(); i++) {
            StockProfitLossSummaryJson.YklistBean bean = data.getYklist().get(i);
            if (bean == null) {
                continue;
            }
            if (i == 0) {
                StockProfitLossSummaryUIDate.StockProfitLossGroupData empty = new StockProfitLossSummaryUIDate.StockProfitLossGroupData();
                result.showDataGroups.add(groupIndex, empty);
                if ("sxyk".equals(bean.getType())) {
                    result.showDataGroups.get(groupIndex).showProfitLossGroup.add(bean);
                } else {
                    StockProfitLossSummaryJson.YklistBean empty2 = new StockProfitLossSummaryJson.YklistBean();
                    empty2.setType("self_group_item");
                    result.showDataGroups.get(groupIndex).showProfitLossGroup.add(empty2);

                    if ("buy".equals(bean.getType()) || "sell".equals(bean.getType())) {
                        result.showDataGroups.get(groupIndex).showProfitLossGroup.add(bean);
                    }
                }
            } else {
                if ("sxyk".equals(bean.getType())) {
                    groupIndex++;
                    StockProfitLossSummaryUIDate.StockProfitLossGroupData newEmptyData = new
                            StockProfitLossSummaryUIDate.StockProfitLossGroupData();
                    result.showDataGroups.add(groupIndex, newEmptyData);
                    result.showDataGroups.get(groupIndex).showProfitLossGroup.add(bean);
                } else {
                    if ("buy".equals(bean.getType()) || "sell".equals(bean.getType())) {
                        result.showDataGroups.get(groupIndex).showProfitLossGroup.add(bean);
                    }
                }
            }
        }

        return result;
    }

    private void refreshHoldingSell() {
        // Without a summary it requests one and returns; the summary callback calls this method
        // again.
        if (summaryData == null) {
            requestSummary(stockData);
            return;
        }
        String currentDate = buildDateText().toString();
        int showHoldCount = 0;
        // Only group 0 is used, and index 0 is its head. A date on or after the entry at index 1
        // gets the summary's full holding; a date only on or after the last entry gets the count
        // replayed by countHolding. Earlier dates, or a group with only its head, give 0.
        if (summaryData.showDataGroups.size() > 0 && summaryData.showDataGroups.get(0).showProfitLossGroup.size() > 1) {
            String firstDate = summaryData.showDataGroups.get(0).showProfitLossGroup.get(1).getDate();
            String lastDate = summaryData.showDataGroups.get(0).showProfitLossGroup.get(summaryData.showDataGroups.get(0).showProfitLossGroup.size() - 1).getDate();
            if (currentDate.compareTo(firstDate) >= 0) {
                if (summaryBean != null) {
                    showHoldCount = TPInteger.parseStrToInteger(summaryBean.getHoldStockNumber());
                }
            } else if (currentDate.compareTo(lastDate) >= 0) {
                int holdNumber = TPInteger.parseStrToInteger(summaryBean.getHoldStockNumber());
                showHoldCount = countHolding(summaryData.showDataGroups.get(0), holdNumber, currentDate);
            }
        }
        holdingCount = showHoldCount;
        if (view != null) {
            // The view is told to show the sellable row only for new records.
            view.showHoldingSell(!isEditMode, showHoldCount);
        }
    }

    private int countHolding(StockProfitLossSummaryUIDate.StockProfitLossGroupData groupData, int holdStockNumber, String currentDate) {
        // Walks from the last entry back to index 1, adding buys and subtracting sells dated on or
        // before currentDate, and stops at the first later trade. The total is capped at the
        // current holding; for example, buy 300, then sell 100, then a later buy gives 200,
        // reduced to 150 if only 150 are held.
        int result = 0;
        for (int index = groupData.showProfitLossGroup.size() - 1; index >= 1; index--) {
            StockProfitLossSummaryJson.YklistBean transData = groupData.showProfitLossGroup.get(index);
            if ("buy".equals(transData.getType())) {
                if (currentDate.compareTo(transData.getDate()) >= 0) {
                    // The compound assignment casts each sum back to int, truncating any
                    // fractional share number.
                    result += transData.getNumber().doubleValue;
                } else {
                    break;
                }
            } else if ("sell".equals(transData.getType())) {
                if (currentDate.compareTo(transData.getDate()) >= 0) {
                    result -= transData.getNumber().doubleValue;
                } else {
                    break;
                }
            }
        }
        return result > holdStockNumber ? holdStockNumber : result;
    }


    /**
     * 加载本地记录或者数据
     *
     * @param history   历史成本数据
     * @param isEdit    是否编辑模式
     * @param stockData 股票
     * @return 是否加载到已有记录
     */
    private boolean loadRecord(ProfitLossRecord history, boolean isEdit, BaseStockData stockData) {
        // Edit mode restores the passed record; otherwise the cached draft is used. When either
        // exists, the fields, date and stock are restored from it, the summary and watchlist state
        // are reloaded, the price is shown, and the draft slot is cleared. Returns true in that
        // case and false when a new empty record is created.
        ProfitLossRecord config = history;
        if (!isEdit) {
            config = getDraftRecord();
        }

        if (config != null) {
            record = config;
            shareCount = TPInteger.parseStrToInteger(record.mAmount);
            price = TPDouble.parseDouble(record.mPrice);
            rate = TPDouble.parseDouble(record.mRates);
            if (record.mDate != null) {
                year = record.mDate.year;
                month = record.mDate.month;
                day = record.mDate.day;
            }

            priceScale = record.rightNumScale;
            priceUnit = record.mStockPriceMinUnit;
            // The stored stock is restored as it was saved. The refresh below only updates the
            // stock and its last trading day and keeps the draft's price and count.
            this.stockData = record.mPortfolioStockData;
            if (this.stockData != null) {
                checkAutoAddState(this.stockData);
                requestSummary(this.stockData);
                requestStockRefresh(this.stockData, true, false);
                requestSummary(stockData);

            }
            // For the last trading day the stored stock is shown as the current quote; for any
            // other date that day's price is fetched, which replaces the restored price.
            if (isTodaySelected()) {
                // 当天则直接把已有行情回调给view
                if (view != null && this.stockData != null) {
                    ArrayList<PortfolioStockData> dataArray = new ArrayList<>(1);
                    dataArray.add(this.stockData);
                    view.getQuoteComplete(dataArray, null, false);
                }
            } else {
                requestPriceHistory(this.stockData);

            }

            if (view != null) {
                view.onChangeProfitLossInfo(shareCount, price, rate, priceScale);
                view.showTotalRateView(getTotalRateText(), canSubmit());
            }
            // 清除草稿
            saveDraft((ProfitLossRecord) null);
            return true;
        } else {
            // A new record is refreshed with clearHistory false, so merely loading does not mark
            // it as edited, and with cleanTradeRate true, so the count and price come from the
            // quote.
            record = new ProfitLossRecord();
            if (stockData != null) {
                requestStockRefresh(stockData, false, true);
                requestSummary(stockData);
            }
        }

        return false;
    }

    /**
     * 保存成功后费率变化的持久化
     *
     * @param isBuySide 是否买入
     */
    private void saveRateSettings(boolean isBuySide) {
        // Persists the rate after a successful save. For HS only an explicit rate (not -1) is
        // stored, under the buy or sell key of the executed side; HK and US store the rate
        // unconditionally.
        if (stockData == null) {
            return;
        }

        if (stockData.isHSMarket()) {
            if (rate != -1) {
                if (isBuySide) {
                    TPPreferenceUtil.putString3("profit_loss_rate_hs_buy", String.valueOf(rate));
                } else {
                    TPPreferenceUtil.putString3("profit_loss_rate_hs_sell", String.valueOf(rate));
                }
            }
        }

        if (stockData.isHKMarket()) {
            TPPreferenceUtil.putString3("profit_loss_rate_hk_all", String.valueOf(rate));
        }

        if (stockData.isUSMarket()) {
            TPPreferenceUtil.putString3("profit_loss_rate_us_price", String.valueOf(rate));
        }
    }

    /**
     * 获取默认股数 科创板默认200 其余默认100
     *
     * @param stock 股票
     */
    private int getDefaultShareStep(PortfolioStockData stock) {
        // Only the starting count uses this value; the stepper always moves by 100.
        if (stock != null && stock.isHSGP_A_KCB()) {
            return 200;
        }
        return 100;
    }


    /**
     * 读取缓存的草稿数据
     */
    @SuppressWarnings("unchecked")
    private HashMap<String, ProfitLossRecord> readDraftMap() {
        // Reads the serialized draft map from the cache path; the cast is unchecked, and a null
        // result is handled by initRecord.
        String fileFullPath = TPPathUtil.getFullPath("cacheFileProfitLossDraft.d", 8577914);
        return (HashMap<String, ProfitLossRecord>) TPFileHandle.readObjectFromPath(fileFullPath);
    }

    /**
     * 获取缓存的草稿
     */
    public ProfitLossRecord getDraftRecord() {
        // Returns null when there is no map, no draft, or a cleared draft.
        if (draftMap != null) {
            return draftMap.get(CACHE_KEY);
        }
        return null;
    }

    /**
     * 保存缓存的草稿
     */
    public void saveDraft(ProfitLossRecord record) {
        // Replaces the single draft entry (null clears it) and rewrites the whole map to the file.
        // This requires the draft map that initRecord creates.
        draftMap.put(CACHE_KEY, record);
        String fileFullPath = TPPathUtil.getFullPath("cacheFileProfitLossDraft.d", 8577914);
        TPFileSysUtil.writeObjectToFile(draftMap, fileFullPath);
    }
}
