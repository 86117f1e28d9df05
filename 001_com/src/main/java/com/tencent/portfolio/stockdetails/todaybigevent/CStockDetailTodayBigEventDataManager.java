/*
 * Keeps, per stock symbol, the joined id strings of the financial-report and big-event items last
 * recorded, persisted as one serialized map in a file. It turns a freshly fetched bean into the
 * text a column should show, or null when nothing is new. It also sends three kinds of HTTP
 * requests, each with its own request class and reqHashCode. Every request gets a sequential tag,
 * and its request and delegate are kept in requestUnits under that tag; the shared callbacks look
 * the tag up, dispatch on reqHashCode to the matching delegate interface and then release the
 * unit.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import android.util.SparseArray;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.utility.TPFileHandle;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/*
 *	股票公告（大事记）数据管理类
 */
public class CStockDetailTodayBigEventDataManager implements TPAsyncRequest.TPAsyncRequestCallback {
    /** 获取当日重大事件，回调requestCode */
    private final int todayEventReqCode = 573898757;
    /** 获取重大事件列表，回调requestCode */
    private final int bigEventListReqCode = 573898773;
    /**
     * Request code of the single-answer list request sent by the symbol/tabCode overload; the
     * callbacks match it to pick BigEventListNewDelege.
     */
    private final int bigEventNewListReqCode = 573898774;

    /**
     * Pending requests keyed by reqTag; an entry lives from the requesting call until a non-cache
     * answer, a non-cache failure or cancelRequest removes it.
     */
    private SparseArray<RequestUnit> requestUnits;
    /**
     * Per-symbol records, loaded from file in the constructor and written back after every update;
     * a record is removed once both of its id strings are null.
     */
    private HashMap<String, CStockDetailTodayBigEventRecord> recordMap;
    /**
     * Symbol and page of the latest paged requestBigEventList call; these are shared by all paged
     * requests and handed back to BigEventListDelege on success or failure.
     */
    private String currentSymbol;
    private int currentPage;
    /**
     * Next tag to hand out; starts at 0 and grows by one per request.
     */
    private int requestSeq;

    // 单例
    private static class SingletonHolder {
        /**
         * Built on the first getInstance call through the holder's class initialization, which
         * also runs the file read in the constructor.
         */
        private static CStockDetailTodayBigEventDataManager instance = new CStockDetailTodayBigEventDataManager();
    }

    public static CStockDetailTodayBigEventDataManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Private so getInstance is the only way in; recordMap is never null after this runs, because
     * loadRecords falls back to an empty map.
     */
    private CStockDetailTodayBigEventDataManager() {
        currentSymbol = null;
        currentPage = 1;
        requestSeq = 0;
        requestUnits = new SparseArray<RequestUnit>();
        loadRecords();
    }

    /**
     * 获取对应symbol的借口记录
     */
    public CStockDetailTodayBigEventRecord getRecord(String symbol) {
        // Returns the stored record, or null when the symbol has none.
        if (null != recordMap)
            return recordMap.get(symbol);
        return null;
    }

    /**
     * 更新大事记数据id序列
     */
    public boolean updateBigEventIds(String symbol, CStockDetailTodayBigEventBean bean) {
        // A non-null bean replaces the big-event ids of the symbol's record, creating the record
        // if needed. A null bean clears them and removes the record when no financial-report ids
        // remain. Either way the whole map is saved and true is returned.
        if (null != bean) {
            CStockDetailTodayBigEventRecord record = getRecord(symbol);
            if (null == record)
                record = new CStockDetailTodayBigEventRecord();
            // For example, events with ob_id "11" and "12" give "11;12;".
            record.mBigEventIdStrs = joinBigEventIds(bean);
            recordMap.put(symbol, record);
        } else {
            CStockDetailTodayBigEventRecord record = getRecord(symbol);
            if (null != record) {
                record.mBigEventIdStrs = null;
                if (null == record.mCaibaoIdStrs)
                    recordMap.remove(symbol);
            }
        }
        // Writes the full map to file even when nothing changed, such as a null bean for a symbol
        // with no record.
        saveRecords();
        return true;
    }

    /**
     * 更新財报数据id序列
     */
    public boolean updateCaibaoIds(String symbol, CStockDetailTodayBigEventBean bean) {
        // Same scheme as updateBigEventIds, but on mCaibaoIdStrs, removing the record only once
        // mBigEventIdStrs is also null.
        if (null != bean) {
            CStockDetailTodayBigEventRecord record = getRecord(symbol);
            if (null == record)
                record = new CStockDetailTodayBigEventRecord();
            record.mCaibaoIdStrs = joinCaibaoIds(bean);
            recordMap.put(symbol, record);
        } else {
            CStockDetailTodayBigEventRecord record = getRecord(symbol);
            if (null != record) {
                record.mCaibaoIdStrs = null;
                if (null == record.mBigEventIdStrs)
                    recordMap.remove(symbol);
            }
        }
        saveRecords();
        return true;
    }

