/*
 * Serializable holder pairing a public boolean flag with a result URL, defaulting to false and
 * empty.
 */
package com.tencent.portfolio.trade;

import java.io.Serializable;

public class DFHKTradeFlag implements Serializable {

    public boolean mFlag = false;
    public String mResultUrl = "";
}
