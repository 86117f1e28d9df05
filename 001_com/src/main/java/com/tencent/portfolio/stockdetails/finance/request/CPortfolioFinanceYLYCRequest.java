/*
 * Parses a consensus-forecast response on the request's worker thread into the inner data item.
 * The raw text is first checked for a non-zero code. It is then decoded with Gson into the
 * envelope class, and only its payload is handed back.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.google.gson.Gson;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.FinanceYLYCItem;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceYLYCJsonItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一致预期数据请求
 *
 */
public class CPortfolioFinanceYLYCRequest extends TPAsyncRequest {

    @Override
    public Object inThreadParseResponseData(int type, String response) {
        FinanceYLYCItem financeYLYCItem = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code field is not treated as an error, and parsing continues. The code is
            // read as a string, so a numeric 0 in the JSON also equals "0".
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if (!"0".equals(code)){
                    return null;
                }
            }

            Gson gson = new Gson();
            FinanceYLYCJsonItem financeYLYCJsonItem = gson.fromJson(response, FinanceYLYCJsonItem.class);
            if (financeYLYCJsonItem != null) {

                financeYLYCItem = financeYLYCJsonItem.data;

            }

        } catch (JSONException e) {
            // Malformed JSON is reported and the method returns null, the same result as a
            // non-zero code.
            this.reportException(e);
        }
        //返回实际的item(直接返回，不要在嵌套套一层)
        return financeYLYCItem;
    }



    public CPortfolioFinanceYLYCRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }
}
