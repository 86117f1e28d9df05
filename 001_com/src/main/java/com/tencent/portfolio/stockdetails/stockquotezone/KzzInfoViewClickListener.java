/*
 * Click handler that opens the stock detail page of the convertible bond linked to the current
 * stock and reports the jump. It does nothing until setBondData supplies a bond.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.sd.router.RouterFactory;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzStockBondData;

import java.util.ArrayList;

public class KzzInfoViewClickListener implements View.OnClickListener{
    /**
     * Null until setBondData is called; while null, clicks are ignored.
     */
    HsKzzStockBondData bondData;

    private final Context context;
    
    private final BaseStockData stockData;

    KzzInfoViewClickListener(Context context, BaseStockData stockData)
    {
        this.context = context;
        this.stockData = stockData;
    }
    
    public void setBondData(HsKzzStockBondData bondData) {
        this.bondData = bondData;
    }

    @Override
    public void onClick(View v) {
        if (bondData == null) return;
        Bundle bundle = new Bundle();
        ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
        // Opens a one-item list whose type string is "ZQ-KZZ", with the current index set to 0, so
        // the detail page starts at the bond.
        list.add(new BaseStockData(bondData.name, bondData.symbol, "ZQ-KZZ"));
        bundle.putSerializable("simpledatalist", list);
        bundle.putInt("current", 0);
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?",
                bundle, 102, 110);
        if (bondData != null) {
            // MD统计
            MDMG.getBossReportComponent().reportEvent("hangqing.geguye.stock_jumpto_bond", "stockid", stockData.getStockCodeStr());
        }
    }
}
