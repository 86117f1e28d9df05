/*
 * Turns raw numbers into short display strings scaled by Chinese units (万 = 10^4, 亿 = 10^8, 万亿 =
 * 10^12, 千万亿 = 10^15). Each public method tests the largest unit first and falls through to
 * smaller ones, so the first threshold passed decides the unit. formatLargeNumber takes a numeric
 * string and keeps the sign. formatAmountWithUnit adds a share, lot or yuan suffix.
 * formatStockNumber picks its divisors by whether the stock matches isHSGP_A_KCB. Callers share
 * one instance from getInstance, and the class holds no other state.
 */
package com.tencent.portfolio.stockdetails.stockquotezone;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * <p>数字类型字符串格式化</p>
 */
public class CJLNumTextUtil {

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    private static CJLNumTextUtil instance;

    public static CJLNumTextUtil getInstance() {
        if (instance == null)
            instance = new CJLNumTextUtil();
        return instance;
    }

    /**
     * Null or empty input counts as "0". The absolute value is tested against each unit from 10^15
     * down, so a negative value picks the same unit as its positive, and the minus sign is added
     * back in front. Example: "-25000" gives -2.5 at the 10^4 step, so the result is "-2.50万".
     * "123456789" gives 1.23456789 at the 10^8 step, so the result is "1.23亿".
     */
    public String formatLargeNumber(String num) {
        if (num == null || "".equals(num)) {
            num = "0";
        }
        //>1千万亿
        Double largeNum =  TPDouble.parseDouble(num)/1000000000000000d;
        // The small negative tolerance keeps zero and values a tiny amount below zero from getting
        // a minus sign.
        boolean isNeg1 = largeNum < -0.000001d;
        if(Math.abs(largeNum)>=1){
            String targetNum = formatTwoDecimals(String.valueOf(Math.abs(largeNum)))+"千万亿";
            if(isNeg1){
                targetNum = "-"+targetNum;
            }
            return targetNum;
        }
        largeNum =  TPDouble.parseDouble(num)/1000000000000d;
        boolean isNeg2 = largeNum < -0.000001d;
        if(Math.abs(largeNum)>=1){
            String targetNum = formatTwoDecimals(String.valueOf(Math.abs(largeNum)))+"万亿";
            if(isNeg2){
                targetNum = "-"+targetNum;
            }
            return targetNum;
        }
        largeNum =  TPDouble.parseDouble(num)/100000000d;
        // An exact zero is returned as "0" here, before the smaller units are tried.
        if(largeNum==0){
            return "0";
        }
        boolean isNeg3 = largeNum < -0.000001d;
        if(Math.abs(largeNum)>=1){
            String targetNum = formatTwoDecimals(String.valueOf(Math.abs(largeNum)))+"亿";
            if(isNeg3){
                targetNum = "-"+targetNum;
            }
            return targetNum;
        }
        largeNum =  TPDouble.parseDouble(num)/10000d;
        boolean isNeg4 = largeNum < -0.000001d;
        if(Math.abs(largeNum)>=1){
            String targetNum = formatTwoDecimals(String.valueOf(Math.abs(largeNum)))+"万";
            if(isNeg4){
                targetNum = "-"+targetNum;
            }
            return targetNum;
        }
        // Below 10^4 in magnitude, the value is rounded with Math.rint, which sends exact halves
        // to the even integer: 2.5 gives "2" and 3.5 gives "4". The int cast cannot overflow
        // because the magnitude is under 10^4.
        return String.valueOf((int)Math.rint(TPDouble.parseDouble(num)));
    }

    /**
     * Returns exactly two decimals through String.format with the China locale, so 1.23456789
     * becomes "1.23" and 2.5 becomes "2.50".
     */
    private String formatTwoDecimals(String number){
        Double numberDouble = TPDouble.parseDouble(number);
        //格式化到2位小数点
        Double resultDouble = new BigDecimal(numberDouble).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.format(Locale.CHINA,"%.2f",numberDouble);
    }

