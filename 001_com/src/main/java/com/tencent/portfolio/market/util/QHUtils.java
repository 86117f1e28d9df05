/*
 * Classifies commodity entries. Commodity futures are matched against a fixed code list, and
 * financial futures are recognized from three type strings.
 */
package com.tencent.portfolio.market.util;

import com.tencent.portfolio.market.data.CommodityData;
import com.tencent.portfolio.market.data.WorldCommodityData;

import java.util.Arrays;

public class QHUtils {
    public static final String[] futuresCodes =new String[]{
            "fuGC", "fuMGC", "fuSI", "fuPL", "fuPA", "fuCL", "fuNG", "fuRB","fuHO","fuHG","fuZC","fuZS","fuZL","fuZM","fuZW","fuZR","fuZO","fuHE","fuLE","fuGF"
    };

    public static boolean isFuturesCommodity(CommodityData cData){
        boolean result=false;
        // The check scans the array once per call with a case-sensitive exact match. A null cData
        // returns false, and so does a null qtcode, because no element of the array is null.
        if (cData!=null&&Arrays.asList(futuresCodes).indexOf(cData.qtcode)>-1){
            result=true;
        }
        return result;
    }
    public static boolean isFinancialFutures(WorldCommodityData worldCommodityData){
        boolean result=false;
        // A null or unlisted type fails all three equals checks, so the result stays false.
        if(worldCommodityData!=null&&("股指期货".equals(worldCommodityData.type)||"汇率期货".equals(worldCommodityData.type)||"利率期货".equals(worldCommodityData.type))){
            result=true;
        }
        return result;
    }
}
