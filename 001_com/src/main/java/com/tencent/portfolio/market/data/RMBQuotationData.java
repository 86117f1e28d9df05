/*
 * A serializable holder for one quote row, used in WorldExchangeRateData's rmbQuotationList; the
 * explicit serialVersionUID keeps its serialized form compatible while it stays unchanged.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;

public class RMBQuotationData implements Serializable {
    private static final long serialVersionUID = 201810190001L;

    public String name;
    public String code;
    public String qtcode;
    public String img;
    public String hbuy;			//中间报价
    public String cbuy;			//在岸报价
}
