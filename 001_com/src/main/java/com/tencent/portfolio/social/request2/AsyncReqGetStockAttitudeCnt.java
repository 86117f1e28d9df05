/*
 * Parses the vote reply for one stock into a MyStockAttitude: today's "kanduo" and "kankong"
 * totals (mSupportCnt and mAgainstCnt), the user's own attitude, a day count, current prices,
 * per-period tallies, and the user's today and last operation records. inThreadParseResponseData
 * drives the parse and hands each record object to parseOperationRecord. Values are read with
 * getInt and getString, so a present key that cannot be read as the expected type throws, and
 * reportException then turns the whole reply into null. A non-zero "code" is stored in
 * mRequestData.userDefErrorCode and also gives null.
 */
package com.tencent.portfolio.social.request2;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.data.MyStockAttitude;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取得个股的多空数据
 */
public class AsyncReqGetStockAttitudeCnt extends TPAsyncRequest {
    public AsyncReqGetStockAttitudeCnt(TPAsyncRequestCallback cb) {
        super(cb);
    }

    @Override
    public Object inThreadParseResponseData(int requestFlag, String data) {
        // Logs the raw reply under the "bullishBearish" tag.
        QLog.d("bullishBearish", "responseData:" + data);
        try {
            JSONObject rspJson = new JSONObject(data);
            int code = rspJson.getInt("code");
            if (code == 0) {
                MyStockAttitude myStockAttitude = new MyStockAttitude();
                // getJSONObject throws when "data" is missing, so a success code without a data
                // object still ends as null.
                JSONObject dataObj = rspJson.getJSONObject("data");

                /**
                 * 今日多空数据总数
                 */
                if (dataObj.has("kanduo")) {
                    // A missing key leaves the field at its initial value, while a present value
                    // that cannot be read as an int throws and discards the whole result.
                    myStockAttitude.mSupportCnt = dataObj.getInt("kanduo");
                }
                if (dataObj.has("kankong")) {
                    myStockAttitude.mAgainstCnt = dataObj.getInt("kankong");
                }

                /**
                 * 用户今日的多空类型
                 */
                if (dataObj.has("attitude")) {
                    myStockAttitude.mUserAttitudeType = dataObj.getString("attitude");
                }

                /**
                 * 是该股票天观点被取消的连续天数
                 */
                if (dataObj.has("days")) {
                    myStockAttitude.mDays = dataObj.getInt("days");
                }

                /** 当前股价 */
                if (dataObj.has("stock_price_1")) {
                    myStockAttitude.mStockPrice = dataObj.getString("stock_price_1");
                }

                /** 当前股价（前复权） */
                if (dataObj.has("stock_price_1_fq")) {
                    myStockAttitude.mStockPriceFQ = dataObj.getString("stock_price_1_fq");
                }

                if (dataObj.has("tab")) {
                    JSONObject tabObj = dataObj.getJSONObject("tab");
                    // The list is built by position: index 0 is tab_1, 1 is tab_7, 2 is tab_30 and
                    // 3 is tab_365, and a missing tab adds null in its slot. For example, a "tab"
                    // holding only tab_7 and tab_365 gives [null, entry, null, entry], so readers
                    // index by position and check for null.
                    List<MyStockAttitude.SupportAndAgainst> list = new ArrayList<MyStockAttitude.SupportAndAgainst>();

                    if (tabObj.has("tab_1")) {
                        // Inside a present tab, a missing "kanduo" or "kankong" leaves that count
                        // at the SupportAndAgainst default instead of adding null.
                        MyStockAttitude.SupportAndAgainst supportAndAgainst = new MyStockAttitude.SupportAndAgainst();
                        JSONObject tab_1Obj = tabObj.getJSONObject("tab_1");
                        if (tab_1Obj.has("kanduo")) {
                            supportAndAgainst.supportCnt = tab_1Obj.getInt("kanduo");
                        }
                        if (tab_1Obj.has("kankong")) {
                            supportAndAgainst.againstCnt = tab_1Obj.getInt("kankong");
                        }
                        list.add(supportAndAgainst);
                    } else {
                        list.add(null);
                    }

                    if (tabObj.has("tab_7")) {
                        MyStockAttitude.SupportAndAgainst supportAndAgainst = new MyStockAttitude.SupportAndAgainst();
                        JSONObject tab_7Obj = tabObj.getJSONObject("tab_7");
                        if (tab_7Obj.has("kanduo")) {
                            supportAndAgainst.supportCnt = tab_7Obj.getInt("kanduo");
                        }
                        if (tab_7Obj.has("kankong")) {
                            supportAndAgainst.againstCnt = tab_7Obj.getInt("kankong");
                        }
                        list.add(supportAndAgainst);
                    } else {
                        list.add(null);
                    }

                    if (tabObj.has("tab_30")) {
                        MyStockAttitude.SupportAndAgainst supportAndAgainst = new MyStockAttitude.SupportAndAgainst();
                        JSONObject tab_30Obj = tabObj.getJSONObject("tab_30");
                        if (tab_30Obj.has("kanduo")) {
                            supportAndAgainst.supportCnt = tab_30Obj.getInt("kanduo");
                        }
                        if (tab_30Obj.has("kankong")) {
                            supportAndAgainst.againstCnt = tab_30Obj.getInt("kankong");
                        }
                        list.add(supportAndAgainst);
                    } else {
                        list.add(null);
                    }

                    if (tabObj.has("tab_365")) {
                        MyStockAttitude.SupportAndAgainst supportAndAgainst = new MyStockAttitude.SupportAndAgainst();
                        JSONObject tab_365Obj = tabObj.getJSONObject("tab_365");
                        if (tab_365Obj.has("kanduo")) {
                            supportAndAgainst.supportCnt = tab_365Obj.getInt("kanduo");
                        }
                        if (tab_365Obj.has("kankong")) {
                            supportAndAgainst.againstCnt = tab_365Obj.getInt("kankong");
                        }
                        list.add(supportAndAgainst);
                    } else {
                        list.add(null);
                    }

                    // mTabListDatum is set only when "tab" exists; without it the field keeps its
                    // initial value.
                    myStockAttitude.mTabListDatum = list;
                }

                if (dataObj.has("today_data")) {
                    JSONObject lastObj = dataObj.getJSONObject("today_data");
                    // Even an empty "today_data" object produces a record here, with none of its
                    // fields set.
                    if (lastObj != null) {
                        MyStockAttitude.OperationRecord record = this.parseOperationRecord(lastObj);
                        myStockAttitude.mTodayOperationRecord = record;
                    }
                }

                if (dataObj.has("last_data")) {
                    JSONObject lastObj = dataObj.getJSONObject("last_data");
                    // Unlike today_data, an empty "last_data" object is skipped, so
                    // mLastOperationRecord keeps its initial value and does not get an empty
                    // record.
                    if (lastObj != null && lastObj.length() > 0) {
                        MyStockAttitude.OperationRecord record = this.parseOperationRecord(lastObj);
                        myStockAttitude.mLastOperationRecord = record;
                    }
                }

                return myStockAttitude;
            } else {
                mRequestData.userDefErrorCode = code;
                return null;
            }
        } catch (Exception e) {
            this.reportException(e);
            return null;
        }
    }

    /**
     * Copies "id", "stock_price_1_fq", "attitude" and "created_at" into an OperationRecord, each
     * only when present. A value that cannot be read as a string throws JSONException, which is
     * caught here. The method then returns null without failing the outer parse, and the caller
     * stores that null as the record.
     */
    private MyStockAttitude.OperationRecord parseOperationRecord(JSONObject obj) {
        MyStockAttitude.OperationRecord record = new MyStockAttitude.OperationRecord();
        try {
            if (obj.has("id")) {
                record.id = obj.getString("id");
            }
            if (obj.has("stock_price_1_fq")) {
                record.stockPriceFQ = obj.getString("stock_price_1_fq");
            }
            if (obj.has("attitude")) {
                record.operationType = obj.getString("attitude");
            }
            if (obj.has("created_at")) {
                record.operationDate = obj.getString("created_at");
            }
        } catch (JSONException e) {
            // Prints the stack trace instead of calling reportException, so this failure is not
            // reported the way outer parse failures are.
            e.printStackTrace();
            record = null;
        }
        return record;
    }
}
