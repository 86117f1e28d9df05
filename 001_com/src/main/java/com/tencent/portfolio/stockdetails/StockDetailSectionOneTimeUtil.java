/*
 * Times how long a user stays on one tab of a stock detail page and reports that time as an
 * analytics event. Three static fields hold the shared state: the stock being viewed, the start
 * time in milliseconds and the tab index. A start call (setNewTabStart or setCurrentBaseStock)
 * records the start. An end call (setCurrentTabEnd or setCurrentTabEndAndNewTabStart) computes the
 * elapsed milliseconds and passes them to reportStayTime. reportStayTime asks getStayTimeEventName
 * for an event name built from the stock's type and tab index, and sends the stock code and stay
 * time through CBossReporter. Because the state is static, only one stock and tab can be timed at
 * a time across the whole process.
 */
package com.tencent.portfolio.stockdetails;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.Properties;

class StockDetailSectionOneTimeUtil {
    /**
     * Stock whose tab is being timed; while it is null, end calls measure time but never report
     * anything.
     */
    public static BaseStockData currentBaseStock = null;
    /**
     * Wall-clock milliseconds taken when timing starts; it stays 0 until a start call runs, so a
     * start call must come first for the measured stay time to be the tab's real duration.
     */
    public static long tabStartTime = 0;
    /**
     * Tab index within the current stock's tab set; the same index means different tabs for
     * different stock types, as mapped in getStayTimeEventName.
     */
    public static int currentTab;

    /**
     * Replaces the stock and restarts the timer but leaves currentTab as it was, so the next
     * report uses the previously set tab index with the new stock.
     */
    public static void setCurrentBaseStock(BaseStockData baseStockData) {
        currentBaseStock = baseStockData;
        if (currentBaseStock != null) {
            QLog.dd("dianachenstockdetailstime", "--setCurrentBaseStock--" + currentBaseStock.mStockName);
        }
        tabStartTime = System.currentTimeMillis();
    }

    /**
     * Reports now minus tabStartTime without resetting any state, so a second end call with no
     * start in between reports again from the same start, with a longer duration.
     */
    public static void setCurrentTabEnd() {
        long stayTime = System.currentTimeMillis() - tabStartTime;
        if (currentBaseStock != null) {
            QLog.dd("dianachenstockdetailstime", "--setCurrentTabEnd--" + stayTime + "--" + currentBaseStock.mStockName + "--currenttab--" + currentTab);
        }
        reportStayTime(stayTime);
    }

    /**
     * Reporting must happen before setNewTabStart, because reportStayTime reads currentBaseStock
     * and currentTab; in the other order the old tab's time would be credited to the new stock and
     * tab.
     */
    public static void setCurrentTabEndAndNewTabStart(BaseStockData baseStockData, int stockdetailsCurrentTab) {
        long stayTime = System.currentTimeMillis() - tabStartTime;
        if (currentBaseStock != null) {
            QLog.dd("dianachenstockdetailstime", "--setCurrentTabEnd--" + stayTime + "--" + currentBaseStock.mStockName + "--currenttab--" + currentTab);
        }
        reportStayTime(stayTime);
        setNewTabStart(baseStockData, stockdetailsCurrentTab);
    }

    /**
     * Starts timing only and reports nothing; any time still running for the previous tab is
     * discarded.
     */
    public static void setNewTabStart(BaseStockData baseStockData, int stockdetailsCurrentTab) {
        currentBaseStock = baseStockData;
        tabStartTime = System.currentTimeMillis();
        currentTab = stockdetailsCurrentTab;
        if (currentBaseStock != null) {
            QLog.dd("dianachenstockdetailstime", "--setNewTabStart--" + tabStartTime + "--" + currentBaseStock.mStockName + "--currenttab--" + currentTab);
        }
    }

    /**
     * Returns null when there is no stock, when no type check matches, or when the tab index has
     * no case for that type. The else-if order decides ties: a stock for which several predicates
     * are true, such as isHSGP_B and isHSGP, takes the first branch that matches. For example, an
     * isHSGP stock (not NQ, A_KCB or B) on tab 3 gives the saoleitab name, while an isHKGP stock
     * on tab 3 gives jiankuangtab.
     */
    public static String getStayTimeEventName() {
        if (currentBaseStock == null) {
            return null;
        }
        String eventName = null;
        // This branch sets no name, so these stocks never produce a stay time event.
        if (currentBaseStock.isJWZS()) {
            // no stay time event for this stock type
        } else if (currentBaseStock.isHSGPNQ()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSGP_A_KCB()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.zijintab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 4:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
                case 5:
                    eventName = "hangqing.geguye.yanbaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSGP_B()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.zhengutab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.zijintab.staytime";
                    break;
                case 4:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 5:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
                case 6:
                    eventName = "hangqing.geguye.yanbaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSGP()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.zhengutab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.saoleitab.staytime";
                    break;
                case 4:
                    eventName = "hangqing.geguye.zijintab.staytime";
                    break;
                case 5:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 6:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
                case 7:
                    eventName = "hangqing.geguye.yanbaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHKGP()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.zijintab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 4:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
                case 5:
                    eventName = "hangqing.geguye.yanbaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isUKGP()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
            }
        } else if (currentBaseStock.isUKZS()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        } else if (currentBaseStock.isUS_PS_OTC()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
            }
        } else if (currentBaseStock.isUSGP()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.caiwutab.staytime";
                    break;
            }
        } else if (currentBaseStock.isFJ()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 1:
                    eventName = "hq.gegu_xiangqingye.chicangtab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isKJ()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHBJJ()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSZS()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHKZS() && "hkCES300".equalsIgnoreCase(currentBaseStock.mStockCode.toString(12))) {
            // no stay time event for this index
        } else if (currentBaseStock.isHKZS()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        } else if (currentBaseStock.isUSZS()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHKQZ_JN()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.woluntab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHKQZ()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.woluntab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSZQ()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 1:
                    eventName = "hangqing.geguye.gonggaotab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.jiankuangtab.staytime";
                    break;
            }
        } else if (currentBaseStock.isWH()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSPTHY1()) {
            switch (currentTab) {
                case 1:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        } else if (currentBaseStock.isHSPT()) {
            switch (currentTab) {
                case 1:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
                case 2:
                    eventName = "hangqing.geguye.zijintab.staytime";
                    break;
                case 3:
                    eventName = "hangqing.geguye.yanbaotab.staytime";
                    break;
            }
        } else if (currentBaseStock.isFTSE()) {
            switch (currentTab) {
                case 0:
                    eventName = "hangqing.geguye.xinwentab.staytime";
                    break;
            }
        }
        return eventName;
    }

    /**
     * Builds the properties before it knows whether an event exists, then sends them only when the
     * name is non-null and non-empty. stay_time is stored as a Long, which Properties accepts
     * because it is a Hashtable.
     */
    private static void reportStayTime(long stayTime) {
        if (currentBaseStock != null) {
            Properties mProperties = new Properties();
            mProperties.put("stockid", currentBaseStock.mStockCode.toString(12));
            mProperties.put("stay_time", stayTime);
            String eventName = getStayTimeEventName();
            if (eventName != null && eventName.length() > 0) {
                CBossReporter.reportProperties(eventName, mProperties);
            }
        }
    }
}
