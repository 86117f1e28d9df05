/*
 * Sends reports to a server saying in which scene (login, change or bind) the user's avatar,
 * nickname or phone number was used, and routes each reply back to a callback for that scene. Each
 * public report method first cancels that scene's earlier report. A private request method then
 * stores a delegate, builds a POST through buildRequestStruct and starts a ReportUserInfoRequest
 * with this manager as its callback. Every scene owns one delegate field and one request field,
 * tied to a request code from 256 to 261 that travels in reqHashCode. onRequestComplete and
 * onReqeustFailed read that code back, stop and drop the scene's request, call its delegate and
 * then clear it.
 */
package com.tencent.portfolio.info;

import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;

import java.util.Hashtable;

/**
 * One shared instance, obtained through getInstance, is the network callback for all six scene
 * requests, and the request code in a reply is the only thing that tells which scene the reply
 * belongs to.
 */
public class PrivacyInfoReportManager implements TPAsyncRequest.TPAsyncRequestCallback {
    // 静态变量
    private static PrivacyInfoReportManager instance = null;

    // 上报回调对象
    private IReportUserInfoDelegate avatarLoginDelegate;
    /**
     * A delegate is set when its request starts and set back to null once an outcome is passed to
     * it or its report is cancelled, so a stored callback is called once at most.
     */
    private IReportUserInfoDelegate avatarChangeDelegate;
    private IReportUserInfoDelegate nickNameLoginDelegate;
    private IReportUserInfoDelegate nickNameChangeDelegate;
    private IReportUserInfoDelegate phoneLoginDelegate;
    private IReportUserInfoDelegate phoneBindDelegate;

    /**
     * A non-null request field means that scene's report is running on its own HTTP thread; the
     * field is nulled after stop_working_thread on success, failure or cancel.
     */
    private ReportUserInfoRequest avatarLoginRequest;
    private ReportUserInfoRequest avatarChangeRequest;
    private ReportUserInfoRequest nickNameLoginRequest;
    private ReportUserInfoRequest nickNameChangeRequest;
    private ReportUserInfoRequest phoneLoginRequest;
    private ReportUserInfoRequest phoneBindRequest;


    /**
     * 获取单例对象
     */
    public static synchronized PrivacyInfoReportManager getInstance() {
        // Created lazily on first use; the synchronized method means concurrent first calls still
        // get a single instance.
        if (null == instance) {
            instance = new PrivacyInfoReportManager();
        }
        return instance;
    }

    /**
     * 头像使用时机-上报接口
     */
    public void reportAvatarLogin() {
        // 清理数据
        this.cancelReport(256);

        // 开始上报
        this.requestAvatarLogin(new IReportUserInfoDelegate() {
            // Reached after cancelReport(256) has cleared this scene, so requestAvatarLogin finds
            // its request slot empty and starts a fresh report; an earlier avatar-login report
            // still running is cancelled and replaced rather than left to finish.
            @Override
            public void onReportSuccess(int code, String message) {
                QLog.d("PrivacyInfoReportManage", "头像使用场景1：注册/登录时使用，上报成功");
            }

            @Override
            public void onReportFailed(int connectionCode, int requestCode) {
                // Both callbacks of this delegate only write a log line for the scene; nothing
                // else in the app is told of the outcome.
                QLog.e("PrivacyInfoReportManage", "头像使用场景1：注册/登录时使用，上报失败");
            }
        });
    }

    /**
     * 头像使用时机-上报接口
     */
    public void reportAvatarChange() {
        // 清理数据
        this.cancelReport(257);

        // 开始上报
        this.requestAvatarChange(new IReportUserInfoDelegate() {
            // Same flow as the login scene, for code 257 (avatar change).
            @Override
            public void onReportSuccess(int code, String message) {
                QLog.d("PrivacyInfoReportManage", "头像使用场景2：修改头像时使用，上报成功");
            }

            @Override
            public void onReportFailed(int connectionCode, int requestCode) {
                QLog.e("PrivacyInfoReportManage", "头像使用场景2：修改头像时使用，上报失败");
            }
        });
    }

