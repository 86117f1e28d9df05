/*
 * Parses the reply that lists all of a user's groups into MyAllGroupsData, tagged with the id
 * given at construction.
 */
package com.tencent.portfolio.groups.request;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.MyAllGroupsData;
import com.tencent.portfolio.groups.util.ResponseAllGroupParser;

class AsyncReqGetAllGroupStockList extends TPAsyncRequest {
    private String groupId;
    AsyncReqGetAllGroupStockList(TPAsyncRequestCallback callback, String groupId) {
        super(callback);
        this.groupId = groupId;
    }

    @Override
    public Object inThreadParseResponseData(int resultCode, String responseData) {
        QLog.d("yan_Req", responseData);
        LoginComponent loginComponent = ModuleManager.getComponent(LoginComponent.class);
        // When there is no login component or the user is logged out, null is returned without
        // setting an error code, so the return value alone does not tell this apart from a parse
        // failure.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            MyAllGroupsData myAllGroups = new MyAllGroupsData();
            // The user id is put on the result before parsing so the caller can match the reply
            // to the account it asked for.
            myAllGroups.mSignature = groupId;
            int parseResult = ResponseAllGroupParser.parseAllGroups(responseData, myAllGroups);
            // A non-zero parse result goes into userDefErrorCode, and null is returned instead of
            // a partly filled object.
            if (parseResult != 0) {
                mRequestData.userDefErrorCode = parseResult;
                return null;
            }
            return myAllGroups;
        }
        return null;
    }
}
