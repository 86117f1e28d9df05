// Stand-in for the crypto SDK's device error codes (com.quatetix SDK class missing from the tree):
// the code table is not available, so the text gives the code itself.
package com.quatetix.devicev4.gb;

public class GBErrorCode_SDR {

    public static String toErrorInfo(int code) {
        return code == 0 ? "SDR_OK" : String.format("SDR error 0x%08X", code);
    }
}