    /**
     * 昵称使用时机-上报接口
     */
    public void reportNickNameLogin() {
        // 清理数据
        this.cancelReport(258);

        // 开始上报
        this.requestNickNameLogin(new IReportUserInfoDelegate() {
            // Same flow, for code 258 (nickname at login).
            @Override
            public void onReportSuccess(int code, String message) {
                QLog.d("PrivacyInfoReportManage", "昵称使用场景1：注册/登录时使用，上报成功");
            }

            @Override
            public void onReportFailed(int connectionCode, int requestCode) {
                QLog.e("PrivacyInfoReportManage", "昵称使用场景1：注册/登录时使用，上报失败");
            }
        });
    }

    /**
     * 昵称使用时机-上报接口
     */
    public void reportNickNameChange() {
        // 清理数据
        this.cancelReport(259);

        // 开始上报
        this.requestNickNameChange(new IReportUserInfoDelegate() {
            // Same flow, for code 259 (nickname change).
            @Override
            public void onReportSuccess(int code, String message) {
                QLog.d("PrivacyInfoReportManage", "昵称使用场景2：修改昵称，上报成功");
            }

            @Override
            public void onReportFailed(int connectionCode, int requestCode) {
                QLog.e("PrivacyInfoReportManage", "昵称使用场景2：修改昵称，上报失败");
            }
        });
    }

    /**
     * 手机号使用时机-上报接口
     */
    public void reportPhoneLogin() {
        // 清理数据
        this.cancelReport(260);

        // 开始上报
        this.requestPhoneLogin(new IReportUserInfoDelegate() {
            // Same flow, for code 260 (phone number at login).
            @Override
            public void onReportSuccess(int code, String message) {
                QLog.d("PrivacyInfoReportManage", "手机号使用场景1：手机号登录时使用，上报成功");
            }

            @Override
            public void onReportFailed(int connectionCode, int requestCode) {
                QLog.e("PrivacyInfoReportManage", "手机号使用场景1：手机号登录时使用，上报失败");
            }
        });
    }

    /**
     * 手机号使用时机-上报接口
     */
    public void reportPhoneBind() {
        // 清理数据
        this.cancelReport(261);

        // 开始上报
        this.requestPhoneBind(new IReportUserInfoDelegate() {
            // Same flow, for code 261 (phone binding).
            @Override
            public void onReportSuccess(int code, String message) {
                QLog.d("PrivacyInfoReportManage", "手机号使用场景2：绑定手机号，上报成功");
            }

            @Override
            public void onReportFailed(int connectionCode, int requestCode) {
                QLog.e("PrivacyInfoReportManage", "手机号使用场景2：绑定手机号，上报失败");
            }
        });
    }


    /* 头像使用时机-上报请求接口 */
    private void requestAvatarLogin(IReportUserInfoDelegate delegate) {
        // With a null delegate nothing is stored and nothing is sent.
        if (null == delegate) {
            return;
        }
        // While a request is still held for this scene the call does nothing and the new delegate
        // is not stored, so one avatar-login report runs at a time.
        if (null != this.avatarLoginRequest) {
            return;
        }
        // The delegate is stored before doRequest so that it is already in place for whichever
        // callback handles this request.
        this.avatarLoginDelegate = delegate;

        // Posts infoType=avatar and useScene=login; code 256 comes back in the reply's reqHashCode
        // and selects this scene in both callbacks.
        TPAsyncRequest.AsyncRequestStruct request = buildRequestStruct("avatar", "login", 256);
        this.avatarLoginRequest = new ReportUserInfoRequest(this);
        // Every report gets a new request object with its own named HTTP thread; cancelReport or
        // the matching callback stops that thread later.
        this.avatarLoginRequest.startHttpThread("report_avatar_login_request");
        this.avatarLoginRequest.doRequest(request);
    }

    /* 头像使用时机-上报请求接口 */
    private void requestAvatarChange(IReportUserInfoDelegate delegate) {
        if (null == delegate) {
            return;
        }
        if (null != this.avatarChangeRequest) {
            return;
        }
        this.avatarChangeDelegate = delegate;
        // Posts infoType=avatar with useScene=change_avatar under code 257.
        TPAsyncRequest.AsyncRequestStruct request = buildRequestStruct("avatar", "change_avatar", 257);
        this.avatarChangeRequest = new ReportUserInfoRequest(this);
        this.avatarChangeRequest.startHttpThread("report_change_avatar_request");
        this.avatarChangeRequest.doRequest(request);
    }

