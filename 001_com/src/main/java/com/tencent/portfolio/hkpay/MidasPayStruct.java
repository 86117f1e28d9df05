/*
 * Holds the product parameters for one Midas purchase, which startSubscribeByStruct copies into
 * its request. parseFromJson fills the fields from the "product" object of a JSON string and
 * returns the same instance, so it can be chained after the constructor. Keys that are absent
 * leave their fields as they were, which is null on a new object. Malformed JSON makes it throw
 * JSONException.
 */
package com.tencent.portfolio.hkpay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 米大师购买对应服务包的封装数据
 */
public class MidasPayStruct {

    private String productId;
    private String offerId;
    private String serviceCode;
    private String serviceName;
    private String ywid;

    /**
     * 从json的product对象中读取支付参数
     *
     * @param data
     * @return
     * @throws JSONException
     */
    public MidasPayStruct parseFromJson(String data) throws JSONException{
        // 米大师支付SDK所需要的属性
        JSONObject obj = new JSONObject(data);

        // If "product" is absent or is not an object, the method returns this unchanged.
        if (obj.has("product")) {
            JSONObject userObj = obj.optJSONObject("product");
            if (userObj != null) {
                if (userObj.has("product_id")) {
                    // optString turns a value that is not a string, such as a number, into its
                    // string form.
                    setProductId(userObj.optString("product_id"));
                }
                if (userObj.has("server_name")) {
                    // The JSON key server_name fills serviceName.
                    setServiceName(userObj.optString("server_name"));
                }
                if (userObj.has("offerid")) {
                    setOfferId(userObj.optString("offerid"));
                }
                if (userObj.has("ywdm")) {
                    // The JSON key ywdm fills serviceCode.
                    setServiceCode(userObj.optString("ywdm"));
                }
                if (userObj.has("ywid")) {
                    setYwid(userObj.optString("ywid"));
                }
            }
        }

        return this;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getYwid() {
        return ywid;
    }

    public void setYwid(String ywid) {
        this.ywid = ywid;
    }

    @Override
    public String toString() {
        // Prints all five fields, for logging.
        return "MidasPayStruct{" +
                "productId='" + productId + '\'' +
                ", offerId='" + offerId + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", ywid='" + ywid + '\'' +
                '}';
    }


}
