/*
 * Returns pseudo-random ints by scaling Math.random() and truncating, so the upper bound is never
 * returned.
 */
package com.tencent.foundation.utility;

//通用的随机数
public class TPRandom {

    public static int getRandomNum(int max, boolean boundaryInclude) {
        if (!boundaryInclude) {
            max -= 1;
        }
        // For example, getRandomNum(10, false) lowers max to 9 and gives 0 to 8.
        return (int) (Math.random() * max);
    }

    //从0到max-1的随机数
    public static int getRandomNum(int max) {
        return getRandomNum(max, true);
    }

    public static int getRandomNum(int min, int max) {
        return getRandomNum(min, max, true);
    }

    //min到max之间的随机数
    public static int getRandomNum(int min, int max, boolean boundaryInclude) {
        double random = Math.random();
        if (!boundaryInclude) {
            min += 1;
            max -= 1;
        }
        // getRandomNum(3, 8, false) shifts the bounds to 4 and 7 and gives 4 to 6; with true it
        // gives 3 to 7.
        return min + (int) (random * (max - min));
    }
}
