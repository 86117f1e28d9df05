/*
 * Single shared OCR request manager. getServiceOCRResult takes the headers, content, parameters,
 * service code and callback, and passes them to trade.
 */
package com.tencent.portfolio.tradex.safecontainer.advanced.logic;

import com.tencent.portfolio.tradex.safecontainer.request.QSSCRequestCallback;

import java.util.Map;

import yaq.trade;

public class QSSCOCRBrokerManager {

    /**
     * The holder idiom: the JVM creates INSTANCE the first time this nested class initializes, and
     * class initialization is thread-safe.
     */
    private static class SingleTonHolder {
        private static final QSSCOCRBrokerManager INSTANCE = new QSSCOCRBrokerManager();

        /**
         * Private and empty, so the holder cannot be instantiated; it exists only to carry
         * INSTANCE.
         */
        private SingleTonHolder() {
        }

        // Accessor for INSTANCE, called by name from the native runtime
        static QSSCOCRBrokerManager access$000() {
            return (QSSCOCRBrokerManager) trade.getobjresult(290, 1);
        }
    }

    /**
     * Private, so new instances can come only from this class, such as the holder's INSTANCE.
     */
    private QSSCOCRBrokerManager() {
    }

    /**
     * Gets the instance from trade rather than reading SingleTonHolder.INSTANCE in Java.
     */
    public static QSSCOCRBrokerManager getInstance() {
        return (QSSCOCRBrokerManager) trade.getobjresult(261, 1);
    }

    /**
     * The header and parameter maps hold String values; the content map holds Object values. The
     * wildcard callback accepts any result type.
     */
    public void getServiceOCRResult(Map<String, String> stringHeaders, Map<String, Object> stringContents, Map<String, String> parameters, String serviceCode, QSSCRequestCallback<?> callback) {
        trade.getVresult(262, 0, this, stringHeaders, stringContents, parameters, serviceCode, callback);
    }
}
