/*
 * Base for objects tied to a native handle in hand; -1 and 0 both count as invalid.
 */
package com.sensetime.ssidmobile.sdk;

public abstract class STHandler {

    public long hand = -1;

    public STHandler() {
    }

    /**
     * 释放OCR能力对象
     */
    public abstract void destroy();

    public boolean isValid() {
        return hand != -1 && hand != 0;
    }
}