    /**
     * 获取財报栏目的更新显示内容
     */
    public String getCaibaoUpdateText(String symbol, CStockDetailTodayBigEventBean bean,
            CStockDetailTodayBigEventRecord record) {
        // No record with new items gives the formatted text, and no record without items gives
        // null. A record with no new items clears the stored report ids and gives null. A record
        // whose mCaibaoIdStrs equals the bean's joined ids gives null; otherwise the stored ids
        // are cleared and the text is returned. A record counts as old even if it holds only
        // big-event ids, because both columns share it.
        boolean haveOld = (null != record);
        // A null bean and an empty mCaibaoList both count as no new data.
        boolean haveNew = (null != bean && bean.mCaibaoList.size() != 0);

        String showText;
        if (!haveOld) {
            if (haveNew)
                showText = formatCaibaoText(bean);
            else
                showText = null; // 全空。不显示栏目
        } else {
            if (!haveNew) {
                // 之前有，现在没有。取消记录
                getInstance().updateCaibaoIds(symbol, null);
                showText = null;
            } else {
                // 之前有有。看Id匹不匹配
                if (null != record.mCaibaoIdStrs
                        && record.mCaibaoIdStrs.equals(getInstance().joinCaibaoIds(bean)))
                    showText = null;
                else {
                    // This clears the stored ids rather than storing the new ones; recording them
                    // is left to a separate updateCaibaoIds call with the bean. For example,
                    // stored "11;" against new "11;12;" lands here and returns the text.
                    getInstance().updateCaibaoIds(symbol, null);
                    showText = formatCaibaoText(bean);
                }
            }
        }
        return showText;
    }

    /**
     * 获取大事记栏目的更新显示内容
     */
    public String getBigEventUpdateText(String symbol, CStockDetailTodayBigEventBean bean,
            CStockDetailTodayBigEventRecord record) {
        // Same decision table as getCaibaoUpdateText, applied to eventList and mBigEventIdStrs,
        // with formatBigEventTypes producing the text.
        boolean haveOld = (null != record);
        boolean haveNew = (null != bean && bean.eventList.size() != 0);

        String showText;
        if (!haveOld) {
            if (haveNew)
                showText = formatBigEventTypes(bean);
            else
                showText = null; // 全空。不显示栏目
        } else {
            if (!haveNew) {
                // 之前有，现在没有。取消记录
                getInstance().updateBigEventIds(symbol, (CStockDetailTodayBigEventBean) null);
                showText = null;
            } else {
                // 之前有有。看Id匹不匹配
                if (null != record.mBigEventIdStrs
                        && record.mBigEventIdStrs.equals(getInstance().joinBigEventIds(bean)))
                    showText = null; // 完全相同。不需要新显示
                else {
                    // 不同，更新显示。显示更新数据
                    getInstance().updateBigEventIds(symbol, (CStockDetailTodayBigEventBean) null);
                    showText = formatBigEventTypes(bean); // 有新更新就需要显示
                }
            }
        }
        return showText;
    }

    /**
     * 格式化財报栏目显示文字
     */
    private String formatCaibaoText(CStockDetailTodayBigEventBean bean) {
        // Only the first item of mCaibaoList is shown: its date, then four spaces and its desc.
        if (null == bean || bean.mCaibaoList.size() == 0)
            return null;

        StringBuilder desBuilder = new StringBuilder(48);

        if (bean.mCaibaoList.size() > 0) {

            CStockDetailTodayBigEventBean.BigEvent event = bean.mCaibaoList.get(0);
            // A null symbol skips the date part entirely, leaving only the description.
            if (null != event.symbol) {
                // For market type 3 with a place suffix other than .PS and .OTC, the date is
                // parsed with the YYYY_MM_DD_HH_MM_SS style, shifted by
                // DateUtil.convertToLosAngeles and followed by a time-zone label. Every other
                // market formats event.date directly.
                StockCode sc = new StockCode(event.symbol);
                // 美股（粉单、OTC除外）按美东时间显示
                if (3 == sc.getMarketType()
                        && !".PS".equals(sc.getPlaceSuffixNew())
                        && !".OTC".equals(sc.getPlaceSuffixNew())) {
                    desBuilder.append(DateUtil.getDateMMdd(DateUtil.convertToLosAngeles(
                            DateUtil.StringToDate(event.date, DateStyle.YYYY_MM_DD_HH_MM_SS))));
                    desBuilder.append("(美东)");
                } else {
                    desBuilder.append(DateUtil.getDateMMdd(event.date));
                }
            }

            if (null != event.desc) {
                desBuilder.append("    ");
                desBuilder.append(event.desc);
            }

            // With both symbol and desc null the builder stays empty, so null is returned.
            String bigEventString = desBuilder.toString();
            if (null != bigEventString && bigEventString.length() > 0) {
                return bigEventString;
            }
        }

        return null;
    }

