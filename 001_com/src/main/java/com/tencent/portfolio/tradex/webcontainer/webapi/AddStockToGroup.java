/*
 * Web API that adds a stock, given as "stockCode", to the user's groups. It first resolves the
 * code through an asynchronous SmartDB base-data query, and a failed query reports failure. On
 * success it either adds the stock straight to the system group or shows a group picker. The
 * picker is used when the page allows it and the user can choose; its confirm and cancel buttons
 * report success or failure.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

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
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

public class AddStockToGroup extends WebApi {

    public AddStockToGroup(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject param, final WebApiCallback callback) throws Exception {
        String stockCode = param.optString("stockCode");
        // "silent" defaults to true, so a page that omits it gets the direct system-group add
        // without a dialog.
        final boolean silent = param.optBoolean("silent", true);

        final BaseStockData baseStockData = new BaseStockData();
        baseStockData.mStockCode = new StockCode(stockCode);
        SmartDBDataManager.shared().queryBaseStockData(baseStockData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errcode, BaseStockData stockData) {
                if (errcode == 0) {
                    LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                    boolean hasUserGroup = MDMG.getComponent(GroupsInfoComponent.class).hasOwnCreateGroup();
                    // The dialog path is taken only when silent is false, the login component
                    // exists, the user is logged in and the user has created a group of their own.
                    // Failing any of these, e.g. silent=false but logged out, falls back to the
                    // system group. Success there requires the add result to be
                    // AddStockResultType.SUCCESS.
                    if (silent || loginComponent == null || !loginComponent.isLoggedIn() || !hasUserGroup) {
                        PortfolioStockData stockD = new PortfolioStockData(baseStockData);
                        PortfolioGroupData systemGroup = MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup();
                        boolean isSuccess = (MDMG.getComponent(GroupsInfoComponent.class).addGroupStock(systemGroup, stockD).resultType == AddStockResultType.SUCCESS);
                        if (isSuccess)
                            handleSuccess(callback, null);
                        else
                            handleFail(callback);
                    } else {
                        // The dialog gets baseStockData, the object passed into the query, not the
                        // stockData argument of this callback.
                        final MyGroupsChooseDialog chooseDialog = new MyGroupsChooseDialog(PConfigurationCore.sApplicationContext, 258, baseStockData);
                        chooseDialog.show();
                        chooseDialog.setCanceledOnTouchOutside(false);

                        // The listener is set after show(). onConfirm reports success without data
                        // and onCancel reports failure, each after dismissing the dialog.
                        chooseDialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {

                            @Override
                            public void onConfirm(String data) {

                                chooseDialog.dismiss();
                                handleSuccess(callback, null);
                            }

                            @Override
                            public void onCancel() {
                                chooseDialog.dismiss();
                                handleFail(callback);
                            }
                        });
                    }

                } else {
                    handleFail(callback);
                }

            }
        });

    }
}
