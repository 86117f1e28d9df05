/*
 * Parses the quote server's text reply on the request's worker thread into a map from stock code
 * to QtData, which CQtCallCenter passes to the delegate. Keys are turned back from the request
 * form by dropping prefixes up to the last '_' and restoring "__" to '.'.
 */
package com.tencent.portfolio.common.qt;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.util.HashMap;

public class CommonQtRequest extends TPAsyncRequest {
    public CommonQtRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    // Entries are ';'-separated, each "<key>=<value>" with '~'-separated fields
    @Override
    public Object inThreadParseResponseData(int route_code, String server_response) {
        HashMap<String, QtData> repeatResult = null;
        try {
            String[] result = server_response.split(";");
            // The last piece, the text after the final ';', is never parsed. A reply with no ';'
            // therefore gives an empty map.
            int sum = result.length - 1;
            HashMap<String, QtData> repeatResult2 = new HashMap<>();
            int index = 0;
            while (index < sum) {
                try {
                    QtData qtNode = new QtData();
                    String qtString = result[index];
                    String[] content = qtString.split("=");
                    String qtNodeCodeString = content[0];
                    String stockCode = qtNodeCodeString;
                    // For example, "s_usBRK__B" splits into "s_usBRK" and "B", giving "usBRK.B";
                    // "s_r_hk00700" has no "__" and keeps "hk00700", the part after its last '_'.
                    String[] sourceCodeArray = qtNodeCodeString.split("__");
                    if (sourceCodeArray.length > 1) {
                        String[] marDomain = sourceCodeArray[0].split("_");
                        stockCode = marDomain[marDomain.length - 1] + "." + sourceCodeArray[1];
                    } else {
                        String[] stockCodeArray = stockCode.split("_");
                        stockCode = stockCodeArray[stockCodeArray.length - 1];
                    }
                    qtNode.mStockCode = stockCode;
                    if (!TextUtils.isEmpty(qtString)) {
                        // Fields are split from the whole entry, key included, so index 0 holds
                        // the key and the first value together. A duplicate code overwrites the
                        // earlier node.
                        String[] collateData = qtString.split("~");
                        if (stockCode.startsWith("bkqt")) {
                            qtNode.mStockWavePercent = collateData[8];
                        } else if (collateData.length > 7) {
                            qtNode.mStockName = collateData[1];
                            qtNode.mStockPrice = collateData[3];
                            qtNode.mStockWavePrice = collateData[4];
                            qtNode.mStockWavePercent = collateData[5];
                            qtNode.cjl = collateData[6];
                            qtNode.cje = collateData[7];
                            if ("S".equals(collateData[collateData.length - 2])) {
                                qtNode.mIsSuspended = true;
                            }
                        }
                        repeatResult2.put(stockCode, qtNode);
                    }
                    index++;
                } catch (Exception e) {
                    Exception exc = e;
                    repeatResult = repeatResult2;
                    reportException(exc);
                    exc.printStackTrace();
                    return repeatResult;
                }
            }
            return repeatResult2;
        } catch (Exception e2) {
            Exception exc2 = e2;
            reportException(exc2);
            exc2.printStackTrace();
            return repeatResult;
        }
    }
}
