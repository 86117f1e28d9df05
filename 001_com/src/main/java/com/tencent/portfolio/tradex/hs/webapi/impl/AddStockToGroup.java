/*
 * Adds the stock named by stockCode to the user's stock groups. The code is first looked up
 * asynchronously in the local stock database, and only a zero result code continues. In silent
 * mode, or when the user is not logged in or has no self-created group, the stock goes straight
 * into the system group and the callback learns the outcome at once. Otherwise a group chooser
 * dialog is shown, and the callback fires when it is confirmed or cancelled.
 */
package com.tencent.portfolio.tradex.hs.webapi.impl;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.tradex.hs.webapi.WebApi;
import com.tencent.portfolio.tradex.hs.webapi.WebApiCallback;

import org.json.JSONObject;

public class AddStockToGroup extends WebApi {

    public AddStockToGroup(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, JSONObject accountInfo, WebApiCallback callback) throws Exception {

        // A missing stockCode becomes an empty string and is still queried.
        String code = param.optString("stockCode");
        boolean silent = param.optBoolean("silent", true); //默认开启silent时，点击+号直接加自选

        BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = new StockCode(code);

        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {

            @Override
            public void result_queryBaseStockData(int aResultCode, BaseStockData aBstockData) {
                // Any non-zero result code falls to the else branch at the end and is reported as
                // a failure.
                if (aResultCode == 0) {
                    LoginComponent loginInfo = MDMG.getComponent(LoginComponent.class);
                    boolean hasOwnGroup = MDMG.getComponent(GroupsInfoComponent.class).hasOwnCreateGroup();

                    // A null login component also forces the direct add, so the dialog is reached
                    // only when silent is false, the user is logged in and owns a group.
                    if (silent || null == loginInfo || !loginInfo.isLoggedIn() || !hasOwnGroup) {
                        // The stock passed on is the locally built baseStockData object, not the
                        // delegate's aBstockData argument.
                        PortfolioStockData stock = new PortfolioStockData(baseStockData);
                        GroupsInfoComponent groupInfoUtil = MDMG.getComponent(GroupsInfoComponent.class);
                        // Only AddStockResultType.SUCCESS counts; every other result type is
                        // reported through handleFail.
                        boolean res = groupInfoUtil.addGroupStock(MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup(), stock).resultType == AddStockResultType.SUCCESS;

                        if (!res) {
                            handleFail(callback);
                        } else {
                            handleSuccess(callback, null);
                        }
                    } else {
                        // The dialog is built with the application context rather than the page's
                        // mContext.
                        final MyGroupsChooseDialog myGroupsDialog = new MyGroupsChooseDialog(PConfigurationCore.sApplicationContext, 258, baseStockData);
                        myGroupsDialog.show();
                        // Tapping outside does not dismiss the dialog; confirm and cancel below
                        // are the listeners that report back.
                        myGroupsDialog.setCanceledOnTouchOutside(false);
                        myGroupsDialog.setOperationListener(
                                new MyGroupsChooseDialog.IOperationListener() {

                                    @Override
                                    public void onConfirm(String result) {
                                        // Confirm reports success with no data; the result string
                                        // from the dialog is not passed on.
                                        myGroupsDialog.dismiss();
                                        handleSuccess(callback, null);
                                    }

                                    @Override
                                    public void onCancel() {
                                        myGroupsDialog.dismiss();
                                        handleFail(callback);
                                    }
                                }
                        );
                    }
                } else
                    handleFail(callback);
            }
        });

    }
}
