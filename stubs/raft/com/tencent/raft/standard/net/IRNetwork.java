// Stand-in for the RAFT standard network interface (com.tencent.raft.standard.net.IRNetwork): the host
// app's HTTP client and network state that the maker's SDKs call.
package com.tencent.raft.standard.net;

import java.util.Map;

public interface IRNetwork {

    enum HttpMethod {
        GET, POST
    }

    enum NetworkStatus {
        UNKNOWN(0), WIFI(1), MOBILE(2), NO_NETWORK(3);

        private final int value;

        NetworkStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How a request ended: an error code (0 for none) and message. */
    class ResultInfo {
        public static final int ERROR_CODE_NONE = 0;
        public static final int ERROR_CODE_NETWORK = 1;

        private final int errorCode;
        private final String errorMessage;

        public ResultInfo(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public boolean isSuccess() {
            return errorCode == ERROR_CODE_NONE;
        }
    }

    interface INetworkResult {
        /** The response body. */
        void onSuccess(Object result);

        void onFail(ResultInfo result);
    }

    void requestWithMethod(HttpMethod method, String url, Map<String, String> header, Map<String, String> params,
                           Object body, INetworkResult result);

    NetworkStatus getNetworkStatus();
}
