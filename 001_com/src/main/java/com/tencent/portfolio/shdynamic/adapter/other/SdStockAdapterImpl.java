/*
 * Answers Hippy bridge requests about the user's watchlist groups, their stock codes, the
 * profit/loss summary, the watchlist analysis and the profit/loss privacy flag. Most bridge
 * methods read app-wide singletons such as MyGroupsLogic, ProfitLossDataManager,
 * PortfolioAnalysisGroupManager and AppRunningStatus. They pack what they read into a map or list
 * and pass it to the SdCallback's resolve. The two static builders turn group data into the
 * {groupId, groupName, groupType} maps that getStockGroupId returns. The only instance state is a
 * flag that lets just one analysis load run at a time.
 */
package com.tencent.portfolio.shdynamic.adapter.other;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.appconfig.PConfiguration;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.portfolio.common.AppRunningStatus;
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

public class SdStockAdapterImpl implements SdStockAdapter
{
    /**
     * Set while the group stock list for an analysis is loading. The compareAndSet in
     * getZiXuanFenXi lets only one load start at a time, and the flag is cleared on success, on
     * failure or on an exception.
     */
    private AtomicBoolean analysisInProgress = new AtomicBoolean(false);

    @Override
    public void getStockGroupId(Context context, HashMap<String, Object> hashMap, SdCallback sdCallback)
    {
        try
        {
            // String.valueOf turns a missing "type" into the text "null", so the switch below gets
            // no null and falls to its default branch.
            String type = String.valueOf(hashMap.get("type"));
            HashMap groupInfo;
            String groupId;
            // "list" returns a list of group maps; every other type returns a single group map.
            if ("list".equals(type))
            {
                ArrayList groups = buildGroupList(MyGroupsLogic.INSTANCE.getShowGroupsList());
                SdLog.debug("SdStockAdapterImpl","hippy股票 获取股票信息 ：" + groups.toString());
                sdCallback.resolve(groups);
            }
            else
            {
                switch (type)
                {
                    case "current":
                        groupId = MyGroupsLogic.INSTANCE.getSelectGroupId();
                        break;
                    // "all" and any unknown type both pick the system group's id, or null when
                    // there is no system group.
                    case "all":
                        if (MyGroupsLogic.INSTANCE.getSystemGroup() != null)
                        {
                            groupId = MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID;
                        }
                        else
                        {
                            groupId = null;
                        }
                        break;
                    default:
                        if (MyGroupsLogic.INSTANCE.getSystemGroup() != null)
                        {
                            groupId = MyGroupsLogic.INSTANCE.getSystemGroup().mGroupID;
                        }
                        else
                        {
                            groupId = null;
                        }
                        break;
                }
                // A null groupId is passed on as is; buildGroupInfo answers with placeholder
                // values if no group data comes back for it.
                groupInfo = buildGroupInfo(groupId);
                SdLog.debug("SdStockAdapterImpl","hippy股票 获取股票信息 ：" + groupInfo.toString());
                sdCallback.resolve(groupInfo);
            }
        }
        catch (Exception e)
        {
            // On an exception the error is only logged; the callback is neither resolved nor
            // rejected.
            e.printStackTrace();
            SdLog.debug("SdStockAdapterImpl","hippy股票 getStockGroupId 异常 ：" + e.toString());
        }
    }

