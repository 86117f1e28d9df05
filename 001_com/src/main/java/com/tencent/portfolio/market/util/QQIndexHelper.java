/*
 * Holds string helpers for index quotes: name trimming, safe number parsing, sign-prefixed
 * display, and reads of the index count held by the shared CMarketData.
 */
package com.tencent.portfolio.market.util;

import com.tencent.portfolio.market.data.CMarketData;

import java.util.ArrayList;

public class QQIndexHelper {
    public static final String[] indexCodes = new String[]{
            "sh000001","sz399001","hkHSI","s_usDJI","s_usIXIC","s_usINX","ukUKX","ftXIN9","ftE3X","ftFTSEMIB","ftFBMKLCI","ftDAX30"
    };

    /**
     * name must not be null. The text is cut at the first "指数" and then at the first "成指", but
     * only when the match is past position 0. So "恒生指数" becomes "恒生", while a name that starts
     * with the marker is kept whole.
     */
    public static String normalizeIndexName(String name){
        String result=name;
        int index=name.indexOf("指数");
        if (index>0){
            result=name.substring(0,index);
        }
        index=result.indexOf("成指");
        if (index>0){
            result=result.substring(0,index);
        }
        return result;
    }
    /**
     * Returns 0 for null or unparseable input, because parseDouble throws and the exception is
     * caught.
     */
    public static double parseDoubleOrZero(String index){
        double result=0;
        try{
            result=Double.parseDouble(index);
        }catch(Exception ex){
            ex.printStackTrace();
            result=0;
        }
        return result;
    }
    /**
     * The "%" is always appended, so null input becomes "0%".
     */
    public static String formatPercent(String index){
        return formatSignedValue(index) + "%";
    }
    public static String formatSignedValue(String index){
        String result="0";
        if (index==null){
            return result;
        }
        double value =0;
        try{
            value=Double.parseDouble(index);
        }catch(Exception ex){
            return result;
        }
        // Values within 1e-6 of zero count as zero. "1.5" becomes "+1.5", "-2" stays as it is, and
        // "-0.00" loses its minus sign to give "0.00". The original text is kept otherwise, not
        // reformatted.
        double threshold=1e-6;
        if (value>threshold){
            result="+"+index;
        }else if (value<-threshold){
            result=index;
        }else{
            if (index.startsWith("-")){
                result=index.substring(1);
            }else{
                result=index;
            }
        }
        return result;
    }
    /**
     * Unparseable text parses to 0, so its sign is 0.
     */
    public static int signOf(String value){
        int result=0;
        Double parsedValue=parseDoubleOrZero(value);
        if (parsedValue>0){
            result=1;
        }else if (parsedValue<0){
            result=-1;
        }else{
            result=0;
        }
        return result;
    }

    public static int getQQIndexCount(){
        int result=0;
       // Returns 0 when the index list or the list holding it is null.
       if (CMarketData.shared().mHQSectionDatas.mQQIndexList!=null&&CMarketData.shared().mHQSectionDatas.mQQIndexList.indexList!=null){
           result=CMarketData.shared().mHQSectionDatas.mQQIndexList.indexList.size();
       }
       return result;
    }

    /**
     * Builds a new list on each call, so callers may change it. The last entry is one string that
     * holds two codes joined by a comma.
     */
    public static ArrayList<String> getDefaultIndexCodes(){
        ArrayList<String> result =new ArrayList<>();
        result.add("s_usDJI");
        result.add("s_usIXIC");
        result.add("s_usINX");
        result.add("sh000001");
        result.add("sz399001");
        result.add("hkHSI");
        result.add("ukUKX");
        result.add("gzN225");
        result.add("ftDAX30,gzGDAXI");
        return result;

    }

}
