/*
 * Holds the red-dot flag for the main view's user icon and tells registered HeaderCallBack
 * listeners when it may have changed. A broadcast receiver, registered once when the singleton is
 * built, copies the flag from incoming broadcasts. clearRedDot resets the flag locally, tells the
 * server and records a click event. Views query hasRedDot or updateRedDotVisibility after a
 * callback fires.
 */
package com.tencent.portfolio.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.CommonBroadCastReceiver;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDotManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile UserDotManager instance;
    private TPAsyncCommonRequest commonRequest;
    private ArrayList<HeaderCallBack> callBacks = new ArrayList<>();
    private CommonBroadCastReceiver broadcastReceiver = new CommonBroadCastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String actionStr = intent.getAction();
                switch (actionStr) {
                    case "kMainViewUserIconShowRedDot":
                        // The flag is read with toString, so any value whose string form is "1"
                        // turns the dot on; a missing map or key leaves the flag unchanged, but
                        // listeners are still notified.
                        Map<String, Object> paramsMap = (Map) intent.getSerializableExtra("params");
                        if (!(paramsMap == null || paramsMap.get("userIconRedDot") == null)) {
                            UserDotManager.this.redDotFlag = paramsMap.get("userIconRedDot").toString();
                        }
                        for (HeaderCallBack callBack : UserDotManager.this.callBacks) {
                            callBack.onHeaderCallBack();
                        }
                        return;
                    default:
                        return;
                }
            }
        }

        @Override
        protected List<String> getActions() {
            ArrayList<String> actions = new ArrayList<>();
            // Only this action is registered, and onReceive ignores any other.
            actions.add("kMainViewUserIconShowRedDot");
            return actions;
        }
    };
    /**
     * Only "1" means the dot is shown; any other value, including the initial "", means hidden.
     */
    private String redDotFlag = "";

    public static UserDotManager getInstance() {
        if (instance == null) {
            synchronized (UserDotManager.class) {
                if (instance == null) {
                    instance = new UserDotManager();
                }
            }
        }
        return instance;
    }

    private UserDotManager() {
        // Registration runs after all field initializers, so redDotFlag is already "" and the
        // initializer cannot overwrite a value set by a broadcast.
        this.broadcastReceiver.registerBroadcast();
    }

    public boolean hasRedDot() {
        return "1".equals(this.redDotFlag);
    }

    public void updateRedDotVisibility(View redDot) {
        if (redDot != null) {
            if (hasRedDot()) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    public void reportRedDotShown(View redDot) {
        // Reports only while the view is not yet visible, so once updateRedDotVisibility has shown
        // it, further calls send no show event.
        if (redDot != null && redDot.getVisibility() != View.VISIBLE && "1".equals(this.redDotFlag)) {
            MDMG.getBossReportComponent().reportEvent("jichu.gerenzhongxin.reddotshow");
        }
    }

    public void clearRedDot() {
        if ("1".equals(this.redDotFlag)) {
            String url = DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity_usercenter.fcgi?action=1&channel=1&redpoint=home_icon";
            // The flag is cleared before the request whatever its outcome, so the dot disappears
            // locally even if the server call fails.
            this.redDotFlag = "";
            TPReqBaseStruct request = new TPReqBaseStruct(url);
            this.commonRequest = new TPAsyncCommonRequest();
            this.commonRequest.sendRequest(request, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback<Object>() {
                @Override
                public void commonRequestSuccess(Object responseJson, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                }

                @Override
                public void commonRequestFail(int error, int subError, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                }
            });
            MDMG.getBossReportComponent().reportEvent("jichu.gerenzhongxin.reddotclick");
        }
        // Listeners are notified even when the flag was not set.
        notifyCallBacks();
    }

    private void notifyCallBacks() {
        for (HeaderCallBack callBack : this.callBacks) {
            callBack.onHeaderCallBack();
        }
    }

    public void addCallBack(HeaderCallBack callBack) {
        // contains uses equals, so a listener is kept once however often it is added.
        if (!this.callBacks.contains(callBack)) {
            this.callBacks.add(callBack);
        }
    }

    public boolean removeCallBack(HeaderCallBack callBack) {
        return this.callBacks.remove(callBack);
    }

    public void release() {
    }
}
