/*
 * Holds two exchange rates that Gson reads from hkdrmb and usdrmb, and works out the reverse rates
 * on demand as reciprocals; GraphicHistoryData and GroupSummary read these to convert amounts
 * between currencies.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

@SuppressWarnings("serial")
public class Exchange
{
    @SerializedName("hkdrmb")
    private TNumber hkToRmb = new TNumber();//港币对人民币汇率 
    @SerializedName("usdrmb")
    private TNumber usToRmb = new TNumber();
    
    public TNumber getHkToRmb()
    {
        return hkToRmb;
    }
    public void setHkToRmb(TNumber hkToRmb)
    {
        this.hkToRmb = hkToRmb;
    }
    public TNumber getRmbToHk()
    {
        return getDerivativeData(hkToRmb);
    }
    public TNumber getUsToRmb()
    {
        return usToRmb;
    }
    public void setUsToRmb(TNumber usToRmb)
    {
        this.usToRmb = usToRmb;
    }
    public TNumber getRmbToUs()
    {
        return getDerivativeData(usToRmb);
    }
    /**
     * Returns a new TNumber holding 1/origin, so 0.8 gives 1.25; a rate within 1e-6 of zero gives
     * 1.0 instead of dividing by a number near zero.
     */
    private TNumber getDerivativeData(TNumber origin)
    {
        TNumber derivative = new TNumber();
        if (origin.doubleValue > -1.0e-6 && origin.doubleValue < 1.0e-6) {
            derivative.doubleValue = 1.0;
        } else {
            derivative.doubleValue = 1.0 / origin.doubleValue;
        }
        return derivative;
    }

    @Override
    public String toString()
    {
        return "ExchangeData [hkToRmb=" + hkToRmb + ", usToRmb=" + usToRmb + "]";
    }
}
