/*
 * Base ad holder with a channel, a per-instance load id and an overridable no-op pingEmpty.
 */
package com.tencent.tads.data;

import com.tencent.tads.utility.TadUtil;

abstract public class AdBase {
    public String channel;
    public String loadId = TadUtil.getUUID();

    public void pingEmpty() {
    }
}
