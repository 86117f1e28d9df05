/*
 * Issues trade-list requests for logged-in users and sends each result back to the caller's
 * GetTradeListDelegate. Each request gets an increasing integer tag, and the request object and
 * delegate are kept in requestUnits under that tag. The completion and failure callbacks find the
 * unit through the packet's tag and call the delegate only when the packet carries the trade-list
 * hash code. A cached (oriCache) result keeps the unit registered for the later network result.
 * Any other result removes the unit, stops the request thread and clears its references.
 */
package com.tencent.portfolio.tradehk.request;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;

import java.util.Hashtable;

public class HKRequestManager implements TPAsyncRequest.TPAsyncRequestCallback {
    private static volatile HKRequestManager instance = null;
    /**
     * Same value as the reqHashCode set in requestTradeList and tested in both callbacks.
     */
    private final int requestHashCode = 573988902;
    private int nextTag = 0;
    private Hashtable<Integer, RequestUnit> requestUnits = new Hashtable<>();

    public interface GetTradeListDelegate {
        void onComplete();

        void onFailed(int connectionCode, int requestCode, int userDefErrorCode, String userDefErrorMsg);
    }

    public HKRequestManager() {
    }

    /**
     * Double-checked locking, relying on the volatile instance field.
     */
    public static HKRequestManager getInstance() {
        if (instance == null) {
            synchronized (HKRequestManager.class) {
                if (instance == null) {
                    instance = new HKRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tags count up from 0 and are returned to the caller, so they are never negative. The caller
     * can therefore tell them apart from the -1 returned when not logged in.
     */
    private int allocateTag() {
        int i = this.nextTag;
        this.nextTag = i + 1;
        return i;
    }

    /**
     * Returns the request's tag, or -1 without sending anything when no user is logged in.
     */
    public int requestTradeList(GetTradeListDelegate delegate) {
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        if (loginComponent.isLoggedIn()) {
            String uin = loginComponent.getUserId();
            int usedTag = allocateTag();
            // The uin query parameter carries the user id (the uin).
            String url = String.format(DomainManager.INSTANCE.getHKTradePortfolioServer() + "/ifzqfinance/appstock/app/qslist/get?uin=%s&app=android&version=%d", uin, 1);
            TPAsyncRequest.AsyncRequestStruct reqStruct = new TPAsyncRequest.AsyncRequestStruct();
            reqStruct.url = PMIGReport.combineUrl(url);
            reqStruct.reqHashCode = 573988902;
            reqStruct.reqTag = Integer.valueOf(usedTag);
            BrokerDealerDataRequest request = new BrokerDealerDataRequest(this);
            request.startHttpThread("BrokerDealerDataRequest");
            request.doRequest(reqStruct);
            RequestUnit unit = new RequestUnit();
            unit.delegate = delegate;
            unit.request = request;
            // The unit is stored after doRequest is called, and the callbacks look it up by the
            // same tag.
            this.requestUnits.put(Integer.valueOf(usedTag), unit);
            return usedTag;
        }
        return -1;
    }

    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct packet) {
        RequestUnit unit;
        int tag = ((Integer) packet.reqTag).intValue();
        // A cached response may be followed by the network response, so the unit stays in the map
        // for that second callback.
        if (packet.oriCache) {
            unit = this.requestUnits.get(Integer.valueOf(tag));
        } else {
            unit = this.requestUnits.get(Integer.valueOf(tag));
            this.requestUnits.remove(Integer.valueOf(tag));
        }
        // A missing unit, or one already cleared by an earlier final callback, is ignored.
        if (unit == null || unit.delegate == null) {
            return;
        }
        if (packet.reqHashCode == 573988902) {
            ((GetTradeListDelegate) unit.delegate).onComplete();
        }
        // Only the final, non-cached callback shuts down the worker thread and releases the
        // request and delegate.
        if (!packet.oriCache) {
            unit.request.stop_working_thread();
            unit.request = null;
            unit.delegate = null;
        }
    }

    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct packet) {
        RequestUnit unit;
        int tag = ((Integer) packet.reqTag).intValue();
        // The same cache rule as onRequestComplete applies: a cached failure keeps the unit for
        // the later result.
        if (packet.oriCache) {
            unit = this.requestUnits.get(Integer.valueOf(tag));
        } else {
            unit = this.requestUnits.get(Integer.valueOf(tag));
            this.requestUnits.remove(Integer.valueOf(tag));
        }
        if (unit == null || unit.delegate == null) {
            return;
        }
        if (packet.reqHashCode == 573988902) {
            ((GetTradeListDelegate) unit.delegate).onFailed(packet.connectionCode, packet.requestCode, packet.userDefErrorCode, packet.userDefErrorMsg);
        }
        if (!packet.oriCache) {
            unit.request.stop_working_thread();
            unit.request = null;
            unit.delegate = null;
        }
    }

    /**
     * The delegate is stored as Object and cast according to the packet's reqHashCode.
     */
    private class RequestUnit {
        public Object delegate;
        public Object extra;
        public TPAsyncRequest request;

        private RequestUnit() {
            this.request = null;
            this.delegate = null;
            this.extra = null;
        }
    }
}
