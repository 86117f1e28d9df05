/*
 * Runs the account-opening network calls through one shared, lazily created singleton, which is
 * also the single callback target for every request it starts. Each operation owns a pair of
 * fields: the caller's delegate and a request object. A starter method stores the delegate, builds
 * an AsyncRequestStruct tagged with a fixed reqHashCode, starts the request's HTTP thread and
 * sends it. When the request ends, onRequestComplete or onReqeustFailed picks a branch by that
 * tag, reports to the delegate, stops the worker thread and clears both fields. A non-null
 * delegate therefore marks an operation as in flight, and the starters use it to refuse a second
 * concurrent call.
 */
package com.tencent.portfolio.tradex.hs.account.request;

import android.text.TextUtils;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.tradex.hs.account.data.AccountStateData;
import com.tencent.portfolio.tradex.hs.account.data.AccountQsData;
import com.tencent.portfolio.tradex.hs.account.data.AnswerResultData;
import com.tencent.portfolio.tradex.hs.account.data.BankInfoData;
import com.tencent.portfolio.tradex.hs.account.data.ContractParams;
import com.tencent.portfolio.tradex.hs.account.data.IDCardInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QsOrgInfoData;
import com.tencent.portfolio.tradex.hs.account.data.QuestionInfoData;
import com.tencent.portfolio.tradex.hs.account.data.VideoRecordData;
import com.tencent.portfolio.tradex.hs.account.utils.AccountUrlConstants;
import com.tencent.portfolio.tradex.hs.request.GetQsListRequest;
import com.tencent.portfolio.tradex.hs.util.TransactionUrlWrapper;
import com.tencent.portfolio.tradex.middleware.hs.account.data.LoginAccountData;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 账户请求CallCenter
 *
 */
