/*
 * Builds the social-feed HTTP requests shown here and routes each reply to the listener its caller
 * passed in. A typical public req method checks its arguments and returns -1 for bad input or -2
 * when it needs a signed-in user and there is none. It then fills an AsyncRequestStruct with a URL
 * carrying the login type, POST fields with the user's identity, usually a Cookie header and a
 * numeric request code, starts a dedicated async request object, records a RequestUnit under a
 * fresh positive handle and returns that handle. The async object later calls onRequestComplete or
 * onReqeustFailed on this shared instance, which find the unit through the handle in reqTag, cast
 * the stored listener by request code and call it with the parsed result or the error codes. A
 * reply served from cache leaves the unit registered so the network reply can follow; a network
 * reply or a failure removes it, and cancleRequest removes it early so later replies for that
 * handle are ignored.
 */
package com.tencent.portfolio.social.request2;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.social.data.BullishBearishStockData;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.data.ElementsInfo;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.LongTextCommentsInfo;
import com.tencent.portfolio.social.data.MyStockAttitude;
import com.tencent.portfolio.social.data.SocialProfileChangeRecord;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.data.StockRssNotiBean;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.data.TopicListInfo;
import com.tencent.portfolio.social.data.UnfollowedWeChatRespData;
import com.tencent.portfolio.social.data.UserCareStockData;
import com.tencent.portfolio.social.listener.IAppeal;
import com.tencent.portfolio.social.listener.IBlockOrUnblockLetterUser;
import com.tencent.portfolio.social.listener.IChangeProfileCallback;
import com.tencent.portfolio.social.listener.IDeleteSubject;
import com.tencent.portfolio.social.listener.IFollowUser;
import com.tencent.portfolio.social.listener.IGetBullishBearishStockData;
import com.tencent.portfolio.social.listener.IGetCelebrityCallback;
import com.tencent.portfolio.social.listener.IGetCommentsBySubjectId;
import com.tencent.portfolio.social.listener.IGetFriendSightRank;
import com.tencent.portfolio.social.listener.IGetSocialSubjectById;
import com.tencent.portfolio.social.listener.IGetLetterBySession;
import com.tencent.portfolio.social.listener.IGetLongTextCommentsBySubjectId;
import com.tencent.portfolio.social.listener.IGetNewRssCntMessageBox;
import com.tencent.portfolio.social.listener.IGetNewRssList;
import com.tencent.portfolio.social.listener.IGetNewRssMessageBox;
import com.tencent.portfolio.social.listener.IGetNewSessionList;
import com.tencent.portfolio.social.listener.IGetRssList;
import com.tencent.portfolio.social.listener.IGetRssNoti;
import com.tencent.portfolio.social.listener.IGetSendToken;
import com.tencent.portfolio.social.listener.IGetSocialList;
import com.tencent.portfolio.social.listener.IGetStockAttitude;
import com.tencent.portfolio.social.listener.IGetStockFans;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;
import com.tencent.portfolio.social.listener.IGetStockSubjectCount;
import com.tencent.portfolio.social.listener.IGetSubjectById;
import com.tencent.portfolio.social.listener.IGetSubjectCommentByUser;
import com.tencent.portfolio.social.listener.IGetTopicListCallback;
import com.tencent.portfolio.social.listener.IGetUserCareStockData;
import com.tencent.portfolio.social.listener.IGetUserRemarkArgs;
import com.tencent.portfolio.social.listener.IIllegalReport;
import com.tencent.portfolio.social.listener.IPutRssComment;
import com.tencent.portfolio.social.listener.IPutRssSubject;
import com.tencent.portfolio.social.listener.ISetUserRemarkArgs;
import com.tencent.portfolio.social.listener.IUNFollowUser;
import com.tencent.portfolio.social.listener.IUnfollowedWeChatFriendsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A single-constant enum gives one process-wide instance, Shared. It is also the
 * TPAsyncRequestCallback passed to each async request object created below, so every reply, cached
 * or fresh, successful or failed, comes back through the two callback methods at the end of this
 * enum.
 */
