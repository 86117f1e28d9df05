/*
 * Single-method callback through which an implementer receives a boolean nested-mode flag.
 */
package com.tencent.portfolio.graphics.pankou;

public interface NestedModeCallback {
    void notifyNestedMode(boolean z);
}
