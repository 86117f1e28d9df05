/*
 * Sends a request and, on its request thread, parses the JSON reply into a FinanceReportBasic. It
 * returns null when a "code" field is present and is not "0". Otherwise it fills the report fields
 * from "data" and copies chosen entries from the "lrb", "zcfz" and "xjll" sections through
 * CPortfolioFinanceRequestUtils. A JSONException goes to reportException, and whatever was built
 * up to that point is still returned.
 */
package com.tencent.portfolio.stockdetails.finance.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceReportBasic;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CPortfolioFinanceBasicRequest extends TPAsyncRequest {

    public CPortfolioFinanceBasicRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }
    
    @Override
    public Object inThreadParseResponseData(int type, String recieveData) {
        // Remains null if the reply isn't valid JSON at the top level, because the exception comes
        // before the object is created.
        FinanceReportBasic financeReportBasic = null;
        try {
            JSONObject jsonObject = new JSONObject(recieveData);
            // A missing "code" counts as success; {"code":"1"} gives null, while {"data":{}} gives
            // an empty FinanceReportBasic.
            if(jsonObject.has("code") && !"0".equals(jsonObject.getString("code"))) {
                return null;
            } else {
                financeReportBasic = new FinanceReportBasic();
                if(jsonObject.has("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    
                    // optString won't throw when a key is absent, unlike the getJSONObject calls
                    // below.
                    financeReportBasic.reportDate = data.optString("codeType");
                    financeReportBasic.reportType = data.optString("latest");
                    
                    if(data.has("lrb")) {
                        // Created only when "lrb" exists, and filled only with the four listed
                        // keys that are present, each parsed by parseFinanceItem.
                        financeReportBasic.detailItems = new HashMap<>();
                        JSONObject lrb = data.getJSONObject("lrb");
                        
                        if(lrb.has("OperatingRevenue")) {
                            // If this key's value isn't an object, getJSONObject throws, parsing
                            // stops, and the partly filled result is returned.
                            JSONObject keyValue = lrb.getJSONObject("OperatingRevenue");
                            financeReportBasic.detailItems.put("OperatingRevenue", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                        
                        if(lrb.has("NPParentCompanyOwners")) {
                            JSONObject keyValue = lrb.getJSONObject("NPParentCompanyOwners");
                            financeReportBasic.detailItems.put("NPParentCompanyOwners", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                        
                        if(lrb.has("NPFromParentCompanyOwners")) {
                            JSONObject keyValue = lrb.getJSONObject("NPFromParentCompanyOwners");
                            financeReportBasic.detailItems.put("NPFromParentCompanyOwners", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                        
                        if(lrb.has("NPDeductNonRecurringPL")) {
                            JSONObject keyValue = lrb.getJSONObject("NPDeductNonRecurringPL");
                            financeReportBasic.detailItems.put("NPDeductNonRecurringPL", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                    }
                    
                    if(data.has("zcfz")) {
                        JSONObject zcfz = data.getJSONObject("zcfz");
                        // The whole "zcfz" object is passed as one ratio item instead of being
                        // split by key.
                        financeReportBasic.summaryItem = CPortfolioFinanceRequestUtils.parseRatioItem(zcfz);
                    }
                    
                    // Follows the same pattern as "lrb" for the three cash-flow keys; the local
                    // name lrb is reused here for the "xjll" section.
                    if(data.has("xjll")) {
                        financeReportBasic.summaryItems = new HashMap<>();
                        JSONObject lrb = data.getJSONObject("xjll");
                        
                        if(lrb.has("NetOperateCashFlow")) {
                            JSONObject keyValue = lrb.getJSONObject("NetOperateCashFlow");
                            financeReportBasic.summaryItems.put("NetOperateCashFlow", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                        
                        if(lrb.has("NetInvestCashFlow")) {
                            JSONObject keyValue = lrb.getJSONObject("NetInvestCashFlow");
                            financeReportBasic.summaryItems.put("NetInvestCashFlow", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                        
                        if(lrb.has("NetFinanceCashFlow")) {
                            JSONObject keyValue = lrb.getJSONObject("NetFinanceCashFlow");
                            financeReportBasic.summaryItems.put("NetFinanceCashFlow", CPortfolioFinanceRequestUtils.parseFinanceItem(keyValue));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // After the error is reported, execution falls through to return the partial object,
            // or null if parsing failed at the start.
            this.reportException(e);
        }
        
        return financeReportBasic;
    }

}