public enum SocialRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    Shared;

    private static final String TAG = "social_request";
    /**
     * Named request codes, one per endpoint family. The req methods write the same numbers as
     * literals into reqHashCode, and both dispatch switches match on literals, so changing a code
     * means changing every literal use as well. Some requests share a code and therefore a
     * dispatch branch: both deletes use 671088645, the three comment-list calls 671088646, both
     * comment posts 671088665, the subject posts 671088672 and both likes 671088673. The
     * social-subject and celebrity requests use 671088725 and 671088726, which have no named
     * constant here.
     */
    private final int KAppealHashCode = 671088641;
    private final int KIllegalReportHashCode = 671088642;
    private final int KGetSendTokenHashCode = 671088643;
    private final int KGetFriendSightHashCode = 671088644;
    private final int KDeleteSubjectHashCode = 671088645;
    private final int KGetCommentsBySubjectIDHashCode = 671088646;
    private final int KGetStockSubjectCountHashCode = 671088647;
    private final int KGetNewRssHashCode = 671088648;
    private final int KGetNewRssCntHashCode = 671088649;
    private final int KGetRssListHashCode = 671088656;
    private final int KGetNewRssListHashCode = 671088657;
    private final int KGetRssListFollowHashCode = 671088658;
    private final int KGetSubjectByIDHashCode = 671088659;
    private final int KGetListByUserHashCode = 671088660;
    private final int KGetStockAttitudeCntHashCode = 671088661;
    private final int KGetSightByUserHashCode = 671088662;
    private final int KGetStockFriendHashCode = 671088663;
    private final int KGetStockFansHashCode = 671088664;
    private final int KPutRssCommentHashCode = 671088665;
    private final int KPutRssSubjectHashCode = 671088672;
    private final int KPutRssLikeHashCode = 671088673;
    private final int KFollowUserHashCode = 671088674;
    private final int KUNFollowUserHashCode = 671088675;
    private final int KGetStockFriendUpdateHashCode = 671088676;
    private final int KGetHotListHashCode = 671088677;
    private final int KGetUnfollowedWechatHashCode = 671088678;
    private final int KGetLongTextCommentsBySubjectIDHashCode = 671088679;
    private final int KGetRecommendedRssListHashCode = 671088680;
    private final int KBlackListBlockUserHashCode = 671088681;
    private final int KReqFriendRecommendHashCode = 671088688;
    private final int KSendLetterHashCode = 671088704;
    private final int KGetNewSessionHashCode = 671088705;
    private final int KGetLetterBySessionHashCode = 671088706;
    private final int KBlockLetterUserHashCode = 671088707;
    private final int KUnBlockLetterUserHashCode = 671088708;
    private final int KDelUserSessionHashCode = 671088709;
    private final int KGetUserRemarkArgsHashCode = 671088710;
    private final int KSetUserRemarkArgsHashCode = 671088711;
    private final int KGetBullishBearishStockHashCode = 671088712;
    private final int KGetTopicListHashCode = 671088713;
    private final int KGetTopicDetailHashCode = 671088720;
    private final int KGetNotificationHashCode = 671088721;
    private final int KChangeProfileHashCode = 671088723;
    private final int KGetChangeProfileRecordHashCode = 671088724;
    /**
     * Next handle to return. It starts at 1 and only grows, so within int range a handle is
     * positive and cannot be confused with the -1 and -2 error returns of the req methods.
     */
    private int mSequenceID = 1;
    /**
     * Filled lazily by isUserLogin, getLoginType or _startRefreshToken. Several req methods and
     * getCacheKey call it directly without a null test; that works only because one of those lazy
     * getters has already run earlier in the same call.
     */
    private LoginComponent mPortfolioLogin;
    /**
     * Pending requests keyed by handle. A req method adds the unit after starting its request. A
     * network reply, any failure or cancleRequest removes it, while a cache-origin success leaves
     * it so the later network reply still finds its listener.
     */
    private Hashtable<Integer, RequestUnit> mRequestHashtable;

    /**
     * Returns the current sequence value and advances it by one; for example, the first call
     * returns 1 and leaves 2 for the next request, the second returns 2 and leaves 3.
     */
    private int allocHandleID() {
        int i = this.mSequenceID;
        this.mSequenceID = i + 1;
        return i;
    }

    /**
     * Runs once when Shared is created. The pending table has to exist before any req method tries
     * to record a unit in it.
     */
    SocialRequestCallCenter() {
        this.mRequestHashtable = new Hashtable<>();
    }

    /**
     * Looks up the login component on first use and asks whether a user is signed in. Besides the
     * answer, the call has the side effect of filling mPortfolioLogin, which later lines in the
     * same req method and in putUserInfoToHashTable rely on.
     */
    public boolean isUserLogin() {
        if (this.mPortfolioLogin == null) {
            this.mPortfolioLogin = ModuleManager.getModule(LoginComponent.class);
        }
        return this.mPortfolioLogin.isLoggedIn();
    }

    /**
     * Same lazy lookup as isUserLogin. The returned type is formatted into the check query
     * parameter of most URLs, compared with 11 by the WeChat-only requests, and in methods that
     * skip the login check it is the call that ensures mPortfolioLogin is set.
     */
    public int getLoginType() {
        if (this.mPortfolioLogin == null) {
            this.mPortfolioLogin = ModuleManager.getModule(LoginComponent.class);
        }
        return this.mPortfolioLogin.getLoginType();
    }

    /**
     * Listener for reqFriendRecommendSwitch. On success it gets the share_to_friends and
     * show_friends values parsed from the reply, each -1 when the reply map lacks that key; on
     * failure it gets the connection code and the request code.
     */
    public interface IFriendRecommendSwitchCallback {
        void onRequestComplete(int i, int i2);

        void onRequestFail(int i, int i2);
    }

    /**
     * Per-handle bookkeeping stored in mRequestHashtable. callback holds the caller's listener as
     * a plain Object and is cast in the dispatch switches according to reqHashCode, so a req
     * method must store a listener whose type matches the code it sets. extraData holds a value
     * echoed back to that listener, such as the follow target openid, a LetterSession, a settings
     * string or the caller's own extraData string.
     */
    class RequestUnit {
        public TPAsyncRequest asyncRequest;
        public Object callback;
        public Object extraData;

        /**
         * All three fields start null. Req methods that take no listener, or receive a null one,
         * leave callback null, which makes the dispatchers only stop the worker thread when the
         * network reply arrives.
         */
        private RequestUnit() {
            this.callback = null;
            this.asyncRequest = null;
            this.extraData = null;
        }
    }

    /**
     * Sends an appeal text for the item with the given id. Checks run in a fixed order: no
     * listener gives -1, then a null id is replaced, then a signed-out user gives -2. msg goes
     * into a Hashtable, which throws on null values, so msg must be non-null. Replies use code
     * 671088641 and reach requestAppealComplete with the parsed string, or requestAppealFailed
     * with the connection and server error codes.
     */
    public int reqAppeal(String id, String msg, IAppeal listener) {
        if (listener == null) {
            return -1;
        }
        // Hashtable.put rejects null values, so the id is defaulted to an empty string before it
        // is stored in the body below.
        if (id == null) {
            id = "";
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        // The login type fills the check placeholder, so for login type 11 the URL ends in
        // appeal?check=11. PMIGReport.combineUrl is then applied before the URL is stored in the
        // struct.
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/appeal?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        Hashtable<String, String> header = new Hashtable<>();
        // The body gets the signed-in identity fields (openid, token, nickname, picture, g_openid)
        // and the header gets the session key as Cookie; both helpers read the login component
        // that isUserLogin filled above.
        putUserInfoToHashTable(postNamePair);
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("id", id);
        postNamePair.put("content", msg);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        // This literal equals KAppealHashCode and is what onRequestComplete and onReqeustFailed
        // switch on to find the IAppeal listener.
        reqStruct.reqHashCode = 671088641;
        // The handle travels inside the struct; the dispatchers read it back from reqTag to find
        // this request's unit in the table.
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        // Each request gets its own async object and a worker thread named after the method. The
        // object parses the reply and calls back into this enum with the same struct, filling
        // reqResultObj, oriCache and the error fields.
        AsncReqAppeal request = new AsncReqAppeal(this);
        request.startHttpThread("reqAppeal");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        // The table key is the same handle stored in reqTag, which is how the reply is matched to
        // this listener.
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqAppeal baseUrl:" + url));
        return handleID;
    }

    /**
     * Reports the item id under the given report type. Both strings must be non-empty and a
     * listener present, else -1; a signed-out user gets -2. Replies use code 671088642 and reach
     * reportIllegalComplete with the parsed string or reportIllegalFailed with the error codes and
     * the cache flag.
     */
    public int reqIllegalReport(String id, String type, IIllegalReport listener) {
        if (id == null || id.length() == 0 || type == null || type.length() == 0 || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/illegalReport?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("id", id);
        postNamePair.put("type", type);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088642;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsncReqIllegalReport request = new AsncReqIllegalReport(this);
        request.startHttpThread("reqIllegalReport");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqIllegalReport baseUrl:" + url));
        return handleID;
    }

    /**
     * Requests a send token. code is always put as code_str, so it must be non-null for the
     * Hashtable. On success the listener gets could_remark as a boolean plus key, image_url,
     * code_length and s_token from the parsed map; when nothing was parsed it gets true and four
     * nulls.
     */
    public int reqGetSendToken(String remarkOpenId, String code, IGetSendToken listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        Hashtable<String, String> postNamePair = new Hashtable<>();
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("code_str", code);
        // An empty or null remarkOpenId selects getSendToken; any other value selects
        // getSendCommentToken. Both templates keep one placeholder, so the single format call
        // below fits either branch; with login type 11 the second yields
        // getSendCommentToken?&check=11.
        String url = TextUtils.isEmpty(remarkOpenId) ? DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getSendToken?check=%s" : DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService2/getSendCommentToken?&check=%s";
        String baseUrl = String.format(url, Integer.valueOf(getLoginType()));
        // remark_openid is sent only together with the comment-token endpoint chosen above.
        if (!TextUtils.isEmpty(remarkOpenId)) {
            postNamePair.put("remark_openid", remarkOpenId);
        }
        reqStruct.url = PMIGReport.combineUrl(baseUrl);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088643;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetSendToken request = new AsyncReqGetSendToken(this);
        request.startHttpThread("reqGetSendToken");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetSendToken baseUrl:" + baseUrl));
        return handleID;
    }

    /**
     * Fetches the friends' sight ranking for the signed-in user. Cached data is requested first,
     * so the listener may be called twice, once with oriCache true and once with the network
     * result.
     */
    public int reqGetFriendSightRank(IGetFriendSightRank listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getFriendSight2?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088644;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = true;
        // mPortfolioLogin is non-null here because isUserLogin ran above. The raw key already ends
        // with the g_openid and getCacheKey appends it again, so the key is url, g_openid,
        // g_openid, which keeps each account's cached ranking apart.
        reqStruct.cacheKey = getCacheKey(url + this.mPortfolioLogin.getGOpenId(1));
        AsyncReqGetFriendSightRank request = new AsyncReqGetFriendSightRank(this);
        request.startHttpThread("reqGetSightRanking");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetSightRanking baseUrl:" + url));
        return handleID;
    }

    /**
     * Deletes the post with the given id through the rss service. A non-empty id and a listener
     * are required (-1 otherwise) and a signed-out user gets -2. The reply code 671088645 reaches
     * requestDelComplete with the parsed string, or an empty string when nothing was parsed.
     */
    public int reqDeleteSubject(String subjectID, IDeleteSubject listener) {
        if (subjectID == null || subjectID.length() == 0 || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/deleteRssSubject?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        postNamePair.put("id", subjectID);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088645;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqDeleteSubject request = new AsyncReqDeleteSubject(this);
        request.startHttpThread("reqDeleteSubject");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqDeleteSubject baseUrl:" + url));
        return handleID;
    }

    /**
     * News-service counterpart of reqDeleteSubject with the same checks, body, parser and code
     * 671088645, so the dispatcher handles both the same way and the listener cannot tell which
     * endpoint answered.
     */
    public int reqDeleteNewsSubject(String id, IDeleteSubject listener) {
        if (id == null || id.length() == 0 || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssNewsService/deleteRssNewsSubject?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        postNamePair.put("id", id);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088645;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqDeleteSubject request = new AsyncReqDeleteSubject(this);
        request.startHttpThread("reqDeleteNewsSubject");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqDeleteNewsSubject baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads ten comments of a post after cursor last. No login is required: a signed-out caller
     * sends only openid anonymous in the body and no Cookie header. Replies use code 671088646 and
     * deliver a CommentsInfo or null.
     */
    public int reqGetCommentsBySubjectId(String id, String last, IGetCommentsBySubjectId listener) {
        if (id == null || id.length() == 0 || last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getRssCommentListBySubjectId?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("subjectid", id);
        postNamePair.put("num", "10");
        postNamePair.put("last", last);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088646;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Only the first page, cursor "-1", is cached, keyed by url, subject id and account; for
        // example, a signed-out user gets the key url + id + "anonymous", while any other cursor
        // skips the cache and goes straight to the network.
        if (!"-1".equals(last)) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + id);
        }
        AsyncReqGetCommentsBySubjectID request = new AsyncReqGetCommentsBySubjectID(this);
        request.startHttpThread("reqGetCommentsBySubjectID");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetCommentsBySubjectID baseUrl:" + url));
        return handleID;
    }

    /**
     * News-service version of reqGetCommentsBySubjectId with the same page size of ten, the same
     * cursor rule and the same code 671088646, so its reply also reaches
     * requestCommentByIdComplete.
     */
    public int reqGetNewsCommentsBySubjectId(String id, String last, IGetCommentsBySubjectId listener) {
        if (id == null || id.length() == 0 || last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssNewsService/getRssNewsCommentListBySubjectId?check=%s";
        Hashtable<String, String> postNamePair = new Hashtable<>();
        Hashtable<String, String> header = new Hashtable<>();
        String url = String.format(baseUrl, Integer.valueOf(getLoginType()));
        putUserInfoToHashTable(postNamePair);
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("subjectid", id);
        postNamePair.put("num", "10");
        postNamePair.put("last", last);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088646;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Same caching rule with the test inverted: "-1" caches under url, id and account, any
        // other cursor does not.
        if ("-1".equals(last)) {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + id);
        } else {
            reqStruct.needCacheData = false;
        }
        AsyncReqGetCommentsBySubjectID request = new AsyncReqGetCommentsBySubjectID(this);
        request.startHttpThread("reqGetNewsCommentsBySubjectId");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetNewsCommentsBySubjectId baseUrl:" + url));
        return handleID;
    }

    /**
     * Variant that takes the account from a caller-supplied map instead of the live login
     * component. It never calls isUserLogin and never caches. The map must hold a numeric
     * loginType, because Integer.valueOf throws NumberFormatException on a missing or non-numeric
     * value.
     */
    public int reqGetNewsCommentsByIdForNewTipsReming(String id, String last, Hashtable<String, String> userInfoToHashTable, IGetCommentsBySubjectId listener) {
        if (id == null || id.length() == 0 || last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssNewsService/getRssNewsCommentListBySubjectId?check=%s";
        Hashtable<String, String> postNamePair = new Hashtable<>();
        Hashtable<String, String> header = new Hashtable<>();
        // The check value comes from the map, not from getLoginType; for example, a map with
        // loginType "11" produces check=11 even when nobody is signed in right now.
        String url = String.format(baseUrl, Integer.valueOf(Integer.valueOf(userInfoToHashTable.get("loginType")).intValue()));
        // A loginType of -1 in the map makes the body anonymous, but the Cookie header is still
        // set from the map's cookie entry.
        putUserInfoToHeaderAndBodyHashTable(header, postNamePair, userInfoToHashTable);
        postNamePair.put("subjectid", id);
        // Asks for a single comment after last instead of the ten used by the other comment-list
        // calls.
        postNamePair.put("num", "1");
        postNamePair.put("last", last);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088646;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetCommentsBySubjectID request = new AsyncReqGetCommentsBySubjectID(this);
        request.startHttpThread("reqGetNewsCommentsBySubjectId");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetNewsCommentsBySubjectId baseUrl:" + url));
        return handleID;
    }

    /**
     * Counts posts about a stock code; a non-empty code and a listener are required and no login
     * is needed. A null parsed result is reported as a count of 0, not as a failure.
     */
    public int reqGetStockSubjectCount(String stockCode, IGetStockSubjectCount listener) {
        if (stockCode == null || stockCode.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getStockSubjectCount?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        postNamePair.put("code", stockCode);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088647;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Always asks for cached data first, keyed by url, stock code and account, so the listener
        // can see a cached count before the fresh one.
        reqStruct.needCacheData = true;
        reqStruct.cacheKey = getCacheKey(url + stockCode);
        AsyncReqGetStockSubjectCount request = new AsyncReqGetStockSubjectCount(this);
        request.startHttpThread("reqGetStockSubjectCount");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetStockSubjectCount baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads message-box entries for the signed-in user. openid must be non-empty but is not sent;
     * the body's openid comes from putUserInfoToHashTable. The reply map's MessageBoxData list and
     * its more_flag become the listener's list and hasMore.
     */
    public int reqGetNewRssMessageBox(String openid, IGetNewRssMessageBox listener) {
        if (openid == null || openid.length() == 0 || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getNewRss?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        // Caps each page at ten entries.
        postNamePair.put("limit", "10");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088648;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetMssageBoxData request = new AsyncReqGetMssageBoxData(this);
        request.startHttpThread("reqGetNewRss");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetNewRss baseUrl:" + url));
        return handleID;
    }

    /**
     * Asks for the message-box counts. There is no listener check, so a null listener leaves
     * callback null and the reply only stops the worker thread. Only a signed-out user is
     * rejected, with -2.
     */
    public int reqGetNewRssCntMessageBox(IGetNewRssCntMessageBox listener) {
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getNewRssCnt?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        // Sends v=1 with every count request; the parser's result is read as a two-element int
        // array.
        postNamePair.put("v", "1");
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088649;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetMessageBoxCount request = new AsyncReqGetMessageBoxCount(this);
        request.startHttpThread("reqGetNewRssCnt");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetNewRssCnt baseUrl:" + url));
        return handleID;
    }

    /**
     * Fetches the notification bean with code 671088721. No login is required, and needCacheData
     * is not set here. A null parse result is delivered as null, not as a failure.
     */
    public int reqGetRssNotification(IGetRssNoti listener) {
        if (listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/notify?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088721;
        reqStruct.reqTag = Integer.valueOf(handleID);
        AsyncReqGetNoti request = new AsyncReqGetNoti(this);
        request.startHttpThread("reqGetNotification");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetNotification baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads 20 posts for a stock starting at cursor begin. Non-empty stockID and last and a
     * listener are required, login is not. Code 671088656 shares its dispatch branch with the hot
     * list and topic detail requests.
     */
    public int reqGetRssList(String stockID, String last, IGetRssList listener) {
        if (stockID == null || stockID.length() == 0 || last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService/getRssList?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("stock_id", stockID);
        postNamePair.put("limit", "20");
        postNamePair.put("begin", last);
        // The first page asks for hot 6, later pages for hot 0; for example, last "-1" sends hot=6
        // while last "12345" sends hot=0.
        postNamePair.put("hot", (last == null || !last.equals("-1")) ? "0" : "6");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088656;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Only the "-1" first page is cached, keyed by url, stock id and account.
        if (!"-1".equals(last)) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + stockID);
        }
        // The first page uses the one-argument parser; later pages construct it with the extra
        // true flag.
        AsyncReqGetElementList request = "-1".equals(last) ? new AsyncReqGetElementList(this) : new AsyncReqGetElementList(this, true);
        request.startHttpThread("reqGetRssList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetRssList baseUrl:" + url));
        return handleID;
    }

    /**
     * Same shape as reqGetRssList against the hot-list endpoint, with ten posts per page. Code
     * 671088677 is dispatched to the same IGetRssList listener as 671088656, and the default
     * parser is used for every page.
     */
    public int reqGetHotList(String stockID, String last, IGetRssList listener) {
        if (stockID == null || stockID.length() == 0 || last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/getHotList?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("stock_id", stockID);
        postNamePair.put("limit", "10");
        postNamePair.put("begin", last);
        // The first page sends hot=1 here rather than 6; any other cursor sends hot=0.
        postNamePair.put("hot", (last == null || !last.equals("-1")) ? "0" : "1");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088677;
        reqStruct.reqTag = Integer.valueOf(handleID);
        if (!"-1".equals(last)) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + stockID);
        }
        AsyncReqGetElementList request = new AsyncReqGetElementList(this);
        request.startHttpThread("reqGetHotList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetHotList baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads 20 posts of a topic. page_num may be empty but not null, and a listener and non-empty
     * topicID are required. Code 671088720 shares the IGetRssList dispatch branch.
     */
    public int reqGetTopicRssList(String topicID, String page_num, IGetRssList listener) {
        if (topicID == null || topicID.length() == 0 || page_num == null || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        // This URL has no check placeholder and is not passed through String.format.
        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/topicDetail";
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("topic_id", topicID);
        postNamePair.put("limit", "20");
        postNamePair.put("begin", page_num);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088720;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Only an empty page_num is served from cache, keyed by url, topic id and account; any
        // other value goes straight to the network.
        if (!"".equals(page_num)) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + topicID);
        }
        AsyncReqGetElementList request = new AsyncReqGetElementList(this);
        request.startHttpThread("reqGetRssList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetRssList baseUrl:" + url));
        return handleID;
    }

    /**
     * Fetches the newest posts for a stock with no paging fields; only the stock id, the identity
     * fields and code 671088657 distinguish it.
     */
    public int reqGetNewRssList(String stockID, IGetNewRssList listener) {
        if (stockID == null || stockID.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getNewRssList?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("stock_id", stockID);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088657;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Always asks for cached data first, keyed by url, stock id and account.
        reqStruct.needCacheData = true;
        reqStruct.cacheKey = getCacheKey(url + stockID);
        AsyncReqGetElementList request = new AsyncReqGetElementList(this);
        request.startHttpThread("reqGetNewRssList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetNewRssList baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads the followed-users feed for the signed-in user from cursor last. Non-empty last and a
     * listener are required, and a signed-out user gets -2. Replies use code 671088658 and reach
     * requestSocialListComplete.
     */
    public int reqGetSocialList(boolean hotflag, String last, IGetSocialList listener) {
        if (last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/getRssListFollow?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        // ifLoop records whether loop=1 was sent; it becomes part of the cache key below.
        String ifLoop = "0";
        if (hotflag) {
            ifLoop = "1";
            postNamePair.put("loop", "1");
        }
        postNamePair.put("begin", last);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088658;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Only a non-loop first page is cached. The key is url + g_openid + "0", to which
        // getCacheKey appends the account again; mPortfolioLogin is set by the isUserLogin check
        // above.
        if (!hotflag && "-1".equals(last)) {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + this.mPortfolioLogin.getGOpenId(1) + ifLoop);
        } else {
            reqStruct.needCacheData = false;
        }
        AsyncReqGetElementList request = new AsyncReqGetElementList(this);
        request.startHttpThread("reqGetSocialRssList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetSocialRssList baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads ten recommended posts from a numeric offset. No login is required. Code 671088680 is
     * dispatched together with 671088658 to requestSocialListComplete.
     */
    public int reqGetRecommendedRssList(boolean hotflag, int last, IGetSocialList listener, int type) {
        // A negative offset is rejected with -1, so the offset sent as begin is always 0 or more.
        if (last < 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/recommendedPosts?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        String ifLoop = "0";
        if (hotflag) {
            ifLoop = "1";
            postNamePair.put("loop", "1");
        }
        postNamePair.put("limit", "10");
        postNamePair.put("begin", String.valueOf(last));
        // type is sent as level and also handed to the ReqRecommendedRssList parser.
        postNamePair.put("level", String.valueOf(type));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088680;
        reqStruct.reqTag = Integer.valueOf(handleID);
        if (!hotflag && "-1".equals(String.valueOf(last))) {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + this.mPortfolioLogin.getGOpenId(1) + ifLoop);
        } else {
            reqStruct.needCacheData = false;
        }
        ReqRecommendedRssList request = new ReqRecommendedRssList(this, type);
        request.startHttpThread("reqGetSocialRssList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetRecommendedRssList baseUrl:" + url));
        return handleID;
    }

    /**
     * One post with whether the user follows its author and is among the author's fans (parsed by
     * AsyncReqGetSocialSubjectByID); the path is a guess after getRssSubjectById.
     */
    public int reqGetSocialSubjectById(String subjectID, IGetSocialSubjectById listener) {
        // Only argument validity is checked here and no login is needed. Replies use code
        // 671088725; the success dispatch expects a HashMap with datamap, isFollowed and isFans,
        // where a missing or non-Boolean flag counts as false.
        if (subjectID == null || subjectID.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/getSocialSubjectById?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("subjectid", subjectID);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        // This code has no named constant above; both dispatchers match it as a literal.
        reqStruct.reqHashCode = 671088725;
        reqStruct.reqTag = Integer.valueOf(handleID);
        AsyncReqGetSocialSubjectByID request = new AsyncReqGetSocialSubjectByID(this);
        request.startHttpThread("reqGetSocialSubjectById");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetSocialSubjectById baseUrl:" + url));
        return handleID;
    }

    /**
     * One page of a celebrity category ("0" for the first category, with the category list)
     * (parsed by AsncReqGetCelebrity); the path is a guess after the sibling RssService2 requests.
     */
    public int reqGetMoreCelebrity(String catId, String pageNo, IGetCelebrityCallback listener) {
        // catId may be empty but not null; a missing listener also gives -1. No login is required.
        if (catId == null || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/getCelebrity?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("cat_id", catId);
        // A null pageNo is sent as page 1.
        postNamePair.put("page_no", pageNo != null ? pageNo : "1");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088726;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // catId is kept in reqTag1 so the success and failure branches can tell the listener which
        // category the reply belongs to.
        reqStruct.reqTag1 = catId;
        AsncReqGetCelebrity request = new AsncReqGetCelebrity(this);
        request.startHttpThread("reqGetMoreCelebrity");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetMoreCelebrity baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads one post by id; a non-empty id and a listener are required, login is not. The parsed
     * Subject, or null, reaches requestSubjectByIdComplete with code 671088659.
     */
    public int reqGetSubjectById(String subjectID, IGetSubjectById listener) {
        if (subjectID == null || subjectID.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/getRssSubjectById?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("subjectid", subjectID);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088659;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Always cached per url, subject id and account, so a listener may receive the cached post
        // before the fresh one.
        reqStruct.needCacheData = true;
        reqStruct.cacheKey = getCacheKey(url + subjectID);
        AsyncReqGetSubjectByID request = new AsyncReqGetSubjectByID(this);
        request.startHttpThread("reqGetSubjectByID");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetSubjectByID baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads ten items from the list of the user given by openid (sent as search_openid) after
     * cursor last. Both strings must be non-empty and a listener present; no login is needed.
     */
    public int reqGetSubjectCommentByUser(String last, String openid, IGetSubjectCommentByUser listener) {
        if (last == null || last.length() == 0 || openid == null || openid.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getListByUser?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("begin", last);
        postNamePair.put("limit", "10");
        postNamePair.put("search_openid", openid);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088660;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Only the "-1" first page is cached; the key combines url, the searched user and the
        // viewing account, so two viewers of the same user keep separate entries.
        if (!"-1".equals(last)) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + openid);
        }
        AsyncReqGetElementList request = new AsyncReqGetElementList(this);
        request.startHttpThread("reqGetListByUser");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetListByUser baseUrl:" + url));
        return handleID;
    }

    /**
     * Fetches attitude counts for a stock code, delivered as MyStockAttitude with code 671088661.
     * No login is required and the request is always cached per url, code and account.
     */
    public int reqGetStockAttitude(String code, IGetStockAttitude listener) {
        if (code == null || code.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getAttitudeCount?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("code", code);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088661;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = true;
        reqStruct.cacheKey = getCacheKey(url + code);
        AsyncReqGetStockAttitudeCnt request = new AsyncReqGetStockAttitudeCnt(this);
        request.startHttpThread("reqGetStockAttitudeCnt");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetStockAttitudeCnt baseUrl:" + url));
        return handleID;
    }

    /**
     * Fetches sight data for the user given by openid, sent as search_openid, and delivers
     * UserCareStockData with code 671088662. A non-empty openid and a listener are required; login
     * is not.
     */
    public int reqGetUserCareStockData(String openid, IGetUserCareStockData listener) {
        if (openid == null || openid.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getSightByUser2?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("search_openid", openid);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088662;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        reqStruct.cacheKey = getCacheKey(url + openid);
        AsyncReqGetSightByUser request = new AsyncReqGetSightByUser(this);
        request.startHttpThread("reqGetSightByUser");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetSightByUser baseUrl:" + url));
        return handleID;
    }

    /**
     * Pages a user's bullish and bearish stock sights. A non-empty openid and a listener are
     * required. Replies use code 671088712 and deliver BullishBearishStockData or null.
     */
    public int reqGetBullishBearishStock(String openid, int page, String last, int pageSize, IGetBullishBearishStockData listener) {
        if (openid == null || openid.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService/getSightByUserPage?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("search_openid", openid);
        // begin is sent only for a non-empty last, while start and limit always carry page and
        // pageSize; for example, page 2 and pageSize 20 send start=2 and limit=20.
        if (!TextUtils.isEmpty(last)) {
            postNamePair.put("begin", last);
        }
        postNamePair.put("start", String.valueOf(page));
        postNamePair.put("limit", String.valueOf(pageSize));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088712;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        reqStruct.cacheKey = getCacheKey(url + openid);
        AsyncReqGetBullishBearishStock request = new AsyncReqGetBullishBearishStock(this);
        request.startHttpThread("reqGetBullishBearishStock");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetBullishBearishStock baseUrl:" + url));
        return handleID;
    }

    /**
     * Lists the stock friends of openid page by page, with p starting at 1. needVersion adds
     * get_version=1, and the reply map's version string is passed on to the listener together with
     * the list and hasMore.
     */
    public int reqGetStockFriend(String openid, int page, int pageSize, boolean needVersion, IGetStockFriend listener) {
        if (!isUserLogin()) {
            return -2;
        }
        // Login is checked before the arguments, so a signed-out caller gets -2 even with bad
        // arguments. Page 0 or below is rejected with -1.
        if (openid == null || openid.length() == 0 || page <= 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getStockFriend?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("search_openid", openid);
        postNamePair.put("p", Integer.toString(page));
        // get_version is added only on request; without it the body has no version field.
        if (needVersion) {
            postNamePair.put("get_version", "1");
        }
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088663;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // pageSize is never sent; it only gates caching. Page 1 with pageSize 20 is cached per
        // url, openid and account; page 1 with pageSize 30, or page 2 with any size, is not.
        if (page != 1 || pageSize != 20) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + openid);
        }
        AsyncReqGetStockFriend request = new AsyncReqGetStockFriend(this);
        request.startHttpThread("reqGetStockFriend");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetStockFriend baseUrl:" + url));
        return handleID;
    }

    /**
     * Asks for friend-list changes since version. Replies use code 671088676 and deliver
     * StockFriendUpdateData or null; failures pass only the connection and server error codes.
     */
    public int reqGetStockFriendUpdate(String version, IGetStockFriendUpdate listener) {
        if (!isUserLogin()) {
            return -2;
        }
        // An empty version is accepted, a null one is not; as in reqGetStockFriend, the login
        // check above runs first.
        if (version == null || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getStockFriendUpdate?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("version", version);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088676;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetStockFriendUpdate request = new AsyncReqGetStockFriendUpdate(this);
        request.startHttpThread("reqGetStockFriendUpdate");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.asyncRequest = request;
        requestUnit.callback = listener;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetStockFriendUpdate baseUrl:" + url));
        return handleID;
    }

    /**
     * Lists the fans of openid page by page. Login is checked before arguments, and page must be 1
     * or more. Code 671088664 delivers the reply map's userFriend list and more_flag to
     * requestStockFansComplete.
     */
    public int reqGetStockFans(String openid, int page, IGetStockFans listener) {
        if (!isUserLogin()) {
            return -2;
        }
        if (openid == null || openid.length() == 0 || page <= 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getStockFans?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("search_openid", openid);
        postNamePair.put("p", Integer.toString(page));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088664;
        reqStruct.reqTag = Integer.valueOf(handleID);
        // Only page 1 is cached, keyed by url, openid and account.
        if (page != 1) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + openid);
        }
        // The friend-list parser is reused because fans replies use the same userFriend and
        // more_flag keys.
        AsyncReqGetStockFriend request = new AsyncReqGetStockFriend(this);
        request.startHttpThread("reqGetStockFans");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetStockFans baseUrl:" + url));
        return handleID;
    }

    /**
     * Posts a comment or reply. A listener is required and the user must be signed in. Each
     * optional field is sent only when non-null, since Hashtable rejects null values; for example,
     * a reply passes publishID as parent_id and rootID as root_id, and an image comment adds hash
     * and s_token.
     */
    public int reqPutRssComment(String content, String stockID, String publishID, String rootID, String withAttitude, String extraData, String imgHash, String imgToken, String topics, IPutRssComment listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/putRssComment2?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        if (content != null) {
            postNamePair.put("content", content);
        }
        if (stockID != null) {
            postNamePair.put("stock_id", stockID);
        }
        if (publishID != null) {
            postNamePair.put("parent_id", publishID);
        }
        if (rootID != null) {
            postNamePair.put("root_id", rootID);
        }
        if (withAttitude != null) {
            postNamePair.put("attitude", withAttitude);
        }
        if (imgHash != null) {
            postNamePair.put("hash", imgHash);
        }
        if (imgToken != null) {
            postNamePair.put("s_token", imgToken);
        }
        if (topics != null) {
            postNamePair.put("topics", topics);
        }
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088665;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncRequestSendRssComment request = new AsyncRequestSendRssComment(this);
        request.startHttpThread("reqSendRssComment");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        // extraData is not sent to the server; it is kept in the unit and handed back to the
        // listener with the result or the failure.
        requestUnit.extraData = extraData;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqSendRssComment baseUrl:" + url));
        return handleID;
    }

    /**
     * News-service variant of reqPutRssComment without topics. It shares code 671088665, so
     * results and failures reach the same IPutRssComment methods with extraData echoed.
     */
    public int reqPutNewsRssComment(String content, String stockID, String publishID, String rootID, String withAttitude, String extraData, String imgHash, String imgToken, IPutRssComment listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssNewsService/putRssNewsComment2?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        if (content != null) {
            postNamePair.put("content", content);
        }
        if (stockID != null) {
            postNamePair.put("stock_id", stockID);
        }
        if (publishID != null) {
            postNamePair.put("parent_id", publishID);
        }
        if (rootID != null) {
            postNamePair.put("root_id", rootID);
        }
        if (withAttitude != null) {
            postNamePair.put("attitude", withAttitude);
        }
        if (imgHash != null) {
            postNamePair.put("hash", imgHash);
        }
        if (imgToken != null) {
            postNamePair.put("s_token", imgToken);
        }
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088665;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncRequestSendRssComment request = new AsyncRequestSendRssComment(this);
        request.startHttpThread("reqPutNewsRssComment");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        requestUnit.extraData = extraData;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqPutNewsRssComment baseUrl:" + url));
        return handleID;
    }

    /**
     * Publishes a bullish or bearish stance on a stock as a type-1 subject. All four string inputs
     * and the listener must be non-null (-1) and the user signed in (-2). The current stock price
     * is sent as stock_price.
     */
    public int reqSetLongShort(String attitude, String stockID, String stockPrice, String extraData, IPutRssSubject listener) {
        if (attitude == null || stockID == null || stockPrice == null || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        if (attitude != null) {
            params.put("attitude", attitude);
        }
        params.put("type", "1");
        // The content text is derived from attitude: "1" gives the bullish word, "2" the bearish
        // word, and any other value leaves content empty.
        String content = "";
        if (attitude.equals("1")) {
            content = "看好";
        } else if (attitude.equals("2")) {
            content = "看空";
        }
        params.put("content", content);
        params.put("stock_id", stockID);
        params.put("stock_price", stockPrice);
        // The publish type LongShort is what makes _reqPutRssSubject choose the setLongShort
        // endpoint; the result reaches requestSendSubjectComplete with extraData echoed.
        return _reqPutRssSubject("LongShort", extraData, params, listener);
    }

    /**
     * Publishes a text post of type 1 with attitude 0 and optional addressee, stock, topics and
     * image hash and token. Null optional fields are left out of the body so the Hashtable never
     * receives a null value.
     */
    public int reqPutRssSubjectText(String authToUser, String stockCode, String extraData, String content, String imgHash, String imgToken, String topics, IPutRssSubject listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        if (authToUser != null) {
            params.put("to_user", authToUser);
        }
        if (content != null) {
            params.put("content", content);
        }
        params.put("type", "1");
        if (stockCode != null) {
            params.put("stock_id", stockCode);
        }
        if (topics != null) {
            params.put("topics", topics);
        }
        params.put("attitude", "0");
        if (imgHash != null) {
            params.put("hash", imgHash);
        }
        if (imgToken != null) {
            params.put("s_token", imgToken);
        }
        // Publish type "1" matches none of the special cases in _reqPutRssSubject, so the post
        // goes to the putRssSubject2 endpoint.
        return _reqPutRssSubject("1", extraData, params, listener);
    }

    /**
     * Publishes an image post of type 4. A listener and at least one image are required (-1
     * otherwise), and the user must be signed in. Publish type "4" also falls through to the
     * putRssSubject2 endpoint.
     */
    public int reqPutRssSubjectImageList(String authToUser, String stockCode, String textContent, ArrayList<Image> images, String extraData, String topics, String imgHash, String imgToken, IPutRssSubject listener) {
        if (listener == null) {
            return -1;
        }
        // An empty or null image list is rejected before the login check, so it returns -1 even
        // for a signed-out user.
        if (images == null || images.size() <= 0) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        params.put("type", "4");
        if (authToUser != null) {
            params.put("to_user", authToUser);
        }
        if (textContent != null) {
            params.put("content", textContent);
        }
        if (stockCode != null) {
            params.put("stock_id", stockCode);
        }
        if (topics != null) {
            params.put("topics", topics);
        }
        params.put("attitude", "0");
        // Each image becomes two fields numbered from 1: for two images of 640x480 and 1080x720
        // the body gets image_1 with the first URL, image_1_prop "640,480", image_2 with the
        // second URL and image_2_prop "1080,720". Each imgURL must be non-null for the Hashtable.
        int size = images.size();
        for (int i = 0; i < size; i++) {
            String key = "image_" + (i + 1);
            String value = images.get(i).imgURL;
            params.put(key, value);
            String keyProp = "image_" + (i + 1) + "_prop";
            String valueProp = images.get(i).imgWidth + "," + images.get(i).imgHeight;
            params.put(keyProp, valueProp);
        }
        if (imgHash != null) {
            params.put("hash", imgHash);
        }
        if (imgToken != null) {
            params.put("s_token", imgToken);
        }
        return _reqPutRssSubject("4", extraData, params, listener);
    }

    /**
     * Shares a news article as a type-3 subject through the putRssNews endpoint. title must be
     * non-null, because its length is read before any null test, and a listener and signed-in user
     * are required.
     */
    public int reqPutRssSubjectNews(String authId, int authDate, int authSeq, String title, String smTitle, String source, String timeBrief, String stockCode, String dataJson, String content, String link, String extraData, IPutRssSubject listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        params.put("type", "3");
        // news_id joins sequence, date number and id with underscores, using Locale.US digits; for
        // example, authSeq 7, authDate 42 and authId "ab" give "7_42_ab".
        String newsId = String.format(Locale.US, "%d_%d_%s", Integer.valueOf(authSeq), Integer.valueOf(authDate), authId);
        params.put("news_id", newsId);
        params.put("attitude", "0");
        // Titles of 66 or more characters are cut to their first 65, so a 70-character title loses
        // its last 5 characters while a 65-character title is kept whole.
        String title_w = title.length() >= 66 ? title.substring(0, 65) : title;
        if (title_w != null) {
            params.put("title", title_w);
        }
        if (smTitle != null) {
            params.put("sub_content", smTitle);
        }
        if (stockCode != null) {
            params.put("stock_id", stockCode);
        }
        if (dataJson != null) {
            params.put("stock_prop", dataJson);
        }
        // Source and time go into one JSON string under fund_prop when either is non-empty. A null
        // value passed to JSONObject.put removes that key, so only the present one appears; a JSON
        // exception is swallowed and the post is sent without fund_prop.
        if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(timeBrief)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("news_source", source);
                jsonObject.put("news_time", timeBrief);
                params.put("fund_prop", jsonObject.toString());
            } catch (Exception e) {
            }
        }
        if (content != null) {
            params.put("content", content);
        }
        if (link != null) {
            params.put("link", link);
        }
        return _reqPutRssSubject("3", extraData, params, listener);
    }

    /**
     * Shares a long article as type 12 through the putRssArticleShare endpoint. shareTextID must
     * be non-null because it is put unconditionally, and shareTextSubject must be non-null because
     * its length is read.
     */
    public int reqPutRssShareLongTextSubject(String shareTextID, String shareTextSubject, String shareTextContent, String extraData, IPutRssSubject listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        params.put("type", "12");
        params.put("news_id", shareTextID);
        // Same 65-character cut as the news title: 66 characters or more are truncated, shorter
        // subjects are kept.
        String title_w = shareTextSubject.length() >= 66 ? shareTextSubject.substring(0, 65) : shareTextSubject;
        if (title_w != null) {
            params.put("title", title_w);
        }
        if (shareTextContent != null) {
            params.put("content", shareTextContent);
        }
        return _reqPutRssSubject("12", extraData, params, listener);
    }

    /**
     * Common sender for the publish methods above. It requires a publish type, params and
     * listener, and assumes the caller already put the identity fields into params; only the
     * header is built here.
     */
    private int _reqPutRssSubject(String publishType, String extraData, Hashtable<String, String> params, IPutRssSubject listener) {
        if (publishType == null || params == null || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        // The publish type picks the endpoint: "3" putRssNews, "LongShort" setLongShort, "12"
        // putRssArticleShare, and anything else, such as "1" or "4", putRssSubject2. Each template
        // keeps one placeholder for the login type.
        String url = publishType.equals("3") ? DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/putRssNews?check=%s" : publishType.equals("LongShort") ? DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/setLongShort?check=%s" : publishType.equals("12") ? DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService/putRssArticleShare?check=%s" : DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/putRssSubject2?check=%s";
        String baseUrl = String.format(url, Integer.valueOf(getLoginType()));
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(baseUrl);
        reqStruct.postNamePair = params;
        reqStruct.header = header;
        // Every endpoint chosen above shares code 671088672, so all results reach IPutRssSubject
        // through the same dispatch branch.
        reqStruct.reqHashCode = 671088672;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncRequestSendRssSubject request = new AsyncRequestSendRssSubject(this);
        request.startHttpThread("reqSendRssSubject");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        // The caller's extraData is echoed to requestSendSubjectComplete or
        // requestSendSubjectFailed.
        requestUnit.extraData = extraData;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqSendRssSubject baseUrl:" + baseUrl));
        return handleID;
    }

    /**
     * Reposts a news link as type 3. It takes no listener, does no login check and has no early
     * return, so it always returns a new handle.
     */
    public int reqPutRssNews(String link, String content, String stockID, String newsID, String title) {
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/putRssNews?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        // Null inputs are sent as empty strings because Hashtable rejects null values; link gets
        // the same treatment inline below.
        if (content == null) {
            content = "";
        }
        if (stockID == null) {
            stockID = "";
        }
        if (newsID == null) {
            newsID = "";
        }
        if (title == null) {
            title = "";
        }
        postNamePair.put("link", link == null ? "" : link);
        postNamePair.put("content", content);
        postNamePair.put("stock_id", stockID);
        postNamePair.put("news_id", newsID);
        postNamePair.put("title", title);
        // rt=1 is added here and by no other sender in this enum.
        postNamePair.put("type", "3");
        postNamePair.put("rt", "1");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088672;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncRequestSendRssSubject request = new AsyncRequestSendRssSubject(this);
        request.startHttpThread("reqSendRssSubject");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        // No callback is stored, so when the network reply arrives the dispatcher only stops the
        // worker thread.
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqSendRssLike baseUrl:" + url));
        return handleID;
    }

    /**
     * Likes a post, or withdraws the like when unlike is true. A non-empty publishID is required
     * and the user must be signed in. There is no listener: the unit holds no callback, so the
     * reply only stops the worker thread.
     */
    public int reqPutLike(String publishID, boolean unlike) {
        if (publishID == null || publishID.length() == 0) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/putRssLike2?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("publish_id", publishID);
        // unlike true sends attitude -1, false sends 0.
        postNamePair.put("attitude", unlike ? "-1" : "0");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088673;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        // The comment parser is reused, and code 671088673 has no branch in either dispatch
        // switch.
        AsyncRequestSendRssComment request = new AsyncRequestSendRssComment(this);
        request.startHttpThread("reqSendRssLike");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqSendRssLike baseUrl:" + url));
        return handleID;
    }

    /**
     * News-service twin of reqPutLike with the same attitude values and the same listener-less
     * handling.
     */
    public int reqPutNewsLike(String publishID, boolean unlike) {
        if (publishID == null || publishID.length() == 0) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssNewsService/putRssNewsLike2?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("publish_id", publishID);
        postNamePair.put("attitude", unlike ? "-1" : "0");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088673;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncRequestSendRssComment request = new AsyncRequestSendRssComment(this);
        request.startHttpThread("reqPutNewsLike");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqPutNewsLike baseUrl:" + url));
        return handleID;
    }

    /**
     * Follows the user given by openid. A non-empty openid is required and the user must be signed
     * in. A null listener is allowed and makes the reply only stop the worker thread. Code
     * 671088674 reaches requestFollowComplete, or requestFollowFailed with the follow limit
     * described in onReqeustFailed.
     */
    public int reqFollowUser(String openid, IFollowUser listener, boolean isWx) {
        if (openid == null || openid.length() <= 0) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(isWx ? DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/batchFollowUser?check=%s" : DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/followUser?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        // With isWx the batch endpoint gets the value as to_openids with wx=1; otherwise the
        // single-user endpoint gets to_openid.
        if (isWx) {
            postNamePair.put("to_openids", openid);
            postNamePair.put("wx", "1");
        } else {
            postNamePair.put("to_openid", openid);
        }
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088674;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqFollowUser request = new AsyncReqFollowUser(this);
        request.startHttpThread("reqFollowUser");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        // The openid is kept so both the success and the failure callback can report which user
        // the reply is about.
        requestUnit.extraData = openid;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqFollowUser baseUrl:" + url));
        return handleID;
    }

    /**
     * Mirror of reqFollowUser against the unfollow endpoints, with code 671088675 and the openid
     * echoed to requestUnfollowComplete or requestUnfollowFailed.
     */
    public int reqUNFollowUser(String openid, IUNFollowUser listener, boolean isWx) {
        if (openid == null || openid.length() <= 0) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(isWx ? DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/batchUnfollowUser?check=%s" : DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/unfollowUser?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        // to_openid is always put; the isWx branch below adds to_openids with the same value, so
        // batch calls carry both keys.
        postNamePair.put("to_openid", openid);
        if (isWx) {
            postNamePair.put("to_openids", openid);
        } else {
            postNamePair.put("to_openid", openid);
        }
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088675;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqUNFollowUser request = new AsyncReqUNFollowUser(this);
        request.startHttpThread("reqUNFollowUser");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        requestUnit.extraData = openid;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqUNFollowUser baseUrl:" + url));
        return handleID;
    }

    /**
     * Shortcut that always takes the non-WeChat single-user endpoint.
     */
    public int reqFollowUser(String openid, IFollowUser listener) {
        return reqFollowUser(openid, listener, false);
    }

    /**
     * Shortcut that always takes the non-WeChat single-user endpoint.
     */
    public int reqUNFollowUser(String openid, IUNFollowUser listener) {
        return reqUNFollowUser(openid, listener, false);
    }

    /**
     * Adds the user given by openid to the comment blacklist or removes it. A non-empty openid is
     * required and the user must be signed in. Code 671088681 is dispatched only when the stored
     * listener is an IBlockBlackListUser, and openid is echoed back as extraData.
     */
    public int reqBlackListBlockUser(String openid, IBlockBlackListUser listener, boolean block) {
        if (openid == null || openid.length() <= 0) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/comment/blacklistUser?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("to_openid", openid);
        // block true sends action 1, false sends action 0.
        postNamePair.put("action", block ? "1" : "0");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088681;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqBlackListUser request = new AsyncReqBlackListUser(this);
        request.startHttpThread("reqBlackListBlockUser");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        requestUnit.extraData = openid;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqBlackListBlockUser baseUrl:" + url));
        return handleID;
    }

    /**
     * Sends a private letter to authToUser. A listener is required and the user must be signed in.
     * Null addressee or content is left out of the body.
     */
    public int reqSendLetter(String extraData, String authToUser, String content, IPutRssSubject listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        if (authToUser != null) {
            params.put("to_user", authToUser);
        }
        if (content != null) {
            params.put("content", content);
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Letter/sendLetter?check=%s", Integer.valueOf(getLoginType()));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = params;
        reqStruct.header = header;
        // Code 671088704 is grouped with 671088672 in both dispatchers, so the letter result
        // arrives through the IPutRssSubject methods with extraData echoed, and the subject-post
        // parser is reused below.
        reqStruct.reqHashCode = 671088704;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncRequestSendRssSubject request = new AsyncRequestSendRssSubject(this);
        request.startHttpThread("reqSendLetter");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        requestUnit.extraData = extraData;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("LetterManager", "" + ("reqSendLetter baseUrl:" + url));
        return handleID;
    }

    /**
     * Fetches the letter sessions list with code 671088705. A listener is required and the user
     * must be signed in. On success the listener is called only when the parser produced a list.
     */
    public int reqGetNewSession(IGetNewSessionList listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Letter/getNewSession?check=%s", Integer.valueOf(getLoginType()));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = params;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088705;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetNewSession request = new AsyncReqGetNewSession(this);
        request.startHttpThread("reqGetNewSession");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("LetterManager", "" + ("reqGetNewSession baseUrl:" + url));
        return handleID;
    }

    /**
     * Loads letters of one session. letterSession and its mWithUser must be non-null because the
     * partner's user id is read directly. msgId is sent as last_id and must be non-null for the
     * Hashtable.
     */
    public int reqGetLetterBySession(LetterSession letterSession, String msgId, IGetLetterBySession listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        params.put("with_user", letterSession.mWithUser.mUserID);
        params.put("last_id", msgId);
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Letter/getLetterBySession?check=%s", Integer.valueOf(getLoginType()));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = params;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088706;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        // The partner user is handed to the parser as well as sent in the body.
        AsyncReqGetLetterBySession request = new AsyncReqGetLetterBySession(this, letterSession.mWithUser);
        request.startHttpThread("reqGetLetterBySession");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        // The session rides in extraData so the listener learns which conversation the letters or
        // the failure belong to.
        requestUnit.extraData = letterSession;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("LetterManager", "" + ("reqGetLetterBySession baseUrl:" + url));
        QLog.d("LetterManager", "lastMsgId: " + msgId);
        return handleID;
    }

    /**
     * Blocks or unblocks a user for letters. A listener is required and the user must be signed
     * in; user must be non-null because its id is read directly. Only a non-null parsed result is
     * delivered on success, as an int.
     */
    public int reqBlockOrUnblockLetterUser(boolean block, SocialUserData user, IBlockOrUnblockLetterUser listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        params.put("block_user", user.mUserID);
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl;
        // block picks both the endpoint and the code, 671088707 or 671088708; both codes share one
        // dispatch branch with the session delete below.
        if (block) {
            baseUrl = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Letter/blockLetterUser?check=%s";
            reqStruct.reqHashCode = 671088707;
        } else {
            baseUrl = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Letter/unblockLetterUser?check=%s";
            reqStruct.reqHashCode = 671088708;
        }
        String url = String.format(baseUrl, Integer.valueOf(getLoginType()));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = params;
        reqStruct.header = header;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqBlockOrUnblockUser request = new AsyncReqBlockOrUnblockUser(this);
        if (block) {
            request.startHttpThread("reqBlockLetterUser");
        } else {
            request.startHttpThread("reqUnblockLetterUser");
        }
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("LetterManager", "" + ("reqGetLetterBySession baseUrl:" + url));
        return handleID;
    }

    /**
     * Deletes the letter session with user, reusing the block and unblock parser and listener type
     * under code 671088709. user must be non-null and a listener present.
     */
    public int reqDelUserSession(SocialUserData user, IBlockOrUnblockLetterUser listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> params = new Hashtable<>();
        putUserInfoToHashTable(params);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        params.put("with_user", user.mUserID);
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String baseUrl = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/Letter/delUserSession?check=%s";
        reqStruct.reqHashCode = 671088709;
        String url = String.format(baseUrl, Integer.valueOf(getLoginType()));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = params;
        reqStruct.header = header;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqBlockOrUnblockUser request = new AsyncReqBlockOrUnblockUser(this);
        request.startHttpThread("reqDelUserSession");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("LetterManager", "" + ("reqGetLetterBySession baseUrl:" + url));
        return handleID;
    }

    /**
     * Reads the user's remark settings with code 671088710. On success the listener receives the
     * parsed string only when the parser returned one; failures also pass requestCode and the
     * server error message.
     */
    public int reqGetUserRemarkArgs(IGetUserRemarkArgs listener) {
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getUserRemarkArgs?&check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088710;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqGetUserRemarkArgs request = new AsyncReqGetUserRemarkArgs(this);
        request.startHttpThread("reqGetUserRemarkArgs");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetUserRemarkArgs baseUrl:" + url));
        return handleID;
    }

    /**
     * Saves a non-empty settings string; an empty or null setting, or a missing listener, gives
     * -1.
     */
    public int reqSetUserRemarkArgs(String setting, ISetUserRemarkArgs listener) {
        if (TextUtils.isEmpty(setting) || listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/setUserRemarkArgs?&check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("setting", setting);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088711;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqSetUserRemarkArgs request = new AsyncReqSetUserRemarkArgs(this);
        request.startHttpThread("reqSetUserRemarkArgs");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        // The sent string is kept so requestSetUserRemarkArgsComplete hands back what was saved
        // rather than anything parsed from the reply.
        requestUnit.extraData = setting;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqSetUserRemarkArgs baseUrl:" + url));
        return handleID;
    }

    /**
     * Updates the friend privacy switches share_to_friends and show_friends. A listener is
     * required. The reply code 671088688 is dispatched only when the listener is an
     * IFriendRecommendSwitchCallback and the result is a HashMap.
     */
    public int reqFriendRecommendSwitch(int share_to_friends, int show_friends, IFriendRecommendSwitchCallback listener) {
        if (listener == null) {
            return -1;
        }
        // Only a signed-in user with login type 11 may call this; any other state returns -2.
        if (!isUserLogin() || getLoginType() != 11) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        // This URL has no check placeholder, and no header table is built, so identity travels
        // only in the body fields.
        String url = DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/configPrivate";
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        // A value of -1 leaves that switch out of the body; for example, arguments (1, -1) send
        // only share_to_friends=1.
        if (share_to_friends != -1) {
            postNamePair.put("share_to_friends", String.valueOf(share_to_friends));
        }
        if (show_friends != -1) {
            postNamePair.put("show_friends", String.valueOf(show_friends));
        }
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.reqHashCode = 671088688;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqFriendsRecommend request = new AsyncReqFriendsRecommend(this);
        request.startHttpThread("reqFriendRecommendSwitch");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqFriendRecommendSwitch baseUrl:" + url));
        return handleID;
    }

    /**
     * Pages the WeChat friend list from begin for count entries, with code 671088678. A listener
     * is required. Success is reported only when a result was parsed; a failure with server code
     * -2 also restarts login in onReqeustFailed.
     */
    public int reqUnfollowedWeChatFriends(int begin, int count, IUnfollowedWeChatFriendsCallback listener) {
        if (listener == null) {
            return -1;
        }
        // Restricted to signed-in users of login type 11, like reqFriendRecommendSwitch.
        if (!isUserLogin() || getLoginType() != 11) {
            return -2;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/getWXFriends?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("begin", String.valueOf(begin));
        postNamePair.put("limit", String.valueOf(count));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088678;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqUnfollowedWeChatFriends request = new AsyncReqUnfollowedWeChatFriends(this);
        request.startHttpThread("reqUnfollowedWeChatFriends");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqUnfollowedWeChatFriends baseUrl:" + url));
        return handleID;
    }

    /**
     * Pages topics, 30 per request from offset begin, with code 671088713. Only a listener is
     * required; login is not. Success is reported only when a TopicListInfo was parsed.
     */
    public int reqTopicList(int begin, IGetTopicListCallback listener) {
        if (listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        // The template has no placeholder, so String.format leaves it unchanged and the login type
        // argument is ignored. No header table is built either.
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/RssService2/topicList", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        postNamePair.put("begin", String.valueOf(begin));
        postNamePair.put("limit", "30");
        putUserInfoToHashTable(postNamePair);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.reqHashCode = 671088713;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqTopicListRequest request = new AsyncReqTopicListRequest(this);
        request.startHttpThread("reqTopicList");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqTopicList baseUrl:" + url));
        return handleID;
    }

    /**
     * Starts from offset 0.
     */
    public int reqTopicList(IGetTopicListCallback listener) {
        return reqTopicList(0, listener);
    }

    /**
     * Same endpoint, paging and first-page caching rule as reqGetCommentsBySubjectId, but under
     * code 671088679 with its own parser, so the reply arrives as a LongTextCommentsInfo and only
     * when one was parsed.
     */
    public int reqLongTextCommentsBySubjectId(String id, String last, IGetLongTextCommentsBySubjectId listener) {
        if (id == null || id.length() == 0 || last == null || last.length() == 0 || listener == null) {
            return -1;
        }
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + "/newstockgroup/rssService/getRssCommentListBySubjectId?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        postNamePair.put("subjectid", id);
        postNamePair.put("num", "10");
        postNamePair.put("last", last);
        // subject=1 is the only body field that differs from the plain comment-list request.
        postNamePair.put("subject", "1");
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = 671088679;
        reqStruct.reqTag = Integer.valueOf(handleID);
        if (!"-1".equals(last)) {
            reqStruct.needCacheData = false;
        } else {
            reqStruct.needCacheData = true;
            reqStruct.cacheKey = getCacheKey(url + id);
        }
        AsyncReqGetLongTextCommentsBySubjectID request = new AsyncReqGetLongTextCommentsBySubjectID(this);
        request.startHttpThread("reqGetLongTextCommentsBySubjectID");
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + ("reqGetLongTextCommentsBySubjectID baseUrl:" + url));
        return handleID;
    }

    /**
     * Submits a new avatar and nickname; scene tells the full edit page (0) from the half-screen
     * dialog (1). The listener gets the server's change record back.
     */
    public int reqChangeProfile(String headImage, String nickName, int scene, IChangeProfileCallback listener) {
        // A listener is required (-1) and the user must be signed in (-2). Both calls share code
        // handling through startChangeProfileRequest.
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        if (headImage != null) {
            postNamePair.put("head_image", headImage);
        }
        if (nickName != null) {
            postNamePair.put("nickname", nickName);
        }
        // A null headImage or nickName is left out of the body, so either can be changed alone;
        // scene is always sent.
        postNamePair.put("scene", String.valueOf(scene));
        return startChangeProfileRequest("/newstockgroup/RssService2/changeProfile", postNamePair, 671088723, listener, "reqChangeProfile");
    }

    /**
     * Loads the user's current profile change record: avatar, nickname, review state and the
     * changes left for the day.
     */
    public int reqChangeProfileRecord(IChangeProfileCallback listener) {
        // Same checks as reqChangeProfile; the body holds only the identity fields and the helper
        // adds the header.
        if (listener == null) {
            return -1;
        }
        if (!isUserLogin()) {
            return -2;
        }
        Hashtable<String, String> postNamePair = new Hashtable<>();
        putUserInfoToHashTable(postNamePair);
        return startChangeProfileRequest("/newstockgroup/RssService2/getProfileChangeRecord", postNamePair, 671088724, listener, "reqChangeProfileRecord");
    }

    /**
     * Shared sender for both profile calls. Both codes use one parser and one dispatch branch,
     * where only a SocialProfileChangeRecord result counts as success.
     */
    private int startChangeProfileRequest(String path, Hashtable<String, String> postNamePair, int hashCode, IChangeProfileCallback listener, String name) {
        int handleID = allocHandleID();
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        // path is appended to the server before the check parameter; for example, the
        // changeProfile path with login type 11 ends in
        // /newstockgroup/RssService2/changeProfile?check=11.
        String url = String.format(DomainManager.INSTANCE.getStockMomentsServer() + path + "?check=%s", Integer.valueOf(getLoginType()));
        Hashtable<String, String> header = new Hashtable<>();
        putUserInfoToHeaderHashTable(header);
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.postNamePair = postNamePair;
        reqStruct.header = header;
        reqStruct.reqHashCode = hashCode;
        reqStruct.reqTag = Integer.valueOf(handleID);
        reqStruct.needCacheData = false;
        AsyncReqChangeProfileRequest request = new AsyncReqChangeProfileRequest(this);
        request.startHttpThread(name);
        request.doRequest(reqStruct);
        RequestUnit requestUnit = new RequestUnit();
        requestUnit.callback = listener;
        requestUnit.asyncRequest = request;
        this.mRequestHashtable.put(Integer.valueOf(handleID), requestUnit);
        QLog.d("social_request", "" + (name + " baseUrl:" + url));
        return handleID;
    }

    /**
     * Stops a pending request by handle. An unknown or already finished handle finds no unit and
     * does nothing.
     */
    public void cancleRequest(int reqID) {
        RequestUnit requestUnit = this.mRequestHashtable.get(Integer.valueOf(reqID));
        // The unit leaves the table before the request is cancelled, so a reply already in flight
        // finds nothing and is ignored by both dispatchers.
        this.mRequestHashtable.remove(Integer.valueOf(reqID));
        if (requestUnit != null) {
            requestUnit.asyncRequest.cancelRequest();
            requestUnit.asyncRequest.stop_working_thread();
            requestUnit.callback = null;
        }
    }

    /**
     * Writes the body identity fields; a null table is ignored.
     */
    private void putUserInfoToHashTable(Hashtable<String, String> ht) {
        if (ht == null) {
            return;
        }
        // A signed-out user gets only openid anonymous, with no token or profile fields.
        if (!isUserLogin()) {
            ht.put("openid", "anonymous");
            return;
        }
        String openid = this.mPortfolioLogin.getOpenId();
        String token = this.mPortfolioLogin.getAccessToken();
        String nickName = this.mPortfolioLogin.getNickname();
        String headUrl = this.mPortfolioLogin.getHeadUrl(1539);
        String gOpenId = this.mPortfolioLogin.getGOpenId(1);
        // Each null value is replaced by an empty string because Hashtable rejects null values;
        // the same applies to openid on the put below.
        if (token == null) {
            token = "";
        }
        if (nickName == null) {
            nickName = "";
        }
        if (headUrl == null) {
            headUrl = "";
        }
        if (gOpenId == null) {
            gOpenId = "";
        }
        ht.put("openid", openid == null ? "" : openid);
        ht.put("token", token);
        ht.put("nickname", nickName);
        ht.put("picture", headUrl);
        ht.put("g_openid", gOpenId);
    }

    /**
     * Adds the session key as the Cookie header, or an empty string when there is none. Signed-out
     * requests and a null table get nothing, so anonymous requests carry no Cookie.
     */
    private void putUserInfoToHeaderHashTable(Hashtable<String, String> ht) {
        if (ht == null || !isUserLogin()) {
            return;
        }
        String cookie = this.mPortfolioLogin.getSessionKey();
        if (cookie == null) {
            cookie = "";
        }
        ht.put("Cookie", cookie);
    }

    /**
     * Builds header and body from a saved identity map instead of the live login. Cookie is set
     * even for the anonymous case, defaulting to an empty string. Otherwise the same five body
     * fields as putUserInfoToHashTable are copied, each null replaced by an empty string.
     */
    private void putUserInfoToHeaderAndBodyHashTable(Hashtable<String, String> header, Hashtable<String, String> body, Hashtable<String, String> info) {
        String cookie = info.get("cookie");
        if (cookie == null) {
            cookie = "";
        }
        header.put("Cookie", cookie);
        // loginType must be present and numeric; -1 means signed out and yields only openid
        // anonymous in the body.
        if (Integer.valueOf(info.get("loginType")).intValue() == -1) {
            body.put("openid", "anonymous");
            return;
        }
        String openid = info.get("openid");
        String token = info.get("token");
        String nickName = info.get("nickname");
        String headUrl = info.get("picture");
        String gOpenId = info.get("g_openid");
        if (token == null) {
            token = "";
        }
        if (nickName == null) {
            nickName = "";
        }
        if (headUrl == null) {
            headUrl = "";
        }
        if (gOpenId == null) {
            gOpenId = "";
        }
        body.put("openid", openid == null ? "" : openid);
        body.put("token", token);
        body.put("nickname", nickName);
        body.put("picture", headUrl);
        body.put("g_openid", gOpenId);
    }

    /**
     * Appends the account to the raw key so each account gets its own cache entries. A null or
     * empty raw string gives a null key.
     */
    private String getCacheKey(String rawStr) {
        if (rawStr == null || rawStr.length() == 0) {
            return null;
        }
        // The suffix is g_openid when signed in and "anonymous" otherwise; for example, raw
        // "U?check=11A1" for a signed-out user becomes "U?check=11A1anonymous".
        return rawStr + (!isUserLogin() ? "anonymous" : this.mPortfolioLogin.getGOpenId(1));
    }

    /**
     * Success path for the requests sent here. It takes the unit by handle, returns if the unit is
     * gone or has no listener, then casts the listener by reqHashCode and hands it reqResultObj,
     * usually with oriCache so the listener can tell cached data from fresh. After a network reply
     * it stops the worker thread and clears the unit; after a cached reply the unit stays for the
     * network reply.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        QLog.d("social_request", "onRequestComplete: reqHashCode=" + reqStruct.reqHashCode);
        // The handle put into reqTag by the req method identifies the unit; a cancelled request
        // has already left the table and is dropped below.
        int requestID = ((Integer) reqStruct.reqTag).intValue();
        RequestUnit reqUnit;
        // A cached result keeps the unit registered until the network result arrives.
        if (reqStruct.oriCache) {
            reqUnit = this.mRequestHashtable.get(Integer.valueOf(requestID));
        } else {
            reqUnit = this.mRequestHashtable.get(Integer.valueOf(requestID));
            this.mRequestHashtable.remove(Integer.valueOf(requestID));
        }
        // A missing unit means the request was cancelled or its network reply was already handled.
        if (reqUnit == null) {
            return;
        }
        // Units without a listener, such as likes, reqPutRssNews and null-listener follows, only
        // need their thread stopped, and only on the network reply so a cached reply does not end
        // the request.
        if (reqUnit.callback == null) {
            if (!reqStruct.oriCache) {
                reqUnit.asyncRequest.stop_working_thread();
            }
            return;
        }
        // Each branch casts callback to the listener type the matching req method stored; a
        // mismatch would throw ClassCastException here.
        switch (reqStruct.reqHashCode) {
            // Any result without a datamap entry, including a null result, is reported through
            // onSubjectIdResult with the connection and error codes and false.
            case 671088725: {
                IGetSocialSubjectById callback = (IGetSocialSubjectById) reqUnit.callback;
                HashMap result = (HashMap) reqStruct.reqResultObj;
                if (result != null && result.get("datamap") != null) {
                    callback.onSubjectLoaded((Subject) result.get("datamap"), Boolean.TRUE.equals(result.get("isFollowed")), Boolean.TRUE.equals(result.get("isFans")), true);
                } else {
                    callback.onSubjectIdResult(reqStruct.connectionCode, reqStruct.userDefErrorCode, false);
                }
                break;
            }
            // The category id returns through reqTag1; a null parse result is reported as a fetch
            // with zero values and false.
            case 671088726: {
                IGetCelebrityCallback callback = (IGetCelebrityCallback) reqUnit.callback;
                String catId = (String) reqStruct.reqTag1;
                if (reqStruct.reqResultObj != null) {
                    callback.onCelebrityUsersFetched(catId, (ArrayList) reqStruct.reqResultObj, true);
                } else {
                    callback.onCelebrityFetched(catId, 0, 0, false);
                }
                break;
            }
            // A null parse result is passed on as null, not treated as a failure; the same holds
            // for most branches below that use the ternary form.
            case 671088641: {
                IAppeal callback = (IAppeal) reqUnit.callback;
                if (callback != null) {
                    callback.requestAppealComplete(reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            case 671088642: {
                IIllegalReport callback = (IIllegalReport) reqUnit.callback;
                if (callback != null) {
                    callback.reportIllegalComplete(reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // could_remark other than "0", including a missing entry, counts as true; with no
            // parsed map the listener gets true and four nulls.
            case 671088643: {
                IGetSendToken callback = (IGetSendToken) reqUnit.callback;
                if (callback != null) {
                    if (reqStruct.reqResultObj != null) {
                        HashMap result = (HashMap) reqStruct.reqResultObj;
                        callback.requestSendTokenComplete(!"0".equals(result.get("could_remark")), (String) result.get("key"), (String) result.get("image_url"), (String) result.get("code_length"), (String) result.get("s_token"), reqStruct.oriCache);
                    } else {
                        callback.requestSendTokenComplete(true, null, null, null, null, reqStruct.oriCache);
                    }
                }
                break;
            }
            case 671088644: {
                IGetFriendSightRank callback = (IGetFriendSightRank) reqUnit.callback;
                if (callback != null) {
                    callback.requestSightRankComplete(reqStruct.reqResultObj != null ? (ArrayList) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // A null parse result becomes an empty string here rather than null.
            case 671088645: {
                IDeleteSubject callback = (IDeleteSubject) reqUnit.callback;
                if (callback != null) {
                    callback.requestDelComplete(reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : "");
                }
                break;
            }
            // Shared by the normal, news and single-comment list requests, which all use code
            // 671088646.
            case 671088646: {
                IGetCommentsBySubjectId callback = (IGetCommentsBySubjectId) reqUnit.callback;
                if (callback != null) {
                    callback.requestCommentByIdComplete(reqStruct.reqResultObj != null ? (CommentsInfo) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // A null result reports a count of 0, so the listener cannot tell an empty reply from
            // a zero count.
            case 671088647: {
                IGetStockSubjectCount callback = (IGetStockSubjectCount) reqUnit.callback;
                if (callback != null) {
                    callback.requestStockSubjectCountComplete(reqStruct.reqResultObj != null ? ((Integer) reqStruct.reqResultObj).intValue() : 0, reqStruct.oriCache);
                }
                break;
            }
            // hasMore is true only when more_flag is exactly "1"; without a result the list is
            // null and hasMore false.
            case 671088648: {
                IGetNewRssMessageBox callback = (IGetNewRssMessageBox) reqUnit.callback;
                if (callback != null) {
                    ArrayList list = null;
                    boolean hasMore = false;
                    if (reqStruct.reqResultObj != null) {
                        HashMap result = (HashMap) reqStruct.reqResultObj;
                        list = (ArrayList) result.get("MessageBoxData");
                        hasMore = "1".equals(result.get("more_flag"));
                    }
                    callback.requestMsgBoxComplete(list, hasMore, reqStruct.oriCache);
                }
                break;
            }
            case 671088649: {
                IGetNewRssCntMessageBox callback = (IGetNewRssCntMessageBox) reqUnit.callback;
                if (callback != null) {
                    // Defaults to two zeros, so a missing result reports (0, 0); a parsed array
                    // must have at least two entries.
                    int[] counts = new int[2];
                    if (reqStruct.reqResultObj != null) {
                        counts = (int[]) reqStruct.reqResultObj;
                    }
                    callback.getNewRssCntComplete(counts[0], counts[1], reqStruct.oriCache);
                }
                break;
            }
            // Stock list, hot list and topic detail all deliver an ElementsInfo to the same
            // IGetRssList method.
            case 671088656:
            case 671088677:
            case 671088720: {
                IGetRssList callback = (IGetRssList) reqUnit.callback;
                if (callback != null) {
                    callback.requestRssListComplete(reqStruct.reqResultObj != null ? (ElementsInfo) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // New-posts list uses its own listener type even though the parser is the same as for
            // the stock list.
            case 671088657: {
                IGetNewRssList callback = (IGetNewRssList) reqUnit.callback;
                if (callback != null) {
                    callback.requestNewRssListComplete(reqStruct.reqResultObj != null ? (ElementsInfo) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // Followed feed and recommended posts share IGetSocialList and the ElementsInfo
            // result.
            case 671088658:
            case 671088680: {
                IGetSocialList callback = (IGetSocialList) reqUnit.callback;
                if (callback != null) {
                    callback.requestSocialListComplete(reqStruct.reqResultObj != null ? (ElementsInfo) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            case 671088659: {
                IGetSubjectById callback = (IGetSubjectById) reqUnit.callback;
                if (callback != null) {
                    callback.requestSubjectByIdComplete(reqStruct.reqResultObj != null ? (Subject) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            case 671088660: {
                IGetSubjectCommentByUser callback = (IGetSubjectCommentByUser) reqUnit.callback;
                if (callback != null) {
                    callback.requestSubjectCommentByUserComplete(reqStruct.reqResultObj != null ? (ElementsInfo) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            case 671088661: {
                IGetStockAttitude callback = (IGetStockAttitude) reqUnit.callback;
                if (callback != null) {
                    callback.requestUserAttitudeComplete(reqStruct.reqResultObj != null ? (MyStockAttitude) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            case 671088662: {
                IGetUserCareStockData callback = (IGetUserCareStockData) reqUnit.callback;
                if (callback != null) {
                    callback.requestUserCareStockDataComplete(reqStruct.reqResultObj != null ? (UserCareStockData) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // A missing map gives a null list, false and a null version; otherwise version is read
            // from the map as a string.
            case 671088663: {
                IGetStockFriend callback = (IGetStockFriend) reqUnit.callback;
                if (callback != null) {
                    ArrayList list = null;
                    boolean hasMore = false;
                    String version = null;
                    if (reqStruct.reqResultObj != null) {
                        HashMap result = (HashMap) reqStruct.reqResultObj;
                        list = (ArrayList) result.get("userFriend");
                        hasMore = "1".equals(result.get("more_flag"));
                        version = (String) result.get("version");
                    }
                    callback.requestStockFriendComplete(list, hasMore, version, reqStruct.oriCache);
                }
                break;
            }
            // Same map keys as the friend list, without a version.
            case 671088664: {
                IGetStockFans callback = (IGetStockFans) reqUnit.callback;
                if (callback != null) {
                    ArrayList list = null;
                    boolean hasMore = false;
                    if (reqStruct.reqResultObj != null) {
                        HashMap result = (HashMap) reqStruct.reqResultObj;
                        list = (ArrayList) result.get("userFriend");
                        hasMore = "1".equals(result.get("more_flag"));
                    }
                    callback.requestStockFansComplete(list, hasMore, reqStruct.oriCache);
                }
                break;
            }
            // The caller's extraData is echoed unchanged, and a missing result becomes an empty
            // string.
            case 671088665: {
                IPutRssComment callback = (IPutRssComment) reqUnit.callback;
                if (callback != null) {
                    callback.requestPutRssCommentComplete(reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : "", (String) reqUnit.extraData);
                }
                break;
            }
            // Subject posts and private letters both end up here, each with its own extraData.
            case 671088672:
            case 671088704: {
                IPutRssSubject callback = (IPutRssSubject) reqUnit.callback;
                if (callback != null) {
                    callback.requestSendSubjectComplete(reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : "", (String) reqUnit.extraData);
                }
                break;
            }
            // The follow target stored at request time is returned with the parsed result, or an
            // empty string when there is none.
            case 671088674: {
                IFollowUser callback = (IFollowUser) reqUnit.callback;
                if (callback != null) {
                    String result = reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : "";
                    callback.requestFollowComplete((String) reqUnit.extraData, result);
                }
                break;
            }
            // Same shape as the follow branch for the unfollow code.
            case 671088675: {
                IUNFollowUser callback = (IUNFollowUser) reqUnit.callback;
                if (callback != null) {
                    String result = reqStruct.reqResultObj != null ? (String) reqStruct.reqResultObj : "";
                    callback.requestUnfollowComplete((String) reqUnit.extraData, result);
                }
                break;
            }
            // No cache flag is passed on for friend-list updates.
            case 671088676: {
                IGetStockFriendUpdate callback = (IGetStockFriendUpdate) reqUnit.callback;
                if (callback != null) {
                    callback.requestStockFriendUpdateComplete(reqStruct.reqResultObj != null ? (StockFriendUpdateData) reqStruct.reqResultObj : null);
                }
                break;
            }
            // Only a parsed result is delivered; a success with no result calls neither listener
            // method.
            case 671088678: {
                IUnfollowedWeChatFriendsCallback callback = (IUnfollowedWeChatFriendsCallback) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    callback.onUnfollowedWeChatFriendsComplete((UnfollowedWeChatRespData) reqStruct.reqResultObj);
                }
                break;
            }
            // Like the branch above, a null result produces no callback.
            case 671088679: {
                IGetLongTextCommentsBySubjectId callback = (IGetLongTextCommentsBySubjectId) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    callback.requestLongTextCommentByIdComplete((LongTextCommentsInfo) reqStruct.reqResultObj, reqStruct.oriCache);
                }
                break;
            }
            // The instanceof test also skips the branch when another listener type was stored; a
            // success with no parsed result goes to onRequestFailed with zeros and a null message.
            case 671088681:
                if (reqUnit.callback instanceof IBlockBlackListUser) {
                    IBlockBlackListUser callback = (IBlockBlackListUser) reqUnit.callback;
                    if (reqStruct.reqResultObj != null) {
                        callback.onRequestComplete2((String) reqUnit.extraData, (String) reqStruct.reqResultObj);
                    } else {
                        callback.onRequestFailed((String) reqUnit.extraData, 0, 0, null);
                    }
                }
                break;
            // Missing keys are reported as -1, the same value the request uses for a switch that
            // is not sent.
            case 671088688:
                if (reqUnit.callback instanceof IFriendRecommendSwitchCallback && reqStruct.reqResultObj instanceof HashMap) {
                    IFriendRecommendSwitchCallback callback = (IFriendRecommendSwitchCallback) reqUnit.callback;
                    HashMap result = (HashMap) reqStruct.reqResultObj;
                    callback.onRequestComplete(result.containsKey("share_to_friends") ? ((Integer) result.get("share_to_friends")).intValue() : -1, result.containsKey("show_friends") ? ((Integer) result.get("show_friends")).intValue() : -1);
                }
                break;
            // A null result produces no callback here.
            case 671088705: {
                IGetNewSessionList callback = (IGetNewSessionList) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    callback.requestNewSessionListComplete((ArrayList) reqStruct.reqResultObj, reqStruct.oriCache);
                }
                break;
            }
            // The LetterSession stored as extraData tells the listener which conversation the
            // letters belong to.
            case 671088706: {
                IGetLetterBySession callback = (IGetLetterBySession) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    ArrayList result = (ArrayList) reqStruct.reqResultObj;
                    callback.requestLetterBySessionComplete((LetterSession) reqUnit.extraData, result, reqStruct.oriCache);
                }
                break;
            }
            // Block, unblock and session delete all report the parser's Integer as an int, and
            // only when one was parsed.
            case 671088707:
            case 671088708:
            case 671088709: {
                IBlockOrUnblockLetterUser callback = (IBlockOrUnblockLetterUser) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    callback.requestBlockOrUnblockComplete(((Integer) reqStruct.reqResultObj).intValue());
                }
                break;
            }
            // The raw settings string is delivered only when parsed.
            case 671088710: {
                IGetUserRemarkArgs callback = (IGetUserRemarkArgs) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    callback.requestGetUserRemarkArgsComplete((String) reqStruct.reqResultObj);
                }
                break;
            }
            // The listener gets the setting string that was sent, not anything from reqResultObj.
            case 671088711: {
                ISetUserRemarkArgs callback = (ISetUserRemarkArgs) reqUnit.callback;
                if (callback != null) {
                    callback.requestSetUserRemarkArgsComplete((String) reqUnit.extraData);
                }
                break;
            }
            case 671088712: {
                IGetBullishBearishStockData callback = (IGetBullishBearishStockData) reqUnit.callback;
                if (callback != null) {
                    callback.requestBullishBearishStockDataComplete(reqStruct.reqResultObj != null ? (BullishBearishStockData) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            // Topic lists are delivered only when a TopicListInfo was parsed.
            case 671088713: {
                IGetTopicListCallback callback = (IGetTopicListCallback) reqUnit.callback;
                if (callback != null && reqStruct.reqResultObj != null) {
                    callback.requestTopicListComplete((TopicListInfo) reqStruct.reqResultObj);
                }
                break;
            }
            // Notifications pass null through on an empty parse, with the cache flag.
            case 671088721: {
                IGetRssNoti callback = (IGetRssNoti) reqUnit.callback;
                if (callback != null) {
                    callback.requestNotiComplete(reqStruct.reqResultObj != null ? (StockRssNotiBean) reqStruct.reqResultObj : null, reqStruct.oriCache);
                }
                break;
            }
            case 671088723:
            case 671088724: {
                IChangeProfileCallback callback = (IChangeProfileCallback) reqUnit.callback;
                // The parser returns null for a reply it could not read; that counts as a failure.
                if (reqStruct.reqResultObj instanceof SocialProfileChangeRecord) {
                    callback.requestChangeProfileComplete((SocialProfileChangeRecord) reqStruct.reqResultObj);
                } else {
                    callback.requestChangeProfileFailed(0, 0, 0, null);
                }
                break;
            }
            default:
                break;
        }
        // Network replies end the request: the worker thread stops and the unit drops its
        // references. Cached replies skip this so the same unit serves the network reply.
        if (!reqStruct.oriCache && reqUnit != null) {
            reqUnit.asyncRequest.stop_working_thread();
            reqUnit.asyncRequest = null;
            reqUnit.callback = null;
        }
    }

    /**
     * Failure path. Token errors first restart login, then the unit is removed and the failure is
     * dispatched by reqHashCode through nested switches. Most listeners get the connection code,
     * the server error code and oriCache; some also get requestCode and userDefErrorMsg, and a few
     * get no cache flag.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        QLog.d("social_request", "" + ("onReqeustFailed: reqHashCode=" + reqStruct.reqHashCode + "  errorCode=" + reqStruct.connectionCode + "|" + reqStruct.userDefErrorCode));
        // The handle from reqTag locates the unit; a cancelled or finished request returns below
        // with no callback and no login restart.
        int requestID = ((Integer) reqStruct.reqTag).intValue();
        RequestUnit reqUnit = this.mRequestHashtable.get(Integer.valueOf(requestID));
        if (reqUnit == null) {
            return;
        }
        // A -401 server code on any request, or -2 on the WeChat friends request, restarts login;
        // for example, -2 on the topic list does not.
        if (reqStruct.userDefErrorCode == -401 || (reqStruct.userDefErrorCode == -2 && reqStruct.reqHashCode == 671088678)) {
            QLog.d("social_request", "*****in fail, token invalid!");
            _startRefreshToken();
        }
        // Unlike the success path, the unit is removed even for a cache-origin failure, so a later
        // network reply for the same handle is ignored.
        this.mRequestHashtable.remove(Integer.valueOf(requestID));
        // Listener-less units only get their thread stopped, and only when the failure did not
        // come from cache.
        if (reqUnit.callback == null) {
            if (!reqStruct.oriCache) {
                reqUnit.asyncRequest.stop_working_thread();
            }
            return;
        }
        // Codes found in none of the nested switches get no callback, but the cleanup at the end
        // still runs.
        switch (reqStruct.reqHashCode) {
            case 671088725: {
                ((IGetSocialSubjectById) reqUnit.callback).onSubjectIdResult(reqStruct.connectionCode, reqStruct.userDefErrorCode, false);
                break;
            }
            // The category id from reqTag1 tells the listener which list failed; counts are
            // reported as zero.
            case 671088726: {
                ((IGetCelebrityCallback) reqUnit.callback).onCelebrityFetched((String) reqStruct.reqTag1, 0, 0, false);
                break;
            }
            // These early branches pass the connection code, the server error code and the cache
            // flag.
            case 671088641: {
                IAppeal callback = (IAppeal) reqUnit.callback;
                if (callback != null) {
                    callback.requestAppealFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            case 671088642: {
                IIllegalReport callback = (IIllegalReport) reqUnit.callback;
                if (callback != null) {
                    callback.reportIllegalFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            case 671088643: {
                IGetSendToken callback = (IGetSendToken) reqUnit.callback;
                if (callback != null) {
                    callback.requestSendTokenFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            case 671088644: {
                IGetFriendSightRank callback = (IGetFriendSightRank) reqUnit.callback;
                if (callback != null) {
                    callback.requestSightRankFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            // Delete failures carry no cache flag.
            case 671088645: {
                IDeleteSubject callback = (IDeleteSubject) reqUnit.callback;
                if (callback != null) {
                    callback.requestDelFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
                break;
            }
            case 671088646: {
                IGetCommentsBySubjectId callback = (IGetCommentsBySubjectId) reqUnit.callback;
                if (callback != null) {
                    callback.requestCommentByIdFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            case 671088647: {
                IGetStockSubjectCount callback = (IGetStockSubjectCount) reqUnit.callback;
                if (callback != null) {
                    callback.requestStockSubjectCountFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            case 671088648: {
                IGetNewRssMessageBox callback = (IGetNewRssMessageBox) reqUnit.callback;
                if (callback != null) {
                    callback.requestMsgBoxFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            case 671088649: {
                IGetNewRssCntMessageBox callback = (IGetNewRssCntMessageBox) reqUnit.callback;
                if (callback != null) {
                    callback.getNewRssCntFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
                break;
            }
            // The default branch chains further switches by code range; each inner default falls
            // through to the next switch.
            default:
                switch (reqStruct.reqHashCode) {
                    case 671088656:
                    case 671088677:
                    case 671088720: {
                        // The list failure also passes requestCode and the server message.
                        IGetRssList callback = (IGetRssList) reqUnit.callback;
                        if (callback != null) {
                            callback.requestRssListFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088657: {
                        IGetNewRssList callback = (IGetNewRssList) reqUnit.callback;
                        if (callback != null) {
                            callback.requestNewRssListFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088658:
                    case 671088680: {
                        IGetSocialList callback = (IGetSocialList) reqUnit.callback;
                        if (callback != null) {
                            callback.requestSocialListFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088659: {
                        IGetSubjectById callback = (IGetSubjectById) reqUnit.callback;
                        if (callback != null) {
                            callback.requestSubjectByIdFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088660: {
                        IGetSubjectCommentByUser callback = (IGetSubjectCommentByUser) reqUnit.callback;
                        if (callback != null) {
                            callback.requestSubjectCommentByUserFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088661: {
                        IGetStockAttitude callback = (IGetStockAttitude) reqUnit.callback;
                        if (callback != null) {
                            callback.requestUserAttitudeFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088662: {
                        IGetUserCareStockData callback = (IGetUserCareStockData) reqUnit.callback;
                        if (callback != null) {
                            callback.requestUserCareStockDataFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088663: {
                        IGetStockFriend callback = (IGetStockFriend) reqUnit.callback;
                        if (callback != null) {
                            callback.requestStockFriendFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    case 671088664: {
                        IGetStockFans callback = (IGetStockFans) reqUnit.callback;
                        if (callback != null) {
                            callback.requestStockFansFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                        }
                        break;
                    }
                    // The echoed extraData comes first so the listener can match the failed
                    // comment.
                    case 671088665: {
                        IPutRssComment callback = (IPutRssComment) reqUnit.callback;
                        if (callback != null) {
                            callback.requestPutRssCommentFailed((String) reqUnit.extraData, reqStruct.connectionCode, reqStruct.userDefErrorCode);
                        }
                        break;
                    }
                    default:
                        switch (reqStruct.reqHashCode) {
                            // Follow failures report the target openid together with a follow
                            // limit.
                            case 671088674: {
                                IFollowUser callback = (IFollowUser) reqUnit.callback;
                                if (callback != null) {
                                    int maxFollowUserCount = 0;
                                    // Server code -256 carries the follow limit in
                                    // userDefErrorMsg: "500" gives 500, unparsable text gives -1,
                                    // and any other error code leaves 0.
                                    if (reqStruct.userDefErrorCode == -256) {
                                        try {
                                            maxFollowUserCount = Integer.parseInt(reqStruct.userDefErrorMsg);
                                        } catch (Exception e) {
                                            maxFollowUserCount = -1;
                                        }
                                    }
                                    callback.requestFollowFailed((String) reqUnit.extraData, reqStruct.connectionCode, reqStruct.userDefErrorCode, maxFollowUserCount);
                                }
                                break;
                            }
                            case 671088675: {
                                IUNFollowUser callback = (IUNFollowUser) reqUnit.callback;
                                if (callback != null) {
                                    callback.requestUnfollowFailed((String) reqUnit.extraData, reqStruct.connectionCode, reqStruct.userDefErrorCode);
                                }
                                break;
                            }
                            case 671088676: {
                                IGetStockFriendUpdate callback = (IGetStockFriendUpdate) reqUnit.callback;
                                if (callback != null) {
                                    callback.requestStockFriendUpdateFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                                }
                                break;
                            }
                            // This listener also receives requestCode and the server message.
                            case 671088678: {
                                IUnfollowedWeChatFriendsCallback callback = (IUnfollowedWeChatFriendsCallback) reqUnit.callback;
                                if (callback != null) {
                                    callback.onUnfollowedWeChatFriendsFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg);
                                }
                                break;
                            }
                            case 671088679: {
                                IGetLongTextCommentsBySubjectId callback = (IGetLongTextCommentsBySubjectId) reqUnit.callback;
                                if (callback != null) {
                                    callback.requestLongTextCommentByIdFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                                }
                                break;
                            }
                            // The blacklist failure passes the server message too, and is skipped
                            // when the listener is not an IBlockBlackListUser.
                            case 671088681:
                                if (reqUnit.callback instanceof IBlockBlackListUser) {
                                    ((IBlockBlackListUser) reqUnit.callback).onRequestFailed((String) reqUnit.extraData, reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg);
                                }
                                break;
                            default:
                                switch (reqStruct.reqHashCode) {
                                    // Block, unblock and session delete share one failure method
                                    // with the cache flag.
                                    case 671088707:
                                    case 671088708:
                                    case 671088709: {
                                        IBlockOrUnblockLetterUser callback = (IBlockOrUnblockLetterUser) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestBlockOrUnblockFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                                        }
                                        break;
                                    }
                                    case 671088705: {
                                        IGetNewSessionList callback = (IGetNewSessionList) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestNewSessionListFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                                        }
                                        break;
                                    }
                                    // The stored LetterSession identifies which conversation
                                    // failed.
                                    case 671088706: {
                                        IGetLetterBySession callback = (IGetLetterBySession) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestLetterBySessionFailed((LetterSession) reqUnit.extraData, reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                                        }
                                        break;
                                    }
                                    case 671088710: {
                                        IGetUserRemarkArgs callback = (IGetUserRemarkArgs) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestGetUserRemarkArgsFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg);
                                        }
                                        break;
                                    }
                                    case 671088711: {
                                        ISetUserRemarkArgs callback = (ISetUserRemarkArgs) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestSetUserRemarkArgsFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg);
                                        }
                                        break;
                                    }
                                    case 671088712: {
                                        IGetBullishBearishStockData callback = (IGetBullishBearishStockData) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestBullishBearishStockDataFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                                        }
                                        break;
                                    }
                                    case 671088713: {
                                        IGetTopicListCallback callback = (IGetTopicListCallback) reqUnit.callback;
                                        if (callback != null) {
                                            callback.requestTopicListFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg);
                                        }
                                        break;
                                    }
                                    default:
                                        switch (reqStruct.reqHashCode) {
                                            // Subject posts and letters both report failure with
                                            // the echoed extraData.
                                            case 671088672:
                                            case 671088704: {
                                                IPutRssSubject callback = (IPutRssSubject) reqUnit.callback;
                                                if (callback != null) {
                                                    callback.requestSendSubjectFailed((String) reqUnit.extraData, reqStruct.connectionCode, reqStruct.userDefErrorCode);
                                                }
                                                break;
                                            }
                                            // Only the connection and request codes are passed;
                                            // the server error code is not.
                                            case 671088688:
                                                if (reqUnit.callback instanceof IFriendRecommendSwitchCallback) {
                                                    ((IFriendRecommendSwitchCallback) reqUnit.callback).onRequestFail(reqStruct.connectionCode, reqStruct.requestCode);
                                                }
                                                break;
                                            case 671088721: {
                                                IGetRssNoti callback = (IGetRssNoti) reqUnit.callback;
                                                if (callback != null) {
                                                    callback.requestNotiFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg, reqStruct.oriCache);
                                                }
                                                break;
                                            }
                                            // Both profile codes report failure with the full
                                            // error detail, the same method used when a success
                                            // carried no record.
                                            case 671088723:
                                            case 671088724:
                                                ((IChangeProfileCallback) reqUnit.callback).requestChangeProfileFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.userDefErrorCode, reqStruct.userDefErrorMsg);
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
        }
        // Same cleanup as the success path; after a cache-origin failure the worker thread is left
        // running while the unit is already gone.
        if (!reqStruct.oriCache && reqUnit != null) {
            reqUnit.asyncRequest.stop_working_thread();
            reqUnit.asyncRequest = null;
            reqUnit.callback = null;
        }
    }

    /**
     * Makes sure the login component is loaded, then launches its login flow with the application
     * context and code 6.
     */
    private void _startRefreshToken() {
        if (this.mPortfolioLogin == null) {
            this.mPortfolioLogin = ModuleManager.getModule(LoginComponent.class);
        }
        this.mPortfolioLogin.launchLogin(PConfigurationCore.sApplicationContext, 6);
    }

    /**
     * Listener for reqBlackListBlockUser. Both methods receive the target openid first; success
     * adds the server result string, failure adds the connection code, server error code and
     * message, with zeros and null when a success reply had no result. The dispatcher ignores the
     * int return values.
     */
    public interface IBlockBlackListUser {
        int onRequestComplete2(String str, String str2);

        int onRequestFailed(String str, int i, int i2, String str2);
    }
}
