/*
 * Parses the stock holder JSON response on the request thread into a StockholderListItem with up
 * to three sections: share capital (guben), top shareholders (gudong) and fund holdings
 * (fundchigu). The parsed value comes back to the owner callback through the request's result
 * object, and StockHolderAdapter reads it there. There are three kinds of result: the filled item;
 * the Integer -1 for a "-1" code or an empty data object; and null for any other non-zero code or
 * a JSON error on the outer structure.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自选股-详情-股东的Request
 */
public class CPortfolioStockHolderRequest extends TPAsyncRequest {

    public CPortfolioStockHolderRequest(TPAsyncRequestCallback ownerCallback) {
        super(ownerCallback);
    }

    @Override
    public Object inThreadParseResponseData(int reqHashCode, String unParsedString) {
        Object result = null;
        try {
            JSONObject jsonObject = new JSONObject(unParsedString);
            // A body with no code key skips these checks and is parsed as data, and so does a code
            // of "0".
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if ("-1".equals(code)) {
                    // This boxed Integer -1 is kept apart from null: the adapter reads an Integer
                    // result as "no data", while null leaves its state unchanged.
                    return -1;
                } else if (!"0".equals(code)) {
                    return null;
                }
            }

            // 获取data
            JSONObject dataObject = jsonObject.getJSONObject("data");

            StockholderListItem stockHolder = new StockholderListItem();
            // An empty data object is treated like the "-1" code, so the caller sees "no data"
            // rather than an item with every section unset.
            if (dataObject.length() == 0) {
                return -1;
            }

            // 解析guben
            if (dataObject.has("guben")) {
                StockholderGenItem genItem = new StockholderGenItem();
                // Each section has its own try block. A missing key or a non-object element then
                // blanks only that section, and the other two still parse.
                try {

                    JSONArray jsonGubenArr = dataObject.getJSONArray("guben");
                    // Only the first guben entry is read. An empty array throws here, and the
                    // section is set to null.
                    JSONObject genObject = (JSONObject) jsonGubenArr.get(0);

                    genItem.setGpdm(genObject.getString("GPDM"));
                    genItem.setBdrq(genObject.getString("BDRQ"));
                    genItem.setGgrq(genObject.getString("GGRQ"));
                    genItem.setZgb(genObject.getString("ZGB"));
                    genItem.setLtgb(genObject.getString("LTGB"));
                    genItem.setGdrs(genObject.getString("GDRS"));
                    genItem.setSq_gdrs(genObject.getString("SQ_GDRS"));
                    genItem.setRjcg(genObject.getString("RJCG"));
                    stockHolder.setSHGenItem(genItem);
                } catch (Exception e) {
                    stockHolder.setSHGenItem(null);
                }
            }

            if (dataObject.has("gudong")) {
                ArrayList<StockholderContentItem> shContentList = new ArrayList<StockholderContentItem>();
                try {
                    JSONArray jsonGudongArr = dataObject.getJSONArray("gudong");
                    int size = jsonGudongArr.length();
                    // All or nothing: if any entry lacks one of these ten keys, the whole list is
                    // replaced by null rather than skipping that entry.
                    for (int i = 0; i < size; i++) {
                        StockholderContentItem contentItem = new StockholderContentItem();
                        JSONObject contentObject = (JSONObject) jsonGudongArr.get(i);
                        contentItem.setSymbol(contentObject.getString("symbol"));
                        contentItem.setId(contentObject.getString("id"));
                        contentItem.setCompany_code(contentObject.getString("company_code"));
                        contentItem.setRank(contentObject.getString("rank"));
                        contentItem.setShareholder_name(contentObject.getString("shareholder_name"));
                        contentItem.setShareholder_type(contentObject.getString("shareholder_type"));
                        contentItem.setShareholder_num(contentObject.getString("shareholder_num"));
                        contentItem.setShareholder_percent(contentObject.getString("shareholder_percent"));
                        contentItem.setReport_date(contentObject.getString("report_date"));
                        contentItem.setShareholder_change(contentObject.getString("shareholder_change"));
                        shContentList.add(contentItem);
                    }
                    stockHolder.setSHContentList(shContentList);
                } catch (Exception e) {
                    stockHolder.setSHContentList(null);
                }
            }

            if (dataObject.has("fundchigu")) {
                ArrayList<StockholderFundConItem> shFundContentList = new ArrayList<StockholderFundConItem>();
                try {
                    JSONArray jsonFundArr = dataObject.getJSONArray("fundchigu");
                    int size = jsonFundArr.length();
                    // Same rule as the shareholder list: one malformed fund entry drops every fund
                    // row.
                    for (int i = 0; i < size; i++) {
                        StockholderFundConItem fundConItem = new StockholderFundConItem();
                        JSONObject fundConObject = (JSONObject) jsonFundArr.get(i);
                        fundConItem.setJjdm(fundConObject.getString("jjdm"));
                        fundConItem.setZqdm(fundConObject.getString("zqdm"));
                        fundConItem.setZqmc(fundConObject.getString("zqmc"));
                        fundConItem.setZqsclx(fundConObject.getString("zqsclx"));
                        fundConItem.setCcsz(fundConObject.getString("ccsz"));
                        fundConItem.setJzbl(fundConObject.getString("jzbl"));
                        fundConItem.setBcbgrq(fundConObject.getString("bcbgrq"));
                        fundConItem.setBcccgs(fundConObject.getString("bcccgs"));
                        fundConItem.setScbgrq(fundConObject.getString("scbgrq"));
                        fundConItem.setScccgs(fundConObject.getString("scccgs"));
                        fundConItem.setCcbd(fundConObject.getString("ccbd"));
                        fundConItem.setUpdatetime(fundConObject.getString("updatetime"));
                        fundConItem.setJjmc(fundConObject.getString("jjmc"));
                        shFundContentList.add(fundConItem);
                    }
                    stockHolder.setSHFundContentList(shFundContentList);
                } catch (Exception e) {
                    stockHolder.setSHFundContentList(null);
                }
            }

            result = stockHolder;

        } catch (JSONException e) {
            // Reached when the body is not valid JSON or has no data object. Errors inside the
            // three sections are caught above and never get here.
            reportException(e);
            result = null;

        }
        return result;
    }
}
