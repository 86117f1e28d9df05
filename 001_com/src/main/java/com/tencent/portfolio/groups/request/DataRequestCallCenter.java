/*
 * Sends the watchlist, stock-quote and shared-group network requests and routes each result back
 * to the caller's callback. Each public method checks its input and the login state, then fills a
 * TPAsyncRequest.AsyncRequestStruct with a URL, optional POST fields or a protobuf body, a
 * request-kind code and a newly allocated handle. It then starts an AsyncReq worker that reports
 * back to this enum, and stores a RequestUnit under that handle. onRequestComplete and
 * onReqeustFailed read the handle from reqTag, look the unit up in mRequestHashtable and cast its
 * callback according to reqHashCode, so that table is the state joining the two halves. Most
 * methods return the handle; -1 generally marks bad arguments and -2 a missing login, while
 * several methods return 0 on success.
 */
package com.tencent.portfolio.groups.request;

import com.tencent.portfolio.groups.GlobalNotificationData;
import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.groups.data.MyAllGroupsData;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.groups.operation.GroupStockOperation;
import com.tencent.portfolio.groups.operation.OperationSeqLog;
import com.tencent.portfolio.groups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqGetAllGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqGetGroupStocksCallBack;
import com.tencent.portfolio.groups.request.callback.IReqGetHotStockCallBack;
import com.tencent.portfolio.groups.request.callback.IReqGetNotificationCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.data.FollowerInfo;
import com.tencent.portfolio.groups.share.data.GroupApplicant;
import com.tencent.portfolio.groups.share.data.GroupApplicantData;
import com.tencent.portfolio.groups.share.data.GroupStockSubjectInfo;
import com.tencent.portfolio.groups.share.data.MsgRecordData;
import com.tencent.portfolio.groups.share.request.AsycReqGetGroupCreatorList;
import com.tencent.portfolio.groups.share.request.AsyncReqApplyJoinGroup;
import com.tencent.portfolio.groups.share.request.AsyncReqGetAttentionUser;
import com.tencent.portfolio.groups.share.request.AsyncReqGetAttentionUserUpdate;
import com.tencent.portfolio.groups.share.request.AsyncReqGetFollowGroupStockList;
import com.tencent.portfolio.groups.share.request.AsyncReqGetFollowerList;
import com.tencent.portfolio.groups.share.request.AsyncReqGetGroupApplicant;
import com.tencent.portfolio.groups.share.request.AsyncReqGetGroupLordSetting;
import com.tencent.portfolio.groups.share.request.AsyncReqGetGroupStockSubjectList;
import com.tencent.portfolio.groups.share.request.AsyncReqGetLastOperation;
import com.tencent.portfolio.groups.share.request.AsyncReqGetMsgList;
import com.tencent.portfolio.groups.share.request.AsyncReqPublicGroupStockSubject;
import com.tencent.portfolio.groups.share.request.AsyncReqReplayApplyJoinGroup;
import com.tencent.portfolio.groups.share.request.AsyncReqSetGroupAuth;
import com.tencent.portfolio.groups.share.request.callback.IReqApplyJoinGroupCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowGroupStockCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupApplicantCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupCreatorCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupLordAuthCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupSettingCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupStockSubjectCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetLastOperationCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqGetMsgListCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqPutGroupStockSubjectCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqReplyApplyJoinGroupCallBack;
import com.tencent.portfolio.groups.share.request.callback.IReqSetGroupLoadAuthCallBack;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.AppstockshowPb;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * A single-constant enum, so exactly one dispatcher exists per class loader. It passes itself as
 * the TPAsyncRequestCallback to every worker it creates, which is how every reply reaches the two
 * handlers at the bottom.
 */
