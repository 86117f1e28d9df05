/*
 * Polls the server for the outcome of a pending profile change and, when it succeeds, passes the
 * new nickname and avatar to the login component. resetProfileSync sets a persisted pending flag
 * and zeroes the retry counter. requestProfileRecord sends a request only while that flag is set.
 * handleChangeProfileResult clears the flag on a final answer, or schedules requestProfileRecord
 * again two seconds later. Only resetProfileSync zeroes retryCount, so the retries for a change
 * are counted from its last call.
 */
package com.tencent.portfolio.social.editprofile;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.social.listener.IChangeProfileCallback;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.utils.TPMmkvUtil;

import com.tencent.portfolio.social.data.SocialProfileChangeRecord;

/**
 * 个人资料工具方法类
 */
public class PersonalProfileUtils {
    private static Runnable retryRunnable;
    private static int retryCount;

    public static void resetProfileSync() {
        TPMmkvUtil.putBoolean("social_profile_need_async_when_change", true);
        retryCount = 0;
    }

    public static void requestProfileRecord() {
        // Cancels any queued retry, so a direct call and a scheduled one never both send a
        // request.
        if (retryRunnable != null) {
            TPThreadService.getInst().removeCallback(retryRunnable);
            retryRunnable = null;
        }
        // The flag defaults to false here, so nothing is sent unless resetProfileSync set it and
        // no final result has removed it since.
        if (TPMmkvUtil.getBoolean("social_profile_need_async_when_change", false)) {
            SocialRequestCallCenter.Shared.reqChangeProfileRecord(new IChangeProfileCallback() {
                @Override
                public void requestChangeProfileFailed(int errorType, int errorCode, int subErrorCode, String errorMessage) {
                    // A null record leaves needRetry true, so a failed request is retried like an
                    // in-progress status.
                    handleChangeProfileResult(null);
                }

                @Override
                public void requestChangeProfileComplete(SocialProfileChangeRecord record) {
                    try {
                        handleChangeProfileResult(record);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private static void handleChangeProfileResult(SocialProfileChangeRecord record) {
        boolean needRetry = true;
        // A null record or a non-zero mCode skips the status checks and goes straight to the retry
        // decision.
        if (record != null && record.mCode == 0) {
            String status = record.status;
            if ("0".equals(status)) {
                // 成功
                String nickname = record.nickName;
                String headimg = record.headImage;
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                if (loginComponent != null) {
                    loginComponent.updateUserProfile(nickname, headimg);
                }

                TPMmkvUtil.removeKey("social_profile_need_async_when_change");
                needRetry = false;
            } else if ("1".equals(status)) {
                // 进行中
                needRetry = true;
            } else {
                // 失败
                TPMmkvUtil.removeKey("social_profile_need_async_when_change");
                needRetry = false;
            }
        }

        // With retryCount starting at 0, this allows five retries: counts 0 to 4 pass, and the
        // fifth retry raises it to 5.
        if (needRetry && retryCount < 5) {
            if (null != retryRunnable) {
                TPThreadService.getInst().removeCallback(retryRunnable);
            }
            retryCount++;
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    requestProfileRecord();
                }
            };
            TPThreadService.getInst().postDelayed(retryRunnable, 2 * 1000);
        }
    }
}
