/*
 * A serializable preload flag with two number strings, and toString prints all three fields. The
 * fixed serialVersionUID keeps stored instances readable after compatible class changes.
 */
package com.tencent.portfolio.tradex.hs.data;

import java.io.Serializable;

/**
 * 第一次登录，自选股前面数据的
 */

public class TradeTabPreloadData implements Serializable {
    /**
     * Changing this value makes objects serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = -8927946011554192332L;

    public boolean mPreload;//是否需要预先加载的标识位
    public String mNumber1;
    public String mNumber2;

    @Override
    public String toString() {
        return "TradeTabPreloadData{" +
                "mPreload=" + mPreload +
                ", mNumber1='" + mNumber1 + '\'' +
                ", mNumber2='" + mNumber2 + '\'' +
                '}';
    }
}
