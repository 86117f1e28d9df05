/*
 * Keeps one process-wide record of an int value for each market (HS, HK, US, UK) and each security
 * type, plus a changed flag per slot that setValue raises only on a real change and consumeChanged
 * reads and clears. getStockTypeIndex picks the slot and the isXxStock checks pick the market
 * array. setValue, getValue and consumeChanged try the markets in the same order (HS, HK, US, UK),
 * so one rule decides writes, reads and flag consumption. It also holds a current tab, ready and
 * pending flags, and a per-market setting map whose writes are dropped unless AbtInfoCallCenter
 * reports the new style; getMarketMode turns a stock's market setting into a mode number.
 */
package com.tencent.portfolio.stockdetails;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.remotecontrol.abt.AbtInfoCallCenter;

import java.util.HashMap;

public class SessionOneTabMemory {

    /**
     * Each array has one slot per getStockTypeIndex result (0 GP, 1 ZS, 2 PT, 3 ZQ, 4 QZ, 5 JJ),
     * and the matching Changed array flags that slot.
     */
    private int[] hsValues = new int[6];
    private int[] hkValues = new int[6];
    private int[] usValues = new int[6];
    private int[] ukValues = new int[6];
    private boolean[] hsChanged = new boolean[6];
    private boolean[] hkChanged = new boolean[6];
    private boolean[] usChanged = new boolean[6];
    private boolean[] ukChanged = new boolean[6];
    private int currentTab = 0;

    /**
     * ready and pending are plain flags that callers set and read; this class attaches no logic to
     * them.
     */
    private boolean ready = false;
    private boolean pending = false;

    private HashMap<Integer,Integer> marketSettings = new HashMap<>();//个市场下的设置模式

    private SessionOneTabMemory() {
        for (int i=0; i<hsValues.length; ++i) {
            hsValues[i] = 0;
        }
        for (int i=0; i<hkValues.length; ++i) {
            hkValues[i] = 0;
        }
        for (int i=0; i<usValues.length; ++i) {
            usValues[i] = 0;
        }
        for (int i=0; i<ukValues.length; ++i) {
            ukValues[i] = 0;
        }
        for (int i=0; i<hsChanged.length; ++i) {
            hsChanged[i] = false;
        }
        for (int i=0; i<hkChanged.length; ++i) {
            hkChanged[i] = false;
        }
        for (int i=0; i<usChanged.length; ++i) {
            usChanged[i] = false;
        }
        for (int i=0; i<ukChanged.length; ++i) {
            ukChanged[i] = false;
        }

        // Seeds keys 1 (HS), 2 (HK) and 3 (US) with 0, the same value getMarketSetting returns for
        // an absent key, so every market starts at setting 0.
        marketSettings.put(1,0);
        marketSettings.put(2,0);
        marketSettings.put(3,0);
    }

    /**
     * Holder idiom: the instance is built when this holder class is first initialised, which
     * happens on the first getInstance call.
     */
    static private class SingletonHolder {
        static private SessionOneTabMemory instance = new SessionOneTabMemory();
    }

    static public SessionOneTabMemory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Predicates are tried in order and the first match wins, so a stock that answers true to
     * several gets the lowest index; -1 means no slot, and callers then store nothing or return
     * 0/false.
     */
    private int getStockTypeIndex(BaseStockData stockData) {
        if (stockData.isGP()) return 0;
        if (stockData.isZS()) return 1;
        if (stockData.isPT()) return 2;
        if (stockData.isZQ()) return 3;
        if (stockData.isQZ()) return 4;
        if (stockData.isJJ()) return 5;
        return -1;
    }

    public boolean isSupportedStock(BaseStockData stockData) {
        return isHsStock(stockData)
               ||isUkStock(stockData)
               ||isHkStock(stockData)
               ||isUsStock(stockData);
    }

    /**
     * The JJ check has no HS qualifier, so any JJ stock that is not HSGPNQ passes here; since
     * callers test HS first, such a stock lands in the hs arrays.
     */
    private boolean isHsStock(BaseStockData stockData) {
        return (stockData.isHSGP()
                ||stockData.isHSZS()
                ||stockData.isHSZQ()
                ||stockData.isHSPT()
                ||stockData.isHSQZ()
                ||stockData.isJJ())
                &&!stockData.isHSGPNQ();//沪深三板单独处理
    }

    private boolean isUkStock(BaseStockData stockData) {
        return stockData.isUKGP()
               ||stockData.isUKZS();
    }

    private boolean isHkStock(BaseStockData stockData) {
        return stockData.isHKGP()
               ||stockData.isHKZS();
    }

    private boolean isUsStock(BaseStockData stockData) {
        return stockData.isUSGP()
               ||stockData.isUSZS();
    }

    /**
     * The first market check that passes chooses the array. A stock with no slot or no matching
     * market is ignored. Example: storing 2 over 0 sets the value and raises its flag, while
     * storing 2 again changes nothing and leaves the flag as it was.
     */
    public void setValue(BaseStockData stockData, int val) {
        if (stockData == null) return;

        int index = getStockTypeIndex(stockData);
        if (index >= 0 && index < 6) {
            if (isHsStock(stockData)) {
                if (hsValues[index] != val) {
                    hsValues[index] = val;
                    hsChanged[index] = true;
                }
            } else if (isHkStock(stockData)) {
                if (hkValues[index] != val) {
                    hkValues[index] = val;
                    hkChanged[index] = true;
                }
            } else if (isUsStock(stockData)) {
                if (usValues[index] != val) {
                    usValues[index] = val;
                    usChanged[index] = true;
                }
            } else if (isUkStock(stockData)) {
                if (ukValues[index] != val) {
                    ukValues[index] = val;
                    ukChanged[index] = true;
                }
            }
        }
    }

