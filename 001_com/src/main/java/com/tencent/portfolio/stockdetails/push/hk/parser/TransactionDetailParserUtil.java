package com.tencent.portfolio.stockdetails.push.hk.parser;

import com.tencent.portfolio.graphics.pankou.EachDeal;
import com.tencent.portfolio.graphics.pankou.MingXiData;

public class TransactionDetailParserUtil {
    /**
     * 解析逐笔明细数据
     */
    public static MingXiData parseTransactionDetails(String rawData) {
        MingXiData mXData = new MingXiData();
        try {
            String[] items = rawData.split(",");
            // Walks the items from last to first, so deals are added in reverse of their order in
            // the string.
            for (int i = items.length  -1;  i >= 0; i--) {
                // each deal is five slash-separated parts
                String[] mx = items[i].split("\\/");
                // Items without exactly five parts are skipped without any error.
                if (mx.length == 5) {
                    // deal
                    EachDeal onedeal = new EachDeal();
                    // the five parts as the HK mingxi request reads them: price, volume, time, type, flag
                    onedeal.price = mx[0];
                    onedeal.volume = mx[1];
                    onedeal.time = mx[2];
                    onedeal.type = mx[3];
                    onedeal.bsFlag = mx[4];
                    mXData.deals.add(onedeal);
                }
            }
        } catch (Exception e) {
        }

        return mXData;
    }
}
