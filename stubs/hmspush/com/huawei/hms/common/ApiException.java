// Stand-in for Huawei HMS's ApiException: the failure an HMS call throws.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
