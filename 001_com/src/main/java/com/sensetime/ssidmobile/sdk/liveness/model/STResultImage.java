/*
 * Bundles image bytes, a signature string and face locations. Both constructors are private, and
 * the two-argument form supplies an empty Location array rather than null.
 */
package com.sensetime.ssidmobile.sdk.liveness.model;

public class STResultImage {

    public byte[] jpeg;
    public String sign;
    public Location[] locations;

    private STResultImage(byte[] data, String sign) {
        this(data, sign, new Location[0]);
    }

    private STResultImage(byte[] data, String sign, Location[] locations) {
        this.jpeg = data;
        this.sign = sign;
        this.locations = locations;
    }

}
