/*
 * Parses the stock-tag response into the shared StockTagData instance instead of into a result
 * object. The JSON must carry code 0 and a "data" object keyed by stock code. For each code, every
 * flag field either adds the code to its set or removes it, so a flag missing from the response
 * clears an earlier mark for that stock. Stocks absent from the response keep their tags. The
 * return value 1 only marks success; null means a non-zero code, a missing data object, or an
 * exception passed to reportException.
 */
package com.tencent.portfolio.stockpage.request;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockpage.data.StockTagData;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 获取股票标签的请求
 */
public class GetStockTagRequest extends TPAsyncRequest {
    public GetStockTagRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int req_hash, String data) {
        try {
            JSONObject jo = new JSONObject(data);
            // getInt throws if "code" is missing or not numeric. The catch below then reports it
            // and returns null.
            int code = jo.getInt("code");
            if (code != 0) {
                return null;
            }

            JSONObject tagsObj = jo.optJSONObject("data");
            if (tagsObj == null) {
                return null;
            }
            Iterator<String> it = tagsObj.keys();
            while (it.hasNext()) {
                String stockCode = it.next();
                // getJSONObject throws if a value is not an object, which stops the loop partway.
                // Tags for keys already visited stay applied.
                JSONObject stockObj = tagsObj.getJSONObject(stockCode);

                //HGT的数据
                String hgt = stockObj.optString("hgt");
                // optString returns "" for a missing key, so an absent flag is treated like any
                // value other than "1" and removes the stock.
                if ("1".equals(hgt)) {//1标记是沪港通的股票
                    StockTagData.getInstance().addHgtStock(stockCode);
                }
                else {
                    StockTagData.getInstance().removeHgtStock(stockCode);
                }

                //融资融券的数据
                String rzrq = stockObj.optString("rzrq");
                if ("1".equals(rzrq)) {
                    StockTagData.getInstance().addRzrqStock(stockCode);
                }
                else {
                    StockTagData.getInstance().removeRzrqStock(stockCode);
                }

                //cas的数据
                String cas = stockObj.optString("cas");
                // Any non-empty text marks the stock. The text also goes to setTip, which holds a
                // single value, so with several stocks the last non-empty cas in key order is the
                // one kept.
                if (cas != null && cas.length() > 0) {
                    StockTagData.getInstance().addCasStock(stockCode);
                    StockTagData.getInstance().setTip(cas);
                }
                else {
                    StockTagData.getInstance().removeCasStock(stockCode);
                }

                //sgt
                String hot = stockObj.optString("sgt");
                if ("1".equals(hot)) {//1标记是深港通的股票
                    StockTagData.getInstance().addSgtStock(stockCode);
                }
                else {
                    StockTagData.getInstance().removeSgtStock(stockCode);
                }

                String hasWarrant = stockObj.optString("hasWarrant");
                if ("1".equals(hasWarrant)) { //1标记是是老千
                    StockTagData.getInstance().addHkWarrantStock(stockCode);
                }
                else {
                    StockTagData.getInstance().removeHkWarrantStock(stockCode);
                }

                // KCB_AB
                String ab = stockObj.optString("ab");
                if ("1".equals(ab)) {
                    //1标记是科创板AB股
                    StockTagData.getInstance().addKcbAbStock(stockCode);
                } else {
                    StockTagData.getInstance().removeKcbAbStock(stockCode);
                }

                //科创板盈利亏损属性
                String deficit = stockObj.optString("deficit");
                if ("1".equals(deficit)) {
                    //1标记是科创板-未盈利
                    StockTagData.getInstance().addKcbDeficitStock(stockCode);
                } else {
                    //0 标记是科创板-已盈利
                    StockTagData.getInstance().removeKcbDeficitStock(stockCode);
                }

                // CYB_FUND
                String cyb_fund_zdf20 = stockObj.optString("cyb_fund_zdf20");
                if ("1".equals(cyb_fund_zdf20)) {
                    //1标记是创业板指数基金
                    StockTagData.getInstance().addCybZdf20Fund(stockCode);
                }
                else {
                    StockTagData.getInstance().removeCybZdf20Fund(stockCode);
                }

                // KCB_FUND
                String kcb_fund_zdf20 = stockObj.optString("kcb_fund_zdf20");
                if ("1".equals(kcb_fund_zdf20)) {
                    //1标记是科创板指数基金
                    StockTagData.getInstance().addKcbZdf20Fund(stockCode);
                }
                else {
                    StockTagData.getInstance().removeKcbZdf20Fund(stockCode);
                }

                //财报定期披露日
                String financeReport = stockObj.optString("finance_report");
                // Stored only when non-empty. Unlike the flags, an empty or missing value leaves
                // any earlier extra for that stock unchanged.
                if (TextUtils.isEmpty(financeReport) == false) {
                    StockTagData.getInstance().putExtra(stockCode, financeReport);
                }
            }
            // The data already lives in StockTagData, so this value only signals that parsing
            // finished.
            return 1;
        } catch (Exception e) {
            reportException(e);
        }
        return null;
    }
}
