/*
 * Serializable holder of five public strings, with a fixed serialVersionUID that keeps its
 * serialized form compatible.
 */
package com.tencent.portfolio.remotecontrol;

import java.io.Serializable;

public class JiashiJJData implements Serializable {
    private static final long serialVersionUID = 123456789123L;
    public String mTitle;
    public String mUrl;
    public String mType;
    public String mMsg;
    public String mPercent;
}
