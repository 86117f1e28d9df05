/*
 * Holds three stream addresses and a key as strings; toString joins them into one labelled line.
 */
package com.tencent.portfolio.live.data;

import java.io.Serializable;

public class LiveVideoInfo implements Serializable, Cloneable {
    public String rtmp;
    public String flv;
    public String hls;
    public String liveKey;

    @Override
    public String toString() {
        return "rtmp: " + rtmp + " flv: " + flv + " hls: " + hls + " live_key" + liveKey;
    }
}
