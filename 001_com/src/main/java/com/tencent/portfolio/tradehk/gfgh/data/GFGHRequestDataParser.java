/*
 * Turns JSON response strings from a trading backend into typed result objects for login,
 * balances, holdings, history, orders, device lists, SMS verification and password checks. Each
 * parser except parseCommonErrorData first passes the same string to parseCommonErrorData to fill
 * a commonErrorData field from the top-level status keys. It then parses the string again and
 * reads its "data" array into row objects or single fields. There is no shared mutable state. Any
 * exception inside a parser's try block makes it log a tagged message and return null, so callers
 * must null-check every result.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import com.tencent.foundation.utility.QLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds static parse methods only; each call works purely from its string argument and builds a
 * fresh result object, so calls from different threads do not share parsed state.
 */
public class GFGHRequestDataParser {
    
    /**
     * One log tag for every QLog call in this class, so all parse results and parse failures can
     * be filtered together.
     */
    private static final String HKTRADE_TAG = "HKTrade";
    
    /**
     * Copies the three top-level status keys shared by every response. Each key is copied only
     * when present, so an absent key leaves that field at whatever GFGHCommonErrorData starts
     * with. Returns null instead of a partial object when the string cannot be parsed, and every
     * other parser stores this result in its commonErrorData field.
     */
    public static GFGHCommonErrorData parseCommonErrorData(String info) {
        
        GFGHCommonErrorData errorData = new GFGHCommonErrorData();
        try {
            // The constructor throws on text that is not a JSON object, such as a top-level array
            // or truncated text, which sends control to the catch and a null result.
            JSONObject jsonObject = new JSONObject(info);
            // Without the has() guard, getString would throw on a response that omits return_code;
            // with it, a body such as {"error_no":"0"} still parses and fills errorNo.
            if(jsonObject.has("return_code")) {
                errorData.returnCode = jsonObject.getString("return_code");
            }
            if(jsonObject.has("error_no")) {
                errorData.errorNo = jsonObject.getString("error_no");
            }
            if(jsonObject.has("error_info")) {
                errorData.errorInfo = jsonObject.getString("error_info");
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析错误处理数据异常：");
            // A failed parse yields null, not an object with empty fields, so callers cannot read
            // status codes from it.
            return null;
        }
        
        // The whole object goes to the log through its toString, so whatever that method prints
        // appears under the tag.
        QLog.de(HKTRADE_TAG, "解析出来的错误处理数据为：" + errorData.toString());
        
        return errorData;
    }

    /**
     * Builds a login result with one row per element of "data". Every field is read with
     * optString, which gives an empty string for a missing key instead of throwing. The call
     * returns null only when the top level is malformed, "data" is not an array, or an element is
     * not an object.
     */
    public static GFGHUserLoginData parseUserLoginData(String info) {
        GFGHUserLoginData data = new GFGHUserLoginData();
        // The string is parsed once here for status fields and again in the try below; a malformed
        // string fails both, so the method returns null in that case.
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            // A "data" key that is missing or JSON null skips the loop, leaving a result with
            // status fields and no rows. getJSONArray throws when "data" holds an object or a
            // string, which returns null for the whole call.
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    // Since i is in range, opt returns the element itself. The cast throws
                    // ClassCastException for a non-object element, such as a number or JSON null,
                    // and the catch then turns the whole call into null.
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHUserLoginReturnData loginReturnData = new GFGHUserLoginReturnData();
                    // With optString, a missing key becomes an empty string, so an absent field
                    // and one sent as "" look the same to callers.
                    loginReturnData.exchangeName = childObj.optString("exchange_name");
                    loginReturnData.remark = childObj.optString("remark");
                    loginReturnData.moneyType = childObj.optString("money_type");
                    loginReturnData.currentBalance = childObj.optString("current_balance");
                    loginReturnData.exchangeType = childObj.optString("exchange_type");
                    loginReturnData.accountContent = childObj.optString("account_content");
                    loginReturnData.onlineTime = childObj.optString("online_time");
                    loginReturnData.loginTime = childObj.optString("login_time");
                    loginReturnData.companyName = childObj.optString("company_name");
                    loginReturnData.enableBalance = childObj.optString("enable_balance");
                    loginReturnData.clientRights = childObj.optString("client_rights");
                    loginReturnData.initDate = childObj.optString("init_date");
                    loginReturnData.messageFlag = childObj.optString("message_flag");
                    loginReturnData.fundAccount = childObj.optString("fund_account");
                    loginReturnData.sysStatusName = childObj.optString("sys_status_name");
                    loginReturnData.stockAccount = childObj.optString("stock_account");
                    loginReturnData.clientId = childObj.optString("client_id");
                    loginReturnData.contentType = childObj.optString("content_type");
                    loginReturnData.loginDate = childObj.optString("login_date");
                    loginReturnData.branchNo = childObj.optString("branch_no");
                    loginReturnData.corpClientGroup = childObj.optString("corp_client_group");
                    loginReturnData.lastLoginTime = childObj.optString("last_login_time");
                    loginReturnData.lastLoginDate = childObj.optString("last_login_date");
                    loginReturnData.fundaccountCount = childObj.optString("fundaccount_count");
                    loginReturnData.squareFlag = childObj.optString("square_flag");
                    loginReturnData.ipAddress = childObj.optString("ip_address");
                    loginReturnData.moneyCount = childObj.optString("money_count");
                    loginReturnData.bankTransFlag = childObj.optString("bank_trans_flag");
                    loginReturnData.initpasswdFlag = childObj.optString("initpasswd_flag");
                    loginReturnData.bankNo = childObj.optString("bank_no");
                    loginReturnData.sysStatus = childObj.optString("sys_status");
                    loginReturnData.fullName = childObj.optString("full_name");
                    // The value under the login_status key is stored in the extraInfo field.
                    loginReturnData.extraInfo = childObj.optString("login_status");
                    // Rows are appended in array order, so the i-th row matches the i-th element
                    // of "data".
                    data.loginReturnDatas.add(loginReturnData);
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析用户登录数据异常：");
            // Any rows already built and the status fields parsed above are discarded here; the
            // caller only sees null.
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的用户登录数据为：" + data.toString());
        
        return data;
    }

    /**
     * Reads the balance rows with getString for every key, unlike the login parser. getString
     * throws when a key is absent, so one missing key in any row makes the whole call return null
     * and drops rows already built. For example, two rows where the second lacks "interest" give
     * null, not a one-row list.
     */
    public static GFGHBalanceInfoData parseBalanceInfoData(String info) {
        GFGHBalanceInfoData data = new GFGHBalanceInfoData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    // Same cast rule as the other array parsers: a non-object element aborts the
                    // parse with a null result.
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHBalanceInfoReturnData balanceInfoReturnData = new GFGHBalanceInfoReturnData();
                    // Each value is kept as a raw string; no numeric parsing or currency handling
                    // happens here, so amounts reach callers exactly as the server formatted them.
                    balanceInfoReturnData.transferableBalance = childObj.getString("transferable_balance");
                    balanceInfoReturnData.uncomeSellBalance = childObj.getString("uncome_sell_balance");
                    balanceInfoReturnData.uncomeBuyBalance = childObj.getString("uncome_buy_balance");
                    balanceInfoReturnData.moneyType = childObj.getString("money_type");
                    balanceInfoReturnData.realSellBalance = childObj.getString("real_sell_balance");
                    // The getString calls run one after another, so the first missing key stops
                    // the row; fields after it in this row are never read.
                    balanceInfoReturnData.businessFrozenBalance = childObj
                            .getString("business_frozen_balance");
                    balanceInfoReturnData.marketValue = childObj.getString("market_value");
                    balanceInfoReturnData.fetchBalanceT2 = childObj
                            .getString("fetch_balance_t2");
                    balanceInfoReturnData.fetchBalanceT1 = childObj
                            .getString("fetch_balance_t1");
                    balanceInfoReturnData.impawnMarketValue = childObj
                            .getString("impawn_market_value");
                    balanceInfoReturnData.enableBalance = childObj
                            .getString("enable_balance");
                    balanceInfoReturnData.interest = childObj.getString("interest");
                    balanceInfoReturnData.bookBalance = childObj
                            .getString("book_balance");
                    balanceInfoReturnData.cashMinusBalance = childObj
                            .getString("cash_minus_balance");
                    balanceInfoReturnData.realBuyBalance = childObj
                            .getString("real_buy_balance");
                    balanceInfoReturnData.bankAccount = childObj
                            .getString("bank_account");
                    balanceInfoReturnData.crdtUsedQuota = childObj
                            .getString("crdt_used_quota");
                    balanceInfoReturnData.asset = childObj
                            .getString("asset");
                    balanceInfoReturnData.preFine = childObj
                            .getString("pre_fine");
                    balanceInfoReturnData.crdtTotalQuota = childObj
                            .getString("crdt_total_quota");
                    balanceInfoReturnData.fetchBalance = childObj
                            .getString("fetch_balance");
                    balanceInfoReturnData.checkBalance = childObj
                            .getString("check_balance");
                    balanceInfoReturnData.impawnQuota = childObj
                            .getString("impawn_quota");
                    balanceInfoReturnData.settdayBalance = childObj
                            .getString("settday_balance");
                    balanceInfoReturnData.netValue = childObj
                            .getString("net_value");
                    balanceInfoReturnData.usedImpawnQuota = childObj
                            .getString("used_impawn_quota");
                    balanceInfoReturnData.frozenBalance = childObj
                            .getString("frozen_balance");
                    balanceInfoReturnData.settdayBalanceT1 = childObj
                                    .getString("settday_balance_t1");
                    balanceInfoReturnData.ipoBalance = childObj
                            .getString("ipo_balance");
                    balanceInfoReturnData.unfrozenBalance = childObj
                            .getString("unfrozen_balance");
                    balanceInfoReturnData.preInterest = childObj
                            .getString("pre_interest");
                    balanceInfoReturnData.deficitMargin = childObj
                            .getString("deficit_margin");
                    
                    // Only fully read rows are appended, since a throw above skips this add and
                    // leaves the method.
                    data.balanceInfoReturnDataList.add(balanceInfoReturnData);
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析查看资金信息数据异常：");
            return null;
        }
        
        QLog.e(HKTRADE_TAG, "解析出来的查看资金信息数据为：" + data.toString());
        
        return data;
    }

