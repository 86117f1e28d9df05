/*
 * Answers script-side requests for portfolio data by reading the app's group, profit-loss,
 * analysis and stock-lookup managers and handing plain HashMap or HippyArray results to an
 * SdCallback. The group queries go through getGroupInfoMap and toGroupInfoList, which turn
 * PortfolioGroupData into maps keyed groupId, groupName and groupType. Most methods reply
 * synchronously, but getZiXuanFenXi and getStockInfo reply later from listener callbacks. The only
 * instance state is analysisRunning, which allows one wave analysis request at a time. The privacy
 * flag is kept in the static AppRunningStatus field and mirrored to shared preferences.
 */
package com.tencent.portfolio.shdynamic.adapter.stock;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.portfolio.analysis.PortfolioAnalysisGroupManager;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.GroupSummary;
import com.tencent.sd.SdCallback;
import com.tencent.sd.core.helper.SdLog;
import com.tencent.sd.jsbridge.adapter.SdStockAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdStockAdapterImpl implements SdStockAdapter {
    /**
     * Set by compareAndSet at the start of getZiXuanFenXi and cleared on each of its finishing
     * paths, so a call made while an earlier request is still pending returns without ever
     * touching its own callback.
     */
    private AtomicBoolean analysisRunning = new AtomicBoolean(false);

    /**
     * 获取股组信息
     *
     * @param groupId 股组ID
     * @return 股组ID、名称和类型
     */
    public static HashMap getGroupInfoMap(String groupId) {
        // Exceptions are only printed, so a failure inside the lookup gives back the map as filled
        // so far, usually empty, instead of signalling an error.
        HashMap retMap = new HashMap();
        try {
            PortfolioGroupData data = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
            if (data != null) {
                retMap.put("groupId", groupId);
                retMap.put("groupName", data.mGroupName);
                retMap.put("groupType", data.mGroupType);
            } else {
                // No group matched the id, including the null id getStockGroupId passes when there
                // is no system group; placeholders keep all three keys present, but groupId then
                // becomes the Integer 99999 rather than the String passed in.
                retMap.put("groupId", 99999);
                retMap.put("groupName", "--");
                retMap.put("groupType", 99999);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retMap;
    }

    /**
     * Keeps only groups that are non-null, hold at least one item and whose mGroupType is not 4,
     * mapping each to the same three keys getGroupInfoMap uses. A null input list throws inside
     * the try and yields an empty list; an exception partway through keeps the maps already added.
     */
    public static ArrayList toGroupInfoList(ArrayList<PortfolioGroupData> groupInfoList) {
        ArrayList retList = new ArrayList();
        try {
            for (PortfolioGroupData data : groupInfoList) {
                if (data != null && data.mGroupItems != null && data.mGroupItems.size() > 0
                        && 4 != data.mGroupType) {
                    HashMap retMap = new HashMap();
                    retMap.put("groupId", data.mGroupID);
                    retMap.put("groupName", data.mGroupName);
                    retMap.put("groupType", data.mGroupType);
                    retList.add(retMap);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retList;
    }

    /**
     * Replies with the filtered list of group maps when type is "list", otherwise with a single
     * group map. "current" picks the selected group; "all" and any other value pick the system
     * group. A missing type parameter becomes the string "null" through String.valueOf and so also
     * lands in the default branch.
     */
    @Override
    public void getStockGroupId(Context context, HashMap<String, Object> stockParams, SdCallback stockCb) {
        try {
            String type = String.valueOf(stockParams.get("type"));
            if ("list".equals(type)) {
                ArrayList retList = toGroupInfoList(MyGroupsLogic.INSTANCE.getShowGroupsList());
                SdLog.debug("SdStockAdapterImpl", "hippy股票 获取股票信息 ：" + retList.toString());
                stockCb.resolve(retList);
            } else {
                // Stays null when getSystemGroup returns null, which getGroupInfoMap answers with
                // its placeholder map.
                String groupId = null;

                switch (type) {
                    case "current":
                        groupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
                        break;
                    case "all":
                        if (MyGroupsLogic.INSTANCE.getSystemGroup() != null) {
                            groupId = MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID;
                        }
                        break;
                    default:
                        if (MyGroupsLogic.INSTANCE.getSystemGroup() != null) {
                            groupId = MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID;
                        }
                        break;

                }
                HashMap retMap = getGroupInfoMap(groupId);
                SdLog.debug("SdStockAdapterImpl", "hippy股票 获取股票信息 ：" + retMap.toString());
                stockCb.resolve(retMap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            SdLog.debug("SdStockAdapterImpl", "hippy股票 getStockGroupId 异常 ：" + ex.toString());
        }
    }

    /**
     * Replies with a map whose stockList entry holds each system-group item's code as formatted by
     * getStockCodeStr(4), in group order. With no system group the array is empty and still
     * resolved; a null mGroupItems list or item throws and ends in reject(-1).
     */
    @Override
    public void getStockList(Context context, HashMap<String, Object> stockParams, SdCallback stockCb) {
        try {
            PortfolioGroupData data = MyGroupsLogic.INSTANCE.getSystemGroup();
            HippyArray stockArr = new HippyArray();
            if (data != null) {
                for (PortfolioGroupItem myGroupItem : data.mGroupItems) {
                    stockArr.pushObject(myGroupItem.mStock.getStockCodeStr(4));
                }
            }
            HashMap stockCodeMap = new HashMap();
            stockCodeMap.put("stockList", stockArr);
            SdLog.debug("SdStockAdapterImpl", "hippy股票 获取自选股票代码 ：" + stockCodeMap.toString());
            stockCb.resolve(stockCodeMap);

        } catch (Exception ex) {
            ex.printStackTrace();
            SdLog.debug("SdStockAdapterImpl", "hippy股票 getStockList 异常 ：" + ex.toString());
            if (stockCb != null) {
                stockCb.reject(-1);
            }
        }
    }

    /**
     * Chooses one of three replies in order: with holdings, the day's profit-loss text from the
     * total summary; otherwise with cleared stocks, the total profit-loss text; otherwise only a
     * description. In the first two branches a null summary leaves the map empty, and the empty
     * map is still resolved.
     */
    @Override
    public void getJinRiYingKui(Context context, HashMap<String, Object> stockParams, SdCallback stockCb) {
        try {
            HashMap retMap = new HashMap();
            if (ProfitLossDataManager.getInstance().hasHoldings()) {
                GroupSummary groupSummary = ProfitLossDataManager.getInstance().getTotalSummary();
                if (groupSummary != null) {
                    retMap.put("description", "今日总盈亏");
                    retMap.put("result", groupSummary.mDayProfitLossDataValue.toPString());
                }
            } else if (ProfitLossDataManager.getInstance().hasClearedStocks()) {
                GroupSummary groupSummary = ProfitLossDataManager.getInstance().getTotalSummary();
                if (groupSummary != null) {
                    retMap.put("description", "总盈亏");
                    retMap.put("result", groupSummary.mTotalProfitLoss.toPString());
                }
            } else {
                retMap.put("description", "跨市场盈亏综合管理");
            }
            stockCb.resolve(retMap);

        } catch (Exception ex) {
            ex.printStackTrace();
            SdLog.debug("SdStockAdapterImpl", "hippy今日盈亏 getJinRiYingKui 异常 ：" + ex.toString());
        }
    }

    @Override
    public void getZiXuanFenXi(Context context, HashMap<String, Object> stockParams, SdCallback stockCb) {
        try {
            // Only the caller that flips the flag from false to true continues; any overlapping
            // call returns here with no reply.
            if (!analysisRunning.compareAndSet(false, true)) {
                return;
            }
            final HashMap resultMap = new HashMap();
            // Turns the summed wave value into an average per item, formatted to two decimals with
            // Locale.US so the decimal separator is always a dot regardless of device locale.
            PortfolioAnalysisGroupManager.CalculateGroupWaveListener listener = new PortfolioAnalysisGroupManager.CalculateGroupWaveListener() {
                @Override
                public void onWaveCalculated(double value, int itemCount) {
                    if (itemCount > 0) {
                        // Example: value 3.0 and itemCount 2 give "1.50", which becomes "+1.50"
                        // below because value is positive.
                        String realResult = String.format(Locale.US, "%.2f", value / itemCount);
                        String finalResult = realResult;
                        // A small negative sum such as -0.001 over one item formats as "-0.00" and
                        // is shown as "0.00"; a small positive sum such as 0.001 formats as "0.00"
                        // and gets no plus sign because of the second check.
                        if (realResult.equals("-0.00")) {
                            finalResult = "0.00";
                        } else {
                            if (value > 0 && !TextUtils.equals("0.00", finalResult)) {
                                finalResult = "+" + finalResult;
                            }
                        }
                        resultMap.put("result", finalResult);
                        resultMap.put("count", itemCount);
                        stockCb.resolve(resultMap);
                    } else {
                        // A zero or negative item count is answered exactly like the no-data case.
                        onNoWaveData();
                    }
                }

                @Override
                public void onNoWaveData() {
                    resultMap.put("result", "添加自选分析查看结果");
                    resultMap.put("count", 0);
                    stockCb.resolve(resultMap);
                }

            };
            // The group stock list must be fetched first; the wave is only calculated once that
            // request reports success.
            PortfolioAnalysisGroupManager.getInstance().requestGroupStockList(new PortfolioAnalysisGroupManager.GroupStockListListener() {
                @Override
                public void onGroupStockListSuccess() {
                    PortfolioAnalysisGroupManager.getInstance().calculateSelectedGroupWave(listener);
                    // Cleared once calculateSelectedGroupWave returns; the wave listener itself
                    // never touches the flag.
                    analysisRunning.set(false);
                }

                @Override
                public void onGroupStockListFailure() {
                    if (stockCb != null) {
                        stockCb.reject(-1001);
                    }
                    analysisRunning.set(false);
                }
            });

        } catch (Exception ex) {
            // Every exit that does not hand control to the listeners clears analysisRunning here,
            // so a thrown exception cannot leave the guard set and block later requests.
            ex.printStackTrace();
            SdLog.debug("SdStockAdapterImpl", "hippy自选分析 getZiXuanFenXi 异常 ：" + ex.toString());
            if (stockCb != null) {
                stockCb.reject(-1001);
            }
            analysisRunning.set(false);
        }
    }

    /**
     * Reports the static AppRunningStatus.bProfitLossDataPrivacy flag under the key hidden; with a
     * null callback nothing is sent.
     */
    @Override
    public void getProfitLossPrivacy(Context context, HashMap<String, Object> stockParams, SdCallback stockCb) {
        try {
            HashMap retMap = new HashMap();
            retMap.put("hidden", AppRunningStatus.bProfitLossDataPrivacy);
            if (stockCb != null) {
                stockCb.resolve(retMap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (stockCb != null) {
                stockCb.reject(-1);
            }
        }
    }

    @Override
    public void setProfitLossPrivacy(Context context, HashMap<String, Object> stockParams, SdCallback stockCb) {
        try {
            // Boolean.valueOf on the string form is true only for "true" in any letter case, so
            // any other value clears the flag; a missing hidden key throws NullPointerException
            // and ends in reject(-1) before anything is stored.
            AppRunningStatus.bProfitLossDataPrivacy = Boolean.valueOf(stockParams.get("hidden").toString());
            // The flag is persisted so the privacy choice outlives the in-memory AppRunningStatus
            // value; the stored value is then sent back through the callback.
            PConfigurationCore.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", AppRunningStatus.bProfitLossDataPrivacy).apply();
            if (stockCb != null) {
                HashMap retMap = new HashMap();
                retMap.put("hidden", AppRunningStatus.bProfitLossDataPrivacy);
                stockCb.resolve(retMap);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (stockCb != null) {
                stockCb.reject(-1);
            }
        }
    }

    /**
     * Looks up the stock's base record through SmartDBDataManager and replies from its delegate.
     * Every reply map carries result: the query's resultCode, or 1 when stockParams is null or
     * lacks stockCode, in which case no query is made.
     */
    @Override
    public void getStockInfo(Context context, HashMap<String, Object> stockParams, final SdCallback stockCb) {
        if (stockParams != null && stockParams.containsKey("stockCode")) {
            BaseStockData baseStockData = new BaseStockData();
            baseStockData.mStockCode = new StockCode(String.valueOf(stockParams.get("stockCode")));
            SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                @Override
                public void result_queryBaseStockData(int resultCode, BaseStockData baseStockData) {
                    HashMap typeMap = new HashMap();
                    typeMap.put("result", resultCode);
                    // Success needs resultCode 0 and a non-null record; otherwise the same map,
                    // holding only result, is passed to reject.
                    if (resultCode == 0 && baseStockData != null) {
                        HashMap dataMap = new HashMap();
                        dataMap.put("stockName", baseStockData.mStockName);
                        dataMap.put("stockType", baseStockData.mStockType);
                        typeMap.put("stockData", dataMap);
                        if (stockCb != null) {
                            stockCb.resolve(typeMap);
                        }
                    } else {
                        if (stockCb != null) {
                            stockCb.reject(typeMap);
                        }
                    }
                }
            });
        } else {
            if (stockCb != null) {
                HashMap typeMap = new HashMap();
                typeMap.put("result", 1);
                stockCb.reject(typeMap);
            }
        }
    }

}