    /**
     * 格式化普通数字，带单位
     * @param amount        原始数字
     * @param marketType    单位类型：2 股、3 手、4 元
     * @param isBlank       是否有空格； true：加空格
     */
    public String formatAmountWithUnit(float amount,int marketType,boolean isBlank  ){
        //增加单位
        String stock_unit = "";
        // Any type other than 2, 3 or 4 leaves the unit empty, so only the number and the scale
        // word are returned.
        switch (marketType) {
            case 2:
                stock_unit = "股";
                break;
            case 3:
                stock_unit = "手";
                break;
            case 4:
                stock_unit = "元";
                break;
        }
        // The thresholds are strict, so an amount exactly on a boundary drops to the next smaller
        // unit: 10000 comes out as "10000.00" plus the unit. A negative amount never passes a
        // threshold and ends in the last branch. Dividing by a power of ten always terminates, so
        // divide needs no MathContext. Example: 150000 with type 3 and isBlank true gives "15.00
        // 万手".
        if(amount>1000000000000000d){
            String targerAmount1 = new BigDecimal((double)amount).divide(new BigDecimal(1000000000000000l)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String resultAmount2 =  isBlank?targerAmount1 + " "+"千万亿"+stock_unit:targerAmount1+"千万亿"+stock_unit;
            return resultAmount2;
        }else if(amount>1000000000000d){
            String targerAmount1 = new BigDecimal((double)amount).divide(new BigDecimal(1000000000000l)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String resultAmount2 =  isBlank?targerAmount1 + " "+"万亿"+stock_unit:targerAmount1+"万亿"+stock_unit;
            return resultAmount2;

        }else if(amount>100000000d){
            String targerAmount1 = new BigDecimal((double)amount).divide(new BigDecimal(100000000l)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String resultAmount2 =  isBlank?targerAmount1 + " "+"亿"+stock_unit:targerAmount1+"亿"+stock_unit;
            return resultAmount2;

        }else if(amount>10000d){
            String targerAmount1 = new BigDecimal((double)amount).divide(new BigDecimal(10000l)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String resultAmount2 =  isBlank?targerAmount1 + " "+"万"+stock_unit:targerAmount1+"万"+stock_unit;
            return resultAmount2;
        }else{
            String targerAmount1 = new BigDecimal((double)amount).divide(new BigDecimal(1)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            String resultAmount2 =  isBlank?targerAmount1 + " "+stock_unit:targerAmount1+stock_unit;
            return resultAmount2;
        }
    }

    /**
     *  格式化资金流数据显示格式
     *  10^15 千万亿
     *  10^12 万亿
     *  10^8  亿
     *  10^4  万
     * @param stock 个股属性,用于判断一个股，市值流通等单位不同
     * @param origin 原始值
     * @param numOfDecimal 保留小数位
     */
    public String formatStockNumber(BaseStockData stock,double origin, int numOfDecimal){
        // A null stock, or one that does not match isHSGP_A_KCB, gets divisors 100 times larger,
        // so its origin is read in hundredths. Example with numOfDecimal 2: a matching stock needs
        // origin 5e8 to show "5.00亿", while a non-matching stock needs 5e10.
        double thousandEles   = isHsgpAKcb(stock) ? 1000000000000000L:100000000000000000L;//: 10^17
        double tenThousandEles= isHsgpAKcb(stock) ? 1000000000000L   :100000000000000L;   //: 10^14
        double hundredEles    = isHsgpAKcb(stock) ? 100000000L       :10000000000L;       //: 10^10
        double tenEles        = isHsgpAKcb(stock) ? 10000L           :1000000L;           //: 10^6
        double oneEles        = isHsgpAKcb(stock) ? 1                :100;                //: 10^2

        // As in formatAmountWithUnit, the thresholds are strict. new BigDecimal(double) throws
        // NumberFormatException if origin is NaN or infinite.
        if (origin>thousandEles){
            return (new BigDecimal(origin)).divide(new BigDecimal(thousandEles)).setScale(numOfDecimal, BigDecimal.ROUND_HALF_UP).toString()+"千万亿";
        }else if (origin>tenThousandEles){
            return (new BigDecimal(origin)).divide(new BigDecimal(tenThousandEles)).setScale(numOfDecimal, BigDecimal.ROUND_HALF_UP).toString()+"万亿";
        }else if(origin>hundredEles){
            return (new BigDecimal(origin)).divide(new BigDecimal(hundredEles)).setScale(numOfDecimal, BigDecimal.ROUND_HALF_UP).toString()+"亿";
        }else if(origin>tenEles){
            return (new BigDecimal(origin)).divide(new BigDecimal(tenEles)).setScale(numOfDecimal, BigDecimal.ROUND_HALF_UP).toString()+"万";
        }else{
            // This branch ignores numOfDecimal and rounds half up to a whole number. For a
            // non-matching stock, 250 / 100 = 2.5 gives "3".
            return (new BigDecimal(origin)).divide(new BigDecimal(oneEles)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        }
    }
    /**
     *  判断个股是否满足 isHSGP_A_KCB
     * @param stock 个股
     */
    private boolean isHsgpAKcb(BaseStockData stock) {
        // A null stock counts as not matching.
        return (stock != null && stock.isHSGP_A_KCB());
    }

}
