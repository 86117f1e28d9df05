/*
 * Compare-price result for one stock, holding the A and H share codes and prices plus optional
 * per-market blocks that stay null unless filled in. available defaults to true.
 */
package com.tencent.portfolio.stockdetails.ah;

import com.tencent.portfolio.common.data.TNumber;

public class AHComparePriceData {
    public String aStockCode = "";
    public String hStockCode = "";
    public String code = "";
    public TNumber aSharePrice;
    public TNumber hSharePrice;
    public boolean available = true;
    public String securityType = "GP";
    public String remark = "";
    public String stockName = "";
    public AHComparePriceAdrInfo adrInfo = null;
    public AHComparePriceCdrShInfo cdrShInfo = null;
    public AHComparePriceGdrShInfo gdrShInfo = null;
    public AHComparePriceUkGdrInfo ukGdrInfo = null;
    public AHComparePriceUKCdrInfo ukCdrInfo = null;

    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    /**
     * Package-private, so only code in this package can mark the data ready. ready becomes true
     * only when both prices are non-null and all three codes are non-empty, and it stays false
     * until this runs.
     */
    void updateReady() {
        ready = (aSharePrice != null && hSharePrice != null
                && !"".equals(aStockCode) && !"".equals(hStockCode) && !"".equals(code));
    }
}
