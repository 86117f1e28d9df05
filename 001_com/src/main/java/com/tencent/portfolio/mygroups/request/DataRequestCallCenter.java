/*
 * Builds the app's HTTP requests for groups, stock quotes, sharing and social lists, and routes
 * each reply back to the caller's callback. Each public request method takes a handle from
 * allocHandleID and fills a TPAsyncRequest.AsyncRequestStruct with the URL, any POST pairs, a
 * per-kind reqHashCode and the handle as reqTag. It then starts a dedicated request object on its
 * own HTTP thread and stores that object with the delegate in mRequestHashtable under the handle.
 * onRequestComplete and onReqeustFailed find the unit by reqTag, switch on reqHashCode to cast the
 * delegate, then stop the worker and drop references. Most methods return the handle on success,
 * -1 for rejected arguments and -2 where a required login is absent; the cancel methods remove
 * entries early.
 */
package com.tencent.portfolio.mygroups.request;

import com.tencent.portfolio.groups.operation.OperationSeqLog;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.FollowerInfo;
import com.tencent.portfolio.mygroups.data.GroupApplicant;
import com.tencent.portfolio.mygroups.data.GroupApplicantData;
import com.tencent.portfolio.mygroups.data.GroupStockSubjectInfo;
import com.tencent.portfolio.mygroups.data.MsgRecordData;
import com.tencent.portfolio.mygroups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.data.PortflioGroupVersion;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.groups.db.MyStockDBHelper;
import com.tencent.portfolio.mygroups.request.callback.IReqApplyJoinGroupCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetAlertStocksCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetFollowersCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupApplicantCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupCreatorCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupLordAuthCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupSettingCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStockSubjectCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupStocksCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetHotStockCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetLastOperationCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqGetMsgListCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqPutGroupStockSubjectCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqRefreshStockDataCommonCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqReplyApplyJoinGroupCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.mygroups.request.callback.IReqSetGroupLoadAuthCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.StockFriendUpdateData;
import com.tencent.portfolio.social.listener.IGetStockFriend;
import com.tencent.portfolio.social.listener.IGetStockFriendUpdate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * A single-constant enum, so Shared is the only instance and every caller shares one handle
 * counter and one request table. It implements TPAsyncRequestCallback and passes itself to each
 * request object's constructor, which ties every request built here to the two callback methods at
 * the bottom.
 */
