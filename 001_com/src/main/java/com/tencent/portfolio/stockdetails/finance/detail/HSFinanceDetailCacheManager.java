/*
 * Process-wide store of parsed finance pages, made of five maps, one per page slot (1..5 in the
 * activity), each keyed by the statement type number as a string. The activity reads and writes it
 * through getInstance and empties every map with clearAll when it is destroyed. Lists are stored
 * and returned as the same objects, with no copying.
 */
package com.tencent.portfolio.stockdetails.finance.detail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HSFinanceDetailCacheManager {
    private static HSFinanceDetailCacheManager instance;

    private Map<String, ArrayList<Object>> primaryCache;
    private Map<String, ArrayList<Object>> secondaryCache;
    private Map<String, ArrayList<Object>> tertiaryCache;
    private Map<String, ArrayList<Object>> quaternaryCache;
    private Map<String, ArrayList<Object>> quinaryCache;

    /**
     * 获取单例（非线程安全的懒加载）
     */
    public static HSFinanceDetailCacheManager getInstance() {
        // Created lazily on first call, with no locking.
        if (instance == null) {
            instance = new HSFinanceDetailCacheManager();
        }

        return instance;
    }

    /**
     * The constructor is public, so a separately built instance would not share state with the one
     * from getInstance.
     */
    public HSFinanceDetailCacheManager() {
        primaryCache = new HashMap<String, ArrayList<Object>>();
        secondaryCache = new HashMap<String, ArrayList<Object>>();
        tertiaryCache = new HashMap<String, ArrayList<Object>>();
        quaternaryCache = new HashMap<String, ArrayList<Object>>();
        quinaryCache = new HashMap<String, ArrayList<Object>>();
    }

    public ArrayList<Object> getPrimaryList(int type) {
        // Keys are the type as a string, so 769 becomes "769". An absent key returns null.
        return primaryCache.get(String.valueOf(type));
    }

    public void putPrimaryList(ArrayList<Object> objs, int type) {
        // Replaces any list already stored for the key; the activity's saveToCache checks for an
        // existing non-empty list first.
        primaryCache.put(String.valueOf(type), objs);
    }

    public ArrayList<Object> getSecondaryList(int type) {
        return secondaryCache.get(String.valueOf(type));
    }

    public void putSecondaryList(ArrayList<Object> objs, int type) {
        secondaryCache.put(String.valueOf(type), objs);
    }

    public ArrayList<Object> getTertiaryList(int type) {
        return tertiaryCache.get(String.valueOf(type));
    }

    public void putTertiaryList(ArrayList<Object> objs, int type) {
        tertiaryCache.put(String.valueOf(type), objs);
    }

    public ArrayList<Object> getQuaternaryList(int type) {
        return quaternaryCache.get(String.valueOf(type));
    }

    public void putQuaternaryList(ArrayList<Object> objs, int type) {
        quaternaryCache.put(String.valueOf(type), objs);
    }

    public ArrayList<Object> getQuinaryList(int type) {
        return quinaryCache.get(String.valueOf(type));
    }

    public void putQuinaryList(ArrayList<Object> objs, int type) {
        quinaryCache.put(String.valueOf(type), objs);
    }

    /**
     * Empties every map but keeps the instance, so getInstance keeps returning it with no entries.
     */
    public void clearAll(){
        if(this.primaryCache != null)this.primaryCache.clear();
        if(this.secondaryCache != null)this.secondaryCache.clear();
        if(this.tertiaryCache != null)this.tertiaryCache.clear();
        if(this.quaternaryCache != null)this.quaternaryCache.clear();
        if(this.quinaryCache != null)this.quinaryCache.clear();
    }

}
