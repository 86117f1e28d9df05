/*
 * Routes the outcome of an asynchronous indicator request to the callback object stored in its
 * RequestUnit, choosing the callback by the request's reqHashCode. dispatchFailed and
 * dispatchCompleted test the same set of codes in the same order. Code 573898757 goes to the
 * HsMarketIndicatorDelegate interface, while 573898758 to 573898761 and 573898768 to 573898772 go
 * to BaseMarketIndicatorDelegate. Both methods are static and keep no state, so the caller
 * supplies the request struct and unit on every call.
 */
package com.tencent.portfolio.market;

import com.tencent.foundation.connection.TPAsyncRequest;

public class MarketIndicatorCallCenterSub {
    /**
     * Forwards the connection code and request code of a failed request. A reqHashCode outside the
     * listed values, including 573898762 to 573898767, matches no branch, and the method returns
     * without calling anything.
     */
    static void dispatchFailed(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct, MarketIndicatorCallCenter.RequestUnit requestUnit) {
        // The delegate is cast to the interface that matches its code, so a delegate that does not
        // implement HsMarketIndicatorDelegate throws ClassCastException here instead of being
        // skipped.
        if (asyncRequestStruct.reqHashCode == 573898757) {
            ((MarketIndicatorCallCenter.HsMarketIndicatorDelegate) requestUnit.delegate).onHsIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        // From here on, every handled code shares one BaseMarketIndicatorDelegate callback, so
        // these branches differ only in the value they compare.
        if (asyncRequestStruct.reqHashCode == 573898758) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898759) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898760) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898761) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898768) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898769) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
            return;
        }
        // The last three codes use an else-if chain instead of early returns; since at most one
        // branch is taken, the effect is the same.
        if (asyncRequestStruct.reqHashCode == 573898770) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
        } else if (asyncRequestStruct.reqHashCode == 573898771) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
        } else if (asyncRequestStruct.reqHashCode == 573898772) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataFailed(asyncRequestStruct.connectionCode, asyncRequestStruct.requestCode);
        }
    }

    /**
     * Delivers a finished request's parsed result; as in dispatchFailed, unmatched codes fall
     * through without any callback.
     */
    static void dispatchCompleted(TPAsyncRequest.AsyncRequestStruct asyncRequestStruct, MarketIndicatorCallCenter.RequestUnit requestUnit) {
        // The Hs callback receives only reqResultObj, while every BaseMarketIndicatorDelegate
        // branch below also passes the raw responseDataStr, so the two interfaces cannot stand in
        // for each other on the same code.
        if (asyncRequestStruct.reqHashCode == 573898757) {
            ((MarketIndicatorCallCenter.HsMarketIndicatorDelegate) requestUnit.delegate).onHsIndicatorDataCompleted(asyncRequestStruct.reqResultObj);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898758) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898759) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898760) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898761) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898768) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898769) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        if (asyncRequestStruct.reqHashCode == 573898770) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
            return;
        }
        // This uses the same else-if ending as dispatchFailed, covering 573898771 and 573898772.
        if (asyncRequestStruct.reqHashCode == 573898771) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
        } else if (asyncRequestStruct.reqHashCode == 573898772) {
            ((MarketIndicatorCallCenter.BaseMarketIndicatorDelegate) requestUnit.delegate).onIndicatorDataCompleted(asyncRequestStruct.reqResultObj, asyncRequestStruct.responseDataStr);
        }
    }

}
