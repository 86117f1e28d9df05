/*
 * Registers this device with a server for an account, and removes that registration again, through
 * HTTP add and del requests to the same endpoint. Each account has its own instance and its own
 * preferences key. After an add is sent, its nine values are stored as one "&&"-joined record,
 * which a later del replays. registerDevices first deletes any stored record and sends the add
 * only once that delete completes, waiting through onMidChanged for a valid device ID when needed.
 * mRegReq marks a request in flight, and either callback clears it.
 */
package com.tencent.portfolio.common.report;

import android.text.TextUtils;

import com.example.func_bossreportmodule.DeviceInfo;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.push.EquitmentRegisterComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.login.data.UserInfo;

import java.util.Hashtable;

public class EquipmentRegister implements EquitmentRegisterComponent, DeviceInfo.MidChangedListener, TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * These request codes travel in reqHashCode and tell the callbacks which step finished; 2
     * marks a delete that must be followed by an add.
     */
    public static final int REG_AFTER_UNREG_DEVICE = 2;
    public static final int REG_DEVICE = 0;
    public static final String TAG = "EquipmentRegister";
    public static final String THREAD_NAME = "EquipmentRegisterThread";
    public static final String UNREGISTER_DEVICE_KEY = "UnregisterPortfolioDeviceV2";
    public static final String UNREGISTER_DEVICE_VALUE = "%s|%s|%s|%s|%s";
    public static final int UNREG_DEVICE = 1;
    /**
     * Non-null while a request is in flight. registerDevices returns early on it,
     * unregisterDevices cancels it, and each callback stops its worker thread and clears it.
     */
    private RegistRequest mRegReq = null;

    /** the registrations of the signed-in accounts: the portfolio QQ and WeChat logins and the circle login */
    private static final EquipmentRegister sPortfolioQQ = new EquipmentRegister("_QQ", true);
    private static final EquipmentRegister sPortfolioWX = new EquipmentRegister("_WX", false);
    private static final EquipmentRegister sCircle = new EquipmentRegister("_CIRCLE", false);

    /** the key the registration is saved under */
    private final String mSaveKey;
    /** the account registered, or null for the current login */
    private UserInfo mUser;
    /**
     * When mUser is set, true takes getQQOpenId and getQQUserCookie, and false takes
     * getWXUserOpenID and getWXUserToken. The flag is unused while mUser is null.
     */
    private final boolean mQQUser;

    /**
     * Uses the bare UNREGISTER_DEVICE_KEY and no mUser, so all its values come from the current
     * login.
     */
    public EquipmentRegister() {
        this("", false);
    }

    private EquipmentRegister(String keySuffix, boolean qqUser) {
        // The suffix keeps each account's stored record apart; "_WX", for example, gives the key
        // UnregisterPortfolioDeviceV2_WX.
        mSaveKey = UNREGISTER_DEVICE_KEY + keySuffix;
        mQQUser = qqUser;
    }

    /** nothing to set up: requests start with registerDevices */
    @Override
    public void init() {
    }

    /** registers the device for the account; with unregisterFirst its older registration is removed first */
    private static void register(EquipmentRegister account, UserInfo userInfo, boolean unregisterFirst) {
        if (userInfo == null) {
            return;
        }
        // Locking on the account makes these static entry points run one at a time for it. Without
        // unregisterFirst, an add is sent only when nothing is in flight, and it does not wait for
        // a valid device ID.
        synchronized (account) {
            account.mUser = userInfo;
            if (unregisterFirst) {
                account.registerDevices();
            } else if (account.mRegReq == null) {
                account._registerDevices(REG_DEVICE);
            }
        }
    }

    private static void unregister(EquipmentRegister account, UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        synchronized (account) {
            // Only _registerDevices reads mUser, so setting it here matters for later adds; the
            // delete itself replays the stored record.
            account.mUser = userInfo;
            account.unregisterDevices();
        }
    }

    public static void registerDevicesPortfolioWithQQ(UserInfo userInfo, boolean unregisterFirst) {
        register(sPortfolioQQ, userInfo, unregisterFirst);
    }

    public static void registerDevicesPortfolioWithWX(UserInfo userInfo, boolean unregisterFirst) {
        register(sPortfolioWX, userInfo, unregisterFirst);
    }

    public static void registerDevicesCircle(UserInfo userInfo, boolean unregisterFirst) {
        register(sCircle, userInfo, unregisterFirst);
    }

    public static void unRegisterDevicesPorfolioWithQQ(UserInfo userInfo) {
        unregister(sPortfolioQQ, userInfo);
    }

    public static void unRegisterDevicesPorfolioWithWX(UserInfo userInfo) {
        unregister(sPortfolioWX, userInfo);
    }

    public static void unRegisterDevicesCircle(UserInfo userInfo) {
        unregister(sCircle, userInfo);
    }

    public class RegistRequest extends TPAsyncRequest {
        public RegistRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
            super(callback);
        }

        @Override
        public Object inThreadParseResponseData(int route_code, String server_response) {
            QLog.d("TPAsyncRequest", "RegistRequest inThreadParseResponseData() : " + server_response);
            // The body is only logged. The callbacks act on reqHashCode, not on this value.
            return 0;
        }
    }

    private boolean _unregisterDevices(int reqCode) {
        String[] splitArr;
        String cookieString = PConfigurationCore.sSharedPreferences.getString(mSaveKey, "");
        // The -1 limit keeps trailing empty fields, so a record ending in an empty fskey still
        // splits into 9 parts. With no record, or fewer than 9 parts, it returns false and sends
        // nothing.
        if (TextUtils.isEmpty(cookieString) || (splitArr = cookieString.split("&&", -1)) == null) {
            return false;
        }
        if (splitArr.length < 9) {
            return false;
        }
        String check = splitArr[0];
        String uin = splitArr[1];
        String openid = splitArr[2];
        String accesstoken = splitArr[3];
        String devid = splitArr[4];
        String bossdevid = splitArr[5];
        String xgtoken = splitArr[6];
        String appid = splitArr[7];
        String fskey = splitArr[8];
        Hashtable<String, String> headers = new Hashtable<>();
        Hashtable<String, String> datapair = new Hashtable<>();
        // check, appid, openid, fskey and the token go into the query string; the other values and
        // act=del go into the POST pairs, and the headers stay empty.
        String query = "check=" + check + "&appid=" + appid + "&openid=" + openid + "&fskey=" + fskey
                + "&access_token=" + accesstoken;
        datapair.put("check", check);
        datapair.put("uin", uin);
        datapair.put("devid", devid);
        datapair.put("bossdevid", bossdevid);
        datapair.put("xgtoken", xgtoken);
        datapair.put("act", "del");
        this.mRegReq = new RegistRequest(this);
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.reqHashCode = reqCode;
        reqStruct.url = PMIGReport.combineCommonData(DomainManager.INSTANCE.getHuoDongServer()
                + "/other/tips/MobileAndroid/mod?" + query);
        reqStruct.header = headers;
        reqStruct.postNamePair = datapair;
        this.mRegReq.startHttpThread(THREAD_NAME);
        this.mRegReq.doRequest(reqStruct);
        QLog.d(TAG, "_unregisterDevices ## reqStruct.postNamePair = " + reqStruct.postNamePair);
        QLog.d(TAG, "_unregisterDevices ## _unregisterDevices()");
        // True means a delete is now in flight; registerDevices reads false as nothing stored to
        // remove.
        return true;
    }

    @Override
    public boolean unregisterDevices() {
        // Any in-flight request is cancelled first, so this delete (code 1) is the one whose
        // callback runs. On success, onRequestComplete empties the stored record.
        if (this.mRegReq != null) {
            this.mRegReq.cancelRequest();
            this.mRegReq.stop_working_thread();
            this.mRegReq = null;
        }
        return _unregisterDevices(1);
    }

    private void _registerDevices(int reqCode) {
        LoginComponent loginInfo = ModuleManager.getModule(LoginComponent.class);
        this.mRegReq = new RegistRequest(this);
        Hashtable<String, String> headers = new Hashtable<>();
        Hashtable<String, String> datapair = new Hashtable<>();
        // check, uin, openid and the token come from mUser when it is set, and from the current
        // login otherwise. appid and fskey always come from the login module, and the device
        // values from DeviceInfo.
        String check = "" + (mUser != null ? mUser.getUserType() : loginInfo.getLoginType());
        String uin = mUser != null ? mUser.getQQUserUIN() : loginInfo.getUserId();
        String openid = mUser == null ? loginInfo.getOpenId() : mQQUser ? mUser.getQQOpenId() : mUser.getWXUserOpenID();
        String accesstoken = mUser == null ? loginInfo.getAccessToken() : mQQUser ? mUser.getQQUserCookie() : mUser.getWXUserToken();
        String appid = loginInfo.getAppId();
        String fskey = loginInfo.getFsKey();
        String devid = DeviceInfo.getInstance().getMidMd5();
        String bossdevid = DeviceInfo.getInstance().getMid();
        String xgtoken = DeviceInfo.getInstance().getXgToken();
        String query = "check=" + check + "&appid=" + appid + "&openid=" + openid + "&fskey=" + fskey
                + "&access_token=" + accesstoken;
        datapair.put("check", check);
        datapair.put("uin", uin);
        datapair.put("devid", devid);
        datapair.put("bossdevid", bossdevid);
        datapair.put("xgtoken", xgtoken);
        datapair.put("act", "add");
        this.mRegReq = new RegistRequest(this);
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        reqStruct.reqHashCode = reqCode;
        reqStruct.url = PMIGReport.combineCommonData(DomainManager.INSTANCE.getHuoDongServer()
                + "/other/tips/MobileAndroid/mod?" + query);
        reqStruct.header = headers;
        reqStruct.postNamePair = datapair;
        this.mRegReq.startHttpThread(THREAD_NAME);
        this.mRegReq.doRequest(reqStruct);
        // Saved so the device can be unregistered later
        String cookieString = "" + check + "&&" + uin + "&&" + openid + "&&" + accesstoken + "&&" + devid + "&&" + bossdevid + "&&" + xgtoken + "&&" + appid + "&&" + fskey;
        PConfigurationCore.sSharedPreferences.edit().putString(mSaveKey, cookieString).commit();
        QLog.d(TAG, "_registerDevices ## uin = " + uin);
    }

    @Override
    public void registerDevices() {
        // Does nothing while any request is in flight, including a delete started by
        // unregisterDevices.
        if (this.mRegReq != null) {
            return;
        }
        // With a stored record, a delete (code 2) goes out and onRequestComplete sends the add.
        // Otherwise the add goes now, or once onMidChanged reports a device ID.
        if (!_unregisterDevices(2)) {
            if (this.mRegReq != null) {
                return;
            }
            if (DeviceInfo.getInstance().isMidMd5Valid()) {
                _registerDevices(0);
            } else {
                DeviceInfo.getInstance().addMidChangedListener(this);
            }
        }
    }

    public void updateRegistInfo() {
        String[] cookieArray;
        String unregisterCookieString = PConfigurationCore.sSharedPreferences.getString(mSaveKey, "");
        // Requires exactly 9 fields, whereas unregistering accepts 9 or more.
        if (!TextUtils.isEmpty(unregisterCookieString) && (cookieArray = unregisterCookieString.split("&&", -1)) != null) {
            if (cookieArray.length != 9) {
                return;
            }
            String check = cookieArray[0];
            String uin = cookieArray[1];
            String openid = cookieArray[2];
            String accesstoken = cookieArray[3];
            String devid = cookieArray[4];
            String bossdevid = cookieArray[5];
            String xgtoken = cookieArray[6];
            String appid = cookieArray[7];
            String fskey = cookieArray[8];
            LoginComponent loginInfo = ModuleManager.getModule(LoginComponent.class);
            loginInfo.getLoginType();
            String newuin = loginInfo.getUserId();
            // If the logged-in user ID is null or differs from the stored uin, the record is
            // emptied, so a later unregister sends nothing. Otherwise only the access token is
            // refreshed from the login.
            if (newuin == null || !newuin.equals(uin)) {
                unregisterCookieString = "";
            } else {
                unregisterCookieString = check + "&&" + uin + "&&" + openid + "&&" + loginInfo.getAccessToken() + "&&" + devid + "&&" + bossdevid + "&&" + xgtoken + "&&" + appid + "&&" + fskey;
            }
            PConfigurationCore.sSharedPreferences.edit().putString(mSaveKey, unregisterCookieString).commit();
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        // Cleared first, so the add started for code 2 can set its own request and later
        // registerDevices calls aren't blocked.
        if (this.mRegReq != null) {
            this.mRegReq.stop_working_thread();
            this.mRegReq = null;
        }
        // Code 2 sends the add once the device ID is valid, code 1 empties the stored record, and
        // code 0 only logs.
        if (reqStruct.reqHashCode == 2) {
            if (DeviceInfo.getInstance().isMidMd5Valid()) {
                _registerDevices(0);
            } else {
                DeviceInfo.getInstance().addMidChangedListener(this);
            }
        } else if (reqStruct.reqHashCode == 1) {
            PConfigurationCore.sSharedPreferences.edit().putString(mSaveKey, "").commit();
            QLog.d(TAG, "unreg completed");
        } else if (reqStruct.reqHashCode == 0) {
            QLog.d(TAG, "reg completed");
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        // Failures only log. The stored record stays for a later delete, and a failed code-2
        // delete is not followed by an add.
        if (this.mRegReq != null) {
            this.mRegReq.stop_working_thread();
            this.mRegReq = null;
        }
        if (reqStruct.reqHashCode == 2) {
            QLog.d(TAG, "REG_AFTER_UNREG_DEVICE Failed!requestCode = " + reqStruct.requestCode + "; connectionCode = " + reqStruct.connectionCode);
        } else if (reqStruct.reqHashCode == 1) {
            QLog.d(TAG, "UNREG_DEVICE Failed!requestCode = " + reqStruct.requestCode + "; connectionCode = " + reqStruct.connectionCode);
        } else if (reqStruct.reqHashCode == 0) {
            QLog.d(TAG, "REG_DEVICE Failed!requestCode = " + reqStruct.requestCode + "; connectionCode = " + reqStruct.connectionCode);
        }
    }

    @Override
    public void onMidChanged(String mid, String midMD5) {
        // Unsubscribes first, so a further ID change doesn't trigger a second add. The add is sent
        // without checking mRegReq.
        DeviceInfo.getInstance().removeMidChangedListener(this);
        _registerDevices(0);
    }
}