    /**
     * Reads holding rows with getString for every key, so each row must carry all of them or the
     * whole call returns null. Rows keep array order in holdingInfoReturnDataList, and a missing
     * or JSON null "data" gives an empty list with only status fields set.
     */
    public static GFGHHoldingInfoData parseHoldingInfoData(String info) {
        GFGHHoldingInfoData data = new GFGHHoldingInfoData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHHoldingInfoReturnData holdingInfoReturnData = new GFGHHoldingInfoReturnData();
                    holdingInfoReturnData.moneyType = childObj.getString("money_type");
                    holdingInfoReturnData.incomeBalance = childObj.getString("income_balance");
                    holdingInfoReturnData.currentAmount = childObj.getString("current_amount");
                    holdingInfoReturnData.exchangeType = childObj.getString("exchange_type");
                    holdingInfoReturnData.lastPrice = childObj.getString("last_price");
                    // The stock code is stored as the string it arrives as; a code such as "00700"
                    // keeps its leading zeros because no numeric conversion is done.
                    holdingInfoReturnData.stockCode = childObj.getString("stock_code");
                    holdingInfoReturnData.positionStr = childObj.getString("position_str");
                    holdingInfoReturnData.marketValue = childObj.getString("market_value");
                    holdingInfoReturnData.handFlag = childObj.getString("hand_flag");
                    holdingInfoReturnData.closePrice = childObj.getString("close_price");
                    holdingInfoReturnData.fundAccount = childObj.getString("fund_account");
                    holdingInfoReturnData.realBuyAmount = childObj.getString("real_buy_amount");
                    holdingInfoReturnData.stockAccount = childObj.getString("stock_account");
                    // The stock name is read from three separate keys, stock_name, stock_name_gb
                    // and stock_name_big5, into three fields; all three must be present.
                    holdingInfoReturnData.stockName = childObj.getString("stock_name");
                    holdingInfoReturnData.uncomeSellAmount = childObj.getString("uncome_sell_amount");
                    holdingInfoReturnData.keepCostPrice = childObj.getString("keep_cost_price");
                    holdingInfoReturnData.costPrice = childObj.getString("cost_price");
                    holdingInfoReturnData.enableAmount = childObj.getString("enable_amount");
                    holdingInfoReturnData.marginBalance = childObj.getString("margin_balance");
                    holdingInfoReturnData.marginRatio = childObj.getString("margin_ratio");
                    holdingInfoReturnData.avBuyPrice = childObj.getString("av_buy_price");
                    holdingInfoReturnData.stockNameGb = childObj.getString("stock_name_gb");
                    holdingInfoReturnData.realSellAmount = childObj.getString("real_sell_amount");
                    holdingInfoReturnData.stockNameBig5 = childObj.getString("stock_name_big5");
                    holdingInfoReturnData.uncomeBuyAmount = childObj.getString("uncome_buy_amount");
                    
                    data.holdingInfoReturnDataList.add(holdingInfoReturnData);
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析查看持仓信息数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的查看持仓信息数据为：" + data.toString());
        
        return data;
    }

