/*
 * Requests an open key for a QQ account through WtloginHelper and turns it into an open-id string.
 * setAccount stores the account, then requestOpenId (also triggered from OnInit with source app id
 * 1) calls GetOpenKeyWithoutPasswd for ticket type 16384. On ret 0, the listener passes the first
 * type-16384 ticket's sig key to onOpenIdReceived, or an empty string if none is found. Any other
 * ret goes to onError, and the picture callbacks do nothing.
 */
package com.tencent.portfolio.publicService.Login.Imp;

import android.content.Context;

import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class RequestQQOpenId extends WtloginHelper {

    /**
     * Set by setAccount and read only by OnGetStWithPasswd; requestOpenId does not pass it to the
     * SDK.
     */
    WUserSigInfo userSigInfo;
    RequestQQLoginGetOpenIdCallBack callback;

    public void setCallback(RequestQQLoginGetOpenIdCallBack callback) {
        this.callback = callback;
    }

    private String account;

    public void initListener() {
        SetListener(listener);
    }

    WtloginListener listener = new WtloginListener() {
        @Override
        public void OnCheckPictureAndGetSt(String uin, byte[] pictureData,
                                           WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
        }

        // Reads tickets from the SDK-supplied userSigInfo parameter. Any exception during the
        // scan, such as a missing ticket list, is swallowed, and onOpenIdReceived still fires with
        // an empty open id. ret 15 and other failures behave the same.
        @Override
        public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dstAppid,
                                         int result, long tgtUnb, WUserSigInfo userSigInfo,
                                         int ret, ErrMsg errMsg) {

            QLog.d("diana_login", "--QQLogin"+ " step2" + " RequestQQOpenId" + " OnGetStWithoutPasswd-ret" + ret);
            TPSniffer.shared().punch("diana_login--QQLogin"+ " step2" + " RequestQQOpenId" + " OnGetStWithoutPasswd-ret" + ret);

            WloginSimpleInfo info = new WloginSimpleInfo();
            GetBasicUserInfo(uin, info);

            if (ret == 0) {
                String openid = "";
                try {
                    int count = userSigInfo._tickets.size();
                    for (int i = 0; i < count; i++) {
                        Ticket ticket = userSigInfo._tickets.get(i);
                        if ( ticket._type == 16384 ) {
                            String st_key = new String(userSigInfo._tickets.get(i)._sig_key);
                            openid = st_key;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onOpenIdReceived(uin, openid);
            } else if (ret == 15) {
                callback.onError(ret, errMsg.getMessage());
            } else {
                callback.onError(ret, errMsg.getMessage());
            }
        }

        // Here the scan uses the field RequestQQOpenId.this.userSigInfo rather than the parameter,
        // so the result depends on what setAccount stored.
        @Override
        public void OnGetStWithPasswd(String uin, long dwSrcAppid,
                                      int dwMainSigMap, long dwSubDstAppid, String userPasswd,
                                      WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
            QLog.dd("diana_login", "--QQLogin"+ " step2" + " RequestQQOpenId" + " OnGetStWithPasswd-ret" + ret);
            TPSniffer.shared().punch("diana_login--QQLogin"+ " step2" + " RequestQQOpenId" + " OnGetStWithPasswd-ret" + ret);
            if (ret == 0) {
                String openid = "";
                try {
                    int count = RequestQQOpenId.this.userSigInfo._tickets.size();
                    for (int i = 0; i < count; i++) {
                        Ticket ticket = RequestQQOpenId.this.userSigInfo._tickets.get(i);
                        if ( ticket._type == 16384 ) {
                            String st_key = new String(RequestQQOpenId.this.userSigInfo._tickets.get(i)._sig_key);
                            openid = st_key;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
				callback.onOpenIdReceived(uin, openid);
            } else {
                callback.onError(ret, errMsg.getMessage());
            }
        }

        @Override
        public void OnRefreshPictureData(String uin, WUserSigInfo userSigInfo,
                                         byte[] pictureData, int ret, ErrMsg errMsg) {

        }
    };

    /**
     * A null holder is replaced with an empty WUserSigInfo, so the ticket scans in the listener
     * never start from a null field.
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
     * Initialisation always triggers an open-id request with source app id 1, regardless of ret.
     */
    @Override
    public void OnInit(int ret) {
        requestOpenId(1L);
    }

    public RequestQQOpenId(Context context) {
        super(context);
        initListener();
    }

    public void requestOpenId(long dwSrcAppid) {
        // This local WUserSigInfo shadows the field, so the field is left untouched by the
        // request.
        WUserSigInfo userSigInfo = new WUserSigInfo();

        GetOpenKeyWithoutPasswd(account, QQLoginManager.appIdNumber,dwSrcAppid,16384, userSigInfo);
    }

    /**
     * Each ret-0 reply yields one onOpenIdReceived, with the uin passed as account; every other
     * reply to the two ticket callbacks yields one onError.
     */
    interface RequestQQLoginGetOpenIdCallBack {

        void onOpenIdReceived(String account,String openId);

        void onError(int ret, String errMsg);

    }
}
