/*
 * Makes the automatic fund group visible and selected in the user's group list, then sends the app
 * to its watchlist location. Users who are not logged in are sent to login instead and get no
 * callback. All group changes go through the MyGroupsLogic singleton.
 */
package com.tencent.portfolio.tradex.webcontainer.webapi;

import android.app.Activity;
import android.content.Context;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.tradex.webcontainer.WebApi;
import com.tencent.portfolio.tradex.webcontainer.WebApiCallback;

import org.json.JSONObject;

//跳转到基金分组界面
public class OpenFundGroup extends WebApi {
    public OpenFundGroup(Context context, String event) {
        super(context, event);
    }

    @Override
    public void invoke(JSONObject data, WebApiCallback callback) {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // A missing login module skips this check, and the method continues as if the user were
        // logged in.
        if (loginComponent != null && !loginComponent.isLoggedIn()) {
            loginComponent.launchLogin(mContext, 1);
            return;
        }

        // 分组类型 2 为自动分组
        for (PortfolioGroupData mData : MyGroupsLogic.INSTANCE.getAllGroupsList()) {
            // Only the first automatic group whose name matches the fund label is updated, and the
            // loop stops there. If none matches, the groups are left unchanged but the jump below
            // still happens.
            if (mData.mGroupType == 2) {
                if (mData.mGroupName.equals("基金")) {
                    // A hidden group is marked displayed and passed to showAutoGroup; a group that
                    // is already shown skips that call.
                    if (!mData.mGroupDisplay) {
                        mData.mGroupDisplay = true;
                        MyGroupsLogic.INSTANCE.showAutoGroup(mData);
                    }
                    MyGroupsLogic.INSTANCE.setSelectGroupId(mData.mGroupID);
                    MyGroupsLogic.INSTANCE.setShowStockGoto(true);
                    break;
                }
            }
        }

        if (mContext instanceof Activity) {
            // The info parameter is the encoded JSON {"path":"zixuan"}. The jump is skipped for a
            // non-Activity context, yet success is still reported below.
            RouterFactory.getInstance().jumpToScheme(mContext, "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"zixuan\"}"));
        }
        handleSuccess(callback, new JSONObject());
    }
}
