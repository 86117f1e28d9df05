/*
 * Serializable row of string fields for one commodity quote. No field has an initializer, so
 * anything unset stays null. Serialized copies load only while serialVersionUID matches.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;

public class CommodityData implements Serializable {

    private static final long serialVersionUID = 201810200003L;

    public String qtcode;

    public String code;

    public String name;

    public String zxj;

    public String zde;

    public String zdf;

    public String img;

    public String status;

    public String location;
}