public enum DataRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * The only instance; callers reach every request method through DataRequestCallCenter.Shared.
     */
    Shared;

    /**
     * Form-field name under which the JSON quote request posts the pipe-joined stock codes.
     */
    private static final String KEY_CODE = "code";
    /**
     * Form-field name under which both operation-sequence senders post the URL-encoded JSON array
     * of operations.
     */
    private static final String KEY_SEQUENCE = "seq";
    private static final String TAG = "cui_Req";
    /**
     * Request-kind codes written into reqHashCode and switched on in both handlers. The switch
     * cases use the same literal values, so a new request kind needs a unique code here plus a
     * case in onRequestComplete and in onReqeustFailed. Without those cases its reply falls to
     * default and the callback is never invoked.
     */
    private final int KRefreshStockDataCommonHashCode = 671088640;
    private final int KRefreshStockDataHashCode = 671088641;
    private final int KGetGroupStockListHashCode = 671088642;
    private final int KSendOperationSeqHashCode = 671088643;
    private final int KGetAlertStocksHashCode = 671088646;
    private final int KGetFollowerListHashCode = 671088647;
    private final int KGetMsgListHashCode = 671088649;
    private final int KGetLastOperationHashCode = 671088656;
    private final int KGetAttentionUserAllHashCode = 671088657;
    private final int KGetAttentionUserUpdateHashCode = 671088658;
    private final int KGetGroupCteatorHashCode = 671088659;
    private final int KGetStockSubjectHashCode = 671088660;
    private final int KPublishStockSubjectHashCode = 671088661;
    private final int KGetGroupSettingHashCode = 671088662;
    private final int KSetGroupSettingHashCode = 671088663;
    private final int KApplyJoinGroupHashCode = 671088664;
    private final int KGetGroupApplicantHashCode = 671088665;
    private final int KReplyApplyInGroupHashCode = 671088672;
    private final int KGetGroupLordSettingHashCode = 671088673;
    private final int KGetGroupHotStockHashCode = 671088674;
    private final int KGetFollowGroupStockListHashCode = 671088675;
    private final int KGetAllGroupStockListHashCode = 671088676;
    private final int KGetGroupGlobalNotifyHashCode = 671088677;
    /**
     * Next handle to hand out. It starts at 0 and allocHandleID advances it by one for each
     * request.
     */
    private int mSequenceID = 0;
    /**
     * Maps a handle to its pending request and callback. Entries are added after a request starts,
     * removed by the reply handlers or the cancel methods, and a reply whose handle is missing is
     * ignored.
     */
    private Hashtable<Integer, RequestUnit> mRequestHashtable = new Hashtable<>();

    /**
     * Bookkeeping for one in-flight request: the worker to stop or cancel, the caller's callback
     * (typed only as Object and cast by request kind), and an optional extra value handed back to
     * the callback.
     */
    private class RequestUnit {
        /**
         * Cast in the reply handlers to the callback interface that matches reqHashCode. A wrong
         * pairing only surfaces as a ClassCastException when the reply arrives.
         */
        public Object callback;
        /**
         * Only two request kinds use this. refreshStockData stores the group id, which is passed
         * to onReqRefreshStockDataFailed. replyApplyJoinGroup stores the boxed reply value, which
         * is returned with both outcomes.
         */
        public Object extra;
        public TPAsyncRequest request;

        private RequestUnit() {
            this.request = null;
            this.callback = null;
            this.extra = null;
        }
    }

    /**
     * Builds a one-entry form table whose value is the codes passed through
     * StockCode.removeDotForUSIndexCode and joined with "|". It produces the same text as
     * getCodeListString, but keyed for a form post.
     */
    private static Hashtable<String, String> getCodeNameValuePairs(String reqCodeName, ArrayList<String> codeList) {
        Hashtable<String, String> ret = new Hashtable<>();
        StringBuilder codesStr = new StringBuilder();
        int i = 0;
        for (String code : codeList) {
            codesStr.append(StockCode.removeDotForUSIndexCode(code));
            // A separator goes after every element except the last. With three codes A, B, C
            // (after the dot removal) the value is "A|B|C"; an empty list gives "".
            if (i != codeList.size() - 1) {
                codesStr.append("|");
            }
            i++;
        }
        ret.put(reqCodeName, codesStr.toString());
        return ret;
    }

    /**
     * Joins the codes, each passed through StockCode.removeDotForUSIndexCode, with "|" between
     * them and none at the end. For example, two codes X and Y give "X|Y". The protobuf request
     * uses this string as its symbols field.
     */
    private static String getCodeListString(ArrayList<String> codeList) {
        StringBuilder codeListStr = new StringBuilder();
        int i = 0;
        for (String code : codeList) {
            codeListStr.append(StockCode.removeDotForUSIndexCode(code));
            if (i != codeList.size() - 1) {
                codeListStr.append("|");
            }
            i++;
        }
        return codeListStr.toString();
    }

    /**
     * Returns the current counter and then advances it, so the first request gets handle 0 and the
     * next gets 1. The counter has no lock, so the handles are unique only while requests are
     * created from one thread at a time.
     */
    private int allocHandleID() {
        int i = this.mSequenceID;
        this.mSequenceID = i + 1;
        return i;
    }

    /**
     * Convenience overload that picks JSON or protobuf from the remote configuration on every
     * call.
     */
    public int refreshStockDataCommon(ArrayList<String> codeList, boolean isFullData, IReqRefreshStockDataCommonCallBack callBack) {
        return refreshStockDataCommon(useProtoBuf(), codeList, isFullData, callBack);
    }

    /**
     * Fetches quotes for a bare list of codes without a group. It returns -1 before allocating a
     * handle if the list is empty or null, or if the callback is null. Otherwise it starts the
     * request and registers it, and the reply arrives as an ArrayList through
     * onReqRefreshStockDataComplete.
     */
    public int refreshStockDataCommon(boolean useProtoBuf, ArrayList<String> codeList, boolean isFullData, IReqRefreshStockDataCommonCallBack callBack) {
        if (codeList == null || codeList.size() == 0 || callBack == null) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        RequestUnit requestUnit = new RequestUnit();
        // Both builders start the worker right away. The unit is stored only after the worker has
        // started, with a null target group because this request kind has no group.
        AsyncReqRefreshStockData request = useProtoBuf ? doRefreshStockDataByPb(671088640, sequenceNumber, codeList, isFullData, null) : doRefreshStockDataByJson(671088640, sequenceNumber, codeList, isFullData, null);
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        return sequenceNumber;
    }

    // the remote configuration selects the protobuf protocol with request protocol 1
    private boolean useProtoBuf() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // When no dynamic data has arrived yet, or the protocol has any other value, the JSON
        // endpoint is used.
        return dynamicData != null && dynamicData.mRequestProtocol == 1;
    }

    /**
     * Same as the full overload, with the protocol chosen by useProtoBuf.
     */
    public int refreshStockData(PortfolioGroupData targetGroupData, boolean isBasicData, ArrayList<String> addedStockList, IReqRefreshStockDataCallBack callBack) {
        return refreshStockData(useProtoBuf(), targetGroupData, isBasicData, addedStockList, callBack);
    }

    /**
     * Refreshes quotes for stocks added to a group. The group must have a non-empty id and at
     * least one item, and addedStockList must also be non-empty; otherwise the method returns -1.
     * Only the codes in addedStockList are requested, not the group's whole item list. The worker
     * receives a clone of the group, and the reply is a PortfolioGroupData.
     */
    public int refreshStockData(boolean useProtoBuf, PortfolioGroupData targetGroupData, boolean isBasicData, ArrayList<String> addedStockList, IReqRefreshStockDataCallBack callBack) {
        if (targetGroupData == null || targetGroupData.mGroupID == null || targetGroupData.mGroupID.isEmpty() || targetGroupData.mGroupItems == null || targetGroupData.mGroupItems.isEmpty()) {
            return -1;
        }
        // The clone is what the worker receives, so later edits to the caller's object do not
        // reach the request. The clone is made before addedStockList is checked, so an empty list
        // still pays for it.
        PortfolioGroupData group = targetGroupData.clone();
        if (addedStockList == null || addedStockList.size() == 0) {
            return -1;
        }
        String groupID = group.mGroupID;
        int sequenceNumber = allocHandleID();
        RequestUnit requestUnit = new RequestUnit();
        AsyncReqRefreshStockData request = useProtoBuf ? doRefreshStockDataByPb(671088641, sequenceNumber, addedStockList, isBasicData, group) : doRefreshStockDataByJson(671088641, sequenceNumber, addedStockList, isBasicData, group);
        requestUnit.request = request;
        requestUnit.callback = callBack;
        // The group id is kept so that onReqRefreshStockDataFailed can tell the caller which group
        // failed. If it were not set, the failure path would pass a null id.
        if (groupID != null && groupID.length() > 0) {
            requestUnit.extra = groupID;
        }
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        return sequenceNumber;
    }

    /**
     * Builds the protobuf quote request: a GET-style URL carrying isdelay and lv2, plus a binary
     * body built from AppstockshowPb messages. The same pattern is shared by every request here:
     * set the url, the kind code and the handle as reqTag, start the worker's HTTP thread, then
     * call doRequest.
     */
    private AsyncReqRefreshStockData doRefreshStockDataByPb(int hashCode, int handleID, ArrayList<String> codeList, boolean refreshBasicData, PortfolioGroupData targetGroupData) {
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        // isdelay is 1 when basic (delayed) data is requested. lv2 is 1 when HKPayManager reports
        // an active subscription; it is sent again in the protobuf body. PMIGReport.combineUrl
        // then adds its own parameters to the URL.
        String baseUrlInfo = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/appstockshow-pb/query?appn=3G&stktype=qq&grpid=0&isdelay=%s&lv2=%s", Integer.valueOf(refreshBasicData ? 1 : 0), Integer.valueOf(HKPayManager.getInstance().isHkValid() ? 1 : 0));
        String zxgRequestURLShow = PMIGReport.combineUrl(baseUrlInfo);
        asyncRequestStruct.url = zxgRequestURLShow;
        asyncRequestStruct.reqHashCode = hashCode;
        asyncRequestStruct.reqTag = Integer.valueOf(handleID);
        asyncRequestStruct.header = new Hashtable<>();
        // The server tells a protobuf body from a form post by this header; the JSON path sends
        // form fields and leaves it out.
        asyncRequestStruct.header.put("Content-Type", "application/pb");
        String lv2 = HKPayManager.getInstance().isHkValid() ? "1" : "0";
        // The body carries lv2 and isdelay as the strings "1" or "0", the referrer, and the codes
        // joined by getCodeListString.
        AppstockshowPb.RequestParam requestParam = AppstockshowPb.RequestParam.newBuilder().setLv2(lv2).setIsdelay(refreshBasicData ? "1" : "0").setRef("http://zixuanguapp.finance.qq.com").setSymbols(getCodeListString(codeList)).build();
        // The request message wraps the parameters and is serialized to bytes as the raw POST
        // body.
        asyncRequestStruct.postData = AppstockshowPb.CgiPbRequest.newBuilder().setParam(requestParam).build().toByteArray();
        AsyncReqRefreshStockData request = new AsyncReqRefreshStockData(this, targetGroupData);
        request.startHttpThread("doRefreshStockDataByPb");
        request.doRequest(asyncRequestStruct);
        QLog.d(TAG, "doRefreshStockDataByPb baseUrl:" + baseUrlInfo);
        QLog.d(TAG, "codeList:" + codeList);
        return request;
    }

    /**
     * JSON variant of the quote request. It uses the same query parameters as the protobuf path,
     * but the codes travel as a form field named by KEY_CODE, and there is no custom content type.
     */
    private AsyncReqRefreshStockData doRefreshStockDataByJson(int hashCode, int handleID, ArrayList<String> codeList, boolean refreshBasicData, PortfolioGroupData targetGroupData) {
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        int lv2 = HKPayManager.getInstance().isHkValid() ? 1 : 0;
        String baseUrlInfo = String.format(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/appstockshow/query?appn=3G&stktype=qq&grpid=0&isdelay=%s&lv2=%s", Integer.valueOf(refreshBasicData ? 1 : 0), Integer.valueOf(lv2));
        String zxgRequestURLShow = PMIGReport.combineUrl(baseUrlInfo);
        // The form value is the pipe-joined code list, for example "A|B" for two codes.
        Hashtable<String, String> postNamePair = getCodeNameValuePairs(KEY_CODE, codeList);
        asyncRequestStruct.url = zxgRequestURLShow;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = hashCode;
        asyncRequestStruct.reqTag = Integer.valueOf(handleID);
        AsyncReqRefreshStockData request = new AsyncReqRefreshStockData(this, targetGroupData);
        request.startHttpThread("doRefreshStockDataByJson");
        request.doRequest(asyncRequestStruct);
        QLog.d(TAG, "doRefreshStockDataByJson baseUrl:" + baseUrlInfo);
        QLog.d(TAG, "codeList:" + codeList);
        return request;
    }

    /**
     * Lists the stocks of one group for the given login. A null or logged-out login, or an empty
     * group id, returns -2; a null callback is accepted, and its reply is then dropped in
     * onRequestComplete. check carries the login type.
     */
    public int getGroupStockList(LoginComponent ac, String groupID, IReqGetGroupStocksCallBack callBack) {
        // Unlike most methods here, a bad group id also yields -2 rather than -1.
        if (ac == null || !ac.isLoggedIn() || groupID == null || groupID.length() <= 0) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        String zxgRequestURL = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/stocklist?app=3G&format=json&uin=%s&range=group&check=%s", ac.getUserId(), Integer.valueOf(check));
        strBuffer.append(zxgRequestURL);
        strBuffer.append("&grpid=" + groupID);
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        // The request struct used from here on is the one returned by generateURLUserinfoHeader,
        // which has the user-info header applied.
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = zxgRequestURLShow;
        asyncRequestStruct2.reqHashCode = KGetGroupStockListHashCode;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetGroupStockList request = new AsyncReqGetGroupStockList(this);
        request.startHttpThread("mGetGroupStockListReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getGroupStockList requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Fetches every group in one call, sending the version strings the caller already holds so
     * that the server can answer relative to them. The login comes from ModuleManager, not from a
     * parameter. A missing login or a null callback returns -2.
     */
    public int getAllGroupsStock(IReqGetAllGroupStocksCallBack callBack, PortflioGroupVersion groupVersion) {
        String allInfoVer;
        String followedVer2;
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn() || callBack == null) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        String zxgRequestURL = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/stocklist?app=3G&format=json&uin=%s&range=group&check=%s", ac.getUserId(), Integer.valueOf(check));
        strBuffer.append(zxgRequestURL);
        // An empty or null version is sent as "0". For example, myGroupVersion null and
        // followGroupVersion "12" give "&allInfoVer=0&followedVer=12".
        String allInfoVer2 = groupVersion.myGroupVersion;
        if (TextUtils.isEmpty(allInfoVer2)) {
            allInfoVer = "0";
        } else {
            allInfoVer = allInfoVer2;
        }
        String followedVer3 = groupVersion.followGroupVersion;
        if (TextUtils.isEmpty(followedVer3)) {
            followedVer2 = "0";
        } else {
            followedVer2 = followedVer3;
        }
        strBuffer.append("&allInfoVer=" + allInfoVer);
        strBuffer.append("&followedVer=" + followedVer2);
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = zxgRequestURLShow;
        asyncRequestStruct2.reqHashCode = 671088676;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        // This worker is the only one here that also receives the user id at construction.
        AsyncReqGetAllGroupStockList request = new AsyncReqGetAllGroupStockList(this, ac.getUserId());
        request.startHttpThread("getAllGroupsStock");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getAllGroupsStock requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Asks the activity server about alert tips for the user; only the uin and a source tag go in
     * the URL. A null callback is not rejected.
     */
    public int getAlertStocks(LoginComponent ac, IReqGetAlertStocksCallBack callBack) {
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        String zxgRequestURL = String.format(DomainManager.INSTANCE.getHuoDongServer() + "/other/tips/hastips/query?uin=%s&source=android", ac.getUserId());
        strBuffer.append(zxgRequestURL);
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = zxgRequestURLShow;
        asyncRequestStruct2.reqHashCode = KGetAlertStocksHashCode;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetAlertStocks request = new AsyncReqGetAlertStocks(this);
        request.startHttpThread("mGetAlertStocksReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getAlertStocks requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Drops a pending request by handle. An unknown or already finished handle is a no-op.
     */
    public void cancelStockDataRequest(int sequenceNumber) {
        RequestUnit requestUnit = this.mRequestHashtable.get(Integer.valueOf(sequenceNumber));
        // The entry is removed before the worker is stopped, so a reply that lands in between
        // finds no unit and returns early in the handlers.
        this.mRequestHashtable.remove(Integer.valueOf(sequenceNumber));
        if (requestUnit != null) {
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
            requestUnit.callback = null;
        }
    }

    /**
     * Cancels and stops every registered worker and clears its references.
     */
    public void cancelAllStockDataRequest() {
        for (int handleId : this.mRequestHashtable.keySet()) {
            RequestUnit requestUnit = this.mRequestHashtable.get(Integer.valueOf(handleId));
            if (requestUnit != null) {
                requestUnit.request.cancelRequest();
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
                requestUnit.callback = null;
            }
        }
        // Clearing after the loop, rather than removing inside it, avoids changing the table while
        // its key set is being iterated.
        this.mRequestHashtable.clear();
    }

    /**
     * Lists the stocks of a group the user follows. A missing login returns -2 and a null group id
     * returns -1.
     */
    public int getFollowGroupStockList(String groupID, IReqGetFollowGroupStockCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (groupID == null) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        String zxgRequestURL = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/followedStockList?app=3G&uin=%s&check=%s", ac.getUserId(), Integer.valueOf(check));
        strBuffer.append(zxgRequestURL);
        // An empty group id is allowed and simply leaves grpid out of the URL.
        if (groupID != null && groupID.length() > 0) {
            strBuffer.append("&grpid=" + groupID);
        }
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = zxgRequestURLShow;
        asyncRequestStruct2.reqHashCode = KGetFollowGroupStockListHashCode;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetFollowGroupStockList request = new AsyncReqGetFollowGroupStockList(this);
        request.startHttpThread("mGetFollowGroupStockListReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getFollowGroupStockList requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Fetches the share info, including followers, of a group. It needs a login, a group id and a
     * callback.
     */
    public int getFollowerList(String groupID, IReqGetFollowersCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (groupID == null || callBack == null) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/getShareInfo?app=3G&uin=%s&grpid=%s", ac.getUserId(), groupID));
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        // Unlike most requests here, this struct never goes through generateURLUserinfoHeader, so
        // it carries only uin and grpid in the URL.
        asyncRequestStruct.url = zxgRequestURLShow;
        asyncRequestStruct.reqHashCode = KGetFollowerListHashCode;
        asyncRequestStruct.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetFollowerList request = new AsyncReqGetFollowerList(this);
        request.startHttpThread("mGetFollowerListReq");
        request.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getFollowerList requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Pages through a group's message list; pageIndex and pageSize must both be at least 1, and
     * type is appended only when non-null. The callback receives the oriCache flag, so it can tell
     * cached data from network data.
     */
    public int getMsgList(String groupID, int pageIndex, int pageSize, String type, IReqGetMsgListCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (callBack == null || groupID == null || pageIndex <= 0 || pageSize <= 0) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        String zxgRequestURL = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/msgList?app=3G&uin=%s&check=%s&grpid=%s&page=%s&psize=%s", ac.getUserId(), Integer.valueOf(check), groupID, Integer.valueOf(pageIndex), Integer.valueOf(pageSize));
        strBuffer.append(zxgRequestURL);
        if (type != null) {
            strBuffer.append("&type=" + type);
        }
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = zxgRequestURLShow;
        asyncRequestStruct2.reqHashCode = KGetMsgListHashCode;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        // Only the first page is cached. The key is the URL before combineUrl, plus the user
        // identity from getCacheKey, so later pages always come from the network.
        if (pageIndex == 1) {
            asyncRequestStruct2.needCacheData = true;
            asyncRequestStruct2.cacheKey = getCacheKey(strBuffer.toString());
        } else {
            asyncRequestStruct2.needCacheData = false;
        }
        AsyncReqGetMsgList request = new AsyncReqGetMsgList(this);
        request.startHttpThread("mGetAttentionListReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getAttentionList requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Renames a followed group by sending a single operation with code "sgu" through
     * sendOperationSeq. It returns that method's handle, -1 for null input, or -2 when no one is
     * logged in.
     */
    public int updateFollowGroupName(String groupID, String groupName, IReqSendOperationSeqCallBack callBack) {
        if (groupID == null || groupName == null || callBack == null) {
            return -1;
        }
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sgu";
        operation.mGroupID = groupID;
        operation.mGroupName = groupName;
        // The timestamp is the current epoch time in milliseconds as a decimal string, as in every
        // operation built here.
        operation.mTimeStamp = "" + System.currentTimeMillis();
        return sendOperationSeq(operation, callBack);
    }

    /**
     * Sends a single operation carrying the new stock order for one followed group. The list's
     * order is the order submitted.
     */
    public int updateFollowGroupStockOrder(String groupID, ArrayList<String> orderedStockCodeList, IReqSendOperationSeqCallBack callBack) {
        if (groupID == null || orderedStockCodeList == null || callBack == null) {
            return -1;
        }
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sso";
        operation.mGroupID = groupID;
        operation.setFollowStockCodeList(orderedStockCodeList);
        operation.mTimeStamp = "" + System.currentTimeMillis();
        return sendOperationSeq(operation, callBack);
    }

    /**
     * Sends a single operation carrying the new order of the followed-group ids. No group id is
     * set, because the operation covers all of them.
     */
    public int updateFollowGroupOrder(ArrayList<String> orderedFollowGroupIDList, IReqSendOperationSeqCallBack callBack) {
        if (orderedFollowGroupIDList == null || callBack == null) {
            return -1;
        }
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sgo";
        operation.setFollowGroupIDList(orderedFollowGroupIDList);
        operation.mTimeStamp = "" + System.currentTimeMillis();
        return sendOperationSeq(operation, callBack);
    }

    /**
     * Builds one "fa" operation per follower, each with the group id and that follower's id and
     * type, and sends them all in one batch.
     */
    public int addSomeFollower(String groupID, ArrayList<FollowerInfo> followerList, IReqSendOperationSeqCallBack callBack) {
        if (groupID == null || followerList == null || callBack == null) {
            return -1;
        }
        ArrayList<GroupStockOperation> operationList = new ArrayList<>();
        for (FollowerInfo follower : followerList) {
            QLog.d(TAG, "addSomeFollower : " + follower.mFollowerId);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "fa";
            operation.mGroupID = groupID;
            operation.mFollowUin = follower.mFollowerId;
            operation.mFollowType = follower.mFollowerType;
            operation.mTimeStamp = "" + System.currentTimeMillis();
            operationList.add(operation);
        }
        // The handle or error code from sendgroupOperationSeq is not passed on; callers get 0
        // whenever the arguments are non-null.
        sendgroupOperationSeq(operationList, callBack);
        return 0;
    }

    /**
     * Mirrors addSomeFollower, with one "fd" operation per follower, and likewise returns 0
     * regardless of what the send returns.
     */
    public int deleteSomeFollower(String groupID, ArrayList<FollowerInfo> followerList, IReqSendOperationSeqCallBack callBack) {
        if (groupID == null || followerList == null || callBack == null) {
            return -1;
        }
        ArrayList<GroupStockOperation> operationList = new ArrayList<>();
        for (FollowerInfo follower : followerList) {
            QLog.d(TAG, "deleteSomeFollower : " + follower.mFollowerId);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "fd";
            operation.mGroupID = groupID;
            operation.mFollowUin = follower.mFollowerId;
            operation.mFollowType = follower.mFollowerType;
            operation.mTimeStamp = "" + System.currentTimeMillis();
            operationList.add(operation);
        }
        sendgroupOperationSeq(operationList, callBack);
        return 0;
    }

    /**
     * Sends a batch of operations to the operseq endpoint as one POST field. Each operation is
     * serialized by generateOperation and the results are joined into a JSON-style array. The
     * reply is routed as an operation-sequence result.
     */
    private int sendgroupOperationSeq(ArrayList<GroupStockOperation> operationList, IReqSendOperationSeqCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer groupOperationBuffer = new StringBuffer();
        String groupOperationURL = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/Updstock/operseq?app=3G&uin=%s", ac.getUserId());
        groupOperationBuffer.append(groupOperationURL);
        String groupOperation = PMIGReport.combineUrl(groupOperationBuffer.toString());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (GroupStockOperation operation : operationList) {
            stringBuffer.append(operation.generateOperation());
            stringBuffer.append(",");
        }
        // Each operation is followed by a comma, so the last one is removed before closing. Two
        // operations A and B give "[A,B]".
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        stringBuffer.append("]");
        String temp = stringBuffer.toString();
        try {
            // UTF-8 is a charset every Java platform supports, so the catch branch here only
            // prints a trace.
            temp = URLEncoder.encode(temp.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (temp == null) {
            return -1;
        }
        // URLEncoder writes spaces as "+", and they are turned into "%20". For example, "a b"
        // becomes "a+b" and then "a%20b".
        String temp2 = temp.replace("+", "%20");
        Hashtable<String, String> postNamePair = new Hashtable<>();
        postNamePair.put(KEY_SEQUENCE, temp2);
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = groupOperation;
        asyncRequestStruct2.postNamePair = postNamePair;
        // This uses the same request-kind code as sendOperationSeq, so replies from both endpoints
        // go through IReqSendOperationSeqCallBack.
        asyncRequestStruct2.reqHashCode = 671088643;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqSendOperationSeq request = new AsyncReqSendOperationSeq(this);
        request.startHttpThread("mSendOperationSeqReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        // The operation log keeps the readable, unencoded array, while the debug log shows the
        // encoded form that was posted.
        OperationSeqLog.log("sendOperationSeq operationSequenceString:" + stringBuffer);
        QLog.d(TAG, "sendOperationSeq requestUrl:" + groupOperation);
        QLog.d(TAG, "sendOperationSeq operationSequenceString:" + temp2);
        return sequenceNumber;
    }

    /**
     * Sends a single operation to the grpOperseq endpoint, wrapped as a one-element array, for
     * example "[A]". It shares the encoding, the POST field and the reply routing with
     * sendgroupOperationSeq.
     */
    private int sendOperationSeq(GroupStockOperation operation, IReqSendOperationSeqCallBack callBack) {
        String temp;
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer groupOperationBuffer = new StringBuffer();
        int check = ac.getLoginType();
        // Unlike the batch endpoint, this URL also carries check, the login type.
        String groupOperationURL = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/Updstock/grpOperseq?app=3G&uin=%s&check=%s", ac.getUserId(), Integer.valueOf(check));
        groupOperationBuffer.append(groupOperationURL);
        String groupOperation = PMIGReport.combineUrl(groupOperationBuffer.toString());
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        stringBuffer.append(operation.generateOperation());
        stringBuffer.append("]");
        String temp2 = stringBuffer.toString();
        try {
            String temp3 = URLEncoder.encode(temp2, "UTF-8");
            temp = temp3;
        } catch (UnsupportedEncodingException e) {
            temp = temp2;
            e.printStackTrace();
        }
        if (temp == null) {
            return -1;
        }
        String temp4 = temp.replace("+", "%20");
        Hashtable<String, String> postNamePair = new Hashtable<>();
        postNamePair.put(KEY_SEQUENCE, temp4);
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = groupOperation;
        asyncRequestStruct2.postNamePair = postNamePair;
        asyncRequestStruct2.reqHashCode = 671088643;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqSendOperationSeq request = new AsyncReqSendOperationSeq(this);
        request.startHttpThread("mSendOperationSeqReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        OperationSeqLog.log("sendOperationSeq operationSequenceString:" + stringBuffer);
        QLog.d(TAG, "sendOperationSeq requestUrl:" + groupOperation);
        QLog.d(TAG, "sendOperationSeq operationSequenceString:" + temp4.toString());
        return sequenceNumber;
    }

    /**
     * Asks for the latest operations on shared groups for the current user. It needs a login and a
     * callback, and the result is delivered as an ArrayList.
     */
    public int getLastOperation(IReqGetLastOperationCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (callBack == null) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        String userName = ac.getUserId();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/getShareGroupLastOperation?app=3G&uin=%s&check=%s", userName, Integer.valueOf(check)));
        String zxgRequestURLShow = PMIGReport.combineUrl(strBuffer.toString());
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = zxgRequestURLShow;
        asyncRequestStruct2.reqHashCode = KGetLastOperationHashCode;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetLastOperation request = new AsyncReqGetLastOperation(this);
        request.startHttpThread("mGetLastOperationReq");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getLastOperation requestUrl:" + zxgRequestURLShow);
        return sequenceNumber;
    }

    /**
     * Pages through the user's mutual-follow list on the moments server. page must be at least 1;
     * limit is passed through unchecked. The handlers unpack the reply map before calling the
     * callback.
     */
    public int reqGetAttentionUserAll(int page, int limit, boolean getVersion, IGetStockFriend callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac != null && ac.isLoggedIn()) {
            if (page <= 0 || callBack == null) {
                return -1;
            }
            int sequenceNumber = allocHandleID();
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService/getBothFollowStockFriend");
            // Page, limit and the optional get_version flag go in the POST body. No user-info
            // header is added, and no cache is kept.
            Hashtable<String, String> postNamePair = new Hashtable<>();
            postNamePair.put("p", Integer.toString(page));
            postNamePair.put("limit", Integer.toString(limit));
            if (getVersion) {
                postNamePair.put("get_version", "1");
            }
            TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
            asyncRequestStruct.url = PMIGReport.combineUrl(strBuffer.toString());
            asyncRequestStruct.postNamePair = postNamePair;
            asyncRequestStruct.reqHashCode = 671088657;
            asyncRequestStruct.reqTag = Integer.valueOf(sequenceNumber);
            asyncRequestStruct.needCacheData = false;
            AsyncReqGetAttentionUser request = new AsyncReqGetAttentionUser(this);
            request.startHttpThread("reqGetAttentionUserAll");
            request.doRequest(asyncRequestStruct);
            RequestUnit requestUnit = new RequestUnit();
            requestUnit.request = request;
            requestUnit.callback = callBack;
            this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
            QLog.d(TAG, "reqGetAttentionUserAll baseUrl:" + strBuffer);
            return sequenceNumber;
        }
        return -2;
    }

    /**
     * Fetches changes to the mutual-follow list since the given version. The version and the
     * user's identity fields go in the POST body.
     */
    public int reqGetAttentionUserUpdate(String version, IGetStockFriendUpdate callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac != null && ac.isLoggedIn()) {
            if (version == null || callBack == null) {
                return -1;
            }
            int sequenceNumber = allocHandleID();
            StringBuffer strBuffer = new StringBuffer();
            int check = ac.getLoginType();
            strBuffer.append(String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService/getBothFollowUpdate?check=%s", Integer.valueOf(check)));
            Hashtable<String, String> postNamePair = new Hashtable<>();
            // The login was checked just above, so this adds the full set of identity fields, not
            // the anonymous marker.
            putUserInfoToHashTable(postNamePair);
            postNamePair.put("version", version);
            TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
            TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
            asyncRequestStruct2.url = PMIGReport.combineUrl(strBuffer.toString());
            asyncRequestStruct2.postNamePair = postNamePair;
            asyncRequestStruct2.reqHashCode = 671088658;
            asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
            asyncRequestStruct2.needCacheData = false;
            AsyncReqGetAttentionUserUpdate request = new AsyncReqGetAttentionUserUpdate(this);
            request.startHttpThread("reqGetAttentionUserUpdate");
            request.doRequest(asyncRequestStruct2);
            RequestUnit requestUnit = new RequestUnit();
            requestUnit.request = request;
            requestUnit.callback = callBack;
            this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
            QLog.d(TAG, "reqGetAttentionUserUpdate baseUrl:" + strBuffer);
            return sequenceNumber;
        }
        return -2;
    }

    /**
     * Fetches creator info for the group ids given as one string. The ids are posted; the URL
     * holds only uin and check. A null callback is accepted, and its reply is then dropped.
     */
    public int getGroupCreatorListReq(String grpids, IReqGetGroupCreatorCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer sb = new StringBuffer();
        int check = ac.getLoginType();
        String baseUrl = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/Stockgroup/getUserinfo?app=3G&uin=%s&check=%s", ac.getUserId(), Integer.valueOf(check));
        sb.append(baseUrl);
        Hashtable<String, String> postNamePair = new Hashtable<>();
        postNamePair.put("grpids", grpids);
        asyncRequestStruct.url = PMIGReport.combineUrl(sb.toString());
        asyncRequestStruct.reqHashCode = 671088659;
        asyncRequestStruct.reqTag = Integer.valueOf(sequenceNumber);
        // The cache key comes from the URL alone, which has no group ids, plus the user identity
        // from getCacheKey.
        asyncRequestStruct.needCacheData = true;
        asyncRequestStruct.cacheKey = getCacheKey(sb.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        AsycReqGetGroupCreatorList request = new AsycReqGetGroupCreatorList(this);
        request.startHttpThread("getGroupCreatorListReq");
        request.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getGroupCreatorListReq getGroupCreatorListReq:" + asyncRequestStruct.url);
        return sequenceNumber;
    }

    /**
     * Pages through the comments on one stock within a group, starting at the position string pos
     * and returning at most size entries. The callback receives the oriCache flag.
     */
    public int getGroupStockSubjectReq(String pos, int size, String targetStockCode, String groupID, IReqGetGroupStockSubjectCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (targetStockCode == null || groupID == null || callBack == null || pos == null) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer sb = new StringBuffer();
        int check = ac.getLoginType();
        String baseUrl = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/RssService/getTcComment?app=3G&uin=%s&check=%s&tcid=%s&grpid=%s", ac.getUserId(), Integer.valueOf(check), targetStockCode, groupID);
        sb.append(baseUrl);
        sb.append("&begin=" + pos);
        sb.append("&limit=" + size);
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = PMIGReport.combineUrl(sb.toString());
        asyncRequestStruct2.reqHashCode = 671088660;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        // A position of "-1" is treated as the first page and cached; any other position always
        // goes to the network.
        if (pos.equals("-1")) {
            asyncRequestStruct2.needCacheData = true;
            asyncRequestStruct2.cacheKey = getCacheKey(sb.toString());
        } else {
            asyncRequestStruct2.needCacheData = false;
        }
        AsyncReqGetGroupStockSubjectList request = new AsyncReqGetGroupStockSubjectList(this);
        request.startHttpThread("reqGetGroupStockSubjectList");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getGroupStockSubjectReq:" + asyncRequestStruct2.url);
        return sequenceNumber;
    }

    /**
     * Posts a new comment on one stock within a group. The failure path also reports through
     * onReqPutGroupStockSubjectComplete, passing the error code instead of a result.
     */
    public int publishGroupStockSubjectReq(String targetStockCode, String groupID, String subject, IReqPutGroupStockSubjectCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (targetStockCode == null || groupID == null || subject == null || callBack == null) {
            return -1;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer sb = new StringBuffer();
        int check = ac.getLoginType();
        String baseUrl = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/RssService/addTcComment?app=3G&uin=%s&check=%s&tcid=%s&grpid=%s", ac.getUserId(), Integer.valueOf(check), targetStockCode, groupID);
        sb.append(baseUrl);
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = PMIGReport.combineUrl(sb.toString());
        Hashtable<String, String> postNamePair = new Hashtable<>();
        // The comment text goes in the POST body rather than the URL, so it needs no URL encoding
        // here.
        postNamePair.put("content", subject);
        asyncRequestStruct2.postNamePair = postNamePair;
        asyncRequestStruct2.reqHashCode = 671088661;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        asyncRequestStruct2.needCacheData = false;
        AsyncReqPublicGroupStockSubject request = new AsyncReqPublicGroupStockSubject(this);
        request.startHttpThread("publishGroupStockSubjectList");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getGroupStockSubjectReq:" + asyncRequestStruct2.url);
        return sequenceNumber;
    }

    /**
     * Reads a group's base settings. The URL has no uin or check, and grpid is appended only for a
     * non-empty id. A null callback is not rejected.
     */
    public int getGroupLordAuthReq(String groupID, IReqGetGroupLordAuthCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct zxgGroupRequest = new TPAsyncRequest.AsyncRequestStruct();
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/ShareGroup/getSgpBaseInfo?app=3G", new Object[0]));
        if (groupID != null && groupID.length() > 0) {
            strBuffer.append("&grpid=" + groupID);
        }
        AsyncReqGetGroupLordSetting request = new AsyncReqGetGroupLordSetting(this);
        zxgGroupRequest.url = PMIGReport.combineUrl(strBuffer.toString());
        zxgGroupRequest.reqTag = Integer.valueOf(sequenceNumber);
        zxgGroupRequest.reqHashCode = KGetGroupLordSettingHashCode;
        request.doRequest(zxgGroupRequest);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getGroupLordSettingInfoReq:" + zxgGroupRequest.url);
        // The method returns 0, not the handle, so a caller cannot cancel this request through
        // cancelStockDataRequest.
        return 0;
    }

    /**
     * Writes a group's apply settings from group.mIsApply. A missing login returns -2 and a null
     * group returns -1; otherwise it returns 0.
     */
    public int setGroupLordAuthReq(PortfolioGroupData group, IReqSetGroupLoadAuthCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (group == null) {
            return -1;
        }
        StringBuffer strBuffer = new StringBuffer();
        // Both flags come from mIsApply, so they are always equal: true sends canApply=1 and
        // autoApproval=1, false sends 0 for both.
        String canApply = group.mIsApply ? "1" : "0";
        String autoAproval = !group.mIsApply ? "0" : "1";
        int check = ac.getLoginType();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/ShareGroup/setGroupApplyType?app=3G&uin=%s&grpid=%s&canApply=%s&autoApproval=%s&check=%s", ac.getUserId(), group.mGroupID, canApply, autoAproval, Integer.valueOf(check)));
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = PMIGReport.combineUrl(strBuffer.toString());
        asyncRequestStruct2.needCacheData = false;
        asyncRequestStruct2.reqHashCode = 671088663;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqSetGroupAuth request = new AsyncReqSetGroupAuth(this);
        request.startHttpThread("AsyncReqSetGroupAuth");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "setShareGroupAuth url--" + asyncRequestStruct2.url);
        return 0;
    }

    /**
     * Requests to join a shared group. The reply's integer code is passed to onApplyJoinGroup,
     * with the text "ok" only when the code is 1.
     */
    public int applyJoinGroup(String groupID, IReqApplyJoinGroupCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (groupID == null) {
            return -1;
        }
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/ShareGroup/applyShareGroup?app=3G&uin=%s&grpid=%s&check=%s", ac.getUserId(), groupID, Integer.valueOf(check)));
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = PMIGReport.combineUrl(strBuffer.toString());
        asyncRequestStruct2.needCacheData = false;
        asyncRequestStruct2.reqHashCode = 671088664;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqApplyJoinGroup request = new AsyncReqApplyJoinGroup(this);
        request.startHttpThread("AsyncReqApplyJoinGroup");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "applyJoinGroup url--" + asyncRequestStruct2.url);
        return 0;
    }

    /**
     * Answers a join application using the applicant's group id, uin and apply id. reply is sent
     * as the response parameter and is also kept for the callback.
     */
    public int replyApplyJoinGroup(GroupApplicant applicant, int reply, IReqReplyApplyJoinGroupCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (applicant == null) {
            return -1;
        }
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/ShareGroup/responseApplyRequest?app=3G&uin=%s&grpid=%s&requestUin=%s&applyId=%s&response=%s&check=%s", ac.getUserId(), applicant.mCreatorGroupID, applicant.mApplicantUIN, applicant.mApplyID, Integer.valueOf(reply), Integer.valueOf(check)));
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = PMIGReport.combineUrl(strBuffer.toString());
        asyncRequestStruct2.needCacheData = false;
        asyncRequestStruct2.reqHashCode = 671088672;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqReplayApplyJoinGroup request = new AsyncReqReplayApplyJoinGroup(this);
        request.startHttpThread("AsyncReqReplayApplyJoinGroup");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        // The reply value is stored so that both handlers can give it back to
        // onReplyApplyJoinGroup along with the result.
        requestUnit.extra = Integer.valueOf(reply);
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "replyApplyJoinGroup url--" + asyncRequestStruct2.url);
        return 0;
    }

    /**
     * Lists pending join applications for a group, starting at pos with at most size entries.
     * There is no user-info header and no check parameter; the method returns 0.
     */
    public int getGroupApplicant(String groupID, String pos, int size, IReqGetGroupApplicantCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            return -2;
        }
        if (groupID == null) {
            return -1;
        }
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/ShareGroup/getApplyList?app=3G&uin=%s&grpid=%s&begin=%s&limit=%s", ac.getUserId(), groupID, pos, Integer.valueOf(size)));
        int sequenceNumber = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        asyncRequestStruct.url = PMIGReport.combineUrl(strBuffer.toString());
        asyncRequestStruct.reqHashCode = KGetGroupApplicantHashCode;
        asyncRequestStruct.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetGroupApplicant request = new AsyncReqGetGroupApplicant(this);
        request.startHttpThread("AsyncReqGetGroupApplication");
        request.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        QLog.d(TAG, "getGroupApplication url--" + asyncRequestStruct.url);
        return 0;
    }

    /**
     * Fetches the first hot-stock list. The login is read without a null or logged-in check, so it
     * is used for uin and check in every case.
     */
    public int getHotStockList(IReqGetHotStockCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        StringBuffer strBuffer = new StringBuffer();
        int check = ac.getLoginType();
        strBuffer.append(String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/hotStock/firstHotStock?app=3G&uin=%s&check=%s", ac.getUserId(), Integer.valueOf(check)));
        int sequenceNumber = allocHandleID();
        // The identity parameters are added only for a logged-in user; otherwise the URL carries
        // just uin and check.
        if (ac.isLoggedIn()) {
            strBuffer.append("&openid=" + ac.getOpenId());
            strBuffer.append("&token=" + ac.getAccessToken());
            strBuffer.append("&g_openid=" + ac.getGOpenId(1));
        }
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct2 = PMIGReport.generateURLUserinfoHeader(asyncRequestStruct);
        asyncRequestStruct2.url = PMIGReport.combineUrl(strBuffer.toString());
        asyncRequestStruct2.reqHashCode = 671088674;
        asyncRequestStruct2.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGetHotStockList request = new AsyncReqGetHotStockList(this);
        request.startHttpThread("AsyncReqGetHotStockList");
        request.doRequest(asyncRequestStruct2);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        // the login token is masked before the url goes to the log
        QLog.d(TAG, "getHotStockList url--" + (asyncRequestStruct2.url == null ? null : asyncRequestStruct2.url.replaceAll("token=[^&]*", "token=***")));
        return 0;
    }

    /**
     * The watchlist's global notice (its id, text and time window), parsed by
     * AsyncReqGlobalNotifyRequest; the path is a guess after the sibling zixuangu requests. Returns
     * the request's handle, which cancelStockDataRequest takes.
     */
    public int getGroupGlobalNotification(IReqGetNotificationCallBack callBack) {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        String url = String.format(DomainManager.INSTANCE.getZiXuanServer() + "/stockapp/zixuangu/globalNotify?app=3G&uin=%s&check=%s", ac.getUserId(), Integer.valueOf(ac.getLoginType()));
        int sequenceNumber = allocHandleID();
        // The struct returned by generateURLUserinfoHeader is the one sent, so the user-info
        // header goes with this request.
        TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());
        asyncRequestStruct.url = PMIGReport.combineUrl(url);
        asyncRequestStruct.reqHashCode = KGetGroupGlobalNotifyHashCode;
        asyncRequestStruct.reqTag = Integer.valueOf(sequenceNumber);
        AsyncReqGlobalNotifyRequest request = new AsyncReqGlobalNotifyRequest(this);
        request.startHttpThread("AsyncReqGlobalNotifyRequest");
        request.doRequest(asyncRequestStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.callback = callBack;
        this.mRequestHashtable.put(Integer.valueOf(sequenceNumber), requestUnit);
        return sequenceNumber;
    }

    /**
     * Creates a group by sending one "ga" operation with the group's id and name through the batch
     * endpoint. It returns 0 for non-null arguments, whatever the send returns.
     */
    public int addGroup(PortfolioGroupData group, IReqSendOperationSeqCallBack callBack) {
        if (group == null || callBack == null) {
            return -1;
        }
        ArrayList<GroupStockOperation> operationList = new ArrayList<>();
        QLog.d(TAG, "addGroup : " + group.mGroupName);
        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "ga";
        operation.mGroupID = group.mGroupID;
        operation.mGroupName = group.mGroupName;
        operation.mTimeStamp = "" + System.currentTimeMillis();
        operationList.add(operation);
        sendgroupOperationSeq(operationList, callBack);
        return 0;
    }

    /**
     * Fills a POST table with the user's identity. It writes only "openid" = "anonymous" when no
     * one is logged in, and five identity fields otherwise.
     */
    private void putUserInfoToHashTable(Hashtable<String, String> table) {
        if (table == null) {
            return;
        }
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac == null || !ac.isLoggedIn()) {
            // An anonymous user sends no token, nickname or picture fields.
            table.put("openid", "anonymous");
            return;
        }
        String openid = ac.getOpenId();
        String token = ac.getAccessToken();
        String nickName = ac.getNickname();
        String sevenImgUrl = ac.getHeadUrl(1539);
        String g_openid = ac.getGOpenId(1);
        // Each null value is replaced with "" because Hashtable.put throws NullPointerException
        // for a null value.
        if (token == null) {
            token = "";
        }
        if (nickName == null) {
            nickName = "";
        }
        if (sevenImgUrl == null) {
            sevenImgUrl = "";
        }
        if (g_openid == null) {
            g_openid = "";
        }
        table.put("openid", openid == null ? "" : openid);
        table.put("token", token);
        table.put("nickname", nickName);
        table.put("picture", sevenImgUrl);
        table.put("g_openid", g_openid);
    }

    /**
     * Builds the cache key by appending the user's identity to the URL, so cached replies stay per
     * account. Null or empty input gives null.
     */
    private String getCacheKey(String urlString) {
        String key;
        if (urlString == null || urlString.length() == 0) {
            return null;
        }
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac != null && ac.isLoggedIn()) {
            int pType = ac.getLoginType();
            // For login type 11 the open id is appended, and the user id otherwise. For example,
            // URL "U" with open id "o1" gives "Uo1"; a logged-out user gets "U" alone.
            if (pType == 11) {
                key = urlString + ac.getOpenId();
            } else {
                key = urlString + ac.getUserId();
            }
        } else {
            key = urlString;
        }
        return key;
    }

    /**
     * Opens the login flow with the application context, so a new token can be obtained after an
     * auth error.
     */
    private void startRefreshToken() {
        LoginComponent ac = ModuleManager.getModule(LoginComponent.class);
        if (ac != null) {
            ac.launchLogin(PConfigurationCore.sApplicationContext, 6);
        }
    }

    /**
     * Receives each successful reply. It reads the handle from reqTag, finds the unit, calls the
     * callback method that matches reqHashCode, then stops the worker. Replies with no registered
     * unit or no callback are dropped after the worker is stopped.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        // reqTag holds the boxed handle that the request methods set from allocHandleID.
        int sequenceNumber = (Integer) asyncRequestStruct.reqTag;
        RequestUnit requestUnit = this.mRequestHashtable.get(Integer.valueOf(sequenceNumber));
        // a cached result is followed by the network result, so the request stays registered
        if (!asyncRequestStruct.oriCache) {
            this.mRequestHashtable.remove(Integer.valueOf(sequenceNumber));
        }
        // A cancelled request has no unit. A unit with no callback comes from the methods that do
        // not reject a null callback, and here it only has its worker stopped.
        if (requestUnit == null || requestUnit.callback == null) {
            if (requestUnit != null && requestUnit.request != null && !asyncRequestStruct.oriCache) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            return;
        }
        Object result = asyncRequestStruct.reqResultObj;
        // Case labels are the literal values of the K...HashCode fields; for example, 671088642 is
        // KGetGroupStockListHashCode. Each case casts the stored callback and the result to the
        // types its request kind produces.
        switch (asyncRequestStruct.reqHashCode) {
            case 671088640:
                ((IReqRefreshStockDataCommonCallBack) requestUnit.callback).onReqRefreshStockDataComplete((ArrayList) result);
                break;
            case 671088641:
                ((IReqRefreshStockDataCallBack) requestUnit.callback).onReqRefreshStockDataComplete((PortfolioGroupData) result);
                break;
            case 671088642:
                ((IReqGetGroupStocksCallBack) requestUnit.callback).onReqGetGroupStocksComplete((ArrayList) result);
                break;
            case 671088643:
                ((IReqSendOperationSeqCallBack) requestUnit.callback).onReqSendOperationSeqComplete((OperationSeqResultData) result);
                break;
            case 671088646:
                ((IReqGetAlertStocksCallBack) requestUnit.callback).onReqGetAlertStockCodeComplete((ArrayList) result);
                break;
            case 671088647:
                ((IReqGetFollowersCallBack) requestUnit.callback).onReqGetFollowersComplete((ArrayList) result);
                break;
            case 671088649:
                ((IReqGetMsgListCallBack) requestUnit.callback).onReqGetMsgListComplete((MsgRecordData) result, asyncRequestStruct.oriCache);
                break;
            case 671088656:
                ((IReqGetLastOperationCallBack) requestUnit.callback).onReqGetLastOperationComplete((ArrayList) result);
                break;
            // The mutual-follow reply is a map: "userFriend" holds the list, "more_flag" equal to
            // "1" means more pages exist, and "version" is the list version. A null result gives a
            // null list, false and a null version.
            case 671088657: {
                ArrayList friendList = null;
                boolean hasMore = false;
                String version = null;
                if (result != null) {
                    HashMap resultMap = (HashMap) result;
                    friendList = (ArrayList) resultMap.get("userFriend");
                    hasMore = "1".equals(resultMap.get("more_flag"));
                    version = (String) resultMap.get("version");
                }
                ((IGetStockFriend) requestUnit.callback).requestStockFriendComplete(friendList, hasMore, version, asyncRequestStruct.oriCache);
                break;
            }
            case 671088658:
                ((IGetStockFriendUpdate) requestUnit.callback).requestStockFriendUpdateComplete((StockFriendUpdateData) result);
                break;
            case 671088659:
                ((IReqGetGroupCreatorCallBack) requestUnit.callback).onReqGetGroupCreatorComplete((ArrayList) result);
                break;
            case 671088660:
                ((IReqGetGroupStockSubjectCallBack) requestUnit.callback).onReqGetGroupStockSubjectListComplete((GroupStockSubjectInfo) result, asyncRequestStruct.oriCache);
                break;
            case 671088661:
                ((IReqPutGroupStockSubjectCallBack) requestUnit.callback).onReqPutGroupStockSubjectComplete((Integer) result);
                break;
            case 671088662:
                ((IReqGetGroupSettingCallBack) requestUnit.callback).onReqGetGroupSettingComplete((ArrayList) result, asyncRequestStruct.oriCache);
                break;
            case 671088663:
                ((IReqSetGroupLoadAuthCallBack) requestUnit.callback).onSetGroupLoadAuthComplete(result != null ? ((Integer) result).intValue() : 0);
                break;
            // A null result counts as code 0. Code 1 reports "ok"; any other code passes the
            // server's error message along.
            case 671088664: {
                int resultCode = 0;
                if (result != null) {
                    resultCode = (Integer) result;
                }
                ((IReqApplyJoinGroupCallBack) requestUnit.callback).onApplyJoinGroup(resultCode, resultCode != 1 ? asyncRequestStruct.userDefErrorMsg : "ok", asyncRequestStruct.connectionCode);
                break;
            }
            case 671088665:
                ((IReqGetGroupApplicantCallBack) requestUnit.callback).onReqGetGroupApplicationComplete((GroupApplicantData) result, asyncRequestStruct.oriCache);
                break;
            // The caller gets back the reply value it sent, taken from extra, together with the
            // result code (0 when the result is null).
            case 671088672: {
                int resultCode = result != null ? ((Integer) result).intValue() : 0;
                ((IReqReplyApplyJoinGroupCallBack) requestUnit.callback).onReplyApplyJoinGroup((Integer) requestUnit.extra, resultCode, asyncRequestStruct.userDefErrorMsg, asyncRequestStruct.connectionCode);
                break;
            }
            case 671088673:
                ((IReqGetGroupLordAuthCallBack) requestUnit.callback).onReqGetGroupLordAuthComplete((ArrayList) result);
                break;
            case 671088674:
                ((IReqGetHotStockCallBack) requestUnit.callback).onReqGetHotStockComplete((ArrayList) result);
                break;
            // This label uses the constant itself; that works because a final int field
            // initialized with a literal is a compile-time constant.
            case KGetGroupGlobalNotifyHashCode:
                ((IReqGetNotificationCallBack) requestUnit.callback).onNotificationReceived((GlobalNotificationData) result);
                break;
            case 671088675:
                ((IReqGetFollowGroupStockCallBack) requestUnit.callback).onReqGetFollowGroupStockComplete((ArrayList) result);
                break;
            case 671088676:
                ((IReqGetAllGroupStocksCallBack) requestUnit.callback).onReqGetAllGroupStocksComplete((MyAllGroupsData) result);
                break;
            default:
                break;
        }
        // Cached replies keep the worker and callback alive for the network reply that follows.
        // Only a network reply releases them.
        if (!asyncRequestStruct.oriCache) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
            requestUnit.callback = null;
        }
    }

    /**
     * Receives each failed request. It logs the codes, drops the unit, starts a new login for two
     * specific error codes, and reports to the callback that matches reqHashCode. Some kinds reuse
     * their success method for failures.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
        QLog.d(TAG, "onReqeustFailed: reqHashCode=" + asyncRequestStruct.reqHashCode + "  errorCode=" + asyncRequestStruct.connectionCode + "|" + asyncRequestStruct.userDefErrorCode);
        int sequenceNumber = (Integer) asyncRequestStruct.reqTag;
        RequestUnit requestUnit = this.mRequestHashtable.get(Integer.valueOf(sequenceNumber));
        // Unlike onRequestComplete, the unit is removed even when the failure comes from cached
        // data.
        this.mRequestHashtable.remove(Integer.valueOf(sequenceNumber));
        if (requestUnit == null) {
            return;
        }
        // these error codes ask for a new login token
        if (asyncRequestStruct.userDefErrorCode == -2 || asyncRequestStruct.userDefErrorCode == -401) {
            startRefreshToken();
        }
        // A unit without a callback only has its worker stopped, after any token refresh above has
        // already been started.
        if (requestUnit.callback == null) {
            if (requestUnit.request != null && !asyncRequestStruct.oriCache) {
                requestUnit.request.stop_working_thread();
                requestUnit.request = null;
            }
            return;
        }
        Object result = asyncRequestStruct.reqResultObj;
        // Most kinds report connectionCode with userDefErrorCode. The group setting, applicant,
        // lord-auth, hot-stock, notification, follow-list and all-groups kinds report requestCode
        // instead.
        switch (asyncRequestStruct.reqHashCode) {
            case 671088640:
                ((IReqRefreshStockDataCommonCallBack) requestUnit.callback).onReqRefreshStockDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088641:
                ((IReqRefreshStockDataCallBack) requestUnit.callback).onReqRefreshStockDataFailed((String) requestUnit.extra, asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088642:
                ((IReqGetGroupStocksCallBack) requestUnit.callback).onReqGetGroupStocksFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088643:
                ((IReqSendOperationSeqCallBack) requestUnit.callback).onReqSendOperationSeqFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088646:
                ((IReqGetAlertStocksCallBack) requestUnit.callback).onReqGetAlertStockCodeFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088647:
                ((IReqGetFollowersCallBack) requestUnit.callback).onReqGetFollowersFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088649:
                ((IReqGetMsgListCallBack) requestUnit.callback).onReqGetMsgListFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode, asyncRequestStruct.oriCache);
                break;
            case 671088656:
                ((IReqGetLastOperationCallBack) requestUnit.callback).onReqGetLastOperationFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088657:
                ((IGetStockFriend) requestUnit.callback).requestStockFriendFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode, asyncRequestStruct.oriCache);
                break;
            case 671088658:
                ((IGetStockFriendUpdate) requestUnit.callback).requestStockFriendUpdateFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088659:
                ((IReqGetGroupCreatorCallBack) requestUnit.callback).onReqGetGroupCreatorFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode);
                break;
            case 671088660:
                ((IReqGetGroupStockSubjectCallBack) requestUnit.callback).onReqGetGroupStockSubjectFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.userDefErrorCode, asyncRequestStruct.oriCache);
                break;
            // The publish callback has no failure method, so userDefErrorCode is given to the
            // complete method in place of a result.
            case 671088661:
                ((IReqPutGroupStockSubjectCallBack) requestUnit.callback).onReqPutGroupStockSubjectComplete(asyncRequestStruct.userDefErrorCode);
                break;
            // These kinds receive the oriCache flag along with the error, so a callback can ignore
            // a cache miss while it waits for the network result.
            case 671088662:
                ((IReqGetGroupSettingCallBack) requestUnit.callback).onReqGetGroupSettingFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode, asyncRequestStruct.oriCache);
                break;
            // The set-auth, apply-join and reply kinds report failures through the same methods
            // and result decoding as success, with 0 when no result object exists.
            case 671088663:
                ((IReqSetGroupLoadAuthCallBack) requestUnit.callback).onSetGroupLoadAuthComplete(result != null ? ((Integer) result).intValue() : 0);
                break;
            case 671088664: {
                int resultCode = 0;
                if (result != null) {
                    resultCode = (Integer) result;
                }
                ((IReqApplyJoinGroupCallBack) requestUnit.callback).onApplyJoinGroup(resultCode, resultCode != 1 ? asyncRequestStruct.userDefErrorMsg : "ok", asyncRequestStruct.connectionCode);
                break;
            }
            case 671088665:
                ((IReqGetGroupApplicantCallBack) requestUnit.callback).onReqGetGroupApplicationFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode, asyncRequestStruct.oriCache);
                break;
            case 671088672: {
                int resultCode = result != null ? ((Integer) result).intValue() : 0;
                ((IReqReplyApplyJoinGroupCallBack) requestUnit.callback).onReplyApplyJoinGroup((Integer) requestUnit.extra, resultCode, asyncRequestStruct.userDefErrorMsg, asyncRequestStruct.connectionCode);
                break;
            }
            case 671088673:
                ((IReqGetGroupLordAuthCallBack) requestUnit.callback).onReqGetGroupLordAuthFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                break;
            case 671088674:
                ((IReqGetHotStockCallBack) requestUnit.callback).onReqGetHotStockFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                break;
            case KGetGroupGlobalNotifyHashCode:
                ((IReqGetNotificationCallBack) requestUnit.callback).onNotificationError(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                break;
            case 671088675:
                ((IReqGetFollowGroupStockCallBack) requestUnit.callback).onReqGetFollowGroupStockFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                break;
            case 671088676:
                ((IReqGetAllGroupStocksCallBack) requestUnit.callback).onReqGetAllGroupStocksFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
                break;
            default:
                break;
        }
        // As in onRequestComplete, the worker is stopped and the references cleared only for
        // non-cached failures.
        if (!asyncRequestStruct.oriCache) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
            requestUnit.callback = null;
        }
    }
}
