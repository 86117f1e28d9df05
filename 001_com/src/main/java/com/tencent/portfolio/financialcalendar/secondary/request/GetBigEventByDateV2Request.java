/*
 * Parses event-calendar JSON into one of five response models, choosing the parser from the type
 * code fixed at construction. Every parser takes the same path: it requires code "0" and a data
 * object, copies each object in data.list into dataList, then copies only the first object of
 * data.newest into newestInfo. A rejected code or a missing data object yields null. So does any
 * exception outside the newest block, and that exception is first passed to reportException. A
 * failure inside the newest block is only logged, and the partly filled result is still returned.
 */
package com.tencent.portfolio.financialcalendar.secondary.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.financialcalendar.secondary.data.FenHongRespData;
import com.tencent.portfolio.financialcalendar.secondary.data.HuiYiRespData;
import com.tencent.portfolio.financialcalendar.secondary.data.XianShouJieJinRespData;
import com.tencent.portfolio.financialcalendar.secondary.data.YeJiPiLuRespData;
import com.tencent.portfolio.financialcalendar.secondary.data.ZengFaRespData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBigEventByDateV2Request extends TPAsyncRequest {

    /**
     * Selects the parser in inThreadParseResponseData. The requestType argument that method
     * receives is ignored in favour of this field.
     */
    protected int requestType;

    /**
     * Stores the type code as given. An unknown code is accepted here and only shows up later as a
     * null parse result.
     */
    public GetBigEventByDateV2Request(TPAsyncRequest.TPAsyncRequestCallback mCallBack, int requestType) {
        super(mCallBack);
        this.requestType = requestType;
    }

    /**
     * Returns the model matching this request's type code, or null for an unknown code or a failed
     * parse. Callers must cast the returned Object to the model that matches the code they passed
     * in.
     */
    @Override
    public Object inThreadParseResponseData(int requestType, String responseData) {
        Object data = null;
        // Switches on the field, not on the parameter, so the code given to the constructor
        // decides the parser even if the base class passes a different value.
        switch (this.requestType) {
            case 17:
                data = parseHuiYiData(responseData);
                break;

            case 92:
                data = parseXianShouJieJinData(responseData);
                break;

            case 94:
                data = parseZengFaData(responseData);
                break;
            // Both codes share one parser and yield a FenHongRespData.
            case 2701:
            case 2702:
                data = parseFenHongData(responseData);
                break;
            case 81:
                data = parseYeJiPiLuData(responseData);
                break;
            // Any other code returns null without reading responseData at all.
            default:
                data = null;
                break;
        }
        return data;
    }

    /**
     * Builds a HuiYiRespData. The entry key "oid" becomes id, and the keys are lower-case except
     * stockName. Example: {"code":"0","data":{"list":[{"oid":"7"},5],"newest":[]}} gives a
     * dataList holding one bean with id "7" and empty strings elsewhere, since the bare 5 is
     * skipped. It also gives a newestInfo whose fields are all null.
     */
    HuiYiRespData parseHuiYiData(String responseData) {
        HuiYiRespData returnData = new HuiYiRespData();
        try {
            JSONObject jsonObj = new JSONObject(responseData);
            // getString throws when "code" is absent, and the outer catch turns that into
            // reportException and null. A present code other than "0" returns null without
            // reporting anything.
            String error = jsonObj.getString("code");
            if (error == null || !error.equals("0")) {
                return null;
            }
            // data is created before the data object is checked. A null return just below discards
            // it along with returnData.
            returnData.data = new HuiYiRespData.DataBeanX();
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            // A missing or empty list leaves dataList null rather than empty, so readers must
            // null-check it before iterating.
            JSONArray listArray = dataObj.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                returnData.data.dataList = new ArrayList<HuiYiRespData.DataBeanX.DataBean>();
                for (int i = 0; i < listArray.length(); i++) {
                    // For a non-object element, optJSONObject returns null and the element is
                    // skipped. dataList can therefore be shorter than the array, though it keeps
                    // array order.
                    JSONObject object = listArray.optJSONObject(i);
                    if (object != null) {
                        HuiYiRespData.DataBeanX.DataBean mDataBean = new HuiYiRespData.DataBeanX.DataBean();
                        // optString returns an empty string for a missing key, so fields of a
                        // parsed list entry are never null.
                        mDataBean.id = object.optString("oid");
                        mDataBean.symbol = object.optString("symbol");
                        mDataBean.meetingDate = object.optString("meetingdate");
                        mDataBean.meetingName = object.optString("meetingname");
                        mDataBean.desc = object.optString("desc");
                        mDataBean.stockName = object.optString("stockName");
                        returnData.data.dataList.add(mDataBean);
                    }
                }
            }
            // Created even when no newest entry exists. A successful result therefore always has a
            // non-null newestInfo, whose fields stay null when nothing was copied.
            HuiYiRespData.DataBeanX.DataBean newest = new HuiYiRespData.DataBeanX.DataBean();

            JSONArray newestArray = dataObj.optJSONArray("newest");
            if (newestArray != null && newestArray.length() > 0) {
                // If the first newest element is not an object, the null dereference lands in this
                // inner catch. It is only logged, newest keeps its null fields, and the list
                // parsed above is still returned.
                try {
                    JSONObject object = newestArray.optJSONObject(0);
                    newest.id = object.optString("oid");
                    newest.symbol = object.optString("symbol");
                    newest.meetingDate = object.optString("meetingdate");
                    newest.meetingName = object.optString("meetingname");
                    newest.desc = object.optString("desc");
                    newest.stockName = object.optString("stockName");
                } catch (Exception e) {
                    QLog.e("TPAsyncRequest", "parseHuiyiData: exception");
                }
            }
            returnData.newestInfo = newest;
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return returnData;
    }

    /**
     * Same flow as parseHuiYiData, for FenHongRespData. Each of the eleven keys is copied into the
     * field of the same name, and newest reads the same eleven keys as the list entries.
     */
    FenHongRespData parseFenHongData(String responseData) {
        FenHongRespData returnData = new FenHongRespData();
        try {
            JSONObject jsonObj = new JSONObject(responseData);
            String error = jsonObj.getString("code");
            if (error == null || !error.equals("0")) {
                return null;
            }
            returnData.data = new FenHongRespData.DataBeanX();
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            // Example: a list of three objects gives three beans in array order. An empty list
            // leaves dataList null, even when newest has an entry.
            JSONArray listArray = dataObj.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                returnData.data.dataList = new ArrayList<FenHongRespData.DataBeanX.DataBean>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject object = listArray.optJSONObject(i);
                    if (object != null) {
                        FenHongRespData.DataBeanX.DataBean mDataBean = new FenHongRespData.DataBeanX.DataBean();
                        /// 市场
                        mDataBean.market = object.optString("market");
                        // 代码
                        mDataBean.symbol = object.optString("symbol");
                        // 日期
                        mDataBean.date = object.optString("date");
                        // 登记日
                        mDataBean.djr = object.optString("djr");
                        // 除权日
                        mDataBean.cqr = object.optString("cqr");
                        // 除息日
                        mDataBean.cjr = object.optString("cjr");
                        // 派现日
                        mDataBean.pxr = object.optString("pxr");
                        // 发放日
                        mDataBean.ffr = object.optString("ffr");
                        // 标题
                        mDataBean.title = object.optString("title");
                        // 描述
                        mDataBean.desc = object.optString("desc");
                        // 股票名称
                        mDataBean.stockName = object.optString("stockName");
                        returnData.data.dataList.add(mDataBean);
                    }
                }
            }
            FenHongRespData.DataBeanX.DataBean newest = new FenHongRespData.DataBeanX.DataBean();

            // Only index 0 of newest is read. Any later elements are ignored.
            JSONArray newestArray = dataObj.optJSONArray("newest");
            if (newestArray != null && newestArray.length() > 0) {
                try {
                    JSONObject object = newestArray.optJSONObject(0);

                    newest.market = object.optString("market");
                    newest.symbol = object.optString("symbol");
                    newest.date = object.optString("date");
                    newest.djr = object.optString("djr");
                    newest.cqr = object.optString("cqr");
                    newest.cjr = object.optString("cjr");
                    newest.pxr = object.optString("pxr");
                    newest.ffr = object.optString("ffr");
                    newest.title = object.optString("title");
                    newest.desc = object.optString("desc");
                    newest.stockName = object.optString("stockName");
                } catch (Exception e) {
                    QLog.e("TPAsyncRequest", "parseFenhongData: exception");
                }
            }
            returnData.newestInfo = newest;
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return returnData;
    }

    /**
     * Same flow, for YeJiPiLuRespData. Seventeen keys per entry are each copied into the field of
     * the same name. No value is converted to a number here; every field stays the raw string from
     * the response.
     */
    YeJiPiLuRespData parseYeJiPiLuData(String responseData) {
        YeJiPiLuRespData returnData = new YeJiPiLuRespData();
        try {
            JSONObject jsonObj = new JSONObject(responseData);
            String error = jsonObj.getString("code");
            if (error == null || !error.equals("0")) {
                return null;
            }
            returnData.data = new YeJiPiLuRespData.DataBeanX();
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            JSONArray listArray = dataObj.optJSONArray("list");
            // The list must hold at least one element for dataList to exist at all. Zero elements
            // leaves it null, just as a missing list does.
            if (listArray != null && listArray.length() > 0) {
                returnData.data.dataList = new ArrayList<YeJiPiLuRespData.DataBeanX.DataBean>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject object = listArray.optJSONObject(i);
                    if (object != null) {
                        YeJiPiLuRespData.DataBeanX.DataBean mDataBean = new YeJiPiLuRespData.DataBeanX.DataBean();
                        mDataBean.id = object.optString("id");
                        mDataBean.market = object.optString("market");
                        mDataBean.symbol = object.optString("symbol");
                        mDataBean.date = object.optString("date");
                        mDataBean.mgsy = object.optString("mgsy");
                        mDataBean.mgjzc = object.optString("mgjzc");
                        mDataBean.jzcsyl = object.optString("jzcsyl");
                        mDataBean.jlr = object.optString("jlr");
                        mDataBean.yye = object.optString("yye");
                        mDataBean.gx = object.optString("gx");
                        mDataBean.gsgdjlr = object.optString("gsgdjlr");
                        mDataBean.mgtbyl = object.optString("mgtbyl");
                        mDataBean.yysr = object.optString("yysr");
                        mDataBean.mgxjl = object.optString("mgxjl");
                        mDataBean.type = object.optString("type");
                        mDataBean.desc = object.optString("desc");
                        mDataBean.stockName = object.optString("stockName");
                        returnData.data.dataList.add(mDataBean);
                    }
                }
            }
            YeJiPiLuRespData.DataBeanX.DataBean newest = new YeJiPiLuRespData.DataBeanX.DataBean();

            JSONArray newestArray = dataObj.optJSONArray("newest");
            // The newest keys mirror the list keys. A key renamed in one block must be renamed in
            // the other, or newestInfo and the dataList entries will disagree.
            if (newestArray != null && newestArray.length() > 0) {
                try {
                    JSONObject object = newestArray.optJSONObject(0);
                    newest.id = object.optString("id");
                    newest.market = object.optString("market");
                    newest.symbol = object.optString("symbol");
                    newest.date = object.optString("date");
                    newest.mgsy = object.optString("mgsy");
                    newest.mgjzc = object.optString("mgjzc");
                    newest.jzcsyl = object.optString("jzcsyl");
                    newest.jlr = object.optString("jlr");
                    newest.yye = object.optString("yye");
                    newest.gx = object.optString("gx");
                    newest.gsgdjlr = object.optString("gsgdjlr");
                    newest.mgtbyl = object.optString("mgtbyl");
                    newest.yysr = object.optString("yysr");
                    newest.mgxjl = object.optString("mgxjl");
                    newest.type = object.optString("type");
                    newest.desc = object.optString("desc");
                    newest.stockName = object.optString("stockName");
                } catch (Exception e) {
                    QLog.e("TPAsyncRequest", "parseYejipiluData: exception");
                }
            }
            // Set after the guarded block, so it is assigned whether or not the newest copy
            // succeeded.
            returnData.newestInfo = newest;
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return returnData;
    }

    /**
     * Same flow, for XianShouJieJinRespData, with six keys per entry. This model has no id field,
     * so no id key is read.
     */
    XianShouJieJinRespData parseXianShouJieJinData(String responseData) {
        XianShouJieJinRespData returnData = new XianShouJieJinRespData();
        try {
            JSONObject jsonObj = new JSONObject(responseData);
            String error = jsonObj.getString("code");
            // Only the exact string "0" passes. Any other value, such as "1", returns null before
            // data is examined.
            if (error == null || !error.equals("0")) {
                return null;
            }
            returnData.data = new XianShouJieJinRespData.DataBeanX();
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            JSONArray listArray = dataObj.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                returnData.data.dataList = new ArrayList<XianShouJieJinRespData.DataBeanX.DataBean>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject object = listArray.optJSONObject(i);
                    if (object != null) {
                        XianShouJieJinRespData.DataBeanX.DataBean mDataBean = new XianShouJieJinRespData.DataBeanX.DataBean();
                        mDataBean.symbol = object.optString("symbol");
                        mDataBean.date = object.optString("date");
                        mDataBean.desc = object.optString("desc");
                        mDataBean.amount = object.optString("amount");
                        mDataBean.percent = object.optString("percent");
                        mDataBean.stockName = object.optString("stockName");
                        returnData.data.dataList.add(mDataBean);
                    }
                }
            }
            // When newest is missing or empty, this bean is still returned as newestInfo with
            // symbol, date, desc, amount, percent and stockName all null.
            XianShouJieJinRespData.DataBeanX.DataBean newest = new XianShouJieJinRespData.DataBeanX.DataBean();

            JSONArray newestArray = dataObj.optJSONArray("newest");
            if (newestArray != null && newestArray.length() > 0) {
                try {
                    JSONObject object = newestArray.optJSONObject(0);

                    newest.symbol = object.optString("symbol");
                    newest.date = object.optString("date");
                    newest.desc = object.optString("desc");
                    newest.amount = object.optString("amount");
                    newest.percent = object.optString("percent");
                    newest.stockName = object.optString("stockName");
                } catch (Exception e) {
                    QLog.e("TPAsyncRequest", "parseHuiyiData: exception");
                }
            }
            returnData.newestInfo = newest;
        } catch (Exception e) {
            reportException(e);
            return null;
        }

        return returnData;
    }

    /**
     * Same flow, for ZengFaRespData, with seven keys per entry. amount and price are kept as raw
     * strings, just like the other fields.
     */
    ZengFaRespData parseZengFaData(String responseData) {
        ZengFaRespData returnData = new ZengFaRespData();
        try {
            JSONObject jsonObj = new JSONObject(responseData);
            String error = jsonObj.getString("code");
            if (error == null || !error.equals("0")) {
                return null;
            }
            returnData.data = new ZengFaRespData.DataBeanX();
            JSONObject dataObj = jsonObj.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            JSONArray listArray = dataObj.optJSONArray("list");
            if (listArray != null && listArray.length() > 0) {
                // Allocated only for a non-empty list. Each object element then adds one bean, and
                // non-object elements add none.
                returnData.data.dataList = new ArrayList<ZengFaRespData.DataBeanX.DataBean>();
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject object = listArray.optJSONObject(i);
                    if (object != null) {
                        ZengFaRespData.DataBeanX.DataBean mDataBean = new ZengFaRespData.DataBeanX.DataBean();

                        mDataBean.id = object.optString("id");
                        mDataBean.symbol = object.optString("symbol");
                        mDataBean.date = object.optString("date");
                        mDataBean.desc = object.optString("desc");
                        mDataBean.amount = object.optString("amount");
                        mDataBean.price = object.optString("price");
                        mDataBean.stockName = object.optString("stockName");

                        returnData.data.dataList.add(mDataBean);
                    }
                }
            }
            ZengFaRespData.DataBeanX.DataBean newest = new ZengFaRespData.DataBeanX.DataBean();

            JSONArray newestArray = dataObj.optJSONArray("newest");
            if (newestArray != null && newestArray.length() > 0) {
                try {
                    JSONObject object = newestArray.optJSONObject(0);

                    newest.id = object.optString("id");
                    newest.symbol = object.optString("symbol");
                    newest.date = object.optString("date");
                    newest.desc = object.optString("desc");
                    newest.amount = object.optString("amount");
                    newest.price = object.optString("price");
                    newest.stockName = object.optString("stockName");
                } catch (Exception e) {
                    QLog.e("TPAsyncRequest", "parseZengfaData: exception");
                }
            }
            returnData.newestInfo = newest;
        } catch (Exception e) {
            // As in the other parsers, the whole result is dropped here, including any list
            // entries already added.
            reportException(e);
            return null;
        }

        return returnData;
    }
}
