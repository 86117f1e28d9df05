/*
 * wtlogin SDK listener for RequestQQGetOpenId. When a get-ST call returns 0, it scans the tickets
 * for the first one of type 16384, decodes that ticket's _sig_key as the open id, and passes it
 * with the uin to the request's callback. Any nonzero result goes to onOpenIdError with the SDK's
 * message. The two picture callbacks have empty bodies.
 */
package com.tencent.portfolio.login.data;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

class RequestQQGetOpenId$1 extends WtloginListener {
    final RequestQQGetOpenId request;

    RequestQQGetOpenId$1(RequestQQGetOpenId request) {
        this.request = request;
    }

    //请求得到ST时需要输入密码的回调
    @Override
    public void OnGetStWithPasswd(String uin, long uint32_dwCurrAppid, int uint32_dwSrcAppid, long uint32_dwServiceType, String uin_pt, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
    {
        if (ret == 0)
        {
            // Stays empty when no matching ticket exists or reading throws, and the empty string
            // is still reported as a success.
            String openid= "";
            try
            {
                // The password path reads tickets from the request's stored sigInfo, not from the
                // sigInfo argument; setLoginParams must have run first or this throws and is
                // caught.
                int size = request.sigInfo._tickets.size();
                for (int i = 0; i < size; i++)
                {
                    if (((Ticket)request.sigInfo._tickets.get(i))._type == 16384)
                    {
                        // new String without a charset decodes with the platform default.
                        openid = new String(((Ticket)request.sigInfo._tickets.get(i))._sig_key);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            request.callback.onOpenIdComplete(uin,openid);
        } else {
            // Assumes errMsg is non-null whenever ret is nonzero.
            request.callback.onOpenIdError(ret,errMsg.getMessage());
        }
    }
    //请求得到ST时直接的回调
    @Override
    public void OnCheckPictureAndGetSt(String uin, byte[] str_url, WUserSigInfo sigInfo, int ret, ErrMsg errMsg){

    }
    //刷新图片数据的回调
    @Override
    public void OnRefreshPictureData(String uin, WUserSigInfo sigInfo, byte[] data, int ret, ErrMsg errMsg){

    }
    //登录得到ST时不需要输入密码时的回调
    @Override
    public void OnGetStWithoutPasswd(String uin, long uint32_dwCurrAppid, long uint32_dwSrcAppid, int uint32_dwMainSigMap, long uint32_dwSubSigMap, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
    {
        WloginSimpleInfo info = new WloginSimpleInfo();
        request.GetBasicUserInfo(uin, info);
        if (ret == 0)
        {
            String openid = "";
            try
            {
                // On this path the tickets come from the sigInfo argument passed in by the SDK.
                int size = sigInfo._tickets.size();
                for (int i = 0; i < size; i++)
                {
                    if (((Ticket)sigInfo._tickets.get(i))._type == 16384)
                    {
                        openid = new String(((Ticket)sigInfo._tickets.get(i))._sig_key);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            request.callback.onOpenIdComplete(uin,openid);

        } else if (ret == 15) {

            request.callback.onOpenIdError(ret,errMsg.getMessage());

        } else {

            request.callback.onOpenIdError(ret,errMsg.getMessage());
        }

    }
}
