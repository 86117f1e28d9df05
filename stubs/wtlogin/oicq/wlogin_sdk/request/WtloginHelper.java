// Stand-in for the WTLogin SDK (oicq.wlogin_sdk): the account sign-in client. No sign-in server is
// reachable here: every ticket request is answered on its listener with util.E_NO_RET, and no
// ticket, picture or profile is stored.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;

import oicq.wlogin_sdk.devicelock.DevlockInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class WtloginHelper {

    private static final String UNAVAILABLE = "sign-in service not available";

    private final Context context;
    private WtloginListener listener;
    private int imgType;

    public WtloginHelper(Context context) {
        this.context = context;
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public void SetImgType(int imgType) {
        this.imgType = imgType;
    }

    private ErrMsg unavailable() {
        return new ErrMsg(0, "", UNAVAILABLE);
    }

    public int GetStWithPasswd(String userAccount, long dwAppid, long dwMainSigMap, long dwSubDstAppid,
                               String userPasswd, WUserSigInfo userSigInfo) {
        if (listener != null) {
            listener.OnGetStWithPasswd(userAccount, dwAppid, (int) dwMainSigMap, dwSubDstAppid, userPasswd,
                    userSigInfo, util.E_NO_RET, unavailable());
        }
        return util.E_NO_RET;
    }

    public int GetOpenKeyWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
                                       WUserSigInfo userSigInfo) {
        if (listener != null) {
            listener.OnGetStWithoutPasswd(userAccount, dwSrcAppid, dwDstAppid, dwMainSigMap, 0, userSigInfo,
                    util.E_NO_RET, unavailable());
        }
        return util.E_NO_RET;
    }

    public int CheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo) {
        if (listener != null) {
            listener.OnCheckPictureAndGetSt(userAccount, userInput, userSigInfo, util.E_NO_RET, unavailable());
        }
        return util.E_NO_RET;
    }

    public int RefreshPictureData(String userAccount, WUserSigInfo userSigInfo) {
        if (listener != null) {
            listener.OnRefreshPictureData(userAccount, userSigInfo, null, util.E_NO_RET, unavailable());
        }
        return util.E_NO_RET;
    }

    public byte[] GetPictureData(String userAccount) {
        return null;
    }

    public boolean GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
        return false;
    }

    public Ticket GetLocalTicket(String userAccount, long dwAppid, int type) {
        return null;
    }

    public DevlockInfo GetDevLockInfo(String userAccount) {
        return null;
    }

    public boolean ClearUserLoginData(String userAccount, long dwAppid) {
        return true;
    }

    /** Called by the SDK once it is ready; the stand-in has no service to start and never calls it. */
    public void OnInit(int ret) {
    }

    public void CancelRequest() {
    }

    /** Hand-off to an installed QQ for quick sign-in: none is available, so no intent. */
    public Intent PrepareQloginIntent(long dwAppid, long dwSubDstAppid, String appVersion) {
        return null;
    }

    public WUserSigInfo ResolveQloginIntent(Intent intent) {
        return null;
    }
}