    /**
     * Reads history rows with getString for every key, so a single absent key in any element makes
     * the call return null. Rows are appended in array order, and a missing or JSON null "data"
     * yields an empty list.
     */
    public static GFGHHistoryInfoData parseHistoryInfoData(String info) {
        GFGHHistoryInfoData data = new GFGHHistoryInfoData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHHistoryInfoReturnData historyInfoReturnData = new GFGHHistoryInfoReturnData();
                    historyInfoReturnData.exchangeName = childObj.getString("exchange_name");
                    historyInfoReturnData.remark = childObj.getString("remark");
                    historyInfoReturnData.exchangeType = childObj.getString("exchange_type");
                    historyInfoReturnData.stockCode = childObj.getString("stock_code");
                    historyInfoReturnData.recordNo = childObj.getString("record_no");
                    historyInfoReturnData.positionStr = childObj.getString("position_str");
                    historyInfoReturnData.postAmount = childObj.getString("post_amount");
                    historyInfoReturnData.serialNo = childObj.getString("serial_no");
                    historyInfoReturnData.businessFlag = childObj.getString("business_flag");
                    historyInfoReturnData.initDate = childObj.getString("init_date");
                    historyInfoReturnData.businessId = childObj.getString("business_id");
                    historyInfoReturnData.businessTimes = childObj.getString("business_times");
                    // fare0 to fare3 and farex are copied as separate raw strings; nothing here
                    // adds them up or checks them against business_balance.
                    historyInfoReturnData.fare2 = childObj.getString("fare2");
                    historyInfoReturnData.fare3 = childObj.getString("fare3");
                    historyInfoReturnData.stockAccount = childObj.getString("stock_account");
                    historyInfoReturnData.fare0 = childObj.getString("fare0");
                    historyInfoReturnData.stockName = childObj.getString("stock_name");
                    historyInfoReturnData.fare1 = childObj.getString("fare1");
                    historyInfoReturnData.entrustDate = childObj.getString("entrust_date");
                    historyInfoReturnData.entrustBs = childObj.getString("entrust_bs");
                    historyInfoReturnData.opEntrustWay = childObj.getString("op_entrust_way");
                    historyInfoReturnData.seatNo = childObj.getString("seat_no");
                    historyInfoReturnData.businessAmount = childObj.getString("business_amount");
                    historyInfoReturnData.farex = childObj.getString("farex");
                    historyInfoReturnData.businessName = childObj.getString("business_name");
                    historyInfoReturnData.businessTime = childObj.getString("business_time");
                    historyInfoReturnData.businessBalance = childObj.getString("business_balance");
                    historyInfoReturnData.entrustNo = childObj.getString("entrust_no");
                    historyInfoReturnData.postBalance = childObj.getString("post_balance");
                    historyInfoReturnData.typeName = childObj.getString("type_name");
                    historyInfoReturnData.reportTime = childObj.getString("report_time");
                    historyInfoReturnData.businessType = childObj.getString("business_type");
                    historyInfoReturnData.businessPrice = childObj.getString("business_price");
                    historyInfoReturnData.clearBalance = childObj.getString("clear_balance");
                    
                    // A row is added only after all of its keys were read without a throw.
                    data.historyInfoReturnDataList.add(historyInfoReturnData);
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析查看历史记录数据异常：");
            return null;
        }

