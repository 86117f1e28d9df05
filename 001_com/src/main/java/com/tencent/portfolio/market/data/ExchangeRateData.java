/*
 * Serializable row of six string fields for one rate, all null until set. The serialVersionUID
 * must match for serialized copies to load.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;

/**
 * 世界汇率数据结构
 */

public class ExchangeRateData implements Serializable {

    private static final long serialVersionUID = 201810180002L;

    public String name;

    public String code;

    public String zxj;

    public String zd;

    public String zdf;

    public String img;

}