    /* 昵称使用时机-上报请求接口 */
    private void requestNickNameLogin(IReportUserInfoDelegate delegate) {
        if (null == delegate) {
            return;
        }
        if (null != this.nickNameLoginRequest) {
            return;
        }
        this.nickNameLoginDelegate = delegate;

        // Posts infoType=nick_name with useScene=login under code 258.
        TPAsyncRequest.AsyncRequestStruct request = buildRequestStruct("nick_name", "login", 258);
        this.nickNameLoginRequest = new ReportUserInfoRequest(this);
        this.nickNameLoginRequest.startHttpThread("report_nick_name_login_request");
        this.nickNameLoginRequest.doRequest(request);
    }

    /* 昵称使用时机-上报请求接口 */
    private void requestNickNameChange(IReportUserInfoDelegate delegate) {
        if (null == delegate) {
            return;
        }
        if (null != this.nickNameChangeRequest) {
            return;
        }
        this.nickNameChangeDelegate = delegate;

        // Posts infoType=nick_name with useScene=change_nick under code 259.
        TPAsyncRequest.AsyncRequestStruct request = buildRequestStruct("nick_name", "change_nick", 259);
        this.nickNameChangeRequest = new ReportUserInfoRequest(this);
        this.nickNameChangeRequest.startHttpThread("report_nick_name_login_request");
        this.nickNameChangeRequest.doRequest(request);
    }

    /* 手机号使用时机-上报请求接口 */
    private void requestPhoneLogin(IReportUserInfoDelegate delegate) {
        if (null == delegate) {
            return;
        }
        if (null != this.phoneLoginRequest) {
            return;
        }
        this.phoneLoginDelegate = delegate;

        // Posts infoType=phone_number with useScene=login under code 260.
        TPAsyncRequest.AsyncRequestStruct request = buildRequestStruct("phone_number", "login", 260);
        this.phoneLoginRequest = new ReportUserInfoRequest(this);
        this.phoneLoginRequest.startHttpThread("report_phone_number_login_request");
        this.phoneLoginRequest.doRequest(request);
    }

    /* 手机号使用时机-上报请求接口 */
    private void requestPhoneBind(IReportUserInfoDelegate delegate) {
        if (null == delegate) {
            return;
        }
        if (null != this.phoneBindRequest) {
            return;
        }
        this.phoneBindDelegate = delegate;
        // Posts infoType=phone_number with useScene=bind under code 261.
        TPAsyncRequest.AsyncRequestStruct request = buildRequestStruct("phone_number", "bind", 261);
        this.phoneBindRequest = new ReportUserInfoRequest(this);
        this.phoneBindRequest.startHttpThread("report_phone_number_bind_request");
        this.phoneBindRequest.doRequest(request);
    }

    /* 上报-请求-数据构造 */
    private TPAsyncRequest.AsyncRequestStruct buildRequestStruct(String infoType, String userScene, int hashCode) {
        // The endpoint is the settings-sync server address plus a fixed report path, and the
        // result of PMIGReport.combineUrl on it is the URL actually requested.
        String url = DomainManager.INSTANCE.getSettingSyncServer() + "/cgi/cgi-bin/zxgapi/userstats/report";
        TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
        request.url = PMIGReport.combineUrl(url);
        // reqHashCode is the only link between a reply and its scene, so it must be one of 256 to
        // 261 for the callbacks to act on the reply.
        request.reqHashCode = hashCode;

        // 请求数据
        request.postNamePair = new Hashtable<>();
        request.postNamePair.put("infoType", infoType);
        request.postNamePair.put("useScene", userScene);
        return request;
    }

