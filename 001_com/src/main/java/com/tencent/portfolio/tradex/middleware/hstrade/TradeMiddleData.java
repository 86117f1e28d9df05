/*
 * Plain mutable holder of public fields; all start null, and mObject holds any type, so readers
 * must cast it.
 */
package com.tencent.portfolio.tradex.middleware.hstrade;

import org.json.JSONObject;

public class TradeMiddleData {
    public JSONObject mLoginJson;
    public String mCallBackName;
    public String mTag;
    public Object mObject;
    public JSONObject mDeviceIdInfoJson;
    public JSONObject mDeviceJson;
    public String mValue;
    public String mUrl;

}
