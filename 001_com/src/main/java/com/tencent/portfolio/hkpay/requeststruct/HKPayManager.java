/*
 * Keeps the user's level-2 rights in memory and in a cache file, refreshing them from the server
 * on login events, on device registration and while polling. requestUserValidPeriod fetches the
 * rights. Its success path picks out the HK and HS entries, compares them with the previous state,
 * saves them, notifies the registered callbacks and may start polling. Polling runs
 * searchDeviceRights on a scheduler timer; when the rights have moved to another device it opens
 * the rights-check screen and stops. The remaining getters read the shared userRights field,
 * remote activity config and preferences to decide which rights, messages and links the UI shows.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.example.funcshymodule.ShyBroadCast;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.framework.TPTaskScheduler;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.hkpay.data.HKPayUserValidPeriod;
import com.tencent.portfolio.hkpay.right.LevelTwoRightCallCenter;
import com.tencent.portfolio.hkpay.right.LevelTwoRightData;
import com.tencent.portfolio.hkpay.right.RightCheckActivity;
import com.tencent.portfolio.hkpay.util.PayUserValidPeriodUtil;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 港股 二三档 相关的总的管理者
 */

public class HKPayManager implements PortfolioLoginStateListener, TPTaskScheduler.TPTimerTaskDelegate {

    /**
     * Set by setRecaptureCallback and told the final outcome of a device registration; only
     * clearRecaptureCallback clears it.
     */
    private RecaptureRightCallback recaptureCallback;

    /**
     * The holder class is initialised on the first call, so the single instance and its login
     * listener registration are created lazily and once, through the JVM's class initialisation.
     */
    public static HKPayManager getInstance() {
        return HKPayManagerHolder.instance;
    }

    private static class HKPayManagerHolder {
        static HKPayManager instance = new HKPayManager();
    }

    private LoginComponent loginComponent; // 获取用户登录状态等基本信息

