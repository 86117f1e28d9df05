/*
 * Stateless static helpers that turn a QSSCBroker or a parameter map into request values, each
 * returning trade's result. sortMap yields a SortedMap with ordered keys. buildHeader's raw Map
 * result is cast unchecked to Map<String, Object>.
 */
package com.tencent.portfolio.tradex.safecontainer.fdep;

import com.tencent.portfolio.tradex.safecontainer.client.QSSCBroker;

import java.util.Map;
import java.util.SortedMap;

import yaq.trade;

public class QSSCFdep {
    public static Map<String, Object> buildHeader(QSSCBroker broker) {
        return (Map) trade.getobjresult(796, 1, broker);
    }

    public static String genUUID() {
        return (String) trade.getobjresult(797, 1);
    }

    public static long getTimestamp() {
        return trade.getJresult(798, 1);
    }

    public static String makeSalt(Map<String, Object> params) {
        return (String) trade.getobjresult(799, 1, params);
    }

    public static SortedMap<String, Object> sortMap(Map<String, Object> params) {
        return (SortedMap) trade.getobjresult(800, 1, params);
    }
}