    /**
     * Returns 0 for null, for a stock with no slot, or when no market check passes, so an
     * untouched slot and an unsupported stock both read as 0.
     */
    public int getValue(BaseStockData stockData) {
        if (stockData == null) return 0;

        int index = getStockTypeIndex(stockData);
        if (index >= 0 && index < 6) {

            if (isHsStock(stockData)) {

                return hsValues[index];
            } else if (isHkStock(stockData)) {

                return hkValues[index];
            } else if (isUsStock(stockData)) {

                return usValues[index];
            } else if (isUkStock(stockData)) {

                return ukValues[index];
            }
        }

        return 0;
    }

    /**
     * One-shot read: a true result clears the flag, so the next call returns false until setValue
     * stores a different value.
     */
    boolean consumeChanged(BaseStockData stockData) {
        if (stockData == null) return false;

        int index = getStockTypeIndex(stockData);
        if (index >= 0 && index < 6) {
            if (isHsStock(stockData)) {
                if (hsChanged[index]) {
                    hsChanged[index] = false;
                    return true;
                } else {
                    return false;
                }
            } else if (isHkStock(stockData)) {
                if (hkChanged[index]) {
                    hkChanged[index] = false;
                    return true;
                } else {
                    return false;
                }
            } else if (isUsStock(stockData)) {
                if (usChanged[index]) {
                    usChanged[index] = false;
                    return true;
                } else {
                    return false;
                }
            } else if (isUkStock(stockData)) {
                if (ukChanged[index]) {
                    ukChanged[index] = false;
                    return true;
                }
            }
        }

        return false;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Index 0 is the GP slot, so this is the value stored for HS GP-type stocks.
     */
    public int getFirstHsValue() {
        return hsValues[0];
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Outside the new style every call is dropped and each market keeps its current setting;
     * market numbers other than 1, 2 and 3 are ignored too.
     */
    public void setMarketSetting(int market, int setting) {  //1HS 2HK 3US
        if (!AbtInfoCallCenter.getInstance().isNewStyle()) return;

        if (market == 1 || market == 2 || market == 3) {
            marketSettings.put(market,setting);
        }
    }

    /**
     * Same gate as setMarketSetting, but the market comes from the stock; a stock in none of HS,
     * HK or US leaves the map unchanged.
     */
    public void setMarketSettingFor(BaseStockData stockData,int setting) {

        if (!AbtInfoCallCenter.getInstance().isNewStyle()) return;

        if(null == stockData) return;

        if (stockData.isHSMarket()) {
            marketSettings.put(1,setting);
        } else if (stockData.isHKMarket()) {
            marketSettings.put(2,setting);
        } else if (stockData.isUSMarket()) {
            marketSettings.put(3,setting);
        }
    }

    /**
     * False whenever the new style is off; otherwise true only for GP-type stocks in HS (excluding
     * HSGPNQ), HK or US.
     */
    public boolean isQuotableStock(BaseStockData stockData) {

        if (stockData == null) return false;

        if (!AbtInfoCallCenter.getInstance().isNewStyle()) return false;

        return  (stockData.isHSGP()&&!stockData.isHSGPNQ())
                || stockData.isHKGP()
                || stockData.isUSGP();
    }

    /**
     * The map only ever receives int values, so get() never unboxes null; an unknown market such
     * as 4 returns 0.
     */
    public int getMarketSetting(int market) {
        if (marketSettings.containsKey(market)) {

            return marketSettings.get(market);

        } else {

            return 0;
        }
    }

    /**
     * There is no null guard, so stockData must be non-null; any market outside HS, HK and US
     * yields 0.
     */
    public int getSettingForStock(BaseStockData stockData) {
        if (stockData.isHSMarket()) {
            return getMarketSetting(1);
        } else if (stockData.isHKMarket()) {
            return getMarketSetting(2);
        } else if (stockData.isUSMarket()) {
            return getMarketSetting(3);
        } else {
            return 0;
        }
    }

    /**
     * Setting 1 maps to mode 1 in each market, and any setting other than 1 or 2 maps to 0.
     * Setting 2 gives 2 in HK and 4 in US. In HS, setting 2 gives 5 for an HSGP_A_KCB stock and 7
     * otherwise. Example: HS setting 2 with a non-KCB stock returns 7. stockData must be non-null.
     */
    public int getMarketMode(BaseStockData stockData) {
        if (stockData.isHSMarket()) {
            int setting = getMarketSetting(1);
            switch (setting) {
                case 1:
                    return 1;
                case 2:
                    if (stockData.isHSGP_A_KCB()) {
                        return 5;
                    } else {
                        return 7;
                    }
                default:
                    return 0;
            }
        } else if (stockData.isHKMarket()) {
            int setting = getMarketSetting(2);
            switch (setting) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 0;
            }
        } else if (stockData.isUSMarket()) {
            int setting = getMarketSetting(3);
            switch (setting) {
                case 1:
                    return 1;
                case 2:
                    return 4;
                default:
                    return 0;
            }
        }
        return 0;
    }

}
