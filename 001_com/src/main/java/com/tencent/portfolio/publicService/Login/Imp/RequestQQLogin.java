/*
 * Drives a QQ account login through the WtloginHelper base class and reports the outcome to one
 * RequestQQLoginCallback. setAccount or setAccountWithPassword first stores the account and
 * signature holder. initAndLogin (also run from OnInit) or a loginWith method then calls
 * GetStWithPasswd, and the SDK answers through the listener. The listener branches on ret: picture
 * results go to onPictureReceived, ret 0 builds a QQUserInfo for onLoginSuccess, and other codes
 * go to onError. setCallback must be called before any SDK reply, because the listener calls the
 * callback without a null check.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPBitmapFactory;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class RequestQQLogin extends WtloginHelper{

    RequestQQLoginCallback callback;
    private String account;
    private String password;
    /**
     * Signature holder passed to every GetStWithPasswd call; it is non-null once either setAccount
     * method has run.
     */
    private WUserSigInfo userSigInfo;

    public void setCallback(RequestQQLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Called from the constructor after super(context). listener is a field initializer, so it is
     * already assigned by the time this runs.
     */
    public void initListener()
    {
        SetImgType(4);
        SetListener(listener);
    }

    /**
     * Only clears this field; SetListener is not called again here.
     */
    public void clearListener() {
        listener = null;
    }

    WtloginListener listener = new WtloginListener()
    {
        // Picture bytes are re-read with GetPictureData rather than taken from pictureData, and
        // for ret 2 a null bitmap is still forwarded when there is no data. For ret 0 the nick is
        // decoded as UTF-8 and the image URL with the platform charset. If UTF-8 decoding throws,
        // both values stay empty because the URL line is never reached.
        @Override
        public void OnCheckPictureAndGetSt(String uin, byte[] pictureData,
                                           WUserSigInfo userSigInfo, int ret, ErrMsg errMsg)
        {
            WloginSimpleInfo info = new WloginSimpleInfo();
            GetBasicUserInfo(uin, info);

            if (ret == 2)
            {
                byte[] data = GetPictureData(uin);
                Bitmap bm = null;
                if (data != null)
                {
                    bm = TPBitmapFactory.decodeByteArray(data, 0, data.length, "RequestQQLogin_2#");
                }
                callback.onPictureReceived(bm);

            }
            else if (ret == 0)
            {
                String name = "";
                String img_url = "";
                try {
                    name = new String(info._nick, "UTF-8");
                    img_url = new String(info._img_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                QQUserInfo tempUserInfo = new QQUserInfo();
                // Locale.US keeps the uin in ASCII digits whatever the device locale.
                tempUserInfo.mQQUin = String.format(Locale.US, "%d", info._uin);
                tempUserInfo.mQQUserName = name;
                tempUserInfo.mQQImgUrl = img_url;
                // The SDK-supplied userSigInfo parameter, which shadows the field, is what reaches
                // the callback.
                callback.onLoginSuccess(tempUserInfo, userSigInfo);
            }
            else {
                callback.onError(ret, errMsg.getMessage());
            }
        }

        // ret 15 and every other non-zero code take identical onError paths. On success, the local
        // ticket of type 128 is only logged, and only when present; the user info is then built as
        // in OnCheckPictureAndGetSt.
        @Override
        public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dstAppid,
                                         int result, long tgtUnb, WUserSigInfo userSigInfo,
                                         int ret, ErrMsg errMsg)
        {
            QLog.dd("diana_login", "--QQLogin"+ " step1" + " RequestQQLogin" + " OnGetStWithoutPasswd-ret" + ret);
            TPSniffer.shared().punch("diana_login--QQLogin"+ " step1" + " RequestQQLogin" + " OnGetStWithoutPasswd-ret" + ret);

            WloginSimpleInfo info = new WloginSimpleInfo();
            GetBasicUserInfo(uin, info);

            if (ret == 0)
            {
                Ticket st = GetLocalTicket(uin, dwSrcAppid, 128);
                if(st != null) {
                    util.LOGI("st create_time:"+st._create_time+" expire_time:"+st._expire_time);
                }
                String name = "";
                String img_url = "";
                try {
                    name = new String(info._nick, "UTF-8");
                    img_url = new String(info._img_url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                QQUserInfo tempUserInfo = new QQUserInfo();
                tempUserInfo.mQQUin = String.format(Locale.US, "%d",info._uin);
                tempUserInfo.mQQUserName = name;
                tempUserInfo.mQQImgUrl = img_url;
                callback.onLoginSuccess(tempUserInfo, userSigInfo);
            }
            else if (ret == 15)
            {
                callback.onError(ret, errMsg.getMessage());
            }
            else
            {
                callback.onError(ret, errMsg.getMessage());
            }
        }

        // Unlike OnCheckPictureAndGetSt, ret 2 with no picture data sends nothing to the callback.
        @Override
        public void OnGetStWithPasswd(String uin, long dwSrcAppid, int dwMainSigMap,
                                      long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo,
                                      int ret, ErrMsg errMsg)
        {
            TPSniffer.shared().punch("diana_login--QQLogin"+ " step1" + " RequestQQLogin" + " OnGetStWithoutPasswd-ret" + ret);
            QLog.dd("diana_login", "--QQLogin"+ " step1" + " RequestQQLogin" + " OnGetStWithoutPasswd-ret" + ret);
            if (ret == 2)
            {
                byte[] data = GetPictureData(uin);
                if (data != null)
                {
                    Bitmap bm = TPBitmapFactory.decodeByteArray(data, 0, data.length, "RequestQQLogin_1#");
                    callback.onPictureReceived(bm);
                }
            }
            else if (ret == 160)
            {
                // Code 160 logs device-lock details and then reports the code through onError.
                DevlockInfo info = GetDevLockInfo(uin);
                if (info != null)
                {
                    util.LOGI("DevlockInfo countrycode:"+ info.CountryCode +" mobile:"+ info.Mobile +" smscodestatus:"+ info.MbItemSmsCodeStatus
                            +" availablemsgcnt:"+ info.AvailableMsgCount +" timelimit:"+ info.TimeLimit);
                }
                callback.onError(ret, errMsg.getMessage());
            }
            else if (ret == 0)
            {
                // The type-64 ticket is read only to log its creation and expiry times.
                Ticket a2Ticket = GetLocalTicket(uin, dwSrcAppid, 64);
                util.LOGI("a2 create_time:"+a2Ticket._create_time+" expire_time:"+a2Ticket._expire_time);
                WloginSimpleInfo info = new WloginSimpleInfo();
                GetBasicUserInfo(uin, info);
                WUserSigInfo userSigInfoO = new WUserSigInfo();
                String name = "";
                String img_url = "";
                String st = "";
                try {
                    name = new String(info._nick, "UTF-8");
                    img_url = new String(info._img_url);
                    // Looks for the first ticket of type 16384 in userSigInfoO and keeps its sig
                    // key as st, which feeds only the debug log below.
                    int count = userSigInfoO._tickets.size();
                    for (int i = 0; i < count; i++) {
                        Ticket ticket = userSigInfoO._tickets.get(i);
                        if ( ticket._type == 16384 ) {
                            String st_key = new String(userSigInfoO._tickets.get(i)._sig_key);
                            st = st_key;
                            break;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                QLog.d("diana_login", uin+";;"+name+";;"+st+";;"+img_url);

                QQUserInfo tempUserInfo = new QQUserInfo();
                tempUserInfo.mQQUin = String.format(Locale.US, "%d", info._uin);
                tempUserInfo.mQQUserName = name;
                tempUserInfo.mQQImgUrl = img_url;
                // As on the other success paths, the callback receives the userSigInfo parameter,
                // not userSigInfoO.
                callback.onLoginSuccess(tempUserInfo, userSigInfo);
            }
            else
            {
                callback.onError(ret, errMsg.getMessage());
            }

        }

        // With ret 0 the picture is re-read via GetPictureData, and missing data yields onError
        // carrying ret 0. ret -1000 is reported as -1 with a fixed network-unavailable message, so
        // callers never see -1000 from this method.
        @Override
        public void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo,
                                         byte[] pictureData, int ret, ErrMsg errMsg)
        {
            if (ret == 0)
            {
                byte[] data = GetPictureData(uin);
                if (data != null)
                {
                    Bitmap bm = TPBitmapFactory.decodeByteArray(data, 0, data.length, "RequestQQLogin_3#");
                    callback.onPictureReceived(bm);
                }
                else
                {
                    callback.onError(ret, errMsg.getMessage());
                }
            }
            else if (ret == -1000){
                callback.onError(-1,"无法连接到网络\n请稍后再试");
            }
            else
            {
                callback.onError(ret, errMsg.getMessage());
            }
        }
    };

    public RequestQQLogin(Context context) {
        super(context);
        initListener();
    }

    /**
     * A null holder is replaced with an empty WUserSigInfo so later GetStWithPasswd calls get a
     * non-null object. Any previously set password is kept.
     */
    public void setAccount(String account, WUserSigInfo currentWUserSigInfo) {
        this.account = account;
        if (currentWUserSigInfo==null){
            this.userSigInfo=new WUserSigInfo();
        }else{
            this.userSigInfo = currentWUserSigInfo;
        }
    }

    /**
     * Same null handling as setAccount; the stored password is sent only by loginWithPassword.
     */
    public void setAccountWithPassword(String account, String password, WUserSigInfo currentWUserSigInfo) {
        this.account = account;
        this.password = password;
        if (currentWUserSigInfo==null){
            this.userSigInfo=new WUserSigInfo();
        }else{
            this.userSigInfo = currentWUserSigInfo;
        }
    }

    /**
     * The SDK's init callback starts a login straight away, whatever ret is.
     */
    @Override
    public void OnInit(int ret)
    {
        initAndLogin();
    }

    public void initAndLogin() {
        // initLoginParams runs first so that appIdNumber, mainSigMap and subAppId are initialised
        // before they are read. The password argument is an empty string.
        QQLoginManager.initLoginParams();
        GetStWithPasswd(account, QQLoginManager.appIdNumber, QQLoginManager.mainSigMap, QQLoginManager.subAppId, "", userSigInfo);
    }

    /**
     * Same request as initAndLogin, but initLoginParams is not run again, so it relies on an
     * earlier initialisation.
     */
    public void loginWithEmptyPassword() {
        GetStWithPasswd(account, QQLoginManager.appIdNumber, QQLoginManager.mainSigMap, QQLoginManager.subAppId, "", userSigInfo);
    }

    /**
     * Sends the password stored by setAccountWithPassword; it is null if only setAccount was ever
     * used.
     */
    public void loginWithPassword() {
        GetStWithPasswd(account, QQLoginManager.appIdNumber, QQLoginManager.mainSigMap, QQLoginManager.subAppId, password, userSigInfo);
    }

    /**
     * Package-private contract with the caller. One of these methods is invoked per handled SDK
     * event, except that ret 2 without picture data in OnGetStWithPasswd invokes none.
     */
    interface RequestQQLoginCallback {

        void onPictureReceived(Bitmap bm);

        void onLoginSuccess(QQUserInfo info,WUserSigInfo userSigInfo);

        void onError(int ret, String errMsg);
    }
}
