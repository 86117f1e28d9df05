/*
 * Abstract base for the Hong Kong level-two push agents. It sends requests through the shared
 * StockDataCallCenter and declares the merge, push, realtime and notify steps that subclasses fill
 * in for their own data type. The instance fields form one scratch slot: saveWarrantFields,
 * saveZSHK and saveFundData copy references out of a RealtimeLongHK, and the matching restore
 * methods write them into another. A save must therefore come before its restore, and calls from
 * different updates on one agent must not interleave. It also provides helpers that pick this
 * stock's entry and status out of a push and re-price the last minute point with fresh average,
 * high and low values.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import android.text.TextUtils;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;
import com.tencent.portfolio.stockpage.data.HangqingStockData;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.MinuteLine;
import com.tencent.portfolio.stockpage.data.RealtimeLongHK;
import com.tencent.portfolio.stockpage.data.RealtimeZSHK;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

import java.util.ArrayList;

import org.json.JSONObject;

// 港股二级字段管理器
public abstract class HkStockLevelTwoPushAgent {
    // 推送json中的状态字段
    private static final String K_STOCK_K_LINE_STATUS_KEY = String.valueOf(40);

    // 缓存的realtimeZSHK字段，替换RealtimeLongHK后恢复
    private RealtimeZSHK cachedRealtimeZSHK;

    // 以下是缓存的warrant相关字段，替换RealtimeLongHK后恢复
    public String warrantJhl;

    /**
     * These starting TNumber objects are only defaults. saveWarrantFields overwrites them by
     * reference, so afterwards they point at the objects of the last saved block.
     */
    public TNumber warrantYj = new TNumber();
    public TNumber warrantXqj = new TNumber();
    public TNumber warrantXqbl = new TNumber();
    public TNumber warrantJnjw = new TNumber();
    public TNumber warrantJhsj = new TNumber();
    public TNumber warrantHgj = new TNumber();
    public TNumber warrantDcz = new TNumber();
    public TNumber warrantDhd = new TNumber();
    public String warrantZhjyr;
    /**
     * The private warrant strings stay null until the first save, so a restore before any save
     * writes nulls into the block.
     */
    private String warrantYxq;
    private String warrantXsjfw;
    private String warrantXsjsx;
    private String warrantXsjxx;
    private String warrantJnsy;
    private String warrantJwsy;

    /**
     * Unlike the other warrant strings, this one starts non-null.
     */
    private String warrantStockCode = "";
    private TNumber warrantStockZde = new TNumber();
    private TNumber warrantStockZdf = new TNumber();
    private TNumber warrantStockZxj = new TNumber();
    private TNumber warrantJhzb = new TNumber();
    private TNumber warrantYsbf = new TNumber();
    private TNumber warrantSjgg = new TNumber();
    private TNumber warrantHsj = new TNumber();
    private TNumber warrantGgbl = new TNumber();

    // 以下是缓存的基金字段，替换RealtimeLongHK后恢复
    private TNumber fundDwjz;
    /**
     * The fund fields start null, so a restore before any save clears the four fund fields on the
     * target block.
     */
    private String fundZzcjz;
    private TNumber fundGx;
    private TNumber fundZxl;

    // 发起数据请求，返回对应的请求session
    int requestStockData(BaseStockData mStockData, StockRealtimeData mStockRealtimeData, int IndexType, StockDataCallCenter.GetStockDataCallback callback) {
        // Delegates to the shared StockDataCallCenter instance; the returned int is the value
        // cancelRequest takes.
        return StockDataCallCenter.getInstance().requestStockData(mStockData, mStockRealtimeData, IndexType, callback);
    }

    // 取消请求
    void cancelRequest(int requestId) {
        // Cancellation is also handled by the shared call center; this agent keeps no request
        // state of its own.
        StockDataCallCenter.getInstance().cancelRequest(requestId);
    }

    // 合并两份数据，返回应显示的那份
    abstract HangqingStockData mergeStockData(HangqingStockData originData, HangqingStockData target, BaseStockData refer);

    // 将推送过来的json数据应用到行情数据上
    abstract HangqingStockData applyPushJson(HangqingStockData stockData, JSONObject stockPushJson, BaseStockData mBaseData);

    // 用请求返回的RealtimeLongHK更新行情数据
    abstract HangqingStockData applyRealtimeData(HangqingStockData stockData, BaseStockData mBaseData, StockRealtimeData mRealtimeData);

    // 通知二级字段获取失败
    abstract void notifyFailed(StockDataCallCenter.GetStockDataCallback callback, BaseStockData stockData, int errorCode, int requestId, boolean fromCache, int priority);

    // 通知二级字段获取成功
    abstract void notifySuccess(StockDataCallCenter.GetStockDataCallback callback, Object hangqingStockData, boolean fromCache, int requestId);

    // 判断数据是否属于该股票
    abstract boolean isSameStock(Object stockData, BaseStockData mBaseData);

    // 从推送json中取出股票状态码，缺省为'O'
    public char getStockStatus(JSONObject stockPushJson) {
        // optString yields an empty string for a missing key, so a missing or empty status gives
        // 'O'; otherwise only the first character is used.
        String str = stockPushJson.optString(K_STOCK_K_LINE_STATUS_KEY);
        return !TextUtils.isEmpty(str) ? str.charAt(0) : 'O';
    }

    // 按小时和分钟比较两个分时时间点，返回相差的分钟数
    protected int compareMinutes(TTime source, TTime target) {
        // The time difference is (hours × 60) plus minutes, taken source minus target. For
        // example, 11:00 against 10:59 gives 60 − 59 = 1, and 10:30 against 10:32 gives −2. Dates
        // and seconds are ignored.
        if (source != null && (source instanceof TTime)) {
            if (target != null && (target instanceof TTime)) {
                if (source.hour > target.hour) {
                    return (source.hour - target.hour) * 60 + (source.minute - target.minute);
                } else if (source.hour < target.hour) {
                    return (source.hour - target.hour) * 60 + (source.minute - target.minute);
                } else if (source.minute > target.minute) {
                    return source.minute - target.minute;
                } else if (source.minute < target.minute) {
                    return source.minute - target.minute;
                }
                return 0;
            }
            // These sentinels feed into updateLastMinuteLine's check: a null source (−1) is
            // rejected, while a null target (1) counts as within range.
            return 1;
        }
        return -1;
    }

    // 合并走势的最后以一笔数据，计算属于当前天走势的极值情况。
    void updateLastMinuteLine(MinuteData targetMinuteData, TTime newPrice, RealtimeLongHK realtimeLongHK) {
        // All guards return silently; newPrice is only checked for null and is not read after
        // that.
        if (realtimeLongHK == null || !(realtimeLongHK instanceof RealtimeLongHK)) {
            return;
        }
        if (newPrice == null || !(newPrice instanceof TTime)) {
            return;
        }
        if (targetMinuteData == null) {
            return;
        }
        ArrayList<MinuteLine> minuteLines = targetMinuteData.minuteLines;
        if (minuteLines == null) {
            return;
        }
        int count = minuteLines.size();
        if (count <= 0) {
            return;
        }
        MinuteLine lastMinuteLine = minuteLines.get(count - 1);
        if (lastMinuteLine == null || !(lastMinuteLine instanceof MinuteLine)) {
            return;
        }
        // Only 0 or 1 minute past the last point is accepted. For example, last point 14:58 with a
        // createTime of 14:59 gives 1, so the price is updated. 15:01 gives 3 and any earlier time
        // gives a negative value, so nothing changes.
        int result = compareMinutes(realtimeLongHK.createTime, lastMinuteLine.time);
        // Assigns the realtime latestPrice object itself, so the point and the realtime block
        // share one TNumber.
        if (result >= 0 && result < 2) { lastMinuteLine.price = realtimeLongHK.latestPrice; }
        else {
            // 时间对不很上的时候不予以更新，等待定期刷新数据即可
            return;
        }
        // Runs only after a price was written, so the extremes always reflect the updated last
        // point.
        recalcMinuteExtremes(targetMinuteData);
    }

    /**
     * Rebuilds the day's high, low and last-point average from all points. The high and low start
     * at the last point's price, and the average is weighted by volume.
     */
    private void recalcMinuteExtremes(MinuteData lastMinuteData) {
        if (lastMinuteData == null) {
            return;
        }
        ArrayList<MinuteLine> minuteLines = lastMinuteData.minuteLines;
        if (minuteLines == null) {
            return;
        }
        int count = minuteLines.size();
        if (count <= 0) {
            return;
        }
        MinuteLine lastMinuteLine = minuteLines.get(count - 1);
        double highValue = lastMinuteLine.price.doubleValue;
        double lowValue = lastMinuteLine.price.doubleValue;

        double avgNumerator = 0d;
        double avgDenominator = 0d;
        for (int i = 0; i < count; i++) {
            MinuteLine minuteLine = minuteLines.get(i);
            // For example, points at 10 with volume 100 and 12 with volume 300 give (1000 + 3600)
            // / 400 = 11.5 as the average.
            avgDenominator += minuteLine.bargainCount;
            avgNumerator += (minuteLine.price.doubleValue * minuteLine.bargainCount);
            // With else-if, a price that raises the high is not also tested against the low.
            if (minuteLine.price.doubleValue >= highValue) {
                highValue = minuteLine.price.doubleValue;
            } else if (minuteLine.price.doubleValue <= lowValue) {
                lowValue = minuteLine.price.doubleValue;
            }
        }
        double avgValue = 0d;
        if (avgDenominator > 0d) {
            avgValue = avgNumerator / avgDenominator;
        }

        // With no volume, or a zero weighted sum, the last point keeps its previous average value
        // instead of 0.
        if (0d == avgDenominator || 0d == avgNumerator) {
            avgValue = minuteLines.get(count - 1).avgPrice.doubleValue;
        }
        // All three results take the last price's lLength and rLength, so they share its display
        // format.
        lastMinuteLine.avgPrice = new TNumber(avgValue, lastMinuteLine.price.lLength, lastMinuteLine.price.rLength);
        lastMinuteData.highPrice = new TNumber(highValue, lastMinuteLine.price.lLength, lastMinuteLine.price.rLength);
        lastMinuteData.lowPrice = new TNumber(lowValue, lastMinuteLine.price.lLength, lastMinuteLine.price.rLength);
    }

    // 缓存RealtimeLongHK中的warrant字段
    void saveWarrantFields(StockRealtimeData realtimeData) {
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        // Plain reference copies: the cached TNumber objects are the block's own, not clones.
        this.warrantStockCode = realtimeData.realtimeLongHK.warrant_stock_code;
        this.warrantStockZde = realtimeData.realtimeLongHK.warrant_stock_zde;
        this.warrantStockZdf = realtimeData.realtimeLongHK.warrant_stock_zdf;
        this.warrantStockZxj = realtimeData.realtimeLongHK.warrant_stock_zxj;

        this.warrantJhzb = realtimeData.realtimeLongHK.warrant_jhzb;
        this.warrantYsbf = realtimeData.realtimeLongHK.warrant_ysbf;
        this.warrantSjgg = realtimeData.realtimeLongHK.warrant_sjgg;
        this.warrantHsj = realtimeData.realtimeLongHK.warrant_hsj;
        this.warrantGgbl = realtimeData.realtimeLongHK.warrant_ggbl;

        this.warrantJhl = realtimeData.realtimeLongHK.warrant_jhl;
        this.warrantYj = realtimeData.realtimeLongHK.warrant_yj;
        this.warrantXqj = realtimeData.realtimeLongHK.warrant_xqj;
        this.warrantXqbl = realtimeData.realtimeLongHK.warrant_xqbl;
        this.warrantJnjw = realtimeData.realtimeLongHK.warrant_jnjw;
        this.warrantJhsj = realtimeData.realtimeLongHK.warrant_jhsj;
        this.warrantHgj = realtimeData.realtimeLongHK.warrant_hgj;
        this.warrantDcz = realtimeData.realtimeLongHK.warrant_dcz;
        this.warrantDhd = realtimeData.realtimeLongHK.warrant_dhd;
        this.warrantZhjyr = realtimeData.realtimeLongHK.warrant_zhjyr;
        this.warrantXsjsx = realtimeData.realtimeLongHK.warrant_xsjsx;
        this.warrantXsjxx = realtimeData.realtimeLongHK.warrant_xsjxx;
        this.warrantJnsy = realtimeData.realtimeLongHK.warrant_jnsy;
        this.warrantJwsy = realtimeData.realtimeLongHK.warrant_jwsy;
        this.warrantYxq = realtimeData.realtimeLongHK.warrant_yxq;
        this.warrantXsjfw = realtimeData.realtimeLongHK.warrant_xsjfw;
    }

    // 把缓存的warrant字段恢复到RealtimeLongHK中
    void restoreWarrantFields(StockRealtimeData realtimeData) {
        // Writes every cached warrant field back, including ones never set by a save, so one save
        // must precede each restore.
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        realtimeData.realtimeLongHK.warrant_stock_code = this.warrantStockCode;
        realtimeData.realtimeLongHK.warrant_stock_zde = this.warrantStockZde;
        realtimeData.realtimeLongHK.warrant_stock_zdf = this.warrantStockZdf;
        realtimeData.realtimeLongHK.warrant_stock_zxj = this.warrantStockZxj;

        realtimeData.realtimeLongHK.warrant_jhzb = this.warrantJhzb;
        realtimeData.realtimeLongHK.warrant_ysbf = this.warrantYsbf;
        realtimeData.realtimeLongHK.warrant_sjgg = this.warrantSjgg;
        realtimeData.realtimeLongHK.warrant_hsj = this.warrantHsj;
        realtimeData.realtimeLongHK.warrant_ggbl = this.warrantGgbl;

        realtimeData.realtimeLongHK.warrant_jhl = this.warrantJhl;
        realtimeData.realtimeLongHK.warrant_yj = this.warrantYj;
        realtimeData.realtimeLongHK.warrant_xqj = this.warrantXqj;
        realtimeData.realtimeLongHK.warrant_xqbl = this.warrantXqbl;
        realtimeData.realtimeLongHK.warrant_jnjw = this.warrantJnjw;
        realtimeData.realtimeLongHK.warrant_jhsj = this.warrantJhsj;
        realtimeData.realtimeLongHK.warrant_hgj = this.warrantHgj;
        realtimeData.realtimeLongHK.warrant_dcz = this.warrantDcz;
        realtimeData.realtimeLongHK.warrant_dhd = this.warrantDhd;
        realtimeData.realtimeLongHK.warrant_zhjyr = this.warrantZhjyr;
        realtimeData.realtimeLongHK.warrant_xsjsx = this.warrantXsjsx;
        realtimeData.realtimeLongHK.warrant_xsjxx = this.warrantXsjxx;
        realtimeData.realtimeLongHK.warrant_jnsy = this.warrantJnsy;
        realtimeData.realtimeLongHK.warrant_jwsy = this.warrantJwsy;
        realtimeData.realtimeLongHK.warrant_yxq = this.warrantYxq;
        realtimeData.realtimeLongHK.warrant_xsjfw = this.warrantXsjfw;
    }

    /**
     * 保存RealtimeLongHK.RealtimeZSHK成员的缓存结构
     */
    void saveZSHK(StockRealtimeData realtimeData) {
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        // One slot only; a second save before the restore overwrites the first value.
        cachedRealtimeZSHK = realtimeData.realtimeLongHK.realtimeZSHK;
    }

    /**
     * 恢复缓存的RealtimeLongHK.RealtimeZSHK成员
     */
    void restoreZSHK(StockRealtimeData realtimeData) {
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        // Assigns the cached object itself, so after a restore two blocks may hold the same
        // RealtimeZSHK.
        realtimeData.realtimeLongHK.realtimeZSHK = cachedRealtimeZSHK;
    }

    /**
     * Caches the four fund fields by reference. It follows the same null rule as the warrant and
     * index saves.
     */
    void saveFundData(StockRealtimeData realtimeData) {
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        this.fundDwjz = realtimeData.realtimeLongHK.funddata_dwjz;
        this.fundZzcjz = realtimeData.realtimeLongHK.funddata_zzcjz;
        this.fundGx = realtimeData.realtimeLongHK.funddata_gx;
        this.fundZxl = realtimeData.realtimeLongHK.funddata_zxl;
    }

    /**
     * Writes the four cached fund references back, including nulls if no save has run yet.
     */
    void restoreFundData(StockRealtimeData realtimeData) {
        if (realtimeData == null || realtimeData.realtimeLongHK == null) {
            return;
        }
        realtimeData.realtimeLongHK.funddata_dwjz = this.fundDwjz;
        realtimeData.realtimeLongHK.funddata_zzcjz = this.fundZzcjz;
        realtimeData.realtimeLongHK.funddata_gx = this.fundGx;
        realtimeData.realtimeLongHK.funddata_zxl = this.fundZxl;
    }

    public JSONObject getStockJson(RealtimeLongHK realtimeLongHK, JSONObject stockPushJson, BaseStockData refer) {
        // Null in any argument gives null; callers treat null as "no entry for this stock" and
        // keep their data.
        if (realtimeLongHK == null || stockPushJson == null || refer == null) {
            return null;
        }
        try {
            // A null stock code throws here; the catch below turns that into a null result.
            String key = refer.mStockCode.toString(12);
            if (key == null || !stockPushJson.has(key)) {
                return null;
            }
            // optJSONObject returns null when the value under the key is not a JSON object, and
            // that null reaches callers the same way.
            return stockPushJson.optJSONObject(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