    /**
     * 格式化大事记上方显示文字
     */
    private String formatBigEventTypes(CStockDetailTodayBigEventBean bean) {
        // Returns null for a null bean or an empty list; otherwise it collects the distinct
        // typenames in first-seen order.
        if (null == bean || bean.eventList.size() == 0)
            return null;

        // 把bean中的大事记类型数据放到ArrayList中，并去重
        ArrayList<String> mTypesList = new ArrayList<String>(2);
        for (CStockDetailTodayBigEventBean.BigEvent bigEvent : bean.eventList) {
            // The inner loop scans the kept types. A match breaks out, and reaching the last kept
            // type without a match appends the new one; for example, typenames A, B, A yield [A,
            // B].
            if (mTypesList.size() != 0) {
                int i = 0;
                for (i = 0; i < mTypesList.size(); i++) {
                    if (mTypesList.get(i).equals(bigEvent.typename))
                        break;
                    else if (i == mTypesList.size() - 1) {
                        mTypesList.add(bigEvent.typename);
                        break;
                    }
                }
            } else {
                mTypesList.add(bigEvent.typename);
            }
        }

        String bigEventString;
        // arrayList为空时返回null
        if (mTypesList.size() == 0) {
            bigEventString = null;
        }
        // 当只有1个的时候，显示的是 公告标题，显示内容全部为空也会在前面判断
        else if (mTypesList.size() == 1) {
            // With one distinct type the desc of the first event is shown, not the type name, even
            // when several events share that type.
            bigEventString = bean.eventList.get(0).desc;
        }
        // 当有多个公告的时候，显示多个类型的公告
        else {
            // Several types are shown as each name followed by a semicolon, so [A, B] gives
            // "A;B;".
            StringBuilder desBuilder = new StringBuilder(48);
            for (int i = 0; i < mTypesList.size(); i++) {
                desBuilder.append(mTypesList.get(i));
                desBuilder.append(";");
            }
            bigEventString = desBuilder.toString();
        }
        return bigEventString;
    }

    /**
     * 把bean中记录的ob_id串联成;分割的string
     */
    private String joinCaibaoIds(CStockDetailTodayBigEventBean bean) {

        // Items with a null ob_id are skipped. A null bean gives null, and an empty list gives "".
        if (null != bean) {

            StringBuilder editer = new StringBuilder();
            for (CStockDetailTodayBigEventBean.BigEvent bigevent : bean.mCaibaoList) {
                if (null != bigevent.ob_id) {
                    editer.append(bigevent.ob_id);
                    editer.append(";");
                }
            }
            return editer.toString();
        }
        return null;
    }

    /**
     * 把bean中记录的ob_id串联成;分割的string
     */
    private String joinBigEventIds(CStockDetailTodayBigEventBean bean) {
        // Same joining as joinCaibaoIds, over eventList.
        if (null != bean) {
            StringBuilder editer = new StringBuilder();
            for (CStockDetailTodayBigEventBean.BigEvent bigevent : bean.eventList) {
                if (null != bigevent.ob_id) {
                    editer.append(bigevent.ob_id);
                    editer.append(";");
                }
            }
            return editer.toString();
        }
        return null;
    }

    /**
     * 加载记录
     */
    private boolean loadRecords() {
        // saveRecords uses the same name and argument, so the two paths must stay in step.
        String filepath = TPPathUtil.getFullPath("todayBigEventMap.d", 8577914);
        // Whatever readObjectFromPath returns is cast to the map type; a null result falls back to
        // an empty map below.
        this.recordMap = (HashMap<String, CStockDetailTodayBigEventRecord>) TPFileHandle.readObjectFromPath(filepath);
        if (null == this.recordMap) {
            this.recordMap = new HashMap<String, CStockDetailTodayBigEventRecord>(5);
        }
        return true;
    }

