/*
 * Serializable holder for one ad entry's id, link and live id.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class LiveAdInfo implements Serializable {
    private static final long serialVersionUID = 3966460453051769266L;
    public String mLiveADID;
    public String mLiveADUrl;
    public String mLiveID;

}
