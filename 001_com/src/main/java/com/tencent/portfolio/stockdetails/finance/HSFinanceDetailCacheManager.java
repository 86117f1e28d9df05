/*
 * Holds five separate in-memory caches of list data, each keyed by the decimal string of an int
 * type, behind one lazily created shared instance. Callers fetch the instance and store a list
 * with one of the setters. They read it back with the matching getter and the same type; a type
 * never stored returns null. clearAll empties all five maps but keeps the instance and the maps
 * for reuse.
 */
package com.tencent.portfolio.stockdetails.finance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HSFinanceDetailCacheManager {
    /**
     * Created on the first getInstance call and returned by every later call, so the cached lists
     * live as long as this reference.
     */
    private static HSFinanceDetailCacheManager instance;
    /*
    * 各块财报数据的缓存，共五块
    * key 为类型值的字符串形式
    * */
    private Map<String, ArrayList<Object>> firstCache = new HashMap<>();
    private Map<String, ArrayList<Object>> secondCache = new HashMap<>();
    private Map<String, ArrayList<Object>> thirdCache = new HashMap<>();
    private Map<String, ArrayList<Object>> fourthCache = new HashMap<>();
    private Map<String, ArrayList<Object>> fifthCache = new HashMap<>();

    public static HSFinanceDetailCacheManager getInstance(){
        if (instance == null){
            instance = new HSFinanceDetailCacheManager();
        }
        return instance;
    }

    /**
     * The int becomes its decimal string, so type 3 reads the entry stored under key "3" by
     * setFirstCache(list, 3).
     */
    public ArrayList<Object> getFirstCache(int type) {
        return firstCache.get(String.valueOf(type));
    }

    /**
     * Stores the list reference under the type key and replaces any earlier list for that type.
     */
    public void setFirstCache(ArrayList<Object> firstCache, int type) {
        this.firstCache.put(String.valueOf(type), firstCache);
    }

    public ArrayList<Object> getSecondCache(int type) {
        return secondCache.get(String.valueOf(type));
    }

    public void setSecondCache(ArrayList<Object> secondCache, int type) {
        this.secondCache.put(String.valueOf(type), secondCache);
    }

    public ArrayList<Object> getThirdCache(int type) {
        return thirdCache.get(String.valueOf(type));
    }

    public void setThirdCache(ArrayList<Object> thirdCache, int type) {
        this.thirdCache.put(String.valueOf(type), thirdCache);
    }

    public ArrayList<Object> getFourthCache(int type) {
        return fourthCache.get(String.valueOf(type));
    }

    public void setFourthCache(ArrayList<Object> fourthCache, int type) {
        this.fourthCache.put(String.valueOf(type), fourthCache);
    }

    public ArrayList<Object> getFifthCache(int type) {
        return fifthCache.get(String.valueOf(type));
    }

    public void setFifthCache(ArrayList<Object> fifthCache, int type) {
        this.fifthCache.put(String.valueOf(type), fifthCache);
    }

    public void clearAll(){
        if (firstCache != null)
            firstCache.clear();
        if (secondCache != null)
            secondCache.clear();
        if (thirdCache != null)
            thirdCache.clear();
        if (fourthCache != null)
            fourthCache.clear();
        if (fifthCache != null)
            fifthCache.clear();
    }
}