    /**
     * 存储记录
     */
    private void saveRecords() {
        // Serializes the whole map on each call rather than writing only the changed record.
        String toFilePath = TPPathUtil.getFullPath("todayBigEventMap.d", 8577914);
        TPFileSysUtil.writeObjectToFile(this.recordMap, toFilePath);
    }

    /**
     * Post-increment, so the first request gets tag 0 and the next gets 1.
     */
    private int nextRequestSeq() {
        return requestSeq++;
    }

    /**
     * request for today big event data 获得某支股票当日的重大事件，回调函数TodayBigEventDelegate
     */
    public int requestTodayBigEvent(String symbol, TodayBigEventDelegate delegate) {
        // Unlike the list requests, this one checks no inputs and leaves currentSymbol and
        // currentPage alone.
        int reqTag = nextRequestSeq();

        String path = DomainManager.INSTANCE.getProxyServer()
                + "/cgi/cgi-bin/bigevent/getBigEventBySymbol?symbol=%s";
        String url = String.format(path, symbol);
        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = PMIGReport.combineUrl(url);
        // reqHashCode routes the answer to TodayBigEventDelegate in the callbacks.
        aStruct.reqHashCode = todayEventReqCode;
        aStruct.reqTag = reqTag;

        // Each request gets its own request object and named worker thread, stopped again when a
        // callback finishes with it or on cancel.
        TPAsyncRequest request = new TodayBigEventRequest(this);
        request.startHttpThread("today_big_event_request");
        request.doRequest(aStruct);

        // The unit is registered after doRequest; the returned tag lets the caller cancel later.
        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        requestUnits.put(reqTag, unit);

        return reqTag;
    }