    @Override
    public void getStockList(Context context, HashMap<String, Object> hashMap, SdCallback sdCallback)
    {
        try
        {
            // With no system group the list stays empty, and {"stockList": []} is still resolved.
            PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
            HippyArray hippyArray = new HippyArray();
            if(systemGroup != null)
            {
                for(int i = 0; i < systemGroup.mGroupItems.size(); i++)
                {
                    PortfolioGroupItem pfGroupItem = systemGroup.mGroupItems.get(i);
                    // Codes are pushed in the group's own item order, one code string per item.
                    hippyArray.pushObject(pfGroupItem.mStock.getStockCodeStr(4));
                }
            }
            HashMap<String, HippyArray> hashMap1 = new HashMap<String, HippyArray>();
            hashMap1.put("stockList", hippyArray);
            SdLog.debug("SdStockAdapterImpl","hippy股票 获取自选股票代码 ：" + hashMap1.toString());
            sdCallback.resolve(hashMap1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            SdLog.debug("SdStockAdapterImpl","hippy股票 getStockList 异常 ：" + e.toString());
        }
    }

    @Override
    public void getJinRiYingKui(Context context, HashMap<String, Object> hashMap, SdCallback sdCallback)
    {
        try
        {
            HashMap<String, String> result = new HashMap<>();
            // Day profit/loss takes precedence over total profit/loss. If the chosen mode has no
            // GroupSummary, an empty map is resolved.
            if(ProfitLossDataManager.getInstance().isShowDayProfitLoss())
            {
                GroupSummary groupSummary = ProfitLossDataManager.getInstance().getGroupSummary();
                if(groupSummary != null)
                {
                    result.put("description","今日总盈亏");
                    result.put("result",groupSummary.mDayProfitLossDataValue.toPString());
                }
            }
            else if(ProfitLossDataManager.getInstance().isShowTotalProfitLoss())
            {
                GroupSummary groupSummary = ProfitLossDataManager.getInstance().getGroupSummary();
                if(groupSummary != null)
                {
                    result.put("description","总盈亏");
                    result.put("result",groupSummary.mTotalProfitLoss.toPString());
                }
            }
            else
            {
                // When neither mode is shown, only a description is sent, with no "result" key.
                result.put("description","跨市场盈亏综合管理");
            }
            sdCallback.resolve(result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            SdLog.debug("SdStockAdapterImpl","hippy今日盈亏 getJinRiYingKui 异常 ：" + e.toString());
        }
    }

    @Override
    public void getZiXuanFenXi(Context context, HashMap<String, Object> hashMap, SdCallback sdCallback)
    {
        try
        {
            // Only the caller that flips the flag from false to true starts a load. A call made
            // while a load is pending returns without resolving or rejecting its callback.
            if(analysisInProgress.compareAndSet(false, true))
            {
                final HashMap<String, Object> groupResult = new HashMap<>();

                // The calculation below uses this listener. It resolves groupResult with either
                // the formatted average or the no-data text and a count of 0.
                PortfolioAnalysisGroupManager.CalculateGroupWaveListener listener = new PortfolioAnalysisGroupManager.CalculateGroupWaveListener()
                {
                    @Override
                    public void onCalculateFinished(double result, int handleCount)
                    {
                        if(handleCount > 0)
                        {
                            // Average per handled stock to two decimals, in Locale.US so the
                            // separator is a dot. For example, a result of 3.0 over 2 stocks gives
                            // "1.50", which is sent as "+1.50".
                            String avg = String.format(Locale.US, "%.2f", result / (double)handleCount);
                            // A small negative result rounds to "-0.00" (for example -0.001 over
                            // 1), and it is sent as plain "0.00".
                            if(avg.equals("-0.00"))
                            {
                                avg = "0.00";
                            }
                            else
                            {
                                // The plus sign goes only on positive results that do not round to
                                // zero, so 0.001 over 1 stays "0.00".
                                if(result > 0 && !TextUtils.equals("0.00",avg))
                                {
                                    avg = "+" + avg;
                                }
                            }
                            groupResult.put("result",avg);
                            groupResult.put("count",handleCount);
                            sdCallback.resolve(groupResult);
                        }
                        else
                        {
                            // A count of zero or less is handled the same as having no data.
                            onNoData();
                        }
                    }

                    @Override
                    public void onNoData()
                    {
                        groupResult.put("result","添加自选分析查看结果");
                        groupResult.put("count",0);
                        sdCallback.resolve(groupResult);
                    }
                };
                PortfolioAnalysisGroupManager manager = PortfolioAnalysisGroupManager.getInstance();
                manager.loadGroupStockList(new PortfolioAnalysisGroupManager.GroupStockListListener() {
                    @Override
                    public void onSuccess()
                    {
                        PortfolioAnalysisGroupManager analysisGroupManager = PortfolioAnalysisGroupManager.getInstance();
                        // The wave calculation starts only after the group stock list has loaded.
                        // The flag is cleared once the calculation has been started.
                        analysisGroupManager.calculateSelectedGroupWave(listener);
                        analysisInProgress.set(false);
                    }

                    @Override
                    public void onFailed()
                    {
                        if(sdCallback != null)
                        {
                            // A failed load is reported as -1001, the same code the catch block
                            // uses.
                            sdCallback.reject(-1001);
                        }
                        analysisInProgress.set(false);
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            SdLog.debug("SdStockAdapterImpl","hippy自选分析 getZiXuanFenXi 异常 ：" + e.toString());
            if(sdCallback != null)
            {
                sdCallback.reject(-1001);
            }
            analysisInProgress.set(false);
        }
    }



    @Override
    public void getProfitLossPrivacy(Context context, HashMap<String, Object> hashMap, SdCallback sdCallback)
    {
        try
        {
            HashMap<String, Boolean> result = new HashMap<>();
            // Reads the in-memory flag, which setProfitLossPrivacy writes together with the stored
            // preference.
            result.put("hidden", AppRunningStatus.bProfitLossDataPrivacy);
            if(sdCallback != null)
            {
                sdCallback.resolve(result);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(sdCallback != null)
            {
                sdCallback.reject(-1);
            }
        }
    }

    @Override
    public void setProfitLossPrivacy(Context context, HashMap<String, Object> hashMap, SdCallback sdCallback)
    {
        try
        {
            // Any value whose text is "true", in any case, hides the data, and any other text
            // shows it. A missing "hidden" key throws here, and the callback is rejected with -1.
            AppRunningStatus.bProfitLossDataPrivacy = Boolean.valueOf(hashMap.get("hidden").toString()).booleanValue();
            // Persists the choice so it survives restarts, then reports the stored flag as
            // {"hidden": boolean}.
            PConfiguration.sSharedPreferences.edit().putBoolean("profit_loss_data_show_in_privacy", AppRunningStatus.bProfitLossDataPrivacy).apply();
            HashMap<String, Boolean> result = new HashMap<>();
            result.put("hidden", AppRunningStatus.bProfitLossDataPrivacy);
            if(sdCallback != null)
            {
                sdCallback.resolve(result);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if(sdCallback != null)
            {
                sdCallback.reject(-1);
            }
        }
    }

    /**
     * Builds the single-group map. When the lookup returns null, the map carries placeholders,
     * with groupId as the number 99999 instead of the id string. After an exception the map, empty
     * or partly filled, is still returned.
     */
    public static HashMap buildGroupInfo(String groupId)
    {
        HashMap hashMap = new HashMap();
        try
        {
            PortfolioGroupData pfGroupData = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
            if (pfGroupData != null)
            {
                hashMap.put("groupId", groupId);
                hashMap.put("groupName", pfGroupData.mGroupName);
                hashMap.put("groupType", Integer.valueOf(pfGroupData.mGroupType));
            }
            else
            {
                hashMap.put("groupId", 99999);
                hashMap.put("groupName", "--");
                hashMap.put("groupType", 99999);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Keeps, in input order, only non-null groups that have at least one item and whose type is
     * not 4. A null list throws inside the try, and an empty list is returned.
     */
    public static ArrayList buildGroupList(ArrayList<PortfolioGroupData> groups)
    {
        ArrayList arrayList = new ArrayList();
        try
        {
            int size = groups.size();
            for(int i = 0; i < size; i++)
            {
                PortfolioGroupData pfGroupData = groups.get(i);
                if(pfGroupData != null && pfGroupData.mGroupItems != null && pfGroupData.mGroupItems.size() > 0 && pfGroupData.mGroupType != 4)
                {
                    HashMap hashMap = new HashMap();
                    hashMap.put("groupId", pfGroupData.mGroupID);
                    hashMap.put("groupName", pfGroupData.mGroupName);
                    hashMap.put("groupType", Integer.valueOf(pfGroupData.mGroupType));
                    arrayList.add(hashMap);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return arrayList;
    }
}
