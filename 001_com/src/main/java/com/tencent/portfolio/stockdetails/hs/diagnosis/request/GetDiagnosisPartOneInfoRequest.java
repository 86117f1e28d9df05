/*
 * Parses the summary-and-technical response into an HsDiagnosisSessionOneItem, reporting server
 * errors inside the result instead of returning null. The "retcode" string decides the path. Codes
 * accepted by isErrorRetcode are kept with their "retmsg". Any other non-zero code is stored as
 * "-1" with its message. Both cases end parsing early, while "0" stores a "0" exception item and
 * parsing continues. The "summary" and "technical" objects under "data" are each handed to
 * DiagnosisParserUtil and stored on the result. A JSON error is reported, and whatever was set so
 * far is returned.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisSummaryData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisExceptionItem;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisSessionOneItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给用户诊断概览分析的请求request
 * 包含接口返回的第一部分和第二部分的内容
 */
public class GetDiagnosisPartOneInfoRequest extends TPAsyncRequest {
    GetDiagnosisPartOneInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int errCode, String data) {
        //创建返回数据实例
        HsDiagnosisSessionOneItem ret = new HsDiagnosisSessionOneItem();
        try {
            JSONObject jsRoot = new JSONObject(data);
            if (jsRoot != null) {
                // 解析retcode
                if (jsRoot.has("retcode")) {
                    String retCode = jsRoot.getString("retcode");
                    HsDiagnosisExceptionItem exceptionItem = new HsDiagnosisExceptionItem();
                    // Both error branches return here, so an error result never carries summary or
                    // technical data.
                    if (isErrorRetcode(retCode)) {
                        exceptionItem.setReturnCode(retCode);
                        String msg = jsRoot.optString("retmsg");
                        exceptionItem.setReturnMessage(msg);
                        ret.setExceptionItem(exceptionItem);
                        return ret;
                    } else if (!"0".equals(retCode)) {//其它错误
                        exceptionItem.setReturnCode("-1");
                        String msg = jsRoot.optString("retmsg");
                        exceptionItem.setReturnMessage(msg);
                        ret.setExceptionItem(exceptionItem);
                        return ret;
                    } else {
                        // A body with no "retcode" at all leaves the exception item unset, which
                        // differs from this explicit "0" item.
                        exceptionItem.setReturnCode("0");
                        ret.setExceptionItem(exceptionItem);
                    }
                }

                if (jsRoot.has("data")) {
                    JSONObject dataObj = jsRoot.getJSONObject("data");
                    HSDiagnosisSummaryData summaryData;
                    HSDiagnosisTechnologyData technologyData;
                    // Sections are parsed one after the other. If "technical" throws, a summary
                    // already stored above stays in the returned item.
                    if (dataObj.has("summary")) {
                        JSONObject summaryObj = dataObj.getJSONObject("summary");
                        if (summaryObj != null) {
                            summaryData = DiagnosisParserUtil.parseSummaryData(summaryObj);
                            if (summaryData != null) {
                                ret.setSummaryData(summaryData);
                            } else {
                                ret.setSummaryData((HSDiagnosisSummaryData) null);
                            }
                        }
                    }

                    if (dataObj.has("technical")) {
                        JSONObject technicalObj = dataObj.getJSONObject("technical");
                        if (technicalObj != null) {
                            technologyData = DiagnosisParserUtil.parseTechnologyData(technicalObj);
                            if (technologyData != null) {
                                ret.setTechnologyData(technologyData);
                            } else {
                                ret.setTechnologyData((HSDiagnosisTechnologyData) null);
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

    /**
     * 判断retCode 是否是需要原样返回的业务异常码。
     *
     * @param retCode 接口返回的retCode
     * @return 是否异常retCode
     */
    private boolean isErrorRetcode(String retCode) {
        // Codes are compared as exact strings, so the same number written differently, for example
        // with a leading zero, does not match and falls into the "-1" branch.
        return retCode != null && ("1037320001".equals(retCode) || "1037320002".equals(retCode) || "30000178".equals(retCode));
    }
}
