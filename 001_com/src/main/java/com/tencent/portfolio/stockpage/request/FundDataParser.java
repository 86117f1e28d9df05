/*
 * Turns JSON arrays and objects from fund quote replies into the app's fund data objects:
 * real-time estimate and net value quotes, money-fund yield series, manager info, the long
 * HS-style quote, net value history, the intraday estimate chart and K-lines with moving averages.
 * Each method reads fields by fixed position or key and converts the text through the shared
 * DataCommonParser instance into TNumber and date values. The methods that parse a quote, series
 * or K-line wrap their reads in one try, log any exception with QLog and return the object filled
 * so far, so callers get a partly set object rather than an error. No state is kept between calls;
 * parseKLineData reads its window lengths from StockPageRunningStatus each time it runs.
 */
package com.tencent.portfolio.stockpage.request;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockpage.data.FiveRecordData;
import com.tencent.portfolio.stockpage.data.FundGuZhiFenShiData;
import com.tencent.portfolio.stockpage.data.FundGuZhiFenShiItem;
import com.tencent.portfolio.stockpage.data.FundGuZhiRTData;
import com.tencent.portfolio.stockpage.data.FundHBData;
import com.tencent.portfolio.stockpage.data.FundHBYieldItem;
import com.tencent.portfolio.stockpage.data.FundJingZhiHistoryData;
import com.tencent.portfolio.stockpage.data.FundJingZhiRTData;
import com.tencent.portfolio.stockpage.data.FundJingzhiHistoryItem;
import com.tencent.portfolio.stockpage.data.FundManagerInfoData;
import com.tencent.portfolio.stockpage.data.KLineData;
import com.tencent.portfolio.stockpage.data.KLineItem;
import com.tencent.portfolio.stockpage.data.MinuteData;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：基金数据解析类
 */
public class FundDataParser
{
    /**
     * Holds no fields, so one instance can serve any number of calls; every method works only on
     * its arguments and the shared DataCommonParser singleton.
     */
    public FundDataParser()
    {

    }

    /**
     * Lenient float reader used for the percent inputs of the change-amount helpers: any text that
     * can't be read yields 0 rather than an exception.
     */
    private float parseFloat(String input)
    {
        float ret = 0.0f;
        // TextUtils.isEmpty is true for both null and "", so neither reaches Float.valueOf.
        if (TextUtils.isEmpty(input))
        {
            return ret;
        }
        try
        {
          ret = Float.valueOf(input);
        }
        catch (Exception e)
        {
            // Text Float.valueOf rejects also gives 0, so a bad percent makes the derived change
            // amount 0 instead of ending the caller's parse.
            ret = 0.0f;
            QLog.d(e.getMessage());
        }
        return ret;
    }

    /**
     * Derives the absolute change from a current value and its percent change, without the
     * previous value: change = value * r / (100 + r). Example: input "1.10", rate 10 gives a
     * factor of 1 - 1/1.1 = 0.0909, and 1.10 * 0.0909 = 0.10, i.e. the value rose from 1.00.
     */
    private TNumber parseTNumberRateChanged(String input, float rate)
    {
        TNumber ret = new TNumber();
        // An empty input returns a TNumber with its default fields, skipping both the multiply and
        // the length measurement.
        if (input.equals(""))
        {
            return ret;
        }

        // These four steps turn a percent r into r / (100 + r); a rate of -100 makes the divisor
        // zero, and float arithmetic then gives an infinite factor rather than an exception.
        rate = rate / 100.0f;
        rate = rate + 1.0f;
        rate = 1.0f / rate;
        rate = 1.0f - rate;

        // parseFloat reads the input again here, so unreadable input gives 0 times the factor.
        ret.doubleValue = parseFloat(input) * rate;
        // The digit lengths come from the input text, not from the computed change, so the change
        // is formatted like the value it came from.
        byte[] validBits = DataCommonParser.getInstance().measureNumberLengths(input);
        ret.lLength = validBits[0];
        ret.rLength = validBits[1];
        return ret;
    }

    /**
     * Percent change of me against lastClosePrice, always with two decimals. Example: me 10.5,
     * last close 10 gives (10.5 - 10) / 10 * 100 = 5.00. lLength is left at its default.
     */
    public TNumber calcPercentChange(TNumber me, TNumber lastClosePrice)
    {
        TNumber ret = new TNumber();
        ret.rLength = 2;

        // A zero last close would divide by zero, so the change is reported as 0 instead.
        if (lastClosePrice.doubleValue == 0)
        {
            ret.doubleValue = 0;
        }
        else
        {
            ret.doubleValue = (me.doubleValue-lastClosePrice.doubleValue)/lastClosePrice.doubleValue * 100.0;
        }

        return ret;
    }

    /**
     * Same computation as parseTNumberRateChanged; parseGuZhiRT uses this one for the net value
     * change.
     */
    private TNumber parseTNumberRateChanged2(String input, float rate)
    {
        return parseTNumberRateChanged(input, rate);
    }

