/*
 * Singleton that fetches the search function list, caches it and keeps a short function history.
 * requestFuncList sends a GetSearchFunctionAllRequest and registers a RequestUnit under a new tag.
 * onRequestComplete or onReqeustFailed finds that unit by tag and calls its callback, which is
 * always the internal requestCallback for public requests. That callback replaces the cached
 * lists, rebuilds history from the saved names, then notifies every listener in callbacks. Any
 * login state change except a cancel triggers a fresh fetch. addHistory keeps at most four names,
 * newest first, and writes them to a file.
 */
package com.tencent.portfolio.searchbox.searchfunc.request;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionData;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionInfo;
import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;
import com.tencent.portfolio.searchbox.searchfunc.util.SearchFunctionHistoryUtil;

import java.util.ArrayList;
import java.util.Hashtable;

public class SearchFunctionManager implements PortfolioLoginStateListener,TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Replaced wholesale by each response and set to null by a null response; getAllFuncList
     * recreates it on demand.
     */
    private ArrayList<SearchFunctionData> allFuncList = new ArrayList<>();
    private ArrayList<SearchFunctionItemData> defaultFuncList = new ArrayList<>();
    /**
     * Rebuilt by loadHistory after each successful fetch and changed in place by addHistory.
     */
    private ArrayList<SearchFunctionItemData> historyList = new ArrayList<>();
    private SearchFunctionInfo searchFunctionInfo;
    /**
     * Pre-incremented per request, so the first tag is 1 and tags keep rising for the life of the
     * singleton.
     */
    private int requestTag;
    /**
     * In-flight requests keyed by tag; an entry is removed when its request finishes, except on a
     * cache-origin delivery.
     */
    private Hashtable<Integer,RequestUnit> requestUnits = new Hashtable<>();
    private LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
    /**
     * Listeners registered by callers; requestCallback forwards every result and failure to them.
     */
    public ArrayList<IGetSearchFuncListCallBack> callbacks= new ArrayList<>();

    /**
     * Registering here means the first getInstance call subscribes the singleton to login changes
     * for the rest of the process.
     */
    private SearchFunctionManager() {
        loginComponent.addLoginStateListener(this);
    }

    public interface IGetSearchFuncListCallBack {
        void onGetSearchFuncListCompleted(Object object);
        void onGetSearchFuncListFailed(int connectionCode, int requestCode);
    }

    /**
     * Holder idiom: the instance is built on first getInstance, and JVM class initialisation makes
     * that happen once.
     */
    private static class SearchFunctionManagerHolder {
        static SearchFunctionManager instance = new SearchFunctionManager();
    }
    public static SearchFunctionManager getInstance() {
        return SearchFunctionManagerHolder.instance;
    }


    /**
     * After a null response cleared the cache, this returns a new empty list and stores it, so
     * callers never get null.
     */
    public ArrayList<SearchFunctionData> getAllFuncList() {
        if (allFuncList == null) {
            allFuncList = new ArrayList<>();
        }
        return allFuncList;
    }

    /******************************** 功能列表请求 ********************************/
    public void addCallBack(IGetSearchFuncListCallBack callBack) {
        if( callbacks != null ){
            if( callBack != null ){
                callbacks.add(callBack);
            }
        }
    }

    /**
     * remove drops the first match on each pass, and the loop runs once per current entry, so
     * duplicate registrations of one listener are all removed.
     */
    public void removeCallBack(IGetSearchFuncListCallBack callBack) {
        if( callbacks != null ){
            if( callBack != null ){
                for( int index = callbacks.size() -1; index >= 0 ; index--) {
                    callbacks.remove(callBack);
                }
            }
        }
    }

    /**
     * Public requests always go through requestCallback, so the cache is updated before any
     * listener hears of the result.
     */
    public int requestFuncList() {
       return requestFuncList(requestCallback);
    }

    private int requestFuncList(IGetSearchFuncListCallBack callBack) {
        TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
        String url = String.format(DomainManager.INSTANCE.getHangqingServer()+"/appstock/smartbox/show/get",
                String.valueOf(System.currentTimeMillis() / 1000));
        reqStruct.url = PMIGReport.combineUrl(url);
        reqStruct.needCacheData = false;
        // onRequestComplete and onReqeustFailed dispatch only on 1002, so this value must match
        // the checks there.
        reqStruct.reqHashCode = 1002;
        int tag = (++requestTag);
        reqStruct.reqTag = tag;

        // The request reports back to this manager, which then looks up the unit stored below by
        // its tag.
        GetSearchFunctionAllRequest request = new GetSearchFunctionAllRequest(this);
        request.startHttpThread("requestGetFuncList");
        request.doRequest(reqStruct);

        RequestUnit unit = new RequestUnit();
        unit.request = request;
        unit.callback = callBack;
        unit.tag = tag;
        requestUnits.put(tag,unit);
        return tag;
    }

    /**
     * Internal callback shared by every public request; it owns all updates to the cached lists.
     */
    private IGetSearchFuncListCallBack requestCallback = new IGetSearchFuncListCallBack() {
        @Override
        public void onGetSearchFuncListCompleted(Object object) {
            if (object != null) {
                try {
                    // A result of any other type throws here and is caught, so the cache keeps
                    // only the fields assigned before the throw, and listeners are still notified.
                    searchFunctionInfo = (SearchFunctionInfo)object;
                    allFuncList = searchFunctionInfo.mSearchAllList;
                    defaultFuncList = searchFunctionInfo.mSearchDefaultList;
                    // History is merged against the full list, so it is rebuilt only when that
                    // list is non-empty.
                    if (hasAllFuncList()) {
                        loadHistory();
                    }
                }catch(Exception e) {
                    e.toString();
                }
            } else {
                // A null result, such as a rejected code, clears all cached data; the getters hand
                // out empty lists afterwards.
                searchFunctionInfo = null;
                allFuncList = null;
                defaultFuncList = null;
            }
            if( callbacks != null ){
                // Listeners are called newest first, and each receives the raw result, which may
                // be null.
                for( int index = callbacks.size() -1; index >= 0 ; index--) {
                    if( callbacks.get(index) != null)
                        callbacks.get(index).onGetSearchFuncListCompleted(object);
                }
            }

        }

        @Override
        public void onGetSearchFuncListFailed(int connectionCode, int requestCode) {
            if( callbacks != null ){
                for( int index = callbacks.size() -1; index >= 0 ; index--) {
                    if( callbacks.get(index) != null)
                        callbacks.get(index).onGetSearchFuncListFailed(connectionCode,requestCode);
                }
            }
        }
    };

    /******************************** 历史记录的处理 ********************************/
    public ArrayList<SearchFunctionItemData> getHistoryList() {
        if(historyList == null) {
            historyList = new ArrayList<>();
        }
        return historyList;
    }

    /**
     * The saved file holds only names. Each name becomes an item with only mFuncName set, and
     * mergeHistory then passes the list to SearchFunctionHistoryUtil.buildFunctionHistory and
     * keeps what it returns.
     */
    private void loadHistory() {
        try {
            if(historyList == null) {
                historyList = new ArrayList<>();
            }
            historyList.clear();

            ArrayList<String> persistentHistory = (ArrayList<String>)TPFileSysUtil.readObjectFromFile(getHistoryFilePath());
            if (persistentHistory != null) {
                for (String name : persistentHistory) {
                    SearchFunctionItemData data = new SearchFunctionItemData();
                    data.mFuncName = name;
                    historyList.add(data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Ensures a list exists for the merge even if reading or casting the file failed.
            if(historyList == null) {
                historyList = new ArrayList<>();
            }
        }

        mergeHistory();
    }

    private void mergeHistory() {
        historyList = SearchFunctionHistoryUtil.buildFunctionHistory(historyList,defaultFuncList,allFuncList);
    }

    public void addHistory(SearchFunctionItemData data) {
        saveHistory(historyList,data);
    }

    /**
     * Example with [A,B,C,D]: adding C removes C and inserts it first, giving [C,A,B,D]. Adding E
     * gives [E,A,B,C,D], and the last item is dropped, leaving [E,A,B,C]. Only the first item with
     * the same name is removed, and a new item with a null name never matches.
     */
    private void saveHistory(ArrayList<SearchFunctionItemData> history,SearchFunctionItemData newStockInfo) {
        if(history == null || newStockInfo == null) {
            return;
        }
        int size = history.size();
        for(int i = 0;i < size;i ++) {
            SearchFunctionItemData itemInfo = history.get(i);
            if(itemInfo != null && itemInfo.mFuncName != null
                    && itemInfo.mFuncName.equals(newStockInfo.mFuncName)) {
                history.remove(itemInfo);
                break;
            }
        }
        history.add(0,newStockInfo);
        size = history.size();
        // Removes only one item, so the cap of four holds only if the list had at most four
        // entries before this call.
        if(size > 4) {
            size--;
            history.remove(size);
        }

        int historySize = history.size();
        // Only names are written, skipping null items and null names; icons and URLs are not saved
        // and come back only through the merge in loadHistory.
        ArrayList<String> mHistoryArray = new ArrayList<>(historySize);
        for (int index = 0; index < historySize; index++){
            SearchFunctionItemData childHistory = history.get(index);
            if (childHistory == null){
                continue;
            }

            if( childHistory.mFuncName != null ){
                mHistoryArray.add(childHistory.mFuncName);
            }
        }

        TPFileSysUtil.writeObjectToFile(mHistoryArray,getHistoryFilePath());
    }

    private String getHistoryFilePath() {
        return TPPathUtil.getFullPath("search_funcHistory_v2.d",8577914);
    }


    /**
     * Links a tag to its running request and its callback; the callback is stored as Object and
     * cast at dispatch by reqHashCode.
     */
    private class RequestUnit {
        int tag = -1;
        TPAsyncRequest request = null;
        Object callback = null;
    }

    public boolean hasAllFuncList() {
        return allFuncList != null && allFuncList.size() > 0;
    }


    /******************************** 请求回调 ********************************/
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        if (reqStruct == null) {
            return;
        }
        RequestUnit unit = null;
        // reqTag holds the boxed tag set in requestFuncList.
        int tag = ((Integer) reqStruct.reqTag).intValue();
        // A cache-origin delivery leaves the unit registered so the later result can still find
        // it; any other delivery removes it so each tag is completed once.
        if (reqStruct.oriCache) {
            unit = requestUnits.get(tag);
        } else {
            unit = requestUnits.get(tag);
            requestUnits.remove(tag);
        }
        if (unit == null) {
            return;
        }
        if (unit.callback == null) {
            return;
        }

        if ((reqStruct.reqHashCode == 1002)) {
            ((IGetSearchFuncListCallBack) unit.callback).onGetSearchFuncListCompleted(reqStruct.reqResultObj);
        }

        // After a final delivery, the worker thread is stopped and references are dropped; a
        // cache-origin delivery keeps them for the result still to come.
        if (!reqStruct.oriCache) {
            if (unit.request != null) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }
    }


    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct reqStruct) {
        int tag = (Integer) reqStruct.reqTag;
        RequestUnit unit;
        // Same lookup as onRequestComplete, but the cleanup below runs even for a cache-origin
        // failure.
        if (reqStruct.oriCache) {
            unit = requestUnits.get(tag);
        } else {
            unit = requestUnits.get(tag);
            requestUnits.remove(tag);
        }
        if (unit == null) {
            return;
        }
        if (unit.callback == null) {
            return;
        }
        // requestCallback's failure path only forwards the codes to listeners; the cached lists
        // stay as they were.
        if ((reqStruct.reqHashCode == 1002)) {
            ((IGetSearchFuncListCallBack) unit.callback).onGetSearchFuncListFailed(reqStruct.connectionCode, reqStruct.requestCode);
        }

        if (unit.request != null) {
            unit.request.stop_working_thread();
            unit.request = null;
        }
        unit.callback = null;
    }


    @Override
    public void onPortfolioLoginStateChanged(int stateRawValue) {
        // Only this value, which the log marks as a cancelled login, is ignored; any other state
        // refetches the function list and the SearchHuodongManager data.
        if (stateRawValue == 1284) {
            QLog.dd("SearchFunctionManager","login cancel");
        } else {
            requestFuncList();
            SearchHuodongManager.getInstance().requestHuodong();
        }
    }

}
