/*
 * Copies each listed field of an IPO detail item into a subclass that adds maxCount, the per-stock
 * amount shown and ordered by the one-key dialog. maxCount starts at 0 and is filled in from the
 * max-deal-amount response; items that stay at 0 are listed but never ordered.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.CNewStockData.CIPOHSDetailItem;

class HSIPOOneKeyDialog$CIPOHSDetailItemEx extends CNewStockData.CIPOHSDetailItem {
    int maxCount;
    final HSIPOOneKeyDialog dialog;

    HSIPOOneKeyDialog$CIPOHSDetailItemEx(HSIPOOneKeyDialog dialog, CNewStockData.CIPOHSDetailItem item) {
        this.dialog = dialog;
        name = item.name;
        symbol = item.symbol;
        price = item.price;
        syl = item.syl;
        volume = item.volume;
        sgdm = item.sgdm;
        zjjdr = item.zjjdr;
        ssrq = item.ssrq;
        sgrq = item.sgrq;
        zqh = item.zqh;
        online_volume = item.online_volume;
        sgsx = item.sgsx;
        wszql = item.wszql;
        last = item.last;
        jjfw = item.jjfw;
        gsjj = item.gsjj;
        maxCount = 0;
    }
}
