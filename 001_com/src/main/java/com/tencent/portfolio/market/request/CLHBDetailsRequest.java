package com.tencent.portfolio.market.request;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.market.data.CNewStockData.CBusinessDetailItem;
import com.tencent.portfolio.market.data.CNewStockData.CLHBDetailData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one stock's trading-list records of a day: data.list, one record per listing reason with
 * the keys CLHBDetailData names (jyrq, xxlx, zdf, mrzj, mczj, je, jrsp, cjl, cje) and its top five
 * buying (mrq5) and selling (mcq5) seats (tzjg, mrje, mcje). The seat lists are never null.
 */
public class CLHBDetailsRequest extends TPAsyncRequest {

    public CLHBDetailsRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int tag, String unparseddata) {
        try {
            JSONObject jO = new JSONObject(unparseddata);
            if (jO.optInt("code") != 0) {
                return null;
            }
            ArrayList<CLHBDetailData> records = new ArrayList<>();
            JSONObject dataObject = jO.optJSONObject("data");
            JSONArray rows = dataObject == null ? null : dataObject.optJSONArray("list");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    CLHBDetailData record = new CLHBDetailData();
                    record.jyrq = row.optString("jyrq");
                    record.xxlx = row.optString("xxlx");
                    record.zdf = row.optString("zdf");
                    record.mrzj = row.optString("mrzj");
                    record.mczj = row.optString("mczj");
                    record.je = row.optString("je");
                    record.jrsp = row.optString("jrsp");
                    record.cjl = row.optString("cjl");
                    record.cje = row.optString("cje");
                    record.mrq5ArrayList = parseSeats(row.optJSONArray("mrq5"));
                    record.mcq5ArrayList = parseSeats(row.optJSONArray("mcq5"));
                    records.add(record);
                }
            }
            return records;
        } catch (JSONException e) {
            reportException(e);
            return null;
        }
    }

    /** At most five seats: the details page has five rows for each side. */
    private ArrayList<CBusinessDetailItem> parseSeats(JSONArray seats) throws JSONException {
        ArrayList<CBusinessDetailItem> items = new ArrayList<>();
        if (seats != null) {
            for (int i = 0; i < seats.length() && i < 5; i++) {
                JSONObject seat = seats.getJSONObject(i);
                CBusinessDetailItem item = new CBusinessDetailItem();
                item.tzjg = seat.optString("tzjg");
                item.mrje = seat.optString("mrje");
                item.mcje = seat.optString("mcje");
                items.add(item);
            }
        }
        return items;
    }
}
