/*
 * Sends the stock-profile HTTP requests (the jiankuang, gudong, jgcc and gaoguan stockinfo
 * endpoints) and routes each answer back to the caller that asked for it. Each request method
 * takes a fresh integer tag and sends a TPAsyncRequest carrying that tag and a per-kind request
 * code. It then records the request and its callback in requestUnits under the tag.
 * onRequestComplete and onReqeustFailed look the tag up, choose the callback interface by the
 * request code, deliver the result, then stop the request's working thread and drop the callback.
 * cancelRequest lets a caller withdraw a tag so that its callback is no longer called.
 */
package com.tencent.portfolio.stockdetails.profiles;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.stockholder.HsStockHolderDetailRequest;

import java.util.HashMap;
import java.util.Locale;

/**
 * CallCenter 实现请求，分发结果的逻辑
 */
public class ProfilesCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
    /**
     * Callback for the jiankuang request; it is package-private, so only code in this package can
     * register one.
     */
    interface HSProfilesDataCallback {
        // 请求完成的回调,成功,失败
        void onHsProfilesDataCompleted(Object data);
        void onHsProfilesDataFailed(int connectionCode, int requestCode);
    }

    public interface ProfilesCompanyDelegate {
        void onProfilesCompanyCompleted(Object data);
        void onProfilesCompanyFailed(int connectionCode,int requestCode);
    }

    public interface HsStockHolderDetailDataCallback {
        void onStockHolderDetailDataCompleted(Object data);
        void onStockHolderDetailDataFailed(int connectionCode, int requestCode);
    }

    /**
     * The failure carries the InstitutionalPosData that describes the query (page, report date,
     * institution type), so a caller can tell which page failed.
     */
    public interface InstitutionalPosDelegate {
        void onInstitutionalPosListCompleted(Object data);
        void onInstitutionalPosListFailed(Object req, int connectionCode, int requestCode);
    }

    /**
     * Each request kind sends one of these as reqHashCode, and the response handlers compare the
     * returned code against them to choose which callback interface to cast to, so the four values
     * must stay distinct.
     */
    private final int companyRequestCode = 0x22350006;
    private final int hsProfilesRequestCode = 0x22350007;
    private final int holderRequestCode = 0x22350008;
    private final int institutionalRequestCode = 0x22350009;

    /**
     * Pairs a running request with its callback; callback is typed Object and is cast by request
     * code when an answer arrives.
     */
    private class RequestUnit {
        public TPAsyncRequest request = null;
        public Object callback = null;
    }

    /**
     * Source of tags: the first request gets 0, the next 1, and so on, so a tag is non-negative
     * until the counter overflows.
     */
    private int tagCounter = 0;
    /**
     * Requests that can still deliver, keyed by tag; entries leave on cancel and on any answer not
     * flagged oriCache.
     */
    private HashMap<Integer, RequestUnit> requestUnits = new HashMap<>();

    private static ProfilesCallCenter instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every request
     * and its answer go through one shared requestUnits map.
     */
    public static ProfilesCallCenter getInstance() {
        if (instance == null) {
            instance = new ProfilesCallCenter();
        }
        return instance;
    }

    private int nextTag() {
        return this.tagCounter++;
    }


    /**
     * 上层模块在不需要返回的时候手动释放http请求，HTTP断开
     * 这样如果是异步回调的话就不会有回调了
     */
    public void cancelRequest(int tag) {
        // The tag >= 0 check turns away the -1 that the request methods return for bad input. The
        // unit is removed before the request is cancelled, so an answer that still arrives for
        // this tag finds no unit and is dropped.
        if (requestUnits != null && tag >= 0) {
            RequestUnit unit = requestUnits.get(tag);
            requestUnits.remove(tag);
            if (unit != null) {
                unit.request.cancelRequest();
                unit.request.stop_working_thread();
                unit.callback = null;
            }
        }
    }

    /**
     * HS profiles
     */
    int requestHsProfiles(String code, HSProfilesDataCallback callback) {
        // A null code or callback sends nothing and returns -1, which cancelRequest ignores.
        if (code != null && callback != null) {
            int tag = nextTag();
            // The code goes in through %s, so code X gives a URL ending in /jiankuang?code=X.
            String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/stockinfo/jiankuang?code=%s", code);

            TPAsyncRequest.AsyncRequestStruct reqStru = new TPAsyncRequest.AsyncRequestStruct();
            reqStru.url = PMIGReport.combineUrl(url);

            reqStru.reqHashCode = hsProfilesRequestCode;
            reqStru.reqTag = tag;

            // The request is built with this object as its callback, so the answer comes back to
            // onRequestComplete or onReqeustFailed.
            CHsProfilesRequest request = new CHsProfilesRequest(this);
            // The working thread is started before doRequest hands it the request.
            request.startHttpThread("new_hs_profiles_request");
            request.doRequest(reqStru);

            RequestUnit unit = new RequestUnit();
            unit.callback = callback;
            unit.request = request;
            // The returned tag is the handle the caller passes to cancelRequest.
            requestUnits.put(tag, unit);
            return tag;
        }
        return -1;
    }

    /**
     * 股东详情
     */
    public int requestStockHolderDetail(String keyWord, HsStockHolderDetailDataCallback callback) {
        if (keyWord != null && callback != null) {
            int tag = nextTag();
            String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/stockinfo/gudong?code=%s", keyWord);

            TPAsyncRequest.AsyncRequestStruct reqStru = new TPAsyncRequest.AsyncRequestStruct();
            reqStru.url = PMIGReport.combineUrl(url);
            reqStru.reqHashCode = holderRequestCode;
            reqStru.reqTag = tag;

            HsStockHolderDetailRequest request = new HsStockHolderDetailRequest(this);
            request.startHttpThread("stockHolderDetailRequest");
            request.doRequest(reqStru);

            RequestUnit unit = new RequestUnit();
            unit.callback = callback;
            unit.request = request;
            requestUnits.put(tag, unit);
            return tag;
        }
        return -1;
    }

    /**
     * 机构持仓: one page of the institutional holdings of one institution type for one report date
     * (0 before a date is chosen). The query goes along as reqTag1, so InstitutionalPosListRequest
     * can copy it back into an answer without holdings.
     */
    public int requestInstitutionalPosList(String keyWord, int institutionType, int reportDate, int page, InstitutionalPosDelegate delegate) {
        if (keyWord != null && delegate != null) {
            int tag = nextTag();
            // Locale.US keeps the %d values in ASCII digits whatever the device locale; for
            // example type 1, date 0 and page 2 give &type=1&date=0&page=2.
            String url = String.format(Locale.US, DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/stockinfo/jgcc?code=%s&type=%d&date=%d&page=%d",
                    keyWord, institutionType, reportDate, page);

            InstitutionalPosData query = new InstitutionalPosData();
            query.institutionType = institutionType;
            query.reportDate = reportDate;
            query.page = page;

            TPAsyncRequest.AsyncRequestStruct reqStru = new TPAsyncRequest.AsyncRequestStruct();
            reqStru.url = PMIGReport.combineUrl(url);
            reqStru.reqHashCode = institutionalRequestCode;
            reqStru.reqTag = tag;
            reqStru.reqTag1 = query;

            InstitutionalPosListRequest request = new InstitutionalPosListRequest(this);
            request.startHttpThread("institutionalPosListRequest");
            request.doRequest(reqStru);

            RequestUnit unit = new RequestUnit();
            unit.callback = delegate;
            unit.request = request;
            requestUnits.put(tag, unit);
            return tag;
        }
        return -1;
    }

    //转到 gao guan
    public int requestProfilesCompany(String keyWord,ProfilesCompanyDelegate delegate) {
        if (keyWord != null && delegate != null) {
            int tag = nextTag();
            String url = String.format(DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/stockinfo/gaoguan?code=%s", keyWord);

            TPAsyncRequest.AsyncRequestStruct reqStru = new TPAsyncRequest.AsyncRequestStruct();
            reqStru.url = PMIGReport.combineUrl(url);
            reqStru.reqHashCode = companyRequestCode;
            reqStru.reqTag = tag;

            ProfilesCompanyRequest request = new ProfilesCompanyRequest(this);
            request.startHttpThread("profilescompany_request");
            request.doRequest(reqStru);

            RequestUnit unit = new RequestUnit();
            unit.callback = delegate;
            unit.request = request;
            requestUnits.put(tag, unit);
            return tag;
        }
        return -1;
    }

    /**
     * 接口数据解析安排
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct respones) {
        if (respones == null) {
            return;
        }
        // reqTag comes back as the Integer set when the request was sent; it is the key into
        // requestUnits.
        int tag = ((Integer) (respones.reqTag));
        RequestUnit unit = null;
        // An oriCache response keeps the unit registered, so a later response with the same tag
        // still reaches the callback. Any other response removes it, which makes that response the
        // last one delivered.
        if (respones.oriCache) {
            unit = requestUnits.get(tag);
        } else {
            unit = requestUnits.get(tag);
            requestUnits.remove(tag);
        }


        // No unit means the tag was cancelled or has already had its final answer.
        if (unit == null) {
            return;
        }
        // 如果没有人接收回调,就没有什么特殊的意义了
        if (unit.callback == null) {
            return;
        }

        // 高管
        if (respones.reqHashCode == companyRequestCode) {
            if (unit.callback != null) {
                ((ProfilesCompanyDelegate) unit.callback).onProfilesCompanyCompleted(respones.reqResultObj);
            }
        }
        // 股票简介
        else if (respones.reqHashCode == hsProfilesRequestCode) {
            if (unit.callback != null) {
                ((HSProfilesDataCallback) unit.callback).onHsProfilesDataCompleted(respones.reqResultObj);
            }

            // After a final answer the thread is stopped and request set to null here, so the
            // shared cleanup below finds null and does not stop it a second time.
            if (!respones.oriCache) {
                // 停止线程与释放回调
                if (unit.request != null) {
                    unit.request.stop_working_thread();
                    unit.request = null;
                }
                unit.callback = null;
            }
        }
        // 股东详情
        else if (respones.reqHashCode == holderRequestCode) {
            if (unit.callback != null) {
                ((HsStockHolderDetailDataCallback) unit.callback).onStockHolderDetailDataCompleted(respones.reqResultObj);
            }
            if (!respones.oriCache) {
                // 停止线程与释放回调
                if (unit.request != null) {
                    unit.request.stop_working_thread();
                    unit.request = null;
                }
                unit.callback = null;
            }
        }

        // 机构持仓
        else if (respones.reqHashCode == institutionalRequestCode) {
            ((InstitutionalPosDelegate) unit.callback).onInstitutionalPosListCompleted(respones.reqResultObj);
        }

        // Shared cleanup. For company and institutional answers this is where the thread stops and
        // the callback is dropped, because their branches do not do it.
        if (!respones.oriCache) {
            // 停止线程与释放回调
            if (unit.request != null) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
            unit.callback = null;
        }

    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct respones) {
        int tag = ((Integer) (respones.reqTag));
        RequestUnit unit = null;
        // The same oriCache rule as in onRequestComplete decides whether the unit stays
        // registered.
        if (respones.oriCache) {
            unit = requestUnits.get(tag);
        } else {
            unit = requestUnits.get(tag);
            requestUnits.remove(tag);
        }
        if (unit == null) {
            return;
        }
        // 如果没有人接收回调,就没有什么特殊的意义了
        if (unit.callback == null) {
            return;
        }

        // 股票简介
        if (respones.reqHashCode == hsProfilesRequestCode) {
            if (unit.callback != null) {
                ((HSProfilesDataCallback) unit.callback).onHsProfilesDataFailed(respones.connectionCode, respones.requestCode);
                unit.callback = null;
            }
            if (unit.request != null) {
                unit.request.stop_working_thread();
                unit.request = null;
            }
        }
        // 股东详情
        else if (respones.reqHashCode == holderRequestCode) {
            if (unit.callback != null) {
                ((HsStockHolderDetailDataCallback) unit.callback).onStockHolderDetailDataFailed(respones.connectionCode, respones.requestCode);
                unit.callback = null;
            }
        } else if (respones.reqHashCode == companyRequestCode) {
            if (unit.callback != null) {
                ((ProfilesCompanyDelegate) unit.callback).onProfilesCompanyFailed(respones.connectionCode, respones.requestCode);
                unit.callback = null;
            }
        } else if (respones.reqHashCode == institutionalRequestCode) {
            ((InstitutionalPosDelegate) unit.callback).onInstitutionalPosListFailed(respones.reqTag1, respones.connectionCode, respones.requestCode);
            unit.callback = null;
        }

        // 关闭线程
        if (unit.request != null) {
            unit.request.stop_working_thread();
            unit.request = null;
        }
    }
}