    /**
     * If no LoginComponent module is available, no login events ever reach this manager and rights
     * are fetched only on explicit requests.
     */
    private HKPayManager() {
        loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.addLoginStateListener(this);
        }
    }

    /**
     * Every login event refreshes the rights first. Event 1281 then registers this device with a
     * fresh retry counter, while 1282 and 1283 only stop device polling.
     */
    @Override
    public void onPortfolioLoginStateChanged(int eventId) {
        requestUserValidPeriod();
        switch (eventId) {
            case 1281:// 注册设备
                QLog.dd("level2_pay_manager", "用户登录成功:注册设备 ");
                registerCurrentDevice();
                break;
            case 1282:// 停止轮询操作
            case 1283:
                stopPolling();
                break;
            default:
                break;
        }
    }

    /**
     * 添加获取用户有效期的回调
     *
     * @param getCallBack 回调
     */
    public void addCallback(com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback getCallBack) {
        // Duplicates are ignored, so a callback added twice is still notified once per result.
        if (!mCallbacks.contains(getCallBack))
            mCallbacks.add(getCallBack);
    }

    /**
     * 取消获取用户有效期的回调
     *
     * @param getCallBack 回调
     */
    public void removeCallback(com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback getCallBack) {
        if (mCallbacks.contains(getCallBack))
            mCallbacks.remove(getCallBack);
    }

    /**
     * 从缓存文件中重新加载用户权益信息
     */
    public void reloadUserRights() {
        // readUserRights returns null when the file is missing or unreadable. That leaves every
        // has*Right check false until a fetch succeeds.
        userRights = readUserRights();
    }

    /**
     * 添加回调后拉取用户有效期
     */
    public void requestValidPeriod(com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback callback) {
        // requestUserValidPeriod cancels any request in flight, so the callback hears the result
        // of this newest request.
        addCallback(callback);
        requestUserValidPeriod();
    }

    /**
     * 静默拉取用户有效期：未登录(-401)时不切换到登录界面
     */
    public void requestValidPeriodSilently(com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback callback) {
        // The flag is a shared field, so it also covers any other fetch started before a success
        // or a non-connection failure resets it; connection retries keep it set.
        silentRequest = true;
        requestValidPeriod(callback);
    }

    /**
     * 是否有二档行情权限（港股或沪深）
     */
    public boolean hasLevel2Permission() {
        return isHkValid() || isHsValid();
    }

    private boolean silentRequest = false;

    /**
     * 获取用户有效期（二三档会员,是否使用权益等信息）
     */
    private TPAsyncCommonRequest commonRequest = null;

    /**
     * Cancels and drops the previous request first, so only one request object is held at a time.
     * The return value is whatever requestData returns for the new request.
     */
    public boolean requestUserValidPeriod(){
        if (commonRequest!=null){
            commonRequest.cancelRequest();
            commonRequest = null;
        }

        QLog.dd("level2_pay_manager","requestGetUserValidPeriod()--拉取用户有效期接口调用");
        PayRequestStructGetUserValidity request = new PayRequestStructGetUserValidity();
        commonRequest = new TPAsyncCommonRequest();
        // The response is parsed as UserRightsInfo and routed to onUserValidPeriodSuccess or
        // requestGetUserValidPeriodFail.
        return commonRequest.requestData(request, UserRightsInfo.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                onUserValidPeriodSuccess((UserRightsInfo) result,requestStruct);
            }

            @Override
            public void commonRequestFail(int errorTypeCode, int errorCode, String errorDesc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                requestGetUserValidPeriodFail(errorTypeCode,errorCode,errorDesc,requestStruct);
            }
        });
    }

    /**
     * 拉取用户有效期接口请求成功后，处理返回结果
     *
     * @param result
     * @param requestStruct
     */
    private void onUserValidPeriodSuccess(UserRightsInfo result, TPAsyncRequest.AsyncRequestStruct requestStruct) {
        QLog.d("level2_pay_manager", "requestGetUserValidPeriod() commonRequestSuccess");
        // A success ends both the retry cycle and silent mode, so the next failure starts counting
        // from zero again.
        retryCount = 0;
        silentRequest = false;
        //如果在rights中找到了hk或hs的项，就设置成返回的数据
        if (result!=null && result instanceof UserRightsInfo){
            if (result.getData()!=null && result.getData().getRights()!=null){
                // The server sends a list of rights. The entries with ywid "HKLV2" and "HSLV2" are
                // copied into the hk and hs slots that all getters read; if several entries share
                // an ywid, the last one wins.
                for (UserRightsInfo.DataBean.RightBean rigth:result.getData().getRights()){
                    if ("HKLV2".equals(rigth.getYwid())){
                        result.getData().setHk(rigth);
                    }
                    if ("HSLV2".equals(rigth.getYwid())){
                        result.getData().setHs(rigth);
                    }
                }
            }
        }
        /**
         * 对比拉取来的权益数据与本地权益信息，来判断权益是否发生变化
         */
        boolean isHkRightChanged = false;
        boolean isHsRightChanged = false;  // 判断权益信息有没有发生变化
        if (result != null && result instanceof UserRightsInfo) {
            // The old state must be read before handleRemoteUserRights replaces userRights. For
            // example, if the local HS entry is valid and the new one has on_the_device not equal
            // to USER_HK_TYPE_VALID, oldHsValid is true and the new value false, so
            // isHsRightChanged becomes true.
            boolean oldHsValid = isHsValid();
            boolean oldHkValid = isHkValid();
            isHkRightChanged = oldHkValid != isHkValidInfo(result);
            isHsRightChanged = oldHsValid != isHsValidInfo(result);
        }
        // A null result skips the save and leaves the old rights in place, but callbacks below are
        // still handed the null result.
        handleRemoteUserRights(result);
        notifyRightsChangeCallback(result, isHkRightChanged, isHsRightChanged);
        // Reads the freshly saved rights; polling starts only for a logged-in HS member whose
        // rights are on this device.
        if (isHsMember()&&isHsOnDevice()) { //拿到权益之后，主动去轮询一次
            startPolling();
        }
    }

    /**
     * 通知权益信息发生变化的回调
     */
    private void notifyRightsChangeCallback(UserRightsInfo result, boolean isHkRightChanged, boolean isHsRightChanged) {
        if (mCallbacks != null) {
            // Iterating from the last index keeps the loop correct if a callback removes itself
            // during the call. Every success is reported here; onLevel2RightsChanged follows only
            // when HK or HS validity flipped.
            for (int i = mCallbacks.size() - 1; i >= 0; i--) {
                if (mCallbacks.get(i) != null) {
                    mCallbacks.get(i).getUserValidPeriodSuccess(result);
                }
            }
        }

        //只有变化的时候才通知
        if (isHkRightChanged || isHsRightChanged) {
            if (mCallbacks != null) {
                for (int i = mCallbacks.size() - 1; i >= 0; i--) {
                    if (mCallbacks.get(i) != null) {
                        // The HS flag is passed first, then the HK flag.
                        mCallbacks.get(i).onLevel2RightsChanged(isHsRightChanged, isHkRightChanged);
                    }
                }
            }
        }
    }

    /**
     * 拉取用户有效期接口请求失败后,处理错误信息
     *
     * @param errorType
     * @param code
     * @param errorMsg
     * @param requestStruct
     */
    private void requestGetUserValidPeriodFail(int errorType, int code, String errorMsg, TPAsyncRequest.AsyncRequestStruct requestStruct) {
        QLog.d("level2_pay_manager", "requestGetUserValidPeriod() commonRequestFail--connectionError=" + errorType + "--requestError=" + code);
        // A non-zero errorType is treated as a connection error and retried. retryCount is reset
        // only on success, so across consecutive failures it goes 0, 1, 2, 3, and the fourth
        // failure starts no retry.
        if (errorType != 0) {
            // 连接出错,最多重试三次
            if (retryCount < 3) {
                requestUserValidPeriod();
                retryCount++;
            }
        } else {
            // Server code -401 opens the login page only for non-silent fetches; either way,
            // silent mode ends here.
            if (code == -401 && !silentRequest) {//没登陆
                showLoginPage();
            }
            silentRequest = false;
        }

        // Callbacks hear about every failure, including those that are followed by a retry.
        if (mCallbacks != null) {
            for (int i = mCallbacks.size() - 1; i >= 0; i--) {
                mCallbacks.get(i).getUserValidPeriodFail(errorType, code, errorMsg);
            }
        }
    }

    /**
     * 判断当前港股二档权益是否有效
     * @return
     */
    public boolean isHkValid() {
        // Valid only for a logged-in user whose HK entry has valid equal to USER_HK_TYPE_VALID;
        // the login module is looked up again on every call.
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        return loginComponent != null && loginComponent.isLoggedIn() && hasHkRight()
                && HKPayUserValidPeriod.USER_HK_TYPE_VALID == userRights.getData().getHk().getValid();
    }

    public boolean hasHkRight() {
        return userRights != null && userRights.getData() != null && userRights.getData().getHk() != null;
    }

    /**
     * 判断当前用户是不是港股会员
     * @return
     */
    public boolean isHkMember(){
        // Membership compares the is_member field with the same USER_HK_TYPE_VALID constant.
        return hasHkRight() && userRights.getData().getHk().getIs_member() == HKPayUserValidPeriod.USER_HK_TYPE_VALID;
    }


    /**
     * The user's HK rights are loaded and the server did not mark the user as outside the
     * mainland (message type USER_HK_TYPE_OUTCHINA), so the free trial may be claimed.
     */
    public boolean isRegionAllowed() {
        // False without an HK entry, even when no restriction applies.
        return hasHkRight() && !isRegionRestricted();
    }

    /** The server marked the user as outside the mainland, where the HK activity is closed. */
    public boolean isRegionRestricted() {
        return hasHkRight() && getHkMessageType() == HKPayUserValidPeriod.USER_HK_TYPE_OUTCHINA;
    }

    /**
     * The period text of the HK level-2 activity (the remote config's description) while the
     * activity is open, else null.
     */
    public String getActivityPeriod() {
        // Returns null both when no config is loaded and when the activity is closed or untitled.
        if (isHkActivityOpen()) {
            return RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo.mContent;
        }
        return null;
    }

    public boolean hasPhone() {
        // Requires an HK entry although the phone is read from the data level, so with only HS
        // rights the phone counts as absent.
        return hasHkRight() && !TextUtils.isEmpty(userRights.getData().getPhone());
    }

    /**
     * Returns an empty string rather than null when no phone is known.
     */
    public String getPhone2() {
        if (hasPhone()) {
            return userRights.getData().getPhone();
        }
        return "";
    }

    public boolean hasHkMessage() {
        // The activity message counts when it is non-empty and differs from the last one the user
        // closed, stored under "last_close_hk_activity_message".
        if (hasHkRight()) {
            UserRightsInfo.DataBean.RightBean rightBean = userRights.getData().getHk();
            String message;
            if (rightBean.getAtv_message() != null) {
                message = rightBean.getAtv_message().getMessage();
                if (message != null && !message.equals("") && !message.equals(TPPreferenceUtil.getString("last_close_hk_activity_message", "")))
                    return true;
            }
            // The buy message is also hidden by hkPayMessageClosed, which is held only in memory.
            if (rightBean.getBuy_message() != null && hkPayMessageClosed == false) {
                message = rightBean.getBuy_message().getMessage();
                if (message != null && !message.equals("") && !message.equals(TPPreferenceUtil.getString("last_close_hk_pay_message", "")))
                    return true;
            }
        }
        return false;
    }

    public int getHkMessageType() {
        int hkMessageType = HKPayUserValidPeriod.USER_HK_TYPE_NO_SHOW;
        // A server activity message takes precedence even when its text is empty. The remote
        // config type is used only when there is none, and USER_HK_TYPE_NO_SHOW is the fallback.
        if (hasHkRight() && userRights.getData().getHk().getAtv_message() != null) {//活动
            hkMessageType = userRights.getData().getHk().getAtv_message().getType();
        } else if (isHkActivityOpen()) {
            hkMessageType = getRemoteActivityType();
        }
        return hkMessageType;
    }

    public boolean hasHsMessage() {
        // True under exactly the conditions in which getHsMessageType picks an activity or buy
        // message.
        return isHsMessagePending();
    }

    public int getHsMessageType() {
        // Same selection as hasHkMessage, but for HS and returning the chosen message's type; 0
        // means there is nothing to show.
        if (hasHsRight()) {
            UserRightsInfo.DataBean.RightBean rightBean = userRights.getData().getHs();
            String message;
            if (rightBean.getAtv_message() != null) {
                message = rightBean.getAtv_message().getMessage();
                if (message != null && !message.equals("") && !message.equals(TPPreferenceUtil.getString("last_close_hs_activity_message", "")))
                    return rightBean.getAtv_message().getType();
            }
            if (rightBean.getBuy_message() != null && hsPayMessageClosed == false) {
                message = rightBean.getBuy_message().getMessage();
                if (message != null && !message.equals("") && !message.equals(TPPreferenceUtil.getString("last_close_hs_pay_message", "")))
                    return rightBean.getBuy_message().getType();
            }
        }
        return 0;
    }

    /**
     * 获取二档购买信息内容
     *
     * @return 返回处理好的信息
     */
    public String[] getHsPayMessage() {
        String message = "";
        String btnMessage = "";
        if (hasHsRight()) {
            UserRightsInfo.DataBean.RightBean rightBean = userRights.getData().getHs();
            // The activity text is chosen when PayUserValidPeriodUtil classes the current message
            // type as a six-month period; otherwise the buy text is used. Both strings stay empty
            // without HS rights.
            if (PayUserValidPeriodUtil.isSixMonthPeriod(getHsMessageType())) {
                message = rightBean.getAtv_message().getMessage();
                btnMessage = rightBean.getAtv_message().getButton_message();
            } else {
                message = rightBean.getBuy_message().getMessage();
                btnMessage = rightBean.getBuy_message().getButton_message();
            }
        }
        return new String[]{message, btnMessage};
    }

    /**
     * 设置二档的购买弹框已经关闭
     *
     * @param hsPayMessageClosed
     */
    public void setHsPayMessageClosed(boolean hsPayMessageClosed) {
        this.hsPayMessageClosed = hsPayMessageClosed;
    }

    /**
     * 判断当前二档用户权益是否可用
     *
     * @return
     */
    public boolean isHsValid() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // HS rights count only when both valid and on_the_device equal USER_HK_TYPE_VALID, so
        // rights held on another device are not valid here.
        return loginComponent != null && loginComponent.isLoggedIn() && hasHsRight() && HKPayUserValidPeriod.USER_HK_TYPE_VALID == userRights.getData().getHs().getValid()
                && HKPayUserValidPeriod.USER_HK_TYPE_VALID == userRights.getData().getHs().getOn_the_device();
    }

    /**
     * 判断当前二档用户是否注册设备
     *
     * @return
     */
    private boolean isHsOnDevice() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        // True for a logged-in user whose HS entry has on_the_device equal to 1; the success
        // handler uses it to decide on polling.
        return loginComponent != null && loginComponent.isLoggedIn() && hasHsRight() && 1 == userRights.getData().getHs().getOn_the_device();
    }

    /**
     * 判断是不是二档会员
     * @return
     */
    public boolean isHsMember(){
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        return loginComponent != null && loginComponent.isLoggedIn() && hasHsRight() && 1== userRights.getData().getHs().getIs_member();
    }


    /**
     * Applies the isHsValid rule to a response that has not yet been saved, without the login
     * check.
     */
    private boolean isHsValidInfo(UserRightsInfo userRightsInfo) {
        return userRightsInfo != null && userRightsInfo.getData() != null && userRightsInfo.getData().getHs() != null
                && HKPayUserValidPeriod.USER_HK_TYPE_VALID == userRightsInfo.getData().getHs().getValid()
                && HKPayUserValidPeriod.USER_HK_TYPE_VALID == userRightsInfo.getData().getHs().getOn_the_device();
    }

    /**
     * Applies the isHkValid rule to an unsaved response, also without the login check.
     */
    private boolean isHkValidInfo(UserRightsInfo userRightsInfo) {
        return userRightsInfo != null && userRightsInfo.getData() != null && userRightsInfo.getData().getHk() != null
                && HKPayUserValidPeriod.USER_HK_TYPE_VALID == userRightsInfo.getData().getHk().getValid();
    }

    public void setHkPayMessageClosed(boolean hkPayMessageClosed) {
        this.hkPayMessageClosed = hkPayMessageClosed;
    }

    /**
     * 注册用户使用权益的当前设备
     */
    private int registerRetryCount = 0;
    /**
     * Task ids from the call centers. Each one is cancelled before a new request of the same kind
     * is sent; -1 means none has been sent yet.
     */
    private int searchTaskId = -1;
    private int registerTaskId = -1;
    private int bindPhoneTaskId = -1;

    /**
     * 收回权益后的再次使用
     */
    public void registerCurrentDevice() {
        QLog.dd("level2_pay_manager", "registerCurrentDevice: 发起注册设备相关的操作");
        // Resetting the counter gives each new registration up to three retries.
        registerRetryCount = 0;
        registerDevice();
    }


    /**
     * 开启港股收回权益的模块
     *
     * @param recaptureCallback
     */
    public void setRecaptureCallback(RecaptureRightCallback recaptureCallback) {
        // Setting a callback also starts a registration at once, with the retry count reset, and
        // the callback hears how it ends.
        QLog.dd("level2_pay_manager", "registerCurrentDevice: 发起注册设备相关的操作");
        this.recaptureCallback = recaptureCallback;
        registerRetryCount = 0;
        registerDevice();
    }

    /**
     * 清理回调
     */
    public void clearRecaptureCallback() {
        this.recaptureCallback = null;
    }

    public void refreshUserRights() {
        // Polling stops here and is restarted only by the success handler, when the user is an HS
        // member with rights on this device.
        stopPolling();
        requestUserValidPeriod();
    }

    /**
     * 查询绑定的手机号码
     *
     * @param bindPhoneCallback
     */
    public void requestBindPhone(final BindPhoneInfoCallback bindPhoneCallback) {

        // Cancels the previous lookup so that only one is pending. A failed lookup is reported as
        // not bound, and a success whose result is not GetBindPhoneData reports nothing.
        HKBindPhoneCallCenter.getInstance().cancelRequest(bindPhoneTaskId);
        bindPhoneTaskId = HKBindPhoneCallCenter.getInstance().sendRequest(new HKBindPhoneCallCenter.IGetBindPhoneDelegate() {
            @Override
            public void onSuccess(Object result) {
                if (bindPhoneCallback != null && result != null && result instanceof GetBindPhoneData) {
                    GetBindPhoneData getBindPhoneData = (GetBindPhoneData) result;
                    if (hasBoundPhone(getBindPhoneData)) {
                        bindPhoneCallback.onBindPhone();
                    } else {
                        bindPhoneCallback.onNotBindPhone();
                    }
                }
            }

            @Override
            public void onFailed(int connectionErrorCode, int requestErrorCode, boolean haveCache) {
                if (bindPhoneCallback != null) {
                    bindPhoneCallback.onNotBindPhone();
                }
            }
        });

    }

    /**
     * 获取二档活动信息的链接
     */
    public String getHsActivityUrl() {
        if (hasHsRight()) {
            UserRightsInfo.DataBean.RightBean rightBean = userRights.getData().getHs();
            // Returns an empty string, not null, when there is no activity URL.
            if (rightBean.getAtv_message() != null && rightBean.getAtv_message().getUrl() != null) {
                return rightBean.getAtv_message().getUrl();
            }
        }
        return "";
    }

    private boolean hasBoundPhone(GetBindPhoneData getBindPhoneData) {
        return getBindPhoneData != null && getBindPhoneData.getData() != null
                && getBindPhoneData.getData().getPhone() != null && !TextUtils.isEmpty(getBindPhoneData.getData().getPhone());
    }