public enum DataRequestCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    Shared;
    private final static String TAG = "DataReq";
    /**
     * KEY_CODE names the POST field that carries the pipe-joined stock codes, and KEY_SEQUENCE
     * names the field that carries the URL-encoded operation list.
     */
    private final static String KEY_CODE = "code";
    private final static String KEY_SEQUENCE = "seq";
    private final static String KEY_COOKIE = "Cookie";

    /**
     * Each request kind has its own fixed reqHashCode, and both callback methods switch on these
     * values to decide which callback interface the stored delegate is cast to. They must stay
     * final with literal initialisers, because case labels need constant expressions. A new kind
     * needs a new distinct value here and a case in both switches. getFollowGroupStockList reuses
     * KGetGroupStockListHashCode, and both operation senders share KSendOperationSeqHashCode.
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
    /**
     * Next handle to hand out. It starts at 0 and only grows, so handles stay non-negative and
     * distinct from the -1 and -2 error returns until the counter passes Integer.MAX_VALUE.
     */
    private int mSequenceID = 0;
    /**
     * Live requests keyed by handle. Each unit holds the request object, used for cancelling and
     * stopping its thread, and the caller's delegate in result. It can also hold a tag that the
     * callbacks echo back. The request methods add entries, and cancel, failure and non-cache
     * completion remove them.
     */
    private Hashtable<Integer, DataRequestCallCenter$RequestUnit> mRequestHashtable = new Hashtable<Integer, DataRequestCallCenter$RequestUnit>();

    /**
     * Returns the current counter and then increments it, so the first call gives 0 and the second
     * gives 1. The value serves as the caller's handle, the struct's reqTag and the table key,
     * which is how a reply finds its unit.
     */
    private int allocHandleID() {
        return mSequenceID++;
    }

    //日志中隐藏 token 参数的值
    private static String hideToken(String url) {
        // A null URL is returned as null, so logging a null value never reaches replaceAll.
        if (url == null) {
            return null;
        }
        // Masks each token value before a URL is logged. The pattern matches token= followed by
        // everything up to the next ampersand. For example, a=1&token=abc&b=2 becomes
        // a=1&token=***&b=2, and a trailing token=xyz becomes token=***.
        return url.replaceAll("token=[^&]*", "token=***");
    }

    /**
     * Fetches quotes for an arbitrary code list that has no group attached. When the list is null
     * or empty, or no delegate is given, nothing is sent and -1 is returned. Otherwise the codes
     * are POSTed as one pipe-joined field and the handle is returned. isdelay is always 0 here,
     * and login is not checked. On completion the delegate receives the result cast to ArrayList.
     */
    public int refreshStockDataCommon(ArrayList<String> codeList, IReqRefreshStockDataCommonCallBack delegate) {
        int reqHandleID = -1;

        // All three conditions must hold before a handle is allocated, so a rejected call never
        // consumes a sequence number.
        if (codeList != null && codeList.size() != 0 && delegate != null) {
            reqHandleID = allocHandleID();
            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
            // lv2 becomes 1 when HKPayManager reports hasLevel2Permission and 0 otherwise. It is
            // read on every call, so a permission change applies from the next refresh.
            int isOpenLv2 = HKPayManager.getInstance().hasLevel2Permission() ? 1 : 0;
            String baseUrl = null;
            // __env_use_release_server_urls chooses between two base URLs whose query parameters
            // are the same. Only the host part differs.
            if (PConfiguration.__env_use_release_server_urls)
                baseUrl = String.format("http://quote-api.example/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=%s&lv2=%s", 0, isOpenLv2);
            else
                baseUrl = String.format("http://203.0.113.10/quote-api.example/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=%s&lv2=%s", 0, isOpenLv2);
            // combineUrl is applied to the finished base URL. The stock codes are not part of the
            // URL; they travel in the POST pairs built next.
            String url = PMIGReport.combineUrl(baseUrl.toString());

            // The codes are joined into one value under the code key. For example, three codes
            // give one field whose value has two pipe separators.
            Hashtable<String, String> stockCodeNameValuePair = getCodeNameValuePairs(KEY_CODE, codeList);

            reqStruct.url = url;
            reqStruct.postNamePair = stockCodeNameValuePair;
            reqStruct.reqHashCode = KRefreshStockDataCommonHashCode;
            reqStruct.reqTag = reqHandleID;

            // The group slot is null for this kind; refreshStockData passes its cloned group in
            // the same position. Every request method starts the object's HTTP thread before
            // calling doRequest, and the cancel and callback paths later call stop_working_thread
            // on the same object.
            AsyncReqRefreshStockData newReq = new AsyncReqRefreshStockData(this, null);
            newReq.startHttpThread("mRefreshStockDataReq");
            newReq.doRequest(reqStruct);

            // The unit pairs the request object with the delegate, so the callbacks can reach both
            // from reqTag alone. After a cancel or callback the unit's references are set to null.
            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;

            //将请求对象纳入到管理Hash表中
            mRequestHashtable.put(reqHandleID, unit);

            QLog.d(TAG, "refreshStockData baseUrl:" + baseUrl);
            QLog.d(TAG, "codeList:" + codeList);
        }
        return reqHandleID;
    }

    /**
     * Refreshes quotes for the stocks of one group. The group must have a non-empty mGroupID and
     * non-empty mGroupItems, and getStockCodeList must yield at least one code for the chosen
     * flags; otherwise -1 is returned and nothing is sent. A null delegate is not rejected.
     * bIncludeFund drives the isdelay parameter. The group ID is kept in the unit's tag so that
     * onRefreshStockDataFailed can report which group failed.
     */
    public int refreshStockData(PortfolioGroupData groupData,
                                boolean bIncludeIndex,
                                boolean includeHK,
                                boolean includeUS,
                                boolean bincludeTFund,
                                boolean bIncludeFund,
                                int locHkCode, IReqRefreshStockDataCallBack delegate) {
        int reqHandleID = -1;

        //先拷贝一份分组数据再收集代码列表
        PortfolioGroupData dataGroup = null;
        ArrayList<String> codeList = null;
        if (groupData != null && groupData.mGroupID != null && !groupData.mGroupID.isEmpty()) {
            if (groupData.mGroupItems != null && !groupData.mGroupItems.isEmpty()) {
                // The codes are collected from the object returned by clone(), and that same
                // object is handed to the request, rather than groupData itself.
                dataGroup = groupData.clone();

                // Which codes end up in the list depends on the include flags and locHkCode. An
                // empty result leaves codeList empty, and the guard below then skips the request.
                codeList = dataGroup.getStockCodeList(bIncludeIndex, includeHK, includeUS, bincludeTFund, locHkCode);
            }
        }


        if (codeList != null && codeList.size() != 0 && dataGroup != null) {
            String groupID = dataGroup.mGroupID;
            reqHandleID = allocHandleID();
            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();


            // For example, bIncludeFund true with level-2 permission gives isdelay=1 and lv2=1.
            // bIncludeFund false without permission gives isdelay=0 and lv2=0.
            int bIncludeFundInt = bIncludeFund ? 1 : 0;
            int isOpenLv2 = HKPayManager.getInstance().hasLevel2Permission() ? 1 : 0;
            String baseUrl = null;
            if (PConfiguration.__env_use_release_server_urls)
                baseUrl = String.format("http://quote-api.example/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=%s&lv2=%s", bIncludeFundInt, isOpenLv2);
            else
                baseUrl = String.format("http://203.0.113.10/quote-api.example/pstock/api/appstockshow.php?appn=3G&stktype=qq&grpid=0&isdelay=%s&lv2=%s", bIncludeFundInt, isOpenLv2);

            String url = PMIGReport.combineUrl(baseUrl.toString());


            Hashtable<String, String> stockCodeNameValuePair = getCodeNameValuePairs(KEY_CODE, codeList);

            reqStruct.url = url;
            reqStruct.postNamePair = stockCodeNameValuePair;
            reqStruct.reqHashCode = KRefreshStockDataHashCode;
            reqStruct.reqTag = reqHandleID;

            // The request object receives dataGroup here. onRequestComplete casts this kind's
            // result to PortfolioGroupData before it calls onRefreshStockDataComplete.
            AsyncReqRefreshStockData newReq = new AsyncReqRefreshStockData(this, dataGroup);
            newReq.startHttpThread("mRefreshStockDataReq");
            newReq.doRequest(reqStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;
            // The tag lets a failure still name its group. groupID is non-null at this point
            // because the guard above required a non-empty mGroupID.
            if (groupID != null && groupID.length() >= 0) {
                unit.tag = groupID;
            }

            //将请求对象纳入到管理Hash表中
            mRequestHashtable.put(reqHandleID, unit);

            QLog.d(TAG, "refreshStockData baseUrl:" + baseUrl);
            QLog.d(TAG, "codeList:" + codeList);
        }
        return reqHandleID;
    }

    /**
     * Joins the codes into a single value under key. Each code is first passed through
     * StockCode.removeDotForUSIndexCode, and the results are separated by pipes with none after
     * the last: helper outputs A, B and C give A|B|C. An empty list gives an empty string. Callers
     * check for null and for an empty list before calling.
     */
    private static Hashtable<String, String> getCodeNameValuePairs(String key, ArrayList<String> arrayCode) {
        Hashtable<String, String> codeNameValuePairs = new Hashtable<String, String>();
        StringBuilder codeList = new StringBuilder();

        int i = 0;
        for (String code : arrayCode) {
            String newCode = StockCode.removeDotForUSIndexCode(code);
            codeList.append(newCode);
            // Comparing the running index with size() - 1 skips the separator after the final
            // code, so the value never ends with a pipe.
            if (i != arrayCode.size() - 1) {
                codeList.append("|");
            }
            i++;
        }
        QLog.d(TAG, " the post data is " + codeList.toString());
        codeNameValuePairs.put(key, codeList.toString());

        return codeNameValuePairs;
    }

    /*
     *加载用户分组列表
     */

    public int getGroupStockList(PortfolioLogin userInfo, String groudID, IReqGetGroupStocksCallBack delegate) {
        // Loads the logged-in user's stock list, either for one group through grpid or for all
        // groups together with the locally stored version strings. When userInfo is null or not
        // logged in, -2 is returned without allocating a handle. There is no delegate check. On
        // completion onReqGetGroupStocksComplete receives an ArrayList.
        int reqHandleID = -1;


        if (userInfo != null && userInfo.isLogin()) {
            reqHandleID = allocHandleID();
            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int usrFlag = userInfo.getUserType();
            // The check parameter carries the user type, and the same value later decides whether
            // identity fields are appended.
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/zixuangu/stocklist?app=3G&format=json&uin=%s&range=group&check=%s", userInfo.getUserUIN(), usrFlag));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/zixuangu/stocklist?app=3G&format=json&uin=%s&range=group&check=%s", userInfo.getUserUIN(), usrFlag));
            }

            // A non-empty groudID narrows the request to that group. Null or empty switches to the
            // version form. For example, a stored myGroupVersion of 12 with a null
            // followGroupVersion appends &allInfoVer=12&followedVer=0, and with no stored record
            // both values are 0.
            if (groudID != null && groudID.length() > 0) {
                url.append("&grpid=" + groudID);
            } else {
                // MyStockDBHelper.INSTANCE supplies the stored version record. A null record, or a
                // null field within it, leaves the corresponding value at 0.
                MyStockDBHelper dbHelper = MyStockDBHelper.INSTANCE;
                PortflioGroupVersion groupVersion = dbHelper.getGroupVersion();
                String allInfoVer = "0";
                String followedVer = "0";
                if (groupVersion != null) {
                    if (groupVersion.myGroupVersion != null)
                        allInfoVer = groupVersion.myGroupVersion;
                    if (groupVersion.followGroupVersion != null)
                        followedVer = groupVersion.followGroupVersion;
                }
                url.append("&allInfoVer=" + allInfoVer);
                url.append("&followedVer=" + followedVer);
            }
            //用户类型为 6 时在 URL 中附带 openid 与 token
            if (usrFlag == 6) {
                // Only user type 6 gets openid, token and appid in the query string. Other types
                // send only uin and check there.
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            String urlString = PMIGReport.combineUrl(url.toString());
            // generateURLUserinfoHeader receives the fresh struct, and the struct it returns is
            // the one that is filled in and sent. url, reqHashCode and reqTag are set after the
            // call, so they are not overwritten by the helper.
            TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generatedStruct.url = urlString;
            generatedStruct.reqHashCode = KGetGroupStockListHashCode;
            generatedStruct.reqTag = reqHandleID;

            AsyncReqGetGroupStockList newReq = new AsyncReqGetGroupStockList(this);
            newReq.startHttpThread("mGetGroupStockListReq");
            newReq.doRequest(generatedStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;

            //将请求对象纳入到管理Hash表中
            mRequestHashtable.put(reqHandleID, unit);

            // The URL goes through hideToken before logging, because for type 6 it carries the
            // token in the query.
            QLog.d(TAG, "getGroupStockList requestUrl:" + hideToken(urlString));
        } else {
            // An early return of -2 here means no handle was allocated and nothing was registered.
            return -2;
        }
        return reqHandleID;
    }

    /*
     *有新提示的股票
     */

    public int getAlertStocks(PortfolioLogin userInfo, IReqGetAlertStocksCallBack delegate) {
        // Asks whether there are new tips for the logged-in user's stocks. The flow matches
        // getGroupStockList without a group parameter. It returns -2 when logged out. A null
        // delegate is still registered; the completion path then only stops the worker. The result
        // is delivered as an ArrayList.
        int reqHandleID = -1;

        if (userInfo != null && userInfo.isLogin()) {
            reqHandleID = allocHandleID();

            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int usrFlag = userInfo.getUserType();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://tips-api.example/other/tips/hastips/query?uin=%s&source=android&check=%s", userInfo.getUserUIN(), usrFlag));
            } else {
                url.append(String.format("http://203.0.113.10/tips-api.example/other/tips/hastips/query?uin=%s&source=android&check=%s", userInfo.getUserUIN(), usrFlag));
            }
            if (usrFlag == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            String urlString = PMIGReport.combineUrl(url.toString());
            TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generatedStruct.url = urlString;
            generatedStruct.reqHashCode = KGetAlertStocksHashCode;
            generatedStruct.reqTag = reqHandleID;

            AsyncReqGetAlertStocks newReq = new AsyncReqGetAlertStocks(this);
            newReq.startHttpThread("mGetAlertStocksReq");
            newReq.doRequest(generatedStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;

            //将请求对象纳入到管理Hash表中
            mRequestHashtable.put(reqHandleID, unit);

            QLog.d(TAG, "getAlertStocks requestUrl:" + hideToken(urlString));
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /**
     * Works for a handle from any request method in this class, not only stock data. The entry is
     * removed from the table before anything else, so a reply that arrives later finds no unit and
     * is ignored. The request is then asked to cancel and its thread is stopped. An unknown
     * handle, an already finished one, or an error code such as -1 finds nothing and does nothing.
     */
    public void cancelStockDataRequest(int requestID) {
        //从hash表中先把请求对象取出来
        DataRequestCallCenter$RequestUnit unit = mRequestHashtable.get(requestID);

        //再移除hash表中请求对象
        mRequestHashtable.remove(requestID);

        if (unit != null) {

            //通知请求对象停止
            unit.request.cancelRequest();

            //停止线程
            unit.request.stop_working_thread();

            //释放各个引用
            unit.request = null;
            unit.result = null;
        }
    }

    /**
     * Cancels and stops every registered request and clears each unit's references. It then
     * empties the table so that late replies are dropped. The table is not changed until the loop
     * over its key set has finished.
     */
    public void cancelAllStockDataRequest() {
        for (int keyID : mRequestHashtable.keySet()) {
            DataRequestCallCenter$RequestUnit requestUnit = mRequestHashtable.get(keyID);
            if (requestUnit != null) {
                //通知请求对象停止
                requestUnit.request.cancelRequest();

                //停止线程
                requestUnit.request.stop_working_thread();

                //释放各个引用
                requestUnit.request = null;
                requestUnit.result = null;
            }
        }
        mRequestHashtable.clear();
    }

    /*用户所关注的组中的股票列表*/
    public int getFollowGroupStockList(PortfolioLogin userInfo, String groupID, IReqGetGroupStocksCallBack delegate) {
        // Loads the stocks of a group the user follows. A null groupID gives -1 and sends no
        // request, while an empty one sends the request without grpid. Because it reuses
        // KGetGroupStockListHashCode, the reply is delivered through IReqGetGroupStocksCallBack,
        // exactly as for getGroupStockList. It returns -2 when logged out.
        int reqHandleID = -1;

        if (userInfo != null && userInfo.isLogin()) {

            // A null groupID is rejected before allocHandleID, so it costs no handle.
            if (groupID == null) {
                reqHandleID = -1;
            } else {
                reqHandleID = allocHandleID();

                TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

                StringBuffer url = new StringBuffer();
                int usrFlag = userInfo.getUserType();
                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/zixuangu/followedStockList?app=3G&uin=%s&check=%s", userInfo.getUserUIN(), usrFlag));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/zixuangu/followedStockList?app=3G&uin=%s&check=%s", userInfo.getUserUIN(), usrFlag));
                }

                if (groupID != null && groupID.length() > 0) {
                    url.append("&grpid=" + groupID);
                }
                if (usrFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }
                String urlString = PMIGReport.combineUrl(url.toString());
                TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
                generatedStruct.url = urlString;
                generatedStruct.reqHashCode = KGetGroupStockListHashCode;
                generatedStruct.reqTag = reqHandleID;

                AsyncReqGetFollowGroupStockList newReq = new AsyncReqGetFollowGroupStockList(this);
                newReq.startHttpThread("mGetFollowGroupStockListReq");
                newReq.doRequest(generatedStruct);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.result = delegate;
                unit.request = newReq;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(reqHandleID, unit);

                QLog.d(TAG, "getFollowGroupStockList requestUrl:" + hideToken(urlString));
            }
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /*
     *分组成员列表
     */

    public int getFollowerList(String groudID, IReqGetFollowersCallBack delegate) {
        // Fetches the members of a group. The login model comes from ModelService instead of being
        // passed in. A null group ID or delegate gives -1, and being logged out gives -2. The
        // reply arrives at onReqGetFollowersComplete as an ArrayList.
        int reqHandleID = -1;
        PortfolioLogin userInfo = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {

            if (groudID == null || delegate == null) {
                reqHandleID = -1;
            } else {
                reqHandleID = allocHandleID();

                TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

                StringBuffer url = new StringBuffer();
                int usrFlag = userInfo.getUserType();
                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/zixuangu/getShareInfo?app=3G&uin=%s&grpid=%s&check=%s",
                            userInfo.getUserUIN(), groudID, usrFlag));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/zixuangu/getShareInfo?app=3G&uin=%s&grpid=%s&check=%s",
                            userInfo.getUserUIN(), groudID, usrFlag));
                }
                if (usrFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }
                String urlString = PMIGReport.combineUrl(url.toString());
                TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
                generatedStruct.url = urlString;
                generatedStruct.reqHashCode = KGetFollowerListHashCode;
                generatedStruct.reqTag = reqHandleID;

                AsyncReqGetFollowerList newReq = new AsyncReqGetFollowerList(this);
                newReq.startHttpThread("mGetFollowerListReq");
                newReq.doRequest(generatedStruct);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.result = delegate;
                unit.request = newReq;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(reqHandleID, unit);

                QLog.d(TAG, "getFollowerList requestUrl:" + hideToken(urlString));
            }
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /**
     * Pages through a group's message list. page and pageSize must both be at least 1, and groupID
     * and delegate must be non-null; otherwise -1 is returned before any handle is allocated. Only
     * page 1 is cached. Both callbacks therefore receive the oriCache flag, so the caller can tell
     * a cached first page from a network reply.
     */
    public int getMsgList(String groupID, int page, int pageSize, String type, IReqGetMsgListCallBack delegate) {
        int reqHandleID = -1;
        PortfolioLogin userInfo = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (userInfo != null && userInfo.isLogin()) {

            // All argument checks return -1 directly, but only after login was confirmed. A
            // logged-out caller with bad arguments gets -2 instead.
            if (delegate == null || groupID == null || page <= 0 || pageSize <= 0) {
                return -1;
            }
            reqHandleID = allocHandleID();

            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int usrFlag = userInfo.getUserType();

            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/zixuangu/msgList?app=3G&uin=%s&check=%s&grpid=%s&page=%s&psize=%s",
                        userInfo.getUserUIN(), usrFlag, groupID, page, pageSize));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/zixuangu/msgList?app=3G&uin=%s&check=%s&grpid=%s&page=%s&psize=%s",
                        userInfo.getUserUIN(), usrFlag, groupID, page, pageSize));
            }

            // type is optional and is appended only when non-null. An empty string still adds an
            // empty type parameter.
            if (type != null) {
                url.append("&type=" + type);
            }

            if (usrFlag == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            String urlString = PMIGReport.combineUrl(url.toString());
            TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generatedStruct.url = urlString;
            generatedStruct.reqHashCode = KGetMsgListHashCode;
            generatedStruct.reqTag = reqHandleID;
            // For example, page 1 turns caching on with a key made from the raw URL plus the
            // user's identity, while page 2 turns it off. The key comes from url before
            // combineUrl, so it does not include what combineUrl adds.
            if (page == 1) {
                generatedStruct.needCacheData = true;
                generatedStruct.cacheKey = getCacheKey(url.toString());
            } else {
                generatedStruct.needCacheData = false;
            }

            AsyncReqGetMsgList newReq = new AsyncReqGetMsgList(this);
            newReq.startHttpThread("mGetAttentionListReq");
            newReq.doRequest(generatedStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;

            //将请求对象纳入到管理Hash表中
            mRequestHashtable.put(reqHandleID, unit);

            QLog.d(TAG, "getAttentionList requestUrl:" + hideToken(urlString));
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /**
     * Renames a group by sending a single sgu operation through sendOperationSeq. Any null
     * argument gives -1; otherwise the handle or -2 from sendOperationSeq is passed back.
     */
    public int updateFollowGroupName(String groupID, String groupName, IReqSendOperationSeqCallBack delegate) {
        if (groupID == null || groupName == null || delegate == null) {
            return -1;
        }

        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sgu";
        operation.mGroupID = groupID;
        operation.mGroupName = groupName;
        // The timestamp is the current epoch time in milliseconds, turned into a decimal string by
        // concatenation with an empty string.
        operation.mTimeStamp = "" + System.currentTimeMillis();

        return sendOperationSeq(operation, delegate);
    }

    /**
     * Sends one sso operation that carries the new code order for a group, set through
     * setFollowStockCodeList. Only null arguments are rejected; an empty list is passed on as is.
     */
    public int updateFollowGroupStockOrder(String groupID, ArrayList<String> arrayCodes, IReqSendOperationSeqCallBack delegate) {
        if (groupID == null || arrayCodes == null || delegate == null) {
            return -1;
        }

        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sso";
        operation.mGroupID = groupID;
        operation.setFollowStockCodeList(arrayCodes);
        operation.mTimeStamp = "" + System.currentTimeMillis();

        return sendOperationSeq(operation, delegate);
    }

    /**
     * Sends one sgo operation with the new order of group IDs. Only a null list or delegate is
     * rejected.
     */
    public int updateFollowGroupOrder(ArrayList<String> arrayGroupID, IReqSendOperationSeqCallBack delegate) {
        if (arrayGroupID == null || delegate == null) {
            return -1;
        }

        GroupStockOperation operation = new GroupStockOperation();
        operation.mOperation = "sgo";
        operation.setFollowGroupIDList(arrayGroupID);
        operation.mTimeStamp = "" + System.currentTimeMillis();

        return sendOperationSeq(operation, delegate);
    }

    /**
     * Builds one fa operation per follower, all for the same group and each stamped with the time
     * at which it is built. They are sent together as one batch through sendgroupOperationSeq.
     * Null arguments give -1; otherwise the method returns 0 whatever sendgroupOperationSeq
     * returns.
     */
    public int addSomeFollower(String groupID, ArrayList<FollowerInfo> array, IReqSendOperationSeqCallBack delegate) {
        if (groupID == null || array == null || delegate == null)
            return -1;

        ArrayList<GroupStockOperation> arrayGroupOperation = new ArrayList<GroupStockOperation>();
        for (FollowerInfo followerInfo : array) {
            QLog.d(TAG, "addSomeFollower : " + followerInfo.mFollowerId);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "fa";
            operation.mGroupID = groupID;
            operation.mFollowUin = followerInfo.mFollowerId;
            operation.mFollowType = followerInfo.mFollowerType;
            operation.mTimeStamp = "" + System.currentTimeMillis();
            arrayGroupOperation.add(operation);
        }
        // All followers go out in one request, so the delegate gets a single completion or failure
        // for the whole batch.
        sendgroupOperationSeq(arrayGroupOperation, delegate);
        return 0;
    }

    /**
     * Builds one fd operation per follower and sends them together in one batch, in the same way
     * as addSomeFollower. It returns -1 for null arguments and 0 otherwise.
     */
    public int deleteSomeFollower(String groupID, ArrayList<FollowerInfo> array, IReqSendOperationSeqCallBack delegate) {
        if (groupID == null || array == null || delegate == null)
            return -1;

        ArrayList<GroupStockOperation> arrayGroupOperation = new ArrayList<GroupStockOperation>();
        for (FollowerInfo followerInfo : array) {
            QLog.d(TAG, "deleteSomeFollower : " + followerInfo.mFollowerId);
            GroupStockOperation operation = new GroupStockOperation();
            operation.mOperation = "fd";
            operation.mGroupID = groupID;
            operation.mFollowUin = followerInfo.mFollowerId;
            operation.mFollowType = followerInfo.mFollowerType;
            operation.mTimeStamp = "" + System.currentTimeMillis();

            arrayGroupOperation.add(operation);
        }

        sendgroupOperationSeq(arrayGroupOperation, delegate);
        return 0;
    }

    /**
     * Sends a batch of operations in the seq POST field as a bracketed, comma-separated list of
     * generateOperation() strings. The list is URL-encoded as UTF-8, with every + then replaced by
     * %20. This endpoint differs from the single-operation one in sendOperationSeq. It returns -2
     * when logged out. The reply reaches onReqSendOperationSeqComplete with an
     * OperationSeqResultData.
     */
    private int sendgroupOperationSeq(ArrayList<GroupStockOperation> arrayOperation, IReqSendOperationSeqCallBack delegate) {
        int reqHandleID = -1;
        PortfolioLogin userInfo = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (userInfo != null && userInfo.isLogin()) {
            reqHandleID = allocHandleID();

            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int usrFlag = userInfo.getUserType();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/Updstock/operseq?app=3G&uin=%s&check=%s",
                        userInfo.getUserUIN(), usrFlag));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/Updstock/operseq?app=3G&uin=%s&check=%s",
                        userInfo.getUserUIN(), usrFlag));
            }
            if (usrFlag == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            String urlString = PMIGReport.combineUrl(url.toString());

            StringBuffer operationArray = new StringBuffer();
            operationArray.append("[");

            // Each operation string is followed by a comma. With two operations s1 and s2 the
            // buffer holds [s1,s2, at this point.
            for (GroupStockOperation operation : arrayOperation) {
                String operationStringTemp = operation.generateOperation();
                operationArray.append(operationStringTemp).append(",");
            }

            // Removing the last character drops the trailing comma, and the closing bracket then
            // gives [s1,s2].
            operationArray.deleteCharAt(operationArray.length() - 1);
            operationArray.append("]");
            String operationSequenceString = operationArray.toString();
            try {
                // UTF-8 is a charset every Java platform must support, so the catch only logs. If
                // it ever ran, the unencoded text would be sent as is.
                operationSequenceString = URLEncoder.encode(operationSequenceString.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (operationSequenceString == null) {
                reqHandleID = -1;
            } else {
                // URLEncoder writes a space as + and a literal plus as %2B, so only spaces are
                // changed here. For example, text containing a b is encoded as a+b and sent as
                // a%20b.
                operationSequenceString = operationSequenceString.replace("+", "%20");
                Hashtable<String, String> seqNameValuePair = new Hashtable<String, String>();
                seqNameValuePair.put(KEY_SEQUENCE, operationSequenceString);
                TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
                generatedStruct.url = urlString;
                generatedStruct.postNamePair = seqNameValuePair;
                generatedStruct.reqHashCode = KSendOperationSeqHashCode;
                generatedStruct.reqTag = reqHandleID;

                AsyncReqSendOperationSeq newReq = new AsyncReqSendOperationSeq(this);
                newReq.startHttpThread("mSendOperationSeqReq");
                newReq.doRequest(generatedStruct);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.result = delegate;
                unit.request = newReq;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(reqHandleID, unit);
                // OperationSeqLog records the readable array text before encoding. QLog records
                // the encoded value and the URL with its token masked.
                OperationSeqLog.log("sendOperationSeq operationSequenceString" + ":" + operationArray);
                QLog.d(TAG, "sendOperationSeq requestUrl:" + hideToken(urlString));
                QLog.d(TAG, "sendOperationSeq operationSequenceString:" + operationSequenceString.toString());
            }
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /**
     * The single-operation variant wraps one generateOperation() string in brackets, with no
     * commas, and encodes it the same way as the batch. It posts to a separate single-group
     * endpoint. Both variants use KSendOperationSeqHashCode, so their replies are delivered
     * identically. It returns -2 when logged out.
     */
    private int sendOperationSeq(GroupStockOperation operation, IReqSendOperationSeqCallBack delegate) {
        int reqHandleID = -1;
        PortfolioLogin userInfo = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (userInfo != null && userInfo.isLogin()) {
            reqHandleID = allocHandleID();

            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int usrFlag = userInfo.getUserType();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/Updstock/grpOperseq?app=3G&uin=%s&check=%s",
                        userInfo.getUserUIN(), usrFlag));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/Updstock/grpOperseq?app=3G&uin=%s&check=%s",
                        userInfo.getUserUIN(), usrFlag));
            }
            if (usrFlag == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            String urlString = PMIGReport.combineUrl(url.toString());

            StringBuffer operationArray = new StringBuffer();
            operationArray.append("[");

            // The operation is not checked for null here; the public callers always build a new
            // one before calling.
            String operationStringTemp = operation.generateOperation();
            operationArray.append(operationStringTemp);

            operationArray.append("]");
            String operationSequenceString = operationArray.toString();
            try {
                operationSequenceString = URLEncoder.encode(operationSequenceString.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (operationSequenceString == null) {
                reqHandleID = -1;
            } else {
                operationSequenceString = operationSequenceString.replace("+", "%20");
                Hashtable<String, String> seqNameValuePair = new Hashtable<String, String>();
                seqNameValuePair.put(KEY_SEQUENCE, operationSequenceString);
                TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
                generatedStruct.url = urlString;
                generatedStruct.postNamePair = seqNameValuePair;
                generatedStruct.reqHashCode = KSendOperationSeqHashCode;
                generatedStruct.reqTag = reqHandleID;

                AsyncReqSendOperationSeq newReq = new AsyncReqSendOperationSeq(this);
                newReq.startHttpThread("mSendOperationSeqReq");
                newReq.doRequest(generatedStruct);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.result = delegate;
                unit.request = newReq;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(reqHandleID, unit);
                OperationSeqLog.log("sendOperationSeq operationSequenceString" + ":" + operationArray);
                QLog.d(TAG, "sendOperationSeq requestUrl:" + hideToken(urlString));
                QLog.d(TAG, "sendOperationSeq operationSequenceString:" + operationSequenceString.toString());
            }
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /**
     * Fetches the latest operations on shared groups for the logged-in user. A null delegate gives
     * -1 and being logged out gives -2. The result is passed on as an ArrayList.
     */
    public int getLastOperation(IReqGetLastOperationCallBack delegate) {
        int reqHandleID = -1;
        PortfolioLogin userInfo = (PortfolioLogin)
                ModelService.INSTANCE.getModel("COMPONENT_LOGIN");

        if (userInfo != null && userInfo.isLogin()) {
            if (delegate == null)
                reqHandleID = -1;
            else {
                reqHandleID = allocHandleID();

                TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

                StringBuffer url = new StringBuffer();
                int usrFlag = userInfo.getUserType();
                String userUin = userInfo.getUserUIN();
                if (PConfiguration.__env_use_release_server_urls)
                    url.append(String.format("http://group-api.example/stockapp/zixuangu/getShareGroupLastOperation?app=3G&uin=%s&check=%s", userUin, usrFlag));
                else
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/zixuangu/getShareGroupLastOperation?app=3G&uin=%s&check=%s", userUin, usrFlag));
                if (usrFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }
                String urlString = PMIGReport.combineUrl(url.toString());
                TPAsyncRequest.AsyncRequestStruct generatedStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
                generatedStruct.url = urlString;
                generatedStruct.reqHashCode = KGetLastOperationHashCode;
                generatedStruct.reqTag = reqHandleID;

                AsyncReqGetLastOperation newReq = new AsyncReqGetLastOperation(this);
                newReq.startHttpThread("mGetLastOperationReq");
                newReq.doRequest(generatedStruct);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.result = delegate;
                unit.request = newReq;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(reqHandleID, unit);

                QLog.d(TAG, "getLastOperation requestUrl:" + hideToken(urlString));
            }
        } else {
            return -2;
        }
        return reqHandleID;
    }

    /**
     * Requests one page of mutually followed stock friends. Login is checked first, so a
     * logged-out caller gets -2 even with bad arguments. After that, a page below 1 or a null
     * delegate gives -1; size is not range-checked. The identity fields, p, limit and optionally
     * get_version=1 go in the POST body, and caching is off.
     */
    public int reqGetAttentionUserAll(int page, int size, boolean isNeedVersion, IGetStockFriend delegate) {
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        int retVal = -2;

        if (userInfo == null || !userInfo.isLogin())
            return retVal;

        if (page <= 0 || delegate == null)
            return -1;

        retVal = allocHandleID();

        StringBuffer url = new StringBuffer();
        int usrFlag = userInfo.getUserType();

        // When __open_new_social_online is set, a fixed URL is used. Otherwise
        // RequestConstant.bothFollowStockFriendUrl serves as a format string whose single argument
        // is the user type.
        if (PConfiguration.__open_new_social_online) {
            url.append(String.format("http://social-api.example/newstockgroup/RssService/getBothFollowStockFriend?check=%s", usrFlag));
        } else {
            url.append(String.format(RequestConstant.bothFollowStockFriendUrl, usrFlag));
        }

        if (usrFlag == 6) {
            url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
        } else {
            url.append("&openid=" + null).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
        }
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        // putUserInfoToHashTable fills the body with the caller's openid, token, nickname, picture
        // and g_openid before the paging fields are added.
        this.putUserInfoToHashTable(hashtable);
        hashtable.put("p", Integer.toString(page));
        hashtable.put("limit", Integer.toString(size));
        // get_version=1 is sent only on request. The reply's version entry is read in
        // onRequestComplete and passed to the callback.
        if (isNeedVersion) {
            hashtable.put("get_version", "1");
        }
        TPAsyncRequest.AsyncRequestStruct reqStruct = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());
        reqStruct.url = PMIGReport.combineUrl(url.toString());
        reqStruct.postNamePair = hashtable;
        reqStruct.reqHashCode = KGetAttentionUserAllHashCode;
        reqStruct.reqTag = retVal;
        reqStruct.needCacheData = false;

        AsyncReqGetAttentionUser newReq = new AsyncReqGetAttentionUser(this);
        newReq.startHttpThread("reqGetAttentionUserAll");
        newReq.doRequest(reqStruct);

        DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
        unit.result = delegate;
        unit.request = newReq;

        //将请求对象纳入到管理Hash表中
        mRequestHashtable.put(retVal, unit);

        // The logged string is the raw URL with its token masked. What combineUrl adds to the URL
        // that is sent does not appear in it.
        QLog.d(TAG, "reqGetAttentionUserAll baseUrl:" + hideToken(url.toString()));

        return retVal;
    }

    /**
     * Asks for changes to the stock-friend list since version. The checks mirror
     * reqGetAttentionUserAll: -2 when logged out, then -1 for a null version or delegate. The
     * version and the identity fields go in the POST body. The reply is a StockFriendUpdateData
     * delivered to requestStockFriendUpdateComplete.
     */
    public int reqGetAttentionUserUpdate(String version, IGetStockFriendUpdate delegate) {
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        int retVal = -2;
        if (userInfo == null || !userInfo.isLogin())
            return retVal;

        if (version == null || delegate == null)
            return -1;

        retVal = allocHandleID();

        StringBuffer url = new StringBuffer();
        int usrFlag = userInfo.getUserType();

        if (PConfiguration.__open_new_social_online) {
            url.append(String.format("http://social-api.example/newstockgroup/RssService/getBothFollowUpdate?check=%s", usrFlag));
        } else {
            url.append(String.format(RequestConstant.bothFollowUpdateUrl, usrFlag));
        }

        if (usrFlag == 6) {
            url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
        } else {
            url.append("&openid=" + null).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
        }
        Hashtable<String, String> hashtable = new Hashtable<String, String>();
        this.putUserInfoToHashTable(hashtable);
        hashtable.put("version", version);
        TPAsyncRequest.AsyncRequestStruct reqStruct = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());
        reqStruct.url = PMIGReport.combineUrl(url.toString());
        reqStruct.postNamePair = hashtable;
        reqStruct.reqHashCode = KGetAttentionUserUpdateHashCode;
        reqStruct.reqTag = retVal;
        reqStruct.needCacheData = false;

        AsyncReqGetAttentionUserUpdate newReq = new AsyncReqGetAttentionUserUpdate(this);
        newReq.startHttpThread("reqGetAttentionUserUpdate");
        newReq.doRequest(reqStruct);

        DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
        unit.request = newReq;
        unit.result = delegate;

        //将请求对象纳入到管理Hash表中
        mRequestHashtable.put(retVal, unit);

        QLog.d(TAG, "reqGetAttentionUserUpdate baseUrl:" + hideToken(url.toString()));
        return retVal;
    }

    /**
     * Looks up creator information for the groups listed in groupIDList, which is sent as the
     * grpids POST field. No arguments are checked. It returns the handle when logged in and -2
     * otherwise. The reply is delivered as an ArrayList to onReqGetGroupCreatorComplete.
     */
    public int getGroupCreatorListReq(String groupIDList, IReqGetGroupCreatorCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {


            retVal = allocHandleID();
            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
            StringBuffer url = new StringBuffer();
            int userType = userInfo.getUserType();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/Stockgroup/getUserinfo?app=3G&uin=%s&check=%s", userInfo.getUserUIN(), userType));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/Stockgroup/getUserinfo?app=3G&uin=%s&check=%s", userInfo.getUserUIN(), userType));
            }
            if (userType == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            Hashtable<String, String> userInfoHashtable = new Hashtable<String, String>();
            userInfoHashtable.put("grpids", groupIDList);
            String urlString = PMIGReport.combineUrl(url.toString());
            TPAsyncRequest.AsyncRequestStruct generateReqStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generateReqStruct.url = urlString;
            generateReqStruct.reqHashCode = KGetGroupCteatorHashCode;
            generateReqStruct.reqTag = retVal;
            // Caching is always on for this request. The key is the raw URL plus the user's openid
            // or UIN, as built by getCacheKey.
            generateReqStruct.needCacheData = true;
            generateReqStruct.cacheKey = getCacheKey(url.toString());
            generateReqStruct.postNamePair = userInfoHashtable;

            AsycReqGetGroupCreatorList newReq = new AsycReqGetGroupCreatorList(this);
            newReq.startHttpThread("getGroupCreatorListReq");
            newReq.doRequest(generateReqStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;
            mRequestHashtable.put(retVal, unit);

            QLog.d(TAG, "getGroupCreatorListReq getGroupCreatorListReq:" + hideToken(generateReqStruct.url));
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Loads comments for the stock tcid within group grpid, starting at begin and limited to size.
     * Once login is confirmed, any null string argument or a null delegate gives -1. A begin of -1
     * marks the first page, which is the only one cached, and both callbacks receive oriCache.
     */
    public int getGroupStockSubjectReq(String begin, int size, String tcid, String grpid, IReqGetGroupStockSubjectCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {


            if (tcid == null || grpid == null || delegate == null || begin == null)
                return -1;


            retVal = allocHandleID();

            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int userType = userInfo.getUserType();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/RssService/getTcComment?app=3G&uin=%s&check=%s&tcid=%s&grpid=%s", userInfo.getUserUIN(), userType, tcid, grpid));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/RssService/getTcComment?app=3G&uin=%s&check=%s&tcid=%s&grpid=%s", userInfo.getUserUIN(), userType, tcid, grpid));
            }
            // begin and limit are appended after the base query and before the type-6 identity
            // fields, so the cache key of the first page includes them.
            url.append("&begin=" + begin).append("&limit=" + size);
            if (userType == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            TPAsyncRequest.AsyncRequestStruct generateReqStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generateReqStruct.url = PMIGReport.combineUrl(url.toString());
            generateReqStruct.reqHashCode = KGetStockSubjectHashCode;
            generateReqStruct.reqTag = retVal;

            // For example, begin -1 turns caching on with a key built from the raw URL, while a
            // begin of 12345 sends the same path with begin=12345 and caching off.
            if (begin.equals("-1")) {
                generateReqStruct.needCacheData = true;
                generateReqStruct.cacheKey = getCacheKey(url.toString());
            } else {
                generateReqStruct.needCacheData = false;
            }


            AsyncReqGetGroupStockSubjectList newReq = new AsyncReqGetGroupStockSubjectList(this);
            newReq.startHttpThread("reqGetGroupStockSubjectList");
            newReq.doRequest(generateReqStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;
            mRequestHashtable.put(retVal, unit);

            QLog.d(TAG, "getGroupStockSubjectReq:" + hideToken(generateReqStruct.url));
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Posts a new comment on stock tcid in group grpid. Any null argument gives -1 and being
     * logged out gives -2. On success, the result object, cast to Integer, goes to
     * onPutGroupStockSubjectResult. On failure the same method receives userDefErrorCode, so that
     * one callback reports both outcomes.
     */
    public int publishGroupStockSubjectReq(String tcid, String grpid, String content, IReqPutGroupStockSubjectCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {


            if (tcid == null || grpid == null || content == null || delegate == null)
                return -1;


            retVal = allocHandleID();

            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();

            StringBuffer url = new StringBuffer();
            int userType = userInfo.getUserType();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/RssService/addTcComment?app=3G&uin=%s&check=%s&tcid=%s&grpid=%s", userInfo.getUserUIN(), userType, tcid, grpid));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/RssService/addTcComment?app=3G&uin=%s&check=%s&tcid=%s&grpid=%s", userInfo.getUserUIN(), userType, tcid, grpid));
            }
            if (userType == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }
            TPAsyncRequest.AsyncRequestStruct generateReqStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generateReqStruct.url = PMIGReport.combineUrl(url.toString());
            Hashtable<String, String> map = new Hashtable<String, String>();
            // The comment text travels in the POST body under content rather than in the URL, so
            // hideToken logging never shows it.
            map.put("content", content);
            generateReqStruct.postNamePair = map;
            generateReqStruct.reqHashCode = KPublishStockSubjectHashCode;
            generateReqStruct.reqTag = retVal;
            generateReqStruct.needCacheData = false;


            AsyncReqPublicGroupStockSubject newReq = new AsyncReqPublicGroupStockSubject(this);
            newReq.startHttpThread("publishGroupStockSubjectList");
            newReq.doRequest(generateReqStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.result = delegate;
            unit.request = newReq;
            mRequestHashtable.put(retVal, unit);

            QLog.d(TAG, "getGroupStockSubjectReq:" + hideToken(generateReqStruct.url));
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Reads the share-group settings of the owner given by ownerOpenID. It returns 0 once the
     * request is registered, -1 for a null delegate or owner, and -2 when logged out. The reply
     * goes to onReqGetGroupSettingComplete together with oriCache; a failure goes to
     * onReqGetGroupSettingFailed with requestCode.
     */
    public int getGroupSettingInfoReq(String ownerOpenID, IReqGetGroupSettingCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {


            if (delegate == null || ownerOpenID == null) {
                retVal = -1;
            } else {

                int usrType = userInfo.getUserType();
                retVal = allocHandleID();
                TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
                StringBuffer url = new StringBuffer();
                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/ShareGroup/getShareGroup?app=3G&uin=%s&owner_openid=%s&check=%s", userInfo.getUserUIN(), ownerOpenID, usrType));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/ShareGroup/getShareGroup?app=3G&uin=%s&owner_openid=%s&check=%s", userInfo.getUserUIN(), ownerOpenID, usrType));
                }
                if (usrType == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }


                AsyncReqGetGroupAuthSetting settingReq = new AsyncReqGetGroupAuthSetting(this);
                TPAsyncRequest.AsyncRequestStruct generateStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
                generateStruct.url = PMIGReport.combineUrl(url.toString());
                generateStruct.reqTag = retVal;
                generateStruct.reqHashCode = KGetGroupSettingHashCode;
                settingReq.startHttpThread("AsynGetGroupAuthSetting");
                settingReq.doRequest(generateStruct);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.request = settingReq;
                unit.result = delegate;
                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(retVal, unit);
                QLog.d(TAG, "getGroupSettingInfoReq:" + hideToken(generateStruct.url));
                // retVal is set to 0 only after the allocated handle has served as reqTag and
                // table key, so the callbacks still use the real handle.
                retVal = 0;
            }
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Fetches base settings for a share group. grpid is appended only when groupID is non-empty,
     * so null and empty behave the same. There is no delegate check. It returns 0 when the request
     * is registered and -2 when logged out. The reply is delivered as an ArrayList to
     * onReqGetGroupLordAuthComplete.
     */
    public int getGroupLordAuthReq(String groupID, IReqGetGroupLordAuthCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {


            int usrType = userInfo.getUserType();
            retVal = allocHandleID();
            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
            StringBuffer url = new StringBuffer();
            if (PConfiguration.__env_use_release_server_urls) {
                url.append(String.format("http://group-api.example/stockapp/ShareGroup/getSgpBaseInfo?app=3G&uin=%s&check=%s", userInfo.getUserUIN(), usrType));
            } else {
                url.append(String.format("http://203.0.113.10/group-api.example/stockapp/ShareGroup/getSgpBaseInfo?app=3G&uin=%s&check=%s", userInfo.getUserUIN(), usrType));
            }

            if (groupID != null && groupID.length() > 0) {
                url.append("&grpid=" + groupID);
            }
            if (usrType == 6) {
                url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
            }


            AsyncReqGetGroupLordSetting settingReq = new AsyncReqGetGroupLordSetting(this);
            TPAsyncRequest.AsyncRequestStruct generateStruct = PMIGReport.generateURLUserinfoHeader(reqStruct);
            generateStruct.url = PMIGReport.combineUrl(url.toString());
            generateStruct.reqTag = retVal;
            generateStruct.reqHashCode = KGetGroupLordSettingHashCode;
            settingReq.startHttpThread("AsyncReqGetGroupLordSetting");
            settingReq.doRequest(generateStruct);

            DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
            unit.request = settingReq;
            unit.result = delegate;
            //将请求对象纳入到管理Hash表中
            mRequestHashtable.put(retVal, unit);
            QLog.d(TAG, "getGroupLordSettingInfoReq:" + hideToken(generateStruct.url));
            retVal = 0;
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Updates a group's apply settings from dataGroup. A null group gives -1, being logged out
     * gives -2, and success returns the handle. The result reaches onSetGroupLoadAuthResult as an
     * Integer code. On both success and failure, a missing result object is reported as 0.
     */
    public int setGroupLordAuthReq(PortfolioGroupData dataGroup, IReqSetGroupLoadAuthCallBack delegate) {

        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {

            if (dataGroup == null) {
                retVal = -1;
            } else {
                StringBuffer url = new StringBuffer();


                // mIsApply true gives canApply=1, and false gives canApply=0.
                String applyFlag = dataGroup.mIsApply ? "1" : "0";
                String autoApprovalFlag = dataGroup.mIsApply ? "1" : "0";
                int userFlag = userInfo.getUserType();

                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/ShareGroup/setGroupApplyType?app=3G&uin=%s&grpid=%s&canApply=%s&autoApproval=%s&check=%s",
                            userInfo.getUserUIN(), dataGroup.mGroupID, applyFlag, autoApprovalFlag, userFlag));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/ShareGroup/setGroupApplyType?app=3G&uin=%s&grpid=%s&canApply=%s&autoApproval=%s&check=%s",
                            userInfo.getUserUIN(), dataGroup.mGroupID, applyFlag, autoApprovalFlag, userFlag));
                }
                retVal = allocHandleID();
                if (userFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }

                TPAsyncRequest.AsyncRequestStruct setShareGroupAuthFuncRequest = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());


                setShareGroupAuthFuncRequest.url = PMIGReport.combineUrl(url.toString());

                setShareGroupAuthFuncRequest.needCacheData = false;

                setShareGroupAuthFuncRequest.reqHashCode = KSetGroupSettingHashCode;

                setShareGroupAuthFuncRequest.reqTag = retVal;

                AsyncReqSetGroupAuth newReq = new AsyncReqSetGroupAuth(this);
                newReq.startHttpThread("AsyncReqSetGroupAuth");
                newReq.doRequest(setShareGroupAuthFuncRequest);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.request = newReq;
                unit.result = delegate;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(retVal, unit);
                QLog.d(TAG, "setShareGroupAuth url--" + hideToken(setShareGroupAuthFuncRequest.url));
            }
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Sends a request to join groupID. A null groupID gives -1, being logged out gives -2, and
     * success returns 0. Both completion and failure call onApplyJoinGroupResult with the integer
     * result (0 when absent), a message and the connection code.
     */
    public int applyJoinGroup(String groupID, IReqApplyJoinGroupCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {

            if (groupID == null) {
                retVal = -1;
            } else {
                StringBuffer url = new StringBuffer();


                int userFlag = userInfo.getUserType();

                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/ShareGroup/applyShareGroup?app=3G&uin=%s&grpid=%s&check=%s",
                            userInfo.getUserUIN(), groupID, userFlag));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/ShareGroup/applyShareGroup?app=3G&uin=%s&grpid=%s&check=%s",
                            userInfo.getUserUIN(), groupID, userFlag));
                }
                retVal = allocHandleID();
                if (userFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }

                TPAsyncRequest.AsyncRequestStruct setShareGroupAuthFuncRequest = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());


                setShareGroupAuthFuncRequest.url = PMIGReport.combineUrl(url.toString());

                setShareGroupAuthFuncRequest.needCacheData = false;

                setShareGroupAuthFuncRequest.reqHashCode = KApplyJoinGroupHashCode;

                setShareGroupAuthFuncRequest.reqTag = retVal;

                AsyncReqApplyJoinGroup newReq = new AsyncReqApplyJoinGroup(this);
                newReq.startHttpThread("AsyncReqApplyJoinGroup");
                newReq.doRequest(setShareGroupAuthFuncRequest);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.request = newReq;
                unit.result = delegate;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(retVal, unit);
                QLog.d(TAG, "applyJoinGroup url--" + hideToken(setShareGroupAuthFuncRequest.url));
                retVal = 0;
            }
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Answers one join request. The group, the applicant UIN and the apply ID come from applicant,
     * and result is sent as the response value. A null applicant gives -1, and success returns 0.
     */
    public int replyApplyJoinGroup(GroupApplicant applicant, int result, IReqReplyApplyJoinGroupCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {

            if (applicant == null) {
                retVal = -1;
            } else {
                StringBuffer url = new StringBuffer();


                int userFlag = userInfo.getUserType();

                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/ShareGroup/responseApplyRequest?app=3G&uin=%s&grpid=%s&requestUin=%s&applyId=%s&response=%s&check=%s",
                            userInfo.getUserUIN(), applicant.mCreatorGroupID, applicant.mApplicantUIN, applicant.mApplyID, result, userFlag));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/ShareGroup/responseApplyRequest?app=3G&uin=%s&grpid=%s&requestUin=%s&applyId=%s&response=%s&check=%s",
                            userInfo.getUserUIN(), applicant.mCreatorGroupID, applicant.mApplicantUIN, applicant.mApplyID, result, userFlag));
                }
                retVal = allocHandleID();
                if (userFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }

                TPAsyncRequest.AsyncRequestStruct setShareGroupAuthFuncRequest = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());


                setShareGroupAuthFuncRequest.url = PMIGReport.combineUrl(url.toString());

                setShareGroupAuthFuncRequest.needCacheData = false;

                setShareGroupAuthFuncRequest.reqHashCode = KReplyApplyInGroupHashCode;

                setShareGroupAuthFuncRequest.reqTag = retVal;

                AsyncReqReplayApplyJoinGroup newReq = new AsyncReqReplayApplyJoinGroup(this);
                newReq.startHttpThread("AsyncReqReplayApplyJoinGroup");
                newReq.doRequest(setShareGroupAuthFuncRequest);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.request = newReq;
                unit.result = delegate;
                // result is stored as an Integer tag to match the (Integer) cast in both callback
                // switches. The callback's first argument therefore echoes the answer that was
                // sent.
                unit.tag = result;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(retVal, unit);
                QLog.d(TAG, "replyApplyJoinGroup url--" + hideToken(setShareGroupAuthFuncRequest.url));
                retVal = 0;
            }
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Pages through the pending applicants of a group. applyID is sent as begin and size as limit.
     * Only a null groupID is rejected, with -1. Success returns 0. The reply is a
     * GroupApplicantData passed on together with the oriCache flag.
     */
    public int getGroupApplicant(String groupID, String applyID, int size, IReqGetGroupApplicantCallBack delegate) {
        int retVal = -2;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {

            if (groupID == null) {
                retVal = -1;
            } else {
                StringBuffer url = new StringBuffer();


                int userFlag = userInfo.getUserType();

                if (PConfiguration.__env_use_release_server_urls) {
                    url.append(String.format("http://group-api.example/stockapp/ShareGroup/getApplyList?app=3G&uin=%s&grpid=%s&begin=%s&limit=%s&check=%s",
                            userInfo.getUserUIN(), groupID, applyID, size, userFlag));
                } else {
                    url.append(String.format("http://203.0.113.10/group-api.example/stockapp/ShareGroup/getApplyList?app=3G&uin=%s&grpid=%s&begin=%s&limit=%s&check=%s",
                            userInfo.getUserUIN(), groupID, applyID, size, userFlag));
                }
                retVal = allocHandleID();
                if (userFlag == 6) {
                    url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&appid=YOUR_WEIXIN_APP_ID");
                }

                TPAsyncRequest.AsyncRequestStruct setShareGroupAuthFuncRequest = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());


                setShareGroupAuthFuncRequest.url = PMIGReport.combineUrl(url.toString());

                setShareGroupAuthFuncRequest.reqHashCode = KGetGroupApplicantHashCode;

                setShareGroupAuthFuncRequest.reqTag = retVal;

                AsyncReqGetGroupApplicant newReq = new AsyncReqGetGroupApplicant(this);
                newReq.startHttpThread("AsyncReqGetGroupApplication");
                newReq.doRequest(setShareGroupAuthFuncRequest);

                DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
                unit.request = newReq;
                unit.result = delegate;

                //将请求对象纳入到管理Hash表中
                mRequestHashtable.put(retVal, unit);
                QLog.d(TAG, "getGroupApplication url--" + hideToken(setShareGroupAuthFuncRequest.url));
                retVal = 0;
            }
        } else {
            retVal = -2;
        }
        return retVal;
    }

    /**
     * Fetches the hot stock list. Unlike the other requests it is not gated on login: the request
     * is always registered and its handle returned. Login only decides whether openid, token and
     * g_openid are appended. The check is isLogin rather than user type 6, so every logged-in type
     * sends its identity here.
     */
    public int getHotStockList(IReqGetHotStockCallBack delegate) {
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        StringBuffer url = new StringBuffer();

        int userFlag = userInfo.getUserType();

        if (PConfiguration.__env_use_release_server_urls) {
            url.append(String.format("http://hotstock-api.example/appstock/app/hotStock/firstHotStock?app=3G&uin=%s&check=%s",
                    userInfo.getUserUIN(), userFlag));
        } else {
            url.append(String.format("http://203.0.113.10/hotstock-api.example/appstock/app/hotStock/firstHotStock?app=3G&uin=%s&check=%s",
                    userInfo.getUserUIN(), userFlag));
        }
        int retVal = allocHandleID();
        // g_openid comes from getBusinessOpenId(1), the same call that putUserInfoToHashTable uses
        // for the POST bodies.
        if (userInfo.isLogin()) {
            url.append("&openid=" + userInfo.getOpenId()).append("&token=" + userInfo.getToken()).append("&g_openid=" + userInfo.getBusinessOpenId(1));
        }

        TPAsyncRequest.AsyncRequestStruct setShareGroupAuthFuncRequest = PMIGReport.generateURLUserinfoHeader(new TPAsyncRequest.AsyncRequestStruct());


        setShareGroupAuthFuncRequest.url = PMIGReport.combineUrl(url.toString());

        setShareGroupAuthFuncRequest.reqHashCode = KGetGroupHotStockHashCode;

        setShareGroupAuthFuncRequest.reqTag = retVal;

        AsyncReqGetHotStockList newReq = new AsyncReqGetHotStockList(this);
        newReq.startHttpThread("AsyncReqGetHotStockList");
        newReq.doRequest(setShareGroupAuthFuncRequest);

        DataRequestCallCenter$RequestUnit unit = new DataRequestCallCenter$RequestUnit(this);
        unit.request = newReq;
        unit.result = delegate;

        //将请求对象纳入到管理Hash表中
        mRequestHashtable.put(retVal, unit);
        QLog.d(TAG, "getHotStockList url--" + hideToken(setShareGroupAuthFuncRequest.url));


        return retVal;
    }

    /**
     * Adds the caller's identity to a POST map. When logged out, or when there is no login model,
     * only openid=anonymous is added. When logged in, openid, token, nickname, picture and
     * g_openid are added. A null map is ignored.
     */
    private void putUserInfoToHashTable(Hashtable<String, String> hashtable) {

        if (hashtable == null)
            return;
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo == null || !userInfo.isLogin()) {
            String anonymousInfo = "anonymous";
            hashtable.put("openid", anonymousInfo);
        } else {
            String openid = userInfo.getOpenId();
            String token = userInfo.getToken();
            String nickName = userInfo.getNickName();
            String picture = userInfo.getPortraitUrl(1539);
            String g_openid = userInfo.getBusinessOpenId(1);

            // Each null is replaced by an empty string because Hashtable.put throws
            // NullPointerException on a null value.
            openid = openid != null ? openid : "";
            token = token != null ? token : "";
            nickName = nickName != null ? nickName : "";
            picture = picture != null ? picture : "";
            g_openid = g_openid != null ? g_openid : "";

            hashtable.put("openid", openid);
            hashtable.put("token", token);
            hashtable.put("nickname", nickName);
            hashtable.put("picture", picture);
            hashtable.put("g_openid", g_openid);
        }
    }

    /**
     * Builds a cache key per user by appending identity to the URL: the openid for user type 6,
     * the UIN for any other logged-in type, and nothing when logged out. For example, URL U for a
     * type-6 user with openid O gives UO. A null or empty URL gives null.
     */
    private String getCacheKey(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null && userInfo.isLogin()) {
            int userFlag = userInfo.getUserType();
            if (userFlag == 6) {
                url = url + userInfo.getOpenId();
            } else {
                url = url + userInfo.getUserUIN();
            }
        }
        return url;
    }

    /**
     * Starts a login action with the application context and the argument 6 when a login model
     * exists. onReqeustFailed calls it for the error codes -2 and -401.
     */
    private void startRefreshToken() {
        PortfolioLogin userInfo = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (userInfo != null)
            userInfo.doLoginAction(PConfiguration.sApplicationContext, 6);

    }
    /*-----------------------DataRequestCallCenter回调方法-----------------------*/

    //请求成功回调
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        // Routes a finished request to its caller. The unit is found by reqTag, which every
        // request method here sets to its Integer handle. The switch casts reqResultObj to the
        // type each callback expects, passing null when there is none. Afterwards, for non-cache
        // results only, the worker is stopped and the unit's references are released.
        int reqTag = (Integer) reqStruct.reqTag;

        DataRequestCallCenter$RequestUnit unit;

        //从hash表中先把请求对象取出来
        if (reqStruct.oriCache) {
            // For a cached result the entry stays in the table, so a later reply with the same tag
            // can still find its unit and delegate.
            unit = mRequestHashtable.get(reqTag);
        } else {
            unit = mRequestHashtable.get(reqTag);

            //再移除hash表中请求对象
            mRequestHashtable.remove(reqTag);
        }

        // A missing unit means the handle was cancelled, already removed or never registered. A
        // unit without a delegate means a null delegate was registered. In the non-cache case the
        // worker is still stopped before returning.
        if (unit == null || unit.result == null) {
            if (unit != null && unit.request != null && !reqStruct.oriCache) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            return;
        }
        // Only the listed reqHashCode values have cases. An unknown code matches none and goes
        // straight to the cleanup below.
        switch (reqStruct.reqHashCode) {
            case KRefreshStockDataCommonHashCode: {
                IReqRefreshStockDataCommonCallBack caller = (IReqRefreshStockDataCommonCallBack) unit.result;
                if (caller != null) {
                    ArrayList userResultObj = null;
                    if (reqStruct.reqResultObj != null) {
                        userResultObj = (ArrayList) reqStruct.reqResultObj;
                    }
                    caller.onRefreshStockDataCommonComplete(userResultObj);
                }
            }
            break;
            case KRefreshStockDataHashCode: {
                IReqRefreshStockDataCallBack caller = (IReqRefreshStockDataCallBack) unit.result;
                if (caller != null) {
                    PortfolioGroupData userResultObj = null;
                    if (reqStruct.reqResultObj != null) {
                        userResultObj = (PortfolioGroupData) reqStruct.reqResultObj;
                    }
                    caller.onRefreshStockDataComplete(userResultObj);
                }
            }
            break;
            case KGetGroupStockListHashCode: {
                IReqGetGroupStocksCallBack caller = (IReqGetGroupStocksCallBack) unit.result;
                if (caller != null) {
                    ArrayList cellList = null;
                    if (reqStruct.reqResultObj != null) {
                        cellList = (ArrayList) reqStruct.reqResultObj;
                    }
                    caller.onReqGetGroupStocksComplete(cellList);
                }
            }
            break;
            case KSendOperationSeqHashCode: {
                IReqSendOperationSeqCallBack caller = (IReqSendOperationSeqCallBack) unit.result;
                if (caller != null) {
                    OperationSeqResultData userResultObj = null;
                    if (reqStruct.reqResultObj != null) {
                        userResultObj = (OperationSeqResultData) reqStruct.reqResultObj;
                    }
                    caller.onReqSendOperationSeqComplete(userResultObj);
                }
            }
            break;
            case KGetAlertStocksHashCode: {
                IReqGetAlertStocksCallBack caller = (IReqGetAlertStocksCallBack) unit.result;
                if (caller != null) {
                    ArrayList cellList = null;
                    if (reqStruct.reqResultObj != null) {
                        cellList = (ArrayList) reqStruct.reqResultObj;
                    }
                    caller.onReqGetAlertStocksComplete(cellList);
                }
            }
            break;
            case KGetFollowerListHashCode: {
                IReqGetFollowersCallBack caller = (IReqGetFollowersCallBack) unit.result;
                if (caller != null) {
                    ArrayList cellList = null;
                    if (reqStruct.reqResultObj != null) {
                        cellList = (ArrayList) reqStruct.reqResultObj;
                    }
                    caller.onReqGetFollowersComplete(cellList);
                }
            }
            break;
            case KGetMsgListHashCode: {
                IReqGetMsgListCallBack caller = (IReqGetMsgListCallBack) unit.result;
                if (caller != null) {
                    MsgRecordData userResultObj = null;
                    if (reqStruct.reqResultObj != null) {
                        userResultObj = (MsgRecordData) reqStruct.reqResultObj;
                    }
                    // The oriCache flag is passed on so that the caller can tell the cached first
                    // page from the network reply.
                    caller.onReqGetMsgListComplete(userResultObj, reqStruct.oriCache);
                }
            }
            break;

            case KGetLastOperationHashCode: {
                IReqGetLastOperationCallBack caller = (IReqGetLastOperationCallBack) unit.result;
                if (caller != null) {
                    ArrayList userResultObj = null;
                    if (reqStruct.reqResultObj != null) {
                        userResultObj = (ArrayList) reqStruct.reqResultObj;
                    }
                    caller.onReqGetLastOperationComplete(userResultObj);
                }
            }
            break;

            case KGetAttentionUserAllHashCode: {
                IGetStockFriend caller = (IGetStockFriend) unit.result;
                if (caller != null) {
                    String version = null;
                    ArrayList attentions = null;
                    boolean doMore = false;
                    if (reqStruct.reqResultObj != null) {
                        // The result map carries userFriend as a list, together with more_flag and
                        // version. Any missing key gives null for that value.
                        HashMap<String, Object> hashMap = (HashMap<String, Object>) reqStruct.reqResultObj;
                        attentions = (ArrayList) hashMap.get("userFriend");
                        Object more = hashMap.get("more_flag");
                        // More pages are signalled only when more_flag equals the String 1. Any
                        // other value, including an absent key, gives false.
                        doMore = "1".equals(more);
                        version = (String) hashMap.get("version");
                    }
                    caller.requestStockFriendComplete(attentions, doMore, version, reqStruct.oriCache);
                }
            }
            break;
            case KGetAttentionUserUpdateHashCode: {
                IGetStockFriendUpdate update = (IGetStockFriendUpdate) unit.result;
                if (update != null) {
                    StockFriendUpdateData data = null;
                    if (reqStruct.reqResultObj != null)
                        data = (StockFriendUpdateData) reqStruct.reqResultObj;
                    update.requestStockFriendUpdateComplete(data);
                }
            }
            break;

            case KGetGroupCteatorHashCode: {
                IReqGetGroupCreatorCallBack creatorCallBack = (IReqGetGroupCreatorCallBack) unit.result;
                if (creatorCallBack != null) {
                    ArrayList array = null;
                    if (reqStruct.reqResultObj != null)
                        array = (ArrayList) reqStruct.reqResultObj;
                    creatorCallBack.onReqGetGroupCreatorComplete(array);
                }
            }
            break;

            case KGetStockSubjectHashCode: {
                IReqGetGroupStockSubjectCallBack subjectCallBack = (IReqGetGroupStockSubjectCallBack) unit.result;
                if (subjectCallBack != null) {
                    GroupStockSubjectInfo subjectInfo = null;
                    if (reqStruct.reqResultObj != null)
                        subjectInfo = (GroupStockSubjectInfo) reqStruct.reqResultObj;
                    subjectCallBack.onReqGetGroupStockSubjectComplete(subjectInfo, reqStruct.oriCache);
                }
            }
            break;

            case KPublishStockSubjectHashCode: {
                IReqPutGroupStockSubjectCallBack sendSubjectCallBack = (IReqPutGroupStockSubjectCallBack) unit.result;
                if (sendSubjectCallBack != null) {
                    Integer resultCode = (Integer) reqStruct.reqResultObj;
                    sendSubjectCallBack.onPutGroupStockSubjectResult(resultCode);
                }
            }
            break;

            case KGetGroupSettingHashCode: {
                IReqGetGroupSettingCallBack settingCallBack = (IReqGetGroupSettingCallBack) unit.result;
                if (settingCallBack != null) {
                    ArrayList settingStructs = reqStruct.reqResultObj != null ? (ArrayList) reqStruct.reqResultObj : null;
                    settingCallBack.onReqGetGroupSettingComplete(settingStructs, reqStruct.oriCache);
                }
            }
            break;

            case KSetGroupSettingHashCode: {
                IReqSetGroupLoadAuthCallBack authCallBack = (IReqSetGroupLoadAuthCallBack) unit.result;
                if (authCallBack != null) {
                    // A missing result object is reported as 0 instead of failing the unboxing.
                    int resultCode = reqStruct.reqResultObj != null ? (Integer) reqStruct.reqResultObj : 0;
                    authCallBack.onSetGroupLoadAuthResult(resultCode);
                }
            }
            break;

            case KApplyJoinGroupHashCode: {
                IReqApplyJoinGroupCallBack applyCallBack = (IReqApplyJoinGroupCallBack) unit.result;
                if (applyCallBack != null) {
                    int resultCode = reqStruct.reqResultObj != null ? (Integer) reqStruct.reqResultObj : 0;
                    // A result code of 1 is paired with the message ok; any other code carries
                    // userDefErrorMsg.
                    String msg = resultCode == 1 ? "ok" : reqStruct.userDefErrorMsg;
                    applyCallBack.onApplyJoinGroupResult(resultCode, msg, reqStruct.connectionCode);
                }
            }
            break;

            case KReplyApplyInGroupHashCode: {
                IReqReplyApplyJoinGroupCallBack replyApplyCallBack = (IReqReplyApplyJoinGroupCallBack) unit.result;
                if (replyApplyCallBack != null) {
                    int resultCode = reqStruct.reqResultObj != null ? (Integer) reqStruct.reqResultObj : 0;
                    String msg = reqStruct.userDefErrorMsg;
                    // unit.tag holds the answer given to replyApplyJoinGroup and is echoed back as
                    // the first argument.
                    replyApplyCallBack.onReplyApplyJoinGroupResult((Integer) unit.tag, resultCode, msg, reqStruct.connectionCode);
                }
            }
            break;

            case KGetGroupApplicantHashCode: {
                IReqGetGroupApplicantCallBack applicantCallBack = (IReqGetGroupApplicantCallBack) unit.result;
                if (applicantCallBack != null) {
                    GroupApplicantData data = reqStruct.reqResultObj != null ? (GroupApplicantData) reqStruct.reqResultObj : null;
                    applicantCallBack.onReqGetGroupApplicantComplete(data, reqStruct.oriCache);
                }
            }
            break;

            case KGetGroupLordSettingHashCode: {
                IReqGetGroupLordAuthCallBack lordAuthCallBack = (IReqGetGroupLordAuthCallBack) unit.result;
                if (lordAuthCallBack != null) {
                    ArrayList settingStructArrayList = reqStruct.reqResultObj != null ? (ArrayList) reqStruct.reqResultObj : null;
                    lordAuthCallBack.onReqGetGroupLordAuthComplete(settingStructArrayList);
                }
            }
            break;

            case KGetGroupHotStockHashCode: {
                IReqGetHotStockCallBack hostStockCallback = (IReqGetHotStockCallBack) unit.result;
                if (hostStockCallback != null) {
                    ArrayList hotStockList = (ArrayList) reqStruct.reqResultObj;
                    hostStockCallback.onReqGetHotStockComplete(hotStockList);
                }
            }
            break;
        }

        // Cleanup runs only for network results. A cached result leaves the request registered and
        // its thread running.
        if (!reqStruct.oriCache && unit != null) {
            //通知请求对象停止
            unit.request.stop_working_thread();

            //释放各个引用
            unit.request = null;
            unit.result = null;
        }
    }

    //请求失败回调
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        // Routes a failed request to its caller. Unlike completion, the entry is removed even when
        // oriCache is set, so no later reply for this tag is routed. The userDefErrorCode values
        // -2 and -401 trigger startRefreshToken before the delegate is notified.
        QLog.d(TAG, "onReqeustFailed: reqHashCode=" + reqStruct.reqHashCode + "  errorCode=" + reqStruct.connectionCode + "|" + reqStruct.userDefErrorCode);
        int reqTag = (Integer) reqStruct.reqTag;

        DataRequestCallCenter$RequestUnit unit;

        //从hash表中先把请求对象取出来
        unit = mRequestHashtable.get(reqTag);

        //再移除hash表中请求对象
        mRequestHashtable.remove(reqTag);

        // A unit that was cancelled or already handled stops processing here, before any login
        // refresh.
        if (unit == null)
            return;

        // The refresh runs even when the unit has no delegate, because this check comes before the
        // delegate check.
        if (reqStruct.userDefErrorCode == -2 || reqStruct.userDefErrorCode == -401)
            startRefreshToken();

        // With no delegate, the worker is stopped and the request reference cleared, and nothing
        // is reported.
        if (unit.result == null) {
            if (unit.request != null) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            return;
        }

        // Most failure callbacks receive connectionCode and userDefErrorCode. The group-setting,
        // applicant, lord-auth and hot-stock failures receive requestCode in place of
        // userDefErrorCode. The kinds that may be cached also receive oriCache.
        switch (reqStruct.reqHashCode) {
            case KRefreshStockDataCommonHashCode: {
                IReqRefreshStockDataCommonCallBack caller = (IReqRefreshStockDataCommonCallBack) unit.result;
                if (caller != null) {
                    caller.onRefreshStockDataCommonFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;
            case KRefreshStockDataHashCode: {
                IReqRefreshStockDataCallBack caller = (IReqRefreshStockDataCallBack) unit.result;
                if (caller != null) {
                    String groupId = null;
                    // groupId comes from the tag set by refreshStockData. refreshStockDataCommon
                    // sets no tag, but its different hash code routes it to the case above.
                    if (unit.tag != null) {
                        groupId = (String) unit.tag;
                    }
                    caller.onRefreshStockDataFailed(groupId, reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;
            case KGetGroupStockListHashCode: {
                IReqGetGroupStocksCallBack caller = (IReqGetGroupStocksCallBack) unit.result;
                if (caller != null) {
                    caller.onReqGetGroupStocksFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;
            case KSendOperationSeqHashCode: {
                IReqSendOperationSeqCallBack caller = (IReqSendOperationSeqCallBack) unit.result;
                if (caller != null) {
                    caller.onReqSendOperationSeqFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetAlertStocksHashCode: {
                IReqGetAlertStocksCallBack caller = (IReqGetAlertStocksCallBack) unit.result;
                if (caller != null) {
                    caller.onReqGetAlertStocksFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetFollowerListHashCode: {
                IReqGetFollowersCallBack caller = (IReqGetFollowersCallBack) unit.result;
                if (caller != null) {
                    caller.onReqGetFollowersFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetMsgListHashCode: {
                IReqGetMsgListCallBack caller = (IReqGetMsgListCallBack) unit.result;
                if (caller != null) {
                    caller.onReqGetMsgListFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
            }
            break;

            case KGetLastOperationHashCode: {
                IReqGetLastOperationCallBack caller = (IReqGetLastOperationCallBack) unit.result;
                if (caller != null) {
                    caller.onReqGetLastOperationFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetAttentionUserAllHashCode: {
                IGetStockFriend caller = (IGetStockFriend) unit.result;
                if (caller != null) {
                    caller.requestStockFriendFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
            }
            break;

            case KGetAttentionUserUpdateHashCode: {
                IGetStockFriendUpdate updateCall = (IGetStockFriendUpdate) unit.result;
                if (updateCall != null) {
                    updateCall.requestStockFriendUpdateFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetGroupCteatorHashCode: {
                IReqGetGroupCreatorCallBack creatorCallBack = (IReqGetGroupCreatorCallBack) unit.result;
                if (creatorCallBack != null) {
                    creatorCallBack.onReqGetGroupCreatorFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetStockSubjectHashCode: {
                IReqGetGroupStockSubjectCallBack subjectCallBack = (IReqGetGroupStockSubjectCallBack) unit.result;
                if (subjectCallBack != null) {
                    subjectCallBack.onReqGetGroupStockSubjectFailed(reqStruct.connectionCode, reqStruct.userDefErrorCode, reqStruct.oriCache);
                }
            }
            break;

            case KPublishStockSubjectHashCode: {
                IReqPutGroupStockSubjectCallBack sendSubjectCallBack = (IReqPutGroupStockSubjectCallBack) unit.result;
                if (sendSubjectCallBack != null) {
                    // On failure, userDefErrorCode goes to the same result method that receives
                    // the Integer result on success.
                    sendSubjectCallBack.onPutGroupStockSubjectResult(reqStruct.userDefErrorCode);
                }
            }
            break;

            case KGetGroupSettingHashCode: {
                IReqGetGroupSettingCallBack getSettingCallBack = (IReqGetGroupSettingCallBack) unit.result;
                if (getSettingCallBack != null) {
                    // This failure reports requestCode together with the oriCache flag.
                    getSettingCallBack.onReqGetGroupSettingFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.oriCache);
                }
            }
            break;
            case KSetGroupSettingHashCode: {
                IReqSetGroupLoadAuthCallBack authCallBack = (IReqSetGroupLoadAuthCallBack) unit.result;
                if (authCallBack != null) {
                    // On failure the code is taken from reqResultObj if the request object left
                    // one, else it is 0.
                    int resultCode = reqStruct.reqResultObj != null ? (Integer) reqStruct.reqResultObj : 0;
                    authCallBack.onSetGroupLoadAuthResult(resultCode);
                }
            }
            break;

            case KApplyJoinGroupHashCode: {
                IReqApplyJoinGroupCallBack applyCallBack = (IReqApplyJoinGroupCallBack) unit.result;
                if (applyCallBack != null) {
                    int resultCode = reqStruct.reqResultObj != null ? (Integer) reqStruct.reqResultObj : 0;
                    String msg = resultCode == 1 ? "ok" : reqStruct.userDefErrorMsg;
                    applyCallBack.onApplyJoinGroupResult(resultCode, msg, reqStruct.connectionCode);
                }
            }
            break;

            case KReplyApplyInGroupHashCode: {
                IReqReplyApplyJoinGroupCallBack replyApplyCallBack = (IReqReplyApplyJoinGroupCallBack) unit.result;
                if (replyApplyCallBack != null) {
                    int resultCode = reqStruct.reqResultObj != null ? (Integer) reqStruct.reqResultObj : 0;
                    String msg = reqStruct.userDefErrorMsg;
                    replyApplyCallBack.onReplyApplyJoinGroupResult((Integer) unit.tag, resultCode, msg, reqStruct.connectionCode);
                }
            }
            break;

            case KGetGroupApplicantHashCode: {
                IReqGetGroupApplicantCallBack applicantCallBack = (IReqGetGroupApplicantCallBack) unit.result;
                if (applicantCallBack != null) {
                    applicantCallBack.onReqGetGroupApplicantFailed(reqStruct.connectionCode, reqStruct.requestCode, reqStruct.oriCache);
                }
            }
            break;

            case KGetGroupLordSettingHashCode: {
                IReqGetGroupLordAuthCallBack lordAuthCallBack = (IReqGetGroupLordAuthCallBack) unit.result;
                if (lordAuthCallBack != null) {
                    lordAuthCallBack.onReqGetGroupLordAuthFailed(reqStruct.connectionCode, reqStruct.requestCode);
                }
            }
            break;

            case KGetGroupHotStockHashCode: {
                IReqGetHotStockCallBack hostStockCallback = (IReqGetHotStockCallBack) unit.result;
                if (hostStockCallback != null) {
                    hostStockCallback.onReqGetHotStockFailed(reqStruct.connectionCode, reqStruct.requestCode);
                }
            }
            break;
        }

        // For non-cache replies the failure cleanup matches completion: the worker is stopped and
        // both references are cleared. The table entry was already removed above.
        if (!reqStruct.oriCache && unit != null) {
            //通知请求对象停止
            unit.request.stop_working_thread();

            //释放各个引用
            unit.request = null;
            unit.result = null;
        }
    }
}
