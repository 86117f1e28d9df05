/*
 * Turns server responses for portfolio groups, watch-list stocks and index codes into
 * caller-supplied collections, and returns the response's integer code. Each public entry rejects
 * a null payload with Integer.MIN_VALUE and then hands off to a private worker, which returns
 * Integer.MIN_VALUE + 1 for a null output list or empty input. Otherwise the worker returns the
 * server "code" as soon as it is read, so 0 can come back even when later parsing fails. Failures
 * are caught rather than thrown, and are reported through request.e where a request is passed, or
 * only logged where none is.
 */
package com.tencent.portfolio.groups.util;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.groups.data.OperationResultItem;
import com.tencent.portfolio.mygroups.data.AppstockshowPb;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析结果写入传入的数据结构中，函数的返回值为请求的错误码
 */
public class ResponseDataParser
{
    /**
     * 分组的某项操作请求返回结果的解析
     * @param request 这里传入的异步请求结构类，是因为需要返回给上层的错误所在等信息
     * @param operationResultList 这里的数据是用来返回操作的结果列表信息等的
     * @param realGIDs 服务器生成的真实GID映射，为空时不解析data
     * @return 这里返回了请求的错误码，包括不正常、正常、含有逻辑意义的结论意义个等
     */
    public static int parseOperationResults(String AllString,HashMap<String,String> realGIDs,ArrayList<OperationResultItem> operationResultList,TPAsyncRequest.AsyncRequestStruct request) {
        // The sentinel survives only if the JSON cannot be built or has no integer "code"; in both
        // cases the outer catch records the exception and returns it unchanged.
        int returnCode = Integer.MIN_VALUE;
        if (AllString == null || AllString.length() <= 0) {
            return returnCode;
        }

        try {
            JSONObject jsonAll = new JSONObject(AllString);

            // Reading the code before anything else lets a nonzero server code return at once,
            // leaving both output collections untouched.
            returnCode = jsonAll.getInt("code");
            if (returnCode != 0) { //这里包含着逻辑意义错误码
                return returnCode;
            }

            // The record list is also parsed only inside this block, so a null realGIDs skips
            // operationResultList filling too, even when that list is non-null.
            if(realGIDs!=null) { //如果传入的真实GID为空，不需要解析
                // A response with code 0 but no "data" object throws here and lands in the outer
                // catch, which sets request.e and still returns 0.
                JSONObject data = jsonAll.getJSONObject("data");
                // This inner try is separate so that a missing or malformed IDMap does not stop
                // the record parsing below; entries put before the failure stay in realGIDs.
                try {
                    JSONObject IDMap = data.getJSONObject("IDMap");
                    Iterator it = IDMap.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        JSONObject OneReal = IDMap.getJSONObject(key);
                        // Each key maps to its "realID", e.g. {"IDMap":{"t1":{"realID":"g5"}}}
                        // leaves realGIDs holding t1 -> g5.
                        realGIDs.put(key, OneReal.getString("realID"));
                    }
                } catch (Exception e) {}

                // If "record" is missing or an element is not an object, the catch ends the loop
                // quietly, keeping any items already added.
                try {
                    JSONArray actionResultArray = data.getJSONArray("record");
                    int count = actionResultArray.length();
                    if (operationResultList != null) {
                        for (int ii = 0; ii < count; ii++) {
                            JSONObject actionResultJson = actionResultArray.getJSONObject(ii);

                            OperationResultItem actionResultItem = new OperationResultItem();
                            // optString yields an empty string for an absent key, so missing
                            // fields never leave a null in the item.
                            actionResultItem.groupId = actionResultJson.optString("gid");
                            actionResultItem.action = actionResultJson.optString("act");
                            actionResultItem.responseCode = actionResultJson.optString("code");
                            actionResultItem.uin = actionResultJson.optString("uin");
                            actionResultItem.responseMsg = actionResultJson.optString("msg");
                            operationResultList.add(actionResultItem);
                        }
                    }
                } catch (Exception e) {}
            }

            return returnCode;

        } catch (Exception e) {
            //这里可能是应用服务器扔出异常，也可能是其他请求错误返回了错误的Json格式
            if(request!=null) {
                // Setting request.e passes the parse failure to the caller; the returned code
                // alone is either the sentinel or 0.
                request.e = e;
            }
            return returnCode;
        }
    }

    /**
     * 解析的股票列表
     */
    public static int parseStockList(String jsonString,ArrayList<PortfolioStockData> list, TPAsyncRequest.AsyncRequestStruct request) {
        // Only a null payload takes this path; an empty string goes on to the worker, which
        // answers Integer.MIN_VALUE + 1, so callers can tell the two cases apart.
        if (jsonString == null) {
            QLog.e("cui_Req" + "Get result NULL");
            return Integer.MIN_VALUE;
        }

        return parseStockListJson(jsonString, list, request);
    }

    /**
     * Parse自selfStock列表里的数据
     */
    private static int parseStockListJson(String stockListJson, ArrayList<PortfolioStockData> list, TPAsyncRequest.AsyncRequestStruct request) {
        // The output list is checked before the payload, so a null list wins over an empty payload
        // in picking the return value.
        if (list == null)
        {
            QLog.e("cui_Req" + "Successful return map is " + "NULL!");
            return Integer.MIN_VALUE + 1;
        }

        if(stockListJson == null || stockListJson.length() <= 0) {
            return Integer.MIN_VALUE + 1;
        }

        int returnCode = Integer.MIN_VALUE + 1;

        try {   //防止json不正确，不能解析
            JSONObject jsonAll = new JSONObject(stockListJson);
            // A nonzero code returns before "data" is read, leaving the list exactly as the caller
            // passed it.
            returnCode = jsonAll.getInt("code");
            if(returnCode != 0) {
              return returnCode;
            }

            JSONObject data = jsonAll.getJSONObject("data");
            // getJSONArray throws when "list" is absent, so a code-0 response without it reaches
            // the catch and returns 0 with request.e set.
            JSONArray stockArrays = data.getJSONArray("list");

            if(stockArrays != null && stockArrays.length() > 0) {

                for(int i = 0; i < stockArrays.length(); i++) {
                    // optJSONObject returns null for elements that are not objects, and those are
                    // skipped rather than ending the loop.
                    JSONObject stockJson = stockArrays.optJSONObject(i);
                    if(stockJson == null) {
                        continue;
                    }
                    PortfolioStockData stockInfo = new PortfolioStockData();
                    String code = stockJson.optString("code");
                    // zsj and isdelay default to "0.0" and "0" when absent; the "0" default makes
                    // mIsDelay false.
                    String zsj = "0.0";
                    try {
                        zsj = stockJson.getString("zsj");
                    } catch(Exception e) { //昨日收盘价
                    }

                    String delay = "0";
                    try {
                        delay = stockJson.getString("isdelay");
                    } catch (Exception e) {}
                    String state = stockJson.optString("state");

                    String name = stockJson.optString("name");
                    String price = stockJson.optString("zxj"); //现价
                    String change_price = stockJson.optString("zd"); //涨跌额
                    String change_percent = stockJson.optString("zdf"); //涨跌幅
                    String tap_amount = stockJson.optString("volume");  //成交量
                    String tap_price = stockJson.optString("amount"); //成交额
                    String pe = stockJson.optString("sjl");
                    String stock_rate = stockJson.optString("syl");
                    String zdfy = stockJson.optString("jnzdf");
                    String markat_value = stockJson.optString("sz");
                    String markat_us_value = stockJson.optString("usdsz");
                    String type = stockJson.optString("type");
                    String unit = stockJson.optString("unit");
                    String hsl = "";
                    // The has() check keeps hsl as the initial empty string when the key is
                    // absent, the same result optString gives.
                    if (stockJson.has("hsl")) {
                        hsl = stockJson.optString("hsl");
                    }

                    String roe = stockJson.optString("roe");
                    String roa = stockJson.optString("roa");

                    stockInfo.mStockCode.setStockCode(code.length() > 0 ? code : "");
                    if(delay != null) {
                      stockInfo.mIsDelay = "1".equals(delay)?true:false;
                    }

                    // Only the first character of state is kept, so a state of "D1" becomes 'D';
                    // an absent or empty state falls back to 'O'.
                    if (!TextUtils.isEmpty(state)) {
                        stockInfo.mStockStatus = state.charAt(0);
                    } else {
                        stockInfo.mStockStatus = 'O';
                    }
                    stockInfo.mStockName = name.length() > 0 ? name : "";
                    stockInfo.mStockPrice = TNumber.stringToNumber(price);
                    stockInfo.mStockWaveValue = TNumber.stringToNumber(change_price);
                    stockInfo.mStockWavePercent = TNumber.stringToNumber(change_percent);
                    stockInfo.mBarginCount = TNumber.stringToNumber(tap_amount);
                    stockInfo.mBarginMoney = TNumber.stringToNumber(tap_price);
                    stockInfo.mStockMarketValue = TNumber.stringToNumber(markat_value);
                    // Both market-value fields start from the same "sz" string, so
                    // mOriginalStockMarketValue holds the value as received.
                    stockInfo.mOriginalStockMarketValue = TNumber.stringToNumber(markat_value);
                    stockInfo.mStockUsdMarketValue = TNumber.stringToNumber(markat_us_value);
                    stockInfo.mStockType = type.length() > 0 ? type : "";
                    stockInfo.mStockZsj = TNumber.stringToNumber(zsj);
                    stockInfo.mStockHSL = TNumber.stringToNumber(hsl);
                    stockInfo.stockZDFY = TNumber.stringToNumber(zdfy);
                    stockInfo.jingRate = TNumber.stringToNumber(pe);
                    stockInfo.marketRate = TNumber.stringToNumber(stock_rate);
                    stockInfo.roe = TNumber.stringToNumber(roe);
                    stockInfo.roa = TNumber.stringToNumber(roa);
                    stockInfo.unit = unit;

                    // For stocks where isHBJJ() is true, the price from "wf" replaces the "zxj"
                    // price and rLength becomes 4; an absent "wf" throws, is logged, and the "zxj"
                    // price stays.
                    try {
                        boolean isHBJJ = stockInfo.isHBJJ();
                        if (isHBJJ) {
                            String wf = "";
                            wf = stockJson.getString("wf");
                            stockInfo.mStockPrice = TNumber.stringToNumber(wf);
                            stockInfo.mStockPrice.rLength = 4;
                        }
                    } catch(Exception e) { //返回中没有wf字段时会抛出异常
                        QLog.d("cui_Req", "Parse JJ Huobi wf error, no wf.");
                    }
                    // This runs after the HBJJ block, so for a stock where isKJ() is true the
                    // price and change get rLength 4 and the percent gets rLength 2.
                    if(stockInfo.isKJ()) {
                        stockInfo.mStockPrice.rLength = 4;
                        stockInfo.mStockWaveValue.rLength = 4;
                        stockInfo.mStockWavePercent.rLength = 2;
                    }
                    // A stock with no name takes its code text as the name, so the display never
                    // shows an empty label while a code exists.
                    if (stockInfo.mStockName == null || stockInfo.mStockName.length() == 0) {
                        if (stockInfo.mStockCode.toString(10) != null && stockInfo.mStockCode.toString(10).length() > 0) {
                            QLog.d("cui_Req" + "Found No Name stock: " + stockInfo.mStockCode.toString(12));
                            stockInfo.mStockName = stockInfo.mStockCode.toString(10);
                        }
                    }

                    // 解析更新的时间
                    stockInfo.mUpdateTime =  stockJson.optString("time");
                    // mCreateTime is derived from the same "time" string stored in mUpdateTime.
                    stockInfo.mCreateTime = TTime.stringToDate(stockInfo.mUpdateTime, 126);

                    // The item is added to the list before its US fields are set; because the list
                    // holds the same object, the assignments below still show on the listed item.
                    if(!stockInfo.isQH()) { //后台下发的自选，只将非期货添加到list中即可。
                        list.add(stockInfo);
                    }

                    //美股指数
                    stockInfo.mUSLast = stockJson.optString("last");
                    stockInfo.mUSPct = stockJson.optString("pct");
                    stockInfo.mUSTag = stockJson.optString("tag");
                    //last为-1或为空时不显示
                    if (!("-1".equals(stockInfo.mUSLast)) && !TextUtils.isEmpty(stockInfo.mUSLast)) {
                        stockInfo.mIsShowUS = true;
                        if ("0.00".equals(stockInfo.mUSLast)) {
                            stockInfo.mUSLast = "--";
                        }
                        if (!TextUtils.isEmpty(stockInfo.mUSPct)) {
                            // The percent gets an explicit sign and a % suffix, e.g. "1.5" becomes
                            // "+1.5%" and "-0.8" becomes "-0.8%".
                            if (!(stockInfo.mUSPct.startsWith("+") || stockInfo.mUSPct.startsWith("-"))) {
                                stockInfo.mUSPct = '+' + stockInfo.mUSPct;
                            }
                            stockInfo.mUSPct += '%';
                        }
                    } else {
                        stockInfo.mIsShowUS = false;
                    }
                }
            }
        } catch (Exception e) {
            // An exception after the code has been read returns 0 with request.e set, and the list
            // may already hold the items parsed before the failure.
            request.e = e;
        }
        return returnCode;
    }

    /**
     * 解析后台返回的帐户下面的自选列表
     */
    public static int parseStockListPb(AppstockshowPb.CgiPbRespData resp, ArrayList<PortfolioStockData> list, TPAsyncRequest.AsyncRequestStruct requset) {
        // As in the JSON path, a null response gives Integer.MIN_VALUE from the entry point.
        if (resp == null) {
            QLog.e("cui_Req" + "Get result NULL");
            return Integer.MIN_VALUE;
        }
        return parseStockListPbData(resp, list, requset);
    }

    /**
     * Mirrors parseStockListJson field for field, but reads a protobuf response through getters
     * instead of JSON keys.
     */
    private static int parseStockListPbData(AppstockshowPb.CgiPbRespData resp, ArrayList<PortfolioStockData> list, TPAsyncRequest.AsyncRequestStruct request) {
        if (list == null)
        {
            QLog.e("cui_Req" + "Successful return map is " + "NULL!");
            return Integer.MIN_VALUE + 1;
        }
        // A null resp returns Integer.MIN_VALUE + 1 before the code is read; an empty pb list
        // still has its code read, like the JSON path.
        if(resp == null) {
            return Integer.MIN_VALUE + 1;
        }

        int returnCode = Integer.MIN_VALUE + 1;
        try {
            // The code arrives as a string; a non-numeric value throws here, so Integer.MIN_VALUE
            // + 1 is returned and request.e is set.
            returnCode = Integer.parseInt(resp.getCode());
            // Any nonzero code skips the list entirely and is returned as is.
            if (returnCode == 0) {
                List<AppstockshowPb.Info> stockListInfo = resp.getListList();
                if (stockListInfo != null && stockListInfo.size() > 0) {
                    for (int i = 0; i < stockListInfo.size(); i++) {
                        AppstockshowPb.Info Info = stockListInfo.get(i);
                        if(Info == null) {
                            continue;
                        }

                        PortfolioStockData stockInfo = new PortfolioStockData();
                        String code = Info.getCode();
                        // Unlike the JSON path, zsj, isdelay and wf are read with no defaults or
                        // try blocks; their values are taken exactly as the message gives them.
                        String zsj = Info.getZsj();
                        String delay = Info.getIsdelay();
                        String state = Info.getState();
                        String name = Info.getName();
                        String price = Info.getZxj(); //现价
                        String change_price = Info.getZd(); //涨跌额
                        String change_percent = Info.getZdf(); //涨跌幅
                        String tap_amount = Info.getVolume();  //成交量
                        String tap_price = Info.getAmount(); //成交额
                        String pe = Info.getSjl();
                        String stock_rate = Info.getSyl();
                        String zdfy = Info.getJnzdf();
                        String markat_value = Info.getSz();
                        String markat_us_value = Info.getUsdsz();
                        String type = Info.getType();
                        String unit = Info.getUnit();
                        String hsl = Info.getHsl();
                        String roe = Info.getRoe();
                        String roa = Info.getRoa();
                        String wf = Info.getWf();
                        String update_time = Info.getTime();               //时间
                        String USLast = Info.getLast();
                        String USPct = Info.getPct();             //涨跌百分比
                        String USTag = Info.getTag();             //label of US stock

                        stockInfo.mStockCode.setStockCode(code.length() > 0 ? code : "");

                        // equals on the literal keeps this false for a null or any value other
                        // than "1".
                        stockInfo.mIsDelay = "1".equals(delay);


                        if (!TextUtils.isEmpty(state)) {
                            stockInfo.mStockStatus = state.charAt(0);
                        } else {
                            stockInfo.mStockStatus = 'O';
                        }
                        // name.length() is called directly, so the field must be non-null as
                        // returned by the getter.
                        stockInfo.mStockName = name.length() > 0 ? name : "";
                        stockInfo.mStockPrice = TNumber.stringToNumber(price);
                        stockInfo.mStockWaveValue = TNumber.stringToNumber(change_price);
                        stockInfo.mStockWavePercent = TNumber.stringToNumber(change_percent);
                        stockInfo.mBarginCount = TNumber.stringToNumber(tap_amount);
                        stockInfo.mBarginMoney = TNumber.stringToNumber(tap_price);
                        stockInfo.mStockMarketValue = TNumber.stringToNumber(markat_value);
                        stockInfo.mOriginalStockMarketValue = TNumber.stringToNumber(markat_value);
                        stockInfo.mStockUsdMarketValue = TNumber.stringToNumber(markat_us_value);
                        stockInfo.mStockType = type.length() > 0 ? type : "";
                        stockInfo.mStockZsj = TNumber.stringToNumber(zsj);
                        stockInfo.mStockHSL = TNumber.stringToNumber(hsl);
                        stockInfo.stockZDFY = TNumber.stringToNumber(zdfy);
                        stockInfo.jingRate = TNumber.stringToNumber(pe);
                        stockInfo.marketRate = TNumber.stringToNumber(stock_rate);
                        stockInfo.roe = TNumber.stringToNumber(roe);
                        stockInfo.roa = TNumber.stringToNumber(roa);
                        stockInfo.unit = unit;

                        // For stocks where isHBJJ() is true, wf replaces the price and rLength
                        // becomes 4, as in the JSON path, but without a fallback to the zxj price.
                        boolean isHBJJ = stockInfo.isHBJJ();
                        if (isHBJJ) {
                            stockInfo.mStockPrice = TNumber.stringToNumber(wf);
                            stockInfo.mStockPrice.rLength = 4;
                        }
                        // Runs after the HBJJ override, so a stock where isKJ() is true ends with
                        // price and change at rLength 4 and percent at rLength 2.
                        if(stockInfo.isKJ()) {
                            stockInfo.mStockPrice.rLength = 4;
                            stockInfo.mStockWaveValue.rLength = 4;
                            stockInfo.mStockWavePercent.rLength = 2;
                        }
                        // With no name, the code text from toString(10) is used, so the row is
                        // never labelled blank while a code exists.
                        if (stockInfo.mStockName == null || stockInfo.mStockName.length() == 0) {
                            if (stockInfo.mStockCode.toString(10) != null && stockInfo.mStockCode.toString(10).length() > 0) {
                                QLog.d("cui_Req" + "Found No Name stock: " + stockInfo.mStockCode.toString(12));
                                stockInfo.mStockName = stockInfo.mStockCode.toString(10);
                            }
                        }

                        // 解析更新的时间
                        stockInfo.mUpdateTime =  update_time;
                        stockInfo.mCreateTime = TTime.stringToDate(stockInfo.mUpdateTime, 126);
                        // Items where isQH() is true are built in full but left out of the list;
                        // listed items still receive the US fields set below, because the list
                        // holds the same object.
                        if(!stockInfo.isQH()) { //后台下发的自选，只将非期货添加到list中即可。
                            list.add(stockInfo);
                        }

                        //美股指数
                        stockInfo.mUSLast = USLast;
                        stockInfo.mUSPct = USPct;
                        stockInfo.mUSTag = USTag;

                        //last为-1或为空时不显示
                        if (!("-1".equals(stockInfo.mUSLast)) && !TextUtils.isEmpty(stockInfo.mUSLast)) {
                            stockInfo.mIsShowUS = true;
                            if ("0.00".equals(stockInfo.mUSLast)) {
                                stockInfo.mUSLast = "--";
                            }
                            if (!TextUtils.isEmpty(stockInfo.mUSPct)) {
                                if (!(stockInfo.mUSPct.startsWith("+") || stockInfo.mUSPct.startsWith("-"))) {
                                    stockInfo.mUSPct = '+' + stockInfo.mUSPct;
                                }
                                stockInfo.mUSPct += '%';
                            }
                        } else {
                            stockInfo.mIsShowUS = false;
                        }
                    }
                }
            }
        }  catch (Exception e) {
            // Any exception from the getters or helpers ends the loop; items added before it
            // remain, and the code read before it is returned.
            request.e = e;
        }
        return returnCode;
    }

    /**
     * Takes no request struct, so parse failures from this path are only logged and never reach
     * the caller through request.e.
     */
    public static int parseGroupList(String allString,ArrayList<PortfolioGroupData> list) {
        if (allString == null) {
            QLog.d("cui_Req" + "Get result NULL");
            return Integer.MIN_VALUE ;
        }

        return parseGroupListJson(allString, list);
    }

    /**
     * 通过解析后台返回的自选分组信息JSON，生成各分组，并将里面的股票解析添加(各分组内的股票解析在分组内解析)
     */
    private static int parseGroupListJson(String allString,ArrayList<PortfolioGroupData> list) {
        // The output list is checked first, so a null list returns Integer.MIN_VALUE + 1 even for
        // a valid payload.
        if (list == null)
        {
            QLog.e("cui_Req" + "Successful return list is " + "NULL!");
            return Integer.MIN_VALUE + 1;
        }

        if(allString == null || allString.length() <= 0) {
            return Integer.MIN_VALUE + 1;
        }

        int returnCode = Integer.MIN_VALUE + 1;

        try {
            JSONObject jsonAll = new JSONObject(allString);

            // A nonzero code returns before any group is built, leaving the list unchanged.
            returnCode = jsonAll.getInt("code");
            if (returnCode != 0) { //这里包含着逻辑意义错误码
                return returnCode;
            }

            // optJSONObject gives null when "data" is missing, and the next line then throws into
            // the catch, which logs the error and returns the already-read 0.
            JSONObject data = jsonAll.optJSONObject("data");
            JSONArray groupArray = data.optJSONArray("grouplist");

            if(groupArray != null) {

                int length = groupArray.length();
                for(int i = 0; i < length; i++) {

                    //----取各分组的信息---------
                    JSONObject gJObject = groupArray.optJSONObject(i);
                    JSONObject group = gJObject.optJSONObject("groupinfo");

                    String gID = group.optString("id");
                    String gName = group.optString("name");
                    String gType = group.optString("type");
                    String is_display = group.optString("display");
                    // display and hasYingkui are flags that count as true only when the value is
                    // exactly "1"; any other value, including absence, gives false.
                    boolean is_sticker = "1".equals(is_display);
                    String hasYingkui = group.optString("hasYingkui");
                    boolean is_hasYingkui = "1".equals(hasYingkui);//是否有盈亏功能
                    String autoOrder = group.optString("autorder");
                    String autoTag = group.optString("autotag");
                    String sharedGrpId = null;
                    // sharedGrpId stays null unless shareGrpid is present.
                    if(group.has("shareGrpid")) {
                        sharedGrpId = group.optString("shareGrpid");
                    }

                    //2. 创建自选分组
                    PortfolioGroupData currentGroup = new PortfolioGroupData();
                    currentGroup.mGroupID = gID;
                    currentGroup.mGroupShareGroupId = gID;
                    currentGroup.mGroupName = gName;
                    // The later assignment wins, so mGroupShareGroupId ends up holding shareGrpid,
                    // or null when that key is absent.
                    currentGroup.mGroupShareGroupId = sharedGrpId;

                    // Integer.valueOf throws on a missing or non-numeric type or autorder; the
                    // catch then stops all remaining groups, while groups already added stay in
                    // the list.
                    currentGroup.mGroupType = Integer.valueOf(gType);
                    currentGroup.mGroupDisplay = is_sticker;
                    currentGroup.mHasYingkui = is_hasYingkui;
                    int mautoOrderINT = Integer.valueOf(autoOrder);
                    currentGroup.mAutoOrder = mautoOrderINT;
                    currentGroup.mAutoTag = autoTag;

                    //3. 取各个成员
                    JSONArray stocklistArray = gJObject.optJSONArray("stocklist");

                    int ii,count;
                    // A missing stocklist gives a count of 0, so the group is still added with no
                    // members.
                    for (ii=0, count=(stocklistArray == null ? 0 : stocklistArray.length()); ii<count; ii++)
                    {
                        String currentStockType;
                        String currentStockCode;

                        JSONObject stockitem = stocklistArray.optJSONObject(ii);

                        currentStockType = stockitem.optString("type");
                        // Any type beginning with "QH" is skipped, e.g. "QH" or "QHIF", and none
                        // of its note or star fields are read.
                        if(currentStockType.startsWith("QH")) { //过滤期货代码
                            continue;
                        }
                        currentStockCode = stockitem.optString("symbol");
                        String mnote = stockitem.optString("note");
                        String mstar = stockitem.optString("star");
                        // star counts only when it equals "1"; an absent star gives an empty
                        // string and so false.
                        boolean isStar = "1".equals(mstar);
                        currentGroup.addGroupItem(currentStockCode, currentStockType, mnote, isStar);
                    }

                    // The group is appended only after all its members are read, so an exception
                    // partway through drops that whole group.
                    list.add(currentGroup);
                }
            }
        } catch (Exception e) {
            QLog.e("cui_Req" + "Parse Json object error.", e);
        }

        return returnCode;
    }

    /**
     * 解析后台返回的指数代码列表
     */
    public static int parseIndexCodes(String jsonData, ArrayList<String> indexCodes, TPAsyncRequest.AsyncRequestStruct request) {
        // Integer.MIN_VALUE is returned both for a null output list and for a null or empty
        // payload, and request.e is left unset in those cases.
        int returnCode = Integer.MIN_VALUE;

        if(indexCodes == null) {
            return returnCode;
        }

        if(jsonData != null && jsonData.length() > 0) {

            try {
                JSONObject jsonObject = new JSONObject(jsonData);

                returnCode = jsonObject.getInt("code");
                if(returnCode == 0) {
                    // Here "data" is a plain array of code strings, not an object.
                    JSONArray indexArray = jsonObject.getJSONArray("data");

                    int length = indexArray.length();
                    String indexCode;
                    for(int i = 0; i < length; i++) {
                        // getString fails on a null element; the catch then sets request.e and
                        // returns 0, keeping the codes added before it.
                        indexCode = indexArray.getString(i);
                        // Each code passes through StockCode.addDotForUSIndexCode before being
                        // stored, so the list holds the adjusted form.
                        indexCode = StockCode.addDotForUSIndexCode(indexCode);
                        indexCodes.add(indexCode);
                    }
                }

            } catch (Exception e) {
                if(request != null) {
                    request.e = e;
                }
            }
        }

        return returnCode;
    }

    /**
     * 通过解析后台返回的自选分组信息JSON，生成各分组，并将里面的股票解析添加(各分组内的股票解析在分组内解析)
     */
    public static int parseGroupListWithStruct(String allString,ArrayList<PortfolioGroupData> list,TPAsyncRequest.AsyncRequestStruct request) {
        // A null payload gives Integer.MIN_VALUE; an empty one reaches the worker and gives
        // Integer.MIN_VALUE + 1.
        if (allString == null) {
            QLog.d("cui_Req" + "Get result NULL");
            return Integer.MIN_VALUE ;
        }

        return parseGroupListJsonWithStruct(allString, list, request);
    }

    /**
     * 通过解析后台返回的自选分组信息JSON，生成各分组，并将里面的股票解析添加(各分组内的股票解析在分组内解析)
     */
    private static int parseGroupListJsonWithStruct(String allString,ArrayList<PortfolioGroupData> list,TPAsyncRequest.AsyncRequestStruct request) {
        if (list == null)
        {
            QLog.e("cui_Req" + "Successful return list is " + "NULL!");
            return Integer.MIN_VALUE + 1;
        }

        if(allString == null || allString.length() <= 0) {
            return Integer.MIN_VALUE + 1;
        }

        int returnCode = Integer.MIN_VALUE + 1;

        try {
            JSONObject jsonAll = new JSONObject(allString);
            returnCode = jsonAll.getInt("code");
            // Only code 0 enters parsing; any other code is returned with the list unchanged.
            if(returnCode == 0) {
                JSONObject data = null;
                if(jsonAll.has("data")) {
                    data = jsonAll.getJSONObject("data");
                }

                // dataCode defaults to "0" when data or the key is absent, which sends parsing
                // into the grouplist branch.
                String datacode = "0";
                if(data != null && data.has("dataCode")) {
                    datacode = data.getString("dataCode");
                }

                List<PortfolioGroupData> ls = new ArrayList<PortfolioGroupData>();
                if("0".endsWith(datacode)) {
                    // data is fetched again strictly, so a code-0 response with no "data" throws
                    // here, sets request.e and returns 0.
                    JSONArray groupArray = jsonAll.getJSONObject("data").getJSONArray("grouplist");

                    if(groupArray != null) {

                        int groupCount = groupArray.length();

                        int i;
                        for(i = 0; i < groupCount; i++) {
                            JSONObject groupObject = groupArray.optJSONObject(i);
                            // Unlike parseGroupListJson, groupinfo, id, name, stocklist, type,
                            // symbol and note are read with strict getters; any one missing throws
                            // and ends parsing of all remaining groups.
                            JSONObject group = groupObject.getJSONObject("groupinfo");

                            String groupID = group.getString("id");
                            String groupName = group.getString("name");
                            String sharedGrpId = null;
                            if(group.has("shareGrpid")) {
                                sharedGrpId = group.getString("shareGrpid");
                            }

                            //2. 创建自选分组
                            PortfolioGroupData currentGroup = new PortfolioGroupData();
                            currentGroup.mGroupID = groupID;
                            currentGroup.mGroupName = groupName;
                            currentGroup.mGroupShareGroupId = sharedGrpId;
                            // Every group built by this method is marked as a follow group, which
                            // parseGroupListJson never does.
                            currentGroup.mIsFollowGroup = true;

                            //3. 取各个成员
                            JSONArray stocklistArray = groupObject.getJSONArray("stocklist");

                            int ii, count;
                            for (ii=0, count=stocklistArray.length(); ii<count; ii++)
                            {
                                String currentStockType;
                                String currentStockCode;

                                JSONObject stockitem = stocklistArray.optJSONObject(ii);

                                currentStockType = stockitem.getString("type");
                                // Members whose type begins with "QH" are skipped before symbol
                                // and note are read, so they are not required for those entries.
                                if(currentStockType.startsWith("QH")) { //过滤期货
                                    continue;
                                }
                                currentStockCode = stockitem.getString("symbol");
                                String mnote = stockitem.getString("note");
                                // star alone is optional here: absent or anything but "1" gives
                                // false.
                                String mstar = stockitem.optString("star");
                                boolean isStar = "1".equals(mstar);
                                currentGroup.addGroupItem(currentStockCode,currentStockType,mnote,isStar);
                            }
                            list.add(currentGroup);
                        }
                    }
                }else {
                    // ls is never filled, so on this branch the output list gains no groups.
                    list.addAll(ls);
                }

            }
        } catch (Exception e) {
            // The exception is both logged and, when a request is given, stored in request.e; the
            // code already read is still returned.
            QLog.e("cui_Req" + "Parse Json object error.", e);
            if(request != null) {
                request.e = e;
            }
        }

        return returnCode;
    }
}
