/*
 * Process-wide map from stock code to stock name, created lazily on first getInstance and held
 * only in memory.
 */
package com.tencent.portfolio.stockdetails.hkTurbo.db;

import java.util.HashMap;

public class HKTurboDataManager {
    private static HKTurboDataManager instance;
    private HashMap<String,String> dataMap = new HashMap<>();

    private HKTurboDataManager(){

    }
    public static HKTurboDataManager getInstance(){
        if (instance == null){
            instance = new HKTurboDataManager();
        }
        return instance;
    }

    public void put(String code,String stockName){
        dataMap.put(code,stockName);
    }

    public String get(String code){
        String stockName = null;
        // Null both for an unknown code and for a code stored with a null name.
        if (dataMap.containsKey(code)){
            stockName = dataMap.get(code);
        }
        return stockName;
    }
}
