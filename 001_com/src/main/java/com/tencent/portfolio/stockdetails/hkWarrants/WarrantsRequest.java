/*
 * Post-processes the parsed warrant list response by folding each item's type into one of three
 * groups before the result is returned. Parsing itself is left to the superclass, and a result of
 * any other class is returned unchanged.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantItem;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantsListJson;

/**
 * 港股权证list请求，将返回的type归类为QZ-NX、QZ或QZ-JN
 */
public class WarrantsRequest extends TPAsyncCommonRequest {


    @Override
    public Object inThreadParseResponseData(int statusCode, String responseData) {
        Object result = super.inThreadParseResponseData(statusCode, responseData);
        if (result instanceof HKWarrantsListJson) {
            HKWarrantsListJson resultJson = (HKWarrantsListJson) result;
            if (resultJson.data != null && resultJson.data.list != null) {
                for (HKWarrantItem item : resultJson.data.list) {
                    // Bull and bear become QZ-NX and put and call become QZ. Every other value,
                    // including one that is already grouped, becomes QZ-JN. Items are changed in
                    // place.
                    switch (item.type) {
                        case "QZ-BULL":
                        case "QZ-BEAR":
                            item.type = "QZ-NX";
                            break;
                        case "QZ-PUT":
                        case "QZ-CALL":
                            item.type = "QZ";
                            break;
                        default:
                            item.type = "QZ-JN";
                    }
                }
            }
        }
        return result;
    }

}