public class AccountCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * 单例变量
     */
    private static AccountCallCenter instance = null;

    /**
     * 构造方法
     */
    private AccountCallCenter() {
    }

    /**
     * 获取单例变量
     *
     * @return 单例变量
     */
    public static synchronized AccountCallCenter getInstance() {
        // The synchronized modifier guards the lazy creation, so concurrent first calls still get
        // one instance. That instance lives for the process, so every caller shares all the
        // per-operation fields below.
        if (instance == null) {
            instance = new AccountCallCenter();
        }
        return instance;
    }

    /**
     * 下发手机验证码请求
     */
    private GetPhoneVerificationCodeDelegate phoneVerificationCodeDelegate = null;
    /**
     * Each delegate/request pair holds at most one operation. The delegate is the caller to notify
     * and the request owns the worker thread. The branch with the matching reqHashCode in either
     * callback resets both to null; here the tag is 573993473.
     */
    private GetPhoneVerificationCodeRequest phoneVerificationCodeRequest = null;

    /**
     * 校验手机验证码
     */
    private VerifyCodeDelegate verifyCodeDelegate = null;
    /**
     * Reset to null by the 573993474 branches of both callbacks, which report through onVerified
     * or onFailure.
     */
    private VerifyCodeRequest verifyCodeRequest = null;

    /**
     * 登录账户
     */
    private LoginAccountDelegate loginAccountDelegate = null;
    /**
     * cancelLoginAccount tests this field, not the delegate, to decide whether there is anything
     * to cancel. The 573992961 branches also reset it to null after the delegate hears the
     * outcome.
     */
    private LoginAccountRequest loginAccountRequest = null;

    /**
     * 跨进程登录账户
     */
    private LoginAccountCrossProcessDelegate loginAccountCrossProcessDelegate = null;
    /**
     * Set by loginAccountCrossProcess, whose busy check reads the delegate. No cancel method
     * touches this pair, so only the 573992962 branches of the two callbacks clear it.
     */
    private LoginAccountCrossProcessRequest loginAccountCrossProcessRequest = null;

    /**
     * 协议签名
     */
    private LeaveMarkDelegate leaveMarkDelegate = null;
    /**
     * This field has no explicit initializer, which has the same effect because object fields
     * default to null. Each call accepted by leaveMark replaces it, and the 573993062 branches
     * clear it.
     */
    private LeaveMarkRequest leaveMarkRequest;

    /**
     * 获取图片信息
     */
    private GetImageInfoDelegate imageInfoDelegate = null;
    /**
     * Reset by the 573992963 branches. The success branch hands the delegate the result object
     * cast to String, without further parsing.
     */
    private GetImageInfoRequest imageInfoRequest = null;

    /**
     * 获取协议内容
     */
    private GetContractDelegate contractDelegate = null;
    /**
     * Reset by the 573992964 branches. The success path casts the result to an ArrayList of
     * ContractParams before passing it on.
     */
    private GetContractRequest contractRequest = null;

    /**
     * Notified once when a verification-code send ends. onCodeSent carries no payload. onFailure
     * carries the connection code, the request code, and the server's own error code and message,
     * all copied from the AsyncRequestStruct.
     */
    public interface GetPhoneVerificationCodeDelegate {

        void onCodeSent();

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * Same shape as the code-send delegate, with onVerified as the payload-free success signal for
     * the request tagged 573993474.
     */
    public interface VerifyCodeDelegate {

        void onVerified();

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * onSuccess receives the result object cast to LoginAccountData. It also gets oriCache as
     * isReturnCacheData and reqResultTime as cacheCreateTime, and every delegate below that
     * reports cache data maps those two struct fields the same way.
     */
    public interface LoginAccountDelegate {

        void onSuccess(LoginAccountData result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * Receives the cross-process login result as a String, not a parsed object, plus the same
     * cache flag and result time as the other delegates.
     */
    public interface LoginAccountCrossProcessDelegate {

        void onSuccess(String result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * Its failure callback is narrower than the others. onReqeustFailed passes only connectionCode
     * and userDefErrorMsg, so requestCode and userDefErrorCode never reach a signing caller.
     */
    public interface LeaveMarkDelegate {

        void onSigned();

        void onFailure(int TPDConnectionCode, String err);
    }

    /**
     * Success delivers the 573992963 result cast to String, together with the cache flag and the
     * result time.
     */
    public interface GetImageInfoDelegate {

        void onSuccess(String result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * Success delivers the 573992964 result as an ArrayList of ContractParams. Failure gets the
     * usual four values from the struct.
     */
    public interface GetContractDelegate {

        void onSuccess(ArrayList<ContractParams> result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * Returns true only when the request was actually sent. It refuses when qsid or delegate is
     * null, when a cross-process login is still in flight (the delegate field is still set), or
     * when the user is not logged in.
     */
    public boolean loginAccountCrossProcess(String qsid, String phone, LoginAccountCrossProcessDelegate delegate) {
        boolean code = false;
        // Example: with qsid null the whole block is skipped and false is returned. The same
        // happens while an earlier call's delegate has not yet been cleared by a callback.
        if (qsid != null && loginAccountCrossProcessDelegate == null && delegate != null) {
            // code becomes true before the login check. That check returns false directly, though,
            // so a logged-out user never sees true and no delegate is stored.
            code = true;

            LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
            if (!loginComponent.isLoggedIn()) {
                return false;
            }
            // The delegate is recorded only after every refusal check has passed, so a refused
            // call never leaves the busy marker set.
            loginAccountCrossProcessDelegate = delegate;

            // Hashtable rejects null values, so phone, the user id and the device id must all be
            // non-null here, or put throws NullPointerException. Nothing above checks phone.
            Hashtable<String, String> postParams = new Hashtable<>();
            postParams.put("uin", loginComponent.getUserId());
            postParams.put("qs_id", qsid);
            postParams.put("phone", phone);
            postParams.put("device_id", MDMG.getBossReportComponent().getDeviceId());

            String url = AccountUrlConstants.loginUrl;
            // The URL passes through TransactionUrlWrapper.wrapUrl and then PMIGReport.combineUrl,
            // and the wrapper's parameter map is sent as headers. executeGetQsList builds its
            // request the same way, while leaveMark skips both the wrapper and the headers.
            url = TransactionUrlWrapper.wrapUrl(url);
            String urlString = PMIGReport.combineUrl(url);
            TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
            params.url = urlString;
            params.postNamePair = postParams;
            // 573992962 is the tag the two callbacks use to route this result to the cross-process
            // branches. If it changed here without those branches changing, no branch would ever
            // clear the delegate, and every later call would be refused as busy.
            params.reqHashCode = 573992962;
            params.header = TransactionUrlWrapper.getParamMap();

            // Each call builds a fresh request object with this singleton as its callback,
            // replacing whatever the field held.
            loginAccountCrossProcessRequest = new LoginAccountCrossProcessRequest(AccountCallCenter.this);
            // Every starter in this class calls startHttpThread before doRequest. The callbacks
            // later call stop_working_thread on the same object once the request ends.
            loginAccountCrossProcessRequest.startHttpThread("LoginAccountRequest");

            loginAccountCrossProcessRequest.doRequest(params);
        }
        return code;
    }

    /**
     * Acts only when a login request object exists. The delegate is cleared before cancelRequest,
     * so if a completion still arrives afterwards, the 573992961 branch finds no delegate and
     * reports nothing. With no request object, the delegate is left as it was.
     */
    public void cancelLoginAccount() {
        if (loginAccountRequest != null) {
            loginAccountDelegate = null;

            loginAccountRequest.cancelRequest();
            // After cancelling, the worker thread is stopped and the field is dropped, matching
            // what the callbacks would have done had the request ended.
            loginAccountRequest.stop_working_thread();
            loginAccountRequest = null;
        }
    }


    /**
     * 协议签名
     */
    public boolean leaveMark(String dealerCode, String protocolUrl, LeaveMarkDelegate delegate) {
        // Returns false on an empty dealer code or protocol URL, a null delegate, a signing
        // already in flight, or a logged-out user. Otherwise it sends the request and returns
        // true. TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(protocolUrl)
                || TextUtils.isEmpty(dealerCode)
                || delegate == null || leaveMarkDelegate != null) {
            return false;
        }

        if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            return false;
        }

        // Stored only after all checks pass, so a refused call does not mark signing as busy.
        leaveMarkDelegate = delegate;

        Hashtable<String, String> postParams = new Hashtable<>();
        // The three pipe-joined fields are parallel lists covering two protocols. Ids 1 and 2 each
        // get the same protocolUrl and sign flag 1. For protocolUrl "p" the body holds
        // protocol_id=1|2, protocol_url=p|p and sign_flag=1|1.
        postParams.put("protocol_id", "1|2");
        postParams.put("protocol_url", String.format("%s|%s", protocolUrl, protocolUrl));
        postParams.put("sign_flag", "1|1");
        postParams.put("dealer_code", dealerCode);
        postParams.put("channel", "1");

        // Built directly on the trade domain with action=sign. Unlike the login and broker-list
        // requests, it does not call TransactionUrlWrapper.wrapUrl and sets no params.header.
        String url = DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/cft_protocol_auth.fcgi?action=sign";
        String urlString = PMIGReport.combineUrl(url);
        TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
        params.url = urlString;
        params.postNamePair = postParams;
        params.reqHashCode = 573993062;
        leaveMarkRequest = new LeaveMarkRequest(this);
        leaveMarkRequest.startHttpThread("LeaveMarkRequest");
        leaveMarkRequest.doRequest(params);
        return true;
    }

    /**
     * 保存视频见证接口
     */
    private SaveVideoDelegate saveVideoDelegate = null;
    /**
     * Reset by the 573993029 branches and by cancelSaveVideo.
     */
    private SaveVideoRequest saveVideoRequest = null;

    /**
     * Success carries no payload, only the cache flag and result time taken from oriCache and
     * reqResultTime.
     */
    public interface SaveVideoDelegate {
        void onSuccess(boolean isReturnCacheData, long cacheCreateTime);
        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * Mirrors cancelLoginAccount. The delegate is cleared first so a late 573993029 completion
     * notifies nobody, then the request is cancelled, its thread is stopped and the field is
     * dropped. With no request object the delegate is left untouched.
     */
    public void cancelSaveVideo() {
        if (saveVideoRequest != null) {
            saveVideoDelegate = null;

            saveVideoRequest.cancelRequest();
            saveVideoRequest.stop_working_thread();
            saveVideoRequest = null;
        }
    }

    /**
     * 券商列表（开户弹窗）
     */
    private GetQsListDelegate qsListDelegate = null;
    /**
     * qsListDelegate doubles as the in-flight marker checked by executeGetQsList, and
     * cancelGetQsListRequest clears it.
     */
    private GetQsListRequest qsListRequest = null;

    /**
     * The broker-list callbacks use their own method names. The list is the result object cast to
     * List<AccountQsData>, plus the cache flag and result time.
     */
    public interface GetQsListDelegate {
        void onGetQsListComplete(List<AccountQsData> result, boolean isReturnCacheData, long cacheCreateTime);

        void onGetQsListFailed(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 拉取可开户券商列表；已有请求未返回、未登录或 delegate 为空时返回 false
     */
    public boolean executeGetQsList(GetQsListDelegate delegate) {
        // A non-null delegate means an earlier list request has not yet reached a callback or
        // cancelGetQsListRequest. This call is refused rather than replacing the caller still
        // waiting.
        if (delegate == null || qsListDelegate != null) {
            return false;
        }
        if (!MDMG.getComponent(LoginComponent.class).isLoggedIn()) {
            return false;
        }
        // Set after the login check, so a logged-out refusal leaves the marker free.
        qsListDelegate = delegate;

        // No post parameters are set. The request carries only the wrapped URL, the tag and the
        // wrapper headers.
        String url = DomainManager.INSTANCE.getHttpTradeDomain() + "/cgi-bin/zt_getqslist.fcgi";
        url = TransactionUrlWrapper.wrapUrl(url);
        TPAsyncRequest.AsyncRequestStruct params = new TPAsyncRequest.AsyncRequestStruct();
        params.url = PMIGReport.combineUrl(url);
        // This must match the 573993233 branches in the callbacks.
        params.reqHashCode = 573993233;
        params.header = TransactionUrlWrapper.getParamMap();
        qsListRequest = new GetQsListRequest(this);
        qsListRequest.startHttpThread("GetQsListRequest");
        qsListRequest.doRequest(params);
        return true;
    }

    /**
     * Unlike the other cancel methods, this clears the delegate unconditionally. That frees the
     * busy marker even when no request object exists, and a later 573993233 callback then reports
     * to no one.
     */
    public void cancelGetQsListRequest() {
        qsListDelegate = null;
        if (qsListRequest != null) {
            qsListRequest.cancelRequest();
            qsListRequest.stop_working_thread();
            qsListRequest = null;
        }
    }

    // async request callback
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        // Dispatches on reqHashCode, and a tag matching no branch is ignored. Every branch except
        // 573993233 notifies the delegate first and only then stops the thread and nulls both
        // fields. So loginAccountCrossProcess or leaveMark, called from inside that callback,
        // still sees the operation as busy and returns false.
        if (result.reqHashCode == 573993473) {
            // send verification code success.
            if (phoneVerificationCodeDelegate != null) {
                phoneVerificationCodeDelegate.onCodeSent();
            }

            if (phoneVerificationCodeRequest != null) {
                phoneVerificationCodeRequest.stop_working_thread();
                phoneVerificationCodeRequest = null;
            }

            if (phoneVerificationCodeDelegate != null) {
                phoneVerificationCodeDelegate = null;
            }
        } else if (result.reqHashCode == 573993474) {
            // verify code success.
            if (verifyCodeDelegate != null) {
                verifyCodeDelegate.onVerified();
            }

            if (verifyCodeRequest != null) {
                verifyCodeRequest.stop_working_thread();
                verifyCodeRequest = null;
            }

            if (verifyCodeDelegate != null) {
                verifyCodeDelegate = null;
            }
        } else if (result.reqHashCode == 573993062) {
            if (leaveMarkDelegate != null) {
                leaveMarkDelegate.onSigned();
            }

            if (leaveMarkRequest != null) {
                leaveMarkRequest.stop_working_thread();
                leaveMarkRequest = null;
            }

            if (leaveMarkDelegate != null) {
                leaveMarkDelegate = null;
            }
        } else if (result.reqHashCode == 573993233) {
            // This branch copies the delegate to a local and clears both fields before notifying.
            // onGetQsListComplete can therefore call executeGetQsList again and have the new
            // request accepted. Clearing after the callback would instead wipe out the new
            // request's fields.
            GetQsListDelegate delegate = qsListDelegate;
            if (qsListRequest != null) {
                qsListRequest.stop_working_thread();
                qsListRequest = null;
            }
            qsListDelegate = null;
            if (delegate != null) {
                // Because of erasure, the cast checks only that reqResultObj is a List. Element
                // types are not verified until the delegate reads them.
                delegate.onGetQsListComplete((List<AccountQsData>) result.reqResultObj, result.oriCache, result.reqResultTime);
            }
        } else if (result.reqHashCode == 573992961) {
            // login account success.
            if (loginAccountDelegate != null) {
                // transmit result's data to object.
                loginAccountDelegate.onSuccess((LoginAccountData) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (loginAccountRequest != null) {
                loginAccountRequest.stop_working_thread();
                loginAccountRequest = null;
            }

            if (loginAccountDelegate != null) {
                loginAccountDelegate = null;
            }
        } else if (result.reqHashCode == 573992963) {
            if (imageInfoDelegate != null) {
                // The String cast passes the result through unchanged for the image-info caller.
                imageInfoDelegate.onSuccess((String) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (imageInfoRequest != null) {
                imageInfoRequest.stop_working_thread();
                imageInfoRequest = null;
            }

            if (imageInfoDelegate != null) {
                imageInfoDelegate = null;
            }
        } else if (result.reqHashCode == 573992964) {
            if (contractDelegate != null) {
                // Only the ArrayList type is checked at runtime; the ContractParams element type
                // is erased.
                contractDelegate.onSuccess((ArrayList<ContractParams>) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (contractRequest != null) {
                contractRequest.stop_working_thread();
                contractRequest = null;
            }

            if (contractDelegate != null) {
                contractDelegate = null;
            }
        } else if (result.reqHashCode == 573992967) {
            if (saveBaseInfoDelegate != null) {
                // Alone among the success branches, this one also forwards userDefErrorCode and
                // userDefErrorMsg, so the delegate can read a server code and message on a
                // completed request.
                saveBaseInfoDelegate.onSuccess((String) result.reqResultObj,
                        result.oriCache, result.reqResultTime,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            if (saveBaseInfoRequest != null) {
                saveBaseInfoRequest.stop_working_thread();
                saveBaseInfoRequest = null;
            }

            if (saveBaseInfoDelegate != null) {
                saveBaseInfoDelegate = null;
            }
        } else if (result.reqHashCode == 573992979) {
            if (saveAcctTypeDelegate != null) {
                saveAcctTypeDelegate.onSuccess((String) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (saveAcctTypeRequest != null) {
                saveAcctTypeRequest.stop_working_thread();
                saveAcctTypeRequest = null;
            }

            if (saveAcctTypeDelegate != null) {
                saveAcctTypeDelegate = null;
            }
        } else if (result.reqHashCode == 573992980) {
            if (checkWeekPasswordDelegate != null) {
                checkWeekPasswordDelegate.onSuccess((String) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (checkWeekPasswordRequest != null) {
                checkWeekPasswordRequest.stop_working_thread();
                checkWeekPasswordRequest = null;
            }

            if (checkWeekPasswordDelegate != null) {
                checkWeekPasswordDelegate = null;
            }
        } else if (result.reqHashCode == 573992981) {
            if (saveTradePasswordDelegate != null) {
                // No result object is passed here, nor in the bank-info, video and submit
                // branches; the call itself signals success along with the cache flag and time.
                saveTradePasswordDelegate.onSuccess(result.oriCache, result.reqResultTime);
            }

            if (saveTradePasswordRequest != null) {
                saveTradePasswordRequest.stop_working_thread();
                saveTradePasswordRequest = null;
            }

            if (saveTradePasswordDelegate != null) {
                saveTradePasswordDelegate = null;
            }
        } else if (result.reqHashCode == 573992982) {
            if (saveTPDBankInfoDelegate != null) {
                saveTPDBankInfoDelegate.onSuccess(result.oriCache, result.reqResultTime);
            }

            if (saveTPDBankInfoRequest != null) {
                saveTPDBankInfoRequest.stop_working_thread();
                saveTPDBankInfoRequest = null;
            }

            if (saveTPDBankInfoDelegate != null) {
                saveTPDBankInfoDelegate = null;
            }
        } else if (result.reqHashCode == 573992983) {
            if (getProblemsDelegate != null) {
                //noinspection unchecked
                getProblemsDelegate.onSuccess((ArrayList<QuestionInfoData>) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (getProblemsRequest != null) {
                getProblemsRequest.stop_working_thread();
                getProblemsRequest = null;
            }

            if (getProblemsDelegate != null) {
                getProblemsDelegate = null;
            }
        } else if (result.reqHashCode == 573992984) {
            if (answerProblemsDelegate != null) {
                answerProblemsDelegate.onSuccess((AnswerResultData) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (answerProblemsRequest != null) {
                answerProblemsRequest.stop_working_thread();
                answerProblemsRequest = null;
            }

            if (answerProblemsDelegate != null) {
                answerProblemsDelegate = null;
            }
        } else if (result.reqHashCode == 573992999) {
            if (getAccountStateDelegate != null) {
                // Like the bank-list and broker-org casts below, this generic List cast is checked
                // only as List at runtime.
                getAccountStateDelegate.onSuccess((List<AccountStateData>) result.reqResultObj, result.oriCache,
                        result.reqResultTime);
            }

            if (getAccountStateRequest != null) {
                getAccountStateRequest.stop_working_thread();
                getAccountStateRequest = null;
            }

            if (getAccountStateDelegate != null) {
                getAccountStateDelegate = null;
            }
        } else if (result.reqHashCode == 573993000) {
            if (getBankListDelegate != null) {
                getBankListDelegate.onSuccess((List<BankInfoData>) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (getBankListRequest != null) {
                getBankListRequest.stop_working_thread();
                getBankListRequest = null;
            }

            if (getBankListDelegate != null) {
                getBankListDelegate = null;
            }
        } else if (result.reqHashCode == 573993025) {
            if (getQsOrgDelegate != null) {
                getQsOrgDelegate.onSuccess((List<QsOrgInfoData>) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (getQsOrgRequest != null) {
                getQsOrgRequest.stop_working_thread();
                getQsOrgRequest = null;
            }

            if (getQsOrgDelegate != null) {
                getQsOrgDelegate = null;
            }
        } else if (result.reqHashCode == 573993028) {
            if (getVideoVCDelegate != null) {
                getVideoVCDelegate.onSuccess((VideoRecordData) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (getVideoVCRequest != null) {
                getVideoVCRequest.stop_working_thread();
                getVideoVCRequest = null;
            }

            if (getVideoVCDelegate != null) {
                getVideoVCDelegate = null;
            }
        } else if (result.reqHashCode == 573993029) {
            if (saveVideoDelegate != null) {
                // The video-save delegate may already be null if cancelSaveVideo ran before this
                // completion arrived; then nothing is reported.
                saveVideoDelegate.onSuccess(result.oriCache, result.reqResultTime);
            }

            if (saveVideoRequest != null) {
                saveVideoRequest.stop_working_thread();
                saveVideoRequest = null;
            }

            if (saveVideoDelegate != null) {
                saveVideoDelegate = null;
            }
        } else if (result.reqHashCode == 573993030) {
            if (downloadContractDelegate != null) {
                downloadContractDelegate.onSuccess((String) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (downloadContractRequest != null) {
                downloadContractRequest.stop_working_thread();
                downloadContractRequest = null;
            }

            if (downloadContractDelegate != null) {
                downloadContractDelegate = null;
            }
        } else if (result.reqHashCode == 573993048) {
            if (ocrDelegate != null) {
                ocrDelegate.onSuccess((IDCardInfoData) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (ocrRequest != null) {
                ocrRequest.stop_working_thread();
                ocrRequest = null;
            }

            if (ocrDelegate != null) {
                ocrDelegate = null;
            }
        } else if (result.reqHashCode == 573993056) {
            if (submitDelegate != null) {
                submitDelegate.onSuccess(result.oriCache, result.reqResultTime);
            }

            if (submitRequest != null) {
                submitRequest.stop_working_thread();
                submitRequest = null;
            }

            if (submitDelegate != null) {
                submitDelegate = null;
            }
        } else if (result.reqHashCode == 573992962) {
            if (loginAccountCrossProcessDelegate != null) {
                // Delivers the cross-process login body as a String. This branch and its failure
                // counterpart are the only places that free loginAccountCrossProcess's busy
                // marker.
                loginAccountCrossProcessDelegate.onSuccess((String) result.reqResultObj, result.oriCache, result.reqResultTime);
            }

            if (loginAccountCrossProcessRequest != null) {
                loginAccountCrossProcessRequest.stop_working_thread();
                loginAccountCrossProcessRequest = null;
            }

            if (loginAccountCrossProcessDelegate != null) {
                loginAccountCrossProcessDelegate = null;
            }
        }
    }

    /**
     * Uses the same tags as onRequestComplete but a different order inside each branch: stop the
     * worker thread, tell the delegate, then null both fields unconditionally. As on success, a
     * starter called from within onFailure is refused because the delegate is still set.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        if (result.reqHashCode == 573993473) {
            if (phoneVerificationCodeRequest != null) {
                phoneVerificationCodeRequest.stop_working_thread();
            }

            if (phoneVerificationCodeDelegate != null) {
                phoneVerificationCodeDelegate.onFailure(result.connectionCode, result.requestCode,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            phoneVerificationCodeRequest = null;
            phoneVerificationCodeDelegate = null;
        } else if (result.reqHashCode == 573993474) {
            if (verifyCodeRequest != null) {
                verifyCodeRequest.stop_working_thread();
            }

            if (verifyCodeDelegate != null) {
                verifyCodeDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            verifyCodeRequest = null;
            verifyCodeDelegate = null;
        } else if (result.reqHashCode == 573993062) {
            if (leaveMarkRequest != null) {
                leaveMarkRequest.stop_working_thread();
            }

            if (leaveMarkDelegate != null) {
                // Only the connection code and the user message reach the signing delegate;
                // requestCode and userDefErrorCode are dropped.
                leaveMarkDelegate.onFailure(result.connectionCode, result.userDefErrorMsg);
            }

            leaveMarkRequest = null;
            leaveMarkDelegate = null;
        } else if (result.reqHashCode == 573993233) {
            // As in the success path, the delegate is saved locally and both fields are cleared
            // before the callback, so onGetQsListFailed can start a retry right away.
            GetQsListDelegate delegate = qsListDelegate;
            if (qsListRequest != null) {
                qsListRequest.stop_working_thread();
            }
            qsListRequest = null;
            qsListDelegate = null;
            if (delegate != null) {
                delegate.onGetQsListFailed(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }
        } else if (result.reqHashCode == 573992961) {
            if (loginAccountRequest != null) {
                loginAccountRequest.stop_working_thread();
            }

            if (loginAccountDelegate != null) {
                // The four failure values come straight from the AsyncRequestStruct:
                // connectionCode, requestCode, userDefErrorCode and userDefErrorMsg.
                loginAccountDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            loginAccountRequest = null;
            loginAccountDelegate = null;
        } else if (result.reqHashCode == 573992963) {
            if (imageInfoRequest != null) {
                imageInfoRequest.stop_working_thread();
            }

            if (imageInfoDelegate != null) {
                imageInfoDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            imageInfoRequest = null;
            imageInfoDelegate = null;
        } else if (result.reqHashCode == 573992964) {
            if (contractRequest != null) {
                contractRequest.stop_working_thread();
            }

            if (contractDelegate != null) {
                contractDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            contractRequest = null;
            contractDelegate = null;
        } else if (result.reqHashCode == 573992967) {
            if (saveBaseInfoRequest != null) {
                saveBaseInfoRequest.stop_working_thread();
            }

            if (saveBaseInfoDelegate != null) {
                // The save-base-info failure reports the same four values; only the success path
                // for this tag adds the server code and message.
                saveBaseInfoDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            saveBaseInfoRequest = null;
            saveBaseInfoDelegate = null;
        } else if (result.reqHashCode == 573992979) {
            if (saveAcctTypeRequest != null) {
                saveAcctTypeRequest.stop_working_thread();
            }

            if (saveAcctTypeDelegate != null) {
                saveAcctTypeDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            saveAcctTypeRequest = null;
            saveAcctTypeDelegate = null;
        } else if (result.reqHashCode == 573992980) {
            if (checkWeekPasswordRequest != null) {
                checkWeekPasswordRequest.stop_working_thread();
            }

            if (checkWeekPasswordDelegate != null) {
                checkWeekPasswordDelegate.onFailure(result.connectionCode, result.requestCode,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            checkWeekPasswordRequest = null;
            checkWeekPasswordDelegate = null;
        } else if (result.reqHashCode == 573992981) {
            if (saveTradePasswordRequest != null) {
                saveTradePasswordRequest.stop_working_thread();
            }

            if (saveTradePasswordDelegate != null) {
                saveTradePasswordDelegate.onFailure(result.connectionCode, result.requestCode,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            saveTradePasswordRequest = null;
            saveTradePasswordDelegate = null;
        } else if (result.reqHashCode == 573992982) {
            if (saveTPDBankInfoRequest != null) {
                saveTPDBankInfoRequest.stop_working_thread();
            }

            if (saveTPDBankInfoDelegate != null) {
                saveTPDBankInfoDelegate.onFailure(result.connectionCode, result.requestCode,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            saveTPDBankInfoRequest = null;
            saveTPDBankInfoDelegate = null;
        } else if (result.reqHashCode == 573992983) {
            if (getProblemsRequest != null) {
                getProblemsRequest.stop_working_thread();
            }

            if (getProblemsDelegate != null) {
                getProblemsDelegate.onFailure(result.connectionCode, result.requestCode,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            getProblemsRequest = null;
            getProblemsDelegate = null;
        } else if (result.reqHashCode == 573992984) {
            if (answerProblemsRequest != null) {
                answerProblemsRequest.stop_working_thread();
            }

            if (answerProblemsDelegate != null) {
                answerProblemsDelegate.onFailure(result.connectionCode, result.requestCode,
                        result.userDefErrorCode, result.userDefErrorMsg);
            }

            answerProblemsRequest = null;
            answerProblemsDelegate = null;
        } else if (result.reqHashCode == 573992999) {
            if (getAccountStateRequest != null) {
                getAccountStateRequest.stop_working_thread();
            }

            if (getAccountStateDelegate != null) {
                getAccountStateDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            getAccountStateRequest = null;
            getAccountStateDelegate = null;
        } else if (result.reqHashCode == 573993000) {
            if (getBankListRequest != null) {
                getBankListRequest.stop_working_thread();
            }

            if (getBankListDelegate != null) {
                getBankListDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            getBankListRequest = null;
            getBankListDelegate = null;
        } else if (result.reqHashCode == 573993025) {
            if (getQsOrgRequest != null) {
                getQsOrgRequest.stop_working_thread();
            }

            if (getQsOrgDelegate != null) {
                getQsOrgDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            getQsOrgRequest = null;
            getQsOrgDelegate = null;
        } else if (result.reqHashCode == 573993028) {
            if (getVideoVCRequest != null) {
                getVideoVCRequest.stop_working_thread();
            }

            if (getVideoVCDelegate != null) {
                getVideoVCDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            getVideoVCRequest = null;
            getVideoVCDelegate = null;
        } else if (result.reqHashCode == 573993029) {
            if (saveVideoRequest != null) {
                saveVideoRequest.stop_working_thread();
            }

            if (saveVideoDelegate != null) {
                // After this branch the video-save pair is null, the same state cancelSaveVideo
                // leaves behind.
                saveVideoDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            saveVideoRequest = null;
            saveVideoDelegate = null;
        } else if (result.reqHashCode == 573993030) {
            if (downloadContractRequest != null) {
                downloadContractRequest.stop_working_thread();
            }

            if (downloadContractDelegate != null) {
                downloadContractDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            downloadContractRequest = null;
            downloadContractDelegate = null;
        } else if (result.reqHashCode == 573993048) {
            if (ocrRequest != null) {
                ocrRequest.stop_working_thread();
            }

            if (ocrDelegate != null) {
                ocrDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            ocrRequest = null;
            ocrDelegate = null;
        } else if (result.reqHashCode == 573993056) {
            if (submitRequest != null) {
                submitRequest.stop_working_thread();
            }

            if (submitDelegate != null) {
                submitDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            submitRequest = null;
            submitDelegate = null;
        } else if (result.reqHashCode == 573992962) {
            if (loginAccountCrossProcessRequest != null) {
                loginAccountCrossProcessRequest.stop_working_thread();
            }

            if (loginAccountCrossProcessDelegate != null) {
                // After this branch the cross-process busy marker is free, so
                // loginAccountCrossProcess will accept a new call.
                loginAccountCrossProcessDelegate.onFailure(result.connectionCode, result.requestCode, result.userDefErrorCode,
                        result.userDefErrorMsg);
            }

            loginAccountCrossProcessRequest = null;
            loginAccountCrossProcessDelegate = null;
        }
    }


    /**
     * 获取账户开户状态
     */
    private GetAccountStateDelegate getAccountStateDelegate = null;
    /**
     * Only the 573992999 branches of the two callbacks reset this pair.
     */
    private GetAccountStateRequest getAccountStateRequest = null;

    /**
     * onSuccess gets the result cast to List<AccountStateData>, with the cache flag and result
     * time.
     */
    public interface GetAccountStateDelegate {

        void onSuccess(List<AccountStateData> accountStateDatas, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 获取银行列表
     */
    private GetBankListDelegate getBankListDelegate = null;
    /**
     * Only the 573993000 branches reset this pair. The success result is cast to
     * List<BankInfoData>.
     */
    private GetBankListRequest getBankListRequest = null;

    public interface GetBankListDelegate {

        void onSuccess(List<BankInfoData> bankInfoDatas, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 获取券商机构列表
     */
    private GetQsOrgDelegate getQsOrgDelegate = null;
    /**
     * Only the 573993025 branches reset this pair. The success result is cast to
     * List<QsOrgInfoData>.
     */
    private GetQsOrgRequest getQsOrgRequest = null;

    public interface GetQsOrgDelegate {

        void onSuccess(List<QsOrgInfoData> qsOrgInfoDataList, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 获取见证声明信息
     */
    private GetVideoVCDelegate getVideoVCDelegate = null;
    /**
     * Only the 573993028 branches reset this pair. The success result is cast to VideoRecordData.
     */
    private GetVideoVCRequest getVideoVCRequest = null;

    public interface GetVideoVCDelegate {

        void onSuccess(VideoRecordData videoRecordData, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 保存户名和绑卡信息
     */
    private SaveBaseInfoDelegate saveBaseInfoDelegate = null;
    /**
     * Only the 573992967 branches reset this pair.
     */
    private SaveBaseInfoRequest saveBaseInfoRequest = null;

    /**
     * onSuccess also receives the server's userDefErrorCode and userDefErrorMsg as requestCode and
     * requestMsg, even though the request completed.
     */
    public interface SaveBaseInfoDelegate {
        void onSuccess(String resultString, boolean isCache, long returnTime,
                       int requestCode, String requestMsg);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int errorCode, String userDefErrorString);
    }

    /**
     * 保存账户类型
     */
    private SaveAcctTypeDelegate saveAcctTypeDelegate = null;
    /**
     * Only the 573992979 branches reset this pair. The success result is cast to String.
     */
    private SaveAcctTypeRequest saveAcctTypeRequest = null;

    public interface SaveAcctTypeDelegate {
        void onSuccess(String resultString, boolean isCache, long returnTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int errorCode, String userDefErrorString);
    }

    /**
     * 验证弱密码
     */
    private CheckWeekPasswordDelegate checkWeekPasswordDelegate = null;
    /**
     * Only the 573992980 branches reset this pair. The success result is cast to String.
     */
    private CheckWeekPasswordRequest checkWeekPasswordRequest = null;

    public interface CheckWeekPasswordDelegate {
        void onSuccess(String resultString, boolean isCache, long returnTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int errorCode, String userDefErrorString);
    }

    /**
     * 保存交易密码
     */
    private SaveTradePasswordDelegate saveTradePasswordDelegate = null;
    /**
     * Only the 573992981 branches reset this pair. Success carries no result object.
     */
    private SaveTradePasswordRequest saveTradePasswordRequest = null;

    public interface SaveTradePasswordDelegate {
        void onSuccess(boolean isCache, long returnTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int errorCode, String userDefErrorString);
    }

    /**
     * 保存银行卡
     */
    private SaveTPDBankInfoDelegate saveTPDBankInfoDelegate = null;
    /**
     * Only the 573992982 branches reset this pair. Success carries no result object.
     */
    private SaveTPDBankInfoRequest saveTPDBankInfoRequest = null;

    public interface SaveTPDBankInfoDelegate {
        void onSuccess(boolean isCache, long returnTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int errorCode, String userDefErrorString);
    }

    /**
     * 获取测试问题
     */
    private GetProblemsDelegate getProblemsDelegate = null;
    /**
     * Only the 573992983 branches reset this pair. The success result is cast to
     * ArrayList<QuestionInfoData>.
     */
    private GetProblemsRequest getProblemsRequest = null;

    public interface GetProblemsDelegate {

        void onSuccess(ArrayList<QuestionInfoData> result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 回答测试问题
     */
    private AnswerProblemsDelegate answerProblemsDelegate = null;
    /**
     * Only the 573992984 branches reset this pair. The success result is cast to AnswerResultData.
     */
    private AnswerProblemsRequest answerProblemsRequest = null;

    public interface AnswerProblemsDelegate {

        void onSuccess(AnswerResultData result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 身份证OCR识别
     */
    private OcrDelegate ocrDelegate = null;
    /**
     * Only the 573993048 branches reset this pair. The success result is cast to IDCardInfoData.
     */
    private OcrRequest ocrRequest = null;

    public interface OcrDelegate {

        void onSuccess(IDCardInfoData result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 提交
     */
    private SubmitDelegate submitDelegate = null;
    /**
     * Only the 573993056 branches reset this pair. Success carries no result object.
     */
    private SubmitRequest submitRequest = null;

    public interface SubmitDelegate {

        void onSuccess(boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }

    /**
     * 下载合同
     */
    private DownloadContractDelegate downloadContractDelegate = null;
    /**
     * Only the 573993030 branches reset this pair. The success result is cast to String.
     */
    private DownloadContractRequest downloadContractRequest = null;

    public interface DownloadContractDelegate {

        void onSuccess(String result, boolean isReturnCacheData, long cacheCreateTime);

        void onFailure(int TPDConnectionCode, int TPDRequestCode, int userDefErrorCode, String userDefErrorString);
    }
}
