/*
 * Caches share-task data in two static fields, shareCode and rewardDesc, which asynchronous
 * requests started from loadShareAward fill. The work is gated on DailyTaskManager's a("51"), and
 * the requests read the DailyTaskBean that a_7 returns for type "51". The code request also needs
 * a non-empty task key and, when a login component exists, a logged-in user. On an unusable
 * response, both callbacks fall back to a fixed value when TaskUtils.isFeatureEnabled.
 * isShareTaskAvailable reads the cache, so it turns true only after a share code has been stored.
 */
package com.tencent.portfolio.dailytask;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.awardtask.data.ShareInfoJson;
import com.tencent.portfolio.awardtask.data.TaskStatusJson;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqLoginStruct;
import com.tencent.portfolio.dailytask.data.DailyTaskBean;

public class DailyTaskUtils {

    /**
     * Static and shared by all callers; null until a response or the fallback fills it.
     */
    public static String shareCode;
    public static String rewardDesc;

    public static String getRewardDesc() {
        return rewardDesc;
    }

    /**
     * All three must hold: a("51"), a non-empty cached shareCode, and a non-empty task key.
     */
    public static boolean isShareTaskAvailable() {
        return DailyTaskManager.getInstance().a("51") && !TextUtils.isEmpty(shareCode) && !TextUtils.isEmpty(getTaskKey());
    }

    public static String getShareCode() {
        return shareCode;
    }

    //获取分享任务的请求key
    public static String getTaskKey() {
        // With tid "7" and actid "100" the key is "task_7_100"; when a_7 returns no bean, the key
        // is empty.
        DailyTaskBean task = DailyTaskManager.getInstance().a_7("51");
        if (task == null) return "";
        return "task_" + task.tid + "_" + task.actid;
    }

    /**
     * 获取分享任务所需要的数据，例如：分享码和奖励描述
     */
    public static void loadShareAward() {
        // Each value is requested only while it is empty, so later calls send no request once both
        // are cached.
        if (DailyTaskManager.getInstance().a("51")) {

            if (TextUtils.isEmpty(shareCode)) queryShareCode();
            if (TextUtils.isEmpty(rewardDesc))
                queryRewardStatus("51");
        }

    }

    /**
     * 获取当前登陆用户对于个股分享的分享码
     */
    private static void queryShareCode() {
        //若没有获取 shareCode 所需的 key，则不请求
        if(TextUtils.isEmpty(getTaskKey())) return;

        // A missing login component does not block the request; only a present component that
        // reports logged out does.
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if(loginComponent != null && !loginComponent.isLoggedIn()){
            return;
        }

        // The task key is sent as share_type.
        String url = DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity/activity_share.fcgi?action=query_share_code&channel=1&share_type=" + getTaskKey();
        TPReqLoginStruct req = new TPReqLoginStruct(url);

        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(req, ShareInfoJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct req) {
                ShareInfoJson shareInfo = (ShareInfoJson) result;
                handleShareCode(shareInfo, req);
            }

            // A failure leaves shareCode empty, so the next loadShareAward asks again.
            @Override
            public void commonRequestFail(int errorId, int errorType, String reason, TPAsyncRequest.AsyncRequestStruct req) {
            }

            void handleShareCode(ShareInfoJson shareInfo, TPAsyncRequest.AsyncRequestStruct req) {
                // The server code is taken only when retcode is "0", the code is non-empty and no
                // code is cached yet, so the first stored value stays. If no code is cached and
                // the feature is enabled, the fixed fallback is used.
                if (shareInfo != null && "0".equals(shareInfo.retcode) && !TextUtils.isEmpty(shareInfo.shareCode) && TextUtils.isEmpty(shareCode)) {
                    shareCode = shareInfo.shareCode;
                } else if (TextUtils.isEmpty(shareCode) && TaskUtils.isFeatureEnabled()) {
                    shareCode = "000008";
                }
            }
        });
    }

    /**
     * 获取个股分享任务可以获得的奖励描述内容
     */
    private static void queryRewardStatus(final String type) {
        // Without a bean no request is made, and rewardDesc stays empty.
        final DailyTaskBean shareStockTask = DailyTaskManager.getInstance().a_7(type);
        if (shareStockTask == null) return;

        String url = DomainManager.INSTANCE.getTaskDomain() + "/cgi-bin/activity_task.fcgi?action=taskstatus" + "&channel=1&" + "&actid=" + shareStockTask.actid + "&id=" + shareStockTask.act_id + "&tid=" + shareStockTask.tid;
        TPReqLoginStruct req = new TPReqLoginStruct(url);

        TPAsyncCommonRequest request = new TPAsyncCommonRequest();
        request.requestData(req, TaskStatusJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {

            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct req) {
                TaskStatusJson status = (TaskStatusJson) result;
                handleStatus(status, req);
            }

            @Override
            public void commonRequestFail(int errorId, int errorType, String reason, TPAsyncRequest.AsyncRequestStruct req) {
            }

            void handleStatus(TaskStatusJson status, TPAsyncRequest.AsyncRequestStruct req) {
                // "--" counts as no reward. Unlike shareCode, a good response overwrites any
                // cached value. When the feature is disabled, a bad response leaves rewardDesc
                // unchanged.
                if (status != null && "0".equals(status.retcode) && !"--".equals(status.rewardDesc) ) {
                    rewardDesc = status.rewardDesc;
                } else if (TaskUtils.isFeatureEnabled()) {
                    rewardDesc = "000008";
                }
                QLog.d("task_log", "pop bubble mShareAward:" + type + " mShareAward:" + rewardDesc);
            }
        });
    }
}