    /**
     * 取消请求
     *
     * @param hashCode 请求标识（256~261）
     */
    public void cancelReport(int hashCode) {
        // Each case clears the delegate first, even when no request is running, so any later
        // callback for that code finds neither request nor delegate and does nothing. Codes
        // outside 256 to 261 change nothing.
        switch (hashCode) {
            case 256: {
                this.avatarLoginDelegate = null;
                if (null != this.avatarLoginRequest) {
                    // cancelRequest runs before stop_working_thread, and clearing the field
                    // afterwards lets the next request method for this scene start a new report.
                    this.avatarLoginRequest.cancelRequest();
                    this.avatarLoginRequest.stop_working_thread();
                    this.avatarLoginRequest = null;
                }
            }
            break;
            case 257: {
                this.avatarChangeDelegate = null;
                if (null != this.avatarChangeRequest) {
                    this.avatarChangeRequest.cancelRequest();
                    this.avatarChangeRequest.stop_working_thread();
                    this.avatarChangeRequest = null;
                }
            }
            break;
            case 258: {
                this.nickNameLoginDelegate = null;
                if (null != this.nickNameLoginRequest) {
                    this.nickNameLoginRequest.cancelRequest();
                    this.nickNameLoginRequest.stop_working_thread();
                    this.nickNameLoginRequest = null;
                }
            }
            break;
            case 259: {
                this.nickNameChangeDelegate = null;
                if (null != this.nickNameChangeRequest) {
                    this.nickNameChangeRequest.cancelRequest();
                    this.nickNameChangeRequest.stop_working_thread();
                    this.nickNameChangeRequest = null;
                }
            }
            break;
            case 260: {
                this.phoneLoginDelegate = null;
                if (null != this.phoneLoginRequest) {
                    this.phoneLoginRequest.cancelRequest();
                    this.phoneLoginRequest.stop_working_thread();
                    this.phoneLoginRequest = null;
                }
            }
            break;
            case 261: {
                this.phoneBindDelegate = null;
                if (null != this.phoneBindRequest) {
                    this.phoneBindRequest.cancelRequest();
                    this.phoneBindRequest.stop_working_thread();
                    this.phoneBindRequest = null;
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct rsp) {
        // Example: a reply with reqHashCode 259 skips the first three branches, stops and drops
        // nickNameChangeRequest, passes the parsed code and message to nickNameChangeDelegate and
        // then clears it; a code outside 256 to 261 matches no branch and is ignored.
        if (rsp.reqHashCode == 256) {
            // The request is released before the delegate runs, so the slot is already free when
            // the callback is called.
            if (null != this.avatarLoginRequest) {
                this.avatarLoginRequest.stop_working_thread();
                this.avatarLoginRequest = null;
            }
            if (null != this.avatarLoginDelegate) {
                // Cast to the ReportUserInfo type that ReportUserInfoRequest's parser produces
                // from a reply whose code is 0.
                ReportUserInfo data = (ReportUserInfo) rsp.reqResultObj;
                this.avatarLoginDelegate.onReportSuccess(data.getCode(), data.getMessage());
                // Clearing after the call means a second reply for 256 finds no delegate to call.
                this.avatarLoginDelegate = null;
            }

        } else if (rsp.reqHashCode == 257) {
            if (null != this.avatarChangeRequest) {
                this.avatarChangeRequest.stop_working_thread();
                this.avatarChangeRequest = null;
            }
            if (null != this.avatarChangeDelegate) {
                ReportUserInfo data = (ReportUserInfo) rsp.reqResultObj;
                this.avatarChangeDelegate.onReportSuccess(data.getCode(), data.getMessage());
                this.avatarChangeDelegate = null;
            }

        } else if (rsp.reqHashCode == 258) {
            // Each remaining code follows the same order: release the request and its thread, then
            // notify and forget the delegate.
            if (null != this.nickNameLoginRequest) {
                this.nickNameLoginRequest.stop_working_thread();
                this.nickNameLoginRequest = null;
            }
            if (null != this.nickNameLoginDelegate) {
                ReportUserInfo data = (ReportUserInfo) rsp.reqResultObj;
                this.nickNameLoginDelegate.onReportSuccess(data.getCode(), data.getMessage());
                this.nickNameLoginDelegate = null;
            }

        } else if (rsp.reqHashCode == 259) {
            if (null != this.nickNameChangeRequest) {
                this.nickNameChangeRequest.stop_working_thread();
                this.nickNameChangeRequest = null;
            }
            if (null != this.nickNameChangeDelegate) {
                ReportUserInfo data = (ReportUserInfo) rsp.reqResultObj;
                this.nickNameChangeDelegate.onReportSuccess(data.getCode(), data.getMessage());
                this.nickNameChangeDelegate = null;
            }

        } else if (rsp.reqHashCode == 260) {
            if (null != this.phoneLoginRequest) {
                this.phoneLoginRequest.stop_working_thread();
                this.phoneLoginRequest = null;
            }
            if (null != this.phoneLoginDelegate) {
                ReportUserInfo data = (ReportUserInfo) rsp.reqResultObj;
                this.phoneLoginDelegate.onReportSuccess(data.getCode(), data.getMessage());
                this.phoneLoginDelegate = null;
            }

        } else if (rsp.reqHashCode == 261) {
            if (null != this.phoneBindRequest) {
                this.phoneBindRequest.stop_working_thread();
                this.phoneBindRequest = null;
            }
            if (null != this.phoneBindDelegate) {
                ReportUserInfo data = (ReportUserInfo) rsp.reqResultObj;
                this.phoneBindDelegate.onReportSuccess(data.getCode(), data.getMessage());
                this.phoneBindDelegate = null;
            }
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct rsp) {
        // Mirrors onRequestComplete code for code, but hands each delegate the connection and
        // request codes from the response struct instead of a parsed body.
        if (rsp.reqHashCode == 256) {
            if (null != this.avatarLoginRequest) {
                this.avatarLoginRequest.stop_working_thread();
                this.avatarLoginRequest = null;
            }
            if (null != this.avatarLoginDelegate) {
                // Only rsp.connectionCode and rsp.requestCode reach the delegate here.
                this.avatarLoginDelegate.onReportFailed(rsp.connectionCode, rsp.requestCode);
                this.avatarLoginDelegate = null;
            }
        } else if (rsp.reqHashCode == 257) {
            if (null != this.avatarChangeRequest) {
                this.avatarChangeRequest.stop_working_thread();
                this.avatarChangeRequest = null;
            }
            if (null != this.avatarChangeDelegate) {
                this.avatarChangeDelegate.onReportFailed(rsp.connectionCode, rsp.requestCode);
                this.avatarChangeDelegate = null;
            }
        } else if (rsp.reqHashCode == 258) {
            if (null != this.nickNameLoginRequest) {
                this.nickNameLoginRequest.stop_working_thread();
                this.nickNameLoginRequest = null;
            }
            if (null != this.nickNameLoginDelegate) {
                this.nickNameLoginDelegate.onReportFailed(rsp.connectionCode, rsp.requestCode);
                this.nickNameLoginDelegate = null;
            }
        } else if (rsp.reqHashCode == 259) {
            if (null != this.nickNameChangeRequest) {
                this.nickNameChangeRequest.stop_working_thread();
                this.nickNameChangeRequest = null;
            }
            if (null != this.nickNameChangeDelegate) {
                this.nickNameChangeDelegate.onReportFailed(rsp.connectionCode, rsp.requestCode);
                this.nickNameChangeDelegate = null;
            }
        } else if (rsp.reqHashCode == 260) {
            if (null != this.phoneLoginRequest) {
                this.phoneLoginRequest.stop_working_thread();
                this.phoneLoginRequest = null;
            }
            if (null != this.phoneLoginDelegate) {
                this.phoneLoginDelegate.onReportFailed(rsp.connectionCode, rsp.requestCode);
                this.phoneLoginDelegate = null;
            }
        } else if (rsp.reqHashCode == 261) {
            if (null != this.phoneBindRequest) {
                this.phoneBindRequest.stop_working_thread();
                this.phoneBindRequest = null;
            }
            if (null != this.phoneBindDelegate) {
                this.phoneBindDelegate.onReportFailed(rsp.connectionCode, rsp.requestCode);
                this.phoneBindDelegate = null;
            }
        }
    }


    /**
     * Callback for one report: for a started report at most one of the two methods is called, and
     * neither is called after cancelReport for its code.
     */
    public interface IReportUserInfoDelegate {
        /**
         * 上报成功
         *
         * @param code    状态码
         * @param message 提示文本
         */
        void onReportSuccess(int code, String message);

        /**
         * 上报失败
         *
         * @param connectionCode 连接错误码
         * @param requestCode    请求错误码
         */
        void onReportFailed(int connectionCode, int requestCode);
    }
}