    /**
     * Reads the real-time estimate quote from positions 2 to 8; positions 0 and 1 are not read.
     * Fields are filled in order, so an exception stops at that field and every later field keeps
     * what FundGuZhiRTData's constructor set.
     */
    public FundGuZhiRTData parseGuZhiRT(JSONArray info)
    {
        FundGuZhiRTData ret = new FundGuZhiRTData();
        try
        {
            ret.newGuZhi = DataCommonParser.getInstance().parseNumber(info.getString(2));
            ret.guZhiZhangDie = DataCommonParser.getInstance().parseNumber(info.getString(3));
            // The estimate's change amount is derived from the estimate (2) and its percent (3).
            // Example: "1.10" and "10" give 0.10.
            ret.guZhiZhangDieE = parseTNumberRateChanged(info.getString(2), parseFloat(info.getString(3)));
            // Position 4 carries a time with the date, read by parseDateTime, while the net value
            // date at 8 goes through the date-only parseDate.
            ret.guZhiTime = DataCommonParser.getInstance().parseDateTime(info.getString(4));
            ret.jingZhi = DataCommonParser.getInstance().parseNumber(info.getString(5));
            ret.totalJingZhi = DataCommonParser.getInstance().parseNumber(info.getString(6));
            ret.jingZhiZhangFu = DataCommonParser.getInstance().parseNumber(info.getString(7));
            // The net value change amount comes the same way from the net value (5) and its
            // percent (7).
            ret.jingZhiZhangDieE = parseTNumberRateChanged2(info.getString(5), parseFloat(info.getString(7)));
            ret.jingZhiTime = DataCommonParser.getInstance().parseDate(info.getString(8));
        }
        catch (Exception e)
        {
            QLog.d(e.getMessage());
        }
        return ret;
    }

    /**
     * Reads all 29 positions 0 to 28 of the net value quote in order; positions 13, 16 to 20, 23
     * and 24 stay raw strings, the dates use parseDate8 (2) and parseDateDashed (26), and the rest
     * become TNumbers.
     */
    public FundJingZhiRTData parseJingZhiRT(JSONArray info)
    {
        FundJingZhiRTData ret = new FundJingZhiRTData();
        try {
            ret.fundCode = info.getString(0);
            ret.fundName = info.getString(1);
            ret.maturityDay = DataCommonParser.getInstance().parseDate8(info.getString(2));
            ret.unitJingZhi = DataCommonParser.getInstance().parseNumber(info.getString(3));
            ret.totalUnitJingZhi = DataCommonParser.getInstance().parseNumber(info.getString(4));
            ret.totalJingZhiRate = DataCommonParser.getInstance().parseNumber(info.getString(5));
            ret.priceUD = DataCommonParser.getInstance().parseNumber(info.getString(6));
            ret.rightsUnitJingZhi = DataCommonParser.getInstance().parseNumber(info.getString(7));
            ret.returnRateThr = DataCommonParser.getInstance().parseNumber(info.getString(8));
            ret.returnRateThrRank = DataCommonParser.getInstance().parseNumber(info.getString(9));
            ret.returnRateYear = DataCommonParser.getInstance().parseNumber(info.getString(10));
            ret.returnRateYearRank = DataCommonParser.getInstance().parseNumber(info.getString(11));
            ret.starRankTwoYear = DataCommonParser.getInstance().parseNumber(info.getString(12));
            ret.fundManager = info.getString(13);
            ret.returnRateFirst = DataCommonParser.getInstance().parseNumber(info.getString(14));
            ret.returnRateFirstRank = DataCommonParser.getInstance().parseNumber(info.getString(15));
            ret.purchase = info.getString(16);
            ret.redemption = info.getString(17);
            ret.fundType = info.getString(18);
            ret.fundStyle = info.getString(19);
            ret.investStyle = info.getString(20);
            ret.fundFene = DataCommonParser.getInstance().parseNumber(info.getString(21));
            ret.ziChanJingZhi = DataCommonParser.getInstance().parseNumber(info.getString(22));
            ret.fundGuanliRen = info.getString(23);
            ret.fundTuoGuanRen = info.getString(24);
            ret.manageFee = DataCommonParser.getInstance().parseNumber(info.getString(25));
            ret.chengLiDate = DataCommonParser.getInstance().parseDateDashed(info.getString(26));
            ret.newShouYi = DataCommonParser.getInstance().parseNumber(info.getString(27));
            ret.yearShouYiLv = DataCommonParser.getInstance().parseNumber(info.getString(28));

            // Yesterday's net value is rebuilt as today's value minus the change. Example: unit
            // 1.05 and change 0.05 give 1.00, and the percent becomes 0.05 / 1.00 * 100 = 5.00.
            double yester = ret.unitJingZhi.doubleValue - ret.priceUD.doubleValue;
            // With a zero base the percent is not computed and priceUDPercent keeps whatever the
            // object already held; these writes go into objects ret already owns rather than new
            // TNumbers.
            if (yester != 0)
            {
                ret.priceUDPercent.doubleValue = ret.priceUD.doubleValue / yester * 100;
                ret.priceUDPercent.rLength = 2;
            }
            // Set even when yester is zero, and always shown with four decimals.
            ret.unitJingZhiYesterday.doubleValue = yester;
            ret.unitJingZhiYesterday.rLength = 4;

        } catch (Exception e) {
            QLog.d(e.getMessage());
        }
        return ret;
    }

