/*
 * One tip shown on a stock page, carrying an ad, a remind message or a stock replacement record as
 * chosen by tipType. The constructor derives sortTime from the chosen payload's date, and
 * compareTo orders tips by that time, newest first.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.data.RemindMessage;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.bannerbubble.data.AdBean;

public class StockDetailTipCommonData implements Comparable {
    public enum TipType{
        AD,
        REMIND,
        STOCK_REPLACE,
        NONE
    }

    public TipType tipType = TipType.AD;
    public AdBean adBean;
    public RemindMessage remindMessage;
    public StockReplaceData stockReplaceData;

    /**
     * AD reads beginTime as a plain number, while REMIND and STOCK_REPLACE divide the parsed date
     * by 1000.
     */
    public long sortTime = 0;      //数据创建时间

    @Override
    public int compareTo(Object o) {
        // The cast is unchecked, so comparing with any other type throws ClassCastException.
        return this.compareSortTime((StockDetailTipCommonData) o);
    }

    public StockDetailTipCommonData (TipType tipType, AdBean adBean, RemindMessage remindMessage, StockReplaceData stockReplaceData) {
        this.tipType = tipType;
        this.adBean = adBean;
        this.remindMessage = remindMessage;
        this.stockReplaceData = stockReplaceData;
        updateSortTime();
    }

    /**
     * 更新数据的创建时间，优先使用次字段进行排序
     */
    private void updateSortTime() {
        // A missing payload, a NONE type or a parse failure leaves sortTime at 0, so that tip
        // sorts after any tip with a positive time.
        switch (tipType) {
            case AD:
                if (adBean != null) {
                    try {
                        sortTime = Long.parseLong(adBean.beginTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REMIND: {
                if (remindMessage != null) {
                    try {
                        sortTime = TPDateTimeUtil.stringParserLong(remindMessage.date, "yyyy-MM-dd HH:mm") / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case STOCK_REPLACE: {
                if (stockReplaceData != null) {
                    try {
                        sortTime = TPDateTimeUtil.stringParserLong(stockReplaceData.repBeginDate, "yyyy-MM-dd") / 1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The arguments are swapped to sort in descending order: with this at 200 and the other at
     * 100, Long.compare(100, 200) is -1, so this comes first.
     */
    public int compareSortTime(StockDetailTipCommonData stockDetailTipCommonData) {
        return Long.compare(stockDetailTipCommonData.sortTime, sortTime);
    }
}
