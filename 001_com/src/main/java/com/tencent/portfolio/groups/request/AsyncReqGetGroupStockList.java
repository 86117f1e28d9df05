/*
 * Parses the group list reply into PortfolioGroupData items for a logged-in user, returning null
 * when logged out, on a parse error, or when the list is empty.
 */
package com.tencent.portfolio.groups.request;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.util.ResponseDataParser;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;

import java.util.ArrayList;

public class AsyncReqGetGroupStockList extends TPAsyncRequest {
    public AsyncReqGetGroupStockList(TPAsyncRequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String reponseString) {
        QLog.d("yan_Req", reponseString);
        LoginComponent loginComponent = ModuleManager.getComponent(LoginComponent.class);
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            ArrayList<PortfolioGroupData> groupsData = new ArrayList<>();
            int errorCode = ResponseDataParser.parseGroupList(reponseString, groupsData);
            // Only parser failures set userDefErrorCode; logout and empty lists return null
            // without setting it.
            if (errorCode != 0) {
                mRequestData.userDefErrorCode = errorCode;
                return null;
            }
            // An empty parse result is reported as null rather than an empty list, so callers see
            // no data instead of zero groups.
            if (groupsData.size() == 0) {
                return null;
            }
            return groupsData;
        }
        return null;
    }
}
