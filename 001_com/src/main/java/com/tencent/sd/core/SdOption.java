/*
 * Holds a single enabled flag, exposed through a getter and setter.
 */
package com.tencent.sd.core;

public class SdOption {

    private boolean enabled;

    public boolean getEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

}
