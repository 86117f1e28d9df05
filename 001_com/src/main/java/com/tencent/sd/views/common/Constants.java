/*
 * Groups four fixed string keys as shared constants under the nested Name interface.
 */
package com.tencent.sd.views.common;

public final class Constants {
    public interface Name {
        String VALUE = "value";
        String TAG = "data";
        String HREF = "href";
        String SRC = "src";
    }
}
