/*
 * Holds five string values read from a nested "product" object in a JSON payload, and exposes them
 * through getters and setters. parseProduct fills the fields in place and returns the same
 * instance, so a caller can construct and parse in one expression. toString prints all five
 * fields.
 */
package com.tencent.portfolio.hkpay;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasPayStructV3 {
    private String offerId;
    private String goodsTokenUrl;
    private String sessionId;
    private String sessionType;
    private String pf;

    /**
     * A JSONException comes only from the JSONObject constructor when the text is not valid JSON.
     * A missing "product" key leaves every field unchanged. Each key is copied only if present, so
     * absent keys keep any earlier value and a second parse can mix values from two payloads.
     */
    public MidasPayStructV3 parseProduct(String productJson) throws JSONException {
        JSONObject prductObject = new JSONObject(productJson);
        if (prductObject.has("product")){
            JSONObject productObj = prductObject.optJSONObject("product");
            // optJSONObject returns null when "product" holds a non-object value such as a string,
            // so without this check the has calls below would throw.
            if (productObj!=null){
                if (productObj.has("offerId")){
                    setOfferId(productObj.optString("offerId"));
                }
                if (productObj.has("goodsTokenUrl")){
                    setGoodsTokenUrl(productObj.optString("goodsTokenUrl"));
                }
                if (productObj.has("sessionId")){
                    setSessionId(productObj.optString("sessionId"));
                }
                if (productObj.has("sessionType")){
                    setSessionType(productObj.optString("sessionType"));
                }
                if (productObj.has("pf")){
                    setPf(productObj.optString("pf"));
                }
            }
        }
        return this;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getGoodsTokenUrl() {
        return goodsTokenUrl;
    }

    public void setGoodsTokenUrl(String goodsTokenUrl) {
        this.goodsTokenUrl = goodsTokenUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    @Override
    public String toString() {
        return "MidasPayStructV3{" +
                "offerId='" + offerId + '\'' +
                ", goodsTokenUrl='" + goodsTokenUrl + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", sessionType='" + sessionType + '\'' +
                ", pf='" + pf + '\'' +
                '}';
    }
}
