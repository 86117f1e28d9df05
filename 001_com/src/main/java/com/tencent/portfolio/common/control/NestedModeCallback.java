/*
 * Callback that hands its implementer a boolean nested-mode flag.
 */
package com.tencent.portfolio.common.control;

public interface NestedModeCallback {
    public void notifyNestedMode(boolean nestedmode);
}