        QLog.de(HKTRADE_TAG, "解析出来的历史记录数据为：" + data.toString());
        
        return data;
    }

    /**
     * Reads only entrust_no from each element into one field, so with several elements the last
     * one wins: [{"entrust_no":"11"},{"entrust_no":"12"}] leaves "12". An empty or absent "data"
     * leaves entrustNo untouched, and an element without entrust_no makes the call return null.
     */
    public static GFGHBuyOrSellOrderInfoData parseBuyOrSellOrderInfoData(String info) {
        GFGHBuyOrSellOrderInfoData data = new GFGHBuyOrSellOrderInfoData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    // Each pass overwrites the value written by the previous pass.
                    data.entrustNo = childObj.getString("entrust_no");

                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析买卖下单操作数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的买卖下单操作数据为：" + data.toString());
        
        return data;
    }

    /**
     * Reads today's order rows with getString for every key, so any absent key in any element
     * returns null for the whole call. The local row variable is named ReturnData as it stands;
     * rows go into returnDatas in array order.
     */
    public static GFGHTodayOrderData parseTodayOrderData(String info) {
        GFGHTodayOrderData data = new GFGHTodayOrderData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHTodayOrderReturnData ReturnData = new GFGHTodayOrderReturnData();
                    ReturnData.moneyType = childObj.getString("money_type");
                    ReturnData.exchangeType = childObj.getString("exchange_type");
                    ReturnData.stockCode = childObj.getString("stock_code");
                    ReturnData.entrustProp = childObj.getString("entrust_prop");
                    ReturnData.positionStr = childObj.getString("position_str");
                    ReturnData.entrustStatus = childObj.getString("entrust_status");
                    ReturnData.entrustAmount = childObj.getString("entrust_amount");
                    // entrust_no_prev, entrust_no_old and entrust_no are three distinct keys
                    // stored in three fields; none is derived from another here.
                    ReturnData.entrustNoPrev = childObj.getString("entrust_no_prev");
                    ReturnData.replayFlag = childObj.getString("replay_flag");
                    ReturnData.entrustSrc = childObj.getString("entrust_src");
                    ReturnData.initDate = childObj.getString("init_date");
                    ReturnData.fundAccount = childObj.getString("fund_account");
                    ReturnData.stockAccount = childObj.getString("stock_account");
                    ReturnData.clientId = childObj.getString("client_id");
                    ReturnData.stockType = childObj.getString("stock_type");
                    ReturnData.batchNo = childObj.getString("batch_no");
                    ReturnData.entrustTime = childObj.getString("entrust_time");
                    ReturnData.hedgingType = childObj.getString("hedging_type");
                    ReturnData.branchNo = childObj.getString("branch_no");
                    ReturnData.currDate = childObj.getString("curr_date");
                    ReturnData.shortsellFlag = childObj.getString("shortsell_flag");
                    ReturnData.entrustNoOld = childObj.getString("entrust_no_old");
                    ReturnData.entrustBs = childObj.getString("entrust_bs");
                    ReturnData.seatNo = childObj.getString("seat_no");
                    ReturnData.businessAmount = childObj.getString("business_amount");
                    ReturnData.boardId = childObj.getString("board_id");
                    ReturnData.currTime = childObj.getString("curr_time");
                    ReturnData.businessTime = childObj.getString("business_time");
                    ReturnData.entrustPrice = childObj.getString("entrust_price");
                    ReturnData.replayTime = childObj.getString("replay_time");
                    ReturnData.businessBalance = childObj.getString("business_balance");
                    ReturnData.entrustNo = childObj.getString("entrust_no");
                    ReturnData.stockNameGb = childObj.getString("stock_name_gb");
                    ReturnData.reportTime = childObj.getString("report_time");
                    ReturnData.stockNameBig5 = childObj.getString("stock_name_big5");
                    ReturnData.businessPrice = childObj.getString("business_price");
                    
                    // An empty "data" array leaves returnDatas with no rows but still returns a
                    // non-null result.
                    data.returnDatas.add(ReturnData);
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析今日委托数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的今日委托数据为：" + data.toString());
        
        return data;
    }

    /**
     * Builds a full detail object for each element of "data" but assigns it to a single field, so
     * only the last element survives. With three elements, the first two are parsed and then
     * replaced. Every key is read with getString, so a missing key in any element, even one that
     * would be replaced, returns null.
     */
    public static GFGHOrderDetailData parseOrderDetailData(String info) {
        GFGHOrderDetailData data = new GFGHOrderDetailData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHOrderDetailsReturnData detailsReturnData = new GFGHOrderDetailsReturnData();
                    detailsReturnData.remark = childObj.getString("remark");
                    detailsReturnData.exchangeType = childObj.getString("exchange_type");
                    detailsReturnData.entrustType = childObj.getString("entrust_type");
                    detailsReturnData.stockCode = childObj.getString("stock_code");
                    detailsReturnData.entrustProp = childObj.getString("entrust_prop");
                    detailsReturnData.entrustAmount = childObj.getString("entrust_amount");
                    detailsReturnData.initDate = childObj.getString("init_date");
                    detailsReturnData.hkentrustStatus = childObj.getString("hkentrust_status");
                    detailsReturnData.businessId = childObj.getString("business_id");
                    detailsReturnData.fundAccount = childObj.getString("fund_account");
                    detailsReturnData.stockAccount = childObj.getString("stock_account");
                    detailsReturnData.clientId = childObj.getString("client_id");
                    detailsReturnData.stockType = childObj.getString("stock_type");
                    detailsReturnData.reportNo = childObj.getString("report_no");
                    detailsReturnData.stockName = childObj.getString("stock_name");
                    detailsReturnData.batchNo = childObj.getString("batch_no");
                    detailsReturnData.hedgingType = childObj.getString("hedging_type");
                    detailsReturnData.maxGearCount = childObj.getString("max_gear_count");
                    detailsReturnData.currDate = childObj.getString("curr_date");
                    detailsReturnData.shortsellFlag = childObj.getString("shortsell_flag");
                    detailsReturnData.entrustBs = childObj.getString("entrust_bs");
                    detailsReturnData.seatNo = childObj.getString("seat_no");
                    detailsReturnData.businessAmount = childObj.getString("business_amount");
                    detailsReturnData.oppoSeatno = childObj.getString("oppo_seatno");
                    detailsReturnData.currTime = childObj.getString("curr_time");
                    detailsReturnData.businessTime = childObj.getString("business_time");
                    detailsReturnData.entrustPrice = childObj.getString("entrust_price");
                    detailsReturnData.entrustNo = childObj.getString("entrust_no");
                    detailsReturnData.stockNameGb = childObj.getString("stock_name_gb");
                    detailsReturnData.stockNameBig5 = childObj.getString("stock_name_big5");
                    detailsReturnData.businessPrice = childObj.getString("business_price");
                    
                    // Each iteration replaces the previous detail object; an empty array leaves
                    // todayOrderReturnData at its initial value.
                    data.todayOrderReturnData = detailsReturnData;
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析订单详情数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的订单详情数据为：" + data.toString());
        
        return data;
    }

    /**
     * Works like the order placement parser: only entrust_no is read, each element overwrites
     * returnEntrustNo so the last one counts, and a missing entrust_no in any element returns
     * null.
     */
    public static GFGHAmendOrCancelOrderData parseAmendOrCancelOrderData(String info) {
        GFGHAmendOrCancelOrderData data = new GFGHAmendOrCancelOrderData();
        data.commonErrorData = parseCommonErrorData(info);

        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    // For an empty "data" array this line never runs, so returnEntrustNo keeps its
                    // initial value while the status fields are still filled.
                    data.returnEntrustNo = childObj.getString("entrust_no");
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析改单或者撤单数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的改单或者撤单数据为：" + data.toString());
        
        return data;
    }
    
    /**
     * Reads a device list with optString, adding one GFGHPhoneData per element. sendWayStr is a
     * single field overwritten on every pass, so it ends with the last element's send_ways, or an
     * empty string if that element lacks the key. For example, send_ways "A" then none gives "".
     */
    public static GFGHDeviceListResultData parseDeviceListResultData(String info) {
        GFGHDeviceListResultData data = new GFGHDeviceListResultData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject childObj = (JSONObject) dataArray.opt(i);
                    GFGHPhoneData phoneData = new GFGHPhoneData();
                    phoneData.clientId = childObj.optString("client_id");
                    // The *_encrypt values are copied exactly as received; no decoding or checking
                    // happens in this parser.
                    phoneData.mobiletelEncrypt = childObj.optString("mobiletel_encrypt");
                    phoneData.phonecodeEncrypt = childObj.optString("phonecode_encrypt");
                    phoneData.emailEncrypt = childObj.optString("email_encrypt");
                    data.sendWayStr = childObj.optString("send_ways");
                    
                    // One phone entry is appended per element, in array order, even when all its
                    // keys were missing and its fields are empty strings.
                    data.phoneDataList.add(phoneData);
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析双重认证部分设备列表数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析双重认证部分设备列表数据为：" + data.toString());
        
        return data;
    }
    
    /**
     * Reads only the first element of "data" into a new PhoneVerifyCode; any further elements are
     * ignored. An empty or absent array leaves phoneVerifyCode unset while status fields are still
     * filled. All keys use optString, so missing ones become empty strings.
     */
    public static GFGHPhoneVerifyCodeData parsePhoneVerifyCodeData(String info) {
        GFGHPhoneVerifyCodeData data = new GFGHPhoneVerifyCodeData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // Without the length check, opt(0) on an empty array returns null, the cast
                // passes, and the optString call below throws NullPointerException, turning an
                // empty array into a null result instead of a normal one.
                if(dataArray != null && dataArray.length() > 0) {
                    JSONObject childObj = (JSONObject) dataArray.opt(0);
                    PhoneVerifyCode phoneVerifyCode = new PhoneVerifyCode();
                    // These row-level error_no and error_info values are kept apart from the
                    // top-level ones in commonErrorData; a response can carry both with different
                    // values.
                    phoneVerifyCode.errorNo = childObj.optString("error_no");
                    phoneVerifyCode.errorInfo = childObj.optString("error_info");
                    // The value under the remain_times key is stored in the remainTime field.
                    phoneVerifyCode.remainTime = childObj.optString("remain_times");
                    phoneVerifyCode.smsSerialno = childObj.optString("sms_serialno");
                    data.phoneVerifyCode = phoneVerifyCode;
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析手机短信验证码数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的手机短信验证码数据为：" + data.toString());
        
        return data;
    }
    
    /**
     * Takes error_no and error_info from the first element of "data" into resultErrorNo and
     * resultErrorInfo, separate from the top-level status in commonErrorData. Extra elements are
     * ignored, and an empty array leaves both fields unset.
     */
    public static GFGHPhoneVerifyResultData parsePhoneVerifyResultData(String info) {
        GFGHPhoneVerifyResultData data = new GFGHPhoneVerifyResultData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                // The length guard keeps an empty array from reaching opt(0), where a null element
                // would throw on the optString call and make the method return null.
                if(dataArray != null && dataArray.length() > 0) {
                    JSONObject childObj = (JSONObject) dataArray.opt(0);
                    data.resultErrorNo = childObj.optString("error_no");
                    data.resultErrorInfo = childObj.optString("error_info");
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析手机短信授权数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的手机授权数据为：" + data.toString());
        
        return data;
    }
    
    
    /**
     * Reads only warning_flag from the first element of "data"; with an empty or absent array,
     * warningFlag stays at its initial value and only the status fields are set.
     */
    public static GFGHPasswordCheckData parsePasswordCheckData(String info) {
        GFGHPasswordCheckData data = new GFGHPasswordCheckData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray != null && dataArray.length() > 0) {
                    JSONObject childObj = (JSONObject) dataArray.opt(0);
                    // optString yields an empty string when warning_flag is missing, so callers
                    // see "" rather than null.
                    data.warningFlag = childObj.optString("warning_flag");
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析密码复杂度校验数据异常：");
            return null;
        }
        
        QLog.de(HKTRADE_TAG, "解析出来的密码复杂度校验数据为：" + data.toString());
        
        return data;
    }
    
    
    /**
     * Reads password validity values from the first element of "data" with optString, ignoring any
     * further elements. An empty or absent array leaves every field at its initial value.
     */
    public static GFGHPasswordValidData parsePasswordValidData(String info) {
        GFGHPasswordValidData data = new GFGHPasswordValidData();
        data.commonErrorData = parseCommonErrorData(info);
        
        try {
            JSONObject jsonObject = new JSONObject(info);
            if(jsonObject.has("data") && !jsonObject.isNull("data")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                if(dataArray != null && dataArray.length() > 0) {
                    JSONObject childObj = (JSONObject) dataArray.opt(0);
                    // Day counts and dates stay raw strings; nothing here parses them or compares
                    // curr_date with expiry_date or warning_date.
                    data.warningDays = childObj.optString("warning_days");
                    data.expiryDays = childObj.optString("expiry_days");
                    data.expiryDate = childObj.optString("expiry_date");
                    data.expiryDate = childObj.optString("expiry_date");
                    // The warning_flag key here feeds this class's own field, unrelated to
                    // GFGHPasswordCheckData's field of the same name.
                    data.warningFlag = childObj.optString("warning_flag");
                    data.warningDate = childObj.optString("warning_date");
                    data.currDate = childObj.optString("curr_date");
                }
            }
        }
        catch (Exception e) {
            QLog.de(HKTRADE_TAG, "解析密码有效期校验数据异常：");
            return null;
        }
        
        // The result is logged only after a successful parse; a failure logs the fixed message
        // above and returns before reaching this line.
        QLog.de(HKTRADE_TAG, "解析出来的密码有效期校验数据为：" + data.toString());
        
        return data;
    }
    
    
    
}
