/*
 * Holds a channel string and a location item for a splash ad; only the channel survives Java
 * serialization and appears in toString.
 */
package com.tencent.tads.data;

import java.io.Serializable;

public class SplashAdItem implements Serializable {
    private static final long serialVersionUID = -403246324521102665L;
    private String channel;
    /**
     * Marked transient, so after deserialization this is null until setLocItem is called.
     */
    private transient TadLocItem locItem;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public TadLocItem getLocItem() {
        return locItem;
    }

    public void setLocItem(TadLocItem locItem) {
        this.locItem = locItem;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(channel);
        return sb.toString();
    }
}
