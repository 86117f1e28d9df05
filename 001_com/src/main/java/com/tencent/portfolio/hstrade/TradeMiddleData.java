/*
 * Plain holder with public, mutable fields and no methods: four strings, one untyped object and
 * three JSONObject values, each starting null.
 */
package com.tencent.portfolio.hstrade;

import org.json.JSONObject;

public class TradeMiddleData {
    public String mTag;

    public String mValue;

    public String mCallBackName;

    public String mUrl;

    public Object mObject;

    public JSONObject mLoginJson;

    public JSONObject mDeviceJson;

    public JSONObject mDeviceIdInfoJson;
}
