package com.tencent.portfolio.common.data;

public class TRandom {

    /**
     * 生成一个随机数
     * @param range
     * @param includeRange 是否可能取到 range - 1 这个数字
     * @return
     */
    public static int getRandomNum(int range,boolean includeRange){
        // With includeRange the result is in [0, range-1]; without it, in [0, range-2], e.g. range
        // 10 gives 0..8. The int cast truncates toward zero.
        if (includeRange)
            return (int) (Math.random() * range);
        else
            return (int) (Math.random() * (range - 1));
    }

    /**
     * 生成一个随机数
     * @param range
     * @return
     */
    public static int getRandomNum(int range){
        return getRandomNum(range,true);
    }


    /**
     * 生成一个随机数
     * @param lowerRange
     * @param upperRange
     * @return
     */
    public static int getRandomNum(int lowerRange,int upperRange) {
        return getRandomNum(lowerRange,upperRange,true);
    }

    public static int getRandomNum(int lowerRange,int upperRange,boolean includeLowerAndUpper){
        double ranNum = Math.random();

        if (!includeLowerAndUpper) {
            lowerRange ++;
            upperRange --;
        }

        int difference = upperRange - lowerRange + 1;

        // Truncation with the +1 span keeps upperRange reachable: (5,10,true) yields 5..10, and
        // (5,10,false) yields 6..9.
        return (int)(ranNum * difference) + lowerRange;
    }
}
