/*
 * Pairs a data string with a signature. Its only constructor is private.
 */
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STSignedData {

    public String data;
    public String sign;

    private STSignedData(String data, String sign) {
        this.data = data;
        this.sign = sign;
    }

}
