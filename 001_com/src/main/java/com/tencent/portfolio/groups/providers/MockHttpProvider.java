/*
 * Serves fixed, canned group data in place of real network requests, as a single enum instance of
 * IHttpProvider. Only getAllGroupsStock does anything. It posts a task to the main thread 300 ms
 * later, and that task may pass a built set of five groups and four stocks, with the login avatar
 * URL attached, to the callback. The other request methods return 0 and never call their
 * callbacks, and cancelStockDataRequest does nothing.
 */
package com.tencent.portfolio.groups.providers;

import android.os.Handler;
import android.os.Looper;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.data.GroupDataUtils;
import com.tencent.portfolio.groups.data.MyAllGroupsData;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.request.callback.IReqGetAllGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowGroupStockCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

//模拟数据
public enum MockHttpProvider implements IHttpProvider {
    /**
     * The single shared instance, created on first use of the enum.
     */
    Shared;

    /**
     * IDs of the four market groups built by createMockData; the combined group uses "10000"
     * instead.
     */
    public static final String UNLOGIN_HS_GROUP_ID = "5";
    public static final String UNLOGIN_HK_GROUP_ID = "4";
    public static final String UNLOGIN_US_GROUP_ID = "3";
    public static final String UNLOGIN_JJ_GROUP_ID = "2";

    /**
     * Bound to the main looper, so the delayed callback in getAllGroupsStock runs on the main
     * thread whatever thread made the request.
     */
    private Handler mHandler;

    MockHttpProvider() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public int getAllGroupsStock(final IReqGetAllGroupStocksCallBack callBack, PortflioGroupVersion version) {
        // The task runs 300 ms after the call, so the callback always arrives after this method
        // has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The callback fires only when GroupDataUtils reports zero normal group items and
                // the user is logged in; in every other case the callback is never called at all.
                if (GroupDataUtils.getNormalGroupItemCount() == 0) {
                    LoginComponent component = MDMG.getComponent(LoginComponent.class);
                    if (component.isLoggedIn()) {
                        MyAllGroupsData data = createMockData();
                        data.avatarUrl = component.getAvatarUrl();
                        callBack.onReqGetAllGroupStocksComplete(data);
                    }
                }
            }
        }, 300);

        // Returns 0 at once, whether or not the callback will later fire.
        return 0;
    }

    @Override
    public int updateFollowGroupName(String groupId, String groupName, IReqSendOperationSeqCallBack callBack) {
        return 0;
    }

    @Override
    public int addGroup(PortfolioGroupData data, IReqSendOperationSeqCallBack callBack) {
        return 0;
    }

    @Override
    public int updateFollowGroupOrder(ArrayList<String> groupIds, IReqSendOperationSeqCallBack callBack) {
        return 0;
    }

    @Override
    public int refreshStockDataCommon(boolean option, ArrayList<String> stockCodes, boolean extraOption, boolean detailOption, IReqRefreshStockDataCommonCallBack callBack) {
        return 0;
    }

    @Override
    public void cancelStockDataRequest(int requestCode) {

    }

    /**
     * Builds five groups in list order: the combined group, then hs, hk, us and jj. Each of the
     * four stocks is added once to the combined group and once to its market group, so the
     * combined group ends with four items, hs with two, hk and jj with one, and us with none.
     */
    private MyAllGroupsData createMockData() {
        MyAllGroupsData groupsData = new MyAllGroupsData();

        // Built by hand rather than with createPortfolioGroupData, so it is type 1 and its auto
        // tag and auto order keep their defaults.
        PortfolioGroupData allGroup = new PortfolioGroupData();
        allGroup.mGroupID = "10000";
        allGroup.mGroupName = "全部";
        allGroup.mGroupType = 1;
        allGroup.mGroupDisplay = true;

        PortfolioGroupData shenShen = createPortfolioGroupData(UNLOGIN_HS_GROUP_ID, "沪深", 2, true, "hs", 1);
        PortfolioGroupData hkGroup = createPortfolioGroupData(UNLOGIN_HK_GROUP_ID, "港股", 2, true, "hk", 2);
        PortfolioGroupData usGroup = createPortfolioGroupData(UNLOGIN_US_GROUP_ID, "美股", 2, true, "us", 3);
        PortfolioGroupData jjGroup = createPortfolioGroupData(UNLOGIN_JJ_GROUP_ID, "基金", 2, true, "jj", 4);

        groupsData.groupList.add(allGroup);
        groupsData.groupList.add(shenShen);
        groupsData.groupList.add(hkGroup);
        groupsData.groupList.add(usGroup);
        groupsData.groupList.add(jjGroup);

        BaseStockData hkStockData = new BaseStockData("恒生指数", "hkHSI", "ZS");
        PortfolioStockData hkStock = new PortfolioStockData(hkStockData);
        PortfolioGroupItem temp1 = new PortfolioGroupItem();
        temp1.mStock = hkStock;
        allGroup.mGroupItems.add(temp1);
        // Each group gets its own PortfolioGroupItem, but both items point to the same
        // PortfolioStockData, so a change to the stock object shows in both groups.
        temp1 = new PortfolioGroupItem();
        temp1.mStock = hkStock;
        hkGroup.mGroupItems.add(temp1);

        BaseStockData jjStockData = new BaseStockData("申万菱信中证申万电子行业投资指数分级B", "jj150232", "FJ-CX");
        PortfolioStockData jjStock = new PortfolioStockData(jjStockData);
        temp1 = new PortfolioGroupItem();
        temp1.mStock = jjStock;
        allGroup.mGroupItems.add(temp1);
        temp1 = new PortfolioGroupItem();
        temp1.mStock = jjStock;
        // The fund stock is added to the jj group.
        jjGroup.mGroupItems.add(temp1);


        BaseStockData szStockData = new BaseStockData("格力电器", "sz000651", "GP");
        PortfolioStockData szStock = new PortfolioStockData(szStockData);
        temp1 = new PortfolioGroupItem();
        temp1.mStock = szStock;
        allGroup.mGroupItems.add(temp1);
        temp1 = new PortfolioGroupItem();
        temp1.mStock = szStock;
        shenShen.mGroupItems.add(temp1);

        BaseStockData shStockData = new BaseStockData("上证指数", "sh000001", "ZS");
        PortfolioStockData shStock = new PortfolioStockData(shStockData);
        temp1 = new PortfolioGroupItem();
        temp1.mStock = shStock;
        allGroup.mGroupItems.add(temp1);
        temp1 = new PortfolioGroupItem();
        temp1.mStock = shStock;
        shenShen.mGroupItems.add(temp1);

        return groupsData;
    }

    /**
     * Copies each argument into the matching field; the four market groups all pass type 2 and
     * display true, with orders 1 to 4.
     */
    private PortfolioGroupData createPortfolioGroupData(String id, String name, int type, boolean display, String tag, int order) {
        PortfolioGroupData data = new PortfolioGroupData();
        data.mGroupID = id;
        data.mGroupName = name;
        data.mGroupType = type;
        data.mGroupDisplay = display;
        data.mAutoTag = tag;
        data.mAutoOrder = order;

        return data;
    }


    /**
     * Returns 0 and never calls the callback.
     */
    @Override
    public int getFollowGroupStockList(String groupId, IReqGetFollowGroupStockCallBack callBack) {
        return 0;
    }
}
