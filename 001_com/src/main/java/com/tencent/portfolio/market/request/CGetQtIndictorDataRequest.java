/*
 * Parses a plain-text response of ';'-separated records, each shaped key="f0~f1~...", into a list
 * holding one index section package. Two record shapes feed one map keyed by lowercased code, so
 * counts and prices for one code merge into one CHangqingStockData. Only three codes are then
 * copied into the section, in a fixed order.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.CNewStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CGetQtIndictorDataRequest  extends TPAsyncRequest {

    public CGetQtIndictorDataRequest(TPAsyncRequestCallback listener) {
        super(listener);
    }

    @Override
    public Object inThreadParseResponseData(int request_ID, String responseString) {
        QLog.d("CGetQtIndictorDataRequest","inThreadParseResponseData -- " +responseString);
        // A null response gives null, but any later failure gives a list, possibly empty, so
        // callers must handle both.
        if (responseString == null) return null;
        ArrayList<CNewStockData.CSectionPackage> packages = new ArrayList<>();
        try{
            CNewStockData.CSectionPackage pkg;
            pkg = new CNewStockData.CSectionPackage();
            pkg.sectionType = CNewStockData.ESectionType.EIndexSection;
            String[] responseArray = responseString.split(";");
            // split drops trailing empty strings, so a response made only of ';' yields an empty
            // array; the package is then added with no section object.
            if (responseArray.length > 0){
                CNewStockData.CHangqingSection hangqingSection = new CNewStockData.CHangqingSection();
                hangqingSection.sectionName = "指数";
                hangqingSection.sectionDNA = "zs";
                Map<String,CNewStockData.CHangqingStockData> hangqingStockDataMap = new HashMap<>();
                for (String response : responseArray){
                    String[] responses = response.split("=");
                    // A record without '=' has one part and is skipped; quotes are stripped before
                    // splitting on '~', so field 0 is the first quoted value.
                    if (responses.length > 1){
                        String[] data = responses[1].replace("\"","").split("~");
                        // Counts record example: "Rank_HK_ABC~n~3~1~2" gives code hkABC, key
                        // hkabc, name n, zhang 3, ping 1 and die 2. parseInt on a non-integer
                        // throws, and the catch then returns an empty list.
                        if (data[0].contains("Rank_HK_")){
                            String stockcode = data[0].replace("Rank_HK_","hk");
                            CNewStockData.CHangqingStockData hangqingStockData;
                            // Lowercasing only the map key lets both record shapes for one code
                            // share an entry, while the stored StockCode keeps the original case.
                            if (hangqingStockDataMap.containsKey(stockcode.toLowerCase())){
                                hangqingStockData = hangqingStockDataMap.get(stockcode.toLowerCase());
                            }else {
                                hangqingStockData = new CNewStockData.CHangqingStockData();
                                hangqingStockDataMap.put(stockcode.toLowerCase(),hangqingStockData);
                            }
                            hangqingStockData.mStockCode = StockCode.stringToStockCode(stockcode);
                            hangqingStockData.mStockName = data[1];
                            hangqingStockData.zhang = Integer.parseInt(data[2]);
                            hangqingStockData.ping = Integer.parseInt(data[3]);
                            hangqingStockData.die = Integer.parseInt(data[4]);
                        }else {
                            // Price record: the code is field 2 with an hk prefix, and fields 3 to
                            // 5 give last price, change and change percent. A record with fewer
                            // than six fields throws and empties the result.
                            String stockcode = "hk"+data[2];
                            CNewStockData.CHangqingStockData hangqingStockData;
                            if (hangqingStockDataMap.containsKey(stockcode.toLowerCase())){
                                hangqingStockData = hangqingStockDataMap.get(stockcode.toLowerCase());
                            }else {
                                hangqingStockData = new CNewStockData.CHangqingStockData();
                                hangqingStockDataMap.put(stockcode.toLowerCase(),hangqingStockData);
                            }
                            hangqingStockData.mStockCode = StockCode.stringToStockCode(stockcode);
                            hangqingStockData.mStockName = data[1];
                            hangqingStockData.lastPrice = TNumber.stringToNumber(data[3]);
                            hangqingStockData.movePrice = TNumber.stringToNumber(data[4]);
                            hangqingStockData.movePercent = TNumber.stringToNumber(data[5]);
                        }
                    }
                }
                // Only hkhsi, hkhscei and hkhscci reach the section, in that order; every other
                // parsed code is dropped.
                if (hangqingStockDataMap.containsKey("hkhsi")){
                    hangqingSection.hangqings.add(hangqingStockDataMap.get("hkhsi"));
                }
                if (hangqingStockDataMap.containsKey("hkhscei")){
                    hangqingSection.hangqings.add(hangqingStockDataMap.get("hkhscei"));
                }
                if (hangqingStockDataMap.containsKey("hkhscci")){
                    hangqingSection.hangqings.add(hangqingStockDataMap.get("hkhscci"));
                }
                pkg.sectionObject = hangqingSection;
            }
            // Reached only if the loop finishes. An exception skips this add and is just printed,
            // so an empty list is returned instead of null.
            packages.add(pkg);
        }catch (Exception e){
            e.printStackTrace();
        }
        return packages;
    }
}