    /**
     * 请求某支股票的公告大事记
     */
    public int requestBigEventList(String symbol, int page, int perPage, BigEventListDelege delegate) {
        // A null or empty symbol, or a null delegate, returns -1 without sending anything.
        if (symbol == null || symbol.length() == 0 || delegate == null) {
            return -1;
        }
        int reqTag = nextRequestSeq();

        // These fields, not the request, supply the page and symbol passed to the delegate when
        // any paged answer arrives.
        currentSymbol = symbol;
        currentPage = page;

        String path = DomainManager.INSTANCE.getProxyServer()
                + "/cgi/cgi-bin/bigevent/getBigEvent?symbol=%s&page=%d&n=%d";
        // The symbol, page and perPage values fill the three placeholders of the query in that
        // order.
        String url = String.format(path, symbol, page, perPage);
        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = PMIGReport.combineUrl(url);
        aStruct.reqTag = reqTag;
        aStruct.reqHashCode = this.bigEventListReqCode;
        // httpCharset is set to 1 on both list requests and left unset on the today request.
        aStruct.httpCharset = 1;

        StockDetailBigEventListRequest request = new StockDetailBigEventListRequest(this);
        request.startHttpThread("requestStockGonggaoBigeventList");
        request.doRequest(aStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * 大事记列表 of one stock for one event-type tab (tabCode as the list page's top bar gives it,
     * "" for all types); the whole list comes in one answer, parsed by
     * StockDetailBigEventNewListRequest.
     */
    public int requestBigEventList(String symbol, String tabCode, BigEventListNewDelege delegate) {
        // Returns -1 for a missing symbol or delegate; unlike the paged overload it leaves
        // currentSymbol and currentPage untouched.
        if (symbol == null || symbol.length() == 0 || delegate == null) {
            return -1;
        }
        int reqTag = nextRequestSeq();

        String path = DomainManager.INSTANCE.getProxyServer()
                + "/cgi/cgi-bin/bigevent/getBigEventList?symbol=%s&type=%s";
        // A null tabCode is sent as an empty type.
        String url = String.format(path, symbol, tabCode == null ? "" : tabCode);
        TPAsyncRequest.AsyncRequestStruct aStruct = new TPAsyncRequest.AsyncRequestStruct();
        aStruct.url = PMIGReport.combineUrl(url);
        aStruct.reqTag = reqTag;
        aStruct.reqHashCode = this.bigEventNewListReqCode;
        aStruct.httpCharset = 1;

        StockDetailBigEventNewListRequest request = new StockDetailBigEventNewListRequest(this);
        request.startHttpThread("requestStockBigeventNewList");
        request.doRequest(aStruct);

        RequestUnit unit = new RequestUnit();
        unit.delegate = delegate;
        unit.request = request;
        requestUnits.put(reqTag, unit);
        return reqTag;
    }

    /**
     * The unit is looked up by tag. A cached answer (oriCache) keeps it registered, and any other
     * answer removes it first.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct aStruct) {
        if (aStruct == null)
            return;
        int reqTag = (Integer) aStruct.reqTag;

        RequestUnit unit = null;
        if (aStruct.oriCache)
            unit = requestUnits.get(reqTag);
        else {
            unit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }
        // A tag already removed, by cancelRequest or an earlier answer, is ignored.
        if (unit == null)
            return;

        if (unit.delegate == null)
            return;
        // Dispatch on reqHashCode casts the delegate to the interface its request was made with.
        if (aStruct.reqHashCode == todayEventReqCode) {
            Object result = aStruct.reqResultObj;
            ((TodayBigEventDelegate) unit.delegate).onTodayBigEventCompleted(result);
        } else if (aStruct.reqHashCode == bigEventListReqCode) {
            // The page and symbol come from the shared fields set by the latest paged call.
            ArrayList<CStockDetailBigEventListBean> List = (ArrayList<CStockDetailBigEventListBean>) aStruct.reqResultObj;
            ((BigEventListDelege) unit.delegate).onBigEventListCompleted(currentPage, currentSymbol, List);
        } else if (aStruct.reqHashCode == bigEventNewListReqCode) {
            ((BigEventListNewDelege) unit.delegate).onBigEventListCompleted((ArrayList<CStockDetailBigEventListNewBean>) aStruct.reqResultObj);
        }
        // Only a non-cache answer stops the worker thread and drops the references. After a cached
        // answer both stay, so a later answer with the same tag can still be delivered.
        if (!aStruct.oriCache) {
            if (null != unit.request) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.delegate = null;
        }
    }

    /**
     * Looks up the unit and, unless oriCache is set, removes it, the same way onRequestComplete
     * does.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct aStruct) {
        if (aStruct == null)
            return;
        int reqTag = (Integer) aStruct.reqTag;

        RequestUnit unit = null;
        if (aStruct.oriCache)
            unit = requestUnits.get(reqTag);
        else {
            unit = requestUnits.get(reqTag);
            requestUnits.remove(reqTag);
        }
        if (unit == null)
            return;

        if (unit.delegate == null)
            return;
        if (aStruct.reqHashCode == todayEventReqCode) {
            ((TodayBigEventDelegate) unit.delegate).onTodayBigEventFailed(aStruct.connectionCode,
                    aStruct.requestCode);
            // Only the today-event branch clears the delegate here; the list branches keep it on
            // the unit.
            unit.delegate = null;
        } else if (aStruct.reqHashCode == bigEventListReqCode) {
            ArrayList<CStockDetailBigEventListBean> List = (ArrayList<CStockDetailBigEventListBean>) aStruct.reqResultObj;
            ((BigEventListDelege) unit.delegate).onBigEventListFailed(currentPage, currentSymbol,
                    aStruct.connectionCode, aStruct.requestCode);
        } else if (aStruct.reqHashCode == bigEventNewListReqCode) {
            ((BigEventListNewDelege) unit.delegate).onBigEventListFailed(aStruct.connectionCode, aStruct.requestCode);
        }
        // Unlike onRequestComplete, this stops the worker thread even for a cached failure.
        if (null != unit.request) {
            unit.request.stop_working_thread();
            unit.request = null;
        }
    }

    /**
     * Removes the unit, cancels and stops its request and clears the delegate, so a late answer
     * finds no unit; an unknown tag does nothing.
     */
    public void cancelRequest(int reqTag) {
        RequestUnit unit = requestUnits.get(reqTag);
        requestUnits.remove(reqTag);
        if (unit != null) {
            if (null != unit.request) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
            }
            unit.request = null;
            unit.delegate = null;
        }
    }

    /**
     * Callbacks for requestTodayBigEvent; error and code are the answer's connectionCode and
     * requestCode.
     */
    public interface TodayBigEventDelegate {
        public void onTodayBigEventCompleted(Object result);

        public void onTodayBigEventFailed(int error, int code);
    }

    /**
     * Callbacks for the tabCode overload of requestBigEventList.
     */
    public interface BigEventListNewDelege {
        public void onBigEventListCompleted(ArrayList<CStockDetailBigEventListNewBean> list);

        public void onBigEventListFailed(int error, int code);
    }

    /**
     * Callbacks for the paged overload; page and symbol are the manager's latest paged values.
     */
    public interface BigEventListDelege {
        public void onBigEventListCompleted(int page, String symbol, ArrayList<CStockDetailBigEventListBean> list);

        public void onBigEventListFailed(int page, String symbol, int error, int code);
    }

    /**
     * Pairs a request with its delegate, which is held as Object and cast by reqHashCode in the
     * callbacks.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object delegate = null;
    }

}
