/*
 * Sends profit-and-loss list, add, update and delete requests for the logged-in user and routes
 * each asynchronous result back to the caller's callback. Each public request method builds a URL
 * from the user's UIN and login type. It then creates a RequestUnit holding the callback and
 * stock, and starts a ProfitLossListRequest or ProfitLossOperationRequest with this object as its
 * completion callback. It stores the unit in pendingRequests under a fresh tag and returns that
 * tag. onRequestComplete and onReqeustFailed find the unit by reqTag and dispatch on reqHashCode:
 * 257 list, 258 add, 259 update, 261 delete.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.login.data.LoginManager;
import com.tencent.portfolio.mygroups.MyGroupsDataModel$SimpleGroupInfo;
import com.tencent.portfolio.mygroups.request.OperationSeqRequestManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

public class ProfitLossCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    public final String baseUrl;
    public final String backupBaseUrl;
    public final String profitListPath;
    public final String profitDetailPath;
    public final String seqPath;
    public final String seqPathForAdd;
    public final String seqPathForUpdate;
    public final String addBodyTemplate;
    public final String deleteBodyTemplate;
    public final String updateBodyTemplate;

    /**
     * Set once in the constructor from the build configuration; when true, all four request
     * methods use the backup base instead of the primary one.
     */
    public boolean useTestServer;
    /**
     * Holds the most recent list result delivered by onRequestComplete, whether cached or from the
     * network; each new list result replaces it rather than merging.
     */
    public ArrayList groupList;
    private int requestCounter;
    /**
     * Maps each in-flight tag, boxed as an Integer, to its RequestUnit; an entry is removed on
     * failure, on a non-cached completion or on cancel.
     */
    private Hashtable pendingRequests;
    private static ProfitLossCallCenter instance;

    public ProfitLossCallCenter() {
        useTestServer = !PConfiguration.__env_use_release_server_urls;
        baseUrl = "http://stock-service.example";
        backupBaseUrl = "http://203.0.113.10/stock-service.example";
        profitListPath = "/stockapp/zixuangu/yklistMultiGroup?uin=%s&check=2&app=3G&grpid=%s&symbol=%s&type=detail";
        profitDetailPath = "/stockapp/zixuangu/yingkuilist?uin=%s&app=3G&grpid=%s&symbol=%s";
        seqPath = "/stockapp/Updstock/ykseq?uin=%s&app=3G";
        seqPathForAdd = "/stockapp/Updstock/ykseq?uin=%s&app=3G";
        seqPathForUpdate = "/stockapp/Updstock/ykseq?uin=%s&app=3G";
        addBodyTemplate = "[{\"act\":\"ya\",\"grpid\":\"%s\",\"id\":\"%s\",\"code\":\"%s\",\"deal\":\"%s\",\"date\":\"%s\",\"price\":\"%s\",\"number\":\"%s\",\"rates\":\"%s\",\"type\":\"%s\"}]";
        deleteBodyTemplate = "{\"act\":\"yd\",\"id\":\"%s\",\"grpid\":\"%s\",\"code\":\"%s\",\"type\":\"%s\"}";
        updateBodyTemplate = "[{\"act\":\"yu\",\"grpid\":\"%s\",\"id\":\"%s\",\"code\":\"%s\",\"deal\":\"%s\",\"date\":\"%s\",\"price\":\"%s\",\"number\":\"%s\",\"rates\":\"%s\",\"type\":\"%s\"}]";
        requestCounter = 0;
        pendingRequests = new Hashtable();
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static ProfitLossCallCenter getInstance() {
        if (instance == null) {
            instance = new ProfitLossCallCenter();
        }
        return instance;
    }

    /**
     * Post-increment, so the first call returns 0 and the next returns 1; tags therefore never
     * equal the -1 failure return, and the counter advances even when the caller then returns -1
     * for a missing login.
     */
    private int nextRequestTag() {
        return requestCounter++;
    }

    /**
     * Returns the request tag, or -1 when any argument is null, the group list is empty or no user
     * is logged in; the callback later receives one DetailsSet per group.
     */
    public int requestProfitLossList(ArrayList arrayList, BaseStockData data, ProfitLossCallCenter$RequestProfitLossListCallback requestProfitLossListCallback) {
        if (arrayList == null || arrayList.size() == 0 || data == null || requestProfitLossListCallback == null) {
            return -1;
        }
        ProfitLossCallCenter$RequestUnit unit = new ProfitLossCallCenter$RequestUnit(this);
        unit.stockData = data;
        unit.listCallback = requestProfitLossListCallback;
        unit.operateCallback = null;
        int accumulate = nextRequestTag();
        if (LoginManager.shared().getPortfolioUserInfo() != null) {
            String stringInfo = LoginManager.shared().getPortfolioUserInfo().getQQUserUIN();
            String pathGroups = "";
            int groupNum = arrayList.size();
            // Rewrites each group's mGroupId in place with the ID from OperationSeqRequestManager,
            // so the caller's list is changed, and joins the IDs with '|': groups 1, 2 and 3 give
            // 1|2|3.
            for (int index = 0; index < groupNum; ++index) {
                ((MyGroupsDataModel$SimpleGroupInfo) arrayList.get(index)).mGroupId = OperationSeqRequestManager.Shared.getGroupID(((MyGroupsDataModel$SimpleGroupInfo) arrayList.get(index)).mGroupId);
                pathGroups = pathGroups + ((MyGroupsDataModel$SimpleGroupInfo) arrayList.get(index)).mGroupId;
                if (index + 1 < groupNum) {
                    pathGroups = pathGroups + "|";
                }
            }
            try {
                // Encodes the joined IDs for the query string, so 1|2|3 becomes 1%7C2%7C3; if
                // encoding throws, the unencoded string is used.
                pathGroups = URLEncoder.encode(pathGroups, "UTF-8");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String URLPath = String.format("/stockapp/zixuangu/yklistMultiGroup?uin=%s&check=2&app=3G&grpid=%s&symbol=%s&type=detail", stringInfo, pathGroups, data.mStockCode.toString(12));
            // The base is picked by useTestServer, and appendLoginParams adds credentials only for
            // a WeChat login.
            String URLString = useTestServer ? appendLoginParams("http://203.0.113.10/stock-service.example" + URLPath) : appendLoginParams("http://stock-service.example" + URLPath);

            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.url = PMIGReport.combineUrl(URLString);
            // 257 marks a list request; both callbacks dispatch on this value.
            request.reqHashCode = 257;
            request.reqTag = accumulate;
            // Adds the cookie header only for a QQ login.
            setCookieHeader(request);

            ProfitLossListRequest requestObject = new ProfitLossListRequest(this, data);
            // The parser needs this same list, now holding the mapped IDs, to build one DetailsSet
            // per group in order.
            requestObject.setGroupInfos(arrayList);
            requestObject.startHttpThread("profitloss_getlist_request");
            requestObject.doRequest(request);
            unit.request = requestObject;
            // Registered so that cancelRequest and the callbacks can reach the request and
            // callback by tag.
            pendingRequests.put(accumulate, unit);
            return accumulate;
        }
        return -1;
    }

    /**
     * Posts one trade record for a stock to a group and returns the request tag, or -1 when an
     * argument is null or no user is logged in; the callback later receives operate type 258 and
     * the server's result code.
     */
    public int addProfitLoss(String stringInfo, BaseStockData data, DetailsCommonItem item, ProfitLossCallCenter$RequestProfitLossOperateCallback requestProfitLossOperateCallback) {
        if (stringInfo == null || data == null || item == null || requestProfitLossOperateCallback == null) {
            return -1;
        }
        // The group ID is mapped the same way as in the list request before it goes into the body.
        stringInfo = OperationSeqRequestManager.Shared.getGroupID(stringInfo);
        ProfitLossCallCenter$RequestUnit unit = new ProfitLossCallCenter$RequestUnit(this);
        unit.stockData = data;
        unit.listCallback = null;
        unit.operateCallback = requestProfitLossOperateCallback;
        int accumulate = nextRequestTag();
        if (LoginManager.shared().getPortfolioUserInfo() != null) {
            String stringInfo1 = LoginManager.shared().getPortfolioUserInfo().getQQUserUIN();
            String URLString;
            if (useTestServer) {
                URLString = "http://203.0.113.10/stock-service.example" + String.format("/stockapp/Updstock/ykseq?uin=%s&app=3G", stringInfo1);
                URLString = appendLoginParams(URLString);
            } else {
                URLString = "http://stock-service.example" + String.format("/stockapp/Updstock/ykseq?uin=%s&app=3G", stringInfo1);
                URLString = appendLoginParams(URLString);
            }

            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            request.url = URLString;
            request.reqHashCode = 258;
            request.reqTag = accumulate;
            // Fills the add template in placeholder order: group, trade ID, stock code, deal
            // status, time, price, quantity, rate, stock type.
            String bodyString = String.format(addBodyTemplate, stringInfo,
                    item.mTradeID, data.mStockCode.toString(12), item.mTradeStatus, item.mTradeTime, item.mTradePrice.toString(),
                    "" + item.mTradeQuantity, item.mTradeRate.toString(), data.mStockType);
            Hashtable hashtable = new Hashtable();
            try {
                // The JSON array is URL-encoded and sent as the single post field seq; UTF-8 is
                // always supported in Java, so the empty catch does not run in practice.
                bodyString = URLEncoder.encode(bodyString, "UTF-8");
                hashtable.put("seq", bodyString);
            } catch (Exception ex) {

            }
            request.postNamePair = hashtable;
            setCookieHeader(request);

            // The reply is parsed into its code field, which reaches the callback as the result
            // code.
            TPAsyncRequest requestObject = new ProfitLossOperationRequest(this, 258);
            requestObject.startHttpThread("profitloss_add_request");
            requestObject.doRequest(request);
            unit.request = requestObject;
            pendingRequests.put(accumulate, unit);
            return accumulate;
        }
        return -1;
    }

    /**
     * Same flow as addProfitLoss, but with the update template and request code 259; returns the
     * tag or -1 under the same conditions.
     */
    public int updateProfitLoss(String groupId, BaseStockData baseStockData, DetailsCommonItem mCommonItem, ProfitLossCallCenter$RequestProfitLossOperateCallback requestProfitLossOperateCallback) {
        if (groupId == null || baseStockData == null || mCommonItem == null || requestProfitLossOperateCallback == null) {
            return -1;
        }
        groupId = OperationSeqRequestManager.Shared.getGroupID(groupId);
        ProfitLossCallCenter$RequestUnit unit = new ProfitLossCallCenter$RequestUnit(this);
        unit.stockData = baseStockData;
        unit.listCallback = null;
        unit.operateCallback = requestProfitLossOperateCallback;
        int reqtag = nextRequestTag();
        if (LoginManager.shared().getPortfolioUserInfo() != null) {
            String uin = LoginManager.shared().getPortfolioUserInfo().getQQUserUIN();
            String url;
            if (useTestServer) {
                url = "http://203.0.113.10/stock-service.example" + String.format("/stockapp/Updstock/ykseq?uin=%s&app=3G", uin);
                url = appendLoginParams(url);
            } else {
                url = "http://stock-service.example" + String.format("/stockapp/Updstock/ykseq?uin=%s&app=3G", uin);
                url = appendLoginParams(url);
            }
            TPAsyncRequest.AsyncRequestStruct r = new TPAsyncRequest.AsyncRequestStruct();
            r.url = url;
            r.reqHashCode = 259;
            r.reqTag = reqtag;

            // Fills the placeholders in the same order as the add body; only the act value
            // differs.
            String postbody = String.format(updateBodyTemplate, groupId, mCommonItem.mTradeID, baseStockData.mStockCode.toString(12), mCommonItem.mTradeStatus, mCommonItem.mTradeTime,
                    mCommonItem.mTradePrice.toString(), "" + mCommonItem.mTradeQuantity, mCommonItem.mTradeRate.toString(), baseStockData.mStockType);
            Hashtable postnamePair = new Hashtable();
            try {
                postbody = URLEncoder.encode(postbody, "UTF-8");
                postnamePair.put("seq", postbody);
            } catch (Exception e) {
            }
            r.postNamePair = postnamePair;
            setCookieHeader(r);

            TPAsyncRequest request = new ProfitLossOperationRequest(this, 259);
            request.startHttpThread("profitloss_update_request");

            request.doRequest(r);
            unit.request = request;
            pendingRequests.put(reqtag, unit);
            return reqtag;
        }

        return -1;
    }

    /**
     * Deletes the records whose IDs are in dataArrayList in one request; returns -1 when that list
     * is null or empty, another argument is null, or no user is logged in.
     */
    public int deleteProfitLoss(String groupId, BaseStockData baseStockData, ArrayList dataArrayList, ProfitLossCallCenter$RequestProfitLossOperateCallback requestProfitLossOperateCallback) {
        if (groupId == null || baseStockData == null || requestProfitLossOperateCallback == null || dataArrayList == null || dataArrayList.size() == 0) {
            return -1;
        }

        groupId = OperationSeqRequestManager.Shared.getGroupID(groupId);
        ProfitLossCallCenter$RequestUnit unit = new ProfitLossCallCenter$RequestUnit(this);
        unit.stockData = baseStockData;
        unit.listCallback = null;
        unit.operateCallback = requestProfitLossOperateCallback;
        int reqtag = nextRequestTag();

        if (LoginManager.shared().getPortfolioUserInfo() != null) {
            String uin = LoginManager.shared().getPortfolioUserInfo().getQQUserUIN();

            String url;
            if (useTestServer) {
                url = "http://203.0.113.10/stock-service.example" + String.format("/stockapp/Updstock/ykseq?uin=%s&app=3G", uin);
                url = appendLoginParams(url);
            } else {
                url = "http://stock-service.example" + String.format("/stockapp/Updstock/ykseq?uin=%s&app=3G", uin);
                url = appendLoginParams(url);
            }
            TPAsyncRequest.AsyncRequestStruct r = new TPAsyncRequest.AsyncRequestStruct();
            r.url = url;
            // 261 marks a delete in both callbacks.
            r.reqHashCode = 261;
            r.reqTag = reqtag;

            String postBody = "[";

            // Builds a JSON array with one object per ID: IDs a and b give [{...a...},{...b...}]
            // once the trailing comma is cut below.
            for (int i = 0; i < dataArrayList.size(); i++) {
                String tempbody = String.format(deleteBodyTemplate, dataArrayList.get(i), groupId, baseStockData.mStockCode.toString(12), baseStockData.mStockType);
                postBody += tempbody + ",";
            }
            // Removes the comma after the last object; the list is non-empty, so there is always
            // exactly one trailing comma.
            if (postBody.endsWith(",")) {
                postBody = postBody.substring(0, postBody.length() - 1);
            }
            postBody += "]";

            Hashtable postnamePair = new Hashtable();
            try {
                postBody = URLEncoder.encode(postBody, "UTF-8");
                postnamePair.put("seq", postBody);
            } catch (Exception e) {
            }
            r.postNamePair = postnamePair;

            setCookieHeader(r);

            TPAsyncRequest request = new ProfitLossOperationRequest(this, 261);
            request.startHttpThread("profitloss_deleteall_request");
            request.doRequest(r);
            unit.request = request;
            pendingRequests.put(reqtag, unit);
            return reqtag;
        } else {
            return -1;
        }
    }

    /**
     * Only a WeChat login changes the URL, appending openid, token and check=6: ...&app=3G becomes
     * ...&app=3G&openid=O&token=T&check=6; any other login returns the URL unchanged.
     */
    private String appendLoginParams(String url) {
        String checkStr;
        if (LoginManager.shared().isPortfolioLoginWithWX()) {
            checkStr = "&openid=" + LoginManager.shared().getPortfolioUserInfo().getWXUserOpenID() + "&token=" + LoginManager.shared().getPortfolioUserInfo().getWXUserToken() + "&check=6";
            url += checkStr;
        }
        return url;
    }

    /**
     * Only for a QQ login, this sets a new header table with the user's cookie, a UTF-8 charset
     * and keep-alive; otherwise r.header is left as it was.
     */
    private void setCookieHeader(TPAsyncRequest.AsyncRequestStruct r) {
        if (LoginManager.shared().isPortfolioLoginWithQQ()) {
            Hashtable header = new Hashtable();
            header.put("Cookie", LoginManager.shared().getPortfolioUserInfo().getQQUserCookie());
            header.put("Charset", "utf-8");
            header.put("connection", "keep-alive");
            r.header = header;
        }
    }

    /**
     * Removes the unit first, so any result that still arrives finds no entry and is dropped; an
     * unknown or already finished tag does nothing.
     */
    public void cancelRequest(int i) {
        ProfitLossCallCenter$RequestUnit unit = (ProfitLossCallCenter$RequestUnit) pendingRequests.remove(Integer.valueOf(i));
        if (unit != null) {
            unit.request.cancelRequest();
            unit.request.stop_working_thread();
        }
    }

    /**
     * Removes the unit so each tag reports at most once, and stops the worker thread unless the
     * failed result came from cache. It then tells the stored callback; operate callbacks receive
     * -1 as the result code.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct r) {
        int reqtag = (Integer) r.reqTag;
        ProfitLossCallCenter$RequestUnit unit = (ProfitLossCallCenter$RequestUnit) pendingRequests.remove(Integer.valueOf(reqtag));
        if (unit != null) {
            if (!r.oriCache) {
                unit.request.stop_working_thread();
            }
            switch (r.reqHashCode) {
                case 257:
                    if (unit.listCallback != null) {
                        unit.listCallback.onListError(r.connectionCode, r.requestCode);
                        // Cleared after use so this unit cannot call the same callback again.
                        unit.listCallback = null;
                    }
                    break;
                case 258:
                    if (unit.operateCallback != null) {
                        unit.operateCallback.onOperateResult(r.connectionCode, r.requestCode, 258, -1);
                        unit.operateCallback = null;
                    }
                    break;
                case 259:
                    if (unit.operateCallback != null) {
                        unit.operateCallback.onOperateResult(r.connectionCode, r.requestCode, 259, -1);
                        unit.operateCallback = null;
                    }
                    break;
                case 261:
                    if (unit.operateCallback != null) {
                        unit.operateCallback.onOperateResult(r.connectionCode, r.requestCode, 261, -1);
                        unit.operateCallback = null;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Finds the unit by reqTag and dispatches on reqHashCode; a result for a cancelled or unknown
     * tag finds no unit and is dropped. For a list, each DetailsSet is refreshed from the stored
     * stock before the callback runs; for add, update and delete, the callback receives the parsed
     * code.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct r) {
        int reqTag = (Integer) r.reqTag;
        ProfitLossCallCenter$RequestUnit unit;
        // cached responses keep the request pending for the network result that follows
        if (r.oriCache) {
            unit = (ProfitLossCallCenter$RequestUnit) pendingRequests.get(reqTag);
        } else {
            unit = (ProfitLossCallCenter$RequestUnit) pendingRequests.remove(reqTag);
        }

        if (unit != null) {
            if (!r.oriCache) {
                // The worker thread is stopped only with the final, non-cached result.
                unit.request.stop_working_thread();
            }
            switch (r.reqHashCode) {
                case 257: {
                    if (unit.listCallback != null) {
                        // Stored in the shared groupList field, so each later list result
                        // overwrites it.
                        groupList = (ArrayList) r.reqResultObj;
                        for (DetailsSet detailsSet : (ArrayList<DetailsSet>) groupList) {
                            detailsSet.updateWithBaseStockData(unit.stockData);
                        }
                        unit.listCallback.onListComplete(groupList, r.oriCache, r.reqResultTime);
                    }
                }
                break;
                case 258: {
                    if (unit.operateCallback != null) {
                        // reqResultObj is the Integer code parsed by ProfitLossOperationRequest,
                        // which is -1 when the reply was not valid JSON or had no code.
                        unit.operateCallback.onOperateResult(r.connectionCode, r.requestCode, 258, (Integer) r.reqResultObj);
                    }
                }
                break;
                case 259: {
                    if (unit.operateCallback != null) {
                        unit.operateCallback.onOperateResult(r.connectionCode, r.requestCode, 259, (Integer) r.reqResultObj);
                    }
                }
                break;
                case 261: {
                    if (unit.operateCallback != null) {
                        unit.operateCallback.onOperateResult(r.connectionCode, r.requestCode, 261, (Integer) r.reqResultObj);
                    }
                }
                break;
            }
        }
    }

}