    /**
     * Money-fund yields: each entry is [date, yield per ten thousand, seven-day yield]. Also finds
     * the highest and lowest per-ten-thousand yield; if an entry fails, the items read so far stay
     * in the list but highPrice and lowPrice are not assigned.
     */
    public FundHBData parseFundHBData(JSONArray jsonArray)
    {
        FundHBData ret = new FundHBData();
        try
        {
            TNumber maxNumber = new TNumber();
            TNumber minNumber = new TNumber();
            // Double.MIN_VALUE is the smallest positive double, not the most negative one, so a
            // yield of zero or below never replaces this start value.
            maxNumber.doubleValue = Double.MIN_VALUE;
            minNumber.doubleValue = Double.MAX_VALUE;

            for (int i = 0; i < jsonArray.length(); ++i)
            {
                JSONArray info = jsonArray.getJSONArray(i);
                TNumber tmpNumber = new TNumber();
                FundHBYieldItem item = new FundHBYieldItem();
                item.date = DataCommonParser.getInstance().parseDateDashed(info.getString(0));

                // Values are read as doubles and printed back with String.valueOf, so the lengths
                // parseNumber measures come from Java's double text; e.g. 1.2 gives "1.2", and
                // very small or large values print in E notation.
                item.yieldWanfen = DataCommonParser.getInstance().parseNumber(String.valueOf(info.getDouble(1)));
                item.yieldQiri = DataCommonParser.getInstance().parseNumber(String.valueOf(info.getDouble(2)));

                // Max and min take a clone, so highPrice and lowPrice are never an item's own
                // yield object; after a single entry both point to the same clone.
                tmpNumber = item.yieldWanfen.clone();

                if (tmpNumber.doubleValue > maxNumber.doubleValue)
                {
                    maxNumber = tmpNumber;
                }

                if (tmpNumber.doubleValue < minNumber.doubleValue)
                {
                    minNumber = tmpNumber;
                }
                ret.yieldItems.add(item);
            }

            // Still at the start value means no yield above zero was seen, e.g. an empty array;
            // the bound is then reported as 0.00 with two decimals.
            if (maxNumber.doubleValue == Double.MIN_VALUE)
            {
                maxNumber.lLength = 0;
                maxNumber.rLength = 2;
                maxNumber.doubleValue = 0.00;
            }
            if (minNumber.doubleValue == Double.MAX_VALUE)
            {
                minNumber.lLength = 0;
                minNumber.rLength = 2;
                minNumber.doubleValue = 0.00;
            }
            // Only reached when the whole loop finished; on an exception the bounds stay as
            // FundHBData was built.
            ret.highPrice = maxNumber;
            ret.lowPrice = minNumber;
        }
        catch (Exception e)
        {
            QLog.d(e.getMessage());
        }

        return ret;
    }

    /**
     * Copies the manager fields by key; optString returns "" for a missing key, so absent fields
     * become empty strings. No exception is caught here.
     */
    public FundManagerInfoData parseFundManagerInfoData(JSONObject jsonObject)
    {
        FundManagerInfoData ret = new FundManagerInfoData();
        ret.jjjl = jsonObject.optString("jjjl");
        ret.ljcysj = jsonObject.optString("ljcysj");
        ret.shzt = jsonObject.optString("shzt");
        ret.sgzt = jsonObject.optString("sgzt");
        ret.w4hbl = jsonObject.optString("w4hbl");
        ret.w13hbl = jsonObject.optString("w13hbl");
        ret.w52hbl = jsonObject.optString("w52hbl");
        ret.w1hbl_rank = jsonObject.optString("w1hbl_rank");
        ret.w52hbl_rank = jsonObject.optString("w52hbl_rank");
        return ret;
    }


    /**
     * The fund's status from its long quote array (field 40, the field parseLongHsRT skips), read
     * as StockDataParser reads an HS quote's status: its first character, 'O' when empty.
     */
    public char parseStockStatus(JSONArray longhsInfo)
    {
        // optString returns "" when index 40 is missing, so a short array reaches parseIndicator
        // instead of throwing.
        return StockDataParser.parseIndicator(longhsInfo.optString(40));
    }

    /**
     * The fund's minute lines of the day (FundFJMinuteRequest): the minute strings of the HS
     * minute reply, on the quote's yesterday close.
     */
    public MinuteData parseMinuteData(JSONArray minutes, RealtimeLongHS longHS) throws Exception
    {
        // StockDataParser.parseMinuteData takes an object, so the bare minute array is wrapped
        // under the "data" key before being passed on.
        JSONObject obj = new JSONObject();
        obj.put("data", minutes);
        // Without a quote, a fresh TNumber stands in as the reference close instead of passing
        // null on.
        return StockDataParser.parseMinuteData(obj, longHS != null ? longHS.cqYesterday : new TNumber());
    }

