/*
 * Parses the capital, opinion, fundamental and risk response into an HsDiagnosisSessionTwoItem.
 * Any "retcode" other than the string "0" returns null, while a body without "retcode" is parsed
 * as success. Under "data", each present section is handed to its own DiagnosisParserUtil method
 * and stored at once. "capital" becomes finance data, "opinion" becomes lyrical data, and the
 * other two keep their names. A JSON error is reported, and the item is returned with the sections
 * already stored.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFinanceData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisFundamentalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisLyricalData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisRiskData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisSessionTwoItem;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiagnosisPartTwoInfoRequest extends TPAsyncRequest {
    GetDiagnosisPartTwoInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String data) {
        //创建返回数据实例
        HsDiagnosisSessionTwoItem ret = new HsDiagnosisSessionTwoItem();
        try {
            JSONObject jsRoot = new JSONObject(data);
            if (jsRoot != null) {
                // 检查retcode
                if (jsRoot.has("retcode")) {
                    String retCode = jsRoot.getString("retcode");
                    // The test is on the string, so anything other than exactly "0" counts as
                    // failure. Unlike the part-one request, no error code or message is kept, only
                    // null.
                    if ("0".equals(retCode) == false) {
                        return null;
                    }
                }

                if (jsRoot.has("data")) {
                    // getJSONObject throws when "data" is not an object, leaving all four sections
                    // unset.
                    JSONObject dataObj = jsRoot.getJSONObject("data");
                    HSDiagnosisFinanceData financeData;
                    HSDiagnosisLyricalData lyricalData;
                    HSDiagnosisFundamentalData fundamentalData;
                    HSDiagnosisRiskData riskData;
                    // Order matters on failure. If "capital" parses but "opinion" is malformed,
                    // the item keeps the finance data and lacks the remaining three sections.
                    if (dataObj.has("capital")) {
                        JSONObject financeObj = dataObj.getJSONObject("capital");
                        if (financeObj != null) {
                            // The server key "capital" is read into the finance slot, so the JSON
                            // key and the setter name differ.
                            financeData = DiagnosisParserUtil.parseFinanceData(financeObj);
                            if (financeData != null) {
                                ret.setFinanceData(financeData);
                            } else {
                                ret.setFinanceData((HSDiagnosisFinanceData) null);
                            }
                        }
                    }

                    if (dataObj.has("opinion")) {
                        JSONObject opinionObj = dataObj.getJSONObject("opinion");
                        if (opinionObj != null) {
                            // Likewise the "opinion" key fills the lyrical slot.
                            lyricalData = DiagnosisParserUtil.parseLyricalData(opinionObj);
                            if (lyricalData != null) {
                                ret.setLyricalData(lyricalData);
                            } else {
                                ret.setLyricalData((HSDiagnosisLyricalData) null);
                            }
                        }
                    }

                    if (dataObj.has("fundamental")) {
                        JSONObject fundamentalObj = dataObj.getJSONObject("fundamental");
                        if (fundamentalObj != null) {
                            fundamentalData = DiagnosisParserUtil.parseFundamentalData(fundamentalObj);
                            if (fundamentalData != null) {
                                ret.setFundamentalData(fundamentalData);
                            } else {
                                ret.setFundamentalData((HSDiagnosisFundamentalData) null);
                            }
                        }
                    }

                    // Risk is parsed last, so any earlier malformed section leaves it unset.
                    if (dataObj.has("risk")) {
                        JSONObject riskObj = dataObj.getJSONObject("risk");
                        if (riskObj != null) {
                            riskData = DiagnosisParserUtil.parseRiskData(riskObj);
                            if (riskData != null) {
                                ret.setRiskData(riskData);
                            } else {
                                ret.setRiskData((HSDiagnosisRiskData) null);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            reportException(e);
        }
        return ret;
    }
}
