/*
 * A Serializable holder for three string fields, with a fixed serialVersionUID.
 */
package com.tencent.portfolio.stockdetails.analysis;

import java.io.Serializable;

public class AgencyRateItem implements Serializable {
    private static final long serialVersionUID = -1117292817548185722L;

    public String fbrq;
    public String jgjc;
    public String tzpj;
}
