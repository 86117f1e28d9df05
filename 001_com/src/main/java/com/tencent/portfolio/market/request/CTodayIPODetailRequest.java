/*
 * Parses the day's subscription response into one TodayIPOListItem. It holds share items from
 * data.sgrq and convertible bond items from data.bond.jrsg, each element converted by static
 * parsers of CIPODetailDataRequest. Either list stays unset when its key is missing or its array
 * is empty, and the item is still returned. A non-"0" code or any exception, such as a missing
 * data object, gives null.
 */
package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.TodayIPOListItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTodayIPODetailRequest extends TPAsyncRequest {

    public CTodayIPODetailRequest(TPAsyncRequestCallback delegate){
        super(delegate);
    }

    @Override
    public Object inThreadParseResponseData(int reqTag, String jsonStr) {
        // The item is built before parsing but is returned only on the success path; every other
        // exit returns null.
        TodayIPOListItem todayIPOListItem = new TodayIPOListItem();

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);        //	create the object
            String resultCode = jsonObj.getString("code");
            if (null != resultCode && (null == resultCode || resultCode.equals("0"))){
                // getJSONObject throws when data is missing or is not an object, so that case ends
                // in the catch.
                JSONObject dataObject = jsonObj.getJSONObject("data");
                if(dataObject.has("sgrq")){
                    JSONArray hsItemsArray = dataObject.getJSONArray("sgrq");
                    int hsItemCount = hsItemsArray.length();
                    if(hsItemCount > 0) {
                        ArrayList<CNewStockData.CIPOHSDetailItem> hsItems = new ArrayList<>();
                        for(int i = 0; i < hsItemCount; i ++){
                            // If the parser throws, the whole response is dropped instead of
                            // skipping that one element.
                            CNewStockData.CIPOHSDetailItem item = CIPODetailDataRequest.parseCIPOHSDetailItem(hsItemsArray.getJSONObject(i));
                            hsItems.add(item);
                        }
                        todayIPOListItem.hsItems = hsItems;
                    }
                }
                if(dataObject.has("bond")){
                    JSONObject bondDataObject = dataObject.getJSONObject("bond");
                    // A bond object without jrsg leaves convertibleBondItems unset, while any
                    // share items are still returned.
                    if(bondDataObject.has("jrsg")){
                        JSONArray convertBondArray = bondDataObject.getJSONArray("jrsg");
                        int convertBondArrayCount = convertBondArray.length();
                        if(convertBondArrayCount > 0) {
                            ArrayList<CNewStockData.CIPOHSConvertibleBondDetailItem> convertibleBondItems = new ArrayList<>();
                            for(int i = 0; i < convertBondArrayCount; i ++){
                                CNewStockData.CIPOHSConvertibleBondDetailItem item = CIPODetailDataRequest.parseCIPOHSConvertibleBondDetailItem(convertBondArray.getJSONObject(i));
                                convertibleBondItems.add(item);
                            }
                            todayIPOListItem.convertibleBondItems = convertibleBondItems;
                        }
                    }
                }
                return todayIPOListItem;
            }
        }
        catch(Exception e) {
            reportException(e);
        }

        return null;
    }

}
