/*
 * Chooses the text color for quote values: the caller's color for real nonzero values, heavy gray
 * for missing, abnormal or zero ones.
 */
package com.tencent.portfolio.stockdetails.stockquotezone

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil
import com.tencent.basedesignspecification.color.TPColor
import com.tencent.portfolio.common.data.TNumber

class SQZDetailViewUtil {
    companion object{
        @JvmStatic
        fun getNormaColor():Int{
            return DesignSpecificationColorUtil.getColor(TPColor.HeavyGray)
        }
        const val zero = 0.0
        /**
         * Values with magnitude under this count as zero.
         */
        private const val minValue = 0.000001

        //TNumber 处理
        @JvmStatic
        fun getViewColor(tNumber: TNumber?, txtColor: Int): Int {
            // First pass: null or not isNormal gives gray. Second pass: a zero or near-zero value
            // also gives gray. So 0.0000005 is gray, while 0.00001 keeps txtColor if isNormal.
            var temp = 0;
            if (tNumber == null
                || !tNumber.isNormal){
                temp =  getNormaColor()
            }else{
                temp = txtColor
            }
            if (tNumber == null
                || tNumber.doubleValue == SQZDetailViewUtil.zero
                || Math.abs(tNumber.doubleValue) < SQZDetailViewUtil.getMinValue()){
                temp = getNormaColor()
            }
            return temp
        }

        //String 处理
        @JvmStatic
        fun getViewColor(str: String?, txtColor: Int): Int {
            // Exact string matches only.
            var temp:Int? = null
            if (str==null
                || ""==str
                || "--"==str){
                temp = getNormaColor()
            }else{
                temp = txtColor
            }
            // "0.000" or "-0.00" are not in this list, so they keep txtColor.
            if ("0"==str ||"0.0"==str || "0.00"==str){
                temp = getNormaColor()
            }
            return temp
        }

        // Double 处理
        @JvmStatic
        fun getViewColor(d: Double?, txtColor: Int): Int {
            var temp:Int? =null
            // Null, 0.0 or a magnitude below 0.000001 give gray. For example -0.0000003 is gray
            // and 0.01 keeps txtColor.
            if(d == null || d==SQZDetailViewUtil.zero || Math.abs(d)<SQZDetailViewUtil.getMinValue()){

                temp =getNormaColor()
            }else{
                temp = txtColor
            }
            return temp
        }

        fun getMinValue():Double{
            return minValue
        }

    }
}
