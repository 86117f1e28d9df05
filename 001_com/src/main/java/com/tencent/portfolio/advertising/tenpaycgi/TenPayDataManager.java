/*
 * Keeps one list of TenPay fund records in the app's shared preferences, under a single key, as
 * one delimited string. saveTenPayData turns a TenPayDataSet into that string and getTenPayData
 * parses it back, so the two must agree on the field order. The enum's single INSTANCE is the way
 * to reach it.
 */
package com.tencent.portfolio.advertising.tenpaycgi;

import com.tencent.appconfig.PConfiguration;

public enum TenPayDataManager {
    INSTANCE;

    public static final String TENPAY_DATA_FLAG = "tenpay_data_flag_4.1";

    /**
     * Does nothing when the set or its list is null, so the stored value is left as it was. An
     * empty list stores an empty string.
     */
    public void saveTenPayData(TenPayDataSet dataset){
        if (dataset == null){
            return;
        }
        if (dataset.items == null){
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // Each record is written as seven fields joined by "~" and ended by ";". A record A, 1, d,
        // m, s, p, t becomes "A~1~d~m~s~p~t;". A null field is concatenated as the text "null" and
        // is read back as that text.
        for (int i = 0; i < dataset.items.size(); i++){
            buffer.append(dataset.items.get(i).fundBriefName + "~");
            buffer.append(dataset.items.get(i).fundCode + "~");
            buffer.append(dataset.items.get(i).oneDayProfit + "~");
            buffer.append(dataset.items.get(i).oneMonthProfit + "~");
            buffer.append(dataset.items.get(i).sevenDayProfit + "~");
            buffer.append(dataset.items.get(i).spid + "~");
            buffer.append(dataset.items.get(i).type);
            buffer.append(";");
        }
        // commit() writes synchronously and replaces any list saved earlier.
        PConfiguration.sSharedPreferences.edit().putString(TENPAY_DATA_FLAG,buffer.toString()).commit();
    }

    /**
     * Returns null only when nothing has ever been saved under the key. Otherwise it returns a
     * set, which may hold no items.
     */
    public TenPayDataSet getTenPayData(){
        TenPayDataSet dataSet =null;
        String data = PConfiguration.sSharedPreferences.getString(TENPAY_DATA_FLAG,null);
        if (data != null){
            // A stored empty string splits into one empty record, which gives capacity 1. That
            // record then fails the six-field check below, so the set comes back with no items.
            String[] datas = data.split(";");
            dataSet = new TenPayDataSet(datas.length);
            for (int k = 0; k< datas.length; k++){
                // The limit of -1 keeps trailing empty fields. Without it, "A~1~d~m~s~p~" would
                // lose its empty type and count as only six fields.
                String[] items = datas[k].split("~", -1);
                // Records with fewer than six fields are skipped, so capacity can be larger than
                // the number of items.
                if (items.length >= 6){
                    TenPayData data4Cache = new TenPayData();
                    data4Cache.fundBriefName = items[0];
                    data4Cache.fundCode = items[1];
                    data4Cache.oneDayProfit = items[2];
                    data4Cache.oneMonthProfit = items[3];
                    data4Cache.sevenDayProfit = items[4];
                    data4Cache.spid = items[5];
                    // a record of six fields has no type
                    data4Cache.type = items.length > 6 ? items[6] : "";
                    dataSet.items.add(data4Cache);
                }
            }
        }
        return dataSet;
    }
}
