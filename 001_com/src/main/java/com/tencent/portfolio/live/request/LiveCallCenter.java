package com.tencent.portfolio.live.request;

import android.text.TextUtils;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.live.data.ChatMsg;
import com.tencent.portfolio.live.data.GMXTData;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveCommentList;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.data.LiveNewsNums;
import com.tencent.portfolio.live.data.LiveVideoInfo;
import com.tencent.portfolio.live.data.SquareListData;
import com.tencent.portfolio.live.utils.LiveUrlConstants;
import com.tencent.portfolio.social.data.Image;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class LiveCallCenter implements TPAsyncRequestCallback {

    /**
     * Callbacks for sendLiveMsg. In every failure callback in this class, httpCode receives the
     * struct's connectionCode, logicCode its requestCode, userData its userDefErrorCode and
     * errorMsg its userDefErrorMsg, always in that order.
     */
    public interface SendLiveMsgDelegate {

        /**
         * msgId is the caller's own LiveMsg.msgId, kept in RequestUnit.extra when the request was
         * issued, so the caller can match the failure to the local message it tried to post.
         */
        void onFailed( String msgId,int httpCode,int logicCode,int userData,String errorMsg );

        /**
         * msgId again comes from RequestUnit.extra, while resultId is reqResultObj cast to String;
         * oriCache and reqResultTime are copied straight from the finished request struct.
         */
        void onComplete( final String msgId, final String resultId,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for getLiveList; onComplete receives the fields of GetLiveListRequest.LiveListData
     * unpacked into separate arguments rather than the data object itself.
     */
    public interface GetLiveListDelegate {

        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final List<LiveMsg> liveList, boolean hasMore,
                         int subNum, int onlineNum,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for sendChatMsg, filled the same way as SendLiveMsgDelegate: msgId from
     * RequestUnit.extra and, on success, resultId from reqResultObj.
     */
    public interface SendChatMsgDelegate {

        void onFailed( String msgId,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final String msgId, final String resultId,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for getChatList, fed from the four fields of GetChatListRequest.ChatListData on
     * success.
     */
    public interface GetChatListDelegate {

        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final List<ChatMsg> chatList, boolean hasMore, int subNum, int onlineNum,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for banUserChat; banUser is the uid given to banUserChat, echoed back from
     * RequestUnit.extra on both outcomes, so one delegate can serve several bans at once.
     */
    public interface BanUserChatDelegate {

        void onFailed( String banUser,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final String banUser,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for deleteChatMsg; msgId is the id passed to deleteChatMsg, echoed back from
     * RequestUnit.extra whether the call succeeds or fails.
     */
    public interface DeleteChatMsgDelegate {

        void onFailed( String msgId,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final String msgId,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for checkCenterHasNew; on success hasNew and fromUser are the two fields of
     * CheckCenterHasNewRequest.CenterHasNewData.
     */
    public interface CheckCenterHasNewDelegate {

        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( boolean hasNew, SocialUserData fromUser,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Its method names differ from GetChatListDelegate's, so one class can implement both even
     * though both are fed from GetChatListRequest.ChatListData; only chatList and hasMore reach
     * this delegate.
     */
    public interface GetCenterUserMsgDelegate {

        void onGetCenterUserMsgFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onGetCenterUserMsgComplete( final List<ChatMsg> chatList,
                                         boolean hasMore,
                                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for getSquareList; on success the parsed SquareListData is handed over whole.
     */
    public interface GetSquareListDelegate {

        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final SquareListData squareListData,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Shared by setVipSubscription and deleteVipSubscription. On success liveId and both counts
     * come from the parsed PutVipSubscriptionRequest.VipSubscriptionInfo; on failure liveId is the
     * one stored in RequestUnit.extra.
     */
    public interface SetVipSubscriptionDelegate {

        void onFailed( String liveId,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final String liveId,final int subscriptionRoomNum,final int subscriptionUinNum,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Used by setRedPublish only; setPushSwitch and setLiveNotice reuse the SetRedPublishRequest
     * parser but report to their own delegate types, chosen by routing code.
     */
    public interface SetRedPublishDelegate {

        void onFailed( String id,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final String id,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for revokeLiveMsg; publishId is the msgId given to revokeLiveMsg, read back from
     * RequestUnit.extra on both outcomes.
     */
    public interface RevokeLiveMsgDelegate {

        void onFailed( String publishId,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final String publishId,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for setTopPublish; msg is the same LiveMsg object the caller passed, and
     * isTopPublish is recovered from which of the two routing codes the struct carries.
     */
    public interface SetTopPublishDelegate {

        void onFailed( LiveMsg msg,boolean isTopPublish,int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( LiveMsg msg, boolean isTopPublish,
                         final boolean oriCache, final long reqResultTime );
    }

    /**
     * Callbacks for getRoomInfo; on success roomInfo is reqResultObj cast to LiveChatRoomInfo.
     */
    public interface GetRoomInfoDelegate {

        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( LiveChatRoomInfo roomInfo,
                         final boolean oriCache, final long reqResultTime );
    }

    public interface CheckMyRoomHasNewDelegate {
        /**
         * groupChatId is the roomId given to checkMyRoomHasNew, taken from RequestUnit.extra so
         * the caller can poll several rooms with one delegate.
         */
        void onFailed( String groupChatId, int httpCode,int logicCode,int userData,String errorMsg );

        /**
         * hasNew comes from an Integer reqResultObj that is unboxed at the call site, so the
         * parser has to leave a non-null Integer or the unboxing throws NullPointerException.
         */
        void onComplete( String groupChatId, int hasNew,
                         final boolean oriCache, final long reqResultTime );
    }

    public interface CheckLiveHasNewDelegate {
        /**
         * Failure callback for checkLiveHasNew; unlike the per-room check it carries no room id,
         * since the request covers a list of rooms sent as one string.
         */
        void onFailed( int httpCode, int logicCode, int userData, String errorMsg );

        /**
         * newLivesInfo is reqResultObj cast, unchecked, to a HashMap from String to Integer; its
         * key and value meaning is set by the CheckLiveHasNewRequest parser.
         */
        void onComplete( HashMap<String,Integer> newLivesInfo,
                         final boolean oriCache, final long reqResultTime );
    }

    public interface GetRoomInfoByUserDelegate {
        /**
         * Callbacks for getRoomInfoByUser; same data type as GetRoomInfoDelegate, but reached
         * through its own routing code.
         */
        void onFailed( int httpCode, int logicCode, int userData, String errorMsg );

        void onComplete( LiveChatRoomInfo roomInfo,
                         final boolean oriCache, final long reqResultTime );
    }

    public interface SetPushSwitchDelegate {
        /**
         * liveId comes from RequestUnit.extra and isSet from which push routing code was used, so
         * both outcomes report the state the caller asked for.
         */
        void onFailed( String liveId, boolean isSet, int httpCode, int logicCode, int userData, String errorMsg );

        void onComplete( String liveId, boolean isSet,
                         final boolean oriCache, final long reqResultTime );
    }

    public interface SetLiveNoticeDelegate {
        /**
         * Callbacks for setLiveNotice; success carries no parsed data, only the cache flag and the
         * result time.
         */
        void onFailed( int httpCode, int logicCode, int userData, String errorMsg );

        void onComplete( final boolean oriCache, final long reqResultTime );
    }

    public interface GetSquareRecommandMoreListDelegate{
        /**
         * Failure callback for getSquareRecommandMoreList, with the usual four error values from
         * the request struct.
         */
        void onGetSquareRecommandListFailed( int httpCode,int logicCode,int userData,String errorMsg );

        /**
         * bangdanNames and hotRooms are the two fields of
         * GetSquareHotMoreListRequest.SquareMoreListData; the names were given to the request
         * before it started.
         */
        void onGetSquareRecommandListComplete( ArrayList<String> bangdanNames, ArrayList<LiveChatRoomInfo> hotRooms,
                                               final boolean oriCache, final long reqResultTime );
    }

    public interface GetSquareSubsribeMoreListDelegate{
        /**
         * Failure callback for getSquareSubscribeMoreList, with the usual four error values from
         * the request struct.
         */
        void onGetSquareSubsribeListFailed( int httpCode,int logicCode,int userData,String errorMsg );

        /**
         * ownRoom, subRoomIds and subRooms are the three fields of
         * GetSquareSubscribeMoreListRequest.SquareMoreListData.
         */
        void onGetSquareSubsribeListComplete( LiveChatRoomInfo ownRoom, ArrayList<String> subRoomIds, ArrayList<LiveChatRoomInfo> subRooms,
                                              final boolean oriCache, final long reqResultTime );
    }

    public interface GetSquareGMXTMoreListDelegate{
        /**
         * Callbacks for getSquareGMXTMoreList; success hands over the parsed GMXTData whole.
         */
        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( GMXTData data, final boolean oriCache, final long reqResultTime );
    }

    public interface GetVideoPublishURLDelegate{
        /**
         * Shared by getVideoPublishUrl and getNewsVideoPublishUrl; each uses its own routing code,
         * but both routes end in this interface.
         */
        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( LiveVideoInfo info, final boolean oriCache, final long reqResultTime );
    }

    public interface GetCommentListDelegate{
        /**
         * Callbacks for getCommentList; success passes reqResultObj cast to LiveCommentList.
         */
        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( LiveCommentList data, final boolean oriCache, final long reqResultTime );
    }

    public interface PutLiveCommentDelegate{
        /**
         * Callbacks for putLiveComment; success carries no data even though the reply goes through
         * the comment list parser.
         */
        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( final boolean oriCache, final long reqResultTime );
    }

    public interface SdUpdateLiveNumsDelegate{
        /**
         * Callbacks for getLiveNewsNums; success passes reqResultObj cast, unchecked, to a List of
         * LiveNewsNums.
         */
        void onFailed( int httpCode,int logicCode,int userData,String errorMsg );

        void onComplete( List<LiveNewsNums> liveNumsInfo, final boolean oriCache, final long reqResultTime );
    }

    /**
     * Created lazily by getInstance and only assigned there, so pendingRequests and requestSeq are
     * shared by every caller of this class.
     */
    private static LiveCallCenter instance;

    /**
     * Routing codes: each call stores one in reqHashCode, and both callbacks compare it with these
     * values to choose the delegate type and method. All of them are distinct, which the if-else
     * chains rely on; a new call needs a new value and a branch in each callback.
     */
    private final int sendLiveMsgCode = 573992963;
    private final int getLiveListCode = 573992964;
    private final int sendChatMsgCode = 573992965;
    private final int getChatListCode = 573992966;
    private final int banUserChatCode = 573992967;
    private final int deleteChatMsgCode = 573992968;
    private final int checkCenterHasNewCode = 573992969;
    private final int getCenterUserMsgCode = 573992976;
    private final int getSquareListCode = 573992977;
    private final int setVipSubscriptionCode = 573992978;
    private final int deleteVipSubscriptionCode = 573992979;
    private final int setRedPublishCode = 573992980;
    private final int revokeLiveMsgCode = 573992981;
    private final int setTopPublishCode = 573992982;
    /**
     * Un-pinning has its own code so the callbacks can pass isTopPublish false without keeping the
     * flag in RequestUnit.
     */
    private final int unsetTopPublishCode = 859205654;
    private final int getRoomInfoCode = 573992983;
    private final int checkMyRoomHasNewCode = 573992984;
    private final int checkLiveHasNewCode = 573992985;
    private final int getRoomInfoByUserCode = 573992992;
    /**
     * On and off use separate codes, so the callbacks can pass the requested switch state back to
     * SetPushSwitchDelegate.
     */
    private final int setPushSwitchOnCode = 573992993;
    private final int setPushSwitchOffCode = 842428449;
    private final int setLiveNoticeCode = 573993008;
    private final int getSquareRecommandListCode = 573992994;
    private final int getSquareSubscribeListCode = 573992995;
    private final int getSquareGMXTListCode = 573992997;
    private final int getVideoPublishUrlCode = 573992996;
    /**
     * Used by putVideoAttitude, which stores no delegate; neither callback has a branch for this
     * code.
     */
    private final int putVideoAttitudeCode = 573992998;
    private final int getCommentListCode = 573992999;
    private final int putLiveCommentCode = 573993000;
    private final int getNewsVideoPublishUrlCode = 573993001;
    private final int getLiveNewsNumsCode = 573993009;

    /**
     * Counter behind nextRequestId. It starts at 0, so 0 is a valid request id and the refusals
     * are the negative returns -1 and -2.
     */
    private int requestSeq = 0;
    /**
     * Maps each request id to its RequestUnit from issue until a callback or cancelRequest removes
     * it; Hashtable synchronizes each single get, put and remove.
     */
    private Hashtable<Integer,RequestUnit> pendingRequests;

    /**
     * Private, so the only instance is the one getInstance makes.
     */
    private LiveCallCenter() {
        pendingRequests = new Hashtable<Integer, RequestUnit>();
    }

    /**
     * synchronized so two threads asking at the same time cannot each create an instance.
     */
    public static synchronized LiveCallCenter getInstance(){
        if ( null == instance ) {
            instance = new LiveCallCenter();
        }

        return instance;
    }

    /**
     * Post-increment: the first call returns 0, the next 1, and so on; after Integer.MAX_VALUE ids
     * the int wraps to negative values.
     */
    private int nextRequestId() {
        return requestSeq++;
    }

    /**
     * Stops a pending call so its delegate is never told. An unknown or already finished id is
     * ignored. The entry is removed first, so a callback that arrives afterwards finds no unit and
     * returns without touching the delegate.
     */
    public void cancelRequest( int reqId ){
        RequestUnit requestUnit = pendingRequests.get(reqId);
        pendingRequests.remove(reqId);

        if ( null != requestUnit ) {
            // cancelRequest stops the network work and stop_working_thread ends the thread begun
            // by startHttpThread; the delegate reference is dropped as well.
            requestUnit.request.cancelRequest();
            requestUnit.request.stop_working_thread();
            requestUnit.delegate = null;
        }
    }

    /**
     * Posts a live message to liveMsg.roomId and returns the request id, or -1 when no user is
     * logged in. The id is drawn before the login check, so a refused call still advances the
     * counter.
     */
    public int sendLiveMsg( LiveMsg liveMsg, SendLiveMsgDelegate delegate ){
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        // The publish URL template receives the login type through String.format; the user is
        // known to be logged in here, so the anonymous branch of formatUrl is not needed.
        reqUrl.append(String.format(LiveUrlConstants.getPublishUrl(), loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        // Common identity fields go in first, so a later put with the same key would replace them.
        addCommonParams(postNamePair);
        postNamePair.put( "type", String.valueOf(liveMsg.msgType) );
        // Type 0 sends text. Type 1 sends only the first image of imageList, with its size written
        // as width,height: a 640 by 480 image gives 640,480. Type 1 with no images, and any other
        // type, send no body beyond type, live_id and the optional stock_id.
        if ( liveMsg.msgType == 0 ) {
            // content is put as given, and Hashtable.put throws NullPointerException on a null
            // value, so a type 0 message needs non-null content.
            postNamePair.put( "content", liveMsg.content );
        }
        else if ( liveMsg.msgType == 1 && liveMsg.imageList != null && liveMsg.imageList.size() > 0 ) {
            Image imageInfo = liveMsg.imageList.get(0);
            postNamePair.put( "image", imageInfo.getImgURL() );
            postNamePair.put( "image_prop", imageInfo.getImgWidth() + "," + imageInfo.getImgHeight() );
        }
        // live_id is always put, so a null roomId throws in Hashtable.put before any request
        // starts.
        postNamePair.put( "live_id", liveMsg.roomId );

        // stockIds is optional and skipped when null; it is sent as one string, in whatever form
        // the caller built it.
        if ( liveMsg.stockIds != null ) {
            postNamePair.put( "stock_id", liveMsg.stockIds );
        }

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        // reqHashCode picks the callback branch, and reqTag carries the id back so the callback
        // can find this call's RequestUnit in pendingRequests.
        asyncRequestStruct.reqHashCode = sendLiveMsgCode;
        asyncRequestStruct.reqTag = reqId;
        // buildCookieHeader returns null only for a logged-out user; the check above means a
        // Cookie header is present here.
        asyncRequestStruct.header = buildCookieHeader();

        // Each call starts the worker thread, named after its action, before handing the struct
        // over with doRequest; the request gets this instance as its callback.
        SendLiveMsgRequest liveMsgRequest = new SendLiveMsgRequest(this);
        liveMsgRequest.startHttpThread("executePublishLive");
        liveMsgRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = liveMsgRequest;
        // extra keeps the caller's local msgId so both callbacks can pass it back alongside the
        // result or the error.
        requestUnit.extra = liveMsg.msgId;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Fetches a page of live messages for roomId. There is no login check: when logged out,
     * addCommonParams sends only openid=anonymous, formatUrl fills in "0" and no cookie header is
     * set.
     */
    public int getLiveList( String roomId, String begin, int limit, String end,
                             GetLiveListDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        // v=2 is a fixed value sent by both list calls, getLiveList and getChatList.
        postNamePair.put( "v", "2" );
        postNamePair.put( "live_id", roomId );

        // begin and end are paging bounds sent only when non-empty; limit is always sent as
        // decimal text, so 20 becomes "20" and 0 or a negative value goes out unchanged.
        if ( !TextUtils.isEmpty(begin) ) {
            postNamePair.put( "begin", begin );
        }
        postNamePair.put( "limit", String.valueOf(limit) );

        if ( !TextUtils.isEmpty(end) ) {
            postNamePair.put( "end", end );
        }

        reqUrl.append(formatUrl(LiveUrlConstants.getLiveListUrl()));
        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getLiveListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        // No extra is stored, since the parsed list data carries everything the delegate receives.
        GetLiveListRequest liveListRequest = new GetLiveListRequest(this);
        liveListRequest.startHttpThread( "executeGetLiveList" );
        liveListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = liveListRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Sends a chat message to chatMsg.roomId under the key groupChatId; returns -1 when logged
     * out, with the id already drawn as in sendLiveMsg.
     */
    public int sendChatMsg( ChatMsg chatMsg, SendChatMsgDelegate delegate ){
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getPutGroupChatMsgUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "groupChatId", chatMsg.roomId );
        postNamePair.put( "type", String.valueOf(chatMsg.msgType) );
        // Body rules as in sendLiveMsg: text for type 0, first image and its width,height for type
        // 1 with a non-empty image list.
        if ( chatMsg.msgType == 0 ) {
            postNamePair.put( "content", chatMsg.content );
        }
        else if ( chatMsg.msgType == 1 && chatMsg.imageList != null && chatMsg.imageList.size() > 0 ) {
            Image imageInfo = chatMsg.imageList.get(0);
            postNamePair.put( "image", imageInfo.getImgURL() );
            postNamePair.put( "image_prop", imageInfo.getImgWidth() + "," + imageInfo.getImgHeight() );
        }

        if ( chatMsg.stockIds != null ) {
            postNamePair.put( "stock_id", chatMsg.stockIds );
        }
        // For a reply the parent's msgId goes as parentId; that id must be non-null, since
        // Hashtable.put rejects null values.
        if ( chatMsg.replyInfo != null ) {
            postNamePair.put( "parentId", chatMsg.replyInfo.msgId );
        }

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = sendChatMsgCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        SendChatMsgRequest chatMsgRequest = new SendChatMsgRequest(this);
        chatMsgRequest.startHttpThread("executeSendGroupChatMsg");
        chatMsgRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = chatMsgRequest;
        requestUnit.extra = chatMsg.msgId;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Paging as in getLiveList, plus two optional filters sent only when non-empty; getOwnType
     * goes under the key owner.
     */
    public int getChatList( String roomId, String begin, int limit, String end,
                             String filterType, String getOwnType, GetChatListDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "v", "2" );
        postNamePair.put( "groupChatId", roomId );

        if ( !TextUtils.isEmpty(begin) ) {
            postNamePair.put( "begin", begin );
        }
        postNamePair.put( "limit", String.valueOf(limit) );

        if ( !TextUtils.isEmpty(end) ) {
            postNamePair.put( "end", end );
        }
        if ( !TextUtils.isEmpty(filterType) ) {
            postNamePair.put( "filterType", filterType);
        }
        if ( !TextUtils.isEmpty(getOwnType) ) {
            postNamePair.put( "owner", getOwnType );
        }

        reqUrl.append(formatUrl(LiveUrlConstants.getGroupChatMsgUrl()));
        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getChatListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        // GetChatListRequest also parses getCenterUserMsg replies; the routing code keeps the two
        // results apart.
        GetChatListRequest chatListRequest = new GetChatListRequest(this);
        chatListRequest.startHttpThread("executeGetGroupChatMsg");
        chatListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = chatListRequest;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Bans uid from chatting in roomId; returns -1 when logged out. uid is stored as extra so both
     * callbacks can name the user.
     */
    public int banUserChat( String roomId, String uid, BanUserChatDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getBanUserChatUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "groupChatId", roomId );
        postNamePair.put( "banUser", uid );

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = banUserChatCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        BanUserChatRequest banUserChatRequest = new BanUserChatRequest(this);
        banUserChatRequest.startHttpThread("executeBanUserChat");
        banUserChatRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = banUserChatRequest;
        requestUnit.extra = uid;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Deletes one chat message; returns -1 when logged out. msgId is stored as extra for both
     * callbacks.
     */
    public int deleteChatMsg( String roomId, String msgId, DeleteChatMsgDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getDelGroupChatMsgUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "groupChatId", roomId );
        postNamePair.put( "msgId", msgId );

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = deleteChatMsgCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        DeleteChatMsgRequest deleteChatMsgRequest = new DeleteChatMsgRequest(this);
        deleteChatMsgRequest.startHttpThread("executeDeleteChatMsg");
        deleteChatMsgRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = deleteChatMsgRequest;
        requestUnit.extra = msgId;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Asks whether the logged-in user's message center has news; returns -1 when logged out.
     * lastId is sent only when non-empty, so without it the body has no lastId key at all.
     */
    public int checkCenterHasNew( String lastId, CheckCenterHasNewDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getCheckUserNewMsgUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        if ( !TextUtils.isEmpty(lastId) ) {
            postNamePair.put( "lastId", lastId );
        }

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = checkCenterHasNewCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        CheckCenterHasNewRequest centerHasNewRequest = new CheckCenterHasNewRequest(this);
        centerHasNewRequest.startHttpThread("executeCheckCenterHasNew");
        centerHasNewRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = centerHasNewRequest;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Fetches the user's center messages; returns -1 when logged out. lastId is sent under the key
     * begin, limit is always sent and parseImage is fixed at 1.
     */
    public int getCenterUserMsg( String lastId, int limit, GetCenterUserMsgDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getUserMsgUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        if ( !TextUtils.isEmpty(lastId) ) {
            postNamePair.put( "begin", lastId );
        }
        postNamePair.put( "limit", String.valueOf(limit) );
        postNamePair.put( "parseImage", "1" );

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getCenterUserMsgCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        // The reply is parsed by GetChatListRequest, so it yields a ChatListData, of which only
        // chatList and hasMore reach the delegate.
        GetChatListRequest centerMsgRequest = new GetChatListRequest(this);
        centerMsgRequest.startHttpThread("executeGetCenterUserMsg");
        centerMsgRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = centerMsgRequest;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Fetches the square list; no login check, and no extra is kept.
     */
    public int getSquareList( GetSquareListDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);

        reqUrl.append(formatUrl(LiveUrlConstants.getSquareListUrl()));
        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getSquareListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        // needCacheData is set to false here and in the subscription, red, pin, push, notice and
        // square-list calls; the other calls leave the struct's default.
        asyncRequestStruct.needCacheData = false;

        GetSquareListRequest squareListRequest = new GetSquareListRequest(this);
        squareListRequest.startHttpThread( "executeGetSquareList" );
        squareListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = squareListRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Subscribes to liveId. Login is checked before the id is drawn, unlike sendLiveMsg, so a
     * refusal returns -1 without advancing the counter.
     */
    public int setVipSubscription( String liveId, SetVipSubscriptionDelegate delegate ) {

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        reqUrl.append(formatUrl(LiveUrlConstants.getPutVipSubscriptionUrl()));
        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "live_id", liveId );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = setVipSubscriptionCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        PutVipSubscriptionRequest vipSubscriptionRequest = new PutVipSubscriptionRequest(this);
        vipSubscriptionRequest.startHttpThread("executePutVipSubscription");
        vipSubscriptionRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = vipSubscriptionRequest;
        // liveId is kept as extra for onFailed; on success the delegate gets the liveId from the
        // parsed reply instead.
        requestUnit.extra = liveId;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Same body and parser as setVipSubscription; only the URL, thread name and routing code
     * differ, and both codes land in one delegate branch in each callback.
     */
    public int deleteVipSubscription( String liveId, SetVipSubscriptionDelegate delegate ) {

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        reqUrl.append(formatUrl(LiveUrlConstants.getDelVipSubscriptionUrl()));
        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "live_id", liveId );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = deleteVipSubscriptionCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        PutVipSubscriptionRequest vipSubscriptionRequest = new PutVipSubscriptionRequest(this);
        vipSubscriptionRequest.startHttpThread("executeDelVipSubscription");
        vipSubscriptionRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = vipSubscriptionRequest;
        requestUnit.extra = liveId;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Marks the item id red or not; returns -1 when logged out, with the login check ahead of the
     * id draw.
     */
    public int setRedPublish( String id, boolean isRed, SetRedPublishDelegate delegate ) {

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        reqUrl.append(formatUrl(LiveUrlConstants.getSetRedPublishUrl()));
        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "id", id );
        // op is 1 when isRed is true and 0 when false; setTopPublish, setPushSwitch and
        // setLiveNotice use the same 1 and 0 scheme.
        postNamePair.put( "op", String.valueOf(isRed?1:0) );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = setRedPublishCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        SetRedPublishRequest redPublishRequest = new SetRedPublishRequest(this);
        redPublishRequest.startHttpThread("executeSetRedPublish");
        redPublishRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = redPublishRequest;
        requestUnit.extra = id;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Revokes a live message; returns -1 when logged out, checked before the id draw.
     */
    public int revokeLiveMsg( String roomId, String msgId, RevokeLiveMsgDelegate delegate ) {
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getRevokePublishUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "live_id", roomId );
        // msgId is sent as publish_id and kept as extra, so RevokeLiveMsgDelegate gets it back as
        // publishId.
        postNamePair.put( "publish_id", msgId );

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = revokeLiveMsgCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        // Reuses the DeleteChatMsgRequest parser; revokeLiveMsgCode, not the request class, sends
        // the result to RevokeLiveMsgDelegate.
        DeleteChatMsgRequest deleteChatMsgRequest = new DeleteChatMsgRequest(this);
        deleteChatMsgRequest.startHttpThread("executeRevokeLiveMsg");
        deleteChatMsgRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = deleteChatMsgRequest;
        requestUnit.extra = msgId;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Pins or unpins a live message. Returns -1 when logged out and -2 for a null liveMsg; the
     * login check comes first, so a logged-out call with null gets -1.
     */
    public int setTopPublish( LiveMsg liveMsg, boolean isTopPublish, SetTopPublishDelegate delegate ) {

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        if ( null == liveMsg ) {
            return -2;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        reqUrl.append(formatUrl(LiveUrlConstants.getSetTopUrl()));
        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "id", liveMsg.msgId );
        postNamePair.put( "op", String.valueOf(isTopPublish?1:0) );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        // The code depends on isTopPublish so the callbacks can rebuild the flag: true gives
        // setTopPublishCode, false gives unsetTopPublishCode.
        if ( isTopPublish ) {
            asyncRequestStruct.reqHashCode = setTopPublishCode;
        }
        else {
            asyncRequestStruct.reqHashCode = unsetTopPublishCode;
        }
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        SetTopPublishRequest redPublishRequest = new SetTopPublishRequest(this);
        redPublishRequest.startHttpThread("executeSetTopPublish");
        redPublishRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = redPublishRequest;
        // The whole LiveMsg is kept as extra and handed back on both outcomes, so the caller gets
        // the same object it passed.
        requestUnit.extra = liveMsg;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Fetches room details by groupChatId. There is no login check: when logged out the URL still
     * gets getLoginType(), the body carries only openid=anonymous and the header is null.
     */
    public int getRoomInfo( String roomId, GetRoomInfoDelegate delegate ) {
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getGroupChatInfoUrl(),loginModule.getLoginType()));

        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "groupChatId", roomId );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getRoomInfoCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        GetRoomInfoRequest roomInfoRequest = new GetRoomInfoRequest(this);
        roomInfoRequest.startHttpThread("executeGetRoomInfo");
        roomInfoRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = roomInfoRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * The live room a user owns, asked on the room info endpoint by the user's openid instead of a
     * room id (the parameter name is a guess); same reply and parser as getRoomInfo.
     */
    public int getRoomInfoByUser( String userId, GetRoomInfoByUserDelegate delegate ) {
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        String url = PMIGReport.combineUrl(String.format(LiveUrlConstants.getGroupChatInfoUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        // This put replaces the openid that addCommonParams stored, which is the caller's own
        // openid or "anonymous"; a null userId throws in Hashtable.put.
        postNamePair.put( "openid", userId );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        // Its own routing code sends the result to GetRoomInfoByUserDelegate rather than
        // GetRoomInfoDelegate.
        asyncRequestStruct.reqHashCode = getRoomInfoByUserCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        GetRoomInfoRequest roomInfoRequest = new GetRoomInfoRequest(this);
        roomInfoRequest.startHttpThread("executeGetRoomInfoByUser");
        roomInfoRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = roomInfoRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Checks one room for new messages since lastId; returns -1 when logged out. roomId is kept as
     * extra so the delegate learns which room answered.
     */
    public int checkMyRoomHasNew( String roomId, String lastId, CheckMyRoomHasNewDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getCheckNewGroupChatUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "groupChatId", roomId );
        if ( !TextUtils.isEmpty(lastId) ) {
            postNamePair.put( "lastId", lastId );
        }

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = checkMyRoomHasNewCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        CheckMyRoomHasNewRequest myRoomHasNewRequest = new CheckMyRoomHasNewRequest(this);
        myRoomHasNewRequest.startHttpThread("executeCheckMyRoomHasNew");
        myRoomHasNewRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = myRoomHasNewRequest;
        requestUnit.extra = roomId;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Asks for unread counts of several rooms at once. Returns -1 when logged out and -2 for a
     * null or empty roomIdList; the id is drawn before both checks.
     */
    public int checkLiveHasNew( String roomIdList, CheckLiveHasNewDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        if ( TextUtils.isEmpty(roomIdList) ) {
            return -2;
        }

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getUnreadNumUrl(),loginModule.getLoginType()));

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        // roomIdList is sent as a single string under unreadmsginfo; its format is up to the
        // caller.
        postNamePair.put( "unreadmsginfo", roomIdList );

        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = checkLiveHasNewCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        CheckLiveHasNewRequest liveHasNewRequest = new CheckLiveHasNewRequest(this);
        liveHasNewRequest.startHttpThread("executeCheckLiveHasNew");
        liveHasNewRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = liveHasNewRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }


    /**
     * Turns push on or off for liveId; returns -1 when logged out, checked before the id draw.
     */
    public int setPushSwitch( String liveId, boolean isPushSwitchOn, SetPushSwitchDelegate delegate ) {
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        reqUrl.append(formatUrl(LiveUrlConstants.getSetPushSwitchUrl()));
        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "live_id", liveId );
        postNamePair.put( "op", String.valueOf(isPushSwitchOn?1:0) );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        // The code depends on isPushSwitchOn, so the callbacks pass the requested state back
        // without storing it in RequestUnit.
        if ( isPushSwitchOn ) {
            asyncRequestStruct.reqHashCode = setPushSwitchOnCode;
        }
        else {
            asyncRequestStruct.reqHashCode = setPushSwitchOffCode;
        }
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        // Reuses the SetRedPublishRequest parser; the routing code alone decides which delegate is
        // told.
        SetRedPublishRequest redPublishRequest = new SetRedPublishRequest(this);
        redPublishRequest.startHttpThread("executeSetPushSwitch");
        redPublishRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = redPublishRequest;
        requestUnit.extra = liveId;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Sets or clears notice noticeId on liveId; returns -1 when logged out. noticeId goes as its
     * decimal text, so 3 becomes "3", and op follows isSet as 1 or 0.
     */
    public int setLiveNotice( String liveId, boolean isSet, int  noticeId, SetLiveNoticeDelegate delegate ) {
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return -1;
        }

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        reqUrl.append(formatUrl(LiveUrlConstants.getSetLiveNoticeUrl()));
        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "notice_id", String.valueOf(noticeId) );
        postNamePair.put( "live_id", liveId );
        postNamePair.put( "op", String.valueOf(isSet?1:0) );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = setLiveNoticeCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        SetRedPublishRequest redPublishRequest = new SetRedPublishRequest(this);
        redPublishRequest.startHttpThread("executeSetLiveNotice");
        redPublishRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = redPublishRequest;
        requestUnit.extra = liveId;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }




    /**
     * Fetches the ranking list. moreRoomIds, when non-empty, is appended to the URL with a leading
     * ampersand as live_ids, so it joins the query already in the template; the text is not
     * URL-encoded.
     */
    public int getSquareRecommandMoreList( String moreRoomIds, ArrayList<String> bangdanName, GetSquareRecommandMoreListDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);

        reqUrl.append(formatUrl(LiveUrlConstants.getRankListUrl()));
        if ( moreRoomIds != null && moreRoomIds.length() > 0 ) {
            reqUrl.append("&live_ids=" + moreRoomIds);
        }
        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getSquareRecommandListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        GetSquareHotMoreListRequest squareHotListRequest = new GetSquareHotMoreListRequest(this);
        // The names are handed to the request before it starts; on success they come back as
        // bangdanNames in SquareMoreListData.
        squareHotListRequest.setBangdanNames(bangdanName);
        squareHotListRequest.startHttpThread( "executeGetSquareRecommandList" );
        squareHotListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = squareHotListRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }



    /**
     * Fetches the subscription list; moreRoomIds is appended as live_ids under the same rule as in
     * the ranking list call.
     */
    public int getSquareSubscribeMoreList( String moreRoomIds, GetSquareSubsribeMoreListDelegate delegate ) {
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);

        reqUrl.append(formatUrl(LiveUrlConstants.getSubscriptionListUrl()));
        if ( moreRoomIds != null && moreRoomIds.length() > 0 ) {
            reqUrl.append("&live_ids=" + moreRoomIds);
        }
        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getSquareSubscribeListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        GetSquareSubscribeMoreListRequest subReq = new GetSquareSubscribeMoreListRequest(this);
        subReq.startHttpThread( "executeGetSquareSubsribeList" );
        subReq.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = subReq;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Fetches the recommended list. With reqNum 10, moreBeginId "a" and liveIds "b", the URL ends
     * with &limit=10&begin=a&file_id=b; with moreBeginId null it ends with &limit=10 only.
     */
    public int getSquareGMXTMoreList( String moreBeginId,String liveIds, int reqNum, GetSquareGMXTMoreListDelegate delegate ){
        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);

        reqUrl.append(formatUrl(LiveUrlConstants.getRecommendVodListUrl()));
        reqUrl.append("&limit="+reqNum);
        // begin and file_id go together only when moreBeginId is non-null; liveIds is concatenated
        // as it is, so a null liveIds becomes the text "null".
        if ( moreBeginId != null ){
            reqUrl.append("&begin="+moreBeginId);
            reqUrl.append("&file_id="+liveIds);
        }
        asyncRequestStruct.url = PMIGReport.combineUrl(reqUrl.toString());
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getSquareGMXTListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();
        asyncRequestStruct.needCacheData = false;

        GetSquareGMXTListRequest squareHotListRequest = new GetSquareGMXTListRequest(this);
        squareHotListRequest.startHttpThread( "executeGetGMXTList" );
        squareHotListRequest.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = squareHotListRequest;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Asks for a video publish URL for liveId; there is no login check, and type is fixed at 1.
     */
    public int getVideoPublishUrl( String liveId, GetVideoPublishURLDelegate delegate ) {
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getCreateLiveVideoUrl(),loginModule.getLoginType()));

        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "live_id", liveId );
        postNamePair.put( "type", "1" );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getVideoPublishUrlCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        GetVideoPublishURLRequest request = new GetVideoPublishURLRequest(this);
        request.startHttpThread("executeGetVideoPublishURL");
        request.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Sends an attitude on publishId with src fixed to live; the liveId argument is not put in the
     * body. No delegate is stored, so either callback only stops the thread and removes the entry.
     */
    public int putVideoAttitude( String publishId,String attitude,String liveId ){
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getPutLiveLikeUrl(),loginModule.getLoginType()));

        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "publish_id", publishId );
        postNamePair.put( "attitude", attitude );
        postNamePair.put( "src","live" );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = putVideoAttitudeCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        // Reuses GetVideoPublishURLRequest and even its thread name; putVideoAttitudeCode keeps
        // the struct apart in the callbacks.
        GetVideoPublishURLRequest request = new GetVideoPublishURLRequest(this);
        request.startHttpThread("executeGetVideoPublishURL");
        request.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Fetches comments for liveId, which is sent as publish_id; no login check.
     */
    public int getCommentList( String liveId, String begin, String limit, GetCommentListDelegate delegate ){
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getCommentListUrl(),loginModule.getLoginType()));

        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);

        // Defaults fill gaps: with begin null and limit "" the body gets begin "" and limit "20";
        // with begin "x" and limit "5" it gets those values.
        String realBegin = "";
        if (!TextUtils.isEmpty(begin))
            realBegin =  begin;
        String realLimite= "20";
        if (!TextUtils.isEmpty(limit))
            realLimite= limit;

        postNamePair.put( "publish_id", liveId );
        postNamePair.put( "begin",realBegin );
        postNamePair.put( "limit", realLimite );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getCommentListCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        GetCommentListRequest request = new GetCommentListRequest(this);
        request.startHttpThread("executeGetCommentList");
        request.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.delegate = delegate;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Posts a comment; liveId is sent as parent_id and rootId as root_id, and there is no login
     * check.
     */
    public int putLiveComment( String liveId, String rootId, String content, PutLiveCommentDelegate delegate ){
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);

        int reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        StringBuffer reqUrl = new StringBuffer();
        reqUrl.append(String.format(LiveUrlConstants.getPutLiveCommentUrl(),loginModule.getLoginType()));

        String url = PMIGReport.combineUrl(reqUrl.toString());

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);

        // Null or empty ids become "", because Hashtable.put rejects null and the keys are always
        // put.
        String realLiveId = "";
        if (!TextUtils.isEmpty(liveId))
            realLiveId =  liveId;
        String realRootId = "";
        if (!TextUtils.isEmpty(rootId))
            realRootId = rootId;
        // an empty comment is sent as an empty content string
        if (TextUtils.isEmpty(content))
            content = "";

        postNamePair.put( "parent_id", realLiveId );
        postNamePair.put( "root_id",realRootId );
        postNamePair.put( "content", content );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = putLiveCommentCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        // Reuses GetCommentListRequest; on success PutLiveCommentDelegate gets only the cache flag
        // and the time, not the parsed result.
        GetCommentListRequest request = new GetCommentListRequest(this);
        request.startHttpThread("executePutLiveComment");
        request.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.request = request;
        requestUnit.delegate = delegate;

        pendingRequests.put( reqId, requestUnit );

        return reqId;
    }

    /**
     * Unlike most calls it checks the LoginComponent for null and puts the login type in the body
     * as check instead of formatting it into the URL; it returns -1 without drawing an id when not
     * logged in.
     */
    public int getNewsVideoPublishUrl( String liveId, GetVideoPublishURLDelegate delegate ){
        int reqId = -1;
        LoginComponent loginComponent = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if (loginComponent == null || !loginComponent.isLoggedIn() ) {
            return reqId;
        }

        reqId = nextRequestId();

        AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

        String reqUrl = LiveUrlConstants.getCreateNewsLiveVideoUrl();
        String url = PMIGReport.combineUrl(reqUrl);

        Hashtable<String,String> postNamePair = new Hashtable<>();
        addCommonParams(postNamePair);
        postNamePair.put( "live_id", liveId );
        // These puts replace the openid from addCommonParams and add raw login values without its
        // null-to-empty step, so each getter has to return non-null for Hashtable.put.
        postNamePair.put( "openid", loginComponent.getOpenId() );
        postNamePair.put( "check", String.valueOf(loginComponent.getLoginType()) );
        postNamePair.put( "appid", loginComponent.getAppId() );
        postNamePair.put( "fskey", loginComponent.getFsKey() );
        postNamePair.put( "access_token", loginComponent.getAccessToken() );
        postNamePair.put( "_appName", "android" );

        asyncRequestStruct.url = url;
        asyncRequestStruct.postNamePair = postNamePair;
        asyncRequestStruct.reqHashCode = getNewsVideoPublishUrlCode;
        asyncRequestStruct.reqTag = reqId;
        asyncRequestStruct.header = buildCookieHeader();

        GetVideoPublishURLRequest request = new GetVideoPublishURLRequest(this);
        request.startHttpThread("executeGetNewsVideoPublishURL");
        request.doRequest(asyncRequestStruct);

        RequestUnit requestUnit = new RequestUnit();
        requestUnit.delegate = delegate;
        requestUnit.request = request;

        pendingRequests.put(reqId, requestUnit);

        return reqId;
    }

    /**
     * Same login handling and body as getNewsVideoPublishUrl, with roomIds sent as live_ids;
     * returns the new id, or -1 when no user is logged in.
     */
    public int getLiveNewsNums( String roomIds, SdUpdateLiveNumsDelegate delegate ) {
        int reqId = -1;
        LoginComponent loginComponent = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        // All work sits inside this branch, so a logged-out call leaves reqId at -1 and never
        // touches the counter.
        if (loginComponent != null && loginComponent.isLoggedIn()) {
            reqId = nextRequestId();

            AsyncRequestStruct asyncRequestStruct = new AsyncRequestStruct();

            String reqUrl = LiveUrlConstants.getNewsLiveNumsUrl();
            String url = PMIGReport.combineUrl(reqUrl);

            Hashtable<String,String> postNamePair = new Hashtable<>();
            addCommonParams(postNamePair);
            postNamePair.put( "live_ids", roomIds );
            postNamePair.put( "openid", loginComponent.getOpenId() );
            postNamePair.put( "check", String.valueOf(loginComponent.getLoginType()) );
            postNamePair.put( "appid", loginComponent.getAppId() );
            postNamePair.put( "fskey", loginComponent.getFsKey() );
            postNamePair.put( "access_token", loginComponent.getAccessToken() );
            postNamePair.put( "_appName", "android" );

            asyncRequestStruct.url = url;
            asyncRequestStruct.postNamePair = postNamePair;
            asyncRequestStruct.reqHashCode = getLiveNewsNumsCode;
            asyncRequestStruct.reqTag = reqId;
            asyncRequestStruct.header = buildCookieHeader();

            GetLiveNewsNumsRequest request = new GetLiveNewsNumsRequest(this);
            request.startHttpThread("executeGetNewsLiveStatusURL");
            request.doRequest(asyncRequestStruct);

            RequestUnit requestUnit = new RequestUnit();
            requestUnit.delegate = delegate;
            requestUnit.request = request;

            pendingRequests.put(reqId, requestUnit);
        }

        return reqId;
    }

    /**
     * Runs for each finished request: it looks up the unit by reqTag, removes it so an id
     * completes once, stops the worker thread, dispatches on reqHashCode and clears the delegate.
     * A cancelled or unknown id returns early.
     */
    @Override
    public void onRequestComplete( AsyncRequestStruct requestStruct ) {
        int reqId = (int)requestStruct.reqTag;
        RequestUnit requestUnit = pendingRequests.get(reqId);
        pendingRequests.remove(reqId);

        if ( null == requestUnit ) {
            return;
        }

        // The request field is nulled once its thread is stopped, so the unit no longer holds the
        // finished request.
        if ( null != requestUnit.request ) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }

        if ( null != requestUnit.delegate ) {
            // Branches compare reqHashCode with the routing codes; a code with no branch calls
            // nothing and still has its delegate cleared at the end.
            if ( requestStruct.reqHashCode == sendLiveMsgCode ) {
                ((SendLiveMsgDelegate)requestUnit.delegate).onComplete((String)requestUnit.extra,(String)requestStruct.reqResultObj,
                        requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getLiveListCode ) {
                // reqResultObj is cast to the type the matching parser produces; if a parser left
                // some other type the cast would throw ClassCastException.
                GetLiveListRequest.LiveListData liveListData = (GetLiveListRequest.LiveListData)requestStruct.reqResultObj;
                ((GetLiveListDelegate)requestUnit.delegate).onComplete(liveListData.liveList,liveListData.hasMore,
                        liveListData.subNum, liveListData.onlineNum,requestStruct.oriCache,requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == sendChatMsgCode ) {
                ((SendChatMsgDelegate)requestUnit.delegate).onComplete((String)requestUnit.extra,(String)requestStruct.reqResultObj,
                        requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getChatListCode ) {
                GetChatListRequest.ChatListData chatListData = (GetChatListRequest.ChatListData)requestStruct.reqResultObj;
                ((GetChatListDelegate)requestUnit.delegate).onComplete(chatListData.chatList,chatListData.hasMore,
                        chatListData.subNum, chatListData.onlineNum,
                        requestStruct.oriCache,requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == banUserChatCode ) {
                ((BanUserChatDelegate)requestUnit.delegate).onComplete(
                        (String)requestUnit.extra, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == deleteChatMsgCode ) {
                ((DeleteChatMsgDelegate)requestUnit.delegate).onComplete(
                        (String)requestUnit.extra, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == checkCenterHasNewCode ) {
                CheckCenterHasNewRequest.CenterHasNewData hasNewData = (CheckCenterHasNewRequest.CenterHasNewData)requestStruct.reqResultObj;
                ((CheckCenterHasNewDelegate)requestUnit.delegate).onComplete(
                        hasNewData.hasNew, hasNewData.fromUser, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getCenterUserMsgCode ) {
                GetChatListRequest.ChatListData userMsgData = (GetChatListRequest.ChatListData)requestStruct.reqResultObj;
                ((GetCenterUserMsgDelegate)requestUnit.delegate).onGetCenterUserMsgComplete(
                        userMsgData.chatList,
                        userMsgData.hasMore, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getSquareListCode ) {
                SquareListData squareListData = (SquareListData)requestStruct.reqResultObj;
                ((GetSquareListDelegate)requestUnit.delegate).onComplete(squareListData, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == setVipSubscriptionCode || requestStruct.reqHashCode == deleteVipSubscriptionCode) {
                // Set and delete share this branch, so the delegate cannot tell them apart from
                // the arguments; liveId here comes from the parsed reply, not from extra.
                PutVipSubscriptionRequest.VipSubscriptionInfo vipSubscriptionInfo = (PutVipSubscriptionRequest.VipSubscriptionInfo)requestStruct.reqResultObj;
                ((SetVipSubscriptionDelegate)requestUnit.delegate).onComplete(
                        vipSubscriptionInfo.liveId,
                        vipSubscriptionInfo.subscriptionRoomNum,
                        vipSubscriptionInfo.subscriptionUinNum,
                        requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == setRedPublishCode ) {
                String id = (String)requestUnit.extra;
                ((SetRedPublishDelegate)requestUnit.delegate).onComplete(
                        id, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == revokeLiveMsgCode ) {
                String msgId = (String)requestUnit.extra;
                ((RevokeLiveMsgDelegate)requestUnit.delegate).onComplete(
                        msgId, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == setTopPublishCode ) {
                // The pinned state passed on is fixed per branch: true here for setTopPublishCode,
                // false in the next branch for unsetTopPublishCode.
                LiveMsg liveMsg = (LiveMsg)requestUnit.extra;
                ((SetTopPublishDelegate)requestUnit.delegate).onComplete(
                        liveMsg, true, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == unsetTopPublishCode ) {
                LiveMsg liveMsg = (LiveMsg)requestUnit.extra;
                ((SetTopPublishDelegate)requestUnit.delegate).onComplete(
                        liveMsg, false, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getRoomInfoCode ) {
                LiveChatRoomInfo roomInfo = (LiveChatRoomInfo)requestStruct.reqResultObj;
                ((GetRoomInfoDelegate)requestUnit.delegate).onComplete(
                        roomInfo, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == checkMyRoomHasNewCode ) {
                String groupChatId = (String)requestUnit.extra;
                // Unboxed when passed to the int parameter, so a null result would throw
                // NullPointerException at the call.
                Integer hasNew = (Integer) requestStruct.reqResultObj;
                ((CheckMyRoomHasNewDelegate)requestUnit.delegate).onComplete(
                        groupChatId, hasNew, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == checkLiveHasNewCode ) {
                // Unchecked cast; the map's types are only as right as the CheckLiveHasNewRequest
                // parser makes them.
                HashMap<String,Integer> newLivesInfo = (HashMap<String,Integer>)requestStruct.reqResultObj;
                ((CheckLiveHasNewDelegate)requestUnit.delegate).onComplete(
                        newLivesInfo, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getRoomInfoByUserCode ) {
                LiveChatRoomInfo roomInfo = (LiveChatRoomInfo)requestStruct.reqResultObj;
                ((GetRoomInfoByUserDelegate)requestUnit.delegate).onComplete(
                        roomInfo, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == setPushSwitchOnCode ) {
                ((SetPushSwitchDelegate)requestUnit.delegate).onComplete(
                        (String)requestUnit.extra, true, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == setPushSwitchOffCode ) {
                ((SetPushSwitchDelegate)requestUnit.delegate).onComplete(
                        (String)requestUnit.extra, false, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getSquareRecommandListCode ) {
                GetSquareHotMoreListRequest.SquareMoreListData squareListData = (GetSquareHotMoreListRequest.SquareMoreListData)requestStruct.reqResultObj;
                ((GetSquareRecommandMoreListDelegate)requestUnit.delegate).onGetSquareRecommandListComplete(
                        squareListData.bangdanNames,squareListData.hotRooms, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getSquareSubscribeListCode ) {
                GetSquareSubscribeMoreListRequest.SquareMoreListData subListData = (GetSquareSubscribeMoreListRequest.SquareMoreListData)requestStruct.reqResultObj;
                ((GetSquareSubsribeMoreListDelegate)requestUnit.delegate).onGetSquareSubsribeListComplete(
                        subListData.ownRoom,subListData.subRoomIds,subListData.subRooms, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getVideoPublishUrlCode ) {
                LiveVideoInfo videoInfo = (LiveVideoInfo)requestStruct.reqResultObj;
                ((GetVideoPublishURLDelegate)requestUnit.delegate).onComplete(
                        videoInfo, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getSquareGMXTListCode ) {
                GMXTData subListData = (GMXTData)requestStruct.reqResultObj;
                ((GetSquareGMXTMoreListDelegate)requestUnit.delegate).onComplete(
                        subListData, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == setLiveNoticeCode ) {
                ((SetLiveNoticeDelegate)requestUnit.delegate).onComplete(
                        requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getCommentListCode ) {
                LiveCommentList videoInfo = (LiveCommentList)requestStruct.reqResultObj;
                ((GetCommentListDelegate)requestUnit.delegate).onComplete(
                        videoInfo, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == putLiveCommentCode ) {
                ((PutLiveCommentDelegate)requestUnit.delegate).onComplete(
                        requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getNewsVideoPublishUrlCode ) {
                LiveVideoInfo info = (LiveVideoInfo) requestStruct.reqResultObj;
                ((GetVideoPublishURLDelegate)requestUnit.delegate).onComplete(
                        info, requestStruct.oriCache, requestStruct.reqResultTime);
            }
            else if ( requestStruct.reqHashCode == getLiveNewsNumsCode ) {
                List<LiveNewsNums> list = (List<LiveNewsNums>) requestStruct.reqResultObj;
                ((SdUpdateLiveNumsDelegate)requestUnit.delegate).onComplete(
                        list, requestStruct.oriCache, requestStruct.reqResultTime);
            }

            // Cleared after dispatch so the unit no longer references the caller's delegate.
            requestUnit.delegate = null;
        }
    }

    /**
     * Mirrors onRequestComplete but passes the struct's error fields; for id-carrying calls the id
     * comes from extra. A userDefErrorCode of -401 with a delegate still set first starts a new
     * login.
     */
    @Override
    public void onReqeustFailed( AsyncRequestStruct requestStruct ) {
        int reqId = (int)requestStruct.reqTag;
        RequestUnit requestUnit = pendingRequests.get(reqId);
        if ( null == requestUnit ) {
            return;
        }
        // The re-login needs a delegate, so a call that stored none, such as putVideoAttitude,
        // never triggers it; a cancelled call has already returned above.
        if ( null != requestUnit.delegate && requestStruct.userDefErrorCode == -401 ) {
            QLog.d("LiveCallCenterTag", "*****in fail, token invalid!" );
            reLogin();
        }
        // The unit is removed here, with or without a delegate.
        pendingRequests.remove(reqId);

        if ( null != requestUnit.request ) {
            requestUnit.request.stop_working_thread();
            requestUnit.request = null;
        }

        if ( null != requestUnit.delegate ) {
            if ( requestStruct.reqHashCode == sendLiveMsgCode ) {
                ((SendLiveMsgDelegate)requestUnit.delegate).onFailed(
                        (String)requestUnit.extra,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getLiveListCode ) {
                ((GetLiveListDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == sendChatMsgCode ) {
                ((SendChatMsgDelegate)requestUnit.delegate).onFailed(
                        (String)requestUnit.extra,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getChatListCode ) {
                ((GetChatListDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == banUserChatCode ) {
                ((BanUserChatDelegate)requestUnit.delegate).onFailed(
                        (String)requestUnit.extra,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == deleteChatMsgCode ) {
                ((DeleteChatMsgDelegate)requestUnit.delegate).onFailed(
                        (String)requestUnit.extra,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == checkCenterHasNewCode ) {
                ((CheckCenterHasNewDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getCenterUserMsgCode ) {
                ((GetCenterUserMsgDelegate)requestUnit.delegate).onGetCenterUserMsgFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getSquareListCode ) {
                ((GetSquareListDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == setVipSubscriptionCode || requestStruct.reqHashCode == deleteVipSubscriptionCode) {
                // On failure there is no parsed reply, so liveId comes from the extra stored at
                // issue time.
                String liveId = (String)requestUnit.extra;
                ((SetVipSubscriptionDelegate)requestUnit.delegate).onFailed(
                        liveId,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == setRedPublishCode ) {
                String id = (String)requestUnit.extra;
                ((SetRedPublishDelegate)requestUnit.delegate).onFailed(
                        id,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == revokeLiveMsgCode ) {
                String msgId = (String)requestUnit.extra;
                ((RevokeLiveMsgDelegate)requestUnit.delegate).onFailed(
                        msgId,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == setTopPublishCode ) {
                LiveMsg liveMsg = (LiveMsg) requestUnit.extra;
                ((SetTopPublishDelegate)requestUnit.delegate).onFailed(
                        liveMsg, true,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == unsetTopPublishCode ) {
                LiveMsg liveMsg = (LiveMsg) requestUnit.extra;
                ((SetTopPublishDelegate)requestUnit.delegate).onFailed(
                        liveMsg, false,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getRoomInfoCode ) {
                ((GetRoomInfoDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == checkMyRoomHasNewCode ) {
                String groupChatId = (String)requestUnit.extra;
                ((CheckMyRoomHasNewDelegate)requestUnit.delegate).onFailed(
                        groupChatId,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == checkLiveHasNewCode ) {
                ((CheckLiveHasNewDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getRoomInfoByUserCode ) {
                ((GetRoomInfoByUserDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == setPushSwitchOnCode ) {
                String liveId = (String)requestUnit.extra;
                ((SetPushSwitchDelegate)requestUnit.delegate).onFailed(
                        liveId, true,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == setPushSwitchOffCode ) {
                String liveId = (String)requestUnit.extra;
                ((SetPushSwitchDelegate)requestUnit.delegate).onFailed(
                        liveId, false,
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getSquareRecommandListCode ) {
                ((GetSquareRecommandMoreListDelegate)requestUnit.delegate).onGetSquareRecommandListFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode== getSquareSubscribeListCode ) {
                GetSquareSubscribeMoreListRequest.SquareMoreListData subListData = (GetSquareSubscribeMoreListRequest.SquareMoreListData)requestStruct.reqResultObj;
                ((GetSquareSubsribeMoreListDelegate)requestUnit.delegate).onGetSquareSubsribeListFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getVideoPublishUrlCode ) {
                ((GetVideoPublishURLDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getSquareGMXTListCode ) {
                ((GetSquareGMXTMoreListDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == setLiveNoticeCode ) {
                ((SetLiveNoticeDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getCommentListCode ) {
                ((GetCommentListDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == putLiveCommentCode ) {
                ((PutLiveCommentDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getNewsVideoPublishUrlCode ) {
                ((GetVideoPublishURLDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }
            else if ( requestStruct.reqHashCode == getLiveNewsNumsCode ) {
                ((SdUpdateLiveNumsDelegate)requestUnit.delegate).onFailed(
                        requestStruct.connectionCode,
                        requestStruct.requestCode, requestStruct.userDefErrorCode,
                        requestStruct.userDefErrorMsg);
            }

            requestUnit.delegate = null;
        }
    }

    /**
     * Starts the login flow with the application context from PConfigurationCore; it does nothing
     * when the LoginComponent is absent.
     */
    private void reLogin() {
        LoginComponent loginComponent = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if (loginComponent != null) {
            loginComponent.launchLogin(PConfigurationCore.sApplicationContext, 6);
        }
    }

    /**
     * Adds the identity fields to a request body; a null table is left alone.
     */
    private void addCommonParams( Hashtable<String,String> postNamePair ) {
        if ( null == postNamePair ) {
            return ;
        }

        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        // A logged-out caller sends only openid=anonymous; token, nickname, picture and g_openid
        // are not added.
        if ( !loginModule.isLoggedIn() ) {
            postNamePair.put("openid", "anonymous");
            return;
        }

        String openid = loginModule.getOpenId();
        String token = loginModule.getAccessToken();
        String nickname = loginModule.getNickname();
        // 1539 is passed straight to LoginComponent and is used as given.
        String picture = loginModule.getHeadUrl(1539);
        String qqnum = loginModule.getUserId();

        // Each null becomes "" because Hashtable.put throws NullPointerException on a null value.
        if ( null == openid ) {
            openid = "";
        }
        if ( null == token ) {
            token = "";
        }
        if ( null == nickname ) {
            nickname = "";
        }
        if ( null == picture ) {
            picture = "";
        }

        if ( null == qqnum ) {
            qqnum = "";
        }

        postNamePair.put("openid",openid);
        postNamePair.put("token",token);
        postNamePair.put("nickname",nickname);
        postNamePair.put("picture",picture);
        // The user id from getUserId is sent under the key g_openid.
        postNamePair.put("g_openid",qqnum);
    }

    /**
     * Returns null when logged out, dropping the new table; otherwise a one-entry table with the
     * session key as Cookie, sent empty when the key is null.
     */
    private Hashtable<String,String> buildCookieHeader() {
        Hashtable<String,String> header = new Hashtable<>();
        LoginComponent loginModule = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( !loginModule.isLoggedIn() ) {
            return null;
        }
        String cookie = loginModule.getSessionKey();
        if ( null == cookie ) {
            cookie = "";
        }

        header.put( "Cookie", cookie );

        return header;
    }

    // anonymous users get "0" in place of the check code
    private String formatUrl( String url )
    {
        // The template gets a single argument, the login type when a user is logged in; calls that
        // may run logged out build their URL through here.
        LoginComponent loginComp = (LoginComponent) ModuleManager.getModule(LoginComponent.class);
        if ( loginComp.isLoggedIn() )
        {
            return String.format(url,loginComp.getLoginType());
        }
        return String.format(url,"0");
    }

    /**
     * One pending call: the running request, the delegate as an Object cast by routing code in the
     * callbacks, and extra, the value echoed back, a String id or for setTopPublish the LiveMsg.
     * Being an inner class, each unit also holds a reference to the LiveCallCenter.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
        public Object extra = null;
    }
}
