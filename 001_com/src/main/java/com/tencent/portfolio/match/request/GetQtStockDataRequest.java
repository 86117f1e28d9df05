/*
 * Parses a plain-text reply, not JSON, into a map from request code to a double. The reply is
 * split on ";" into entries, and each entry is split on "=". The key must split on "_" into
 * exactly two parts, and the second part becomes the map key. The value has its double quotes
 * removed, is split on "~", and needs at least 41 fields to be used. The method returns null if
 * the reply is null or no entry reaches that size; otherwise it returns a map, which may be empty.
 */
package com.tencent.portfolio.match.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;

import java.util.HashMap;

public class GetQtStockDataRequest extends TPAsyncRequest {
    public GetQtStockDataRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int requestTag, String content) {
        QLog.d("GetQtStockDataRequest", "inThreadParseResponseData -- " + content);
        if (content == null) {
            return null;
        } else {
            HashMap<String, Double> dataMap = null;
            String[] keyVals = content.split(";");
            if (keyVals!=null&&keyVals.length>0){
                for (int i = 0; i < keyVals.length; ++i) {
                    String[] keyVal = keyVals[i].split("=");
                    if (keyVal!=null&&keyVal.length>1){
                        String[] tmpKey = keyVal[0].split("_");
                        if (tmpKey!=null&&tmpKey.length==2) {
                            String reqCode = tmpKey[1];
                            // The value is taken from all the text after the first "=", not from
                            // keyVal[1], so any "=" inside the value is kept.
                            String[] tmpCurPirce = keyVals[i].substring(keyVals[i].indexOf("=") + 1).replace("\"", "").split("~");
                            if (tmpCurPirce!=null&&tmpCurPirce.length>40) {
                                try {
                                    if (dataMap == null) {
                                        dataMap = new HashMap<String, Double>();
                                    }
                                    // skip entries whose field 40 contains "U" or that are type "1" with a code starting with "7"
                                    if (tmpCurPirce[40] != null && !tmpCurPirce[40].contains("U")) {
                                        if (tmpCurPirce[0] != null && tmpCurPirce[0].equals("1") && tmpCurPirce[2] != null && tmpCurPirce[2].startsWith("7")) {
                                            // Throwing here lands in the empty
                                            // NumberFormatException catch, so this entry is left
                                            // out of the map and parsing goes on with the next
                                            // entry.
                                            throw new NumberFormatException();
                                        }
                                        // A non-numeric element 4 also throws
                                        // NumberFormatException and is skipped. A request code
                                        // that appears twice keeps the later value.
                                        dataMap.put(reqCode, Double.parseDouble(tmpCurPirce[4]));
                                    }
                                } catch (NumberFormatException e) {
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }
            return dataMap;
        }
    }
}
