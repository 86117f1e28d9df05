/*
 * Declares no callback methods; it only nests CommandResult, a holder for a code and message that
 * offers setters but no getters.
 */
package com.dorravia.android.sdk.grpc;

public interface CommandCallback {
    class CommandResult {
        private String message;
        private int code;

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