/**********************************************private method***********************************************/

    /**
     * 从文件中读取权益信息
     *
     * @return 把读取到的信息读取出来返回
     */
    private UserRightsInfo readUserRights() {

        try {
            String filePath = getUserInfoFilePath();
            // Any exception, including a failed cast of a foreign object, is logged and turned
            // into null.
            Object result = TPFileSysUtil.readObjectFromFile(filePath);
            UserRightsInfo payUserValidPeriod = null;
            if (result != null) {
                payUserValidPeriod = (UserRightsInfo) result;
                QLog.d("level2_pay_manager", "readPayUserInfo()成功！！！ ");
            } else {
                QLog.d("level2_pay_manager", "readPayUserInfo() null");
            }

            return payUserValidPeriod;
        } catch (Exception e) {
            QLog.de("level2_pay_manager", "readPayUserInfo: cause exception!!!!!");
        }

        return null;
    }

    /**
     * 内存中加载权益信息
     */
    private UserRightsInfo userRights;
    /**
     * 产品页缓存的有效期信息
     */
    private HKPayUserValidPeriod userValidPeriod;
    /**
     * 获取用户的购买状态信息,以及活动信息等
     */
    private ArrayList<com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback> mCallbacks = new ArrayList<>();
    /**
     * 记录拉取用户有效期信息失败后重试的次数
     */
    private int retryCount = 0;
    /**
     * 二档的购买弹框是否已经关闭
     */
    private boolean hsPayMessageClosed = false;
    /**
     * 港股的购买弹框是否已经关闭
     */
    private boolean hkPayMessageClosed = false;

    private void handleRemoteUserRights(Object remoteRights) {

        if (remoteRights != null && remoteRights instanceof UserRightsInfo) {

            UserRightsInfo info = (UserRightsInfo) remoteRights;
            // autoTakeRight must see the old userRights, so it runs before saveUserRights
            // overwrites them.
            autoTakeRight(info);
            saveUserRights(info);
        }
    }

    /**
     * 缓存拉回来的权益信息
     *
     * @param payUserValidPeriod
     */
    private void saveUserRights(UserRightsInfo payUserValidPeriod) {
        // Memory is updated before the file write, so getters see the new rights even if the write
        // throws.
        userRights = payUserValidPeriod;
        String filePath = getUserInfoFilePath();
        TPFileSysUtil.writeObjectToFile(payUserValidPeriod, filePath);
    }

    private String getUserInfoFilePath() {
        // Reading and writing use this same path.
        return TPPathUtil.getFullPath("portfolio_pay_user_info.d", 8577914);
    }

    /**
     * 切换到登陆界面
     */
    private void showLoginPage() {
        LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
        }
    }

    /**
     * 缓存产品页拉取的有效期信息（绑定手机号、会员、产品列表与开通区开关），返回产品页时先用它刷新
     */
    public void setUserValidPeriod(HKPayUserValidPeriod validPeriod) {
        userValidPeriod = validPeriod;
    }

    public HKPayUserValidPeriod.DataBean getUserValidData() {
        // Null until a product page has stored a period through setUserValidPeriod.
        return userValidPeriod != null ? userValidPeriod.data : null;
    }

    public boolean hasSectionData() {
        return getUserValidData() != null && getUserValidData().section != null;
    }

    /**
     * 只有 section 为 "0" 时关闭开通区，与产品列表接口的规则一致
     */
    public boolean isSectionOpen() {
        // Example: a section of "1", or no section data at all, keeps the area open; only "0"
        // closes it.
        return !hasSectionData() || !"0".equals(getUserValidData().section);
    }

    /**
     * 沪深二档权益项（含到期提示 tip_message）；未拉到权益时为 null
     */
    public UserRightsInfo.DataBean.RightBean getValidPeriodInfo() {
        return hasHsRight() ? userRights.getData().getHs() : null;
    }

    /**
     * 只有沪深二档会员才有到期提示
     */
    public boolean shouldShowExpireTip() {
        return isHsMember();
    }

    /**
     * 沪深二档有效期结束时刻（毫秒，到期日当天结束）；没有或无法解析到期日时为 0
     */
    public long getValidPeriodEndTime() {
        UserRightsInfo.DataBean.RightBean hs = getValidPeriodInfo();
        if (hs == null || TextUtils.isEmpty(hs.getEnd())) {
            return 0L;
        }
        try {
            // Parsing uses the device's default time zone and gives midnight at the start of the
            // end day. Adding 24*60*60*1000 = 86,400,000 ms moves that to the end of the same day;
            // an unparsable string returns 0.
            Date end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(hs.getEnd());
            return end.getTime() + 24L * 60 * 60 * 1000;
        } catch (ParseException e) {
            return 0L;
        }
    }

    public boolean shouldShowPayEntry() {
        return false;
    }


    private boolean isHkActivityOpen() {
        // Open only when the remote config exists, has a non-empty title and is flagged open.
        return RemoteControlAgentCenter.getInstance().dynamicData != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo != null &&
                RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo.mActivityTitle != null &&
                !TextUtils.isEmpty(RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo.mActivityTitle)
                && RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo.mIsOpen;
    }

    private int getRemoteActivityType() {
        int hkMessageType = HKPayUserValidPeriod.USER_HK_TYPE_NO_SHOW;
        if (isHkActivityOpen()) {
            hkMessageType = RemoteControlAgentCenter.getInstance().dynamicData.mHKLever2ActivityInfo.mType;
        }
        return hkMessageType;
    }


    public String[] getHkPayMessage() {
        String message = "";
        String btnMessage = "";
        if (hasHkRight()) {
            UserRightsInfo.DataBean.RightBean rightBean = userRights.getData().getHk();
            // Unlike getHsPayMessage, this also falls back to the buy message when the six-month
            // type comes from remote config and there is no activity message.
            if (PayUserValidPeriodUtil.isSixMonthPeriod(getHkMessageType()) && rightBean.getAtv_message() != null) {
                message = rightBean.getAtv_message().getMessage();
                btnMessage = rightBean.getAtv_message().getButton_message();
            } else {
                message = rightBean.getBuy_message().getMessage();
                btnMessage = rightBean.getBuy_message().getButton_message();
            }
        }
        return new String[]{message, btnMessage};
    }

    private boolean isHsMessagePending() {
        if (hasHsRight()) {
            UserRightsInfo.DataBean.RightBean rightBean = userRights.getData().getHs();
            String message;
            if (rightBean.getAtv_message() != null) {
                message = rightBean.getAtv_message().getMessage();
                if (message != null && !message.equals("") && !message.equals(TPPreferenceUtil.getString("last_close_hs_activity_message", "")))
                    return true;
            }
            if (rightBean.getBuy_message() != null && hsPayMessageClosed == false) {
                message = rightBean.getBuy_message().getMessage();
                if (message != null && !message.equals("") && !message.equals(TPPreferenceUtil.getString("last_close_hs_pay_message", "")))
                    return true;
            }
        }
        return false;
    }

    private boolean hasHsRight() {
        return userRights != null && userRights.getData() != null && userRights.getData().getHs() != null;
    }

    private void registerDevice() {
        // Cancels any pending registration so that a retry or a new start replaces it.
        LevelTwoRightCallCenter.getInstance().cancelRequest(registerTaskId);
        registerTaskId = LevelTwoRightCallCenter.getInstance().registerDevice(new LevelTwoRightCallCenter.IRegisterDeviceCallBack() {
            @Override
            public void onRegisterSuccess(Object result) {
                QLog.dd("level2_pay_manager", "onRegisterDeviceCompleted: 注册当前设备成功");
                registerRetryCount = 0;
                // On success the rights are fetched again, the recapture callback is told and a
                // "RightsRecover" broadcast is sent.
                requestUserValidPeriod(); //注册设备后更新用户信息
                if (recaptureCallback!=null){
                    recaptureCallback.onRecaptureRightSuccess();
                }
                ShyBroadCast.sendBroadcast("com.tencent.shy.level2","RightsRecover","");
            }

            @Override
            public void onRegisterFailed(int retCode, int errCode) {
                // Failures with retCode 0 are ignored. Other failures retry while the counter is 0
                // to 2; after three retries, the rights are refetched, the callback gets
                // onRecaptureRightFailed and "RightsRecoverFail" is broadcast.
                if (retCode != 0) {
                    if (registerRetryCount < 3) {
                        registerDevice();
                        registerRetryCount++;
                    } else {
                        requestUserValidPeriod();
                        if (recaptureCallback!=null){
                            recaptureCallback.onRecaptureRightFailed();
                        }
                        ShyBroadCast.sendBroadcast("com.tencent.shy.level2","RightsRecoverFail","");
                    }
                }
            }
        });
    }

    /**
     * Starting at -1 makes the first successful search with any other device id refetch the rights
     * and record that id.
     */
    private int lastDeviceId = -1;

    /**
     * 启动轮询定时器，定时去查询设备权益
     */
    private void startPolling() {
        // The named task keeps a single timer, so repeated calls only add an immediate search. The
        // scheduler then calls taskNeedDeduce at the 9.0 interval, in TPTaskScheduler's unit.
        if (!TPTaskScheduler.shared().hasTask("polling_hs_level_two_tight")) {
            QLog.dd("level2_pay_manager", "首次开启轮询权益的操作: ");
            TPTaskScheduler.shared().addTask("polling_hs_level_two_tight", this, 9.0f);
        } else {
            QLog.dd("level2_pay_manager", "已经开启了轮询权益的操作: ");
        }

        searchDeviceRights();
    }

    /**
     * 查询设备的权益信息
     */
    public void searchDeviceRights() {
        // Each search cancels the previous one, so overlapping timer ticks leave at most one
        // search pending.
        LevelTwoRightCallCenter.getInstance().cancelRequest(searchTaskId);
        searchTaskId = LevelTwoRightCallCenter.getInstance().searchDevice(new LevelTwoRightCallCenter.ISearchDeviceCallBack() {
            @Override
            public void onSearchSuccess(Object result) {
                QLog.dd("level2_pay_manager", "查询设备权益成功: ");
                if (result != null && result instanceof LevelTwoRightData) {
                    LevelTwoRightData levelTwoRightData = (LevelTwoRightData) result;
                    if (levelTwoRightData.getData() != null && levelTwoRightData.getCode() == 0) {
                        // A changed device id triggers a rights fetch. With the same id, an
                        // onTheDevice value other than 1 means the rights left this device.
                        if (lastDeviceId != levelTwoRightData.getData().getDeviceId()) {
                            requestUserValidPeriod();  //发生设备切换就去拉取最新数据
                            lastDeviceId = levelTwoRightData.getData().getDeviceId();
                        } else {
                            if (levelTwoRightData.getData().getOnTheDevice() == 1) {
                                QLog.dd("level2_pay_manager", "当前设备拥有使用的权益: ");
                                //设备编号一致 注册表return 1
                            } else {
                                // The check screen opens only while the local HS entry still has
                                // on_the_device 1. Listeners are then told through
                                // onLevel2RightsChanged with the HS flag set.
                                QLog.dd("level2_pay_manager", "当前设备使用权益被踢");
                                //设备编号一致 注册表return 0
                                if (hasHsRight() && userRights.getData().getHs().getOn_the_device() == 1) {
                                    // 当前设备权益被踢，切换到权益检查界面
                                    showRightCheckPage();
                                    userRights.setOnDevice(0);
                                    if (mCallbacks != null) {
                                        for (int i = mCallbacks.size() - 1; i >= 0; i--) {
                                            if (mCallbacks.get(i) != null) {
                                                mCallbacks.get(i).onLevel2RightsChanged(true, false);//告诉下面的ui可能需要更新了
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onSearchFailed(int errCode, int retCode) {
                QLog.dd("level2_pay_manager", "查询设备权益失败: ");
            }
        });
    }

    public void stopPolling() {
        // Removing the tag ends the timer; a search already in flight is not cancelled here.
        if (TPTaskScheduler.shared().hasTask("polling_hs_level_two_tight")) {
            QLog.dd("level2_pay_manager", "停止轮询权益的操作: ");
            TPTaskScheduler.shared().removeTask("polling_hs_level_two_tight");
        }
    }

    private void showRightCheckPage() {
        Activity activity = null;
        // The screen is shown only when the multi-process flag says the app is in the foreground;
        // otherwise nothing happens and polling continues.
        boolean appForword = TPMmkvUtil.getMultiProcessBoolean("is_app_foreword",false);
        boolean isRightCheckActivity = false;
        if (appForword){
            activity = TPActivityUtil.getSingleton().getTopActivity();
            // Avoids stacking a second check screen; when one is already on top, polling is not
            // stopped either.
            if (activity!=null && TextUtils.equals(activity.getClass().getName(),RightCheckActivity.class.getName())){
                isRightCheckActivity = true;
            }

            if (!isRightCheckActivity){
                Intent checkIntent = new Intent();
                checkIntent.setClassName("com.tencent.portfolio", "com.tencent.portfolio.hkpay.right.RightCheckActivity");
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application rather than from an activity context.
                checkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                JarEnv.mApplication.startActivity(checkIntent);
                stopPolling();
                ShyBroadCast.sendBroadcast("com.tencent.shy.level2","RightsTake","");
            }
        }
    }

    /**
     * 本地二档权益可用而拉取的权益不在当前设备时，切换到权益检查界面
     */
    private void autoTakeRight(UserRightsInfo userRightsInfo) {

        if (userRights!=null && userRightsInfo!=null){
            boolean isHsValid = isHsValid();
            // isTicket is true when the new response puts the HS rights off this device
            // (on_the_device 0). Together with the still-valid old local rights, this opens the
            // check screen.
            boolean isTicket =  userRightsInfo.getData()!=null && userRightsInfo.getData().getHs()!=null && userRightsInfo.getData().getHs().getOn_the_device()==0;
            if (isHsValid && isTicket){
                showRightCheckPage();
            }
        }
    }

    /**
     * Receives the final outcome of a device registration started while the callback is set.
     */
    public interface RecaptureRightCallback {

        void onRecaptureRightSuccess();

        void onRecaptureRightFailed();
    }

    /**
     * Nested alias of the requestcallback type; this class itself stores and calls that external
     * type.
     */
    public interface GetUserValidPeriodReqCallback<T> extends com.tencent.portfolio.hkpay.requestcallback.GetUserValidPeriodReqCallback<T> {
    }

    /**
     * Outcome of requestBindPhone: bound only when the response holds a non-empty phone.
     */
    public interface BindPhoneInfoCallback {

        void onBindPhone();

        void onNotBindPhone();
    }


    /**
     * Timer callback for the polling task; each tick runs one device search.
     */
    @Override
    public void taskNeedDeduce(String tag) {
        searchDeviceRights();
    }
}
