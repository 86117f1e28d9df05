/*
 * Serializable holder of three live-ad strings, each null until assigned.
 */
package com.tencent.portfolio.find.data;

import java.io.Serializable;

public class LiveAdInfo implements Serializable {
    private static final long serialVersionUID = 3966460453051769266L;
    public String mLiveID = null;
    public String mLiveADID = null;
    public String mLiveADUrl = null;
}