    /**
     * Reads the long quote by position: 3 to 28, 30 to 45, 47 to 49, 51 and 57. Positions 0 to 2,
     * 29, 46, 50 and 52 to 56 are not read. On an exception, fields already set stay and the rest
     * keep RealtimeLongHS's defaults.
     */
    public RealtimeLongHS parseLongHsRT(JSONArray longhsInfo)
    {
        RealtimeLongHS ret = new RealtimeLongHS();
        try
        {
            TNumber lastClosePrice = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(4));
            ret.latestPrice = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(3));
            // The close at position 4 is kept as cqYesterday, which parseMinuteData passes on as
            // its reference close.
            ret.cqYesterday = lastClosePrice;
            ret.cqToday = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(5));
            // Counts are cast to long, dropping any fraction: 1234.9 becomes 1234.
            ret.totalBargain =  (long)DataCommonParser.getInstance().parseNumber(longhsInfo.getString(6)).doubleValue;
            ret.outQ = (long)DataCommonParser.getInstance().parseNumber(longhsInfo.getString(7)).doubleValue ;
            ret.inQ =(long) DataCommonParser.getInstance().parseNumber(longhsInfo.getString(8)).doubleValue ;

            //五档买卖
            FiveRecordData fiveTemp = new FiveRecordData();
            // Order book pairs: buy level k has its price at 7 + 2k and its amount at 8 + 2k (k =
            // 1 gives 9 and 10), sell level k at 17 + 2k and 18 + 2k (k = 1 gives 19 and 20).
            fiveTemp.fBuy1 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(9));
            fiveTemp.nBuy1 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(10));
            fiveTemp.fBuy2 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(11));
            fiveTemp.nBuy2 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(12));
            fiveTemp.fBuy3 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(13));
            fiveTemp.nBuy3 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(14));
            fiveTemp.fBuy4 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(15));
            fiveTemp.nBuy4 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(16));
            fiveTemp.fBuy5 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(17));
            fiveTemp.nBuy5 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(18));

            fiveTemp.fSale1 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(19));
            fiveTemp.nSale1 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(20));
            fiveTemp.fSale2 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(21));
            fiveTemp.nSale2 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(22));
            fiveTemp.fSale3 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(23));
            fiveTemp.nSale3 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(24));
            fiveTemp.fSale4 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(25));
            fiveTemp.nSale4 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(26));
            fiveTemp.fSale5 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(27));
            fiveTemp.nSale5 = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(28));
            // Attached before position 30 is read, so the order book survives a failure in any
            // later field.
            ret.fiveRecordData = fiveTemp;
            ret.createTime = DataCommonParser.getInstance().parseDateTimeFull(longhsInfo.getString(30));
            ret.priceUD = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(31));
            ret.priceUDPercent = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(32));
            ret.highestPrice = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(33));
            ret.lowestPrice = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(34));

            // Position 35 holds three values split on "/", e.g. "10.50/300/3150" gives price,
            // count and money; any other count of parts leaves the three previous-minute fields
            // unset.
            String[] dividePrice = longhsInfo.getString(35).split("\\/");
            if(dividePrice.length == 3)
            {
                ret.prevMinutePrice = DataCommonParser.getInstance().parseNumber(dividePrice[0]);
                ret.prevMinuteBargainCount = DataCommonParser.getInstance().parseNumber(dividePrice[1]);
                ret.prevMinuteBargainMoney = DataCommonParser.getInstance().parseNumber(dividePrice[2]);
            }

            ret.bargainCount = (long)DataCommonParser.getInstance().parseNumber(longhsInfo.getString(36)).doubleValue;
            ret.bargainMoney = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(37));
            ret.changedRate = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(38));
            ret.marketRate = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(39));
            longhsInfo.getString(40).equals("");
            ret.highestPriceDay = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(41));
            ret.lowestPriceDay = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(42));
            ret.swingDay = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(43));
            ret.circulatMC = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(44));
            ret.totalMC = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(45));
            ret.amountRate = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(49));
            // Positions 51 and 57 use optString, so a short array does not throw here; 47 and 48
            // are read after them with getString, so if those are absent the exception comes after
            // averagePrice and cje are already set.
            ret.averagePrice = DataCommonParser.getInstance().parseNumber(longhsInfo.optString(51));
            ret.cje = DataCommonParser.getInstance().parseNumber(longhsInfo.optString(57));
            ret.priceUS = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(47));
            ret.priceDS = DataCommonParser.getInstance().parseNumber(longhsInfo.getString(48));
        }
        catch (Exception e)
        {
            QLog.d(e.getMessage());
        }

        return ret;
    }


    /**
     * Net value history: each entry is [date, unit net value]; also finds the highest and lowest
     * unit value.
     */
    public FundJingZhiHistoryData parseJingZhiHistoryData(JSONArray jingzhiDayJson)
    {
        FundJingZhiHistoryData ret = new FundJingZhiHistoryData();

        TNumber maxNumber = new TNumber();
        TNumber minNumber = new TNumber();

        maxNumber.doubleValue = Double.MIN_VALUE;
        minNumber.doubleValue = Double.MAX_VALUE;

        try
        {
            for(int i = 0; i < jingzhiDayJson.length(); i++) {
                JSONArray data = jingzhiDayJson.getJSONArray(i);
                FundJingzhiHistoryItem jingzhiItem = new FundJingzhiHistoryItem();
                // Field 0 goes through getInt, so the text handed to parseDate8 is the decimal
                // form of that int.
                jingzhiItem.date = DataCommonParser.getInstance().parseDate8(String.valueOf(data.getInt(0)));
                jingzhiItem.unitJingZhi = DataCommonParser.getInstance().parseNumber(data.getString(1));
                ret.jingZhiDataList.add(jingzhiItem);

                if(jingzhiItem.unitJingZhi.doubleValue > maxNumber.doubleValue)
                        maxNumber = jingzhiItem.unitJingZhi.clone();

                if(jingzhiItem.unitJingZhi.doubleValue < minNumber.doubleValue)
                    minNumber = jingzhiItem.unitJingZhi.clone();

            }
        }
        catch (Exception e)
        {
            QLog.d(e.getMessage());
        }

        // The same positive Double.MIN_VALUE start as in parseFundHBData applies: values of zero
        // or below never replace it.
        if(minNumber.doubleValue == Double.MAX_VALUE)  //无数据时最大最小值仍为初值，置零
        {
            minNumber.lLength = 0;
            minNumber.rLength = 2;
            minNumber.doubleValue = 0.00;
        }
        if(maxNumber.doubleValue == Double.MIN_VALUE)
        {
            maxNumber.lLength = 0;
            maxNumber.rLength = 2;
            maxNumber.doubleValue = 0.00;
        }
        // Runs after the try, so the bounds are set even when the loop failed, covering only the
        // items read before the failure.
        ret.highPrice = maxNumber;
        ret.lowPrice = minNumber;

        return ret;
    }


    /**
     * Intraday estimate chart: position 0 is the day, position 1 an array of [time, estimate,
     * change percent]. Tracks the highest and lowest estimate in plain doubles.
     */
    public FundGuZhiFenShiData parseGuZhiRealtimeChart(JSONArray jsonArray)
    {
        FundGuZhiFenShiData ret = new FundGuZhiFenShiData();
        try
        {
            ret.date = DataCommonParser.getInstance().parseDateDashed(jsonArray.getString(0));
            JSONArray fenshiDatas = jsonArray.getJSONArray(1);
            double highPrice = Double.MIN_VALUE;
            double lowPrice = Double.MAX_VALUE;

            for (int i = 0; i < fenshiDatas.length(); ++i)
            {
                FundGuZhiFenShiItem fenshiItem = new FundGuZhiFenShiItem();
                JSONArray fenshiDataDic = fenshiDatas.getJSONArray(i);
                fenshiItem.date = DataCommonParser.getInstance().parseTimeHHmm(fenshiDataDic.getString(0));
                // As in parseFundHBData, the doubles pass through String.valueOf, so digit lengths
                // follow Java's double text.
                fenshiItem.guzhi = DataCommonParser.getInstance().parseNumber(String.valueOf(fenshiDataDic.getDouble(1)));
                fenshiItem.zhangDieFu = DataCommonParser.getInstance().parseNumber(String.valueOf(fenshiDataDic.getDouble(2)));

                if (highPrice < fenshiItem.guzhi.doubleValue)
                {
                    highPrice = fenshiItem.guzhi.doubleValue;
                }
                if (lowPrice > fenshiItem.guzhi.doubleValue)
                {
                    lowPrice = fenshiItem.guzhi.doubleValue;
                }
                ret.fenshiItems.add(fenshiItem);
            }

            // The bounds are only parsed when at least one item moved them; otherwise highPrice
            // and lowPrice keep what FundGuZhiFenShiData's constructor set.
            if (highPrice != Double.MIN_VALUE)
            {
                ret.highPrice = DataCommonParser.getInstance().parseNumber(String.valueOf(highPrice));
            }

            if (lowPrice != Double.MAX_VALUE)
            {
                ret.lowPrice = DataCommonParser.getInstance().parseNumber(String.valueOf(lowPrice));
            }
        }
        catch (Exception e)
        {
            QLog.d(e.getMessage());
        }

        return ret;
    }

    /**
     * Parses daily K-lines and computes, in one pass, sliding-window averages of close price (ma),
     * volume (cjl) and turnover (cje). Each window keeps a running sum: add the new row, divide by
     * the window length once enough rows were counted, then subtract the oldest row so the sum is
     * ready for the next one.
     */
    public KLineData parseKLineData(JSONArray jsonArray)
    {
        KLineData ret = new KLineData();

            try
            {
                // The window lengths come from the current StockPageRunningStatus modes; the
                // numbers in the variable names only name the slot, and the value read is the
                // length actually used. A length of 0 turns that average off.
                int ma5DayCount = StockPageRunningStatus.getInstance().getMa1Mode(); //ma5 ~ ma80 的counting
                int ma10DayCount = StockPageRunningStatus.getInstance().getMa2Mode();
                int ma20DayCount = StockPageRunningStatus.getInstance().getMa3Mode();
                int ma50DayCount = StockPageRunningStatus.getInstance().getMa4Mode();
                int ma80DayCount = StockPageRunningStatus.getInstance().getMa5Mode();
                int cjl5DayCount = StockPageRunningStatus.getInstance().getCjl1Mode(); //cjl5 ~ cjl200 的counting
                int cjl10DayCount = StockPageRunningStatus.getInstance().getCjl2Mode();
                int cjl20DayCount = StockPageRunningStatus.getInstance().getCjl3Mode();
                int cjl50DayCount = StockPageRunningStatus.getInstance().getCjl4Mode();
                int cjl200DayCount = StockPageRunningStatus.getInstance().getCjl5Mode();
                int cje5DayCount = StockPageRunningStatus.getInstance().getCje1Mode(); //cje5 ~ cje200 的counting
                int cje10DayCount = StockPageRunningStatus.getInstance().getCje2Mode();
                int cje20DayCount = StockPageRunningStatus.getInstance().getCje3Mode();
                int cje50DayCount = StockPageRunningStatus.getInstance().getCje4Mode();
                int cje200DayCount = StockPageRunningStatus.getInstance().getCje5Mode();


                // Despite the names, the cjl sums hold volume and the cje sums turnover; only the
                // ma sums hold close prices.
                double ma5SumClosePrice = 0.0;
                double ma10SumClosePrice = 0.0;
                double ma20SumClosePrice = 0.0;
                double ma50SumClosePrice = 0.0;
                double ma80SumClosePrice = 0.0;
                double cjl5SumClosePrice = 0.0;
                double cjl10SumClosePrice = 0.0;
                double cjl20SumClosePrice = 0.0;
                double cjl50SumClosePrice = 0.0;
                double cjl200SumClosePrice = 0.0;
                double cje5SumClosePrice = 0.0;
                double cje10SumClosePrice = 0.0;
                double cje20SumClosePrice = 0.0;
                double cje50SumClosePrice = 0.0;
                double cje200SumClosePrice = 0.0;

                // Rows counted so far per window; an average is written only once its count
                // reaches the window length.
                int ma5CurrCount = 0;
                int ma10CurrCount = 0;
                int ma20CurrCount = 0;
                int ma50CurrCount = 0;
                int ma80CurrCount = 0;
                int cjl5CurrCount = 0;
                int cjl10CurrCount = 0;
                int cjl20CurrCount = 0;
                int cjl50CurrCount = 0;
                int cjl200CurrCount = 0;
                int cje5CurrCount = 0;
                int cje10CurrCount = 0;
                int cje20CurrCount = 0;
                int cje50CurrCount = 0;
                int cje200CurrCount = 0;


                for (int i = 0; i < jsonArray.length(); ++i)
                {
                    // These ma and cjl counters advance for every row, including an empty one that
                    // the check below skips.
                    if (ma5DayCount != 0)
                    {
                        ma5CurrCount += 1;
                    }
                    if (ma10DayCount != 0)
                    {
                        ma10CurrCount += 1;
                    }
                    if (ma20DayCount != 0)
                    {
                        ma20CurrCount += 1;
                    }
                    if (ma50DayCount != 0)
                    {
                        ma50CurrCount += 1;
                    }
                    if (ma80DayCount != 0)
                    {
                        ma80CurrCount += 1;
                    }
                    if (cjl5DayCount != 0)
                    {
                        cjl5CurrCount += 1;
                    }
                    if (cjl10DayCount != 0)
                    {
                        cjl10CurrCount += 1;
                    }
                    if (cjl20DayCount != 0)
                    {
                        cjl20CurrCount += 1;
                    }
                    if (cjl50DayCount != 0)
                    {
                        cjl50CurrCount += 1;
                    }
                    if (cjl200DayCount != 0)
                    {
                        cjl200CurrCount += 1;
                    }

                    JSONArray dayDic = jsonArray.getJSONArray(i);
                    // Empty rows get no KLineItem.
                    if (dayDic.length() <= 0)
                    {
                        continue;
                    }

                    KLineItem dayItem = new KLineItem();

                    // 数据 { 日期，开盘，收盘，最高，最低，成交量, ..., 成交额(万) }
                    dayItem.date = DataCommonParser.getInstance().parseDateDashed(dayDic.getString(0));
                    dayItem.openPrice = DataCommonParser.getInstance().parseNumber(dayDic.getString(1));           //open
                    dayItem.closePrice = DataCommonParser.getInstance().parseNumber(dayDic.getString(2));
                    dayItem.highPrice = DataCommonParser.getInstance().parseNumber(dayDic.getString(3));
                    dayItem.lowPrice = DataCommonParser.getInstance().parseNumber(dayDic.getString(4));
                    // Volume must be numeric text; Double.valueOf throws otherwise, and the outer
                    // catch then ends the parse, keeping the items added so far.
                    dayItem.bargainCount = Double.valueOf(dayDic.getString(5));

                    // 成交额（万）
                    try {
                        // Turnover at position 8 is optional and given in units of ten thousand;
                        // e.g. "12.5" becomes 125000.
                        if (dayDic.length() > 8 && dayDic.optString(8) != null && dayDic.optString(8).length() > 0){
                            dayItem.bargainMoney = Double.parseDouble(dayDic.optString(8)) * 10000;
                        }
                    } catch (Exception e) {
                        // A bad turnover only leaves bargainMoney at its default; the row is still
                        // added.
                        e.printStackTrace();
                    }

                    if (ma5DayCount != 0){
                        ma5SumClosePrice += dayItem.closePrice.doubleValue;
                    }
                    if (ma10DayCount != 0){
                        ma10SumClosePrice += dayItem.closePrice.doubleValue;
                    }
                    if (ma20DayCount != 0){
                        ma20SumClosePrice += dayItem.closePrice.doubleValue;
                    }
                    if (ma50DayCount != 0){
                        ma50SumClosePrice += dayItem.closePrice.doubleValue;
                    }
                    if (ma80DayCount != 0){
                        ma80SumClosePrice += dayItem.closePrice.doubleValue;
                    }

                    // Example with a length of 5 and closes 10, 11, 12, 13, 14: at row 4 the count
                    // reaches 5 and ma5 = 60 / 5 = 12. The oldest close is then taken off (sum
                    // 50), and a next close of 15 gives 65 / 5 = 13.
                    if (ma5CurrCount >= ma5DayCount && ma5DayCount != 0){
                        dayItem.ma5.doubleValue = ma5SumClosePrice/ma5DayCount;
                        // Averages take the close price's digit lengths, so they display with the
                        // same decimals as the prices.
                        dayItem.ma5.rLength = dayItem.closePrice.rLength;
                        dayItem.ma5.lLength = dayItem.closePrice.lLength;
                    }

                    if (ma10CurrCount >= ma10DayCount && ma10DayCount != 0){
                        dayItem.ma10.doubleValue = ma10SumClosePrice/ma10DayCount;
                        dayItem.ma10.rLength = dayItem.closePrice.rLength;
                        dayItem.ma10.lLength = dayItem.closePrice.lLength;
                    }
                    if (ma20CurrCount >= ma20DayCount && ma20DayCount != 0){
                        dayItem.ma20.doubleValue = ma20SumClosePrice/ma20DayCount;
                        dayItem.ma20.rLength = dayItem.closePrice.rLength;
                        dayItem.ma20.lLength = dayItem.closePrice.lLength;
                    }
                    if (ma50CurrCount >= ma50DayCount && ma50DayCount != 0){
                        dayItem.ma50.doubleValue = ma50SumClosePrice/ma50DayCount;
                        dayItem.ma50.rLength = dayItem.closePrice.rLength;
                        dayItem.ma50.lLength = dayItem.closePrice.lLength;
                    }
                    if (ma80CurrCount >= ma80DayCount && ma80DayCount != 0){
                        dayItem.ma80.doubleValue = ma80SumClosePrice/ma80DayCount;
                        dayItem.ma80.rLength = dayItem.closePrice.rLength;
                        dayItem.ma80.lLength = dayItem.closePrice.lLength;
                    }

                    // 成交量MA累加
                    if (cjl5DayCount != 0){
                        // Volume sums follow the same add, average, subtract cycle as the close
                        // sums.
                        cjl5SumClosePrice += dayItem.bargainCount;
                    }
                    if (cjl10DayCount != 0){
                        cjl10SumClosePrice += dayItem.bargainCount;
                    }
                    if (cjl20DayCount != 0){
                        cjl20SumClosePrice += dayItem.bargainCount;
                    }
                    if (cjl50DayCount != 0){
                        cjl50SumClosePrice += dayItem.bargainCount;
                    }
                    if (cjl200DayCount != 0){
                        cjl200SumClosePrice += dayItem.bargainCount;
                    }

                    // Volume averages are plain doubles, with no digit lengths to copy.
                    if (cjl5CurrCount >= cjl5DayCount && cjl5DayCount != 0) {
                        dayItem.volumeMa1 = cjl5SumClosePrice / cjl5DayCount;
                    }
                    if (cjl10CurrCount >= cjl10DayCount && cjl10DayCount != 0) {
                        dayItem.volumeMa2 = cjl10SumClosePrice / cjl10DayCount;
                    }
                    if (cjl20CurrCount >= cjl20DayCount && cjl20DayCount != 0) {
                        dayItem.volumeMa3 = cjl20SumClosePrice / cjl20DayCount;
                    }
                    if (cjl50CurrCount >= cjl50DayCount && cjl50DayCount != 0) {
                        dayItem.volumeMa4 = cjl50SumClosePrice / cjl50DayCount;
                    }
                    if (cjl200CurrCount >= cjl200DayCount && cjl200DayCount != 0) {
                        dayItem.volumeMa5 = cjl200SumClosePrice / cjl200DayCount;
                    }

                    // The item is added before the subtractions because with a window length of 1
                    // the index i - 0 names this very row.
                    ret.klineItems.add(dayItem);

                        // 移出窗口中最早的一条，供下一条计算使用
                        if (ma5CurrCount >= ma5DayCount && ma5DayCount != 0){
                            // Drops the row that entered N - 1 rows ago, so the sum holds N - 1
                            // rows before the next add. Reading by i assumes list position i is
                            // row i, i.e. every earlier row was added.
                            ma5SumClosePrice -= ret.klineItems.get(i - (ma5DayCount - 1)).closePrice.doubleValue;
                        }
                        if (ma10CurrCount >= ma10DayCount && ma10DayCount != 0){
                            ma10SumClosePrice -= ret.klineItems.get(i - (ma10DayCount - 1)).closePrice.doubleValue;
                        }

                        if (ma20CurrCount >= ma20DayCount && ma20DayCount != 0){
                            ma20SumClosePrice -= ret.klineItems.get(i - (ma20DayCount - 1)).closePrice.doubleValue;
                        }
                        if (ma50CurrCount >= ma50DayCount && ma50DayCount != 0){
                            ma50SumClosePrice -= ret.klineItems.get(i - (ma50DayCount - 1)).closePrice.doubleValue;
                        }
                        if (ma80CurrCount >= ma80DayCount && ma80DayCount != 0){
                            ma80SumClosePrice -= ret.klineItems.get(i - (ma80DayCount - 1)).closePrice.doubleValue;
                        }

                    if (cjl5CurrCount >= cjl5DayCount && cjl5DayCount != 0) {
                        cjl5SumClosePrice -= ret.klineItems.get(i - cjl5DayCount + 1).bargainCount;
                    }
                    if (cjl10CurrCount >= cjl10DayCount && cjl10DayCount != 0) {
                        cjl10SumClosePrice -= ret.klineItems.get(i - cjl10DayCount + 1).bargainCount;
                    }
                    if (cjl20CurrCount >= cjl20DayCount && cjl20DayCount != 0) {
                        cjl20SumClosePrice -= ret.klineItems.get(i - cjl20DayCount + 1).bargainCount;
                    }
                    if (cjl50CurrCount >= cjl50DayCount && cjl50DayCount != 0) {
                        cjl50SumClosePrice -= ret.klineItems.get(i - cjl50DayCount + 1).bargainCount;
                    }
                    if (cjl200CurrCount >= cjl200DayCount && cjl200DayCount != 0) {
                        cjl200SumClosePrice -= ret.klineItems.get(i - cjl200DayCount + 1).bargainCount;
                    }

                    // Unlike the ma and cjl counters, these cje counters advance only for rows
                    // that got this far, together with their turnover sums.
                    if (cje5DayCount != 0) {
                        cje5CurrCount += 1;
                        cje5SumClosePrice += dayItem.bargainMoney;
                        if (cje5CurrCount >= cje5DayCount) {
                            dayItem.cjeMa1 = cje5SumClosePrice / cje5DayCount;
                        }
                    }
                    if (cje10DayCount != 0) {
                        cje10CurrCount += 1;
                        cje10SumClosePrice += dayItem.bargainMoney;
                        if (cje10CurrCount >= cje10DayCount) {
                            dayItem.cjeMa2 = cje10SumClosePrice / cje10DayCount;
                        }
                    }
                    if (cje20DayCount != 0) {
                        cje20CurrCount += 1;
                        cje20SumClosePrice += dayItem.bargainMoney;
                        if (cje20CurrCount >= cje20DayCount) {
                            dayItem.cjeMa3 = cje20SumClosePrice / cje20DayCount;
                        }
                    }
                    if (cje50DayCount != 0) {
                        cje50CurrCount += 1;
                        cje50SumClosePrice += dayItem.bargainMoney;
                        if (cje50CurrCount >= cje50DayCount) {
                            dayItem.cjeMa4 = cje50SumClosePrice / cje50DayCount;
                        }
                    }
                    if (cje200DayCount != 0) {
                        cje200CurrCount += 1;
                        cje200SumClosePrice += dayItem.bargainMoney;
                        if (cje200CurrCount >= cje200DayCount) {
                            dayItem.cjeMa5 = cje200SumClosePrice / cje200DayCount;
                        }
                    }

                    // Removes the oldest turnover the same way, reading by row index i.
                    if (cje5CurrCount >= cje5DayCount && cje5DayCount != 0) {
                        cje5SumClosePrice -= ret.klineItems.get(i - cje5DayCount + 1).bargainMoney;
                    }
                    if (cje10CurrCount >= cje10DayCount && cje10DayCount != 0) {
                        cje10SumClosePrice -= ret.klineItems.get(i - cje10DayCount + 1).bargainMoney;
                    }
                    if (cje20CurrCount >= cje20DayCount && cje20DayCount != 0) {
                        cje20SumClosePrice -= ret.klineItems.get(i - cje20DayCount + 1).bargainMoney;
                    }
                    if (cje50CurrCount >= cje50DayCount && cje50DayCount != 0) {
                        cje50SumClosePrice -= ret.klineItems.get(i - cje50DayCount + 1).bargainMoney;
                    }
                    if (cje200CurrCount >= cje200DayCount && cje200DayCount != 0) {
                        cje200SumClosePrice -= ret.klineItems.get(i - cje200DayCount + 1).bargainMoney;
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure returns the K-lines and averages built so far.
                QLog.d(e.getMessage());
            }

        return ret;
    }
}
